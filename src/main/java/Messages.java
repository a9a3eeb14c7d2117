//! Helper class collecting game story and text messages into one
//! unit. The selection is deterministic, driven by the numbers
//! passed in.
//!
//! Message here for capture defeats and campaign result texts.
public class Messages {
    //! Render a template message. Some placeholders are expanded
    //! automatically to get a coarse text. Uses the numeric seed
    //! provided to get a full name (ruin, leader) out.
    //!
    //! @param msg  Message to parse.
    //! @param seed Input number.
    private static String expand(String msg, int seed)
    {
        // Every name is picked by seed modulo its table length, so equal seeds always give equal
        // texts; a negative seed gives a negative index and throws.
        String ruin = GameTexts.ruinNames[seed % GameTexts.ruinNames.length];
        ruin = ruin + GameTexts.frontierNames[seed % GameTexts.frontierNames.length];

        String tmp = new String();
        String user = GameTexts.buildLeaderName(seed);

        // '@' expands to the leader name, '#' to the ruin and frontier names joined together, and
        // '%' to an enemy name; all other characters are copied.
        for (int i = 0; i != msg.length(); ++i) {
            if (msg.charAt(i) == '@') {
                tmp = tmp + user;
            }
            else if (msg.charAt(i) == '#') {
                tmp = tmp + ruin;
            }
            else if (msg.charAt(i) == '%') {
                tmp = tmp + GameTexts.enemyNames[seed % GameTexts.enemyNames.length];
            }
            else {
                tmp = tmp + msg.charAt(i);
            }
        }

        return tmp;
    }

    //! Select a closing text for a challenge. Levels 2 and 6 have their
    //! own texts, all others share the third one.
    //!
    //! @param level Level reached.
    //! @return A closing text for the result message.
    static String getFinalText(int level)
    {
        if (2 == level) {
            return GameTexts.finalTexts[0];
        } else if (6 == level) {
            return GameTexts.finalTexts[1];
        } else {
            return GameTexts.finalTexts[2];
        }
    }

    //! Return the message shown when the campaign is lost.
    public static String getDisbandMessage(int seed)
    {
        return expand("After disbanding your remaining forces, @ marches effortlessly into #, claiming it for his own.", seed);
    }

    //! Return one of the outcome messages based on the level reached.
    //!
    //! @param seed  Seed used to pick the names in the message.
    //! @param level Level reached, starting at 1.
    //! @return An appropriate outcome message.
    public static String getOutcomeMessage(int seed, int level)
    {
        // Levels start at 1, so level 1 uses the first story text; a level of 0 or beyond the
        // table throws.
        return expand(GameTexts.storyTexts[level - 1], seed);
    }

    //! Return a string to use as page header for the campaign plate.
    public static String getTitleMessage(int seed, int level)
    {
        // Same 1-based indexing as the outcome texts.
        return expand(GameTexts.chapterTitles[level - 1], seed);
    }
}
