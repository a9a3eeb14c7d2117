/*
 * Shows six help pages that Up and Down step through, with Fire or back closing help through the
 * game. The constructor wraps each help text once, using the full 128 px for pages 0, 4 and 5 and
 * 96 px for pages 1 to 3. paint draws the page title and then either the hand-drawn controls page
 * or the wrapped lines. After that come a hint naming the usable move keys, a Back label, and the
 * art for that page.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HelpScreen implements Panel {

	private Arcane game;

	private int scrollY = 0;
	/**
	 * One wrapped line vector per help text, indexed like helpTexts and helpTitles by pageIndex.
	 */
	private Vector[] pages = new Vector[6];
	private Vector cards = new Vector();
	private Vector items = new Vector();
	private int pageIndex = 0;

	public HelpScreen(Arcane game) {
		this.game = game;

		pages[0] = TextRenderer.wrapText(GameTexts.helpTexts[0], 128,
				GameGraphics.smallFont);
		pages[1] = TextRenderer.wrapText(GameTexts.helpTexts[1], 96,
				GameGraphics.smallFont);
		pages[2] = TextRenderer.wrapText(GameTexts.helpTexts[2], 96,
				GameGraphics.smallFont);
		pages[3] = TextRenderer.wrapText(GameTexts.helpTexts[3], 96,
				GameGraphics.smallFont);
		pages[4] = TextRenderer.wrapText(GameTexts.helpTexts[4], 128,
				GameGraphics.smallFont);
		pages[5] = TextRenderer.wrapText(GameTexts.helpTexts[5], 128,
				GameGraphics.smallFont);
	}

	public void paint(Graphics g) {
		GameGraphics.fillBackground(g);

		int y = 0;

		GameGraphics.setBrownTextColor(g);
		g.drawString(GameTexts.helpTitles[pageIndex], 64, y,
				Graphics.HCENTER | Graphics.TOP);

		Font font = g.getFont();
		y += font.getHeight() + 2;

		GameGraphics.setSmallFontColor(g);

		// Centred pages switch to HCENTER at x 64.
		int anchor = Graphics.LEFT | Graphics.TOP;
		int x = 0;

		if ((pageIndex == 0) || (pageIndex == 4) || (pageIndex == 5)) {
			anchor = Graphics.HCENTER | Graphics.TOP;
			x = 64;
		}

		// Page 0's help text is empty, so its body is the controls table rather than wrapped
		// lines.
		if (pageIndex == 0) {
			drawControls(g);
		}
		else {
			// Lines are drawn from scrollY onward, spaced by the small-font line height, starting
			// just below the title.
			TextRenderer.drawLines(g, pages[pageIndex], x, y, scrollY,
					50, anchor, GameGraphics.getLineHeight());
		}

		String moveKeys;

		// The hint names only keys that move the page: just Down on the first page and just Up on
		// the last.
		if (pageIndex == 0) {
			moveKeys = "Down";
		}
		else if (pageIndex == 5) {
			moveKeys = "Up";
		}
		else {
			moveKeys = "Up / Down";
		}

		// Sits one line height plus 2 px above the 128 px bottom edge.
		g.drawString(moveKeys, 64, 128 - GameGraphics.getLineHeight()
				- 2, Graphics.HCENTER | Graphics.TOP);

		GameGraphics.drawRightText(g, "Back");

		drawPageArt(g, pageIndex);
	}

	public void pause() {
	}

	/**
	 * Fire closes help; Up and Down step the page, kept within 0 to 5, and repaint. Any other game
	 * action is ignored.
	 */
	public void keyPressed(int keyCode) {
		int action = Arcane.canvas.getGameAction(keyCode);
		switch (action) {
		case Canvas.FIRE:
			closeHelp();
			break;

		case Canvas.UP:
			pageIndex--;

			if (pageIndex < 0) {
				pageIndex = 0;
			}

			if (scrollY < 0) {
				scrollY = 0;
			}

			Arcane.canvas.repaint();
			break;
		case Canvas.DOWN:
			if (pageIndex < 5)
				pageIndex++;
			Arcane.canvas.repaint();
			break;
		}

	}

	/**
	 * Page 3 stacks three card images 30 px apart at x 106. Pages 4 and 5 draw the same cost label
	 * with white and grey swapped. Page 0 and any other index draw nothing.
	 */
	private void drawPageArt(Graphics g, int pageIndex) {
		switch (pageIndex) {
		case 1:
			GameGraphics.drawGauge(g, 40, 96, 90, true);
			break;
		case 2:
			GameGraphics.drawStack(g, 15, GameGraphics.smallIconImage, 90, 38,
					true);
			break;
		case 3:
			Image image;
			image = GameGraphics.getCardImage(2, 2);
			g.drawImage(image, 106, 20, Graphics.TOP | Graphics.LEFT);

			image = GameGraphics.getCardImage(3, 1);
			g.drawImage(image, 106, 20 + 30,
					Graphics.TOP | Graphics.LEFT);

			image = GameGraphics.getCardImage(6, 2);
			g.drawImage(image, 106, 20 + 60,
					Graphics.TOP | Graphics.LEFT);

			break;
		case 4:
			GameGraphics.drawCostLabel(g, 39, 20, GameGraphics.WHITE, 15, 2, GameGraphics.GREY);
			break;
		case 5:
			GameGraphics.drawCostLabel(g, 39, 20, GameGraphics.GREY, 15, 2, GameGraphics.WHITE);
			break;
		default:
			break;
		}

	}

	private void drawControls(Graphics g) {
		// The font is saved here and restored at the end, because the big font is set for the
		// bubbles.
		Font font = g.getFont();

		GameGraphics.setBigFontColor(g);
		GameGraphics.setBrownTextColor(g);

		// Each bubble at the right pairs with the action text drawn 5 px lower at the left, and
		// rows are 22 px apart.
		TextRenderer.drawBubble(g, 125, 20, "Up",
				8);
		TextRenderer.drawBubble(g, 125, 42, "Left/Right",
				8);
		TextRenderer.drawBubble(g, 125, 64, "Down",
				8);
		TextRenderer.drawBubble(g, 125, 86, "Fire",
				8);

		GameGraphics.setSmallFontColor(g);
		g.drawString("Play Card", 2, 25, Graphics.LEFT
				| Graphics.TOP);
		g.drawString("Select", 2, 47, Graphics.LEFT
				| Graphics.TOP);
		g.drawString("Discard Card", 2, 69, Graphics.LEFT
				| Graphics.TOP);
		g.drawString("Card Description", 2, 91,
				Graphics.LEFT | Graphics.TOP);

		g.setFont(font);
	}

	/**
	 * Both Fire and back reach the game through this method.
	 */
	private void closeHelp() {
		game.closeHelp();
	}

	public void keyReleased(int keyCode) {
	}

	public void back() {
		closeHelp();
	}

	public void onShow() {
	}

}
