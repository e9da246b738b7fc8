/*
 * Background image piece: its name is stored under an imgFon folder, and it writes itself as an
 * img XML tag with its position.
 */
package textImg;

import java.io.File;

import javax.swing.JPanel;

public class ImgFon extends Cible {

	public ImgFon(JPanel pan) {
		super(pan);
	}

	public String getNomImgXml() {
		return "imgFon" + File.separatorChar + getNomImg();
	}

	public String getTagXml() {
		return new String("<img nom=\"" + echappeXml(getNomImgXml()) + "\" posx= \""
				+ this.getX() + "\" posy= \"" + this.getY() + "\" />");
	}

}
