/*
 * Main game window: it builds the menus, a list on the left and a scrolling game zone in the
 * centre, then handles the game menu actions. Choosing Jouer clears the zone and calls getFon(),
 * which uses the inherited loading steps to pick an archive and place the background images and
 * text targets. It then fills the list with each target's text plus the noise strings, in shuffled
 * order. Because getZonedejeu() and setInfo() are overridden here, the inherited loading code adds
 * its pieces to this window's ZoneJeu and enables the board info menu item. Closing the window, or
 * choosing Quitter, ends the program at once through the overridden quitte().
 */
package textImg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import textImg.dialog.AfficheInfo;
import textImg.dialog.FenetreAide;
import textImg.zip.ArchZip;
import textImg.zone.ZoneJeu;

public class FenetrePrincipale extends LectureEcriture {


	JMenuBar barreMenus = null;

	ActionListener actionListener = null;

	/**
	 * Hides the field of the same name in LectureEcriture; the inherited methods reach this one
	 * through the overriding getZonedejeu().
	 */
	ZoneJeu zonedejeu = null;

	JScrollPane jScrollPane = null;

	JMenuItem menuInfo = null;

	JList liste = null;

	public FenetrePrincipale() throws IOException {

		super();
		// Runs once the inherited fields are set up; the window is shown as the last step, so the
		// menus and content are in place before it appears.
		initialize();
	}

	private void initialize() {

		// Both the close box and the Quitter item go through quitte(), which here exits the
		// program.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				quitte();
			}
		});

		this.setJMenuBar(getBarreMenus());

		this.setSize(700, 500);

		this.setTitle("Jeux");

		this.setContentPane(getJContentPane());

		this.setVisible(true);

	}


	/**
	 * Overrides the inherited getter with a ZoneJeu, so every inherited load and save step works
	 * on this same panel; it is created once and then reused.
	 */
	public ZoneJeu getZonedejeu() {
		if (zonedejeu == null) {
			zonedejeu = new ZoneJeu(this.getThis());
		}
		return zonedejeu;
	}

	public FenetrePrincipale getThis() {
		return this;
	}

	private JMenuBar getBarreMenus() {
		JMenuBar jMenuBar = new JMenuBar();
		jMenuBar.add(getMenuJeu());
		jMenuBar.add(getAide());
		return jMenuBar;
	}

	private JMenu getAide() {
		JMenu jMenu = new JMenu();
		jMenu.setText("?");
		jMenu.add(getMenuAPropos());
		jMenu.add(getMenuAide());
		jMenu.add(getMenuInfoPlateau());
		return jMenu;
	}

	private JMenu getMenuJeu() {
		JMenu jMenu = new JMenu();
		jMenu.setText("Jeu");
		JMenu jMenuCreation = new JMenu("cr\u00e9ation d'un plateau");
		jMenuCreation.add(getMenuCreFon());
		jMenuCreation.add(getMenuCreCible());
		jMenuCreation.add(getMenuCreText());
		jMenu.add(jMenuCreation);
		jMenu.add(getMenuJouer());
		// A new separator is built on each call, so two separate separators are added here.
		jMenu.add(getJSeparator());
		jMenu.add(getJSeparator());
		jMenu.add(getMenuQuitter());
		return jMenu;
	}


	private JMenuItem getMenuAide() {
		JMenuItem jMenuAide = new JMenuItem();
		jMenuAide.setText("Aide");
		jMenuAide.setMnemonic('a');
		jMenuAide.addActionListener(getActionListener());
		return jMenuAide;
	}

	/**
	 * Cached so that setInfo() enables the very item placed in the menu; it stays disabled until a
	 * loaded board supplies its info.
	 */
	private JMenuItem getMenuInfoPlateau() {
		if (menuInfo == null) {
			menuInfo = new JMenuItem();
			menuInfo.setEnabled(false);
			menuInfo.setText("info sur le plateau");
			menuInfo.addActionListener(getActionListener());
		}
		return menuInfo;
	}

	private JMenuItem getMenuAPropos() {
		JMenuItem jMenuAPropos = new JMenuItem();
		jMenuAPropos.setText("A propos du jeu");
		jMenuAPropos.addActionListener(getActionListener());
		return jMenuAPropos;
	}

	private JMenuItem getMenuCreFon() {
		JMenuItem jMenuCreFon = new JMenuItem();
		jMenuCreFon.setText("Cr\u00e9ation d'un fond");
		jMenuCreFon.addActionListener(getActionListener());
		return jMenuCreFon;
	}

	private JMenuItem getMenuCreCible() {
		JMenuItem jMenuCreCible = new JMenuItem();
		jMenuCreCible.setText("Cr\u00e9ation des cibles");
		jMenuCreCible.addActionListener(getActionListener());
		return jMenuCreCible;
	}

	private JMenuItem getMenuCreText() {
		JMenuItem jMenuCreText = new JMenuItem();
		jMenuCreText.setText("Cr\u00e9ation des textes");
		jMenuCreText.addActionListener(getActionListener());
		return jMenuCreText;
	}

	private JMenuItem getMenuJouer() {
		JMenuItem jMenuJouer = new JMenuItem();
		jMenuJouer.setText("Jouer");
		jMenuJouer.addActionListener(getActionListener());
		return jMenuJouer;
	}

	private JMenuItem getMenuQuitter() {
		JMenuItem jMenuQuitter = new JMenuItem();
		jMenuQuitter.setText("Quitter");
		jMenuQuitter.addActionListener(getActionListener());
		return jMenuQuitter;
	}

	private JSeparator getJSeparator() {
		JSeparator jSeparator = new JSeparator();
		return jSeparator;
	}

	/**
	 * One listener is shared by all the items and picks the action from the event's command, which
	 * for a menu item is its text unless set otherwise; changing a label's text therefore means
	 * changing the matching test here too.
	 */
	private ActionListener getActionListener() {
		if (actionListener == null) {
			actionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (e.getActionCommand() == "Cr\u00e9ation des cibles") {
						new EditionCible();
					}
					if (e.getActionCommand() == "Cr\u00e9ation d'un fond") {
						new EditionFon();
					}
					if (e.getActionCommand() == "Cr\u00e9ation des textes") {
						new EditionText();
					}
					if (e.getActionCommand() == "Jouer") {
						// The zone is emptied first so the pieces of a board played before do not
						// stay under the new ones.
						getZonedejeu().removeAll();
						getFon();
					}
					if (e.getActionCommand() == "Quitter") {
						quitte();
					}
					if (e.getActionCommand() == "A propos du jeu") {
						JOptionPane
								.showMessageDialog(
										getThis(),
										"ce jeu a \u00e9t\u00e9 developp\u00e9 \n par l'association des parents d'\u00e9l\u00e8ves \n pour l'\u00e9cole Maternelle et Primaire \n le programme est sous licence \n GPL",
										"A propos du jeu",
										JOptionPane.INFORMATION_MESSAGE);
					}
					if (e.getActionCommand() == "Aide") {
						aide();
					}
					if (e.getActionCommand() == "info sur le plateau") {
						// Shows the HTML text that the loading step read from the archive's info
						// file.
						new AfficheInfo(getInfoHtml());
					}
				}
			};
		}
		return actionListener;
	}

	/**
	 * Both scroll bars always show, and each arrow click scrolls by 10 pixels.
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getZonedejeu());
			jScrollPane
					.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane.getHorizontalScrollBar().setUnitIncrement(10);
			jScrollPane.getVerticalScrollBar().setUnitIncrement(10);
			jScrollPane.revalidate();
		}
		return jScrollPane;
	}

	private JPanel getJContentPane() {
		JPanel jContentPane = new JPanel();
		jContentPane.setLayout(new BorderLayout());

		jContentPane.add(getListe(), BorderLayout.WEST);

		jContentPane.add(this.getJScrollPane(), BorderLayout.CENTER);

		return jContentPane;

	}

	public JList getListe() {
		if (liste == null) {
			liste = new JList();
		}
		return liste;
	}

	/**
	 * Overrides the inherited quitte(), which offers to save, and instead ends the program with
	 * status 0 without asking.
	 */
	public void quitte() {
		System.exit(0);
	}

	public void aide() {
		new FenetreAide();
	}

	/**
	 * Calls from the inherited loading code land here, so a loaded info text also turns on the
	 * board info menu item.
	 */
	public void setInfo(String s) {
		info = s;
		getMenuInfoPlateau().setEnabled(true);
	}


	/**
	 * The order matters: background images are added first, then the targets, and the list is
	 * built from the same parser afterwards. A cancelled or failed choice of archive returns
	 * early, leaving the zone as Jouer left it, empty.
	 */
	public void getFon() {
		try {
			ArchZip archZip = new ArchZip();

			Parser parser = getParser(archZip);

			// chargement annulé ou impossible
			if (parser == null) {
				return;
			}

			this.getFon(parser, archZip);

			getFonCibleText(parser, archZip);

			Vector cible = parser.getVectorCible();

			DefaultListModel list = new DefaultListModel();

			// chaque cible occupe 4 entrées : nom, posx, posy, texte
			for (int w = 0; w < cible.size(); w = w + 4) {
				// With 8 entries, which is two targets, the loop reads elements 3 and 7.
				String nomTestEnClair = (String) cible.elementAt(w + 3);

				list.addElement(nomTestEnClair);

			}

			Vector bruit = parser.getVectorBruit();

			// Noise strings are shown with two spaces appended, mixed in among the target texts.
			if (bruit.size() != 0) {
				for (int w = 0; w < bruit.size(); w++) {

					String s = (String) bruit.elementAt(w);
					s = s + "  ";

					list.addElement(s);

				}
			}

			list = melangeTab(list);

			this.getListe().setModel(list);

			// Selects the first entry after shuffling, whichever text that turns out to be.
			this.getListe().setSelectedIndex(0);

			this.getListe().revalidate();

			this.getZonedejeu().repaint();

			this.getZonedejeu().revalidate();

		} catch (Exception e) {
			// Any failure during loading is shown in a warning dialog instead of being thrown.
			JOptionPane.showMessageDialog(this,
					"FenetrePrincipale fct getFon() " + e, "Erreur",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	// mélange aléatoirement les éléments de la liste
	private DefaultListModel melangeTab(DefaultListModel list) {
		// Each position in turn is swapped with a random position in the whole list: for three
		// entries, a = 0 with alea = 2 swaps entries 0 and 2, and alea equal to a leaves the entry
		// in place. An empty list comes back unchanged, and the same model object is returned.
		Random hasard = new Random();

		for (int a = 0; a < list.getSize(); a++) {
			int alea = hasard.nextInt(list.getSize());

			String aleaMemo = (String) list.get(alea);

			list.setElementAt(list.get(a), alea);

			list.setElementAt(aleaMemo, a);

		}
		return list;
	}

}
