/*
 * Lets the user edit the general info text of an EditionText in a scrolling text area filled from
 * getInfo, with an Info menu to save or quit. Both menu items share one lazily built listener that
 * dispatches on the item's action command. Saving marks the owner modified and writes the area's
 * text back; quitting, or closing the window, disposes the frame.
 */
package textImg.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

import textImg.EditionText;

public class EditionInfo extends JFrame {

	JTextArea zoneText;
	String info;
	ActionListener actionListener;
	EditionText f;

	public EditionInfo(EditionText f) {
		this.f = f;
		initialize();
	}

	private void initialize() {
		zoneText = new JTextArea(f.getInfo());
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(zoneText);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				EditionInfo.this.quitte();
			}
		});
		setSize(300, 300);
		setLocation(150, 150);
		setJMenuBar(getBarreMenus());
		setTitle("Fenêtre de Création d'info general");
		add(scrollPane);
		setVisible(true);
	}

	private JMenuBar getBarreMenus() {
		JMenuBar jJMenuBar = new JMenuBar();
		jJMenuBar.add(getMenu());
		return jJMenuBar;
	}

	private JMenu getMenu() {
		JMenu menu = new JMenu();
		menu.setText("Info");
		menu.add(getMenuSauve());
		menu.add(getJSeparator());
		menu.add(getMenuQuitter());
		return menu;
	}

	private JMenuItem getMenuSauve() {
		JMenuItem item = new JMenuItem();
		item.setText("Sauvegarder du texte");
		item.addActionListener(getActionListener());
		return item;
	}

	private JMenuItem getMenuQuitter() {
		JMenuItem item = new JMenuItem();
		item.setText("Quitter");
		item.addActionListener(getActionListener());
		return item;
	}

	/**
	 * Built once and reused, so both items report to the same listener; each item's command is its
	 * text, since no explicit command is set.
	 */
	private ActionListener getActionListener() {
		if (actionListener == null) {
			actionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (e.getActionCommand() == "Sauvegarder du texte") {
						EditionInfo.this.sauve();
					}
					if (e.getActionCommand() == "Quitter") {
						EditionInfo.this.quitte();
					}
				}
			};
		}
		return actionListener;
	}

	public void quitte() {
		setVisible(false);
		dispose();
	}

	public void sauve() {
		// Flags the owner as changed, then replaces its info with the area's current text; the
		// window stays open after saving.
		f.setModif(true);
		f.setInfo(zoneText.getText());
	}

	private JSeparator getJSeparator() {
		return new JSeparator();
	}

}
