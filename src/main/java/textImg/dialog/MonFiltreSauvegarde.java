package textImg.dialog;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre des sélecteurs de plateaux : les dossiers et les fichiers ".TxtImg".
 */
public class MonFiltreSauvegarde extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().endsWith(".TxtImg");
	}

	public String getDescription() {
		return "Plateaux (*.TxtImg)";
	}
}
