/*
 * Operations the game panels share: setting an image, adding, finding and tracking targets, and
 * reaching their window.
 */
package textImg.zone;

import java.awt.image.BufferedImage;

import textImg.Cible;
import textImg.LectureEcriture;

public interface Zone{
	public abstract void SetImg(BufferedImage img);
	public void add ( Cible aC);
	public Cible getCible ( );
	public void setCible ( Cible aC );
	public Cible chercherCible ( int x , int y);
	public void repaint();
	public LectureEcriture getFenetre();
}
