/*
 * Runs the window where texts are attached to an opened background and the result is saved. The
 * constructor shows the frame at once, and one shared listener dispatches every "Cible" menu item
 * by its command text. Most items start disabled. Opening through getFon() loads the background
 * and its target texts, then initMenu() enables saving, info entry and free-text entry. Editing
 * existing free texts unlocks only after one has been added or after edition() runs. Free texts
 * live in the inherited getBruit() list and are entered or edited through JOptionPane dialogs.
 */
package textImg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import textImg.dialog.EditionInfo;
import textImg.zip.ArchZip;
import textImg.zone.ZoneJeuText;

/**
 * 
 *les methode qui vont suivent ont pour tache d'editer la zone de texte
 */
public class EditionText extends LectureEcriture {
	/**
	 * Created once by getActionListener() and shared by every menu item.
	 */
	ActionListener actionListener;
	BufferedImage image;
	/**
	 * Created lazily by getZonedejeu(); the scroll pane shows this instance.
	 */
	ZoneJeuText zonedejeu;
	JScrollPane jScrollPane;
	Dimension d; 


	
	/**
	 * These items are kept in fields so that initMenu(), addBruit() and edition() can enable the
	 * instances already in the menu.
	 */
	JMenuItem menuSauve;
	JMenuItem menuSauveSous;
	JMenuItem menuBruit;
	JMenuItem menuInfo;

	JMenuItem menuEditionBruit;


	public EditionText() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// With DO_NOTHING_ON_CLOSE set below, the close box never disposes the frame by itself; it
		// only calls quitte().
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				quitte();
			}
		});
		getThis().setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		JMenuBar menuBar = getBarreMenus();
		// install() is applied to the finished bar before it is set on the frame, so it sees every
		// item built by getMenuJeu().
		BisActionInstaller.install(menuBar);
		getThis().setJMenuBar(menuBar);
		getThis().setSize(700, 500);
		getThis().setLocation(100, 100);
		getThis().setTitle("Fenêtre de Création du texte");

		getThis().setContentPane(getJContentPane());
		getThis().setVisible(true);
	}

	/**
	 * Overrides the inherited accessor with a lazily built ZoneJeuText that is given this frame,
	 * so inherited code that calls getZonedejeu() works on this same zone.
	 */
	public ZoneJeuText getZonedejeu() {
		if (zonedejeu==null)zonedejeu=new ZoneJeuText(this);
		return zonedejeu;
	}

	/**
	 * This method initializes jJMenuBar
	 * 
	 * @return javax.swing.JMenuBar
	 */
	private JMenuBar getBarreMenus() {
		JMenuBar barreMenus = new JMenuBar();
		barreMenus.add(getMenuJeu());
		return barreMenus;
	}

	/**
	 * This method initializes jJMenu
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getMenuJeu() {
		JMenu menuJeu = new JMenu();
		menuJeu.setText("Cible");
		menuJeu.add(getMenuOuvrir());
		menuJeu.add(getMenuEdition());
		menuJeu.add(getMenuInfo());
		menuJeu.add(getMenuBruit());
		menuJeu.add(getMenuEditionBruit());
		menuJeu.add(getMenuEnregistre());
		menuJeu.add(getMenuEnregistreSous());
		// A new separator is needed for each position, because a Swing component can have only one
		// parent.
		menuJeu.add(getJSeparator());
		menuJeu.add(getMenuQuitter());
		menuJeu.add(getJSeparator());
		return menuJeu;
	}

	/**
	 * This method initializes jJMenuItem
	 * 
	 * @return javax.swing.JMenuItem
	 */
	
	private JMenuItem getMenuOuvrir() {
		JMenuItem menuOuvrir = new JMenuItem();
		menuOuvrir.setText("Ouvrir");
		menuOuvrir.setMnemonic('O');
		menuOuvrir.addActionListener(getActionListener());
		return menuOuvrir;
	}
	private JMenuItem getMenuEdition() {
		JMenuItem menuEdition = new JMenuItem();
		menuEdition.setText("Edition");
		menuEdition.setMnemonic('E');
		menuEdition.addActionListener(getActionListener());
		return menuEdition;
	}
	private JMenuItem getMenuEnregistreSous() {
		if (menuSauveSous == null) {
			menuSauveSous = new JMenuItem();
			menuSauveSous.setText("Enregistre sous");
			menuSauveSous.setMnemonic('s');
			menuSauveSous.addActionListener(getActionListener());
			// "Enregistre sous" and "Enregistre" stay disabled until initMenu() runs after a
			// successful open.
			menuSauveSous.setEnabled(false);
		}
		return menuSauveSous;
	}
	private JMenuItem getMenuEnregistre() {
		if (menuSauve == null) {
			menuSauve = new JMenuItem();
			menuSauve.setText("Enregistre");
			menuSauve.setMnemonic('n');
			menuSauve.addActionListener(getActionListener());
			menuSauve.setEnabled(false);

		}
		return menuSauve;
	}
	private JMenuItem getMenuEditionBruit() {
		if (menuEditionBruit == null) {
			menuEditionBruit = new JMenuItem();
			menuEditionBruit.setText("Modifier les texts Sans Cible");
			menuEditionBruit.setMnemonic('M');
			menuEditionBruit.addActionListener(getActionListener());
			// Enabled only by addBruit() or edition(), never by initMenu().
			menuEditionBruit.setEnabled(false);
		}
		return menuEditionBruit;
	}
	private JMenuItem getMenuBruit() {
		if (menuBruit == null) {
			menuBruit = new JMenuItem();
			menuBruit.setText("Entree d'un texte sans Cible");
			menuBruit.setMnemonic('C');
			menuBruit.addActionListener(getActionListener());
			menuBruit.setEnabled(false);
		}
		return menuBruit;
	}
	private JMenuItem getMenuInfo() {
		if (menuInfo == null) {
			menuInfo = new JMenuItem();
			menuInfo.setText("Entree des infos sur le plateau");
			menuInfo.setMnemonic('I');
			menuInfo.addActionListener(getActionListener());
			menuInfo.setEnabled(false);
		}
		return menuInfo;
	}

	/**
	 * This method initializes jJMenuItem
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMenuQuitter() {
		JMenuItem menuQuitter = new JMenuItem();
		menuQuitter.setText("Quitter");
		menuQuitter.setMnemonic('Q');
		menuQuitter.addActionListener(getActionListener());
		return menuQuitter;
	}

	/**
	 * This method initializes jSeparator
	 * 
	 * @return javax.swing.JSeparator
	 */
	private JSeparator getJSeparator() {
		JSeparator jSeparator = new JSeparator();
		return jSeparator;
	}
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getZonedejeu());
			jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane.getHorizontalScrollBar().setUnitIncrement(10);
			jScrollPane.getVerticalScrollBar().setUnitIncrement(10);
			jScrollPane.revalidate();
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jJPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		JPanel jJPanel = new JPanel();
		jJPanel.setLayout(new BorderLayout());
		jJPanel.add(getJScrollPane(), BorderLayout.CENTER);

		return jJPanel;
	}

	/**
	 * Ecouteur commun des menus
	 * 
	 * @return java.awt.event.ActionListener
	 */

	private ActionListener getActionListener() {
		if (actionListener == null) {
			actionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// Each branch matches the exact text set on a menu item, so renaming an item
					// means changing its branch here.
					if (e.getActionCommand() == "Enregistre sous") {
						sauveSous();
					}

					if (e.getActionCommand() == "Enregistre") {
						sauve();
					}

					if (e.getActionCommand() == "Quitter")
						quitte();
					if (e.getActionCommand() == "Entree d'un texte sans Cible"){
						// The flag is set before the dialog opens, so cancelling the entry still
						// leaves it set.
						setModif(true);
						addBruit();
					}
					if (e.getActionCommand() == "Entree des infos sur le plateau")
						getInfoEdition();
					if (e.getActionCommand() == "Modifier les texts Sans Cible")
						editBruit();
					// "Edition" reuses the open path, then calls setReponce(true) on the targets.
					if (e.getActionCommand() == "Ouvrir")	getFon();
					if (e.getActionCommand() == "Edition")	edition();
				}
			};
		}
		return actionListener;
	}

	/*
	 * methode propre a EditionText: edition des phrase sans Cible,
	 * ajoute une phrase
	 */
	
	public void editBruit() {
		// As in the add path, the flag is set even if both dialogs are cancelled.
		setModif(true);
		// Copies the free texts into an array so they can be offered as dialog choices, with the
		// first one preselected.
		String[] b = new String[getBruit().size()];
		for (int i = 0; i < getBruit().size(); i++)
			b[i] = (String) getBruit().elementAt(i);
		Object choix =
		JOptionPane.showInputDialog(
				null,
				"Le quelle ?",
				"edition",
				JOptionPane.QUESTION_MESSAGE,
				null,
				b,
				b.length > 0 ? b[0] : null);
		if (choix != null) {
			String s = JOptionPane.showInputDialog("textes sans Cible", choix);
			// A cancelled or empty entry keeps the old text unchanged.
			if (s == null || (s.length() == 0)) return;
			// The old text is removed and the new one appended, so an edit moves it to the end:
			// editing b in [a, b, c] gives [a, c, b2].
			getBruit().removeElement(choix);
			getBruit().add(s);
		}
	}

	
	public void addBruit() {
		String s = JOptionPane.showInputDialog("textes sans Cible");
		if (s == null || (s.length() == 0)) return;
		getBruit().add(s);
		// Once at least one free text exists, the edit item is unlocked.
		getMenuEditionBruit().setEnabled(true);	
	}
	
	/*
	 * afficge la fenetre d'information
	 */
	public void getInfoEdition() {
		// The info dialog receives this frame.
		new EditionInfo(this);
	}
	/**
	 * Unlike the background editor's version, this one also loads the target texts with the same
	 * parser and archive after the background. A null parser runs quitte() instead.
	 */
	public void getFon(){
		ArchZip a=new ArchZip();		
		Parser s =getParser(a);
		if (s==null){
			quitte();
		}else{
			getFon(s,a);
			getFonCibleText(s,a);
			initMenu();
		}
	}
	
	/**
	 * Opens a file through getFon(), then calls setReponce(true) on every TextCible in the zone
	 * and skips other components. The loop runs whether or not getFon() obtained a parser.
	 */
	public void edition(){
		getFon();
		Component[] c= getZonedejeu().getComponents();
		if (c!=null){
			for (int i = 0;i<c.length;i++) {
				if (c[i] instanceof TextCible){
					((TextCible)c[i]).setReponce(true);
				}
			}
		}
		getZonedejeu().revalidate();	
		getMenuEditionBruit().setEnabled(true);
	}
	/**
	 * Leaves the free-text edit item alone; that item waits for addBruit() or edition().
	 */
	private void initMenu(){
		getMenuEnregistreSous().setEnabled(true);
		getMenuEnregistre().setEnabled(true);
		getMenuBruit().setEnabled(true);
		getMenuInfo().setEnabled(true);
	}
	

}
