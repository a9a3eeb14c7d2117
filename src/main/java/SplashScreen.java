/*
 * Shows the splash logo until a 5000 ms timer fires or the user presses or releases a key, pauses
 * or goes back. It then drops the timer and logo and asks the game to start a new game.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen implements Panel {

	Image logo = null;
	Arcane game;
	
	Timer timer;
		
	public SplashScreen(Arcane game) {
		this.game = game;
		logo = GameGraphics.loadSplashImage();
		startTimer();
	}
	
	/**
	 * Finishes by itself after 5000 ms unless a key, pause or back finishes it first.
	 */
	private void startTimer(){
		TimerTask task = new TimerTask(){
			public void run(){
				finish();
			}
		};
		timer = new Timer();
		timer.schedule(task, 5000);		
	}

	public void paint(Graphics g) {
		g.drawImage (logo, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public void keyPressed(int keyCode) {
		finish();
	}
	
	/**
	 * Synchronized because both the timer thread and the UI event calls reach it.
	 */
	private synchronized void finish(){
		timer.cancel();
		timer = null;
		logo = null;
		game.newGame();				
	}

	public void keyReleased(int keyCode) {
		finish();
	}

	public void pause() {
		finish();
	}

	public void back() {
		finish();
	}

	public void onShow() {
	}

}
