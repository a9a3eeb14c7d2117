/**
 * id is what saves write and CardTable.getCard reads back.
 */
public class Card {
	
	public int id;
	public int height = 0;
	public int cost = 0;
	public int power = 0;
	
	Card(int id, int height, int cost, int power) {
		this.id = id;
		this.height = height;
		this.cost = cost;
		this.power = power;
	}

}
