/*
 * Draws a detail view of one card inside the side-bar frame: the card image, its wrapped
 * description, its cost with an icon, a red warning when the player lacks magic, and effect text
 * worked out from both boards. Only releasing FIRE does anything; it dismisses the view, and the
 * other input and lifecycle hooks are empty.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CardInfoScreen extends BaseScreen
{
	public Card card = null;
	/**
	 * Both card and state must be set before paint, which dereferences them without
	 * checks.
	 */
	public GameState state = null;
	/**
	 * The monospace font is used for the warning and the cost; the wrapped text uses the fonts
	 * that GameGraphics sets.
	 */
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public CardInfoScreen(GameScreen2 parent)
	{
		super(parent);
	}

	public void paint(Graphics g)
	{
		GameGraphics.drawSideBar(g, 6, 6);

		int top = 16;
		int left = 41;
		int bottom = 18 + (font.getHeight() + 4);

		GameScreen2.drawCard(g, card, 14, top, false, true, false);

		int costX = 90;
		// Adds up to 92, the row for both the warning and the "Cost" label.
		int costY = 28 + 9 + 37 + 18;
		
		g.setFont(font);
		// The cost is checked against the player's magic. The red warning shows only when the
		// cost is higher.
		boolean magicMissing = card.cost > state.getPlayerBoard().magic;
		g.setColor(250, 0, 0);
		// needStr stays empty unless magic is missing, so the two warning lines, right-aligned at
		// x 80, appear only then.
		String needStr = "";
		if (magicMissing)
			needStr = "magic";
		if (needStr.length() > 0)
		{
			g.drawString("Needs more", costX - 10, costY, Graphics.TOP | Graphics.RIGHT);
			g.drawString(needStr, costX - 10, costY + g.getFont().getHeight() + 2, Graphics.TOP | Graphics.RIGHT);
		}

		GameGraphics.setBrownTextColor(g);
		String cardDesc = GameTexts.buildCardDescription(true, card.id, 0, 0);
		// With the 116-pixel bar image the text is centred at x 78 and wraps at 81 pixels.
		TextRenderer.drawWrapped(g, cardDesc, 20 + GameGraphics.getBarWidth() / 2, top + 5, GameGraphics.getBarWidth() - 20 - 15, Graphics.TOP | Graphics.HCENTER);

		if (card.cost > 0)
		{
			g.drawString("Cost", GameGraphics.getBarWidth() - 1 - 6, costY, Graphics.TOP | Graphics.RIGHT);
		}
		
		// The cost icon is 10 pixels tall, so its row is 92 + 13 = 105, one line below the label.
		int iconY = costY + (GameGraphics.costIconImage.getHeight() + 3);
		if (card.cost > 0)
		{
			g.drawImage(GameGraphics.costIconImage, costX - 5, iconY - 1, Graphics.LEFT | Graphics.TOP);
			g.drawString(String.valueOf(card.cost), costX + GameGraphics.costIconImage.getWidth() - 2, iconY, Graphics.LEFT | Graphics.TOP);
		}
		
		GameGraphics.setSmallFontColor(g);
		String cardEffect = CardTable.describeEffect(card.id, state.getPlayerBoard(), state.getEnemyBoard(), state);
		// The effect text starts at 16 + 36 = 52, below the description.
		top += 28 + 8;
		TextRenderer.drawWrapped(g, cardEffect, 6 + GameGraphics.getBarWidth() / 2, top, GameGraphics.getBarWidth(), Graphics.TOP | Graphics.HCENTER);
	}

	public void keyPressed(int keyCode)
	{
	}

	public void keyReleased(int keyCode)
	{
		// Acting on release rather than press means the screen underneath does not receive the
		// same release.
		if (Arcane.canvas.getGameAction(keyCode) == Canvas.FIRE)
		{
			dismiss(false);
			// Cleared after dismiss, so the next showing needs a fresh state.
			state = null;
		}
	}

	public void update()
	{
	}

	public void pause()
	{
	}

	public void back()
	{
	}

	public void onShow()
	{
	}
}
