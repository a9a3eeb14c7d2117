/*
 * Keeps every shared image, font and color as static state, together with the drawing helpers that
 * use them on a 128 by 128 screen. loadImages must run first: it cuts the sheets objects.png,
 * tiles.png and Cards.png into small images, and helpers such as drawGauge, drawSideBar and
 * drawTileGrid dereference those images without checks. The helpers draw gauges, stacks, cost
 * labels, bottom-line text, a framed panel and a staggered tile grid driven by the tileLayout and
 * tileFlags tables. createScreenBuffer makes a separate 128 by 128 off-screen image.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameGraphics
{
	public static final Color LIGHT_GREY = new Color(245, 245, 245);
	public static final Color YELLOW = new Color(255, 229, 4);
	public static final Color MID_GREY = new Color(180, 180, 180);
	public static final Color GREY = new Color(120, 120, 120);
	public static final Color WHITE = new Color(255, 255, 255);
	
	public static final Color BLACK = new Color(0, 0, 0);
	
	public static final Color GREEN = new Color(0, 250, 0);
	public static final Color RED = new Color(250, 0, 0);

	public static Image gaugeElementImage = null; 
	public static Image gaugeTopImage = null; 
	public static Image costIconImage = null;
	public static Image smallIconImage = null;
	public static Image iconImage = null;
	public static Image screenBuffer = null;
	
	/**
	 * A 9 by 3 grid of card cells indexed [column][row], filled by loadImages and read through
	 * getCardImage.
	 */
	private static Image[][] cardImages = null;
	
	public static Image cardDimImage = null;
	public static Image cardBack = null;
	
	public static Image gemImage = null;
	public static Image tinyIconImage = null;
	public static Image panelImage = null;
	public static Image markerImage = null;
	public static Image barImage = null;
	public static Image sideBarImage = null;
	public static Image dotImage = null;
	public static Font smallFont = 			Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font bigFont = 		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static Font boldFont = 		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	/**
	 * Two 66 by 17 strips; each tileLayout entry, 0 or 1, picks one of them.
	 */
	public static Image tileRow[] = null;
	/**
	 * Three frame pieces, chosen by the tileFlags bits in drawTileParts.
	 */
	public static Image tileFrames[] = null;

	// layout to flag a tile where we want a frame element
	private static final short tileFlags[][] = 
	{
		{0, 0, 0},
		{32, 0, 0},
		{32, 0, 0},
		{0, 8, 0},
		{0, 0, 0},
		{0, 8, 0},
		{0, 9, 0},
		{0, 0, 0},
		{0, 32, 0}
	};
	
	// layout of parts stripe
	private static final byte tileLayout[][] = 
	{
		{1, 1, 1},
		{0, 1, 1},
		{0, 1, 1},
		{0, 0, 1},
		{0, 1, 1},
		{0, 0, 1},
		{0, 0, 1},
		{0, 0, 1},
		{0, 0, 0}
	};
		
	public static int getBigFontHeight()
	{
		return bigFont.getHeight();
	}
	
	/**
	 * Draws up to count lines from index firstItem, each one font height below the last, and
	 * returns the y just below the last line drawn.
	 */
	public static int drawWrappedLines(Graphics g, Vector lines, int left, int top, int firstItem, int count, int anchor)
	{
		int x = left;
		int y = top;
		
		// A count of zero or less means every line from firstItem to the end.
		if (count <= 0)
			count = lines.size();

		int linesDrawn = 0;
		int i = firstItem;
		while (linesDrawn != count && i < lines.size())
		{
			String line = (String)lines.elementAt(i);
			
			g.drawString(line, x, y, anchor);
			y += g.getFont().getHeight();
			i++;
			linesDrawn++;
		}
		return y;
	}



	public static void setDarkBrownColor(Graphics g)
	{
		g.setColor(7500138);
	}

	public static void setBrownColor(Graphics g)
	{
		g.setColor(7500138);
	}

	public static void setTanColor(Graphics g)
	{
		g.setColor(222,207,173);
	}
	
	/**
	 * Draws "OK" in a tan box with a brown outline at the bottom-left corner; the box is 11 + 2 =
	 * 13 tall, so its top is at 128 - 13 - 1 = 114.
	 */
	public static void drawOkButton(Graphics g)
	{
		int w = g.getFont().stringWidth("OK");
		int h = GameGraphics.getLineHeight() + 2;
		
		setTanColor(g);
		g.fillRect(0, 128 - h - 1, w + 10, h);
		setBrownTextColor(g);
		g.drawRect(0, 128 - h - 1, w + 10, h);
		
		// w / 2 + 5 is the centre of the w + 10 box, so the text sits centred in it.
		g.drawString("OK", w / 2 + 5, 128 - 2, Graphics.BOTTOM | Graphics.HCENTER);
	}

	/**
	 * Draws a vertical gauge whose fill height grows with value, capped by the top image, with the
	 * number over its base.
	 */
	public static void drawGauge(Graphics g, int value, int right, int bottom, boolean selected)
	{
		Image barTop = GameGraphics.gaugeTopImage;
		Image barElement = GameGraphics.gaugeElementImage;
		int barTopY = bottom - 78;
		int topHeight = barTop.getHeight() - 6;
		int elementHeight = 11;
		
		// draw the bottom
		int h = value * (bottom - (barTopY + topHeight)) / 40;
		int count = 0;
		
		// h scales value so that 40 fills 51 pixels (78 minus the 27-pixel top part); elements are
		// counted rounding up, so value 20 gives h 25 and 3 elements.
		count = h / elementHeight;
		if (h % elementHeight > 0)
			count++;

		// Elements start 3 pixels right of the given x and stack upward from bottom - 11 in
		// 11-pixel steps.
		int x = 3 + right;
		int y = bottom - elementHeight;
		
		for (int i = 0; i < count; i++)
		{
			g.drawImage(barElement, x, y, Graphics.LEFT | Graphics.TOP);
			y -= elementHeight;
		}

		// draw remaining top portion
		g.drawImage(barTop, right, bottom - (h + topHeight), Graphics.LEFT | Graphics.TOP);

		// draw number
		int numX = right + 8 + 6;
		int numY = bottom - 11;

		g.setFont(boldFont);
				
		// A selected gauge draws its number in light grey, any other in yellow; both have a black
		// shadow.
		if (selected)
		{
			g.setColor(LIGHT_GREY.red, LIGHT_GREY.green, LIGHT_GREY.blue);
			TextRenderer.drawShadowText(g, numX, numY, boldFont, String.valueOf(value), LIGHT_GREY, BLACK, Graphics.TOP | Graphics.HCENTER);
		}
		else
		{
			TextRenderer.drawShadowText(g, numX, numY, boldFont, String.valueOf(value), GameGraphics.YELLOW, GameGraphics.BLACK, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Draws value as a diagonal stack of up to 5 elements plus a second stack for the rest, with
	 * the number above.
	 */
	public static void drawStack(Graphics g, int value, Image elementImage, int right, int bottom, boolean selected)
	{
		int maxHeight = 10;
		int maxValue = 15;
		
		// Rounds up 10 * value / 15: value 1 gives 1 element and value 12 gives 8, which splits
		// into 5 plus 3 overflow.
		int count = maxHeight * value / maxValue;
		if (maxHeight * value % maxValue > 0)
			count++;

		int overflow = 0;
		int numElements = 5;
		if (count > numElements)
		{
			overflow = count - numElements;
			count = numElements;
		}
		
		int x = right;
		int y = bottom;
		
		// Selection moves the first stack 7 right and 2 up, while the second stack below moves the
		// other way, so the two stacks swap places.
		if (selected)
		{
			x += 7;
			y -= 2;
		}
		
		for (int i = 0; i < count; i++)
		{
			g.drawImage(elementImage, x, y, Graphics.LEFT | Graphics.BOTTOM);
			// Each next element sits 3 pixels right and 4 lower, forming a slope.
			x += 3; y += 4;
		}

		x = right + 7;
		y = bottom - 2;

		if (selected)
		{
			x -= 7;
			y += 2;
		}
		for (int i = 0; i != overflow; i++)
		{
			g.drawImage(elementImage, x, y, Graphics.LEFT | Graphics.BOTTOM);
			x += 3; y += 4;
		}

		GameGraphics.setSmallFontColor(g);

		// Nothing is written for a value of zero or less; a selected value sits one pixel higher,
		// in light grey.
		if (selected)
		{
			if (value > 0)
			{
				g.setColor(LIGHT_GREY.red, LIGHT_GREY.green, LIGHT_GREY.blue);
				g.drawString(String.valueOf(value), right + 10, bottom - 29, Graphics.TOP | Graphics.HCENTER);
			}
		}
		else
		{
			if (value > 0)
			{
				g.setColor(GameGraphics.YELLOW.red, GameGraphics.YELLOW.green, GameGraphics.YELLOW.blue);
				g.drawString(String.valueOf(value), right + 10, bottom - 28, Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	/**
	 * Draws the cost icon, the base in the big font and then a "+bonus" label; the icon is lowered
	 * by a third of the line height.
	 */
	public static void drawCostLabel(Graphics g, int x, int y, Color textColor, int base, int bonus, Color bonusColor)
	{
		int fontHeight = GameGraphics.bigFont.getHeight() + 1;
		int digitWidth = GameGraphics.bigFont.charWidth('0');
		int twoDigitWidth = digitWidth * 2;
		int iconY = y + fontHeight / 3;
		
		g.drawImage(GameGraphics.costIconImage, x, iconY - 1, Graphics.LEFT | Graphics.TOP);
		x += GameGraphics.costIconImage.getWidth() + 3;
		
		g.setFont(GameGraphics.bigFont);
		g.setColor(textColor.red, textColor.green, textColor.blue);
		g.drawString(String.valueOf(base), x, y + 1, Graphics.LEFT | Graphics.TOP);
		
		// Space for two digits is reserved whatever base is, so the bonus starts in the same
		// column for any base from 0 to 99.
		x += twoDigitWidth + 3;
		// A null bonusColor falls back to the base text color.
		if (bonusColor == null)
			bonusColor = textColor;
		
		drawBonusLabel(g, x, y, bonusColor, bonus);
	}

	/**
	 * Uses whatever font is already set; a bonus of 2 prints as "+2".
	 */
	public static void drawBonusLabel(Graphics g, int x, int y, Color bonusColor, int bonus)
	{
		g.setColor(bonusColor.red, bonusColor.green, bonusColor.blue);
		
		String msg = "+" + bonus;
		
		g.drawString(msg, x, y + 1, Graphics.LEFT | Graphics.TOP);
	}
	
	/**
	 * Writes on the bottom line, y = 128 - 11 - 1 = 116, from the left edge; drawRightText uses
	 * the same line, right-aligned at x 128.
	 */
	public static void drawTitleText(Graphics g, String msg)
	{
		GameGraphics.setSmallFontColor(g);
		g.drawString(msg, 0, 128 - GameGraphics.getLineHeight() - 1, Graphics.TOP | Graphics.LEFT);
	}
	
	public static void drawRightText(Graphics g, String msg)
	{
		GameGraphics.setSmallFontColor(g);
		g.drawString(msg, 128, 128 - GameGraphics.getLineHeight() - 1, Graphics.TOP | Graphics.RIGHT);
	}
	
	public static void setBigFontColor(Graphics g)
	{
		g.setFont(GameGraphics.bigFont);
		setBrownTextColor(g);
	}

	public static void setSmallFontColor(Graphics g)
	{
		g.setFont(GameGraphics.smallFont);
		setBrownTextColor(g);
	}

	/**
	 * Covers the full 128 by 128 screen in tan.
	 */
	public static void fillBackground(Graphics g)
	{
		setTanColor(g);
		g.fillRect(0, 0, 128, 128);
	}

	public static void setBrownTextColor(Graphics g)
	{
		g.setColor(135, 83, 2);
	}
	
	/**
	 * x is the column (0-8) and y the row (0-2) of the card sheet.
	 */
	public static Image getCardImage(int x, int y)
	{
		return cardImages[x][y];
	}
	
	/**
	 * An IOException on either sheet is only printed, and the cutting below still runs with
	 * whatever was loaded.
	 */
	public static void loadImages()
	{
		Image cardSheet = null, miscSheet = null;
		
		try
		{
			miscSheet = Image.createImage("/objects.png");	
			cardSheet = Image.createImage("/tiles.png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Each cut-out is a new image filled with ARGB 0, which is fully transparent; the sheet is
		// drawn at negative offsets so the wanted region, here at (32, 16), lands at the origin.
		tinyIconImage = DirectUtils.createImage(8, 8, 0);
		tinyIconImage.getGraphics().drawImage(miscSheet, 0 - 32, 0 - 16, Graphics.LEFT | Graphics.TOP);

		gemImage = DirectUtils.createImage(8, 8, 0);
		gemImage.getGraphics().drawImage(miscSheet, 0 - 48, 0 - 16, Graphics.LEFT | Graphics.TOP);
		
		dotImage = DirectUtils.createImage(8, 9, 0);
		dotImage.getGraphics().drawImage(miscSheet, 0 - 16, 0 - 15, Graphics.LEFT | Graphics.TOP);
		
		{
			gaugeElementImage = DirectUtils.createImage(20, 17, 0);
			Graphics g = gaugeElementImage.getGraphics();
			g.drawImage(miscSheet, 0 - 36, 0 - 24, Graphics.LEFT | Graphics.TOP);
		}
		
		// gauge top
		gaugeTopImage = DirectUtils.createImage(26, 33, 0);
		gaugeTopImage.getGraphics().drawImage(miscSheet, 0 - 59, 0 - 26, Graphics.LEFT | Graphics.TOP);

		// cost icon
		costIconImage = DirectUtils.createImage(14, 10, 0);
		costIconImage.getGraphics().drawImage(miscSheet, 0 - 12, 0 - 24, Graphics.LEFT | Graphics.TOP);
		
		// small icons
		smallIconImage = DirectUtils.createImage(12, 17, 0);
		smallIconImage.getGraphics().drawImage(miscSheet, 0 - 32, 0 - 43, Graphics.LEFT | Graphics.TOP);

		iconImage = DirectUtils.createImage(13, 17, 0);
		iconImage.getGraphics().drawImage(miscSheet, 0 - 18, 0 - 42, Graphics.LEFT | Graphics.TOP);
		
		// topbar frame
		barImage = DirectUtils.createImage(116, 11, 0);
		barImage.getGraphics().drawImage(miscSheet, 0 - 16, 0, Graphics.LEFT | Graphics.TOP);

		// side bar frame
		sideBarImage = DirectUtils.createImage(6, 96, 0);
		sideBarImage.getGraphics().drawImage(miscSheet, 0, 0 - 8, Graphics.LEFT | Graphics.TOP);

		// resource panel image
		panelImage = DirectUtils.createImage(102, 44, 0);
		panelImage.getGraphics().drawImage(miscSheet, 0 - 16, 0 - 60, Graphics.LEFT | Graphics.TOP);
		
		// marker for selected resource
		markerImage = DirectUtils.createImage(7, 5, 0);
		markerImage.getGraphics().drawImage(miscSheet, 0 - 47, 0 - 45, Graphics.LEFT | Graphics.TOP);
		
		// Index 0 is the strip at the sheet's top, index 1 the strip 17 pixels lower.
		tileRow = new Image[2];
		
		// vertical tile
		tileRow[0] = DirectUtils.createImage(66, 17, 0);
		tileRow[0].getGraphics().drawImage(cardSheet, 0 - 2, 0, Graphics.LEFT | Graphics.TOP);

		// horizontal tile
		tileRow[1] = DirectUtils.createImage(66, 17, 0);
		tileRow[1].getGraphics().drawImage(cardSheet, 0 - 2, 0 - 17, Graphics.LEFT | Graphics.TOP);

		tileFrames = new Image[3];

		// vertical frame & dot
		tileFrames[0] = DirectUtils.createImage(66, 17, 0);
		tileFrames[0].getGraphics().drawImage(cardSheet, 0 - 2, 0 - 67, Graphics.LEFT | Graphics.TOP);

		// middle dot frame
		tileFrames[1] = DirectUtils.createImage(34, 33, 0);
		tileFrames[1].getGraphics().drawImage(cardSheet, 0 - 34, 0 - 34, Graphics.LEFT | Graphics.TOP);

		// single horizontal frame
		tileFrames[2] = DirectUtils.createImage(34, 17, 0);
		tileFrames[2].getGraphics().drawImage(cardSheet, 0, 0 - 34, Graphics.LEFT | Graphics.TOP);
		
		{
			// A separate try block, so a failure here leaves the grid allocated but its cells,
			// cardDimImage and cardBack unset.
			int width = 9;
			int height = 3;
			
			cardImages = new Image[width][height];
			
			try
			{
				Image sheet = Image.createImage("/Cards.png");
				for (int x = 0; x != width; x++)
				{
					for (int y = 0; y != height; y++)
					{
						// Cards are 20 x 28 cells in a 9 x 3 grid. Cell (x, y) starts at pixel
						// (20x, 28y), so cardDimImage is (20, 56) and cardBack is (140, 56).
						cardImages[x][y] = DirectUtils.createImage(20, 28, 0);
						cardImages[x][y].getGraphics().drawImage(sheet, 0 - x * 20, 0 - y * 28, Graphics.LEFT | Graphics.TOP);
					}
				}
				cardDimImage = cardImages[1][2];
				cardBack = cardImages[7][2];
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		// The sheet images are only local references, so they can be collected once cutting is
		// done.
		System.gc();
	}

	public static void createScreenBuffer()
	{
		GameGraphics.screenBuffer = Image.createImage(128, 128);
	}

	/**
	 * Gives 116 once loadImages has run.
	 */
	public static int getBarWidth()
	{
		return GameGraphics.barImage.getWidth();
	}
	
	/**
	 * Draws a frame with a top bar, a bottom bar, two side bars and a filled middle; with x = y =
	 * 6 the fill covers (12, 17) at 104 by 96, and the right bar sits at x 116.
	 */
	public static void drawSideBar(Graphics g, int x, int y)
	{
		int right = x + 115;
		int bottomY = y + 116;

		Image brownBar = GameGraphics.sideBarImage;
		Image topBar = GameGraphics.barImage;

		int x1 = x + brownBar.getWidth();
		// The fill is as wide as the top bar less both side bars.
		int w = topBar.getWidth() - brownBar.getWidth() * 2;
		int y1 = y + topBar.getHeight();
		int h = brownBar.getHeight();
		
		// fill the area between the side bars
		g.setColor(221<<16|204<<8|170);
		g.fillRect(x1, y1, w, h);
		
		g.drawImage(topBar, x, y, Graphics.LEFT | Graphics.TOP);

		// bottom bar is the top bar flipped both ways
		DirectUtils.getDirectGraphics(g).drawImage(topBar, x, bottomY, Graphics.LEFT | Graphics.BOTTOM, DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.FLIP_VERTICAL);

		// The side bars start just below the top bar; the right one is the left one flipped and
		// placed at x1 + w.
		g.drawImage(brownBar, x, y + topBar.getHeight(), Graphics.LEFT | Graphics.TOP);
		
		DirectUtils.getDirectGraphics(g).drawImage(brownBar, x1 + w, y + topBar.getHeight(), Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.FLIP_VERTICAL);
	}

	/**
	 * Returns null when the image cannot be loaded; loadSplashImage works the same way.
	 */
	public static Image loadTitleImage() 
	{
		Image image = null;
		
		try
		{
			image = Image.createImage("/title.png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return image;
	}

	/**
	 * A fixed 11 pixels, independent of the fonts.
	 */
	public static int getLineHeight()
	{
		return 11;
	}
	
	public static Image loadSplashImage() 
	{
		Image image = null;
		
		try
		{
			image = Image.createImage("/splash.png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return image;
	}

	/**
	 * Covers the screen with diamond tiles in 9 staggered rows, 16 pixels apart, from y 0 to 128.
	 */
	public static void drawTileGrid(Graphics g)
	{
		int halfWidth, width, height;
		int halfHeight, x, y;
		
		// From the 66 by 17 strip: halfWidth 32, step width 64, row step halfHeight 16 and
		// half-tile offset height 8.
		halfWidth = (width = GameGraphics.tileRow[0].getWidth()) / 2 - 1;
		width -= 2;
		height = (halfHeight = GameGraphics.tileRow[0].getHeight() - 1) / 2; 
		
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		
		int i = 0;
		int k = 0;
		
		y = 0;
		
		// 9 rows total
		while (i < 9)
		{
			k = 0;
			x = 0;
			
			// 2 columns on odd rows
			while (k < 2)
			{
				// Each tile is the strip drawn twice, vertically centred 8 above and 8 below the
				// row line, the lower copy rotated 180 degrees.
				dg.drawImage(GameGraphics.tileRow[GameGraphics.tileLayout[i][k]], x, y - height, Graphics.VCENTER | Graphics.LEFT, 0);
				dg.drawImage(GameGraphics.tileRow[GameGraphics.tileLayout[i][k]], x, y + height, Graphics.VCENTER | Graphics.LEFT, 180);

				// check for a corner
				if (GameGraphics.tileFlags[i][k] != 0)
				{
					drawTileParts(dg, GameGraphics.tileFlags[i][k], x, y, halfWidth, halfHeight);
				}
				
				x += width;
				k++;
			}
			
			i++;
			
			// Row indices 0, 2, 4, 6, 8 get 2 tiles at x 0 and 64; indices 1, 3, 5, 7 get 3 tiles
			// at x -32, 32 and 96.
			if (i < 9)
			{
				k = 0;
				x = 0 - halfWidth;
				
				y += halfHeight;

				// 3 columns on even rows
				while (k < 3)
				{
					dg.drawImage(GameGraphics.tileRow[GameGraphics.tileLayout[i][k]], x, y - height, Graphics.VCENTER | Graphics.LEFT, 0);
					dg.drawImage(GameGraphics.tileRow[GameGraphics.tileLayout[i][k]], x, y + height, Graphics.VCENTER | Graphics.LEFT, 180);

					// check for a corner
					if (GameGraphics.tileFlags[i][k] != 0)
					{
						drawTileParts(dg, GameGraphics.tileFlags[i][k], x, y, halfWidth, halfHeight);
					}
					x += width;
					k++;
				}				
				
				y += halfHeight;
			}

			i++;
		}
	}

	/**
	 * Each set bit of flag draws one frame piece: bits 32, 16, 128 and 64 place the horizontal
	 * piece in the four quadrants by flipping it, bits 8 and 4 place the middle piece to the right
	 * or left above the row line, and bits 1 and 2 place the vertical piece above or below it.
	 * Bits combine, so 9 draws both the bit-8 and the bit-1 piece.
	 */
	private static void drawTileParts(DirectGraphics dg, short flag, int x, int y, int halfWidth, int halfHeight)
	{
		if ((flag & 32) > 0)
		{
			dg.drawImage(GameGraphics.tileFrames[2], x + halfWidth, y - halfHeight, Graphics.LEFT | Graphics.TOP, 0);
		}
		
		if ((flag & 16) > 0)
		{
			dg.drawImage(GameGraphics.tileFrames[2], x, y - halfHeight, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
		}
		
		if ((flag & 128) > 0)
		{
			dg.drawImage(GameGraphics.tileFrames[2], x + halfWidth, y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_VERTICAL);
		}
		
		if ((flag & 64) > 0)
		{			
			dg.drawImage(GameGraphics.tileFrames[2], x, y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_VERTICAL | DirectGraphics.FLIP_HORIZONTAL);
		}
		
		if ((flag & 8) > 0)
		{
			dg.drawImage(GameGraphics.tileFrames[1], x + halfWidth, y - halfHeight, Graphics.LEFT | Graphics.TOP, 0);
		}

		if ((flag & 4) > 0)
		{
			dg.drawImage(GameGraphics.tileFrames[1], x, y - halfHeight, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
		}
		
		if ((flag & 1) > 0)
		{
			dg.drawImage(GameGraphics.tileFrames[0], x, y - halfHeight, Graphics.LEFT | Graphics.TOP, 0);
		}
		
		if ((flag & 2) > 0)
		{
			dg.drawImage(GameGraphics.tileFrames[0], x, y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_VERTICAL);
		}
	}

}
