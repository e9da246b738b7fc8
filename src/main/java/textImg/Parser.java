/*
 * SAX handler that turns a board's XML into flat lists and single values: img tags add three
 * strings and cible tags four, in attribute order, and bruit adds one text. The taille and info
 * tags set the size and the info file name, read through the getters after parsing.
 */
package textImg;

import java.awt.Dimension;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class Parser extends DefaultHandler{

	Vector img=new Vector();
	
	Vector cible=new Vector();
	
	Vector bruit=new Vector();
	
	String info;
		
	Dimension taille;


	public void startElement(String nameSpace,
							 String localName,
							 String qName,
							 Attributes atts)
							 {

		// A missing or non-numeric largeur or hauteur makes parseInt throw out of the parse; with
		// no taille tag, getDimension() returns null.
		if( qName.equals("taille") ){
			taille=new Dimension  
			( 
			Integer.parseInt(atts.getValue("largeur")),
			Integer.parseInt(atts.getValue("hauteur"))
			);
		}	
					 
		if( qName.equals("img") ){
			
		 	// An absent attribute adds null, so each entry still keeps its three places.
		 	String b1 = (atts.getValue("nom"));
			img.add(b1);
			
		 	String b2 = (atts.getValue("posx"));
			img.add(b2);
			
		 	String b3 = (atts.getValue("posy"));
			img.add(b3);
		}
		
		if( qName.equals("cible") ){
			
			
		 	String b1 = (atts.getValue("nom"));
			cible.add(b1);
			
		 	String b2 = (atts.getValue("posx"));
			cible.add(b2);
			
		 	String b3 = (atts.getValue("posy"));
			cible.add(b3);
			
		 	String b4 = (atts.getValue("texte"));
			cible.add(b4);
		}	
			
		if( qName.equals("bruit") ){
		 	String b = (atts.getValue("texte"));
			bruit.add(b);
		}
		
		if( qName.equals("info") ){
		 	info = (atts.getValue("nom"));			
		}	
		
		}
 
 	public Vector getVectorImg(){
		return img;
	}
	
	public Vector getVectorCible(){
		return cible;
	}
	
	public Vector getVectorBruit(){
		return bruit;	
	}
	
	public Dimension getDimension(){
		return taille;
	}
	
	/**
	 * Returns an empty string when no info tag was seen; callers test its length.
	 */
	public String getInfo(){
		if( info==null ){
			info=new String();	
		}
		return info;
	}
 
}
