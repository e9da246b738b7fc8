import java.awt.Window;

/**
 * Lance le programme dans son propre processus, puis le quitte comme un utilisateur : par Jeu >
 * Quitter ("menu") ou en fermant la fenêtre "Jeux" ("fermeture"). Le processus ne se termine que
 * si le programme le termine.
 */
public class Lanceur extends Utilisateur {

	public static void main(String[] args) throws Exception {
		Main.main(new String[0]);
		Window f = fenetre("Jeux");
		if (args[0].equals("menu")) {
			clique(f, "Quitter");
		} else {
			fermeFenetre(f);
		}
	}
}
