/*
 * Game panel whose initialize installs MonMouseJeu; ZoneJeuImg's constructor calls this override,
 * so MonMouse is not added here.
 */
package textImg.zone;

import java.awt.image.BufferedImage;

import textImg.Cible;
import textImg.FenetrePrincipale;
import textImg.TextCible;
import textImg.mouse.MonMouseJeu;

public class ZoneJeu extends ZoneJeuImg{
	
	BufferedImage image;
	Cible c = null;
	public FenetrePrincipale f;
	
	public ZoneJeu ( FenetrePrincipale f){
		super ( f);
		this.f = f;
	}
	
	public void initialize ( ){
		MonMouseJeu moJeu = new MonMouseJeu ( this);
		addMouseMotionListener ( moJeu);
		addMouseListener ( moJeu);
	}
	
	public Cible chercherCible(int x, int y) {
		// getComponentAt returns the panel itself when no child is at the point, so only a
		// TextCible hit is returned.
		if (getComponentAt(x, y) instanceof TextCible){
			c = (TextCible)getComponentAt ( x, y);
			return c;
        }
		else
			return null;
	}
}
