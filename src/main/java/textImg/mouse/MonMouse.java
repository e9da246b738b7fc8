/*
 * Base mouse handler for an editing zone: a press marks the owning window modified and selects the
 * target found under the pointer, and a drag moves that selected target to the pointer and
 * repaints. Other mouse events do nothing; subclasses reuse the press selection.
 */
package textImg.mouse;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;

import textImg.Cible;
import textImg.zone.Zone;

public class MonMouse extends MouseMotionAdapter implements MouseListener {

	Zone zonedejeu = null;
	Cible c = null;

	public MonMouse(Zone zonedejeu) {
		super();
		this.zonedejeu = zonedejeu;
	}

	public void mouseDragged(MouseEvent e) {
		if (zonedejeu.getCible() != null) {
			zonedejeu.getFenetre().setModif(true);
			zonedejeu.getCible().x = e.getX();
			zonedejeu.getCible().y = e.getY();
			zonedejeu.repaint();
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		zonedejeu.getFenetre().setModif(true);
		zonedejeu.setCible(zonedejeu.chercherCible(e.getX(), e.getY()));
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
