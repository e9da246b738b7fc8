import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import textImg.ImgFon;
import textImg.LectureEcriture;
import textImg.TextCible;
import textImg.zone.MyImage;

/**
 * Fabrique les images et les plateaux des tests ; un plateau est écrit par le programme lui-même
 * (LectureEcriture.sauve).
 */
public class Fabrique {

	static final String INFO = "Plateau créé à l'école\nligne 2\n";

	/** Une image PNG unie. */
	static File image(File dossier, String nom, int largeur, int hauteur, Color couleur) throws IOException {
		BufferedImage bi = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bi.createGraphics();
		g.setColor(couleur);
		g.fillRect(0, 0, largeur, hauteur);
		g.dispose();
		File f = new File(dossier, nom);
		ImageIO.write(bi, "png", f);
		return f;
	}

	/**
	 * Le plateau des tests, 800x600 : un fond bleu, la cible rouge "chat" 100x80 en (50, 60), la
	 * cible verte "chien" 100x80 en (300, 60), le mot sans cible "oiseau" et l'info INFO.
	 */
	static File plateau(File dossier) throws Exception {
		File fond = image(dossier, "fond.png", 800, 600, Color.BLUE);
		File chat = image(dossier, "chat.png", 100, 80, Color.RED);
		File chien = image(dossier, "chien.png", 100, 80, Color.GREEN);
		File plateau = new File(dossier, "plateau.TxtImg");
		Utilisateur.surEdt(() -> {
			LectureEcriture le = new LectureEcriture();
			ImgFon img = new ImgFon(le.getZonedejeu());
			img.setImg(new MyImage(fond.getPath()));
			le.getZonedejeu().add(img);
			le.getZonedejeu().add(cible(le, chat, 50, 60, "chat"));
			le.getZonedejeu().add(cible(le, chien, 300, 60, "chien"));
			le.setTaille(new Dimension(800, 600));
			le.getBruit().add("oiseau");
			le.setInfo(INFO);
			le.sauve(plateau.getPath());
			le.dispose();
			return null;
		});
		return plateau;
	}

	static TextCible cible(LectureEcriture le, File image, int x, int y, String texte) {
		TextCible c = new TextCible(le.getZonedejeu());
		c.setImg(new MyImage(image.getPath()));
		c.x = x;
		c.y = y;
		c.setText(texte);
		return c;
	}

	/** Le XML d'un plateau. */
	static String xml(File plateau) throws IOException {
		try (ZipFile zip = new ZipFile(plateau); InputStream in = zip.getInputStream(zip.getEntry("jeuTxtImg.xml"))) {
			return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}
}
