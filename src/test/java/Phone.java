/*
 * Starts one Arcane MIDlet in MicroEmulator's headless launcher for the whole test run and gives
 * the tests small helpers around it: key taps on its canvas, menu choices, waits on conditions,
 * and reflection to read and write private and static fields. Since start runs only once, the
 * tests share the MIDlet and its record stores, so startFresh and newCampaign stop the running
 * game and delete both save stores before each job.
 */
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Test helper: one Arcane MIDlet, started once in MicroEmulator's headless launcher for the whole
 * run, driven by key presses on its canvas.
 */
class Phone
{
	static Arcane midlet;
	static Panel firstScreen;

	static synchronized Arcane start()
	{
		// Synchronized and guarded by midlet, so later calls reuse the running MIDlet instead of
		// launching another.
		if (midlet == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
					"--propertiesjad", "Arcane.jad", "Arcane"});
			// The launcher returns before the MIDlet shows its first screen, so the test waits for
			// the canvas to have one.
			waitFor("the MIDlet starts", () -> Arcane.canvas != null && Arcane.canvas.getScreen() != null);
			firstScreen = Arcane.canvas.getScreen();
			midlet = (Arcane) MIDletBridge.getCurrentMIDlet();
		}
		return midlet;
	}

	/** A fresh main menu with no saves, the way the splash leaves it. */
	static MainMenu startFresh()
	{
		start();
		waitFor("the splash to end", () -> !(screen() instanceof SplashScreen));
		// The running game is stopped before the stores are deleted and newGame rebuilds the main
		// menu.
		game().stop();
		deleteStore("AMSave");
		deleteStore("AMSaveS");
		midlet.newGame();
		return (MainMenu) screen();
	}

	static void deleteStore(String name)
	{
		try {
			// A store that doesn't exist throws, which here only means there is nothing to delete.
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
			// no such store yet
		}
	}

	static Panel screen()
	{
		return Arcane.canvas.getScreen();
	}

	static GameScreen2 game()
	{
		return (GameScreen2) get(midlet, "game");
	}

	static Object overlay()
	{
		return get(game(), "overlay");
	}

	static Menu menu()
	{
		return (Menu) get(screen(), "currentMenu");
	}

	static void press(int keyCode)
	{
		Arcane.canvas.keyPressed(keyCode);
	}

	static void release(int keyCode)
	{
		Arcane.canvas.keyReleased(keyCode);
	}

	static void tap(int keyCode)
	{
		press(keyCode);
		release(keyCode);
	}

	static int key(int gameAction)
	{
		return Arcane.canvas.getKeyCode(gameAction);
	}

	static void tapAction(int gameAction)
	{
		tap(key(gameAction));
	}

	/** Moves down the current menu to the item and fires it. */
	static void choose(String label)
	{
		Menu menu = menu();
		int target = menu.items.indexOf(label);
		assertTrue(label + " in " + menu.items, target >= 0);
		// DOWN wraps around the menu, so this reaches a target above the current item too.
		while (menu.selected != target) {
			tapAction(Canvas.DOWN);
		}
		tapAction(Canvas.FIRE);
	}

	/** Campaign > New Campaign from a fresh menu, with its intro closed. */
	static GameState newCampaign()
	{
		startFresh();
		choose("Campaign");
		choose("New Campaign");
		// -6 closes the campaign's intro before waiting for the player's turn.
		tap(-6);
		return playerTurn();
	}

	/** Waits until the player may act, and returns the session. */
	static GameState playerTurn()
	{
		waitFor("the player's turn", () -> overlay() == null && game().session.getPhase() == 0
				&& game().session.activeBoard == game().session.getPlayerBoard());
		return game().session;
	}

	static void waitFor(String what, BooleanSupplier condition)
	{
		// Polls every 20 ms and fails after 10 seconds, so a condition that never holds ends the
		// test instead of hanging it.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static Object get(Object owner, String name)
	{
		try {
			Field field = findField(owner, name);
			// A Class as owner means a static field, read with a null instance.
			return field.get(owner instanceof Class ? null : owner);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void set(Object owner, String name, Object value)
	{
		try {
			findField(owner, name).set(owner instanceof Class ? null : owner, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Field findField(Object owner, String name) throws NoSuchFieldException
	{
		// Walks up the superclasses so that inherited private fields are found; past Object, the
		// last NoSuchFieldException is thrown.
		Class type = owner instanceof Class ? (Class) owner : owner.getClass();
		while (true) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
				if (type == null) {
					throw e;
				}
			}
		}
	}
}
