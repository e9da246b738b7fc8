/*
 * Panel that returns the first child in index order, other than an ImgFon, whose contains accepts
 * the point, cast to Cible.
 */
package textImg.zone;

import java.awt.image.BufferedImage;

import textImg.Cible;
import textImg.ImgFon;
import textImg.LectureEcriture;

public class ZoneJeuCible extends ZoneJeuImg{
	
	BufferedImage image;
	Cible c = null;

	public ZoneJeuCible(LectureEcriture f) {
		super ( f);
	}
	
	public Cible chercherCible(int x, int y) {
		for ( int i = 0 ; i < getComponentCount() ; i++){
			if ( !(getComponent(i) instanceof ImgFon)){
				if ( getComponent(i).contains(x, y)){
					return (Cible)getComponent(i);
				}
			}
		}
		return null;
	}
}
