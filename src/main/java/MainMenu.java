/*
 * Runs the title menus: a main menu, a campaign submenu and a duel submenu. Each is a Menu that
 * reports the chosen item to commandAction as a command label. commandAction branches on that text
 * to start, load or resume play, open help or about, switch submenus or toggle sound. goBack
 * returns from a submenu or exits from the main menu. Key presses go to the current menu, and
 * pause activates its selected item.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu implements CommandListener, Panel {

	private Arcane game;

	private Menu mainMenu;
	private Menu campaignMenu;
	private Menu currentMenu = null;
	private Menu duelMenu;

	private Image backdrop = null;

	public MainMenu(Arcane game, boolean continueVisible) {
		this.game = game;
		Vector s = new Vector();

		// Optional entries appear only when the game has something to continue or load, so item
		// positions shift. This is why commandAction matches labels rather than indices.
		if (game.hasActiveGame()) {
			s.addElement("Continue");
		}
		s.addElement("Campaign");
		s.addElement("Duel");

		if (game.sound.soundOn) {
			s.addElement("Sound: On");
		}
		else {
			s.addElement("Sound: Off");
		}
		
		s.addElement("Instructions");

		s.addElement("About");

		mainMenu = new Menu("Main", s, this, GameGraphics.dotImage, 1);

		// Index 0 is Continue only when an active game exists; otherwise it is Campaign.
		if (continueVisible) {
			mainMenu.select(0);
		}
		currentMenu = mainMenu;
		
		s = new Vector();
		// Load Last heads this list only when an autosave exists; the three difficulty labels
		// always follow.
		if (game.hasAutoSaveGame()) {
			s.addElement("Load Last");
		}

		s.addElement("Easy");
		s.addElement("Normal");
		s.addElement("Hard");

		duelMenu = new Menu("Duel", s, this, GameGraphics.dotImage, 1);
		
		s = new Vector();
		if (game.hasSaveGame()) {
			s.addElement("Load Campaign");
		}
		s.addElement("New Campaign");

		campaignMenu = new Menu("CampOptions", s, this, GameGraphics.dotImage, 1);
	}

	/**
	 * The labels are chosen before soundOn is flipped. The new label replaces the old one at the
	 * same index, so item order and selection stay put.
	 */
	private void toggleSound() {
		String oldCmd, newCmd;

		if (game.sound.soundOn) {
			oldCmd = "Sound: On";
			newCmd = "Sound: Off";
		}
		else {
			oldCmd = "Sound: Off";
			newCmd = "Sound: On";
		}

		game.sound.soundOn = !game.sound.soundOn;

		// Every item is checked, so any entry carrying the old label is swapped in place.
		for (int i = 0; i != mainMenu.items.size(); i++) {
			if (((String) mainMenu.items.elementAt(i)).equals(oldCmd)) {
				mainMenu.items.removeElementAt(i);
				mainMenu.items.insertElementAt(newCmd, i);
			}
		}
	}

	/**
	 * Clearing backdrop makes the next paint reload the title image. Every branch that starts a
	 * sound unmutes the sounds first.
	 */
	public synchronized void commandAction(Command command, Displayable screen) {
		backdrop = null;
		String cmd = command.getLabel();

		// Campaign and Duel stay on this panel: they switch the current menu, select its first
		// item, repaint and rearm it.
		if (cmd.equals("Campaign")) {
			game.sound.unmute();
			game.sound.playTrack1();
			currentMenu = campaignMenu;
			currentMenu.select(0);
			Arcane.canvas.repaint();

			currentMenu.rearm();
		}
		else if (cmd.equals("New Campaign")) {
			game.sound.unmute();
			game.sound.playTrack1();
			game.startGame();
		}
		else if (cmd.equals("Load Campaign")) {
			game.sound.unmute();
			game.sound.playTrack1();
			game.loadManualSave();
		}
		else if (cmd.equals("Duel")) {
			game.sound.unmute();
			game.sound.playTrack1();
			currentMenu = duelMenu;
			currentMenu.select(0);
			Arcane.canvas.repaint();
			
			currentMenu.rearm();
		}
		else if (cmd.equals("Load Last")) {
			game.sound.unmute();
			game.sound.playTrack1();
			game.loadAutoSave();
		}
		else if (cmd.equals("Easy")) {
			game.sound.unmute();
			game.sound.playTrack1();
			game.startLevel(2);			
		}
		else if (cmd.equals("Normal")) {
			game.sound.unmute();
			game.sound.playTrack1();
			game.startLevel(6);
		}
		else if (cmd.equals("Hard")) {
			game.sound.unmute();
			game.sound.playTrack1();
			game.startLevel(10);
		}
		else if (cmd.equals("Continue")) {
			game.sound.unmute();
			game.sound.playTrack1();
			game.returnToGame();
		}
		else if (cmd.equals("Instructions")) {
			game.sound.unmute();
			game.sound.playTrack1();
			game.showHelp();
		}
		else if (cmd.equals("About")) {
			game.sound.unmute();
			game.sound.playTrack1();
			game.showAbout();
		}
		else if (cmd.equals("Sound: Off")) {
			toggleSound();
			game.sound.unmute();
			game.sound.playTrack1();
			Arcane.canvas.repaint();
			
			currentMenu.rearm();
		}
		else if (cmd.equals("Sound: On")) {
			toggleSound();
			Arcane.canvas.repaint();
			
			currentMenu.rearm();
		}
		else if (cmd.equals("Back")) {
			goBack();
		}
	}

	public void paint(Graphics g) {
		GameGraphics.fillBackground(g);

		// Loaded on the first paint after construction or after any command clears it.
		if (backdrop == null) {
			backdrop = GameGraphics.loadTitleImage();
		}
		g.drawImage(backdrop, 64, 2, Graphics.HCENTER | Graphics.TOP);

		GameGraphics.setSmallFontColor(g);
		currentMenu.paintMenu(g, 42, 40);

		// The right label reads Exit on the main menu and Back in a submenu, matching what goBack
		// does.
		if (currentMenu == mainMenu) {
			GameGraphics.drawRightText(g, "Exit");
		}
		else {
			GameGraphics.drawRightText(g, "Back");
		}

		GameGraphics.drawTitleText(g, "Select");
	}

	private void goBack() {
		// From the main menu this exits the app; from a submenu it switches back to the main menu
		// and rearms it.
		if (currentMenu == mainMenu) {
			game.exitApp();
		}
		else {
			currentMenu = mainMenu;
			
			currentMenu.rearm();
		}
	}
	

	public void keyReleased(int keyCode) {
	}

	public void back() {
		currentMenu.goBack();
		Arcane.canvas.repaint();
	}

	public void pause() {
		currentMenu.activateSelected();
		Arcane.canvas.repaint();
	}
	
	public void keyPressed(int keyCode){
		int keyGame = Arcane.canvas.getGameAction(keyCode);
		currentMenu.onKey(keyCode, keyGame);
		Arcane.canvas.repaint();
	}

	public void onShow() {
		if (currentMenu != null) {
			
			currentMenu.rearm();
		}
	}

}
