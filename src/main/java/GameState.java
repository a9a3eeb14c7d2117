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
    //! Number of levels in a campaign.
    public static int maxTurns = 10;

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

    //! Set to true if the player can attack.
    private boolean playerDone = false;

    //! Set to true if the enemy can attack.
    private boolean enemyDone = false;

    //! Challenge mode enabled. A challenge is kept in its own record
    //! store and is not saved when created.
    public boolean challenge = false;

    //! Bonus added to the score.
    public int bonus = 0;

    //! Value used to pick the names in the campaign texts.
    public int gold = 0;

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
            gold = in.readInt();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    //! Construct a new game state for the given level. A game that is
    //! not a challenge is saved right away.
    //! 
    //! @param dpt Level to start at.
    public GameState(int dpt, int bea, boolean cha, int strength)
    {
        challenge = cha;
        gold = strength;
        initBoards(dpt);
        bonus = bea;

        if (! cha) {
            // Only a campaign game overwrites the single save record when it is created.
            GameState.save(this);
        }
    }
    
    //! Configure the boards of player and enemy according to the level.
    private void initBoards(int dpt)
    {
        boards = new PlayerState[2];
        depth = dpt;

        // Share of the forces given to the player, shrinking as the
        // level grows.
        int full = 40;
        int mid  = 15;
        int half = 12;
        int mgc  = 3;
        // Above level 6 (maxTurns / 2 + 1) the player starts with 2 instead of 3, while the enemy
        // always gets the full 3.
        int amt = mgc -  ((depth > (maxTurns / 2 + 1)) ? 1 : 0);

        // Example: level 1 gives a share of 70, giving 28 of 40, 10 of 15 and 8 of 12; level 9
        // gives 70 - 32 = 38.
        int fac  = 70 - (((depth - 1) * 40) / maxTurns);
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
        // maxTurns - 1 is the last level, so winning it ends the campaign just as losing any level
        // does; a duel has no next level.
        return isResolving() && (challenge || depth == GameState.maxTurns - 1 || ! isPlayerDone());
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
                fillBoard(boards[0], false);
                fillBoard(boards[1], false);

                phase = 0;
                activeBoard = boards[0];
                break;
            }
        };

        return phase;
    }

    //! Fill the empty slots of a hand with random cards. With force set,
    //! every slot except the chosen card is replaced.
    public void fillBoard(PlayerState sel, boolean force)
    {
        // A hand always has five slots.
        for (int i = 0; i < 5; i++) {
            if (sel.hand[i] != null && ! force) {
                continue;
            }

            // With force set, the chosen slot keeps its card while the other four are drawn again.
            if (force && sel.chosenSlot == i) {
                continue;
            }

            sel.replaceCard(i, PlayerState.randomCard());
        }
    }

    //! Move the game to the next phase. The match is decided once either
    //! side can attack; otherwise the turn passes on.
    private void advancePhase()
    {
        // Both sides are checked after every move, whichever side made it.
        playerDone = canAttack(getPlayerBoard(), getEnemyBoard());
        enemyDone = canAttack(getEnemyBoard(), getPlayerBoard());

        if (playerDone || enemyDone) {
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
    public boolean canAttack(PlayerState sel, PlayerState s2)
    {
        // Example: a rival tower of 0, or an own tower of 40 or more, each return true.
        return (s2.tower <= 0) || (sel.tower >= 40);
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
    public static void save(GameState nst)
    {
        RecordStore rs = null;
        // Challenge and campaign games use separate record stores, so each keeps one save of its
        // own.
        String name = nst.challenge ? "AMSaveS" : "AMSave";

        try {
            rs = RecordStore.openRecordStore(name, true);
            byte[] dat = serialize(nst);
            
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
    public static GameState load(boolean cha)
    {
        RecordStore rs = null;
        GameState sea = null;
        String name = cha ? "AMSaveS" : "AMSave";
        
        try {
            // A missing store throws RecordStoreNotFoundException, a RecordStoreException, so the
            // caught path returns null.
            rs = RecordStore.openRecordStore(name, false);

            if (rs.getNumRecords() > 0) {
                RecordEnumeration en = rs.enumerateRecords(null, null, false);
                if (en.hasNextElement()) {
                    int nx = en.nextRecordId();
                    sea = new GameState(rs.getRecord(nx));
                }
            }
            
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        
        return sea;
    }

    //! Return true if a save game with a valid header exists.
    public static boolean hasSave(boolean cha)
    {
        RecordStore rs = null;
        boolean sea = false;
        String name = cha ? "AMSaveS" : "AMSave";
        
        try {
            rs = RecordStore.openRecordStore(name, false);
            RecordEnumeration en = rs.enumerateRecords(null, null, false);
            sea = rs.getNumRecords() > 0;

            if (en.hasNextElement()) {
                int nx = en.nextRecordId(); 
                ByteArrayInputStream bis = new ByteArrayInputStream(rs.getRecord(nx));
                // An empty record reads -1, which does not match the marker, so it counts as
                // having no save.
                if ((byte)bis.read() != 0x0E) {
                    sea = false;
                }
            }
            
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        
        return sea;
    }

    //! Serialize the game state. This may be stored in a RMS and restored. 
    private static byte[] serialize(GameState nst) throws IOException
    {
        ByteArrayOutputStream bsr = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bsr);

        // The field order below is the save format and must match the loading constructor.
        out.writeByte(0x0E);
        out.writeBoolean(nst.challenge);
        out.writeInt(nst.phase);

        // Stores the active board as an index, since the reference itself cannot be written.
        if (nst.activeBoard == nst.boards[0]) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
        }

        out.writeInt(nst.playedCards.size());
        for (int i = 0; i < nst.playedCards.size(); i++) {
            out.writeInt(((Card)nst.playedCards.elementAt(i)).id);
        }

        PlayerState.save(nst.boards[0], out);
        PlayerState.save(nst.boards[1], out);

        out.writeInt(nst.depth);
        out.writeInt(nst.bonus);
        out.writeInt(nst.gold);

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
    public static void deleteSave(boolean cha)
    {
        RecordStore rs = null;
        String name = cha ? "AMSaveS" : "AMSave";
        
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

    //! Returns true if the player is done at this point.
    public boolean isPlayerDone()
    {
        return playerDone;
    }

    //! Compute the overall score from the enemy's losses scaled by the
    //! level, the bonus and the player's gains.
    public int getScore()
    {
        // Example: an enemy loss of 20 at level 3, a bonus of 5 and a player gain of 7 give 72.
        return getEnemyBoard().totalLoss * depth + bonus + getPlayerBoard().totalGain;
    }
}
