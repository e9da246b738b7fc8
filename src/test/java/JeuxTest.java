/*
 * Plays the "Jeux" window as a user: starts the program, loads the test board with Jouer, picks
 * words in the list and clicks targets, then checks the statistics, the congratulation message,
 * info, about, help and quitting. joue builds the board with Fabrique and waits for the word list
 * to hold its three entries, so later steps see a loaded board. couleur paints the zone into an
 * image on the Swing thread and reads one pixel, which shows whether a target image is still drawn
 * there. Quitting is expected to end the process, so it is run in a child JVM through Lanceur.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListModel;

import org.junit.Test;

import textImg.zone.ZoneJeu;

/** Les travaux de la fenêtre "Jeux" : démarrer, jouer, info, à propos, aide, quitter. */
public class JeuxTest extends Utilisateur {

	static Window ouvreJeux() throws Exception {
		// Each call starts the program again and opens a new "Jeux" window; fenetre returns the
		// first one showing.
		Main.main(new String[0]);
		return fenetre("Jeux");
	}

	/** La couleur que la zone de jeu peint en (x, y). */
	static Color couleur(Component zone, int x, int y) throws Exception {
		return surEdt(() -> {
			// The image is just large enough to hold (x, y), for example 796x596 for (795, 595);
			// paint is clipped to it.
			BufferedImage bi = new BufferedImage(x + 1, y + 1, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = bi.createGraphics();
			zone.paint(g);
			g.dispose();
			return new Color(bi.getRGB(x, y));
		});
	}

	static Set<Object> mots(JList<?> liste) throws Exception {
		return surEdt(() -> {
			// A set makes the check ignore list order; entries are kept exactly, trailing spaces
			// included.
			Set<Object> s = new HashSet<Object>();
			ListModel<?> m = liste.getModel();
			for (int i = 0; i < m.getSize(); i++) {
				s.add(m.getElementAt(i));
			}
			return s;
		});
	}

	static void choisitMot(JList<?> liste, String mot) throws Exception {
		surEdt(() -> {
			// setSelectedValue selects the entry equal to mot and scrolls it into view.
			liste.setSelectedValue(mot, true);
			return null;
		});
	}

	/** Jeu > Jouer sur le plateau des tests ; rend la fenêtre une fois le plateau chargé. */
	Window joue() throws Exception {
		File plateau = Fabrique.plateau(dossier.getRoot());
		Window f = ouvreJeux();
		clique(f, "Jouer");
		choisitFichier(plateau);
		JList<?> liste = trouve(f, JList.class, l -> true);
		// Three entries, chat, chien and oiseau, mean the board has been loaded.
		attend("la liste des mots", () -> liste.getModel().getSize() == 3);
		return f;
	}

	@Test(timeout = 60000)
	public void demarreSurLaFenetreJeux() throws Exception {
		Window f = ouvreJeux();
		JMenuBar barre = ((JFrame) f).getJMenuBar();
		assertEquals("Jeu", barre.getMenu(0).getText());
		assertEquals("?", barre.getMenu(1).getText());
		assertNotNull(trouve(f, JList.class, l -> l.isShowing()));
		assertNotNull(trouve(f, ZoneJeu.class, z -> z.isShowing()));
	}

	@Test(timeout = 60000)
	public void joueUnPlateauJusquAuxStatistiques() throws Exception {
		Window f = joue();
		JList<?> liste = trouve(f, JList.class, l -> true);
		ZoneJeu zone = trouve(f, ZoneJeu.class, z -> true);
		// The word without a target shows in the list with two trailing spaces.
		assertEquals(Set.of("chat", "chien", "oiseau  "), mots(liste));
		// le fond entier, jusqu'à son coin, et les deux cibles
		attend("le fond dessiné en entier", () -> Color.BLUE.equals(couleur(zone, 795, 595)));
		// (60,70) lies inside chat, 100x80 at (50,60), and (310,70) inside chien at (300,60).
		assertEquals(Color.RED, couleur(zone, 60, 70));
		assertEquals(Color.GREEN, couleur(zone, 310, 70));

		// A wrong try first: chien on chat's image, which the statistics later report.
		choisitMot(liste, "chien");
		cliqueEn(zone, 60, 70);
		choisitMot(liste, "chat");
		cliqueEn(zone, 60, 70);
		attend("chat quitte la liste", () -> mots(liste).equals(Set.of("chien", "oiseau  ")));
		// le mot a pris la place de l'image
		assertEquals(Color.BLUE, couleur(zone, 60, 70));
		assertEquals(Color.GREEN, couleur(zone, 310, 70));

		choisitMot(liste, "chien");
		cliqueEn(zone, 310, 70);
		// Finding the last target opens "stat", although oiseau is still in the list.
		Window stat = fenetre("stat");
		assertNotNull(trouve(stat, JLabel.class, l -> l.getText().equals("erreur liee a la cible chat")));
		JTable table = trouve(stat, JTable.class, t -> true);
		// One row, chien with one error, given as strings.
		assertEquals(1, table.getRowCount());
		assertEquals("chien", table.getValueAt(0, 0));
		assertEquals("1", table.getValueAt(0, 1));
		assertEquals(Set.of("oiseau  "), mots(liste));
	}

	@Test(timeout = 60000)
	public void sansFauteLeJeuFelicite() throws Exception {
		Window f = joue();
		JList<?> liste = trouve(f, JList.class, l -> true);
		ZoneJeu zone = trouve(f, ZoneJeu.class, z -> true);
		choisitMot(liste, "chat");
		cliqueEn(zone, 60, 70);
		choisitMot(liste, "chien");
		cliqueEn(zone, 310, 70);
		// With no wrong try, a message dialog is expected; bouton(0) closes it.
		assertEquals("pas mal je dirais meme bien ", dialogue().getMessage());
		bouton(0);
	}

	@Test(timeout = 60000)
	public void jouerAnnuleLaisseLePlateauVide() throws Exception {
		Window f = joue();
		ZoneJeu zone = trouve(f, ZoneJeu.class, z -> true);
		assertEquals(3, zone.getComponentCount());
		clique(f, "Jouer");
		annuleFichier();
		// Cancelling the chooser of a second Jouer empties the zone.
		attend("le plateau vide", () -> zone.getComponentCount() == 0);
	}

	@Test(timeout = 60000)
	public void infoSurLePlateau() throws Exception {
		Window f = ouvreJeux();
		assertFalse(menu(f, "info sur le plateau").isEnabled());
		// Disposing this window lets fenetre in joue find the new "Jeux" window rather than this
		// one.
		f.dispose();
		f = joue();
		assertTrue(menu(f, "info sur le plateau").isEnabled());
		clique(f, "info sur le plateau");
		Window info = fenetre("info general");
		// Each line end of INFO becomes <br> in the HTML label.
		assertEquals("<html>Plateau créé à l'école<br>ligne 2<br></html>",
				trouve(info, JLabel.class, l -> true).getText());
	}

	@Test(timeout = 60000)
	public void aProposDuJeu() throws Exception {
		clique(ouvreJeux(), "A propos du jeu");
		JOptionPane d = dialogue();
		assertTrue(((String) d.getMessage()).contains("par l'association des parents d'élèves"));
		bouton(0);
		attend("le message fermé", () -> dansUneFenetre(JOptionPane.class) == null);
	}

	@Test(timeout = 60000)
	public void aide() throws Exception {
		clique(ouvreJeux(), "Aide");
		JEditorPane page = trouve(fenetre("Aide"), JEditorPane.class, p -> true);
		// The help page may fill after the window shows, so its text is polled.
		attend("la page d'aide", () -> page.getDocument().getText(0, page.getDocument().getLength())
				.contains("Création des cibles"));
	}

	/** Quitter ou fermer "Jeux" termine le programme : ici un autre processus, Lanceur. */
	@Test(timeout = 120000)
	public void quitteParLeMenuOuEnFermant() throws Exception {
		for (String comment : new String[] { "menu", "fermeture" }) {
			// The child JVM uses this JVM's java binary and class path; inheritIO shows its output
			// in the test log.
			Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
					System.getProperty("java.class.path"), "Lanceur", comment).inheritIO().start();
			// waitFor returns false if 50 seconds pass; the message names the way of quitting that
			// failed.
			assertTrue(comment, p.waitFor(50, TimeUnit.SECONDS));
			assertEquals(comment, 0, p.exitValue());
		}
	}
}
