/**
 * Holds the game's fixed strings and builds text from them. The fixed strings are help pages and
 * titles, card names, name parts, story, final and chapter texts. The builders produce the about
 * text, the card descriptions and the leader names.
 */
public final class GameTexts {

	/**
	 * Indexed in parallel with helpTitles; HelpScreen wraps all six into its pages. Entry 0 is
	 * empty because that page draws its controls by hand. The last two entries start with two
	 * blank lines, above which HelpScreen draws a cost label on those pages.
	 */
	static final String helpTexts[] = {
			"",

			"The goal is to destroy the enemy tower getting its hitpoints to 0, or to build a tower with 40 hitpoints.",

			"Each player has a an army that absorbs most damage directed at the tower. Yours is the white army.",

			"Cards are used to attack, build your tower and increase your army and magic. In your turn you can play or discard a card.",

			"\n\nThis is your stock of magic. Each card has a cost that will consume this magic.",

			"\n\nEach turn your magic is incremented by your magic production number. Some cards can increase magic production."
	};
	static final String helpTitles[] = { "Controls", "Goal", "Army", "Cards",
			"Resources", "Resources" };

	/**
	 * There are 25 names, in the order of buildCardDescription's switch cases 0 to 24, so a card
	 * index maps to both its name and its effect text.
	 */
	static final String[] cardNames = { "Cautious Attack", "Berzerk Attack",
			"Ranged Attack", "Recruit Imps", "Recruit Orcs", "Recruit Trolls",
			"Poison Army", "Sabotage", "Gnome Builders", "Cyclops Builders",
			"Dwarven Builders", "Brick Growth", "Ethereal Shuffle",
			"Train Acolyte", "Magic Trinket", "Alchemy", "Fireball",
			"Acid Rain", "Fear", "Stone Golem", "Magical Storm",
			"Earthquake", "Switch Sides", "Defiler", "Magic Drain" };

	/**
	 * buildLeaderName indexes this array and nicknames with the same modulus, firstNames.length,
	 * so the two arrays must keep the same length.
	 */
	static final String[] firstNames = { "Eric", "George", "Marco" };

	static final String[] nicknames = { "Blind", "Vile", "Stubborn" };

	static final String[] ruinNames = { "Muck", "Rocky", "Dump" };

	static final String[] frontierNames = { "Smell", "Plains", "Head" };

	static final String[] enemyNames = { "Ignis", "Mare", "Corpse", "Spectre",
			"Daemon" };

	/**
	 * Holds nine entries, as chapterTitles does.
	 */
	static final String[] storyTexts = { 
		"After securing #, you march into the frontier to meet @'s backup that covers his retreat.",
		"@ escaped again towards an outpost in the marshes. Surprisingly, the outpost seems very well protected.",
		"Enticed by your last victory, you march into the enemy frontier, finding no trace of @.", 
		"Through the ruins of the frontier tower, you advance deep into enemy territory. You start feeling that something is not right.", 
		"Only % City remains between your forces and @'s capital city.", 
		"A messenger from # arrives... they are under attack!. Now you realize @'s trap, only to find your way back blocked.", 
		"In the forced march back to #, you come across a powerful tower built in your own land, to prevent your forces from reaching #.", 
		"#'s tower has been taken by @. Weakened, you go for the last chance to retake your own capital city.", 
		"Defeated, @ will get to live in #'s tower forever...in the dungeons.", 
	};


	static final String[] finalTexts = { "\nYour training is over. You are ready for real battles.", 
		"\nYou proved to be a great leader. Will you be able to survive the final battle?",
		"\nImpressive.\nNo one was able to win this battle before." };

	static final String[] chapterTitles = { 
		"@ is attacking #, your capital city!",
		"@'s Backup Forces", 
		"Battle in the Marshes",
		"Frontier Tower", 
		"@'s Secret Tower", 
		"% City Defenses",
		"Trapped!", 
		"Occupied Tower", 
		"# Capital City",
	};

	static final String buildAboutText(Arcane game) {
		return new StringBuffer().append("Version ").append(game.getVersion())
				.append("\n").append(
						"Copyright (C) 2003 Example Studio\n\n").append(
						"studio.example\n\n\n").append(
						"Thanks to:\n").append("Alex Doe\n")
				.append("Sam Roe\n").append("Kim Poe\n")
				.append("Lee Moe\n\n").append("Cover Art:\n")
				.append("Dana Vale").toString();
	}

	/**
	 * effect and cost come from the caller. Only cases 0, 1, 2, 11, 18 and 24 use effect, and only
	 * 0 and 1 use cost. An index with no case yields an empty string.
	 */
	static String buildCardDescription(boolean nameOnly, int index,
			int effect, int cost) {
		String desc = new String();
		// nameOnly skips the switch entirely. Since cardNames has 25 entries, index must be 0 to
		// 24 here.
		if (nameOnly) {
			return cardNames[index];
		} else {
			switch (index) {
			case 0:
				// A non-positive effect is shown as the no-army message. For example, effect 3 and
				// cost 2 give "Damage 3" on one line and "Army -2" on the next.
				if (effect > 0) {
					desc = new StringBuffer().append("Damage ").append(effect).append("\nArmy -").append(cost).toString();
				}
				else {
					desc = "No effect.\nYou have no army";
				}
				break;
			case 1:
				if (effect > 0) {
					desc = new StringBuffer().append("Damage ").append(effect).append("\nArmy -").append(cost).toString();
				}
				else {
					desc = "No effect.\nYou have no army";
				}
				break;
				
			// The message for a non-positive effect matches cases 0 and 1, but this case aims at
			// the enemy tower and leaves cost out.
			case 2:
				if (effect > 0) {
					desc = new StringBuffer().append("Damage ").append(effect).append("\nto enemy tower").toString();
				}
				else {
					desc = "No effect.\nYou have no army";
				}
				break;
			case 3:
				desc = "Army +2";
				break;
			case 4:
				desc = "Army +4";
				break;
			case 5:
				desc = "Army +6";
				break;
			case 6:
				desc = "Enemy Army -4";
				break;
			case 7:
				desc = "Enemy Tower -5";
				break;
			case 8:
				desc = "Tower +2";
				break;
			case 9:
				desc = "Tower +4";
				break;
			case 10:
				desc = "Tower +8";
				break;
			case 11:
				// Only the computed growth is shown; for example, effect 6 gives "Tower Grows by
				// 20%" and then "(Tower +6)".
				desc = new StringBuffer().append("Tower Grows by 20%\n(Tower +").append(effect).append(")").toString();
				break;
			case 12:
				desc = "Change all the\ncards in your hand";
				break;
			case 13:
				desc = "Magic Production +1";
				break;
			case 14:
				desc = "Magic +8";
				break;
			case 15:
				desc = "Magic +10\nTower -5";
				break;
			case 16:
				desc = "4 Damage";
				break;
			case 17:
				desc = "8 Damage";
				break;
			case 18:
				// For example, effect 3 gives "Enemy army -3".
				desc = new StringBuffer().append("Enemy army -").append(effect).toString();
				break;
			case 19:
				desc = "Tower -3\nArmy +5";
				break;
			case 20:
				desc = "12 damage\nto highest tower";
				break;
			case 21:
				desc = "6 damage\nto both towers";
				break;
			case 22:
				desc = "Exchange armies";
				break;
			case 23:
				desc = "Enemy production -1\nunless it is 2";
				break;
			case 24:
				// effect appears twice, as what the enemy loses and what you gain; effect 4 gives
				// "Enemy Magic -4" and then "Your Magic +4".
				desc = new StringBuffer().append("Enemy Magic -").append(effect).append("\nYour Magic +").append(effect).toString();
				break;
			}
			return desc;
		}
	}//end buildCardDescription

	/**
	 * leader is taken modulo 3. For example, leader 4 gives index 1 in both arrays, which yields
	 * "George the Vile".
	 */
	public static String buildLeaderName(int leader) {
		String first = firstNames[leader % firstNames.length];
		return new StringBuffer().append(first).append(" the ").append(
				nicknames[leader % firstNames.length]).toString();
	}
}
