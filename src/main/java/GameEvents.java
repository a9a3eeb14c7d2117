/**
 * What the game reports while it runs; the lights and the sounds follow it.
 */
public class GameEvents
{
	/**
	 * Every event below only forwards to this one SoundManager; the class keeps no state of its
	 * own, so the order of calls matters only to SoundManager.
	 */
	private SoundManager sound;

	public GameEvents(SoundManager sound)
	{
		this.sound = sound;
	}

	/**
	 * The game loop switches the lights on while keys are pressed and off after a long idle time.
	 */
	public void setActive(boolean active)
	{
		sound.setLights(active);
	}

	public void onLargePlayerGain()
	{
		sound.playTrack2();
	}

	public void onLargeEnemyLoss()
	{
		sound.playTrack3();
	}

	public void roundWon()
	{
		sound.playTrack4();
	}

	public void onPause()
	{
		sound.stopAll();
	}

	/**
	 * Closing the result screen stops all sounds just as a pause does, but it has no counterpart
	 * that calls unmute.
	 */
	public void resultClosed()
	{
		sound.stopAll();
	}

	/**
	 * Lets sounds play again after onPause, as the menu does before each sound.
	 */
	public void onResume()
	{
		sound.unmute();
	}
}
