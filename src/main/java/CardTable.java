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
    // @param state Game state, used for refilling a hand.
    //
    // @return String describing the card effect.
    public static String describeEffect(int id, PlayerState src, PlayerState dst, GameState state)
    {
        // Passing false only computes the amounts and text, leaving every board unchanged.
        return applyEffect(id, src, dst, state, false);
    }

    /**
     * Cards are looked up by position, so each card's ID must equal its index in the table; every
     * ID from 0 to 24 has its own case below.
     */
    private static String applyEffect(int id, PlayerState src, PlayerState dst, GameState state, boolean commit)
    {
        // When committing, the card's cost is paid from the magic first,
        // then the effect matching the card ID is applied.
        Card card = cards[id];
        String msg = "";

        if (commit) {
            // The cost is taken from the magic before the effect, so an effect that reads the
            // source magic sees the reduced value.
            src.setMagic(src.magic - card.cost);
        }

        switch (id) {
            case 0:
            {
                // Example: an army of 10 gives spent 3 and damage 6; with 1 both round down to 0
                // and are raised to 1.
                int spent = ((src.army * 30) / 100);
                // The minimum of 1 applies only while the army is positive, so an army of 0 gives 0
                // for both.
                if (spent == 0 && src.army > 0) {
                    spent = 1;
                }

                int damage = ((src.army * 2) / 3);
                if (damage == 0 && src.army > 0) {
                    damage = 1;
                }

                msg = GameTexts.buildCardDescription(false, id, damage, spent);
                if (commit) {
                    dst.takeDamage(damage);
                    src.damageArmy(spent);
                }
            }
            break;

            case 1:
            {
                int spent = src.army / 2;
                if (spent == 0 && src.army > 0) {
                    spent = 1;
                }

                // This equals the full army, e.g. an army of 5 gives damage 5 and spent 2.
                int damage = ((src.army * 100) / 100);
                if (damage == 0 && src.army > 0) {
                    damage = 1;
                }

                msg = GameTexts.buildCardDescription(false, id, damage, spent);
                if (commit) {
                    dst.takeDamage(damage);
                    src.damageArmy(spent);
                }
            }
            break;

            case 2:
            {
                // Half the army, e.g. an army of 7 gives 3, and 1 is raised to 1.
                int moved = ((src.army * 50) / 100);
                if (moved == 0 && src.army > 0) {
                    moved = 1;
                }

                msg = GameTexts.buildCardDescription(false, id, moved, -1);
                if (commit) {
                    dst.damageTower(moved);
                }
            }
            break;

            case 3:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    src.setArmy(src.army + 2);
                }
            }
            break;

            case 4:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1); 
                if (commit) {
                    src.setArmy(src.army + 4);
                }
            }
            break;

            case 5:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    src.setArmy(src.army + 6);
                }
            }
            break;

            case 6:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    dst.damageArmy(4);
                }
            }
            break;

            case 7:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    dst.damageTower(5);
                }
            }
            break;

            case 8:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    src.setTower(src.tower + 2);
                }
            }
            break;

            case 9:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    src.setTower(src.tower + 4);
                }
            }
            break;

            case 10:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    src.setTower(src.tower + 8);
                }
            }
            break;

            case 11:
            {
                // Unlike the army cards, the minimum of 1 applies even with no tower at all, e.g.
                // a tower of 12 gains 2 and a tower of 0 gains 1.
                int looted = (src.tower * 20) / 100;
                if (looted == 0) {
                    looted = 1;
                }

                msg = GameTexts.buildCardDescription(false, id, looted, -1);
                if (commit) {
                    src.setTower(src.tower + looted);
                }
            }
            break;

            case 12:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    state.fillHand(src, true);
                }
            }
            break;

            case 13:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    src.setProduction(src.production + 1);
                }
            }
            break;

            case 14:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    src.setMagic(src.magic + 8);
                }
            }
            break;

            case 15:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    src.setMagic(src.magic + 10);
                    src.damageTower(5);
                }
            }
            break;

            case 16:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    dst.takeDamage(4);
                }
            }
            break;

            case 17:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    dst.takeDamage(8);
                }
            }
            break;

            case 18:
            {
                // This amount is based on the rival's army, not the source's; e.g. 9 gives 4.
                int loss = (dst.army * 50) / 100;
                if (loss == 0 && dst.army > 0) {
                    loss = 1;
                }

                msg = GameTexts.buildCardDescription(false, id, loss, -1);
                if (commit) {
                    dst.damageArmy(loss);
                }
            }
            break;

            case 19:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    src.damageTower(3);
                    src.setArmy(src.army + 5);
                }
            }
            break;

            case 20:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    // The side with the higher tower loses 12, and on equal towers neither side
                    // does.
                    if (src.tower > dst.tower) {
                        src.damageTower(12);
                    } else if (src.tower < dst.tower) {
                        dst.damageTower(12);
                    }
                }
            }
            break;

            case 21:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    src.damageTower(6);
                    dst.damageTower(6);
                }
            }
            break;

            case 22: // Swap armies.
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    // The rival's value is kept aside because the setter overwrites it before the
                    // source receives it.
                    int bak = dst.army;
                    dst.setArmy(src.army);
                    src.setArmy(bak);
                }
            }
            break;

            case 23:
            {
                msg = GameTexts.buildCardDescription(false, id, -1, -1);
                if (commit) {
                    dst.setProduction(dst.production - 1);
                }
            }
            break;

            case 24: // Move up to 5 magic from the rival.
            {
                // Moves at most what the rival has, e.g. a rival magic of 3 moves 3.
                int dmg = Math.min(5, dst.magic);
                msg = GameTexts.buildCardDescription(false, id, dmg, -1);
                if (commit) {
                    dst.setMagic(dst.magic - dmg);
                    src.setMagic(src.magic + dmg);
                }
            }
            break;
        };

        return msg;
    }

    //! Apply the effect of a card to the boards, paying its cost.
    public static void commitEffect(int id, PlayerState src, PlayerState dst, GameState state)
    {
        // Applies the effect and pays the cost from the source magic; the description text is
        // discarded.
        applyEffect(id, src, dst, state, true);
    }

    //! Return the card with the given ID.
    public static Card getCard(int id)
    {
        return cards[id];
    }
}
