import javax.microedition.lcdui.Graphics;

//!
//! The game result page. Shows the outcome of a finished round.
//!
public class ResultScreen extends BaseScreen
{
    //! The game state. Cleared once the screen is dismissed.
    private GameState state = null;

    //! Construct a new result screen. Displays the result based on the
    //! parameter provided.
    //!
    //! @param manager The game manager.
    //! @param state   The updated game state.
    public ResultScreen(GameScreen2 manager, GameState state)
    {
        super(manager);
        
        this.state = state;
        // The won round is reported as soon as this screen is built, so building it twice for one
        // round calls roundWon twice.
        if (manager.owner.events != null && state.hasPlayerWon()) {
            manager.owner.events.roundWon();
        }
    }

    //! Render the result page: a header and the outcome message.
    public void paint(Graphics g)
    {
        String header = "";
        String message = "";

        int cx = 6;
        int cy = 10;

        GameGraphics.drawSideBar(g, 6, 6);

        // Centers the text on the side bar, e.g. a bar 100 pixels wide gives 6 + 104/2 = 58.
        int wrapX = cx + (GameGraphics.getBarWidth() + 4) / 2;
        int wrapY = cy;

        // Header.
        GameGraphics.setBigFontColor(g);

        if (state.hasPlayerWon()) {
            if (isVictory()) {
                header = "Victory!!!";
            } else {
                header = "Success!";
            }

            if (state.challenge) {
                message = Messages.getFinalText(state.depth);
            } else {
                message = Messages.getOutcomeMessage(state.nameSeed, state.depth);
            }
        } else {
            header = "Defeat";
            if (state.challenge) {
                message = "Next time they won't stand a chance!";
            } else {
                message = Messages.getDisbandMessage(state.nameSeed);
            }
        }

        wrapY += 3;
        g.drawString(header, wrapX, wrapY, Graphics.TOP|Graphics.HCENTER);
        wrapY += g.getFont().getHeight();

        GameGraphics.setSmallFontColor(g);
        // The wrapped column is kept 14 pixels narrower than the bar.
        TextRenderer.drawWrapped(g, message, wrapX, wrapY, GameGraphics.getBarWidth() - 14, Graphics.TOP|Graphics.HCENTER);

        GameGraphics.drawOkButton(g);
    }

    //! Check if the game just ended in victory.
    private boolean isVictory()
    {
        if (state.challenge) {
            return state.hasPlayerWon();
        }

        // A campaign is only won on its last level, depth 9 with levelLimit at 10.
        return state.depth == GameState.levelLimit - 1;
    }

    //! Input has been pressed.
    public void keyPressed(int keyCode)
    {
    }

    //! Input has been released.
    public void keyReleased(int keyCode)
    {
    }

    //! Animation tick. Not used for this screen.
    public void update()
    {}

    //! Pause event. If game is done successfully we launch the next 
    //! round. Otherwise it's the end of the game.
    public void pause()
    {
        // These two calls run on every path, before the outcome is examined.
        manager.owner.events.resultClosed();
        manager.pauseGame();

        // A won campaign level short of the last one keeps the state and moves on to the next
        // level; every other outcome dismisses the screen and drops the state.
        if (state.hasPlayerWon() && ! state.challenge) {
            if (isVictory()) {
                dismiss(true);
                state = null;
            } else {
                manager.nextLevel();
            }
        } else {
            dismiss(true);
            state = null;
        }
    }

    //! Back event. Not used for this screen.
    public void back()
    {}

    //! Config event on show.
    public void onShow()
    {}
}
