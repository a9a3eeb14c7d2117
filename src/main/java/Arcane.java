/*
 * Runs the application lifecycle and switches the one shared MainCanvas between screens. The first
 * startApp call builds the display, the canvas with the splash screen, all images, and the about
 * and help screens; later calls only resume the game when it is the screen showing. newGame must
 * run before startGame, startLevel, returnToGame or the restore methods, because it creates the
 * screen buffer and the GameScreen2 they dereference. Help records whether it was opened from the
 * game, so closeHelp returns there or to the main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Arcane extends MIDlet implements CommandListener
{
	private Display display = null;
	/**
	 * True only after openHelp; showHelp resets it, so help reached from a menu closes back to the
	 * main menu.
	 */
	private boolean fromHelp = false;
	private GameScreen2 game = null;
	public SoundManager sound = new SoundManager();
	public GameEvents events = new GameEvents(sound);

	/**
	 * Static so that other screens reach the canvas as Arcane.canvas, for example to map key codes
	 * to game actions.
	 */
	public static MainCanvas canvas;
	public AboutScreen aboutScreen;
	public HelpScreen helpScreen;
	public SplashScreen splashScreen;

	public String getVersion()
	{
		return getAppProperty("MIDlet-Version");
	}

	protected void startApp() throws MIDletStateChangeException
	{
		// display is null only before the first call, so it also marks one-time setup.
		if (display == null)
		{
			display = Display.getDisplay(this);
			canvas = new MainCanvas();
			display.setCurrent(canvas);

			splashScreen = new SplashScreen(this);
			canvas.setScreen(splashScreen);

			// Fills the GameGraphics image statics that later screens, such as CardInfoScreen,
			// read without null checks.
			GameGraphics.loadImages();

			aboutScreen = new AboutScreen(this);
			helpScreen = new HelpScreen(this);
		}
		else
		{
			// Resumes only when the game is the current screen, so a menu or help screen stays
			// shown when the MIDlet is resumed.
			if (game != null && canvas.getScreen() == game)
				game.resumeGame();
		}
	}

	protected void pauseApp()
	{
		if (game != null)
			game.pauseGame();
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
	{
		if (game != null)
			game.stop();
	}

	public void commandAction(Command c, Displayable d)
	{
	}

	public void newGame()
	{
		splashScreen = null;
		// A fresh off-screen buffer replaces any earlier one on each call.
		GameGraphics.createScreenBuffer();

		game = new GameScreen2(this);		
		
		canvas.setScreen(new MainMenu(this, true));
	}

	public void startGame()
	{
		// Starts level 1 with a random value from TextRenderer.nextRandom(0, 120); startLevel
		// differs only in the level and the third argument.
		game.startSession(new GameState(1, 0, false, TextRenderer.nextRandom(0, 120)));
		game.start();
		canvas.setScreen(game);
	}

	public void startLevel(int level)
	{
		game.startSession(new GameState(level, 0, true, TextRenderer.nextRandom(0, 120)));
		game.start();
		canvas.setScreen(game);
	}

	public void showMainMenu(boolean hasGame)
	{
		MainMenu menu = new MainMenu(this, hasGame);
		canvas.setScreen(menu);
	}

	public void showAbout()
	{
		canvas.setScreen(aboutScreen);
	}

	public void showHelp()
	{
		canvas.setScreen(helpScreen);
		// Cleared after the screen switch; openHelp sets the flag again afterwards.
		fromHelp = false;
	}

	public void exitApp()
	{
		notifyDestroyed();
	}

	public boolean hasActiveGame()
	{
		// A game counts as active only when a session exists and has not finished.
		return game != null && game.session != null && !game.session.isFinished();
	}

	public boolean hasSaveGame()
	{
		// false selects the manual save and true the auto save, matching loadManualSave and
		// loadAutoSave.
		return GameState.hasSave(false);
	}

	public boolean hasAutoSaveGame()
	{
		return GameState.hasSave(true);
	}

	public void openHelp()
	{
		showHelp();
		fromHelp = true;
	}

	public void closeHelp()
	{
		if (fromHelp)
		{
			returnToGame();
		}
		else
		{
			showMainMenu(false);
		}
	}

	public void returnToGame()
	{
		canvas.setScreen(game);
		game.resumeGame();
	}

	public void loadManualSave()
	{
		restoreGame(false);
	}

	public void loadAutoSave()
	{
		restoreGame(true);
	}

	private void restoreGame(boolean auto)
	{
		// The loaded state goes straight into the existing game, so newGame must already have
		// created it.
		GameState state = GameState.load(auto);
		game.startSession(state);
		game.start();
		canvas.setScreen(game);
	}

}
