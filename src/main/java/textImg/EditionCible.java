/*
 * Window for placing targets on a board. initialize wires close handling, loads the default target
 * icon, then builds the menu bar and the content pane, whose toolbar buttons capture that icon
 * when they are created. A single shared listener dispatches every menu item and button on its
 * action command. The add and remove buttons and the image and save menu items start disabled, and
 * initMenu enables them once getFon or getFonCible has loaded a board through getParser. Adding a
 * target creates a Cible with the image at pathCible inside the ZoneJeuCible, and then marks the
 * board as modified.
 */
package textImg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import textImg.dialog.MonFiltreImg;
import textImg.zip.ArchZip;
import textImg.zone.MyImage;
import textImg.zone.ZoneJeuCible;

public class EditionCible 
	extends LectureEcriture
{
	/**
	 * Created lazily by getActionListener, so every menu item and button registers this same
	 * instance.
	 */
	ActionListener actionListener;
	BufferedImage image;
	ZoneJeuCible zonedejeu;
	JScrollPane jScrollPane;
	/**
	 * Icon shown on both toolbar buttons. It starts as the bundled resource and is replaced when
	 * the user picks a target image.
	 */
	ImageIcon iconeBoiteVide;
		
	Dimension d;	
	
	JButton boutCibleAdd;
	JButton boutCibleSup;	
	/**
	 * Image path given to each new Cible. It is a classpath resource path at first and becomes a
	 * file path after ChargementImgCible.
	 */
	String pathCible;
	
	/**
	 * Kept in fields so that initMenu enables the same instances the menu holds. The lazy getters
	 * return one object on every call.
	 */
	JMenuItem menuImg;
	JMenuItem menuSauve;
    JMenuItem menuSauveSous;
		
	public EditionCible()
	{
		super();
		initialize();
	}
	private void initialize()
	{
		// Closing goes through quitte; DO_NOTHING_ON_CLOSE keeps the window open unless quitte
		// closes it.
		this.addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e)
            				{
            					quitte();	
            				}});
		getThis().setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		// Must run before getJContentPane, because the buttons copy iconeBoiteVide only when they
		// are first built.
		setPathCible("/ICONES/boitevide.gif");
        iconeBoiteVide 	= getImg(getPathCible());
        getThis().setJMenuBar(getBarreMenus());
        getThis().setSize(700, 500);
		getThis().setLocation(100, 100);
		getThis().setTitle("Fenêtre de Création des cibles");
		getThis().setContentPane(getJContentPane());
        getThis().setVisible(true);		
	}
	/**
	 * A path naming an existing file is read from disk. Any other path is resolved as a classpath
	 * resource, such as "/ICONES/boitevide.gif" at startup.
	 */
	public ImageIcon getImg(String path)
	{
		ImageIcon icon;
		if(new File(path).isFile())
			icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(path));
		else
			icon = new ImageIcon(getClass().getResource( path ));
		return icon;								
	}
	private JMenuBar getBarreMenus()
	{
        JMenuBar bar = new JMenuBar();
        bar.add (getMenuJeu());
        return bar;
    }
	private JMenu getMenuJeu()
	{
        JMenu menu = new JMenu();
        menu.setText("Cible");
        menu.add (getMenuOuvrir());
        menu.add (getMenuEdition());
        menu.add (getMenuImg());
        menu.add (getMenuEnregistreSous());
        menu.add (getMenuEnregistre());
        // getJSeparator returns a new separator on each call, and a Swing component can have only
        // one parent, so both separators appear.
        menu.add(getJSeparator());
        menu.add(getMenuQuitter());
        menu.add(getJSeparator());
        return menu;
    }
	private JMenuItem getMenuEnregistreSous()
	{
		if(menuSauveSous == null)
		{
			menuSauveSous = new JMenuItem();
			menuSauveSous.setText ("Enregistre sous");
			menuSauveSous.setMnemonic('s');
			menuSauveSous.addActionListener (getActionListener());
			// Starts disabled; initMenu enables it after a board is opened.
			menuSauveSous.setEnabled(false);
		}
		return menuSauveSous;
	}
	private JMenuItem getMenuEnregistre()
	{
		if(menuSauve == null)
		{
			menuSauve = new JMenuItem();
			menuSauve.setText ("Enregistre");
			menuSauve.setMnemonic('n');
			menuSauve.addActionListener (getActionListener());
			menuSauve.setEnabled(false);
		}
		return menuSauve;
	}
	/**
	 * Edition, Ouvrir and Quitter are rebuilt on each call and kept nowhere, since their enabled
	 * state never changes.
	 */
	private JMenuItem getMenuEdition()
	{
		 JMenuItem item = new JMenuItem();
        item.setText ("Edition");
        item.setMnemonic('E');
        item.addActionListener (getActionListener());
        return item;
	}
	private JMenuItem getMenuOuvrir()
	{
		 JMenuItem item = new JMenuItem();
       item.setText ("Ouvrir");
       item.setMnemonic('O');
       item.addActionListener (getActionListener());
       return item;
	}
	private JMenuItem getMenuImg()
	{
		if(menuImg == null)
		{
			menuImg = new JMenuItem();
			menuImg.setText ("Changer l'image de la Cible");
			menuImg.setMnemonic('i');
			menuImg.addActionListener (getActionListener());
			menuImg.setEnabled(false);
		}
		return menuImg;
	}
	private JMenuItem getMenuQuitter()
	{
		 JMenuItem item = new JMenuItem();
        item.setText ("Quitter");
        item.setMnemonic('Q');
        item.addActionListener (getActionListener());
        return item;
	}
	private JSeparator getJSeparator()
	{
		return new JSeparator();
	}
	/**
	 * Menu items set no action command, so Swing uses their text. Each literal here must match a
	 * setText label exactly, such as "Enregistre sous".
	 */
	private ActionListener getActionListener()
    {
    	if(actionListener == null)
    	{
    		actionListener  = new ActionListener()
        						{ 
        							public void actionPerformed(ActionEvent event) 
        							 {
        							 	if(event.getActionCommand() == "add Cible")
        								{
        									// The zone is passed in so that setImg can size the
        									// square from the zone's width.
        									Cible objet = new Cible(getZonedejeu());
        									objet.setImg(new MyImage(getPathCible()));
        									getZonedejeu().add(objet);
        									// setModif(true) is called on both the add path and
        									// the remove path, before the layout refresh.
        									setModif(true);
        									getZonedejeu().revalidate();
        									getZonedejeu().repaint();
        									// The scroll pane is revalidated too, so its scroll
        									// bars follow the zone's new contents.
        									getJScrollPane().revalidate();
        								}
        								else if(event.getActionCommand() == "Sup Cible")
                    					{	
        									// When the zone reports no current Cible there is
        									// nothing to remove, and the board is not flagged as
        									// changed.
        									if(getZonedejeu().getCible() == null)
        									{
        										return;
        									}
        									setModif(true);
        									getZonedejeu().remove(getZonedejeu().getCible());
        										getZonedejeu().revalidate();
        										getZonedejeu().repaint();
        										getJScrollPane().revalidate();
        									}
        								else if(event.getActionCommand()=="Enregistre sous")
        								{
        									sauveSous();      									
        								}
        								else if(event.getActionCommand()=="Enregistre")
       								{
       									sauve();
       								}
        								else if(event.getActionCommand()=="Quitter")
        								{
        									quitte();
        								}
        								else if(event.getActionCommand()=="Changer l'image de la Cible")
        								{
        									ChargementImgCible();
        								}
        								else if(event.getActionCommand()=="Ouvrir")
        								{
        									getFon();
        								}
        								else if(event.getActionCommand()=="Edition")
        								{
        									getFonCible();
        								}        								
        							 };
        						};
    	}
    	return actionListener;
    }
    /**
     * Created once with this window, so the listener, the scroll pane and the loaders all share
     * one zone.
     */
    public ZoneJeuCible getZonedejeu()
	{
		if(zonedejeu == null)
		{
			zonedejeu = new ZoneJeuCible(getThis());
		}
		return zonedejeu;
	}
    private JScrollPane getJScrollPane()
    {
    	if(jScrollPane == null)
		{
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getZonedejeu());
			jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// Each scroll-bar step moves 10 pixels.
			jScrollPane.getHorizontalScrollBar().setUnitIncrement(10);
			jScrollPane.getVerticalScrollBar().setUnitIncrement(10);
			jScrollPane.revalidate();
		}
		return jScrollPane;
    }
    private JPanel getJContentPane()
    {
    	// Builds a new panel on each call; initialize calls it once.
    	JPanel jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJScrollPane(),BorderLayout.CENTER);
	        jContentPane.add(getToolbarBoites(),BorderLayout.WEST);
       return jContentPane;
	}
	private JButton getboutAddCible()
    {
    	if(boutCibleAdd == null)
    	{
    		boutCibleAdd = new JButton(); 
            boutCibleAdd.setText("Add Cible");
        	boutCibleAdd.setIcon(iconeBoiteVide);
            // The label "Add Cible" differs from the command "add Cible" that the listener
            // matches, so the explicit command is required.
            boutCibleAdd.setActionCommand("add Cible");
            boutCibleAdd.addActionListener(getActionListener());
            // Stays disabled until initMenu runs after a board is loaded.
            boutCibleAdd.setEnabled(false);        
    	}    	
    	return boutCibleAdd;
    }
	private JButton getboutSupCible()
    {
    	if(boutCibleSup == null)
    	{
    		boutCibleSup = new JButton(); 
            boutCibleSup.setText("Sup Cible");
        	boutCibleSup.setIcon(iconeBoiteVide);
            boutCibleSup.setActionCommand("Sup Cible");
            boutCibleSup.addActionListener(getActionListener());    
            boutCibleSup.setEnabled(false);        
    	}    	
    	return boutCibleSup;
    }
    
	private JToolBar getToolbarBoites()
	{
		JToolBar jToolbar = new JToolBar();
		jToolbar.setOrientation(SwingConstants.VERTICAL);
		jToolbar.add(getboutAddCible());
		jToolbar.add(getboutSupCible());
		return jToolbar;
	}
	public void ChargementImgCible()
	{
        JFileChooser fc = new JFileChooser();
        // Drops the first choosable filter, which in Swing is by default the accept-all filter, so
        // the dialog offers only MonFiltreImg.
        fc.removeChoosableFileFilter(fc.getChoosableFileFilters()[0]);
        fc.setFileFilter(new MonFiltreImg());
		int returnVal = fc.showDialog(null,"Chargement de l'image du fond");
		if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            // Only on approval: later targets use the chosen path and both buttons show the new
            // image. Targets already placed keep their images.
            setPathCible(file.getPath());
            iconeBoiteVide = new ImageIcon(file.getPath());
            getboutAddCible().setIcon(iconeBoiteVide);
            getboutSupCible().setIcon(iconeBoiteVide);
         }
	}
	public String getPathCible()
	{
		return pathCible;
	}
	public void setPathCible(String path)
	{
		this.pathCible = path;
	}
	/**
	 * getParser picks a board from the archive. A null parser closes the window through quitte;
	 * otherwise the background is loaded and editing is enabled.
	 */
	public void getFon()
	{
		ArchZip archive = new ArchZip();
		Parser parser = getParser(archive);
		if(parser == null)
		{
			quitte();
		}
		else
		{
			getFon(parser,archive);
			initMenu();
		}
	}
	/**
	 * Like getFon, but it also loads the board's existing targets with getFonCibleText after the
	 * background.
	 */
	public void getFonCible()
	{
		ArchZip archive = new ArchZip();
		Parser parser = getParser(archive);
		if(parser == null)
		{
			quitte();
		}
		else
		{
			getFon(parser,archive);
			getFonCibleText(parser,archive);
			initMenu();
		}
	}
	/**
	 * Enables the controls that were created disabled. The lazy getters ensure these are the
	 * instances already shown in the window.
	 */
	private void initMenu()
	{
		getboutAddCible().setEnabled(true);
		getboutSupCible().setEnabled(true);
		getMenuImg().setEnabled(true);
		getMenuEnregistreSous().setEnabled(true);
        getMenuEnregistre().setEnabled(true);
	}
}
