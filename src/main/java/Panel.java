import javax.microedition.lcdui.Graphics;

/**
 * Screen contract; pause is what the left soft key triggers, back the right one, and onShow runs
 * when the canvas shows the screen.
 */
public interface Panel {

    public void paint(Graphics g);

    public void keyPressed(int keyCode);

    public void keyReleased(int keyCode);

    public void pause();

    public void back();

    public void onShow();
}
