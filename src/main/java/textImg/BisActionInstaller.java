package textImg;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * This class is used to install a special bis action on every menu of a JMenuBar.
 * The bis action keeps a reference to the last activated menu item and, when
 * triggered, performs its action on this menu item.
 */
public class BisActionInstaller {

	/**
	 * Installs a bis menu item in each menu in the given menu bar.
	 * 
	 * @param menuBar
	 *            The menu bar to process.
	 */
	public static void install(JMenuBar menuBar) {
		int menuCount = menuBar.getMenuCount();

		for (int menuCursor = 0; menuCursor < menuCount; menuCursor++) {
			JMenu menu = menuBar.getMenu(menuCursor);

			BisAction bisAction = new BisAction();
			// One action and one updater per menu, so each bis entry repeats only items of its own
			// menu and its submenus.
			BisActionUpdater bisActionUpdater = new BisActionUpdater(
					bisAction);

			installBisActionUpdater(menu, bisActionUpdater);

			// Updaters are attached before the bis item is added, so the bis item never becomes
			// its own target.
			menu.addSeparator();
			menu.add(bisAction);
		}
	}

	/**
	 * Adds the given updater as action listener to every item of the given menu
	 * and of its submenus.
	 * 
	 * @param menu
	 *            The menu to process.
	 */
	private static void installBisActionUpdater(JMenu menu,
			BisActionUpdater bisActionUpdater) {
		int itemCount = menu.getItemCount();

		for (int itemCursor = 0; itemCursor < itemCount; itemCursor++) {
			JMenuItem menuItem = menu.getItem(itemCursor);

			// Separators come back as null and fail both tests. A JMenu is also a JMenuItem, so a
			// submenu is walked and also gets the listener.
			if (menuItem instanceof JMenu) {
				installBisActionUpdater((JMenu) menuItem, bisActionUpdater);
			}

			if (menuItem instanceof JMenuItem) {
				menuItem.addActionListener(bisActionUpdater);
			}
		}
	}
}
