/*
 * Builds the window where a background is composed from images and then saved. The constructor
 * shows the frame at once, and one shared listener receives every menu item and toolbar button and
 * dispatches on the action command. Editing starts locked: "Add Img", "Sup Img" and "Enregistre"
 * become usable only through initMenu(), which runs after "Nouveau" yields a size or after
 * "Ouvrir..." yields a parser. Images are placed as ImgFon components in the inherited zone shown
 * inside the scroll pane. Adding or removing an image sets the modified flag before the zone is
 * revalidated and repainted.
 */
package textImg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

import textImg.zip.ArchZip;
import textImg.zone.MyImage;

/**
 *
 * les methodes qui vont suivent concerne la creation du Fond
 * et son enregistrement
 */

public class EditionFon extends LectureEcriture {
	/**
	 * Created once by getActionListener() and shared by every menu item and button of this window.
	 */
	ActionListener actionListener;
	/**
	 * Created once by getJScrollPane(); the "Sup Img" branch revalidates it after a removal.
	 */
	JScrollPane jScrollPane;

	/**
	 * These three are kept in fields, unlike the other items, because initMenu() must later enable
	 * the very instances already placed in the toolbar and menu.
	 */
	JButton boutSupImg;

	JButton boutAddImg;

	JMenuItem menuSauve;


	public EditionFon() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// With DO_NOTHING_ON_CLOSE set below, the close box never disposes the frame by itself; it
		// only calls quitte(), the same path as the "Quitter" item.
		getThis().addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				quitte();
			}
		});
		getThis().setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		getThis().setJMenuBar(getBarreMenus());
		getThis().setSize(700, 500);
		getThis().setLocation(100, 100);
		getThis().setTitle("Fenêtre de Création du fond ");
		getThis().setContentPane(getJContentPane());
		getThis().setVisible(true);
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
		menuJeu.setText("Image");
		menuJeu.add(getMenuCree());
		menuJeu.add(getMenuOuvrir());
		menuJeu.add(getMenuSauve());
		// getJSeparator() returns a new separator on each call. A Swing component has only one
		// parent, so reusing one instance would leave just one separator in the menu.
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
	private JMenuItem getMenuCree() {
		JMenuItem menuCree = new JMenuItem();
		menuCree.setText("Nouveau");
		menuCree.setMnemonic('N');
		menuCree.addActionListener(getActionListener());
		return menuCree;
	}

	/**
	 * This method initializes jJMenuItem
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMenuOuvrir() {
		JMenuItem menuOuvrir = new JMenuItem();
		menuOuvrir.setText("Ouvrir...");
		menuOuvrir.setMnemonic('O');
		menuOuvrir.addActionListener(getActionListener());
		return menuOuvrir;
	}

	/**
	 * Created once and cached, and it starts disabled until initMenu() enables it.
	 */
	private JMenuItem getMenuSauve() {
		if (menuSauve == null) {
			menuSauve = new JMenuItem();
			menuSauve.setText("Enregistre");
			menuSauve.setMnemonic('E');
			menuSauve.addActionListener(getActionListener());
			menuSauve.setEnabled(false);
		}
		return menuSauve;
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

	/**
	 * Ecouteur commun des menus et des boutons
	 * 
	 * @return java.awt.event.ActionListener
	 */
	private ActionListener getActionListener() {

		if (actionListener == null) {
			actionListener = new ActionListener() {
				// Each branch matches the exact text or action command set on an item or button.
				// Renaming a label or an action command means changing the matching branch here.
				public void actionPerformed(ActionEvent e) {
					if (e.getActionCommand() == "Add Img") {
						// A null name means no image was chosen, so the zone and the modified flag
						// stay unchanged.
						String s = getNomFond();
						if (s == null)
							return;
						setModif(true);
						// The new ImgFon gets the zone and the chosen image. revalidate() lays the
						// zone out again and repaint() redraws it, so the image shows at once.
						ImgFon img = new ImgFon(getZonedejeu());
						img.setImg(new MyImage(s));
						getZonedejeu().add(img);
						getZonedejeu().revalidate();
						getZonedejeu().repaint();
					}
					if (e.getActionCommand() == "Sup Img") {
						// With no selected target there is nothing to remove, and the modified
						// flag is left untouched.
						if (getZonedejeu().getCible() == null)
							return;
						setModif(true);
						getZonedejeu().remove(getZonedejeu().getCible());
						getZonedejeu().c = null;
						getZonedejeu().revalidate();
						getZonedejeu().repaint();
						// The scroll pane is revalidated too, so its scroll bars follow the zone
						// after the removal.
						getJScrollPane().revalidate();
					}
					if (e.getActionCommand() == "Enregistre") {
						// Saving from this window always goes through sauveSous().
						sauveSous();
					}
					// Asks for a size, clears the zone, resizes it, then enables the editing
					// buttons and the save item. Without a size, quitte() alone runs.
					if (e.getActionCommand() == "Nouveau") {						
						Dimension d=getDialTaille();
						if (d==null){
							quitte();
							return;
						}
						setTaille(d);
						// All components are removed before the new size is applied, so "Nouveau"
						// starts from an empty zone even after earlier images were placed.
						getZonedejeu().removeAll();
						getZonedejeu().setPreferredSize(getTaille());
						getZonedejeu().repaint();
						getZonedejeu().revalidate();
						initMenu();
					}
					if (e.getActionCommand() == "Quitter")
						quitte();

					// getFon() enables editing itself once a parser is obtained.
					if (e.getActionCommand() == "Ouvrir...")
						getFon();
				}
			};
		}
		return actionListener;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getZonedejeu());
			// Both bars are always shown, and each arrow click scrolls 10 pixels.
			jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane.getHorizontalScrollBar().setUnitIncrement(10);
			jScrollPane.getVerticalScrollBar().setUnitIncrement(10);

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
		// The toolbar of image buttons sits on the left, and the scrolled zone fills the rest of
		// the window.
		jJPanel.add(getToolbarBoites(), BorderLayout.WEST);
		return jJPanel;
	}

	private JButton getboutAddImg() {
		if (boutAddImg == null) {
			boutAddImg = new JButton();
			boutAddImg.setText("Add Img");
			boutAddImg.setActionCommand("Add Img");
			boutAddImg.addActionListener(getActionListener());
			// Starts disabled; only initMenu() enables it.
			boutAddImg.setEnabled(false);
		}
		return boutAddImg;
	}

	private JButton getboutSupImg() {
		if (boutSupImg == null) {
			boutSupImg = new JButton();
			boutSupImg.setText("Sup Img");
			boutSupImg.setActionCommand("Sup Img");
			boutSupImg.addActionListener(getActionListener());
			boutSupImg.setEnabled(false);
		}
		return boutSupImg;
	}

	private JToolBar getToolbarBoites() {
		JToolBar toolBoites = new JToolBar();
		toolBoites.setOrientation(JToolBar.VERTICAL);
		toolBoites.add(getboutAddImg());
		toolBoites.add(getboutSupImg());
		return toolBoites;
	}
	
	/**
	 * Offers fixed size choices and maps the picked text to a Dimension; for example, "1000 1000"
	 * gives 1000x1000. It returns null on cancel, and also after the single-image choice, which
	 * does its own sizing and saving, so the "Nouveau" branch then runs quitte().
	 */
	public  Dimension getDialTaille(){
		String reponce =
		(String) JOptionPane.showInputDialog(
				this,
				"dimension du plateau",
				"quelle dimension en pixel",
				JOptionPane.QUESTION_MESSAGE,
			    null,
			    new String[]{"800 600","100 200","1000 1000","une seule image"},
			    "800 600");
		
		if ((reponce != null)) {
			if (reponce.equals("800 600"))return new Dimension (800,600);
			if (reponce.equals("100 200"))return new Dimension (100,200);
			if (reponce.equals("1000 1000"))return new Dimension(1000,1000);
			// This choice builds the whole background from one image, sized to that image. For
			// example, a 640x480 image gives a 640x480 zone. The frame closes only if sauve()
			// returns true; otherwise the caller's quitte() asks to save the added image.
			if (reponce.equals("une seule image")) {
				String s = getNomFond();
				if (s != null) {
					setModif(true);
					ImgFon img = new ImgFon(getZonedejeu());
					img.setImg(new MyImage(s));
					getZonedejeu().add(img);
					getZonedejeu().revalidate();
					getZonedejeu().repaint();
					// The zone takes the image's own pixel size. The ImgFon is also given that
					// size, because it was added here without one.
					setTaille(new Dimension(img.getImg().getIconWidth(),img.getImg().getIconHeight()));
					img.setSize(getTaille());
					getZonedejeu().setPreferredSize(getTaille());
					getZonedejeu().revalidate();
					if (sauve()) quitte();
				}
			}
		}
		return null;
	}
	/**
	 * Each open uses a new ArchZip. On a null parser, quitte() runs instead of loading. Otherwise
	 * the inherited getFon(s, a) fills the zone from that parser and archive, and editing is
	 * unlocked.
	 */
	public void getFon(){
		ArchZip a=new ArchZip();		
		Parser s =getParser(a);
		if (s==null){
			quitte();
		}else{
			getFon(s,a);
			initMenu();
		}
	}
	/**
	 * The only place that unlocks editing: both buttons and the save item start disabled.
	 */
	private void initMenu(){
		getboutAddImg().setEnabled(true);
		getboutSupImg().setEnabled(true);
		getMenuSauve().setEnabled(true);
	}

}
