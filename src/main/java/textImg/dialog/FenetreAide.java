/*
 * Opens a help window showing the HTML page /ICONES/index.html, resolved from the class path root
 * and rendered in a read-only editor pane inside a scroll pane. A missing resource only prints to
 * the console, and load failures show a warning; the frame is made visible either way.
 */
package textImg.dialog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class FenetreAide extends JFrame {
	public FenetreAide() {
		super("Aide");
		setSize(700, 500);
		setLocation(100, 100);
		URL url = null;
		String s = null;
		try {
			try {
				s = "/ICONES/index.html";
				url = this.getClass().getResource(s);
			} catch (Exception e) {
				JOptionPane.showMessageDialog(FenetreAide.this,
						"FenetreAide   " + s, "Erreur",
						JOptionPane.WARNING_MESSAGE);
			}
			if (url != null) {
				// The JEditorPane URL constructor loads the page and can throw IOException,
				// handled below.
				JEditorPane jep = new JEditorPane(url);
				jep.setEditable(false);
				JScrollPane scrollPane = new JScrollPane();
				scrollPane.getViewport().add(jep);
				setContentPane(scrollPane);
			} else {
				System.out.println("url " + url);
			}

		} catch (MalformedURLException j) {
			JOptionPane.showMessageDialog(FenetreAide.this,
					"FenetreAide MalformedURLException  ", "Erreur",
					JOptionPane.WARNING_MESSAGE);
		} catch (IOException j) {

			JOptionPane.showMessageDialog(FenetreAide.this,
					"FenetreAide IOException  ", "Erreur",
					JOptionPane.WARNING_MESSAGE);
		}
		setVisible(true);
	}
}
