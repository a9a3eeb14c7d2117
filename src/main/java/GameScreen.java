/*
 * Paints the screen for one depth of a GameState. It shows the wrapped title for that depth and,
 * unless the state is a challenge, a panel image with a marker above the slot for that depth. It
 * then draws gem or small icons into the panel slots that unitSlots lists for the depth. update
 * moves the marker's bob offset each call, and pause ends the screen through the manager.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends BaseScreen {

	private GameState state = null;

	// Animation variables
	private int bobOffset = 0;
	private boolean bobbingUp = true;

	/**
	 * Row depth-1 says what each of the ten slotPositions holds, so depth must be 1 to 9 when
	 * drawing.
	 */
	private static final int[][] unitSlots = {
	// Slot contents for each depth: 1 = gem, 2 = small icon, 0 = empty
	{ 1, 2, 2, 2, 2, 2, 2, 0, 1, 2 }, { 1, 2, 2, 2, 2, 2, 2, 0, 1, 2 },
			{ 1, 1, 2, 2, 2, 2, 2, 0, 1, 2 }, { 1, 1, 1, 2, 2, 2, 2, 0, 1, 2 },
			{ 1, 1, 1, 1, 2, 2, 1, 0, 1, 2 }, { 1, 1, 1, 1, 1, 2, 1, 0, 1, 2 },
			{ 2, 1, 1, 2, 1, 1, 2, 2, 2, 2 }, { 2, 1, 1, 1, 1, 1, 1, 2, 2, 2 },
			{ 2, 1, 1, 1, 1, 1, 1, 1, 2, 2 } };

	/**
	 * Used both by the marker, indexed by depth-1, and by the slot icons, indexed by slot number.
	 */
	private static final int[][] slotPositions = {
	// Slot offsets relative to the panel's left edge and top
	{ 8, 2 }, { 25, 5 }, { 47, 15 }, { 64, 20 }, { 78, 8 }, { 88, 20 }, { 64, 20 }, { 13, 19 }, { 8, 2 }, { 100, 32 } };

	public GameScreen(GameScreen2 manager, GameState state) {
		super(manager);
		this.state = state;
	}

	public void paint(Graphics g) {

		GameGraphics.drawSideBar(g, 6, 6);

		int y = 14;

		GameGraphics.setSmallFontColor(g);

		TextRenderer.drawWrapped(g, Messages.getTitleMessage(state.nameSeed,
				state.depth), 64, y, GameGraphics.getBarWidth() - 14, Graphics.HCENTER
				| Graphics.TOP);

		if (!state.challenge) {
			int y2 = 65;

			Image image = GameGraphics.panelImage;

			int offsetX = 64;

			g.drawImage(image, offsetX, y2, Graphics.HCENTER
					| Graphics.TOP);

			// Left edge of the panel, which is centred at x 64; for example, a 100 px wide image
			// gives startX 14.
			int startX = offsetX - (image.getWidth() / 2);

			int index = state.depth - 1;
			Image markerImage = GameGraphics.markerImage;

			// The marker sits centred above its slot, shifted 4 px up and left, and moves with
			// bobOffset.
			g.drawImage(markerImage, slotPositions[index][0] + startX - 4,
					slotPositions[index][1] + bobOffset + y2 - 4, Graphics.HCENTER
							| Graphics.BOTTOM);

		}

		drawTowerSlots(g, state.depth);

		GameGraphics.drawOkButton(g);
	}

	private void drawTowerSlots(Graphics g, int depth) {
		int[] slots = unitSlots[depth - 1];

		// Slots holding 0 draw nothing. Icons sit 6 px below the panel top and 1 px left of the
		// slot offset.
		for (int i = 0; i != slots.length; i++) {
			Image image = null;

			if (slots[i] == 1) {
				image = GameGraphics.gemImage;
			} else if (slots[i] == 2) {
				image = GameGraphics.tinyIconImage;
			}

			if (image != null) {
				int y2 = 65;

				int offsetX = 64;
				int panelY = y2 + 6;
				int startX = offsetX - (GameGraphics.panelImage.getWidth() / 2);

				g.drawImage(image, slotPositions[i][0] + startX - 1,
						slotPositions[i][1] + panelY, Graphics.HCENTER
								| Graphics.TOP);
			}
		}
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	/**
	 * Moves bobOffset one step per call, up to 3 and back down to 0, so the offsets repeat 1, 2,
	 * 3, 2, 1, 0 over six calls.
	 */
	public void update() {

		if (bobbingUp) {
			bobOffset++;

			if (bobOffset >= 3)
				bobbingUp = false;
		} else {
			bobOffset--;

			if (bobOffset <= 0)
				bobbingUp = true;
		}

	}

	/**
	 * Plays track 1, then gives the manager a not-proceed result before dropping the state
	 * reference.
	 */
	public void pause() {
		manager.owner.sound.playTrack1();
		dismiss(false);
		state = null;
	}

	public void back() {
	}

	public void onShow() {
	}

}
