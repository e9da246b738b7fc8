/*
 * Opens a non-modal dialog, owned by a fresh unshown frame, with a label above a progress bar in a
 * two-row grid, visible as soon as it is built.
 */
package textImg.dialog;

import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class DialCopieLecture extends JDialog {

	JProgressBar jBar = new JProgressBar();
	JLabel l;

	public DialCopieLecture() {
		super(new JFrame(), false);
		GridLayout layout = new GridLayout(2, 1);
		Container c = getContentPane();
		c.setLayout(layout);
		c.add(getLabel());
		c.add(getProgressBar());
		setSize(300, 100);
		setLocation(200, 200);
		setTitle("info sur la Sauvegarde");
		setVisible(true);
	}

	/**
	 * Returns the bar held in the field, created with the object, so updates made through it reach
	 * the one displayed.
	 */
	public JProgressBar getProgressBar() {
		if (jBar == null) {
			return new JProgressBar();
		} else {
			return this.jBar;
		}

	}

	public JLabel getLabel() {
		if (l == null) {
			return new JLabel("");
		} else {
			return this.l;
		}
	}
}
