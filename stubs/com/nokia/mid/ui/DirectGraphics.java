// Stand-in for the phone's Nokia UI API (no registry serves it): images drawn flipped or turned,
// through MIDP 2's Graphics.drawRegion.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics
{
	public static final int FLIP_HORIZONTAL = 0x2000;
	public static final int FLIP_VERTICAL = 0x4000;

	private Graphics graphics;

	DirectGraphics(Graphics graphics)
	{
		this.graphics = graphics;
	}

	/**
	 * manipulation is 0, a rotation of 180 degrees, or the flip bits; both flips together turn
	 * the image by 180 degrees.
	 */
	public void drawImage(Image image, int x, int y, int anchor, int manipulation)
	{
		boolean flipH = (manipulation & FLIP_HORIZONTAL) != 0;
		boolean flipV = (manipulation & FLIP_VERTICAL) != 0;
		// Rotations of 90 and 270 degrees, which Nokia's DirectGraphics performs, are drawn
		// unturned here.
		if ((manipulation & 0x1FF) == 180)
		{
			flipH = !flipH;
			flipV = !flipV;
		}

		int transform = Sprite.TRANS_NONE;
		if (flipH && flipV)
			transform = Sprite.TRANS_ROT180;
		else if (flipH)
			transform = Sprite.TRANS_MIRROR;
		else if (flipV)
			transform = Sprite.TRANS_MIRROR_ROT180;

		graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
	}
}
