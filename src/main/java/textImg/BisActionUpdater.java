package textImg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * A listener class, when added to a menu item, informs the bis action which item
 * is its current most valued target.
 */
public class BisActionUpdater implements ActionListener {
	private BisAction bisAction = null;

	/**
	 * Initializes this class with the given bis action.
	 * 
	 * @param bisAction
	 *            The bis action to use.
	 */
	public BisActionUpdater(BisAction bisAction) {
		this.bisAction = bisAction;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// The source is always an item this listener was attached to by BisActionInstaller, so the
		// cast holds.
		bisAction.setMenuItem((JMenuItem) e.getSource());
	}
}
