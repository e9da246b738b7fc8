package textImg;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

/**
 * A bis menu action. The menu item is added to its name. The menu item provides the action
 * listener when its time for us to perform the action.
 */
public class BisAction extends AbstractAction {
	private JMenuItem item = null;

	public BisAction() {
		super("bis ...");
		// disable by default ... updater will enable.
		setEnabled(false);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Replays the last chosen item by posting a mouse release with that item as source. item
		// is null until setMenuItem, and the action stays disabled until then.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new MouseEvent(item, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false));	
	}

	/**
	 * Sets the menu item used to perform the action and at the same time 
	 * transforming this action's name.
	 * 
	 * @param item
	 *            The item to set.
	 */
	public void setMenuItem(JMenuItem item) {
		this.item = item;
		if (!isEnabled())
			setEnabled(true);
		// The label follows the last used item, e.g. "bis Ouvrir".
		putValue(AbstractAction.NAME, "bis " + this.item.getText());
	}
}
