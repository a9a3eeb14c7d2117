import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game playfield. A worker thread ticks the game logic about every 100 ms, and paint draws the
 * cached background plus the moving cards. While an overlay is set, it takes all updates and key
 * presses.
 */
public class GameScreen2 implements Runnable, Callback, Panel {
    private MoveEvaluator evaluator = new MoveEvaluator();
    private int cursorSlot = 0;
    private boolean paused = false;
    private int counter = 0;

    private Thread gameThread = null;
    private Image backBuffer;

    private boolean buttonDown = false;
    private boolean buttonUp = false;
    private boolean buttonRight = false;
    private boolean buttonLeft = false;

    // Animation for playing the deck cards
    private Mover[] deckMovers = new Mover[]{new Mover(0, 0), new Mover(0, 0), new Mover(0, 0), new Mover(0, 0), new Mover(0, 0)};
    private Mover heldCardMover = new Mover(0, 0);

    // Floating change popups on the playfield
    private Vector floaters = new Vector();

    // Overlay screen that takes the input while it is shown
    private BaseScreen overlay = null;

    private CardInfoScreen cardInfo = null;

    private Card heldCard = null;
    private boolean heldCardFaceDown = false;
    private String message = null;
    private int messageTimer = 0;
    public GameState session;
    public Arcane owner;

    private long idleTime = 0;
    private long elapsedTime = 0;
    private long activeTime = 0;
    private long lastTime = 0;
    private boolean idled = false;

    private int cursorDepth = 0;
    private long thisLinesTime = 0l;

    public GameScreen2(Arcane control) {
        this.owner = control;
        this.backBuffer = GameGraphics.screenBuffer;
        cardInfo = new CardInfoScreen(this);

        overlay = null;
    }

    /**
     * Everything static comes from backBuffer, so changes to scores, gauges or stacks only appear
     * after renderBackBuffer runs.
     */
    public void paint(Graphics g) {
        try {
            if (this.session != null) {
                g.drawImage(backBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
                if (heldCard != null) {
                    drawCard(g, heldCard, 53, 40, false, false, heldCardFaceDown);
                }
                drawPlayedCards(g);

                // First draw the non-selected cards
                if (session.getPlayerBoard().discarding == 0) {
                    // Resting cards are drawn before moving ones here, so a card in flight stays
                    // on top.
                    drawSlots(g, session.getPlayerBoard(), false);
                    drawSlots(g, session.getPlayerBoard(), true);
                } else {
                    // After a discard the order flips, and resting cards cover the moving ones.
                    drawSlots(g, session.getPlayerBoard(), true);
                    drawSlots(g, session.getPlayerBoard(), false);
                }

                drawHeldCard(g);
                // Draw the floating change popups
                drawPopups(g);

                if (message != null) {
                    TextRenderer.drawShadowText(g, 64, GameGraphics.getLineHeight() + 12, GameGraphics.smallFont, message, GameGraphics.WHITE, GameGraphics.BLACK, Graphics.HCENTER | Graphics.TOP);
                }

                if (overlay != null) {
                    overlay.paint(g);
                }

                g.setColor(255, 255, 255);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawPopups(Graphics g) {
        int i = 0;
        while (i != floaters.size()) {
            ((DeltaPopup) floaters.elementAt(i)).draw(g);
            i++;
        }
    }

    private void drawHeldCard(Graphics g) {
        // On the enemy turn in phases 1 and 2, the enemy's chosen card follows heldCardMover. In
        // phase 2 it is shown as a card back.
        if (session.activeBoard == session.getEnemyBoard() && (session.getPhase() == 1 || session.getPhase() == 2)) {
            Card aiCard = session.getEnemyBoard().hand[session.getEnemyBoard().chosenSlot];
            drawCard(g, aiCard, heldCardMover.posX, heldCardMover.posY, false, true, (session.getPhase() == 2));
        }
    }

    /**
     * Played cards sit in a row from x = 53, 26 pixels apart: the third (i = 2) is at x = 105.
     */
    private void drawPlayedCards(Graphics g) {
        Vector playedCards = session.playedCards;
        // draw the played cards
        for (int i = 0; i < playedCards.size(); i++) {
            Card card = (Card) playedCards.elementAt(i);
            drawCard(g, card, i * 26 + 53, 40, false, true, false);
        }
    }

    private void drawMagicLabels(Graphics g) {
        int infoLines = 2;
        // With two info lines, the enemy label sits at 100 - (2 * lineHeight + 5).
        int y = infoLines * GameGraphics.getLineHeight() + 5;

        // left info panel

        PlayerState user = session.getPlayerBoard();
        Color usercolor = GameGraphics.LIGHT_GREY;

        GameGraphics.drawCostLabel(g, 3, 3, usercolor, user.magic, user.production, null);

        PlayerState enemy = session.getEnemyBoard();
        usercolor = GameGraphics.YELLOW;

        // right info panel

        GameGraphics.drawCostLabel(g, 73, 100 - y, usercolor, enemy.magic, enemy.production, null);
    }

    private void drawSlots(Graphics g, PlayerState playerRef, boolean moving) {
        Card[] cards = playerRef.hand;

        for (int i = 0; i < deckMovers.length; i++) {
            Mover mover = deckMovers[i];
            int y = mover.posY;
            int x = mover.posX;

            if (cards[i] != null) {
                boolean draw = false;
                // moving = true draws only cards in flight; moving = false draws only resting
                // cards.
                if (moving && mover.isMoving()) {
                    draw = true;
                } else if (!moving && !mover.isMoving()) {
                    draw = true;
                }
                if (draw) {
                    boolean selected = (i == cursorSlot);
                    // Only the player's chosen card, during phase 2 of that player's turn, is
                    // drawn as a card back.
                    boolean faceDown = playerRef.chosenSlot == i && playerRef == session.activeBoard && session.getPhase() == 2;
                    drawCard(g, cards[i], x, y, selected, playerRef.canPlaceCard(cards[i], session), faceDown);
                }
            }
        }
    }

    /**
     * faceDown draws only the card back, with no dim sheet or selection frame. An unplayable face
     * gets the cardDimImage sheet over it.
     */
    public static void drawCard(Graphics g, Card card, int x, int y, boolean selected, boolean playable, boolean faceDown) {

        if (faceDown) {
            g.drawImage(GameGraphics.cardBack, x + 2, y + 2, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(GameGraphics.getCardImage(card.column, card.row), x + 2, y + 2, Graphics.TOP | Graphics.LEFT);
            if (!playable) {
                // draw a dim sheet over
                g.drawImage(GameGraphics.cardDimImage, x + 2, y + 2, Graphics.TOP | Graphics.LEFT);
            }
            // Two-tone frame: an outer 23x31 rectangle, then an inner one 2 pixels smaller at half
            // brightness.
            if (selected) {
                Color frameColor = GameGraphics.LIGHT_GREY;
                g.setColor(frameColor.red, frameColor.green, frameColor.blue);
                g.drawRect(x, y, 23, 31);
                g.setColor(frameColor.red / 2, frameColor.green / 2, frameColor.blue / 2);
                g.drawRect(x + 1, y + 1, 23 - 2, 31 - 2);
            }
        }
    }

    private void drawInfo(Graphics g) {
        // Health bars and elemental icon stacks
        GameGraphics.drawGauge(g, this.session.getEnemyBoard().tower, 98, 55, false);
        GameGraphics.drawStack(g, session.getEnemyBoard().army, GameGraphics.iconImage, 76, 60, false);

        GameGraphics.drawStack(g, session.getPlayerBoard().army, GameGraphics.smallIconImage, 29, 76, true);
        GameGraphics.drawGauge(g, this.session.getPlayerBoard().tower, 4, 91, true);

    }

    public void pause() {
        // The left soft key goes to the overlay while one is shown. Otherwise the game is paused
        // once and the menu opens.
        if (this.overlay != null) {
            // let the overlay respond to the left soft key
            this.overlay.pause();
        } else {
            if (!paused) {
                this.pauseGame();
            }
            owner.showMainMenu(true);
        }
    }

    /**
     * Adding length - 1 before the modulo keeps the index non-negative: 0 wraps to 4. Empty slots
     * are skipped, so the hand must hold at least one card or the loop never ends.
     */
    private void selectPrevSlot(PlayerState currentRef) {
        Card[] cards = currentRef.hand;
        this.cursorSlot = (this.cursorSlot + deckMovers.length - 1) % deckMovers.length;
        while (cards[this.cursorSlot] == null) {
            this.cursorSlot = (this.cursorSlot + deckMovers.length - 1) % deckMovers.length;
        }
    }

    /**
     * Wraps 4 to 0 and skips empty slots. It needs at least one card in hand to stop.
     */
    private void selectNextSlot(PlayerState currentRef) {
        Card[] cards = currentRef.hand;
        this.cursorSlot = (this.cursorSlot + 1) % deckMovers.length;
        while (cards[this.cursorSlot] == null) {
            this.cursorSlot = (this.cursorSlot + 1) % deckMovers.length;
        }
    }

    /**
     * Acts only in phase 0 on the player's own turn. chosenSlot must hold the cursor slot before
     * choosePlay and step, because later phases read the card from hand[chosenSlot].
     */
    private void placeCard() {
        if (session.getPhase() == 0 && session.activeBoard == session.getPlayerBoard()) {
            PlayerState currentRef = session.getPlayerBoard();
            if (currentRef.canPlaceCard(currentRef.hand[this.cursorSlot], session)) {
                currentRef.chosenSlot = this.cursorSlot;
                currentRef.choosePlay();
                session.step();
            }
        }
    }

    /**
     * Same guard as placeCard. No playability check is made, and the slot is recorded before
     * chooseDiscard.
     */
    private void discardSelected() {
        if (session.getPhase() == 0 && session.activeBoard == session.getPlayerBoard()) {
            PlayerState currentRef = session.getPlayerBoard();
            currentRef.chosenSlot = this.cursorSlot;
            currentRef.chooseDiscard();
            session.step();
        }
    }

    /**
     * stop() clears gameThread, which ends this loop at its next check, including while paused.
     */
    public void run() {
        // we need to save a reference to the current thread, so we can know
        // when we are no longer the current thread.
        Thread me = Thread.currentThread();

        // this is the animation loop, we keep going as long as we are the
        // current animation thread.
        while (me == gameThread) {
            // Paused ticks only yield, and keep lastTime current so the pause is not counted as
            // idle time.
            if (paused) {
                // if we are currently paused, let other threads run
                lastTime = System.currentTimeMillis();
                Thread.yield();
                continue;
            }

            // On the first tick the elapsed delta is 0 rather than the whole clock value.
            if (lastTime == 0) {
                lastTime = System.currentTimeMillis();
            }

            // After 60 s without a key press, events are switched off once; idled keeps the call
            // from repeating. From then on the timers stop growing until a key resets idleTime.
            if (this.idleTime > 60000) {
                if (!idled) {
                    owner.events.setActive(false);
                }
                idled = true;
            } else {
                this.idleTime += System.currentTimeMillis() - lastTime;
                this.activeTime += System.currentTimeMillis() - lastTime;
                this.elapsedTime = this.activeTime;
                // Every 12 s of activity, events are switched back on and the 12 s window
                // restarts.
                if (this.activeTime > 1000 * 12) {
                    idled = false;
                    owner.events.setActive(true);
                    this.activeTime = 0;
                }
            }

            lastTime = System.currentTimeMillis();
            long start = System.currentTimeMillis();
            this.updateGame();
            long end = System.currentTimeMillis();

            synchronized (this) {
                try {
                    long diff = (end - start);
                    // Pads each tick to 100 ms: an update taking 30 ms waits 70 ms. Updates of 100
                    // ms or longer run back to back. wait releases the monitor, unlike sleep.
                    if (diff < 100) {
                        // we want to update every 100ms so we let this thread sleep some.
                        this.wait(100 - diff);
                    }
                } catch (InterruptedException iex) {
                    iex.printStackTrace();
                }
            }
        }
    }

    /**
     * In game logic to respond to events and do the stuff the per game tick
     */
    private void updateGame() {
        try {
            // An open overlay freezes phases, movers and popups. Phase 9 therefore creates its
            // ResultScreen only once, until onResult clears it.
            if (this.overlay != null) {
                this.overlay.update();
            } else {
                int phase = this.session.getPhase();
                PlayerState currentRef = session.activeBoard;

                // This section handles the card motion and game logic
                switch (phase) {
                    case 0: {
                        // user: hover the cards and keep an eye on controls
                        if (currentRef == session.getPlayerBoard()) {
                            int i = 0;
                            while (i < deckMovers.length) {
                                Mover mover = deckMovers[i];

                                int x = mover.posX;
                                if (this.cursorSlot == i) {
                                    // The cursor card hovers 4 pixels above the others at 2 pixels
                                    // per tick.
                                    mover.moveTo(x, 96, 2, 2);
                                } else {
                                    mover.moveTo(x, 100, 2, 2);
                                }
                                i++;
                            }
                            // Only one button is handled per tick. Any other flag stays set and is
                            // handled on a later phase 0 tick.
                            if (buttonLeft) {
                                // move to the previous card
                                selectPrevSlot(currentRef);
                                buttonLeft = false;
                            } else if (buttonRight) {
                                // move to the next card
                                selectNextSlot(currentRef);
                                buttonRight = false;
                            } else if (buttonUp) {
                                // place
                                placeCard();
                                buttonUp = false;
                            } else if (buttonDown) {
                                // discard
                                discardSelected();
                                buttonDown = false;
                            }
                        } else {
                            // ai turn
                            // Currently instant AI
                            evaluator.applyMove(session.getEnemyBoard(), session.getPlayerBoard(), session);
                            session.step();
                        }
                    }
                    break;
                    case 1: {
                        // wait for it to get to the top of the deck
                        Mover mover;
                        if (currentRef == session.getPlayerBoard()) {
                            mover = deckMovers[currentRef.chosenSlot];
                        } else {
                            // Show the other "hand" to the user
                            mover = heldCardMover;
                        }
                        if (!mover.isMoving()) {
                            // Arrival is checked by exact position. Movers clamp to their target,
                            // so 53,40 is reached exactly.
                            if (mover.posX == 53 && mover.posY == 40) {
                                heldCard = currentRef.hand[currentRef.chosenSlot];
                                // false shows the card face in the center.
                                heldCardFaceDown = false;
                                session.step();
                                // The start message is cleared once the timer reaches 0. Each card
                                // reaching the center counts once, so a depth 1 message lasts four
                                // arrivals.
                                this.messageTimer--;

                            } else {
                                // not in the right position, move it up to 40 at x = 53
                                mover.moveTo(53, 40, 8, 8);
                            }
                        }
                    }
                    break;
                    case 2: {
                        Mover mover;
                        // A discarded card drops to y 107 first, then moves to the center.
                        int y = 107;
                        if (currentRef == session.getPlayerBoard()) {
                            mover = deckMovers[session.getPlayerBoard().chosenSlot];
                            if (!mover.isMoving()) {
                                if (mover.posY == y) {
                                    // reached the bottom, now move it to the center
                                    mover.moveTo(53, 40, 8, 8);
                                } else if (mover.posX == 53 && mover.posY == 40) {
                                    // in the middle, hold it
                                    heldCard = currentRef.hand[currentRef.chosenSlot];
                                    // true shows the card back in the center.
                                    heldCardFaceDown = true;
                                    session.step();
                                    this.renderBackBuffer();
                                    this.messageTimer--;
                                    // hide it out of the way while it's front in the center panel
                                    mover.setPosition(0, 0);
                                } else {
                                    // move it down first
                                    mover.moveTo(mover.posX, y, 8, 8);
                                }
                            }
                        } else {
                            mover = this.heldCardMover;
                            if (!mover.isMoving()) {
                                if (mover.posX == 53 && mover.posY == 40) {
                                    // in the middle, hold it
                                    heldCard = currentRef.hand[currentRef.chosenSlot];
                                    heldCardFaceDown = true;
                                    session.step();
                                    this.renderBackBuffer();
                                    this.messageTimer--;
                                    // hide it out of the way while it's front in the center panel
                                    mover.setPosition(128, 0);
                                } else {
                                    // move to center of screen
                                    mover.moveTo(53, 40, 8, 8);
                                }
                            }
                        }
                    }
                    break;
                    case 3: {

                        // Both boards record the turn start before the step and re-render, so the
                        // changes below describe the finished turn.
                        this.session.getPlayerBoard().markTurnStart();
                        this.session.getEnemyBoard().markTurnStart();

                        session.step();
                        this.renderBackBuffer();
                        int userx = 18;
                        int usery = 80;
                        int computerx = 112;
                        int computery = 44;
                        int usermx = 39;
                        int usermy = 47;
                        int computermx = 86;
                        int computermy = 32;

                        int change = this.session.getPlayerBoard().getTowerChange();
                        if (change != 0) {
                            this.floaters.addElement(new DeltaPopup(this.session.getPlayerBoard().getTowerChange(), userx, usery));

                            // Tower change plus army change of 6 or more counts as a large player
                            // gain: +4 tower and +2 army triggers it.
                            if ((change + this.session.getPlayerBoard().getArmyChange()) >= 6 && owner.events != null) {
                                owner.events.onLargePlayerGain();
                            }
                        }
                        change = session.getEnemyBoard().getTowerChange();
                        if (change != 0) {
                            this.floaters.addElement(new DeltaPopup(session.getEnemyBoard().getTowerChange(), computerx, computery));

                            // The enemy threshold is a combined change of -6 or less.
                            if ((change + this.session.getEnemyBoard().getArmyChange()) <= -6 && owner.events != null) {
                                owner.events.onLargeEnemyLoss();
                            }
                        }
                        if (session.getPlayerBoard().getArmyChange() != 0) {
                            // Army popups start 8 pixels above their anchor.
                            this.floaters.addElement(new DeltaPopup(this.session.getPlayerBoard().getArmyChange(), usermx, usermy - 8));
                        }
                        if (session.getEnemyBoard().getArmyChange() != 0) {
                            this.floaters.addElement(new DeltaPopup(this.session.getEnemyBoard().getArmyChange(), computermx, computermy - 8));
                        }
                    }
                    break;
                    case 8: {
                        // Snaps every slot back to its resting place before the next turn.
                        layoutSlots();
                        session.step();
                    }
                    break;
                    case 9:
                        // switch to ResultScreen mode
                        this.overlay = new ResultScreen(this, session);
                        break;
                }

                // This section moves the cards to their respective loctions as set up prior
                for (int i = 0; i < deckMovers.length; i++) {
                    Mover mover = deckMovers[i];
                    // Movers advance every tick in every phase; moveTo calls only set targets.
                    mover.advance();
                }

                this.heldCardMover.advance();

                int i = 0;
                // The index only advances when nothing is removed, so removing a finished popup
                // never skips the next one.
                while (i != floaters.size()) {
                    DeltaPopup dp = (DeltaPopup) floaters.elementAt(i);
                    if (dp.isFinished()) {
                        floaters.removeElementAt(i);
                    } else {
                        dp.update();
                        i++;
                    }
                }

                // The message stays up while messageTimer is above 0.
                if (this.messageTimer <= 0) {
                    this.message = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // in order to have smooth animation, we need to request that
        // the screen gets updated
        Arcane.canvas.repaint();
        Arcane.canvas.serviceRepaints();
    }

    /**
     * Resets all the visual stuff to it's initial states
     */
    private void resetBoard() {
        layoutSlots();
        floaters.removeAllElements();
        heldCard = null;
    }

    /**
     * Places the hand slots along the bottom and parks the held card off screen
     */
    private void layoutSlots() {
        // Slots sit at x = 4, 28, 52, 76 and 100 on y = 100. setPosition leaves them at rest.
        for (int i = 0; i < deckMovers.length; i++) {
            Mover mover = deckMovers[i];
            mover.setPosition(4 + i * 24, 100);
        }
        // Above the screen, so the enemy card slides in from there.
        heldCardMover.setPosition(128, -32);
    }

    public void keyReleased(int keyCode) {
        // Any key press or release restarts both idle timers, even while an overlay is shown.
        this.idleTime = 0;
        this.activeTime = 0;

        if (this.overlay != null) {
            this.overlay.keyReleased(keyCode);
        }
    }

    public void pauseGame() {
        // called when the game gets paused

        if (!paused && session != null) {
            // paused is set under the same monitor the game loop waits on.
            synchronized (this) {
                // set our flag saying we are paused
                paused = true;

                if (owner.events != null) {
                    owner.events.onPause();
                }

            }

            // Save the state of things
            if (!session.isResolving()) {
                GameState.save(session);
            }
        }
    }

    public void resumeGame() {

        synchronized (this) {
            if (owner.events != null) {
                owner.events.onResume();
            }

            // set a flag saying we are no longer paused.
            paused = false;
        }

    }

    public void stop() {
        // Pausing first also saves the session before the thread is released.
        this.pauseGame();
        gameThread = null;
    }

    public void start() {
        // A second start only unpauses the existing loop.
        if (gameThread == null) {
            // create the game loop thread
            gameThread = new Thread(this);
            gameThread.start();
        } else {
            // unpause if we are already running
            resumeGame();
        }
    }

    /**
     * Starts a new game session, showing the intro when it is not a challenge
     *
     * @param match
     */
    public void startSession(GameState match) {

        this.session = match;

        // Reset the ui
        this.resetBoard();

        this.renderBackBuffer();
        if (!match.challenge) {// Learn to play
            this.overlay = new GameScreen(this, match);
        }
        this.message = "Press * for help";
        // The help message lasts four card arrivals on depth 1 and two otherwise.
        this.messageTimer = match.depth == 1 ? 4 : 2;
    }

    public void onResult(BaseScreen source, boolean accepted) {
        this.overlay = null;
        // An accepted result deletes the save and returns to the menu. Otherwise only the overlay
        // closes and play resumes.
        if (accepted) {
            GameState.deleteSave(this.session.challenge);
            owner.showMainMenu(false);
        }
    }

    /**
     * Starts the next depth, carrying over the score and the name seed.
     */
    public void nextLevel() {
        // increase the challenge level
        this.overlay = null;

        int level = this.session.depth;
        int s = this.session.getScore();
        int c = this.session.nameSeed;

        this.startSession(new GameState(level + 1, s, false, c));
        this.resumeGame();
    }

    public void keyPressed(int keyCode) {
        this.idleTime = 0;
        this.activeTime = 0;
        if (this.overlay != null) {
            this.overlay.keyPressed(keyCode);
        } else {
            // The star key opens help before any game action mapping.
            if (keyCode == Canvas.KEY_STAR) {
                owner.openHelp();
                return;
            }
            int gameAction = Arcane.canvas.getGameAction(keyCode);
            switch (gameAction) {
                // Direction keys only set flags; they are consumed during phase 0 ticks.
                case Canvas.UP:
                    buttonUp = true;
                    break;
                case Canvas.LEFT:
                    buttonLeft = true;
                    break;
                case Canvas.RIGHT:
                    buttonRight = true;
                    break;
                case Canvas.DOWN:
                    buttonDown = true;
                    break;
                case Canvas.FIRE:
                    // show the info screen for the selected card
                    if (session.getPhase() == 0) {
                        PlayerState currentRef = session.getPlayerBoard();
                        cardInfo.card = currentRef.hand[this.cursorSlot];
                        cardInfo.state = session;
                        this.overlay = cardInfo;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Redraws the static layer into the shared screen buffer that paint copies every frame.
     */
    private void renderBackBuffer() {
        Graphics gg = backBuffer.getGraphics();
        GameGraphics.drawTileGrid(gg);
        drawInfo(gg);
        drawMagicLabels(gg);
    }

    public void back() {
    }

    public void onShow() {
    }
    
}
