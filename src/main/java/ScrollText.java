/*
 * Shows wrapped text in a fixed box and pages through it one screenful at a time. setText wraps
 * the text at the box width and works out how many lines fit per page. paint draws the current
 * page through GameGraphics.drawWrappedLines and adds a scroll bar on the right when the text runs
 * past one page. onKey turns UP and DOWN into whole-page moves and asks the canvas to repaint.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ScrollText
{
	public int x, y, width, height;
	public Font font;
	public int alignFlags;
	private String text;
	private Vector lines;
	private int linesPerPage;
	private int scrollOffset = 0;
	private Canvas canvas; 
	private int linesPerPageUnit;
	
	ScrollText(int x, int y, int width, int height, Font font, String text, Canvas canvas, int alignFlags)
	{
		this.x = x;
		this.y = y;
		// Two pixels of the width are kept back; the scroll bar is drawn at x + width.
		this.width = width - 2;
		this.height = height;
		this.font = font;
		this.alignFlags = alignFlags;
		this.canvas = canvas; 
		setText(text);
	}
	
	public void setText(String text)
	{
		this.text = text;
		lines = TextRenderer.wrapText(text, width, font);
	
		// height must be at least one font height, because linesPerPage is a divisor in
		// getPageCount and getCurrentPage.
		linesPerPage = height / font.getHeight();
		// The height of one page's share of the bar: a height of 60 over 3 pages gives 20.
		linesPerPageUnit = height / getPageCount();
	}

	public void paint(Graphics g)
	{
		if (lines == null)
			return;
		
		int x = this.x;
		
		// For centred text the anchor x moves to the middle of the box.
		if ((alignFlags & Graphics.HCENTER) == Graphics.HCENTER)
		{
			x = this.width / 2 + this.x;
		}
		
		GameGraphics.drawWrappedLines(g, lines, x, this.y, this.scrollOffset, this.linesPerPage, this.alignFlags);
		
		// True only when there are more lines than fit on one page: with 5 lines per page, 6 lines
		// show the bar.
		if (linesPerPage <= lines.size() - 1)
			drawScrollBar(g);
	}
	
	/**
	 * Clamps the offset into 0 to lines.size() - 1 before it is stored and the canvas repaints.
	 */
	public void setScrollOffset(int offset)
	{
		if (offset < 0)
			offset = 0;
		else if (offset > lines.size() - 1)
			offset = lines.size() - 1;

		this.scrollOffset = offset;
		this.canvas.repaint();
	}

	public void onKey(int keyCode)
	{
		int action = this.canvas.getGameAction(keyCode);
		// Paging in steps of linesPerPage from 0 keeps the offset a multiple of linesPerPage, so
		// getCurrentPage divides evenly.
		if (action == Canvas.UP && getCurrentPage() > 0)
		{
			setScrollOffset(scrollOffset - linesPerPage);
		}
		else if (action == Canvas.DOWN && getCurrentPage() < getPageCount() - 1)
		{
			setScrollOffset(scrollOffset + linesPerPage);
		}
	}

	public int getCurrentPage()
	{
		// An offset of 10 with 5 lines per page gives page 2, the third page.
		return scrollOffset / linesPerPage;
	}

	public int getPageCount()
	{
		// Rounded up: 12 lines at 5 per page give 3 pages, 10 lines give 2. No lines still make
		// one page.
		return Math.max(1, (lines.size() + linesPerPage - 1) / linesPerPage);
	}
	
	/**
	 * The thumb is height divided by the page count and moves down one thumb per page: a height of
	 * 60 with 3 pages puts a 20-pixel thumb at y + 20 on page 1.
	 */
	private void drawScrollBar(Graphics g)
	{
		int x = this.width + this.x;
		int y = this.y;
		
		GameGraphics.setDarkBrownColor(g);
		g.drawRect(x, y, 3, height);
		
		int scrollHeight = getPageCount();
		if (scrollHeight > 0)
		{
			scrollHeight = height / scrollHeight;
			y += getCurrentPage() * scrollHeight;
		
			GameGraphics.setBrownColor(g);
			g.fillRect(x, y, 3, scrollHeight + 1);
		}
	}

}
