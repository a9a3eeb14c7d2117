// Stand-in for the phone's Nokia UI API (no registry serves it): the backlight and the vibra
// are hardware, so this only keeps the last brightness that was set.
package com.nokia.mid.ui;

public class DeviceControl
{
	private static int lights = 100;

	/**
	 * num is ignored here; Nokia's class picks the light by it, 0 being the display.
	 */
	public static void setLights(int num, int level)
	{
		lights = level;
	}

	public static void stopVibra()
	{
	}
}
