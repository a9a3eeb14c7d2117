import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//!
//! Controller for a menu (command) screen. Takes statically configured 
//! items, draws them as a list and fires the selected item as a command.
//!
public class Menu
{
    //! Listener for commands invoked within this command page.
    private CommandListener listener;

    //! The list of strings to print out.
    public Vector items;

    //! The selected item, starts on the very first.
    public int selected = 0;

    //! Menu ID, used to restore the previous choices.
    private String menuId;

    //! Icon image to draw for selected items.
    private Image icon;
    
    //! Space between text list items.
    private int spacing;

    //! Safety lock to make sure that the selected command is only
    //! fired once until the menu is rearmed.
    private boolean fireReady = true;

    //! Storage for selected menu items, keyed by menu ID.
    private static Hashtable savedSelections = new Hashtable();
    
    //! The established constructor.
    //!
    //! @param id       A string used for menu ID.
    //! @param items    Vector or string items.
    //! @param listener Listener to fire selected items from the menu.
    //! @param icon     Optional sprite to use for selected menu items.
    //! @param spacing  Number of pixels between menu items.
    //!
    public Menu(String id, Vector items, CommandListener listener, Image icon, int spacing)
    {
        menuId = id;
        this.items = items;
        this.listener = listener;
        this.icon = icon;
        this.spacing = spacing;

        // A selection saved earlier under the same ID overrides the first item and is clamped to
        // the current list.
        restoreSelection();         
    }

    //! Select a specific menu item, clamped to the list, and remember
    //! the selection.
    public void select(int idx)
    {
        // Out-of-range indexes are clamped rather than wrapped, e.g. 7 on a list of 5 selects
        // index 4.
        if (idx < 0) {
            idx = 0;
        } else if (idx >= items.size()) {
            idx = items.size() - 1;
        }
        
        selected = idx;
        saveSelection();
    }
    
    //! Re-enable sending commands.
    public void rearm()
    {
        fireReady = true;
    }
    
    //! Fire the selected menu item as a command labelled with the
    //! item's text.
    private void fireSelected()
    {
        // Fires once and then ignores further fire requests until rearm is called.
        if (fireReady) {
            fireReady = false;
            // The command label is the item's text, and no displayable is passed.
            listener.commandAction(new Command((String)items.elementAt(selected), Command.ITEM, 1), null);
        }
    }

    //! Fire selected interaction with the selected menu item.
    public void activateSelected()
    {
        fireSelected();
    }

    //! Send the back command always selected.
    public void goBack()
    {
        // Not blocked by fireReady, so Back can be sent any number of times.
        listener.commandAction(new Command("Back", Command.ITEM, 1), null);
    }
    
    //! Process key events: move the selection up or down, or fire the
    //! selected item.
    public void onKey(int keyCode, int gameAction)
    {
        // gameAction is a Canvas game action; keyCode is not used.
        switch (gameAction) {
            case Canvas.UP:
                // Moving up from the first item wraps to the last one, and moving down from the
                // last item wraps to the first.
                selected--;
                if (selected < 0) {
                    selected = items.size() - 1;
                }
                
                saveSelection();
                break;

            case Canvas.DOWN:
                selected = selected + 1;
                if (selected >= items.size()) {
                    selected = 0;
                }
                
                saveSelection();
                break;

            case Canvas.FIRE:
                fireSelected();
                break;
        };
    }
    
    //! Draw the menu of items starting at the given position. The
    //! selected item is highlighted and marked with the icon, if any.
    public void paintMenu(Graphics g, int x, int y)
    {
        int rowY = y;
        // Unselected items are drawn in the color that was set on entry.
        int color = g.getColor();

        for (int i = 0; i != items.size(); ++i) {
            if (i == selected) {
                g.setColor(0xBD7100);
                if (icon != null) {
                    // Centers the icon on the text line, e.g. a 16 pixel font and a 10 pixel icon
                    // give an offset of 3.
                    int yi = (g.getFont().getHeight() - icon.getHeight())/2 + rowY;
                    g.drawImage(icon, x - icon.getWidth() - 2, yi, Graphics.LEFT | Graphics.TOP);
                }
            } else {
                g.setColor(color);
            }

            g.drawString((String)items.elementAt(i), x, rowY, Graphics.LEFT|Graphics.TOP);
            // Rows advance by the game line height plus the spacing, not by the font height.
            rowY += (GameGraphics.getLineHeight() + spacing);
        }
    }

    //! Remember the selected menu item. This should be done and available
    //! for the lifetime of the MIDlet (for all practical purposes) so we-
    //! will keep such things in a static hashtable.    
    private void saveSelection()
    {
        // The static table keeps selections for the life of the MIDlet, shared by every menu built
        // with the same ID.
        savedSelections.put(menuId, new Integer(selected));
    }
    
    //! Restore the selected menu item from last time, if any. If the ID was
    //! saved previously, it will CHANGE the menu item selection to that-
    //! saved.
    private void restoreSelection()
    {
        Integer saved = (Integer)savedSelections.get(menuId);
        if (saved != null) {
            select(saved.intValue());
        }
    }
}
