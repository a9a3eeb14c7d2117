public class MoveEvaluator
{
	/**
	 * Chooses the highest-scoring card. When none scores above -1, it takes the first non-null
	 * slot and discards it. The chosen index is stored in player.chosenSlot.
	 */
	public void applyMove(PlayerState player, PlayerState opponent, GameState session)
	{
		Card[] hand = player.hand;

		int[] scores = scoreAllMoves(player, hand, session);

		int chosenSlot = pickBestMove(player, scores, session);
		if (chosenSlot == -1)
		{
			chosenSlot = firstValidIndex(hand);
			player.chooseDiscard();
		}
		else
		{
			player.choosePlay();
		}

		player.chosenSlot = chosenSlot;
	}

	private int scoreMove(PlayerState player, GameState session, Card card)
	{
		int score = -1;

		PlayerState clone = new PlayerState(player);
		PlayerState enemy = new PlayerState(session.getPlayerBoard());

		CardTable.commitEffect(card.id, clone, enemy, session);
		clone.magic += card.cost;

		// Any move after which the other side has won scores -1 and is never picked.
		if (!session.hasWon(enemy, clone))
		{
			if (session.hasWon(clone, enemy))
			{
				// A winning move scores far above any incremental score, so it is always
				// picked.
				score = 5000;
			}
			else
			{
				score = 1;

				int playerScore = getScore(player);
				int cloneScore = getScore(clone);
				int enemyScore = getScore(session.getPlayerBoard());
				int enemyCloneScore = getScore(enemy);

				int deltaPlayer = cloneScore - playerScore;
				int deltaEnemy = enemyCloneScore - enemyScore;

				// Rejects moves whose gain to the mover is not larger than the other side's gain.
				// Deltas 3 and 3 are rejected, and 3 and -1 are kept.
				if ((deltaPlayer <= 0 && deltaEnemy >= 0) || (deltaPlayer < 0 && deltaPlayer <= deltaEnemy) || (deltaEnemy > 0 && deltaPlayer <= deltaEnemy))
					return -1;

				// When the tower is 10 or less, moves that lower it are rejected and moves that raise
				// it are preferred.
				if (player.tower <= 10)
				{
					if (clone.tower < player.tower)
						return -1;
					else if (clone.tower > player.tower)
						score += clone.tower - player.tower;
					else if (clone.army > player.army)
						score += clone.army - player.army;
				}
				else if (session.getPlayerBoard().tower <= 10 && enemy.tower < session.getPlayerBoard().tower)
				{
					score += session.getPlayerBoard().tower - enemy.tower;
				}
			}
		}
		return score;
	}

	private int getScore(PlayerState player)
	{
		return player.army + player.tower + player.magic + player.production;
	}

	private int[] scoreAllMoves(PlayerState player, Card[] hand, GameState session)
	{
		// Only the first 5 hand slots are scored, so the hand must hold at least 5 entries.
		int[] scores = new int[5];
		for (int i = 0; i != scores.length; i++)
		{
			if (hand[i] != null && player.canPlaceCard(hand[i], session))
			{
				scores[i] = scoreMove(player, session, hand[i]);
			}
			else
			{
				scores[i] = -1;
			}
		}
		return scores;
	}

	private int pickBestMove(PlayerState player, int[] scores, GameState session)
	{
		int best = -1;
		int bestScore = -1;

		for (int i = 0; i != scores.length; i++)
		{
			// Strict comparison keeps the earlier card on ties. A score of -1 is never chosen.
			if (scores[i] > bestScore)
			{
				best = i;
				bestScore = scores[i];
			}
		}

		return best;
	}

	private int firstValidIndex(Card[] cards)
	{
		for (int i = 0; i != cards.length; i++)
		{
			if (cards[i] != null)
				return i;
		}
		// A hand with only null entries yields index 0.
		return 0;
	}

}
