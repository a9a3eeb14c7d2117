/*
 * Plays one tone sequence at a time through the Nokia Sound API and drives vibration and the
 * backlight through DeviceControl. It starts muted, so playSound does nothing until unmute;
 * stopAll mutes again and stops the current sound and vibration. If nothing is playing, a new
 * sound starts; otherwise it replaces the playing one only when its priority is at least that
 * sound's priority.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

public class SoundPlayer
{
	/**
	 * Written through the synchronized setter and read without a lock in playSound, hence
	 * volatile.
	 */
	private volatile boolean muted = true;
	private Sound currentSound = null;
	public boolean soundOn = true;
	public boolean vibrationOn = true;
	private volatile int playingPriority = 0;

	SoundPlayer()
	{
	}

	public boolean isSoundAvailable()
	{
		return true;
	}

	private synchronized void setMuted(boolean muted)
	{
		this.muted = muted;
	}

	public void stopAll()
	{
		setMuted(true);

		if (currentSound != null)
			currentSound.stop();

		DeviceControl.stopVibra();
	}

	public void unmute()
	{
		setMuted(false);
	}

	protected void playSound(int priority, byte[] data)
	{
		if (!muted && isSoundAvailable() && soundOn)
		{
			try
			{
				// A new Sound object is made only when none exists or the last one has stopped.
				if (currentSound == null || currentSound.getState() != Sound.SOUND_PLAYING)
				{
					currentSound = new Sound(data, Sound.FORMAT_TONE);
					currentSound.setGain(128);
					currentSound.play(1);
					playingPriority = priority;
				}
				else
				{
					// Equal priority also interrupts, so repeats of the same effect restart it.
					if (priority >= playingPriority)
					{
						currentSound.stop();

						currentSound.init(data, Sound.FORMAT_TONE);
						currentSound.play(1);
						playingPriority = priority;
					}
				}
			}
			catch (Exception e)
			{
				// Any failure resets the priority to 0, so the next sound with a priority of 0 or
				// more can take over.
				playingPriority = 0;
			}
		}
	}

	public void setLights(boolean on)
	{
		// Light 0 is set to full level or switched off.
		DeviceControl.setLights(0, on ? 100 : 0);
	}

}
