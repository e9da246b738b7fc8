import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Joue le rôle de l'utilisateur : trouve les fenêtres et les dialogues que le programme montre,
 * clique, tape et choisit les fichiers, depuis le fil du test.
 */
public class Utilisateur {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	/** Ferme les fenêtres qu'un test laisse ouvertes. */
	@After
	public void fermeTout() throws Exception {
		surEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
	}

	static final long ATTENTE = 15000;

	/** Exécute c dans le fil de Swing et rend son résultat. */
	static <T> T surEdt(Callable<T> c) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return c.call();
		}
		AtomicReference<T> r = new AtomicReference<T>();
		AtomicReference<Throwable> err = new AtomicReference<Throwable>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.set(c.call());
			} catch (Throwable e) {
				err.set(e);
			}
		});
		if (err.get() instanceof Error) {
			throw (Error) err.get();
		}
		if (err.get() != null) {
			throw (Exception) err.get();
		}
		return r.get();
	}

	/** Attend que c rende autre chose que null ou false. */
	static <T> T attend(String quoi, Callable<T> c) throws Exception {
		long fin = System.currentTimeMillis() + ATTENTE;
		while (true) {
			T v = surEdt(c);
			if (v != null && !Boolean.FALSE.equals(v)) {
				return v;
			}
			if (System.currentTimeMillis() > fin) {
				throw new AssertionError("attendu en vain : " + quoi);
			}
			Thread.sleep(50);
		}
	}

	/** Le premier composant de type t sous c qui vérifie p, en profondeur. */
	static <T> T trouve(Component c, Class<T> t, Predicate<T> p) {
		if (t.isInstance(c) && p.test(t.cast(c))) {
			return t.cast(c);
		}
		Component[] fils = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component f : fils) {
			T r = trouve(f, t, p);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	/** Le premier composant de type t dans une fenêtre affichée. */
	static <T> T dansUneFenetre(Class<T> t) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				T r = trouve(w, t, x -> true);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	static String titre(Window w) {
		return w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
	}

	/** Attend la fenêtre affichée qui porte ce titre. */
	static Window fenetre(String titre) throws Exception {
		return attend("la fenêtre " + titre, () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && titre.equals(titre(w))) {
					return w;
				}
			}
			return null;
		});
	}

	/** L'article de menu de ce texte, dans la barre de menus de f. */
	static JMenuItem menu(Window f, String texte) {
		return trouve(((JFrame) f).getJMenuBar(), JMenuItem.class, m -> texte.equals(m.getText()));
	}

	/** Clique sans attendre : ce qui suit peut ouvrir un dialogue modal. */
	static void clique(AbstractButton b) {
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	static void clique(Window f, String texteMenu) {
		clique(menu(f, texteMenu));
	}

	/** Ferme la fenêtre comme par sa case de fermeture, sans attendre. */
	static void fermeFenetre(Window f) {
		SwingUtilities.invokeLater(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
	}

	/** Presse puis relâche la souris en (x, y) de z, sans attendre. */
	static void cliqueEn(Component z, int x, int y) {
		souris(z, MouseEvent.MOUSE_PRESSED, x, y);
		souris(z, MouseEvent.MOUSE_RELEASED, x, y);
	}

	/** Glisse de (x1, y1) à (x2, y2) de z. */
	static void glisse(Component z, int x1, int y1, int x2, int y2) {
		souris(z, MouseEvent.MOUSE_PRESSED, x1, y1);
		souris(z, MouseEvent.MOUSE_DRAGGED, x2, y2);
		souris(z, MouseEvent.MOUSE_RELEASED, x2, y2);
	}

	static void souris(Component z, int id, int x, int y) {
		SwingUtilities.invokeLater(() -> z.dispatchEvent(new MouseEvent(z, id, System.currentTimeMillis(),
				id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				MouseEvent.BUTTON1)));
	}

	static JFileChooser selecteur() throws Exception {
		return attend("un sélecteur de fichier", () -> dansUneFenetre(JFileChooser.class));
	}

	/** Choisit f dans le sélecteur de fichier affiché. */
	static void choisitFichier(File f) throws Exception {
		JFileChooser s = selecteur();
		surEdt(() -> {
			s.setSelectedFile(f);
			s.approveSelection();
			return null;
		});
	}

	static void annuleFichier() throws Exception {
		JFileChooser s = selecteur();
		surEdt(() -> {
			s.cancelSelection();
			return null;
		});
	}

	/** Attend le dialogue JOptionPane affiché. */
	static JOptionPane dialogue() throws Exception {
		return attend("un dialogue", () -> dansUneFenetre(JOptionPane.class));
	}

	/**
	 * Clique le bouton numéro i du dialogue affiché : 0 Oui (ou OK), 1 Non (ou Annuler), 2
	 * Annuler.
	 */
	static void bouton(int i) throws Exception {
		JOptionPane d = dialogue();
		surEdt(() -> {
			// Les boutons du dialogue, pas la flèche d'une liste déroulante.
			Component[] boutons = trouve(d, JButton.class, b -> !(b.getParent() instanceof JComboBox))
					.getParent().getComponents();
			((JButton) boutons[i]).doClick();
			return null;
		});
	}

	/** Tape ou choisit une réponse dans le dialogue affiché, puis OK. */
	static void repond(String reponse) throws Exception {
		JOptionPane d = dialogue();
		surEdt(() -> {
			JTextField champ = trouve(d, JTextField.class, c -> true);
			JComboBox<?> liste = trouve(d, JComboBox.class, c -> true);
			if (liste != null) {
				liste.setSelectedItem(reponse);
			} else {
				champ.setText(reponse);
			}
			return null;
		});
		bouton(0);
	}
}
