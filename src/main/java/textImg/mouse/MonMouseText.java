/*
 * Text-assignment mode: a press selects the target under the pointer, prompts for its text, stores
 * it and marks the target as answered; cancelling leaves it unchanged, and an empty entry becomes
 * four question marks.
 */
package textImg.mouse;

import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import textImg.TextCible;
import textImg.zone.Zone;

public class MonMouseText extends MonMouse {

	public MonMouseText(Zone zonedejeu) {
		super(zonedejeu);
	}

	/**
	 * Empty, so targets cannot be moved in this mode.
	 */
	public void mouseDragged(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if (zonedejeu.getCible() != null) {
			String s = JOptionPane
					.showInputDialog("texte associé a L'image ?");
			if (s != null) {
				if (s.length() == 0) {
					s = "????";
				}
				((TextCible) zonedejeu.getCible()).setText(s);
				((TextCible) zonedejeu.getCible()).setReponce(true);
				zonedejeu.repaint();
			}
		}
	}
}
