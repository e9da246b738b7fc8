package textImg;

import java.awt.Dimension;
import java.awt.Graphics;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JPanel;

import textImg.zone.MyImage;

public class Cible extends JComponent 
{
	MyImage img;
	JPanel zonedejeu;
	/**
	 * These fields, not the Swing bounds, are what getX, getY, contains and the XML tag use.
	 */
	public int x =0;
	public int y =0;
	public Cible(JPanel zonedejeu)
	{
		this.zonedejeu = zonedejeu;
	}
	public void setNomImg(String nom)
	{
		// img must have been set through setImg before this is called.
		img.setNom(nom);
	}
	public String getNomImg()
	{
		return img.getNom();
	}
	public String getNomImgXml()
	{
		return "imgCible" + File.separatorChar + getNomImg();
	}
	public MyImage getImg()
	{
		return img;
	}
	public void setImg(MyImage img)
	{
		this.img = img;
		// Square size taken from the play area width, and at least the image size, which the
		// play area may not have yet while a board is loading.
		int cote = Math.max(zonedejeu.getWidth(), Math.max(img.getIconWidth(), img.getIconHeight()));
		this.setSize(new Dimension(cote,cote));
		this.revalidate();
	}
	public boolean contains(int x, int y) 
	{
		boolean result = false;
		if(isX(x) && isY(y))
		{
			result = true;
		}
		return result;
    }
	public boolean isX(int x)
	{
		boolean result = false;
		// Bounds are exclusive on both sides: with x=10 and a 20-wide image, only 11 to 29 hit.
		// getImg must not be null.
		if(x>this.x && x<(this.x + getImg().getIconWidth()))
		{
			result = true;
		}
		return result;
	}
	public boolean isY(int y)
	{
		boolean result = false;
		if(y>this.y && y<(this.y + getImg().getIconHeight()))
		{
			result = true;
		}
		return result;
	}
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	protected void paintComponent(Graphics g)
	{
		g.drawImage(getImg().getImage(),0,0,this);//dessin de l'icone dans le Graphics2D
	}
	public int getX()
	{
		return x;
	}
	public int getY()
	{
		return y;
	}
	public String getTagXml()
	{
		//###.xml	  <cible nom= "fichier.png" posx="0" posy= "155" texte ="????" />
		String result = new String("<cible nom= \"" + echappeXml(getNomImgXml()) + "\" posx=\"" + getX() + "\" posy= \"" + getY() + "\" texte =\"????\" />");
		return result;
	}
	/**
	 * Text for an XML attribute: & < > " and every character past ISO-8859-1, which the file
	 * declares, become character references, e.g. "b\u0153uf & co" gives "b&#339;uf &#38; co".
	 */
	public static String echappeXml(String s)
	{
		StringBuffer res = new StringBuffer();
		for (int i = 0; i < s.length(); i = s.offsetByCodePoints(i, 1))
		{
			int c = s.codePointAt(i);
			if (c == '&' || c == '<' || c == '>' || c == '"' || c > 0xFF)
				res.append("&#" + c + ";");
			else
				res.append((char) c);
		}
		return res.toString();
	}
}
