/*
 * Base panel with no layout manager whose constructors call initialize, which subclasses override
 * to install their own mouse listener in place of MonMouse.
 */
package textImg.zone;

import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import textImg.Cible;
import textImg.ImgFon;
import textImg.LectureEcriture;
import textImg.mouse.MonMouse;

public class ZoneJeuImg extends JPanel implements Zone{
	
	BufferedImage image;
	public Cible c = null;
	LectureEcriture f;
	
	public ZoneJeuImg ( LectureEcriture f){
		setLayout ( null);
		this.f = f;
		initialize ( );
	}

	public ZoneJeuImg ( ){
		setLayout ( null);
		initialize ( );
	}
	
	public void initialize ( ){
		MonMouse mouse = new MonMouse ( this);
		addMouseMotionListener ( mouse);
		addMouseListener ( mouse);
	}
	
	public void SetImg(BufferedImage img) {
		image = img;
	}

	public void add(Cible c) {
		// Index 0 puts the newest target at the top of the z-order, so it paints last and
		// getComponentAt finds it first.
		super.add( c, 0);    
	}

	public Cible getCible() {
		return c;
	}

	public void setCible(Cible c) {
		this.c = c;
	}
	
	public Cible chercherCible(int x, int y) {
		if (getComponentAt(x, y) instanceof ImgFon){
			c = (Cible)getComponentAt ( x, y);
			return c;
        }
		else
			return null;
	}
	
	public LectureEcriture getFenetre(){
		return f;
	}
}
