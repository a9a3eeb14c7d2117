//!
//! Card database. Holds the fixed array of cards available in the game
//! and applies their effects.
//!
public class CardTable {
    //! Table of all cards configured for the game. This will be embedded
    //! in the binary and cannot be extended dynamically.
    public static final Card[] cards = {
        new Card(0, 0, 3, 1),
        new Card(1, 0, 2, 1),
        new Card(2, 0, 8, 2),
        new Card(3, 3, 2, 2),
        new Card(4, 5, 3, 2),
        new Card(5, 8, 4, 2),
        new Card(6, 5, 8, 1),
        new Card(7, 6, 0, 2),
        new Card(8, 2, 5, 1),
        new Card(9, 4, 6, 1),
        new Card(10, 8, 7, 1),
        new Card(11, 7, 1, 0),
        new Card(12, 4, 2, 0),
        new Card(13, 5, 1, 1),
        new Card(14, 0, 4, 1),
        new Card(15, 0, 0, 1),
        new Card(16, 4, 0, 0),
        new Card(17, 10, 8, 0),
        new Card(18, 6, 3, 0),
        new Card(19, 6, 5, 0),
        new Card(20, 12, 6, 0),
        new Card(21, 8, 4, 0),
        new Card(22, 13, 7, 0),
        new Card(23, 6, 5, 2),
        new Card(24, 3, 6, 2)
    };

    // Describe the effect of a card without applying it. The amounts
    // are computed from the resources involved and the description
    // message is generated based on the card ID.
    //
    // @param id  ID of card being played.
    // @param src Player board describing the source.
    // @param dst Resource-space that may be affected.
    // @param nst Game state, used for refilling a hand.
    //
    // @return String describing the card effect.
    public static String describeEffect(int id, PlayerState src, PlayerState dst, GameState nst)
    {
        // Passing false only computes the amounts and text, leaving every board unchanged.
        return applyEffect(id, src, dst, nst, false);
    }

    /**
     * Cards are looked up by position, so each card's ID must equal its index in the table; every
     * ID from 0 to 24 has its own case below.
     */
    private static String applyEffect(int id, PlayerState src, PlayerState dst, GameState nst, boolean format)
    {
        // When committing, the card's cost is paid from the tower first,
        // then the effect matching the card ID is applied.
        Card card = cards[id];
        String msg = "";

        if (format) {
            // The cost is taken from the tower before the effect, so an effect that reads the
            // source tower sees the reduced value.
            src.setTower(src.tower - card.height);
        }

        switch (id) {
            case 0:
            {
                // Example: 10 magic gives rem 3 and nLoss 6; with 1 magic both round down to 0 and
                // are raised to 1.
                int rem = ((src.magic * 30) / 100);
                // The minimum of 1 applies only while magic is positive, so 0 magic gives 0 for
                // both.
                if (rem == 0 && src.magic > 0) {
                    rem = 1;
                }

                int nLoss = ((src.magic * 2) / 3);
                if (nLoss == 0 && src.magic > 0) {
                    nLoss = 1;
                }

                msg = GameTexts.buildCardDescription(false, id, nLoss, rem);
                if (format) {
                    dst.payCost(nLoss);
                    src.spendMagic(rem);
                }
            }
            break;

            case 1:
            {
                int rem = src.magic / 2;
                if (rem == 0 && src.magic > 0) {
                    rem = 1;
                }

                // This equals the full magic amount, e.g. 5 magic gives nLoss 5 and rem 2.
                int nLoss = ((src.magic * 100) / 100);
                if (nLoss == 0 && src.magic > 0) {
                    nLoss = 1;
                }

                msg = GameTexts.buildCardDescription(false, id, nLoss, rem);
                if (format) {
                    dst.payCost(nLoss);
                    src.spendMagic(rem);
                }
            }
            break;

            case 2:
            {
                // Half the magic, e.g. 7 magic gives 3, and 1 magic is raised to 1.
                int moved = ((src.magic * 50) / 100);
                if (moved == 0 && src.magic > 0) {
                    moved = 1;
                }

                msg = GameTexts.buildCardDescription(false, id, moved, -1);
                if (format) {
                    dst.damageArmy(moved);
                }
            }
            break;

            case 3:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    src.setMagic(src.magic + 2);
                }
            }
            break;

            case 4:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1); 
                if (format) {
                    src.setMagic(src.magic + 4);
                }
            }
            break;

            case 5:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    src.setMagic(src.magic + 6);
                }
            }
            break;

            case 6:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    dst.spendMagic(4);
                }
            }
            break;

            case 7:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    dst.damageArmy(5);
                }
            }
            break;

            case 8:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    src.setArmy(src.army + 2);
                }
            }
            break;

            case 9:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    src.setArmy(src.army + 4);
                }
            }
            break;

            case 10:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    src.setArmy(src.army + 8);
                }
            }
            break;

            case 11:
            {
                // Unlike the magic cards, the minimum of 1 applies even with no army at all, e.g.
                // an army of 12 gains 2 and an army of 0 gains 1.
                int looted = (src.army * 20) / 100;
                if (looted == 0) {
                    looted = 1;
                }

                msg = GameTexts.buildCardDescription(false, id, looted, -1);
                if (format) {
                    src.setArmy(src.army + looted);
                }
            }
            break;

            case 12:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    nst.fillBoard(src, true);
                }
            }
            break;

            case 13:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    src.setProduction(src.production + 1);
                }
            }
            break;

            case 14:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    src.setTower(src.tower + 8);
                }
            }
            break;

            case 15:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    src.setTower(src.tower + 10);
                    src.damageArmy(5);
                }
            }
            break;

            case 16:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    dst.payCost(4);
                }
            }
            break;

            case 17:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    dst.payCost(8);
                }
            }
            break;

            case 18:
            {
                // This amount is based on the rival's magic, not the source's; e.g. 9 gives 4.
                int rem = (dst.magic * 50) / 100;
                if (rem == 0 && dst.magic > 0) {
                    rem = 1;
                }

                msg = GameTexts.buildCardDescription(false, id, rem, -1);
                if (format) {
                    dst.spendMagic(rem);
                }
            }
            break;

            case 19:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    src.damageArmy(3);
                    src.setMagic(src.magic + 5);
                }
            }
            break;

            case 20:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    // The side with the larger army loses 12, and on equal armies neither side
                    // does.
                    if (src.army > dst.army) {
                        src.damageArmy(12);
                    } else if (src.army < dst.army) {
                        dst.damageArmy(12);
                    }
                }
            }
            break;

            case 21:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    src.damageArmy(6);
                    dst.damageArmy(6);
                }
            }
            break;

            case 22: // Swap magic.
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    // The rival's value is kept aside because the setter overwrites it before the
                    // source receives it.
                    int bak = dst.magic;
                    dst.setMagic(src.magic);
                    src.setMagic(bak);
                }
            }
            break;

            case 23:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (format) {
                    dst.setProduction(dst.production - 1);
                }
            }
            break;

            case 24: // Move up to 5 tower from the rival.
            {
                // Moves at most what the rival has, e.g. a rival tower of 3 moves 3.
                int dmg = Math.min(5, dst.tower);
                msg = GameTexts.buildCardDescription(false, id, dmg, -1);
                if (format) {
                    dst.setTower(dst.tower - dmg);
                    src.setTower(src.tower + dmg);
                }
            }
            break;
        };

        return msg;
    }

    //! Apply the effect of a card to the boards, paying its cost.
    public static void commitEffect(int id, PlayerState src, PlayerState dst, GameState nst)
    {
        // Applies the effect and pays the cost from the source tower; the description text is
        // discarded.
        applyEffect(id, src, dst, nst, true);
    }

    //! Return the card with the given ID.
    public static Card getCard(int id)
    {
        return cards[id];
    }
}
