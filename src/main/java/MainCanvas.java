import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

//!
//! The wrapper around a full canvas that allows us to switch between
//! different hosted content panels.
//!
public class MainCanvas extends FullCanvas
{
    //! The panel currently displayed in the full screen.
    public Panel screen;

    //! Render request. We forward this to the hosted panel.
    protected void paint(Graphics g)
    {
        // With no panel hosted, the canvas paints nothing at all.
        if (screen != null) {
            screen.paint(g);
        }
    }

    //! Return the panel currently being displayed.
    public Panel getScreen()
    {
        return screen;
    }

    //! Switch to a new panel immediately.
    public void setScreen(Panel scr)
    {
        screen = scr;
        if (screen != null) {
            screen.onShow();
            repaint();
        }
    }

    //! Return a reference to the hosting canvas.
    public Canvas getCanvas()
    {
        // Hands back this object typed as a plain lcdui Canvas rather than the FullCanvas
        // subclass.
        return this;
    }

    //! Key hit event. The soft keys (-6 and -7) pause the hosted panel
    //! or send it back, the rest is forwarded.
    public void keyPressed(int keyCode)
    {
        // Keys arriving while no panel is hosted are dropped.
        if (screen == null) {
            return;
        }

        // The soft keys never reach the panel's keyPressed: -6 maps to pause and -7 to back.
        if (keyCode == -6) {
            screen.pause();
        } else if (keyCode == -7) {
            screen.back();
        } else {
            screen.keyPressed(keyCode);
        }
    }

    //! Key release event. We forward this to the hosted screen.
    public void keyReleased(int keyCode)
    {
        if (screen != null) {
            screen.keyReleased(keyCode);
        }
    }
}
