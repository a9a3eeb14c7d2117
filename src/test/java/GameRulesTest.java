/*
 * Checks the rules directly on GameState, PlayerState, CardTable, MoveEvaluator, Mover, Menu and
 * the text helpers, stepping the phase machine by hand instead of through the canvas. Phone.start
 * only brings up the emulator, whose fonts, canvas and record stores these classes need. GameState
 * is built as depth, bonus, challenge and name seed, as the save test shows. Phases are checked as
 * the numbers step returns, and the traces below follow those numbers.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The rules that the jobs rest on: phases, cards, boards, the enemy's choice, saves, menus and
 * texts. Fonts and record stores come from the emulator.
 */
public class GameRulesTest
{
	@BeforeClass
	public static void startEmulator()
	{
		Phone.start();
	}

	/** Refills the hands, then the player plays (or with discarding 1 drops) the card in slot 0. */
	private static void playerMove(GameState state, int cardId, boolean play)
	{
		state.step();
		PlayerState player = state.getPlayerBoard();
		player.hand[0] = CardTable.getCard(cardId);
		player.chosenSlot = 0;
		if (play) {
			player.choosePlay();
		} else {
			player.chooseDiscard();
		}
		// Steps until the match is decided (phase 9) or the enemy is waiting in phase 0, so the
		// enemy never gets to choose and only the player's card counts.
		while (state.getPhase() != 9 && (state.getPhase() != 0 || state.activeBoard == player)) {
			state.step();
		}
	}

	@Test
	public void aRoundPlaysQueuesAndAppliesThenTheDiscardingEnemyEndsIt()
	{
		GameState state = new GameState(1, 0, true, 0);
		// A new state sits in phase 8 until its first step deals, which returns 0.
		assertEquals(8, state.getPhase());
		assertEquals(0, state.step());
		PlayerState player = state.getPlayerBoard();
		PlayerState enemy = state.getEnemyBoard();
		player.hand[2] = CardTable.getCard(8);
		player.chosenSlot = 2;
		player.choosePlay();
		int tower = player.tower, magic = player.magic, enemyMagic = enemy.magic;

		// Playing card 8 steps 1 then 3: it leaves the hand and is queued; the next step applies
		// tower +2 and magic -2 and hands the turn to the enemy.
		assertEquals(1, state.step());
		assertEquals(3, state.step());
		assertNull(player.hand[2]);
		assertSame(CardTable.getCard(8), state.playedCards.firstElement());
		assertEquals(0, state.step());
		assertEquals(tower + 2, player.tower);
		assertEquals(magic - 2, player.magic);
		assertSame(enemy, state.activeBoard);

		int enemyTower = enemy.tower;
		enemy.chosenSlot = 1;
		enemy.chooseDiscard();
		// The enemy's discard steps 2 then 8, ending round 1 with production added to both sides
		// and the tower unchanged; step 0 then refills slot 1 and returns to the player.
		assertEquals(2, state.step());
		assertEquals(8, state.step());
		assertNull(enemy.hand[1]);
		assertEquals(enemyTower, enemy.tower);
		assertEquals(1, state.round);
		assertEquals(magic - 2 + player.production, player.magic);
		assertEquals(enemyMagic + enemy.production, enemy.magic);
		assertEquals(0, state.step());
		assertSame(player, state.activeBoard);
		assertNotNull(enemy.hand[1]);
	}

	@Test
	public void theMatchIsDecidedWhenATowerIsGoneOrReaches40()
	{
		GameState won = new GameState(3, 0, true, 0);
		won.getEnemyBoard().tower = 5;
		playerMove(won, 7, true);
		assertTrue(won.isResolving());
		assertTrue(won.hasPlayerWon());
		assertTrue(won.isFinished());
		assertEquals(9, won.step());

		// A won campaign level is not finished because the next level follows; only the last
		// level, or a lost level, finishes it.
		GameState level = new GameState(3, 0, false, 0);
		level.getEnemyBoard().tower = 5;
		playerMove(level, 7, true);
		assertFalse(level.isFinished());

		GameState last = new GameState(GameState.levelLimit - 1, 0, false, 0);
		last.getEnemyBoard().tower = 5;
		playerMove(last, 7, true);
		assertTrue(last.isFinished());

		GameState lost = new GameState(3, 0, false, 0);
		lost.getPlayerBoard().tower = 6;
		playerMove(lost, 21, true);
		assertTrue(lost.isResolving());
		assertFalse(lost.hasPlayerWon());
		assertTrue(lost.isFinished());

		// Tower 32 plus card 10 reaches the cap of 40, which wins the match on its own.
		GameState built = new GameState(3, 0, true, 0);
		built.getPlayerBoard().tower = 32;
		playerMove(built, 10, true);
		assertTrue(built.hasPlayerWon());

		GameState dropped = new GameState(3, 0, true, 0);
		dropped.getEnemyBoard().tower = 5;
		// Discarding card 7 leaves the enemy tower at 5 and starts nothing.
		playerMove(dropped, 7, false);
		assertEquals(5, dropped.getEnemyBoard().tower);
		assertFalse(dropped.isResolving());
		// The campaign states above may leave an AMSave store, which is removed so that other
		// tests don't find it.
		Phone.deleteStore("AMSave");
	}

	@Test
	public void cardEffectsDoWhatTheirDescriptionsSay()
	{
		GameState state = new GameState(1, 0, true, 0);
		PlayerState src = new PlayerState(20, 10, 0, 10, 0, 3);
		PlayerState dst = new PlayerState(20, 2, 0, 3, 0, 2);

		// describeEffect leaves the boards alone, so army is still 10 afterwards. Damage 6 then
		// takes dst's 2 army first and the other 4 from its tower: 20 to 16.
		assertEquals("Damage 6\nArmy -3", CardTable.describeEffect(0, src, dst, state));
		assertEquals(10, src.army);
		CardTable.commitEffect(0, src, dst, state);
		assertEquals(7, src.army);
		assertEquals(0, dst.army);
		assertEquals(16, dst.tower);

		assertEquals("Enemy Magic -3\nYour Magic +3", CardTable.describeEffect(24, src, dst, state));
		CardTable.commitEffect(24, src, dst, state);
		assertEquals(0, dst.magic);
		assertEquals(10, src.magic);

		assertEquals("Exchange armies", CardTable.describeEffect(22, src, dst, state));
		CardTable.commitEffect(22, src, dst, state);
		assertEquals(0, src.army);
		assertEquals(7, dst.army);

		// src has the highest tower at 20, so its own tower takes the 12 damage and falls to 8.
		assertEquals("12 damage\nto highest tower", CardTable.describeEffect(20, src, dst, state));
		CardTable.commitEffect(20, src, dst, state);
		assertEquals(8, src.tower);
		assertEquals(16, dst.tower);

		assertEquals("Enemy production -1\nunless it is 2", CardTable.describeEffect(23, src, dst, state));
		CardTable.commitEffect(23, src, dst, state);
		// dst production is already 2, so it stays 2.
		assertEquals(2, dst.production);

		// After the armies were exchanged, src has no army, which the description reports.
		assertEquals("No effect.\nYou have no army", CardTable.describeEffect(2, src, dst, state));
	}

	@Test
	public void boardsClampTakeDamageOnTheArmyFirstAndCountQueuedCosts()
	{
		PlayerState board = new PlayerState(38, 3, 0, 12, 0, 3);
		// Tower 38 is capped at 40, so totalGain counts only the 2 gained. Production is kept
		// between 2 and 9.
		board.setTower(45);
		assertEquals(40, board.tower);
		assertEquals(2, board.totalGain);
		board.setArmy(-1);
		assertEquals(0, board.army);
		board.setProduction(12);
		assertEquals(9, board.production);
		board.setProduction(0);
		assertEquals(2, board.production);

		board.setArmy(3);
		// With army 3 and 5 damage, the army takes 3 and the tower the other 2 (40 to 38);
		// totalLoss counts all 5.
		board.takeDamage(5);
		assertEquals(0, board.army);
		assertEquals(38, board.tower);
		assertEquals(5, board.totalLoss);
		board.setArmy(3);
		board.takeDamage(2);
		assertEquals(1, board.army);
		assertEquals(38, board.tower);

		GameState state = new GameState(1, 0, true, 0);
		state.playedCards.addElement(CardTable.getCard(3));
		state.playedCards.addElement(CardTable.getCard(9));
		// The costs of the queued cards 3 and 9 count against magic, so card 4 still fits and card
		// 18 no longer does.
		assertTrue(board.canPlaceCard(CardTable.getCard(4), state));
		assertFalse(board.canPlaceCard(CardTable.getCard(18), state));
	}

	@Test
	public void theEnemyTakesAWinningMoveAndDiscardsWhenNothingHelps()
	{
		GameState state = new GameState(1, 0, true, 0);
		state.step();
		PlayerState enemy = state.getEnemyBoard();
		PlayerState player = state.getPlayerBoard();
		player.tower = 4;
		enemy.magic = 10;
		enemy.hand = new Card[] {CardTable.getCard(3), CardTable.getCard(8), CardTable.getCard(7),
				CardTable.getCard(9), CardTable.getCard(13)};
		// With magic 10 and the player's tower at 4, the winning damage card 7 in slot 2 is
		// played, not discarded.
		new MoveEvaluator().applyMove(enemy, player, state);
		assertEquals(2, enemy.chosenSlot);
		assertEquals(0, enemy.discarding);

		enemy.magic = 0;
		// With no magic, nothing can be played, so the first slot is discarded; with slot 0 empty,
		// slot 1 is used instead.
		new MoveEvaluator().applyMove(enemy, player, state);
		assertEquals(0, enemy.chosenSlot);
		assertEquals(1, enemy.discarding);

		enemy.hand[0] = null;
		new MoveEvaluator().applyMove(enemy, player, state);
		assertEquals(1, enemy.chosenSlot);
	}

	@Test
	public void aMoverReachesATargetCloserThanItsStepCount()
	{
		Mover mover = new Mover(10, 50);
		// 5 pixels over 29 steps is less than one pixel a step, yet the mover ends at 45 and
		// stops.
		mover.moveOver(10, 45, 29);
		for (int i = 0; i < 29; i++) {
			mover.advance();
		}
		assertFalse(mover.isMoving());
		assertEquals(45, mover.posY);
	}

	@Test
	public void aSaveLoadsBackAndAnEmptyStoreHasNone()
	{
		// hasSave(true) checks the challenge store AMSaveS, which is deleted first so the check
		// starts from no save.
		Phone.deleteStore("AMSaveS");
		assertFalse(GameState.hasSave(true));
		GameState state = new GameState(4, 7, true, 11);
		state.step();
		state.getPlayerBoard().chosenSlot = 3;
		GameState.save(state);
		assertTrue(GameState.hasSave(true));

		GameState loaded = GameState.load(true);
		assertEquals(4, loaded.depth);
		assertEquals(7, loaded.bonus);
		assertEquals(11, loaded.nameSeed);
		assertTrue(loaded.challenge);
		assertEquals(0, loaded.getPhase());
		assertSame(loaded.getPlayerBoard(), loaded.activeBoard);
		// The save is taken after the first step, and the load comes back in phase 0 with the
		// player to move and the chosen slot 3 kept.
		assertEquals(3, loaded.getPlayerBoard().chosenSlot);
		for (int i = 0; i < 5; i++) {
			assertSame(state.getEnemyBoard().hand[i], loaded.getEnemyBoard().hand[i]);
		}
		GameState.deleteSave(true);
		assertFalse(GameState.hasSave(true));
	}

	@Test
	public void aMenuWrapsClampsAndFiresOnceUntilRearmed()
	{
		final Vector fired = new Vector();
		Vector items = new Vector();
		items.addElement("One");
		items.addElement("Two");
		items.addElement("Three");
		Menu menu = new Menu("rules", items, new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				fired.addElement(c.getLabel());
			}
		}, null, 1);

		// The menu starts at 0, so UP wraps to 2 and DOWN wraps back to 0; select(7) is clamped to
		// the last index, 2.
		menu.onKey(0, Canvas.UP);
		assertEquals(2, menu.selected);
		menu.onKey(0, Canvas.DOWN);
		assertEquals(0, menu.selected);
		menu.select(7);
		assertEquals(2, menu.selected);
		menu.onKey(0, Canvas.FIRE);
		// The second FIRE fires nothing until rearm; the command's label is the item's text.
		menu.onKey(0, Canvas.FIRE);
		assertEquals(1, fired.size());
		menu.rearm();
		menu.activateSelected();
		assertEquals("[Three, Three]", fired.toString());
		// A new Menu with the same title and items starts at 2, where this one was left.
		assertEquals(2, new Menu("rules", items, null, null, 1).selected);
	}

	@Test
	public void wrapTextBreaksAtTheWidthAndAtNewlines()
	{
		javax.microedition.lcdui.Font font = GameGraphics.smallFont;
		// Empty text gives no lines; a newline forces a break even when the width would hold both
		// words.
		assertEquals(0, TextRenderer.wrapText("", 100, font).size());
		assertEquals("[aaa bbb, ccc]", TextRenderer.wrapText("aaa bbb\nccc", 200, font).toString());
		// The width fits exactly "one two", so "three" and "four" take a line each, and "five six"
		// fits again.
		Vector lines = TextRenderer.wrapText("one two three four five six", font.stringWidth("one two"), font);
		assertEquals("[one two, three, four, five six]", lines.toString());
	}

	@Test
	public void scrollTextCountsOnlyPagesThatHoldLines()
	{
		javax.microedition.lcdui.Font font = GameGraphics.smallFont;
		int twoLines = 2 * font.getHeight();
		assertEquals(2, new ScrollText(0, 0, 100, twoLines, font, "a\nb\nc\nd", Arcane.canvas, 0).getPageCount());
		// Four lines at two per page make 2 pages; empty text still counts as 1 page, not 0.
		assertEquals(1, new ScrollText(0, 0, 100, twoLines, font, "", Arcane.canvas, 0).getPageCount());
	}

	@Test
	public void messagesExpandNamesFromTheSeed()
	{
		assertEquals("George the Vile is attacking RockyPlains, your capital city!",
				Messages.getTitleMessage(4, 1));
		assertEquals("Daemon City Defenses", Messages.getTitleMessage(4, 6));
		assertEquals(GameTexts.finalTexts[1], Messages.getFinalText(6));
		assertEquals(GameTexts.finalTexts[2], Messages.getFinalText(10));
	}
}
