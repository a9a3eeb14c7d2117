/**
 * Holds a card's id, its magic cost, and a column and row.
 */
public class Card {
	
	public int id;
	public int cost = 0;
	public int column = 0;
	public int row = 0;
	
	Card(int id, int cost, int column, int row) {
		this.id = id;
		this.cost = cost;
		this.column = column;
		this.row = row;
	}

}
