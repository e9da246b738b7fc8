/*
 * Target piece holding an answer text: testString() marks it answered on an exact match, after
 * which it paints the text instead of its image; any other string is counted in a table.
 */
package textImg;

import java.awt.Font;
import java.awt.Graphics;
import java.util.Hashtable;

import javax.swing.JPanel;

public class TextCible extends Cible {

	boolean reponse = false;

	String text = null;

	/**
	 * Maps each wrong answer to its count, stored as a string; it stays null until the first wrong
	 * answer.
	 */
	Hashtable sta = null;

	public TextCible(JPanel pan) {
		super(pan);
	}

	public Hashtable getSta() {
		return sta;
	}

	public boolean getReponce() {
		return reponse;
	}

	public void setReponce(boolean par) {
		reponse = par;
	}

	protected void paintComponent(Graphics g) {

		if (this.getReponce()) {
			Font font = new Font(null, Font.BOLD, 20);
			g.setFont(font);
			// The baseline is placed at the icon's height: a 64-pixel-high icon puts the text
			// baseline at y = 64.
			g.drawString(this.getText(), 0, this.getImg().getIconHeight());

		} else {
			super.paintComponent(g);
		}
	}

	/**
	 * Defaults to ???? when no text was set.
	 */
	public String getText() {
		if (text == null) {
			text = new String("????");
		}
		return text;
	}

	public void setText(String s) {
		text = s;
	}

	public String getTagXml() {
		return new String("<cible nom= \"" + echappeXml(this.getNomImgXml()) + "\"" + " "
				+ "posx=\"" + this.getX() + "\"" + " " + "posy= \""
				+ this.getY() + "\"" + " " + "texte =\"" + echappeXml(this.getText())
				+ "\"" + " " + "/>");
	}

	public boolean testString(String s) {

		if (this.getText().equals(s)) {
			this.setReponce(true);
			return true;
		} else {

			if (this.getSta() == null) {
				sta = new Hashtable();
			}

			// compte les réponses erronées
			String nb = (String) sta.get(s);
			// A first wrong chat stores "1", and a second one turns it into "2".
			if (nb == null) {
				sta.put(s, "1");
			} else {
				sta.put(s, new Integer(Integer.parseInt(nb) + 1).toString());
			}
		}
		return false;
	}

}
