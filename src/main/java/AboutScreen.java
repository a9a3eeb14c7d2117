/*
 * Draws the about page: a centred heading, a scrolling box of version and credits text created on
 * first paint, and a Back label. Key presses scroll that box, and back returns to the main menu.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class AboutScreen implements Panel {

	private Arcane game = null;
	private ScrollText textBox = null;

	public AboutScreen(Arcane game) {
		this.game = game;
	}

	public void paint(Graphics graphics) {
		GameGraphics.fillBackground(graphics);

		int y = 0;

		GameGraphics.setBrownTextColor(graphics);
		graphics.drawString("About Arcane", 64, y, Graphics.HCENTER | Graphics.TOP);

		Font font = graphics.getFont();
		y += font.getHeight() + 2;

		GameGraphics.setSmallFontColor(graphics);

		// Created lazily because its top depends on the heading font's height; its height stops
		// one big-font line above the 128 px bottom, where the Back label goes.
		if (textBox == null) {
			textBox = new ScrollText(0, y, 124, 128 - y - GameGraphics.getBigFontHeight(), graphics
					.getFont(), GameTexts.buildAboutText(game),
					Arcane.canvas.getCanvas(), Graphics.HCENTER | Graphics.TOP);
		}

		textBox.paint(graphics);

		GameGraphics.drawRightText(graphics, "Back");
	}

	public void pause() {
	}

	public void keyPressed(int keyCode) {
		if (textBox != null) {
			textBox.onKey(keyCode);
		}
	}

	public void keyReleased(int keyCode) {
	}

	public void back() {
		game.showMainMenu(false);
	}

	public void onShow() {
	}

}
