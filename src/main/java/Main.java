import java.io.IOException;

import textImg.FenetrePrincipale;

public class Main 
{

	public static void main(String[] args) throws IOException 
	{
		// Only the constructor call matters here; the local variable is never read afterwards.
		FenetrePrincipale appli = new FenetrePrincipale();
	}
}
