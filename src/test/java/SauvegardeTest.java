/*
 * Round-trips boards through the program's own save and load. plateau builds a LectureEcriture on
 * the Swing thread with two background images and an info text. sauveEtRecharge writes it with
 * sauve, reopens the archive with ArchZip, parses its XML with Parser and fills a fresh
 * LectureEcriture with getFon, then getFonCibleText. The tests check the image stacking order,
 * that loaded components hold their whole pictures, that the info keeps accents and line breaks,
 * and where a found word is drawn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

import textImg.Cible;
import textImg.ImgFon;
import textImg.LectureEcriture;
import textImg.Parser;
import textImg.TextCible;
import textImg.zip.ArchZip;
import textImg.zone.MyImage;

/** Un plateau sauvé puis rechargé revient tel qu'il était construit. */
public class SauvegardeTest extends Utilisateur {

	/** Sauve le plateau de source, puis le charge dans une nouvelle fenêtre comme Jouer. */
	LectureEcriture sauveEtRecharge(LectureEcriture source) throws Exception {
		// newFile gives a fresh, empty, uniquely named file in the temporary folder.
		File f = dossier.newFile();
		return surEdt(() -> {
			assertTrue(source.sauve(f.getPath()));
			ArchZip archZip = new ArchZip();
			archZip.setFile(f);
			Parser parser = new Parser();
			SAXParserFactory.newInstance().newSAXParser().parse(archZip.getInputStreamXml(), parser);
			LectureEcriture le = new LectureEcriture();
			// Background first, then targets and texts, in that order.
			le.getFon(parser, archZip);
			le.getFonCibleText(parser, archZip);
			return le;
		});
	}

	/** Un plateau 800x600 fait de deux images, la seconde par-dessus. */
	LectureEcriture plateau(String info, String nom1, int l1, int h1, String nom2, int l2, int h2) throws Exception {
		File f1 = Fabrique.image(dossier.getRoot(), nom1, l1, h1, Color.RED);
		File f2 = Fabrique.image(dossier.getRoot(), nom2, l2, h2, Color.RED);
		return surEdt(() -> {
			LectureEcriture le = new LectureEcriture();
			le.setTaille(new Dimension(800, 600));
			le.setInfo(info);
			// f1 is added before f2.
			for (File f : new File[] { f1, f2 }) {
				ImgFon img = new ImgFon(le.getZonedejeu());
				img.setImg(new MyImage(f.getPath()));
				le.getZonedejeu().add(img);
			}
			return le;
		});
	}

	@Test(timeout = 60000)
	public void lOrdreDesImagesResteAuChargement() throws Exception {
		LectureEcriture le = plateau("", "grand.png", 800, 600, "petit.png", 200, 100);
		// Two passes check that a second save and load keeps the order too.
		for (int fois = 0; fois < 2; fois++) {
			le = sauveEtRecharge(le);
			Component[] c = le.getZonedejeu().getComponents();
			// After each reload petit.png, the second image, is at index 0, which Swing paints
			// last, so it stays on top of grand.png.
			assertEquals("petit.png", ((Cible) c[0]).getNomImg());
			assertEquals("grand.png", ((Cible) c[1]).getNomImg());
		}
	}

	@Test(timeout = 60000)
	public void lesImagesChargeesSontEntieres() throws Exception {
		// haute.png is 900 pixels high, taller than the 600-pixel board, so its component must not
		// be cut to the board.
		LectureEcriture le = sauveEtRecharge(plateau("", "large.png", 800, 600, "haute.png", 100, 900));
		for (Component c : le.getZonedejeu().getComponents()) {
			MyImage img = ((Cible) c).getImg();
			assertTrue(c.getWidth() >= img.getIconWidth());
			assertTrue(c.getHeight() >= img.getIconHeight());
		}
	}

	@Test(timeout = 60000)
	public void lInfoGardeSesAccents() throws Exception {
		LectureEcriture le = sauveEtRecharge(plateau("Plateau créé à l'école, son cœur\nfin", "a.png", 8, 8, "b.png", 8, 8));
		// Loading adds a line end after the last line, and getInfoHtml turns each line end into
		// <br>.
		assertEquals("Plateau créé à l'école, son cœur\nfin\n", le.getInfo());
		assertEquals("<html>Plateau créé à l'école, son cœur<br>fin<br></html>", le.getInfoHtml());
	}

	/** Le mot trouvé se tient où était l'image : sa ligne de base à la hauteur de l'image. */
	@Test(timeout = 60000)
	public void leMotTrouveRemplaceLImage() throws Exception {
		LectureEcriture le = plateau("", "fond.png", 8, 8, "chat.png", 200, 100);
		surEdt(() -> {
			TextCible c = new TextCible(le.getZonedejeu());
			c.setImg(((Cible) le.getZonedejeu().getComponent(0)).getImg());
			c.setText("chat");
			// Marked as found, so paint draws the word instead of the image.
			c.setReponce(true);
			// ARGB starts fully transparent, so any nonzero pixel was drawn by paint.
			BufferedImage bi = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = bi.createGraphics();
			c.paint(g);
			g.dispose();
			boolean dedans = false;
			boolean dessous = false;
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					if (bi.getRGB(x, y) != 0) {
						dedans |= y > 70 && y < 100;
						dessous |= y >= 105;
					}
				}
			}
			// The word is expected to have pixels in rows 71 to 99 and none from row 105 down,
			// that is, a baseline near row 100.
			assertTrue(dedans);
			assertFalse(dessous);
			return null;
		});
	}
}
