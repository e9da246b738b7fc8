/*
 * Loads a sound file fully into memory, then plays raw bytes through a SourceDataLine. The
 * constructor reads the file's AudioFormat first, and getSamples(stream) then sizes its byte array
 * from that format, so format must be set before that call. play streams any InputStream to a line
 * opened with the same format. main joins the two by wrapping the stored samples in a
 * ByteArrayInputStream.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

public class sound
  {	  
	  private AudioFormat format;
	  private byte[] samples;
	  
	  
	  public sound(String nomFichier)
	  {
		  try 
		  {
			// On recupere le fichier et son format
			  AudioInputStream stream = AudioSystem.getAudioInputStream(new File(nomFichier));
			  format = stream.getFormat();
		
			// On extrait les octets
			  samples = getSamples(stream);
			  stream.close();
			} 
		  catch (UnsupportedAudioFileException e) 
		  {
			  e.printStackTrace();
		  }
		 catch (IOException e) 
		 {
			 e.printStackTrace();
		 }
	  }
	  public byte[] getSamples()
	  {
		  return samples;
	  }
	  public byte[] getSamples(AudioInputStream stream)
	  {
		  // Frame count times frame size: 44100 frames of 4-byte frames give 176400 bytes. The
		  // product is cast to int, so it must fit in an int.
		  byte[] samples = new byte[(int)(stream.getFrameLength() * format.getFrameSize())];
		  DataInputStream is = new DataInputStream(stream);
		  try 
		  {
			is.readFully(samples);
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		return samples;
		  }
	  
	  
	  public void play (InputStream source) 
	  {
		  // tampon d'environ un dixième de seconde
		  int bufferLengthInBytes = format.getFrameSize() * Math.round(format.getSampleRate() / 10.0F);
		  byte[] buffer = new byte[bufferLengthInBytes];
		  SourceDataLine line;
		  
		  try 
		  {
			line = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format));
			line.open(format, bufferLengthInBytes);
		  }
		  catch (LineUnavailableException e) 
		  {
			e.printStackTrace();
			return;
		  }
		  
		  line.start();

		  int numBytesRead = 0;
		  try 
		  {
			  while (numBytesRead != -1) 
			  {
				numBytesRead = source.read(buffer, 0, buffer.length);
				if (numBytesRead != -1) 
				{
					line.write(buffer, 0, numBytesRead);
				}
			  }
		  } catch (IOException e) 
		  {
			e.printStackTrace();
		  }
		  
		  // drain blocks until the queued audio has played, so closing afterwards does not cut off
		  // the end.
		  line.drain();
		  line.close();
	  }
	  public static void main (String[] args) 
	  {
		 sound lsound = new sound(args.length > 0 ? args[0] : "C:\\WINDOWS\\Bureau\\Jeu\\Tada.wav"); 
		 lsound.play (new ByteArrayInputStream(lsound.getSamples()));
		 System.exit(0); 
	  }

  
  }
