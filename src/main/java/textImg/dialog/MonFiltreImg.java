package textImg.dialog;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre des sélecteurs d'images : les dossiers et les images que le jeu lit (gif, jpg, jpeg, png).
 */
public class MonFiltreImg extends FileFilter {

	public boolean accept(File f) {
		String nom = f.getName().toLowerCase();
		return f.isDirectory() || nom.endsWith(".gif") || nom.endsWith(".jpg")
				|| nom.endsWith(".jpeg") || nom.endsWith(".png");
	}

	public String getDescription() {
		return "Images (*.gif, *.jpg, *.jpeg, *.png)";
	}
}
