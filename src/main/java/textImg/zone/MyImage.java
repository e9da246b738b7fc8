/*
 * An ImageIcon that also carries a file name and can be built from an image, bytes, a path or a
 * stream. read decodes with ImageIO, write always encodes PNG, and setNom gives the name a "png"
 * extension to match, which ArchZip uses as the entry name.
 */
package textImg.zone;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class MyImage extends ImageIcon {
	
	String nom = null;
	
	public MyImage ( ){
		super();
	}
	
	public MyImage ( ImageIcon img){
		this ( img.getImage());
	}
	
	public MyImage ( Image img){
		super ( img);
	}
	
	public MyImage ( byte [] b){
		super ( b);      
	}
	
	public MyImage ( String nomImg){
		ImageIcon img;
		File fichier = new File ( nomImg);
		
		// A path naming a regular file is loaded through Toolkit; any other path is looked up as a
		// classpath resource.
		if ( fichier.isFile())
			img = new ImageIcon ( Toolkit.getDefaultToolkit().getImage(nomImg));
		else
			img = new ImageIcon ( getClass().getResource(nomImg));
		
		setNom ( fichier.getName ());
		setImage ( img.getImage());
	}
	
	public MyImage ( InputStream in) throws IOException{
		read( in);
	}
	
	public void write ( OutputStream out) throws IOException{
	    BufferedImage bi =
	      new BufferedImage ( getIconWidth(),
	                          getIconHeight(),
	                          BufferedImage.TYPE_INT_ARGB);
	  
	    Graphics2D g = bi.createGraphics();
	    g.drawImage ( getImage(), 0, 0, null);
	    g.dispose();
	  
	    ImageIO.write ( bi, "png", out);
	  }
	  
	public void read ( InputStream in) throws IOException{
	    setImage ( ImageIO.read ( in));
	}
	
	public void setNom ( String nomImg){
		// The last three characters become "png": "fond.gif" gives "fond.png"; a name shorter than
		// three characters throws StringIndexOutOfBoundsException.
		nom = nomImg.substring(0, nomImg.length()-3) + "png";
	}
	
	public String getNom (){
		return nom;
	}
}
