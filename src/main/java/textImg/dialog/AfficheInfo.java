/*
 * Shows a given string in a label inside a scrolling frame, which appears as soon as it is built;
 * closing the window hides and disposes it through quitte.
 */
package textImg.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class AfficheInfo extends JFrame {

	JLabel zoneText;

	public AfficheInfo(String s) {
		JScrollPane scrollPane = new JScrollPane();
		zoneText = new JLabel(s);
		scrollPane.setViewportView(zoneText);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				AfficheInfo.this.quitte();
			}
		});
		setSize(300, 300);
		setLocation(150, 150);
		setTitle("info general");
		add(scrollPane);
		setVisible(true);
	}

	/**
	 * Hides the frame, then releases its native resources.
	 */
	public void quitte() {
		setVisible(false);
		dispose();
	}
}
