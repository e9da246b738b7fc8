/*
 * Gathers background images, target images, XML text and an info string, then writes them into a
 * zip archive. Each image becomes one PNG entry under "imgFon" or "imgCible", the XML text goes in
 * "jeuTxtImg.xml", and "info.txt" is added when the info text is not empty. createZip builds a new
 * archive and drives the progress bar of a lazily created DialCopieLecture. updateZip copies an
 * existing archive into a temporary file, appends the images and XML, then replaces the original.
 * The read methods use the archive opened by setFile, so setFile must be called before any of
 * them.
 */
package textImg.zip;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import textImg.dialog.DialCopieLecture;
import textImg.zone.MyImage;

public class ArchZip {
  
	Vector imgFon = new Vector();
	Vector imgCible = new Vector();
	Vector textXml = new Vector();

	ZipFile zip;
	String info ;
	DialCopieLecture dialog;
	
	/**
	 * @param file
	 *             Mise à jour du fichier
	 * @throws IOException
	 */
	private void updateZip ( File file) throws IOException{
		
		// The new archive is built beside the old one, e.g. "jeu.zip" gives "jeu.zip.tmp.zip", so
		// the source stays readable while it is copied.
		File tmp = new File (file.getPath() + ".tmp.zip");
		ZipOutputStream zou = updateZipCopie (file, tmp);
		
		// écriture des images
		copieImg(zou);
	  
		// écriture du fichier xml
		ecrireXml( zou);
		
		// Closing writes the zip directory; the original is deleted and replaced only after the
		// temporary archive is complete.
		zou.close();
		file.delete();
		tmp.renameTo(file);
	}
	
	/** 
	 * @param source
	 * @param dest
	 * @return
	 * @throws IOException
	 *             Copie des données d'une archive dans un autre
	 */
	private ZipOutputStream updateZipCopie ( File source, File dest) throws IOException{
		// Copies the source entries into dest and returns the output stream still open, so the
		// caller can append entries and must close it.
		ZipInputStream zis = new ZipInputStream ( new FileInputStream ( source));
	    ZipOutputStream zou = new ZipOutputStream ( new FileOutputStream ( dest));
	    int octetLu;
	    byte [] b = new byte [ 4096];
	    ZipEntry ze = zis.getNextEntry();
	    
	    while ( ze != null){
	    	zou.putNextEntry(ze);
	    	while (( octetLu = zis.read(b)) > 0){
	    		zou.write( b, 0, octetLu);
	    	}
	    	zou.closeEntry();
	    	zis.closeEntry();
	    	ze = zis.getNextEntry();
	    	// A following "jeuTxtImg.xml" entry is skipped because ecrireXml writes a new one, and
	    	// ZipOutputStream refuses a second entry of the same name.
	    	if ( ze != null && ze.getName().equals("jeuTxtImg.xml")){
	    		ze = zis.getNextEntry();
	    	}
	    }
		zis.close();
		return zou;
	}
	
	public void setFile ( File file) throws IOException{
		// Opens the archive read by getInputStreamXml, getImg and the getFichierInfo methods; a
		// file that is not a zip makes the ZipFile constructor throw.
		zip = new ZipFile ( file , ZipFile.OPEN_READ);
	}
	
	public InputStream getInputStreamXml() throws IOException{
    	ZipEntry ze = zip.getEntry("jeuTxtImg.xml");
 		return zip.getInputStream(ze);
    }
	
	public void addImgFon ( MyImage img){
		imgFon.add ( img);
	}
	
	public void addTxtXml ( String txt){
		textXml.add ( txt);
	}
	
	private Vector getTxtXml (){
		return textXml;
	}
	
	public void addImgCible ( MyImage img){
		imgCible.add ( img);
	}
	
	public ArchZip (){
		
	}
	
	private Vector getImgFon (){
		return imgFon;
	}
	
	private Vector getImgCible (){
		return imgCible;
	}
	
	private String getInfo(){
		if ( info == null){
			info = new String ();
		}
		return info ;
	}
	
	public void setInfo ( String s){
		info = s;
	}
	
	
	/**
	 * @param aF
	 * @throws IOException
	 *             Création des fichiers d'un projet dans le fichier Zip
	 */
	public void createZip ( File aF) throws IOException{
	  
		// One step per image, plus one for the XML and one for the info file: 3 background and 2
		// target images give a maximum of 7, reached after the five image steps in copieImg and
		// the two steps below.
		getdialog().getProgressBar().setMinimum(0);
		getdialog().getProgressBar().setMaximum(getImgFon().size()+getImgCible().size()+2);
		getdialog().getProgressBar().setValue(0);
		getdialog().repaint();
		ZipOutputStream zou = new ZipOutputStream ( new FileOutputStream ( aF));
		  
		// écriture des images
		copieImg(zou);
	  
		getdialog().getProgressBar().setValue(getdialog().getProgressBar().getValue() + 1);
		// écriture du fichier xml
		ecrireXml( zou);
		
		getdialog().getProgressBar().setValue(getdialog().getProgressBar().getValue() + 1);
		ecrireInfo( zou);
		
		zou.close();
	  }
	
		/**
	   * @param zou
	   * @throws IOException
	   *             Ecriture des images de fond et des images de la cible
	   */
		private void copieImg ( ZipOutputStream zou) throws IOException{

			  // Each image advances the shared progress bar by one before it is written, whether
			  // or not the write succeeds.
			  MyImage img;
			  if ( getImgFon().size() > 0){
				 for ( int i = 0 ; i < getImgFon().size() ; i++){
					 getdialog().getProgressBar().setValue(getdialog().getProgressBar().getValue() + 1);
					 getdialog().getProgressBar().repaint();
					 img = (MyImage)getImgFon().elementAt ( i);
					 try{
							 copieImg ( zou, img, "imgFon");
					 }
					 catch ( ZipException aZip){
						 // entrée déjà présente dans l'archive : ignorée
					 }
				 }
			  }
			  if ( getImgCible().size() > 0){
				 for ( int i = 0 ; i < getImgCible().size() ; i++){
					 getdialog().getProgressBar().setValue(getdialog().getProgressBar().getValue() + 1);
					 getdialog().getProgressBar().repaint();

					 img = (MyImage)getImgCible().elementAt ( i);
					 try{
							 copieImg ( zou, img, "imgCible");
					 }
					 catch ( ZipException err){
						 // entrée déjà présente dans l'archive : ignorée
					 }
				 }
			  }
			  // The dialog is hidden once the images are written, before createZip writes the XML
			  // and info entries.
			  getdialog().setVisible(false);
		  }
		
	  public MyImage getImg ( String nomImage) throws IOException{
	    
		  ZipEntry entry = zip.getEntry ( nomImage);
		  if ( entry == null)
			  JOptionPane.showMessageDialog ( new JFrame(),"ArchZip fct getFonCibleText getImg(String nom) ",
	    			"Erreur", JOptionPane.WARNING_MESSAGE);
		  InputStream in = zip.getInputStream( entry);
		  // MyImage decodes the stream with ImageIO inside its constructor, so the stream can be
		  // closed right after.
		  MyImage img = new MyImage (in);
		  in.close();
		  return img;
	  }

	 /**
	 * @param zou
	 * @return
	 * @throws IOException
	 *             Ecriture du fichier xml 
	 */
	public boolean ecrireXml( ZipOutputStream zou) throws IOException{
	    // writeBytes keeps only the low eight bits of each char, so text beyond ISO-8859-1 does
	    // not survive.
	    DataOutputStream out = new DataOutputStream ( new BufferedOutputStream ( zou));
		zou.putNextEntry( new ZipEntry ( "jeuTxtImg.xml"));
		if ( this.getTxtXml().size() != 0 || this.getTxtXml() != null){
			for ( int i = 0 ; i < this.getTxtXml().size() ; i++)
				out.writeBytes((String)getTxtXml().elementAt(i));
			// The flush moves buffered bytes into the entry; the entry itself stays open until the
			// next putNextEntry or close on zou.
			out.flush();
			return true;
		}
	    return false;
	}
	  
	/**
	 * @param zou
	 * @param img
	 * @param rep
	 * @return
	 * @throws IOException
	 *             Ecriture d'une image dans le fichier zip
	 */
	public boolean copieImg ( ZipOutputStream zou, MyImage img, String rep) throws IOException{
	    // Entries go under rep with the platform separator, e.g. "imgFon" and "fond.png" give
	    // "imgFon/fond.png" on Unix.
	    ZipEntry ze = new ZipEntry ( rep + File.separatorChar +img.getNom());
		zou.putNextEntry( ze);
		// The image is re-encoded as PNG straight into the entry, whatever format it was loaded
		// from.
		img.write( zou);
		zou.flush();
		zou.closeEntry();
		return true;
	}
	  
	/**
	 * @param zou
	 * @return
	 * @throws IOException
	 *             Ecire un fichier info.txt
	 */
	public boolean ecrireInfo( ZipOutputStream zou) throws IOException{
		// Nothing is written when the info text is empty or was never set, yet the result is true
		// in both cases.
		if ( getInfo().length() > 0){
			DataOutputStream out = new DataOutputStream ( new BufferedOutputStream ( zou));
			zou.putNextEntry( new ZipEntry ( "info.txt"));
			// windows-1252 reads ISO-8859-1 text alike and also holds "\u0153", as in "c\u0153ur".
			out.write(getInfo().getBytes( "windows-1252"));
			out.flush();
		}
	    return true;
	}
	  
	/**
	 * Every line is followed by "<br>", e.g. "a\nb" gives "<html>a<br>b<br></html>". Bytes are
	 * decoded as windows-1252, as ecrireInfo writes them.
	 */
	public String getFichierInfoHtml ( String nomFichier) throws IOException{
		ZipEntry entry = zip.getEntry ( nomFichier);
		  if ( entry == null)
			  JOptionPane.showMessageDialog ( new JFrame(),"ArchZip getFichierInfo(String nom) ",
	    			"Erreur", JOptionPane.WARNING_MESSAGE);
	    InputStream in = zip.getInputStream( entry);
	    String s ;
	    String res = new String( "<html>");
	    BufferedReader inp = new BufferedReader ( new InputStreamReader ( in, "windows-1252"));
		  while (( s = inp.readLine()) != null){
			  res += s+"<br>";
		  }
	    res += "</html>";
	    inp.close();
	    return res;
	}
	
	
	public String getFichierInfo ( String nomFichier) throws IOException{
	    
		  ZipEntry entry = zip.getEntry ( nomFichier);
		  if ( entry == null)
			  JOptionPane.showMessageDialog ( new JFrame(),"ArchZip getFichierInfo(String nom) ",
	    			"Erreur", JOptionPane.WARNING_MESSAGE);
	    InputStream in = zip.getInputStream( entry);
	    String s ;
	    String res = new String();
	    BufferedReader inp = new BufferedReader ( new InputStreamReader ( in, "windows-1252"));
		  // readLine strips line ends and each line gets "\n" back, so stored "\r\n" ends become
		  // "\n" and a non-empty entry always ends with one.
		  while (( s = inp.readLine()) != null){
			  res += s + "\n";
		  }
	    inp.close();
	    return res;
	}

	public DialCopieLecture getdialog() {
		if ( dialog == null){
			dialog = new DialCopieLecture();
		}
		return dialog;
	}
}
