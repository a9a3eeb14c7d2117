// Stand-in for the phone's Nokia UI API (no registry serves it): transparent mutable images and
// the DirectGraphics view of a Graphics, handed on to MicroEmulator's own image classes.
package com.nokia.mid.ui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

public class DirectUtils
{
	public static Image createImage(int width, int height, int argb)
	{
		return new ArgbImage(width, height, argb);
	}

	public static DirectGraphics getDirectGraphics(Graphics g)
	{
		return new DirectGraphics(g);
	}

	/**
	 * MicroEmulator's mutable images are opaque RGB; this one keeps an alpha channel, so that
	 * what is never drawn on stays transparent.
	 */
	private static class ArgbImage extends J2SEMutableImage
	{
		private BufferedImage buffer;

		ArgbImage(int width, int height, int argb)
		{
			super(width, height);
			buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					buffer.setRGB(x, y, argb);
				}
			}
		}

		public java.awt.Image getImage()
		{
			return buffer;
		}

		public Graphics getGraphics()
		{
			Graphics2D g = buffer.createGraphics();
			g.setClip(0, 0, getWidth(), getHeight());
			J2SEDisplayGraphics displayGraphics = new J2SEDisplayGraphics(g, this);
			displayGraphics.setColor(0);
			return displayGraphics;
		}
	}
}
