/*
 * Builds a statistics window from a vector read in pairs: each even index holds a target, shown in
 * a label, and the next index holds a Hashtable turned into a two-column table through
 * MyDataModel. Labels and tables stack vertically in one scrolling panel; the window shows on
 * construction and is disposed when closed.
 */
package textImg.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class AfficheSta extends JFrame {

	public AfficheSta(final Vector infoSta) {

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				AfficheSta.this.quitte();
			}
		});

		JPanel panelPrin = new JPanel();
		panelPrin.setLayout(new BoxLayout(panelPrin, BoxLayout.Y_AXIS));

		// Precondition: the vector has an even size, since each pass reads both i and i + 1.
		for (int i = 0; i < infoSta.size(); i += 2) {

			JLabel label = new JLabel("erreur liee a la cible "
					+ infoSta.elementAt(i));
			panelPrin.add(label);

			Hashtable table = (Hashtable) infoSta.elementAt(i + 1);
			MyDataModel dataModel = new MyDataModel(table);
			JTable myTable = new JTable(dataModel);
			panelPrin.add(myTable);
		}
		JScrollPane scrollPane = new JScrollPane(panelPrin);
		add(scrollPane);
		setSize(300, 300);
		setLocation(150, 150);
		setTitle("stat");
		setVisible(true);
	}

	public void quitte() {
		setVisible(false);
		dispose();
	}
}
