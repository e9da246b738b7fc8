/*
 * Drives the three board editors (background, targets, texts) through the "Jeux" window as a user
 * would, using Utilisateur's helpers to click menus, answer dialogs and pick files. It then checks
 * the board file each editor writes. Each test makes images with Fabrique in the temporary folder,
 * opens an editor with editeur or nouveauFond, waits for the game zone to hold the expected number
 * of images, and reads back the zipped XML with attendXml, compte or lit. Clicks are posted
 * without waiting, so every step that depends on a dialog or a repaint goes through attend, which
 * polls until the state appears or fails after ATTENTE. The last tests cover the save question
 * shown on closing, and errors that do no harm.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

import textImg.EditionText;
import textImg.Parser;
import textImg.zone.ZoneJeuImg;

/** Les travaux des fenêtres de création : fond, cibles, textes, bis, sauvegarde en fermant. */
public class EditionTest extends Utilisateur {

	/**
	 * fenetre matches titles with equals, so the trailing space in FOND is part of the title and
	 * must stay.
	 */
	static final String FOND = "Fenêtre de Création du fond ";
	static final String CIBLES = "Fenêtre de Création des cibles";
	static final String TEXTES = "Fenêtre de Création du texte";

	/** Ouvre l'éditeur par Jeu > création d'un plateau dans "Jeux". */
	static Window editeur(String menu, String titre) throws Exception {
		// ouvreJeux runs Main.main again, so each editor is reached from a freshly opened "Jeux"
		// window.
		clique(JeuxTest.ouvreJeux(), menu);
		return fenetre(titre);
	}

	/** Ouvre l'éditeur, puis le plateau par sa commande (Ouvrir ou Edition). */
	static Window editeur(String menu, String titre, String commande, File plateau) throws Exception {
		Window f = editeur(menu, titre);
		// The command is clicked asynchronously; choisitFichier then waits for the chooser to show
		// before selecting the board.
		clique(f, commande);
		choisitFichier(plateau);
		return f;
	}

	/** Création d'un fond > Nouveau, de cette taille. */
	static Window nouveauFond(String taille) throws Exception {
		Window f = editeur("Création d'un fond", FOND);
		clique(f, "Nouveau");
		// When the size dialog holds a combo box, repond selects the item equal to taille, such as
		// "800 600" or "une seule image"; otherwise taille is typed into the text field.
		repond(taille);
		return f;
	}

	static JButton boutonActif(Window f, String texte) throws Exception {
		JButton b = trouve(f, JButton.class, x -> texte.equals(x.getText()));
		// Polls on the Swing thread until the button is enabled, so the later click is not lost on
		// a disabled button; fails after ATTENTE.
		attend(texte + " actif", () -> b.isEnabled());
		return b;
	}

	static ZoneJeuImg zone(Window f, int composants) throws Exception {
		ZoneJeuImg z = trouve(f, ZoneJeuImg.class, x -> true);
		// Waits for exactly this many children in the zone, which serves both to sync after an
		// asynchronous click and to check the image count.
		attend(composants + " images", () -> z.getComponentCount() == composants);
		return z;
	}

	/** Attend que le plateau contienne ces textes XML. */
	static String attendXml(File plateau, String... morceaux) throws Exception {
		return attend("le plateau écrit", () -> {
			// The board file appears only once saved; returning null keeps attend polling instead
			// of letting ZipFile fail on a missing file.
			if (!plateau.exists()) {
				return null;
			}
			String xml = Fabrique.xml(plateau);
			// The XML is returned only when every fragment is present, so a file not yet holding
			// the change keeps the polling going; with no fragments any readable XML passes.
			return List.of(morceaux).stream().allMatch(xml::contains) ? xml : null;
		});
	}

	/** Lit le XML d'un plateau comme le programme le charge. */
	static Parser lit(String xml) throws Exception {
		Parser p = new Parser();
		SAXParserFactory.newInstance().newSAXParser()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.ISO_8859_1)), p);
		return p;
	}

	static int compte(String xml, String balise) {
		// Limit -1 keeps trailing empty pieces, so a tag at the very end still counts; "a<img
		// b<img " splits into 3 pieces, giving 2. The tag is used as a regex, which is fine for
		// "<img " and "<cible ".
		return xml.split(balise, -1).length - 1;
	}

	File image(String nom, int largeur, int hauteur) throws Exception {
		// The file is always written as PNG, whatever the extension in nom, so "petit.gif" holds
		// PNG data.
		return Fabrique.image(dossier.getRoot(), nom, largeur, hauteur, Color.ORANGE);
	}

	@Test(timeout = 60000)
	public void creeUnFond() throws Exception {
		Window f = nouveauFond("800 600");
		File plateau = new File(dossier.getRoot(), "fond.TxtImg");
		JButton ajout = boutonActif(f, "Add Img");
		clique(ajout);
		File grand = image("grand.png", 800, 600);
		assertTrue(selecteur().getFileFilter().accept(grand));
		choisitFichier(grand);
		clique(ajout);
		choisitFichier(image("petit.gif", 200, 100));
		ZoneJeuImg z = zone(f, 2);
		// The press at (10,10) is expected to grab petit, the last image added and on top, since
		// the saved XML puts it at (150, 120).
		glisse(z, 10, 10, 150, 120);
		clique(ajout);
		choisitFichier(image("trop.png", 50, 50));
		zone(f, 3);
		// The click at (10,10) now selects trop.png, the newest image, which Sup Img removes.
		cliqueEn(z, 10, 10);
		clique(boutonActif(f, "Sup Img"));
		zone(f, 2);
		clique(f, "Enregistre");
		// The name has no extension; the check on fond.TxtImg shows the editor adds ".TxtImg"
		// itself.
		choisitFichier(new File(dossier.getRoot(), "fond"));
		String xml = attendXml(plateau, "<taille largeur= \"800\" hauteur= \"600\" />",
				"<img nom=\"imgFon/grand.png\" posx= \"0\" posy= \"0\" /><img nom=\"imgFon/petit.png\" posx= \"150\" posy= \"120\" />");
		assertEquals(2, compte(xml, "<img "));
	}

	@Test(timeout = 60000)
	public void fondDUneSeuleImage() throws Exception {
		// This answer skips the add buttons: an image chooser and then a save chooser follow, and
		// the board takes the image size, 640x480.
		Window f = nouveauFond("une seule image");
		File plateau = new File(dossier.getRoot(), "photo.TxtImg");
		choisitFichier(image("photo.jpg", 640, 480));
		choisitFichier(plateau);
		String xml = attendXml(plateau, "<taille largeur= \"640\" hauteur= \"480\" />",
				"<img nom=\"imgFon/photo.png\" posx= \"0\" posy= \"0\" />");
		assertEquals(1, compte(xml, "<img "));
		attend("la fenêtre fermée", () -> !f.isShowing());
	}

	@Test(timeout = 60000)
	public void placeDesCibles() throws Exception {
		// Ouvrir in the target editor shows a single component, the background, so only the two
		// targets added here are expected in the saved XML.
		File plateau = Fabrique.plateau(dossier.getRoot());
		Window f = editeur("Création des cibles", CIBLES, "Ouvrir", plateau);
		JButton ajout = boutonActif(f, "Add Cible");
		ZoneJeuImg z = zone(f, 1);
		// A new target starts with imgCible/boitevide.png, the name the XML check expects, and is
		// dragged to (400, 300).
		clique(ajout);
		zone(f, 2);
		glisse(z, 10, 10, 400, 300);
		clique(f, "Changer l'image de la Cible");
		// Apostrophe, accent and ampersand in the name test escaping on the way through the XML
		// and back through Parser.
		File etoile = image("l'étoile & co.png", 50, 50);
		assertTrue(selecteur().getFileFilter().accept(etoile));
		assertFalse(selecteur().getFileFilter().accept(plateau));
		choisitFichier(etoile);
		clique(ajout);
		zone(f, 3);
		glisse(z, 10, 10, 500, 400);
		clique(ajout);
		zone(f, 4);
		// The third target, left at (10,10), is selected by this click and then deleted, leaving
		// two cible tags.
		cliqueEn(z, 10, 10);
		clique(boutonActif(f, "Sup Cible"));
		zone(f, 3);
		clique(f, "Enregistre");
		String xml = attendXml(plateau,
				"<cible nom= \"imgCible/boitevide.png\" posx=\"400\" posy= \"300\" texte =\"????\" />");
		List<?> cibles = lit(xml).getVectorCible();
		// getVectorCible is read as flat groups of name, x, y, text; from the name's index i,
		// items i+1 to i+3 are "500", "400" and "????".
		int i = cibles.indexOf("imgCible/l'étoile & co.png");
		assertEquals(List.of("500", "400", "????"), cibles.subList(i + 1, i + 4));
		assertEquals(2, compte(xml, "<cible "));
	}

	@Test(timeout = 60000)
	public void nommeLesCiblesLesMotsSansCibleEtLInfo() throws Exception {
		File plateau = Fabrique.plateau(dossier.getRoot());
		Window f = editeur("Création des textes", TEXTES, "Ouvrir", plateau);
		ZoneJeuImg z = zone(f, 3);
		// (60,70) lies inside the chat target, 100x80 at (50,60); the answer's quotes, ampersand
		// and accents test XML escaping.
		cliqueEn(z, 60, 70);
		repond("le \"bœuf\" & l'âne");
		clique(f, "Entree d'un texte sans Cible");
		repond("souris & <chat>");
		// This command asks twice: first the existing word to change, oiseau, then its
		// replacement, hibou.
		clique(f, "Modifier les texts Sans Cible");
		repond("oiseau");
		repond("hibou");
		clique(f, "Entree des infos sur le plateau");
		Window info = fenetre("Fenêtre de Création d'info general");
		JTextArea texte = trouve(info, JTextArea.class, t -> true);
		// The info window opens filled with the board's info text, Fabrique.INFO.
		assertEquals(Fabrique.INFO, texte.getText());
		surEdt(() -> {
			texte.setText("Île aux trésors\nà lire");
			return null;
		});
		clique(info, "Sauvegarder du texte");
		clique(info, "Quitter");
		attend("l'info fermée", () -> !info.isShowing());
		clique(f, "Enregistre");
		Parser p = lit(attendXml(plateau, "<bruit texte=\"hibou\"/>", "<info nom=\"info.txt\"/>"));
		assertTrue(p.getVectorCible().containsAll(List.of("le \"bœuf\" & l'âne", "chien")));
		assertEquals(List.of("souris & <chat>", "hibou"), p.getVectorBruit());
		// The info text lives in its own archive entry, info.txt, beside the XML, and is compared
		// as ISO-8859-1 text.
		try (ZipFile zip = new ZipFile(plateau); InputStream in = zip.getInputStream(zip.getEntry("info.txt"))) {
			assertEquals("Île aux trésors\nà lire", new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
		}
	}

	@Test(timeout = 60000)
	public void bisRefaitLaDerniereCommande() throws Exception {
		File plateau = Fabrique.plateau(dossier.getRoot());
		// The cast gives direct access to getBruit, the list of words without a target.
		EditionText f = (EditionText) editeur("Création des textes", TEXTES, "Ouvrir", plateau);
		zone(f, 3);
		// le menu ouvert, comme par l'utilisateur, puis la commande
		JMenu menu = ((JFrame) f).getJMenuBar().getMenu(0);
		surEdt(() -> {
			menu.doClick(0);
			return null;
		});
		clique(f, "Entree d'un texte sans Cible");
		repond("souris");
		// After a command, an item "bis " plus its text appears in the menu; menu returns null
		// until then, so attend keeps polling.
		attend("bis", () -> menu(f, "bis Entree d'un texte sans Cible"));
		clique(f, "bis Entree d'un texte sans Cible");
		repond("lapin");
		attend("le mot lapin", () -> f.getBruit().contains("lapin"));
		// The board's oiseau stays first and each new word is appended in entry order.
		assertEquals(List.of("oiseau", "souris", "lapin"), f.getBruit());
	}

	@Test(timeout = 60000)
	public void sauveEnFermantUnPlateauOuvert() throws Exception {
		File plateau = Fabrique.plateau(dossier.getRoot());
		// Opened with Edition, the target editor loads all three components, not only the
		// background.
		Window f = editeur("Création des cibles", CIBLES, "Edition", plateau);
		ZoneJeuImg z = zone(f, 3);
		// Pressed at (60,70), 10 pixels inside chat at (50,60), released at (400,300); the XML
		// expects posx 400 and posy 300, the release point itself, without the offset.
		glisse(z, 60, 70, 400, 300);
		fermeFenetre(f);
		assertEquals("voulez vous sauvegarder ?", dialogue().getMessage());
		// Button 2, Annuler, on the save question leaves the editor open and writes nothing.
		bouton(2);
		attend("le dialogue fermé", () -> dansUneFenetre(JOptionPane.class) == null);
		assertTrue(f.isShowing());
		clique(f, "Quitter");
		// Oui on the question shown by Quitter saves to the board's own file, with no chooser.
		bouton(0);
		attendXml(plateau, "<cible nom= \"imgCible/chat.png\" posx=\"400\" posy= \"300\" texte =\"chat\" />",
				"<bruit texte=\"oiseau\"/>");
		attend("la fenêtre fermée", () -> !f.isShowing());

		// The bytes are kept to prove that answering Non below leaves the file untouched.
		byte[] avant = Files.readAllBytes(plateau.toPath());
		Window g = editeur("Création des cibles", CIBLES, "Edition", plateau);
		// (410,310) lies inside chat, now at (400,300).
		glisse(zone(g, 3), 410, 310, 10, 10);
		fermeFenetre(g);
		// Non closes the editor without saving, so the file's bytes stay equal.
		bouton(1);
		attend("la fenêtre fermée", () -> !g.isShowing());
		assertArrayEquals(avant, Files.readAllBytes(plateau.toPath()));
	}

	@Test(timeout = 60000)
	public void sauveEnFermantUnPlateauNouveau() throws Exception {
		Window f = nouveauFond("100 200");
		File plateau = new File(dossier.getRoot(), "nouveau.TxtImg");
		clique(boutonActif(f, "Add Img"));
		choisitFichier(image("petit.png", 60, 60));
		// Waiting for the image makes the board non-empty, which is what makes the editor ask
		// before discarding it.
		zone(f, 1);
		// Nouveau annulé puis Annuler à la question : le plateau reste
		clique(f, "Nouveau");
		bouton(1);
		bouton(2);
		// Oui, puis le nom annulé : rien n'est écrit, la fenêtre reste
		fermeFenetre(f);
		bouton(0);
		// With a new board, Oui opens a save chooser; cancelling it keeps the window open.
		annuleFichier();
		attend("le sélecteur fermé", () -> dansUneFenetre(JFileChooser.class) == null);
		assertTrue(f.isShowing());
		fermeFenetre(f);
		bouton(0);
		choisitFichier(plateau);
		// The img fragment stops before posx, so only the stored name is checked.
		attendXml(plateau, "<taille largeur= \"100\" hauteur= \"200\" />", "<img nom=\"imgFon/petit.png\"");
		attend("la fenêtre fermée", () -> !f.isShowing());
	}

	@Test(timeout = 60000)
	public void erreursSansGravite() throws Exception {
		// un sélecteur annulé ferme l'éditeur
		Window f = editeur("Création des cibles", CIBLES);
		clique(f, "Ouvrir");
		annuleFichier();
		attend("l'éditeur fermé", () -> !f.isShowing());

		// supprimer sans rien choisir ne fait rien
		Window g = nouveauFond("800 600");
		clique(boutonActif(g, "Sup Img"));
		// Zero components after Sup Img shows that nothing was removed or added.
		zone(g, 0);
		fermeFenetre(g);
		// An empty board closes without the save question.
		attend("l'éditeur fermé sans question", () -> !g.isShowing());

		// un mot vide devient ????, un mot sans cible vide est ignoré
		File plateau = Fabrique.plateau(dossier.getRoot());
		EditionText h = (EditionText) editeur("Création des textes", TEXTES, "Ouvrir", plateau);
		// (310,70) lies inside chien, 100x80 at (300,60); the empty answer is expected to be
		// stored as "????".
		cliqueEn(zone(h, 3), 310, 70);
		repond("");
		clique(h, "Entree d'un texte sans Cible");
		repond("");
		// The empty word without a target closes the dialog and is not added, as the list check
		// shows.
		attend("le dialogue fermé", () -> dansUneFenetre(JOptionPane.class) == null);
		assertEquals(List.of("oiseau"), h.getBruit());
		clique(h, "Enregistre");
		attendXml(plateau, "imgCible/chien.png\" posx=\"300\" posy= \"60\" texte =\"????\"");
	}
}
