import javax.microedition.lcdui.Graphics;

/**
 * Screen contract; pause is what the back action triggers.
 */
public interface Panel {

    public void paint(Graphics g);

    public void keyPressed(int keyCode);

    public void keyReleased(int keyCode);

    public void pause();

    public void onShow();

    public void onHide();
}
