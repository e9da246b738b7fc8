/*
 * Game-mode mouse handling: a press made while any TextCible still lacks its answer selects the
 * target under the pointer and checks it against the string selected in the zone's list. A match
 * removes that string and selects the first remaining one. On release of a press made during play,
 * if every target is now answered, it shows either a congratulation or per-target error
 * statistics.
 */
package textImg.mouse;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;

import textImg.ImgFon;
import textImg.TextCible;
import textImg.dialog.AfficheSta;
import textImg.zone.Zone;
import textImg.zone.ZoneJeu;

public class MonMouseJeu extends MonMouse {

	/**
	 * Whether the last press came while the game was still on; only its release shows the result.
	 */
	boolean enJeu = false;

	public MonMouseJeu(Zone zonedejeu) {
		super(zonedejeu);
	}

	/**
	 * Empty, so targets cannot be moved during play.
	 */
	public void mouseDragged(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		// Recorded on each press, so a click after the game has ended shows no result again.
		enJeu = !finJeu();
		if (enJeu) {
			super.mousePressed(e);
			if (zonedejeu.getCible() != null
					&& zonedejeu.getCible() instanceof TextCible) {
				TextCible c = (TextCible) zonedejeu.getCible();
				JList liste = ((ZoneJeu) zonedejeu).f.getListe();
				if (c.testString((String) liste.getSelectedValue())) {
					DefaultListModel modelList = (DefaultListModel) liste
							.getModel();
					modelList.removeElement(liste.getSelectedValue());
					if (modelList.getSize() != 0) {
						liste.setSelectedIndex(0);
					}
					liste.revalidate();
					zonedejeu.repaint();
				}
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		// The result shows on release, so the press that completes the game triggers it, once.
		if (enJeu && this.finJeu()) {
			Vector infoSta = this.getSta();
			if (infoSta.size() == 0) {
				JOptionPane.showMessageDialog(new JFrame(),
						"pas mal je dirais meme bien ");
			} else {
				new AfficheSta(infoSta);
			}
		}
	}

	public boolean finJeu() {
		Component[] component = ((ZoneJeu) zonedejeu).getComponents();
		for (int i = 0; i < component.length; i++) {
			if (component[i] instanceof TextCible) {
				if (!((TextCible) component[i]).getReponce()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Pairs each non-ImgFon target's text with its non-null stats, the layout that AfficheSta
	 * reads two entries at a time.
	 */
	public Vector getSta() {
		Vector v = new Vector();
		Component[] component = ((ZoneJeu) zonedejeu).getComponents();
		for (int i = 0; i < component.length; i++) {
			if (component[i] instanceof TextCible
					&& !(component[i] instanceof ImgFon)) {
				if (((TextCible) component[i]).getSta() != null) {
					v.add(((TextCible) component[i]).getText());
					v.add(((TextCible) component[i]).getSta());
				}
			}
		}
		return v;
	}
}
