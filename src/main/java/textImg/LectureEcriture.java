/*
 * Loading and saving of a board archive, shared with the game window that extends it. Loading
 * picks a file with getParser(), which parses the archive's XML into a Parser; getFon() then adds
 * a background piece for each img entry, and getFonCibleText() adds a text target for each cible
 * entry and reads the info text and noise strings. Saving walks the zone's components, adds their
 * images to an ArchZip, writes XML lines for size, pieces, noise and info, and builds the zip
 * file. The modif flag is cleared by a successful save and read by quitte() to decide whether to
 * offer saving.
 */
package textImg;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.InputStream;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import textImg.dialog.MonFiltreImg;
import textImg.dialog.MonFiltreSauvegarde;
import textImg.zip.ArchZip;
import textImg.zone.ZoneJeuImg;

public class LectureEcriture extends JFrame {


	/**
	 * Noise strings of the board: filled from a loaded archive and written back as bruit tags on
	 * save.
	 */
	Vector bruit = null;

	ZoneJeuImg zonedejeu = null;

	/**
	 * Board size in pixels; it comes from the parsed taille tag and must be set before
	 * sauve(String), which reads its width and height.
	 */
	Dimension taille;

	String info;
	String infoHtml;

	/**
	 * Path of the last archive chosen for loading; sauve() writes back to it.
	 */
	String nomOuvrir;

	/**
	 * Set to false by a successful save; quitte() offers to save only while it is true and the
	 * zone holds components.
	 */
	boolean modif = false;


	public Vector getBruit() {
		if (bruit == null) {
			bruit = new Vector();
		}
		return bruit;
	}

	public Dimension getTaille() {
		return taille;
	}

	public void setTaille(Dimension taille) {
		this.taille = taille;
	}

	public String getInfo() {
		if (info == null) {
			info = new String();
		}
		return info;
	}

	public void setInfo(String s) {
		info = s;
	}

	public void setInfoHtml(String s) {
		infoHtml = s;
	}

	public String getInfoHtml() {
		return infoHtml;
	}

	/**
	 * FenetrePrincipale overrides this getter, so in that window every method here works on its
	 * ZoneJeu.
	 */
	public ZoneJeuImg getZonedejeu() {
		if (zonedejeu == null) {
			zonedejeu = new ZoneJeuImg(this.getThis());
		}
		return zonedejeu;
	}

	public String getNomFond() {
		String nomFond = null;

		JFileChooser choix = new JFileChooser();

		// The first filter of a new JFileChooser is the accept-all one; removing it leaves only
		// the image filter to choose.
		choix.removeChoosableFileFilter(choix.getChoosableFileFilters()[0]);

		choix.setFileFilter(new MonFiltreImg());

		int retour;

		retour = choix.showDialog(null, "Chargement de l'image du fond");

		if (retour == JFileChooser.APPROVE_OPTION) {
			nomFond = choix.getSelectedFile().getPath();
		}
		return nomFond;
	}

	/**
	 * Returns null on cancel; otherwise the extension is added when absent, so a chosen name
	 * plateau becomes plateau.TxtImg while plateau.TxtImg stays as it is.
	 */
	public String getNomSauve() {
		String nomSauve = null;

		String ext = new String(".TxtImg");

		JFileChooser choix = new JFileChooser();

		choix.setFileFilter(new MonFiltreSauvegarde());

		int retour = choix.showSaveDialog(this);

		if (retour == JFileChooser.APPROVE_OPTION) {
			nomSauve = choix.getSelectedFile().getPath();
			if (!nomSauve.endsWith(ext)) {
				nomSauve = nomSauve + ext;
			}
		}
		return nomSauve;
	}

	public String getNomOuvrir() {
		return nomOuvrir;
	}

	public void setNomOuvrir(String s) {
		nomOuvrir = s;
	}

	/**
	 * Returns null when the dialog is cancelled, or when opening or parsing fails after the
	 * failure is shown in a dialog; the chosen path is recorded before parsing starts.
	 */
	public Parser getParser(ArchZip archZip) {
		try {
			JFileChooser choix = new JFileChooser();
			choix.removeChoosableFileFilter(choix.getChoosableFileFilters()[0]);
			choix.setFileFilter(new MonFiltreSauvegarde());
			int retour;
			retour = choix.showDialog(null, "Chargement  du fond");

			if (retour != JFileChooser.APPROVE_OPTION) {
				return null;
			}
			File fichier = choix.getSelectedFile();

			this.setNomOuvrir(fichier.getPath());

			archZip.setFile(fichier);

			InputStream fis = archZip.getInputStreamXml();


			SAXParserFactory spf = SAXParserFactory.newInstance();

			// pas de résolution d'entités externes dans le fichier chargé
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			SAXParser parser = spf.newSAXParser();

			Parser gestion = new Parser();

			// The handler only collects values during the parse; callers read them through its
			// getters once this returns.
			parser.parse(fis, gestion);

			return gestion;

		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "LectureEcriture fct getParser "
					+ e, "Erreur", JOptionPane.WARNING_MESSAGE);
		}
		return null;
	}



	public boolean sauve() {
		// Writes back to the last opened path; with none opened, a name is asked.
		if (this.getNomOuvrir() == null) {
			return sauveSous();
		}
		return sauve(this.getNomOuvrir());
	}

	public boolean sauveSous() {
		String nomSauve = this.getNomSauve();

		if (nomSauve != null) {
			return this.sauve(nomSauve);
		}
		return false;
	}

	public boolean sauve(String nomSauve) {

		ArchZip archiveZip = new ArchZip();

		Component[] composant = getZonedejeu().getComponents();

		// A null name writes nothing and returns false, as a failed save does.
		if (nomSauve != null) {

			try {
				// Images go into the archive before any XML text. ImgFon extends Cible, so the
				// second test excludes it and each component is added once, under its own kind.
				for (int h = 0; h < composant.length; h++) {
					if (composant[h] instanceof ImgFon) {
						archiveZip.addImgFon(((ImgFon) composant[h]).getImg());
					}
					if (composant[h] instanceof Cible
							&& !(composant[h] instanceof ImgFon)) {
						archiveZip.addImgCible(((Cible) composant[h]).getImg());
					}
				}

				archiveZip
						.addTxtXml("<?xml version=\"1.0\" encoding=\"iso-8859-1\" ?> ");

				archiveZip.addTxtXml("<plateau>");

				archiveZip.addTxtXml("<taille largeur= \""
						+ getTaille().width + "\" hauteur= \""
						+ getTaille().height + "\" />");

				// From the bottom component up: loading adds each one on top, so the stacking
				// order comes back as it was saved.
				for (int h = composant.length - 1; h >= 0; h--) {
					// This test also matches ImgFon, so backgrounds and targets both write their
					// own tag through the overriding getTagXml().
					if (composant[h] instanceof Cible) {
						archiveZip.addTxtXml(((Cible) composant[h]).getTagXml());
					}
				}

				if (getBruit().size() > 0) {

					for (int h = 0; h < getBruit().size(); h++) {
						archiveZip.addTxtXml("<bruit texte=\""
								+ Cible.echappeXml((String) getBruit().elementAt(h)) + "\"/>");
					}
				}

				// The info line and the info.txt contents are written only when the info text is
				// non-empty.
				if (getInfo().length() > 0) {

					archiveZip.addTxtXml("<info nom=\"info.txt\"/>");

					archiveZip.setInfo(this.getInfo());
				}

				archiveZip.addTxtXml("</plateau>");

				archiveZip.createZip(new File(nomSauve));

			} catch (Exception e) {
				JOptionPane.showMessageDialog(this,
						"LectureEcriture fct sauve " + e, "Erreur",
						JOptionPane.WARNING_MESSAGE);
				return false;

			}
		} else {
			return false;
		}

		// Reached only after the zip was written, so a failed save leaves the modif flag as it
		// was.
		this.setModif(false);

		return true;
	}

	public void quitte() {

		if (getZonedejeu().getComponents().length != 0 && this.getModif()) {

			int reponse;



			reponse = JOptionPane.showConfirmDialog(null,
					"voulez vous sauvegarder ?");

			// OK_OPTION has the same value as YES_OPTION, so this is the Yes answer. The window
			// closes only once the board is saved.
			if (reponse == JOptionPane.OK_OPTION && sauve()) {
				this.setVisible(false);
				this.dispose();
			}

			// Any other answer, such as Cancel or closing the dialog, leaves the window open.
			if (reponse == JOptionPane.NO_OPTION) {
				this.setVisible(false);
				this.dispose();
			}
		}

		else {
			this.setVisible(false);
			this.dispose();
		}
	}

	public LectureEcriture getThis() {
		return this;
	}


	/**
	 * Sizes the zone from the parsed dimension before adding pieces, then adds a background piece
	 * for each img entry, three vector places apiece. A failing entry stops the loop and shows a
	 * dialog, and the pieces already added stay in place.
	 */
	public void getFon(Parser param, ArchZip archZip) {
		try {

			getZonedejeu().setPreferredSize(param.getDimension());
			getZonedejeu().revalidate();

			setTaille(param.getDimension());

			Vector vecImg = param.getVectorImg();

			// chaque image occupe 3 entrées : nom, posx, posy
			for (int w = 0; w < vecImg.size(); w = w + 3) {

				String nomImg = (String) vecImg.elementAt(w);

				ImgFon imgFon = new ImgFon(this.getZonedejeu());

				imgFon.setImg(archZip.getImg(nomImg));


				// The name loses everything up to and including its first separator: with / as
				// separator, imgFon/ciel.png gives 6, so i becomes 7 and the name ciel.png; a name
				// with no separator gives -1, so i becomes 0 and the name stays whole.
				int i = nomImg.indexOf(File.separatorChar);

				i++;

				nomImg = nomImg.substring(i, nomImg.length());

				imgFon.setNomImg(nomImg);

				imgFon.x = Integer
						.parseInt((String) vecImg.elementAt(w + 1));

				imgFon.y = Integer
						.parseInt((String) vecImg.elementAt(w + 2));

				getZonedejeu().add(imgFon);

			}

		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,
					"LectureEcriture fct getFon " + e, "Erreur",
					JOptionPane.WARNING_MESSAGE);
		}
		getZonedejeu().revalidate();

	}

	/**
	 * Adds a text target for each cible entry, four vector places apiece, trimming names as
	 * getFon() does. It then reads the plain and HTML info text from the archive when the parsed
	 * info name is non-empty, and appends the noise strings to the list getBruit() returns.
	 */
	public void getFonCibleText(Parser param, ArchZip archZip) {

		Vector cibleImg = param.getVectorCible();



		try {


			for (int w = 0; w < cibleImg.size(); w = w + 4) {

				String nomImg = (String) cibleImg.elementAt(w);

				TextCible Motif = new TextCible(this.getZonedejeu());

				Motif.setImg(archZip.getImg(nomImg));


				int i = nomImg.indexOf(File.separatorChar);

				i++;

				nomImg = nomImg.substring(i, nomImg.length());

				Motif.setNomImg(nomImg);


				Motif.x = Integer.parseInt((String) cibleImg
						.elementAt(w + 1));


				Motif.y = Integer.parseInt((String) cibleImg
						.elementAt(w + 2));


				// The fourth entry is the answer text that testString() compares against.
				Motif.setText((String) cibleImg.elementAt(w + 3));

				getZonedejeu().add(Motif);
			}


			if (param.getInfo().length() > 0) {

				setInfo(archZip.getFichierInfo(param.getInfo()));

				this.setInfoHtml( archZip.getFichierInfoHtml( param.getInfo() ) );
			}

			if (param.getVectorBruit().size() > 0) {
				for (int h = 0; h < param.getVectorBruit().size(); h++) {
					String s = (String) param.getVectorBruit().elementAt(h);
					getBruit().addElement(s);
				}
			}


		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,
					"LectureEcriture fct getFonCibleText  " + e, "Erreur",
					JOptionPane.WARNING_MESSAGE);
		}
		getZonedejeu().revalidate();

	}

	public void setModif(boolean modif1) {
		modif = modif1;
	}

	public boolean getModif() {
		return modif;
	}

}
