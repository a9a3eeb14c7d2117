/*
 * Runs each job of the game end to end on the single MIDlet that Phone starts in the emulator,
 * tapping keys on its canvas and reading private fields by reflection to check screens, sessions,
 * saves, sounds and lights. All tests share that one MIDlet and its record stores, so
 * NAME_ASCENDING order matters: job99 ends the MIDlet and must run last. Most jobs start with
 * startFresh or newCampaign, which clear both save stores and return to the main menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.nokia.mid.sound.Sound;

import static org.junit.Assert.*;

/**
 * One test a job of the game, each through the running MIDlet and its keys.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ArcaneJobsTest extends Phone
{
	@BeforeClass
	public static void startMidlet()
	{
		start();
	}

	@Test
	public void job01SplashThenMainMenu()
	{
		// firstScreen is taken once, when the MIDlet starts, so this holds whichever test runs
		// first.
		assertTrue(firstScreen instanceof SplashScreen);
		waitFor("the main menu", () -> screen() instanceof MainMenu);
	}

	@Test
	public void job02MainMenuWrapsAndOpensSubmenus()
	{
		startFresh();
		// The menu has five items, so UP from 0 wraps to 4 and DOWN from 4 wraps back to 0.
		assertEquals("[Campaign, Duel, Sound: On, Instructions, About]", menu().items.toString());
		tapAction(Canvas.UP);
		assertEquals(4, menu().selected);
		tapAction(Canvas.DOWN);
		assertEquals(0, menu().selected);
		// Key -6 opens the selected Campaign submenu, which offers only New Campaign while no save
		// exists, and -7 goes back from it.
		tap(-6);
		assertEquals("[New Campaign]", menu().items.toString());
		tap(-7);
		assertEquals("[Campaign, Duel, Sound: On, Instructions, About]", menu().items.toString());
	}

	@Test
	public void job03NewCampaignShowsIntroAndSaves()
	{
		startFresh();
		choose("Campaign");
		choose("New Campaign");
		// A new campaign starts at depth 1 with its intro as the overlay and is saved at once; -6
		// closes the intro.
		assertSame(game(), screen());
		assertEquals(1, game().session.depth);
		assertTrue(overlay() instanceof GameScreen);
		assertTrue(midlet.hasSaveGame());
		tap(-6);
		assertNull(overlay());
	}

	@Test
	public void job04PlayedCardTakesEffectAndTheRoundGrowsStocks()
	{
		GameState session = newCampaign();
		PlayerState player = session.getPlayerBoard();
		PlayerState enemy = session.getEnemyBoard();
		// The cursor moves to slot 1, but every slot is then given card 3, so UP plays card 3
		// whatever the slot.
		tapAction(Canvas.RIGHT);
		waitFor("the cursor to move", () -> ((Integer) get(game(), "cursorSlot")).intValue() == 1);
		for (int i = 0; i < 5; i++) {
			player.hand[i] = CardTable.getCard(3);
			enemy.hand[i] = CardTable.getCard(8);
		}
		// Stocks are read before the play: card 3 raises army by 2 for 3 magic, the enemy answers
		// with card 8 (tower +2 for 2 magic), and each side's production is added once the round
		// ends.
		int army = player.army, magic = player.magic, enemyTower = enemy.tower, enemyMagic = enemy.magic;

		tapAction(Canvas.UP);
		// The popups appear once the card is applied; playerTurn then waits for the enemy's reply
		// and the turn to come back.
		waitFor("the change popups", () -> ((java.util.Vector) get(game(), "floaters")).size() > 0);
		playerTurn();

		assertEquals(1, session.round);
		assertEquals(army + 2, player.army);
		assertEquals(magic - 3 + player.production, player.magic);
		assertEquals(enemyTower + 2, enemy.tower);
		assertEquals(enemyMagic - 2 + enemy.production, enemy.magic);
	}

	@Test
	public void job05FireShowsCardInfoUntilReleased()
	{
		GameState session = newCampaign();
		// FIRE is pressed without release, so the card info stays open until the release below
		// closes it.
		press(key(Canvas.FIRE));
		CardInfoScreen info = (CardInfoScreen) overlay();
		assertSame(session.getPlayerBoard().hand[0], info.card);
		// Painting into a 128 by 128 image checks that the info screen draws without throwing.
		Image image = Image.createImage(128, 128);
		info.paint(image.getGraphics());
		release(key(Canvas.FIRE));
		assertNull(overlay());
	}

	@Test
	public void job06StarOpensHelpAndBackReturnsToTheGame()
	{
		newCampaign();
		tap(Canvas.KEY_STAR);
		assertTrue(screen() instanceof HelpScreen);
		tap(-7);
		assertSame(game(), screen());
		tap(Canvas.KEY_STAR);
		// FIRE, like -7, leaves the help opened by the star key and returns to the game.
		tapAction(Canvas.FIRE);
		assertSame(game(), screen());
	}

	@Test
	public void job07PauseSavesAndContinueResumes()
	{
		newCampaign();
		// The save is deleted first, so the assert below proves that the pause itself wrote it.
		Phone.deleteStore("AMSave");
		tap(-6);
		assertTrue(midlet.hasSaveGame());
		assertEquals("Continue", menu().items.elementAt(menu().selected));
		assertEquals(Boolean.TRUE, get(game(), "paused"));
		tapAction(Canvas.FIRE);
		assertSame(game(), screen());
		assertEquals(Boolean.FALSE, get(game(), "paused"));
	}

	@Test
	public void job08WonLevelLeadsToTheNextIntroWithTheScore()
	{
		GameState session = newCampaign();
		win(session);
		// The won round plays at priority 4 until -6 closes the result, which stops the sound.
		assertEquals(4, get(midlet.sound, "playingPriority"));
		assertEquals(Sound.SOUND_PLAYING, sound().getState());
		int score = session.getScore();
		tap(-6);
		assertFalse(sound().getState() == Sound.SOUND_PLAYING);

		assertEquals(2, game().session.depth);
		// The next level carries the won level's score as its bonus, and the save already holds
		// depth 2.
		assertEquals(score, game().session.bonus);
		assertTrue(overlay() instanceof GameScreen);
		assertEquals(2, GameState.load(false).depth);
	}

	@Test
	public void job08FinishedDuelReturnsToTheMenuWithoutSaveOrContinue()
	{
		startFresh();
		choose("Duel");
		choose("Easy");
		// A duel is autosaved only when paused with -6; Continue then resumes it.
		GameState session = playerTurn();
		tap(-6);
		assertTrue(midlet.hasAutoSaveGame());
		choose("Continue");
		win(session);
		tap(-6);

		assertTrue(screen() instanceof MainMenu);
		assertFalse(midlet.hasAutoSaveGame());
		assertFalse(menu().items.contains("Continue"));
	}

	@Test
	public void job08LastLevelWonReturnsToTheMenuAndDeletesTheSave()
	{
		startFresh();
		// The constructed state is dropped; only the campaign save it leaves at the last level
		// matters, which Load Campaign then offers.
		new GameState(GameState.levelLimit - 1, 0, false, 0);
		midlet.newGame();
		choose("Campaign");
		choose("Load Campaign");
		tap(-6);
		GameState session = playerTurn();
		win(session);
		tap(-6);

		assertTrue(screen() instanceof MainMenu);
		assertFalse(midlet.hasSaveGame());
	}

	@Test
	public void job09LoadCampaignRestoresTheSave()
	{
		startFresh();
		choose("Campaign");
		assertEquals("[New Campaign]", menu().items.toString());
		GameState saved = newCampaign();
		tap(-6);
		choose("Campaign");
		choose("Load Campaign");
		GameState loaded = game().session;
		// The loaded session is a new object, but its cards are the same CardTable instances,
		// hence assertSame.
		assertNotSame(saved, loaded);
		assertEquals(saved.nameSeed, loaded.nameSeed);
		assertSame(saved.getPlayerBoard().hand[4], loaded.getPlayerBoard().hand[4]);
	}

	@Test
	public void job10DuelStartsAChallengeWithoutIntro()
	{
		startFresh();
		choose("Duel");
		choose("Normal");
		assertTrue(game().session.challenge);
		// A Normal duel starts at depth 6, with no intro and no autosave until it is paused.
		assertEquals(6, game().session.depth);
		assertNull(overlay());
		assertFalse(midlet.hasAutoSaveGame());
	}

	@Test
	public void job11LoadLastRestoresThePausedDuel()
	{
		startFresh();
		choose("Duel");
		choose("Easy");
		GameState saved = playerTurn();
		tap(-6);
		choose("Duel");
		choose("Load Last");
		assertNotSame(saved, game().session);
		assertTrue(game().session.challenge);
		assertEquals(saved.nameSeed, game().session.nameSeed);
	}

	@Test
	public void job12SoundOffSilencesTheMenu()
	{
		startFresh();
		set(midlet.sound, "currentSound", null);
		choose("Sound: On");
		assertEquals("Sound: Off", menu().items.elementAt(2));
		choose("Campaign");
		assertNull(get(midlet.sound, "currentSound"));
		tap(-7);
		choose("Sound: Off");
		assertEquals("Sound: On", menu().items.elementAt(2));
		assertNotNull(get(midlet.sound, "currentSound"));
	}

	@Test
	public void job13InstructionsPageAndReturnToTheMenu()
	{
		startFresh();
		choose("Instructions");
		HelpScreen help = (HelpScreen) screen();
		set(help, "pageIndex", new Integer(0));
		tapAction(Canvas.UP);
		assertEquals(0, get(help, "pageIndex"));
		for (int i = 0; i < 6; i++) {
			tapAction(Canvas.DOWN);
		}
		assertEquals(5, get(help, "pageIndex"));
		tapAction(Canvas.FIRE);
		assertTrue(screen() instanceof MainMenu);
	}

	@Test
	public void job13InstructionsAfterHelpInAGameCloseToTheMenu()
	{
		newCampaign();
		// Help opened inside a game and then Instructions from the pause menu must still close to
		// the main menu, not to the game.
		tap(Canvas.KEY_STAR);
		tap(-7);
		tap(-6);
		choose("Instructions");
		tap(-7);
		assertTrue(screen() instanceof MainMenu);
	}

	@Test
	public void job14AboutShowsTheVersionAndScrolls()
	{
		startFresh();
		choose("About");
		AboutScreen about = (AboutScreen) screen();
		assertTrue(GameTexts.buildAboutText(midlet).startsWith("Version 1.0.0\n"));
		// textBox may be made only on the first paint, so if the repaint has not yet made it, the
		// test paints directly.
		Arcane.canvas.serviceRepaints();
		if (get(about, "textBox") == null) {
			about.paint(Image.createImage(128, 128).getGraphics());
		}
		ScrollText text = (ScrollText) get(about, "textBox");
		tapAction(Canvas.DOWN);
		assertEquals(1, text.getCurrentPage());
		tapAction(Canvas.UP);
		assertEquals(0, text.getCurrentPage());
		tap(-7);
		assertTrue(screen() instanceof MainMenu);
	}

	@Test
	public void job15PauseAppSavesAndStartAppResumes() throws Exception
	{
		newCampaign();
		Phone.deleteStore("AMSave");
		// pauseApp and startApp go through MIDletBridge, the way the emulator drives the MIDlet's
		// life cycle.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		assertEquals(Boolean.TRUE, get(game(), "paused"));
		assertTrue(midlet.hasSaveGame());
		MIDletBridge.getMIDletAccess(midlet).startApp();
		assertEquals(Boolean.FALSE, get(game(), "paused"));
	}

	@Test
	public void job15PauseAppBeforeAnyGameLeavesTheNextGameRunning()
	{
		startFresh();
		// A pauseApp with no game running must not leave the next game paused, or playerTurn would
		// time out.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		choose("Campaign");
		choose("New Campaign");
		tap(-6);
		playerTurn();
	}

	@Test
	public void job16LightsFollowTheIdleTimers()
	{
		newCampaign();
		set(game(), "idleTime", new Long(60001));
		waitFor("the lights off", () -> lights() == 0);
		tapAction(Canvas.LEFT);
		set(game(), "activeTime", new Long(12001));
		waitFor("the lights on", () -> lights() == 100);
	}

	@Test
	public void job16LightsStayOnAfterALongPause() throws Exception
	{
		newCampaign();
		tap(-6);
		set(game(), "lastTime", new Long(System.currentTimeMillis() - 61000));
		Thread.sleep(250);
		choose("Continue");
		Thread.sleep(300);
		assertEquals(100, lights());
	}

	@Test
	public void job99RightSoftKeyOnTheMainMenuExits()
	{
		startFresh();
		tap(-7);
		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	/** The player's next card wipes out the enemy's tower; waits for the result screen. */
	static void win(GameState session)
	{
		// With the enemy tower at 1, card 2 in slot 0 is played by UP, since the cursor of a fresh
		// game is on slot 0.
		session.getEnemyBoard().tower = 1;
		session.getPlayerBoard().hand[0] = CardTable.getCard(2);
		tapAction(Canvas.UP);
		waitFor("the result screen", () -> overlay() instanceof ResultScreen);
	}

	static Sound sound()
	{
		return (Sound) get(midlet.sound, "currentSound");
	}

	static int lights()
	{
		// Passing the class makes get read the static field that DeviceControl keeps.
		return ((Integer) get(com.nokia.mid.ui.DeviceControl.class, "lights")).intValue();
	}
}
