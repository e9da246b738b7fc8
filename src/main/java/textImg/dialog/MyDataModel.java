/*
 * Turns a Hashtable into a table model with one row per key, holding the key and then its value,
 * in the table's enumeration order.
 */
package textImg.dialog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MyDataModel extends AbstractTableModel {

	Vector data = new Vector();

	MyDataModel(Hashtable table) {
		Enumeration e = table.keys();
		while (e.hasMoreElements()) {
			Vector v = new Vector();
			Object o = e.nextElement();
			v.add(o);
			v.add(table.get(o));
			data.add(v);
		}
	}

	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		// Each row holds two cells, key and value, so the first row gives the column count.
		return ((Vector) data.elementAt(0)).size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return ((Vector) data.elementAt(rowIndex))
				.elementAt(columnIndex);
	}
}
