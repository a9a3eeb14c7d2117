import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//!
//! Text utility. Contains various utility functions that are related to
//! the display of text in wrapped columns, pop-up bubbles, etc.
//!
public class TextRenderer
{
    //! Shared random number generator, seeded from the current time.
    private static Random random = new Random(new Date().getTime());
    
    //! Draw a message inside a rounded box. The box is placed left of
    //! or centered on the X coordinate if flags contain RIGHT or HCENTER.
    //!
    //! @param g      Graphics context to use for rendering.
    //! @param x      Intended X coordinate for bubble.
    //! @param y      Intended Y coordinate for bubble.
    //! @param msg    Text to write inside the text box.
    //! @param flags  Alignment flags controlling position. 
    public static void drawBubble(Graphics g, int x, int y, String msg, int flags)
    {
        // Calculate the bubble size from the string and draw the
        // rounded box with the text centered inside.
        int dx = x;
        // The bubble is always placed at y; only the X position depends on the flags.
        int dy = y;
        int tw = g.getFont().stringWidth(msg);

        // Two pixels of padding on each side, e.g. text 40 pixels wide gives a box 44 wide, which
        // with RIGHT at x = 100 spans 56 to 100.
        tw += 4;

        if ((flags & Graphics.RIGHT) == Graphics.RIGHT) {
            dx = x - tw;
        } else if ((flags & Graphics.HCENTER) == Graphics.HCENTER) {
            dx = x - tw/2;
        }

        // The box is two pixels taller than one line of the current font.
        g.drawRoundRect(dx, dy, tw, g.getFont().getHeight() + 2, 8, 4);
        g.drawString(msg, dx + tw/2 + 1, dy + 2, Graphics.TOP|Graphics.HCENTER);
    }

    //! Draw a number from the shared random number generator.
    //!
    //! @param start Min value to return (inclusive).
    //! @param range Delta from start and max value to return.
    //! @return Random number r such that (start <= r < start + range).
    public static int nextRandom(int start, int range)
    {
        // Shares one generator seeded from the clock, so the sequence differs between runs.
        int val = random.nextInt();

        // The sign of the remainder is dropped so it lands in 0 to range - 1; range must be
        // positive, since a zero range throws ArithmeticException.
        val = val % range;
        if (val < 0) {
            val *= -1;
        }

        return start + val;
    }

    //! Draw some lines starting at a specific number. The returned coordinate
    //! will be the Y coordinate of the line after the final line drawn.
    //!
    //! @param g      Graphics context to use for rendering.
    //! @param list   List of text items to render on screen.
    //! @param x      X coordinate where all lines will start.
    //! @param y      Y coordinate of first line.
    //! @param offs   Offset to the first text line to be printed.
    //! @param count  Number of strings to print (0 for all).
    //! @param anchor Anchor flags for the text.
    //! @param sep    Separation between lines.
    //!
    //! @return Y coordinate beyond the final drawn line.
    public static int drawLines(Graphics g, Vector list, int x, int y, int offs, int count, int anchor, int sep)
    {
        // A count of 0 means every line from offs to the end of the list.
        int lineCount = (count > 0 ? count : list.size());

        int lineY = y;
        // Stops after lineCount lines or at the end of the list, whichever comes first; an offs
        // past the end draws nothing and returns y.
        for (int i = offs; (i - offs) != lineCount && i < list.size(); i++) {
            String line = (String)list.elementAt(i);

            g.drawString(line, x, lineY, anchor);
            // Lines are spaced by sep regardless of font, so n lines return y + n * sep.
            lineY += sep;
        }

        return lineY;
    }

    //! Wrap a text string to match a specified width and draw it.
    //!
    //! @param g     Graphics context to use for rendering.
    //! @param ln    Text to render on screen.
    //! @param x     Start X coordinate.
    //! @param y     Start Y coordinate.
    //! @param col   Column wide (pixel count)
    //! @param align Alignment constants (subset)
    //!
    //! @return Y coordinate of the end of the last printed line.
    public static int drawWrapped(Graphics g, String ln, int x, int y, int col, int align)
    {
        // Draws every wrapped line, spaced by the game's line height.
        return drawLines(g, wrapText(ln, col, g.getFont()), x, y, 0, 0, align, GameGraphics.getLineHeight());
    }

    //! Wrap a line of text to a specified maximum number of pixels width.
    //! One word may extend beyond the width if it does not fit or is wide
    //! on its own.
    //!
    //! @param ln  Line of text to wrap.
    //! @param w   Maximum line width in pixels.
    //! @param fnt Game font to use for measure.
    //!
    //! @return A vector of strings that should be rendered as lines.
    public static Vector wrapText(String ln, int w, Font fnt)
    {
        // width is the pixel width of line plus word, the word being read.
        Vector lines = new Vector();
        String line = new String();
        String word = new String();
        int width = 0;
        
        // An empty input yields an empty vector.
        for (int i = 0; i != ln.length(); i++) {
            if (ln.charAt(i) == ' ' || ln.charAt(i) == '\n') {
                // A space or newline completes the word, moving it onto the current line.
                line = line + word;
                // Only a space adds width; a newline ends the line without taking any.
                if (ln.charAt(i) == ' ') {
                    line = line + ' ';
                    width += fnt.charWidth(' ');
                }

                word = new String();
            } else {
                width += fnt.charWidth(ln.charAt(i));
                word = word + ln.charAt(i);
            }

            // On overflow the line is flushed without the partial word, so that word starts the
            // next line and its width is carried over. A word wider than w on an empty line
            // flushes nothing, and stands whole on that line.
            if ((width > w && line.length() > 0) || ln.charAt(i) == '\n') {
                line = line.trim();
                lines.addElement(line);
                
                line = new String();
                width = fnt.stringWidth(word);
            }
        }

        if (line.length() > 0 || word.length() > 0) {
            // The last line is added as is, without trimming.
            lines.addElement(line + word);
        }

        return lines;
    }

    //! Draw a shadowed text string in the background-color supplied.
    //! @param g  Graphics context to use for rendering.
    //! @param x  Start X coordinate for string.
    //! @param y  Start Y coordinate for string.
    //! @param f  Text font.
    //! @param t  Text to render.
    //! @param c  Text color.
    //! @param bg Background (shadow) color.
    //! @param a  Alignment constants.
    public static void drawShadowText(Graphics g, int x, int y, Font f, String t, Color c, Color bg, int a)
    {
        // Leaves the font set to f and the color set to c.
        g.setFont(f);
        g.setColor(bg.red, bg.green, bg.blue);
        // The shadow is drawn first, one pixel to the right, so the text in color c lies on top of
        // it.
        g.drawString(t, x + 1, y, a);
        g.setColor(c.red, c.green, c.blue);
        g.drawString(t, x, y, a);
    }
}
