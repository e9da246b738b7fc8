/*
 * Text editing panel that installs MonMouseText and finds the first TextCible child, in index
 * order, containing the point.
 */
package textImg.zone;

import textImg.Cible;
import textImg.EditionText;
import textImg.TextCible;
import textImg.mouse.MonMouseText;

public class ZoneJeuText extends ZoneJeuImg{
	
	Cible c = null;
	
	public ZoneJeuText ( EditionText f) {
		super ( f);
	}
	
	public void initialize ( ){
		MonMouseText moTxt = new MonMouseText ( this);
		addMouseMotionListener ( moTxt);
		addMouseListener ( moTxt);
	}
	
	public Cible chercherCible(int x, int y) {
		for ( int i = 0 ; i < getComponentCount() ; i++){
			if ( getComponent(i) instanceof TextCible){
				c = (TextCible)getComponent(i);
				if ( c.contains ( x, y))
					return c;
			}
		}
		return null;
	}
}
