/*
 * Base for screens owned by a GameScreen2 manager. Each subclass implements the panel callbacks
 * plus update, and dismiss hands the manager this screen with a flag saying whether to proceed.
 */
import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen implements Panel {

	protected GameScreen2 manager;

	protected BaseScreen(GameScreen2 manager) {
		this.manager = manager;
	}

	public abstract void update();

	public abstract void paint(Graphics g);

	public abstract void keyPressed(int keyCode);

	public abstract void keyReleased(int keyCode);

	public abstract void pause();

	public abstract void back();

	public abstract void onShow();

	public void dismiss(boolean proceed) {
		manager.onResult(this, proceed);
	}

}
