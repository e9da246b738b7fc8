import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Main$1 extends WindowAdapter
{
	/**
	 * Only prints a marker when a window close is requested; closing itself is neither blocked nor
	 * handled here.
	 */
	public void windowClosing(WindowEvent e)
	{
		System.out.println("test");
	}
}
