import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

//!
//! The complete game state. We maintain all possible game elements
//! here and let the GameScreen observe these. This is the main component
//! operating as a rule-engine.
//!
//! The game state holds information about the player hands and the
//! state of the board. It lets the GameScreen observe the whole
//! thing and decides whether it is done with a move.
//!
public class GameState
{
    //! Campaign levels run from 1 to levelLimit - 1; the starting forces
    //! are scaled by the level against it.
    public static int levelLimit = 10;

    //! Number of completed rounds.
    public int round = 0;
    
    //! Game state of the two players, including hands condition etc.
    //! The index zero element here is always the player and the human-
    //! controlled unit.
    private PlayerState[] boards = null;

    //! Current level, used to scale the starting forces.
    public int depth = 1;

    //! Cards played and waiting to take effect.
    public Vector playedCards = new Vector();
    
    //! Phase controller, this value divides the active player's turn
    //! into specific phases. 8 refills the hands, 9 means the match
    //! is decided.
    private int phase = 8;

    //! Board of the player whose turn it is.
    public PlayerState activeBoard = null;

    //! Set to true once the player has won.
    private boolean playerWon = false;

    //! Set to true once the enemy has won.
    private boolean enemyWon = false;

    //! Challenge mode enabled. A challenge is kept in its own record
    //! store and is not saved when created.
    public boolean challenge = false;

    //! Bonus added to the score.
    public int bonus = 0;

    //! Value used to pick the names in the campaign texts.
    public int nameSeed = 0;

    //! Construct from a saved serialized data record.
    //! @param dat  Serialized game state.
    private GameState(byte[] dat)
    {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(dat);
            DataInputStream in = new DataInputStream(bis);

            // Every record starts with the marker byte that serialize writes; any other value
            // aborts the read.
            if (in.readByte() != 0x0E) {
                throw new RuntimeException();
            }

            // The read order must match serialize field by field.
            challenge = in.readBoolean();
            phase = in.readInt();
            int act = in.readInt();

            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                int id = in.readInt();
                playedCards.addElement(CardTable.getCard(id));
            }
            
            PlayerState p = PlayerState.load(in);
            PlayerState e = PlayerState.load(in);

            PlayerState[] tup = new PlayerState[2];
            tup[0] = p;
            tup[1] = e;

            boards = tup;
            // The active board is stored as index 0 for the player and 1 for the enemy.
            activeBoard = boards[act];
            depth = in.readInt();
            bonus = in.readInt();
            nameSeed = in.readInt();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    //! Construct a new game state for the given level. A game that is
    //! not a challenge is saved right away.
    //! 
    //! @param level Level to start at.
    public GameState(int level, int bonus, boolean challenge, int nameSeed)
    {
        this.challenge = challenge;
        this.nameSeed = nameSeed;
        initBoards(level);
        this.bonus = bonus;

        if (! challenge) {
            // Only a campaign game overwrites the single save record when it is created.
            GameState.save(this);
        }
    }
    
    //! Configure the boards of player and enemy according to the level.
    private void initBoards(int level)
    {
        boards = new PlayerState[2];
        depth = level;

        // Share of the forces given to the player, shrinking as the
        // level grows.
        int full = 40;
        int mid  = 15;
        int half = 12;
        int mgc  = 3;
        // Above level 6 (levelLimit / 2 + 1) the player starts with 2 instead of 3, while the enemy
        // always gets the full 3.
        int amt = mgc -  ((depth > (levelLimit / 2 + 1)) ? 1 : 0);

        // Example: level 1 gives a share of 70, giving 28 of 40, 10 of 15 and 8 of 12; level 9
        // gives 70 - 32 = 38.
        int fac  = 70 - (((depth - 1) * 40) / levelLimit);
        int walls = (full * fac) / 100;
        int army = (mid * fac) / 100;

        boards[0] = new PlayerState(walls, army, half * fac / 100, half * fac / 100, amt, amt);
        // The enemy gets the remainder, so the player and enemy together always hold 40, 15 and
        // 12.
        boards[1] = new PlayerState(full-walls, mid-army, half - half * fac / 100, half - half * fac / 100, amt + (mgc - amt), amt + (mgc - amt));

        phase = 8;
        activeBoard = boards[0];
    }

    //! Returns true if the match is decided and the game ends: a duel,
    //! the last level won or the player lost.
    public boolean isFinished()
    {
        // levelLimit - 1 is the last level, so winning it ends the campaign just as losing any
        // level does; a duel has no next level.
        return isResolving() && (challenge || depth == GameState.levelLimit - 1 || ! hasPlayerWon());
    }

    //! Convenience access to the player board.
    public PlayerState getPlayerBoard()
    {
        return boards[0];
    }

    //! Return the AI player's board.
    public PlayerState getEnemyBoard()
    {
        return boards[1];
    }
    
    //! Move the game state to the next subphase. Here we transit between
    //! player and AI and between turn phases, and perform the chosen
    //! action. Returns the new phase.
    public synchronized int step()
    {
        // Phase 9 has no case, so once the match is decided further steps return 9 without
        // changing anything.
        PlayerState act = activeBoard;

        switch (phase) {
            // Decide whether the chosen card is played or only dropped.
            case 0:
                // A discarding value of 0 means the chosen card is played; any other value means it
                // is only dropped.
                phase = (act.discarding == 0) ? 1 : 2;
                break;

            // Take the chosen card from the hand and queue it.
            case 1:
            {
                int idx = act.chosenSlot;
                Card tmp = act.hand[idx];

                act.replaceCard(idx, null);
                playedCards.addElement(tmp);

                phase = 3;
                break;
            }

            // Drop the chosen card without playing it.
            case 2:
            {
                act.replaceCard(act.chosenSlot, null);
                advancePhase();
                break;
            }

            // Apply the queued card and move to the next state.
            case 3:
            {
                Card card = (Card)playedCards.firstElement();
                playedCards.removeElementAt(0);

                // The same check as in phase 0, so a card queued in phase 1 always has its effect
                // committed here.
                if (act.discarding == 0) {
                    CardTable.commitEffect(card.id, act, otherBoard(act), this);
                }

                advancePhase();
                break;
            }

            // Refill both hands and give the turn to the player.
            case 8:
            {
                // Only empty slots are filled, so cards kept from earlier turns stay in the hand.
                fillHand(boards[0], false);
                fillHand(boards[1], false);

                phase = 0;
                activeBoard = boards[0];
                break;
            }
        };

        return phase;
    }

    //! Fill the empty slots of a hand with random cards. With force set,
    //! every slot except the chosen card is replaced.
    public void fillHand(PlayerState board, boolean force)
    {
        // A hand always has five slots.
        for (int i = 0; i < 5; i++) {
            if (board.hand[i] != null && ! force) {
                continue;
            }

            // With force set, the chosen slot keeps its card while the other four are drawn again.
            if (force && board.chosenSlot == i) {
                continue;
            }

            board.replaceCard(i, PlayerState.randomCard());
        }
    }

    //! Move the game to the next phase. The match is decided once either
    //! side has won; otherwise the turn passes on.
    private void advancePhase()
    {
        // Both sides are checked after every move, whichever side made it.
        playerWon = hasWon(getPlayerBoard(), getEnemyBoard());
        enemyWon = hasWon(getEnemyBoard(), getPlayerBoard());

        if (playerWon || enemyWon) {
            phase = 9;
        } else if (activeBoard == getEnemyBoard()) {
            nextRound();
        } else {
            activeBoard = otherBoard(activeBoard);
            phase = 0;
        }
    }

    //! Start the next round: both boards grow and the hands are
    //! refilled in the next step.
    private void nextRound()
    {
        PlayerState plr = boards[0];
        PlayerState enm = boards[1];

        plr.growMagic();
        enm.growMagic();
        phase = 8;
        round ++;
    }

    //! Return true if the rival's tower is gone or the tower of the
    //! given board reached 40.
    public boolean hasWon(PlayerState board, PlayerState rival)
    {
        // Example: a rival tower of 0, or an own tower of 40 or more, each return true.
        return (rival.tower <= 0) || (board.tower >= 40);
    }

    //! Returns true once the match is decided.
    public boolean isResolving()
    {
        return phase == 9;
    }

    //! Return the current phase.
    public int getPhase()
    {
        return phase;
    }

    //! Return the player's rival.
    private PlayerState otherBoard(PlayerState s)
    {
        return s == boards[0] ? boards[1] : boards[0];
    }

    //! Save the game in the local record database. We will override any
    //! stored record with this data set, it should effectively mean that
    //! we always have one save game.
    public static void save(GameState state)
    {
        RecordStore rs = null;
        // Challenge and campaign games use separate record stores, so each keeps one save of its
        // own.
        String name = state.challenge ? "AMSaveS" : "AMSave";

        try {
            rs = RecordStore.openRecordStore(name, true);
            byte[] dat = serialize(state);
            
            RecordEnumeration en = rs.enumerateRecords(null, null, false);
            int i = -1;
            
            // The first existing record is overwritten, so the store never holds more than one
            // save.
            if (en.hasNextElement()) {
                i = en.nextRecordId();
            }

            if (i != -1) {
                rs.setRecord(i, dat, 0, dat.length);
            } else {
                rs.addRecord(dat, 0, dat.length);
            }
            
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        }
    }

    //! Load the game state from the local record database. We will use
    //! any stored record with this data set, it should effectively mean that
    //! we always have at most one game state.
    public static GameState load(boolean challenge)
    {
        RecordStore rs = null;
        GameState state = null;
        String name = challenge ? "AMSaveS" : "AMSave";
        
        try {
            // A missing store throws RecordStoreNotFoundException, a RecordStoreException, so the
            // caught path returns null.
            rs = RecordStore.openRecordStore(name, false);

            if (rs.getNumRecords() > 0) {
                RecordEnumeration en = rs.enumerateRecords(null, null, false);
                if (en.hasNextElement()) {
                    int id = en.nextRecordId();
                    state = new GameState(rs.getRecord(id));
                }
            }
            
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        
        return state;
    }

    //! Return true if a save game with a valid header exists.
    public static boolean hasSave(boolean challenge)
    {
        RecordStore rs = null;
        boolean found = false;
        String name = challenge ? "AMSaveS" : "AMSave";
        
        try {
            rs = RecordStore.openRecordStore(name, false);
            RecordEnumeration en = rs.enumerateRecords(null, null, false);
            found = rs.getNumRecords() > 0;

            if (en.hasNextElement()) {
                int id = en.nextRecordId(); 
                ByteArrayInputStream bis = new ByteArrayInputStream(rs.getRecord(id));
                // An empty record reads -1, which does not match the marker, so it counts as
                // having no save.
                if (bis.read() != 0x0E) {
                    found = false;
                }
            }
            
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        
        return found;
    }

    //! Serialize the game state. This may be stored in a RMS and restored. 
    private static byte[] serialize(GameState state) throws IOException
    {
        ByteArrayOutputStream bsr = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bsr);

        // The field order below is the save format and must match the loading constructor.
        out.writeByte(0x0E);
        out.writeBoolean(state.challenge);
        out.writeInt(state.phase);

        // Stores the active board as an index, since the reference itself cannot be written.
        if (state.activeBoard == state.boards[0]) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
        }

        out.writeInt(state.playedCards.size());
        for (int i = 0; i < state.playedCards.size(); i++) {
            out.writeInt(((Card)state.playedCards.elementAt(i)).id);
        }

        PlayerState.save(state.boards[0], out);
        PlayerState.save(state.boards[1], out);

        out.writeInt(state.depth);
        out.writeInt(state.bonus);
        out.writeInt(state.nameSeed);

        try
        {
            out.flush();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }

        return bsr.toByteArray();
    }

    //! Delete the currently saved game in the system. This does not affect
    //! the state of the current object.
    public static void deleteSave(boolean challenge)
    {
        RecordStore rs = null;
        String name = challenge ? "AMSaveS" : "AMSave";
        
        try {
            rs = RecordStore.openRecordStore(name, false);
            RecordEnumeration en = rs.enumerateRecords(null, null, false);
            if (en.hasNextElement()) {
                // Only the first record is deleted; the store itself remains.
                rs.deleteRecord(en.nextRecordId());
            }
            
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    //! Returns true if the player has won the match.
    public boolean hasPlayerWon()
    {
        return playerWon;
    }

    //! Compute the overall score from the enemy's losses scaled by the
    //! level, the bonus and the player's gains.
    public int getScore()
    {
        // Example: an enemy loss of 20 at level 3, a bonus of 5 and a player gain of 7 give 72.
        return getEnemyBoard().totalLoss * depth + bonus + getPlayerBoard().totalGain;
    }
}
