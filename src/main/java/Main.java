/*
 * Entry point: main only constructs a FenetrePrincipale and returns; the nested WindowAdapter
 * subclass prints a line when a window is closing.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import textImg.FenetrePrincipale;

public class Main 
{

	public static void main(String[] args) throws IOException 
	{
		new FenetrePrincipale();
	}

	static class EcouteurFermeture extends WindowAdapter
	{
		public void windowClosing(WindowEvent e)
		{
			System.out.println("test");
		}
	}
}
