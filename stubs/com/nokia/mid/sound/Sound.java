// Stand-in for the phone's Nokia UI API (no registry serves it): the speaker is hardware, so
// this keeps the sound's state and neither plays nor decodes the tone data.
package com.nokia.mid.sound;

public class Sound
{
	public static final int FORMAT_TONE = 1;
	public static final int SOUND_PLAYING = 0;
	private static final int SOUND_STOPPED = 1;

	private int state = SOUND_STOPPED;

	public Sound(byte[] data, int type)
	{
		init(data, type);
	}

	public void init(byte[] data, int type)
	{
		state = SOUND_STOPPED;
	}

	/**
	 * Gain is ignored here, while Nokia's Sound sets the volume with it.
	 */
	public void setGain(int gain)
	{
	}

	public void play(int loop)
	{
		state = SOUND_PLAYING;
	}

	public void stop()
	{
		state = SOUND_STOPPED;
	}

	public int getState()
	{
		return state;
	}
}
