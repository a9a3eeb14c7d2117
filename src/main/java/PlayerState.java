import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class PlayerState {
	public Card[] hand = new Card[5];
	public int discards = 0;
	public int totalLoss = 0;
	public int totalGain = 0;
	//Turn end
	public int turnEnded;
	//Resources
	public int army;
	public int magic;
	//Buildings
	public int tower;
	//Production
	public int production;
	
	private int armyAtTurnStart;
	private int magicAtTurnStart;
	
	//Cloning Constructor
	public PlayerState(PlayerState state)
	{
		this.tower = state.tower;
		this.production = state.production;
		this.magic = state.magic;
		this.army = state.army;
		hand = new Card[5];
		// The source hand must have at most five slots.
		for(int i = 0; i != state.hand.length; i++)
		{
			hand[i] = state.hand[i];
		}
	}
	
	public static Card randomCard()
	{
		int i =  TextRenderer.nextRandom(0, CardTable.cards.length);
		return CardTable.cards[i];
	}
	
	//Normal Constructor
	public PlayerState(int army, int magic, int armyGrowth, int tower, int towerGrowth, int magicProduction)
	{	
		this.army = army;
		this.magic = magic;
		this.tower = tower;
		this.production =magicProduction;
	}
			
	/**
	 * getMagicGained and getArmyChange measure from this snapshot, so call this at the start of
	 * each turn.
	 */
	public void markTurnStart()
	{
		magicAtTurnStart = magic;
		armyAtTurnStart = army;
	}
	
	public Card replaceCard(int slot, Card newCard)
	{
		Card oldCard = hand[slot];
		hand[slot] = newCard;
		return oldCard;
	}
	
	/**
	 * Clamped to 0..40. totalGain counts only the increase after clamping: going from 38 to 45
	 * adds 2.
	 */
	public void setArmy (int newValue){
		int oldValue = army;
		army = newValue;
		if (army < 0 )
			army = 0;
		else if (army > 40)
			army = 40;
		
		if(army - oldValue >0)
		{
			totalGain += army - oldValue;
		}
	}
	
	/**
	 * Clamped to 0..15, with gains counted after clamping as in setArmy.
	 */
	public void setMagic (int newValue){
		int oldValue = magic;
		magic = newValue;
		if (magic < 0 )
			magic = 0;
		else if (magic > 15)
			magic = 15;
		if(magic - oldValue >0)
		{
			totalGain += magic - oldValue;
		}
	}
	
	public void setTower (int newValue){
		tower = newValue;
		if (tower < 0 )
			tower = 0;
		else if (tower > 40)
			tower = 40;
	}
	
	/**
	 * Clamped to 2..9.
	 */
	public void setProduction (int newValue){
		production = newValue;
		if (production < 2 )
			production = 2;
		else if (production > 9)
			production = 9;
	}
	
	public void growTower (){
		setTower(tower + production);
	}

	/**
	 * The heights of every card in state.discards plus this card must fit within tower. For
	 * example, discards of 3 and 4 plus a card of 5 fit a tower of 12.
	 */
	public boolean canPlaceCard(Card card, GameState state) {
		int total = 0;
		Vector discards = state.discards;
		for (int k = 0; k < discards.size(); k++) {
			total += ((Card) discards.elementAt(k)).height;
		}
		if (total + card.height <= tower) {
			return true;
		}
		return false;
	}
	
	public void endTurn() {
		turnEnded = 1;
	}

	public void startTurn() {
		turnEnded = 0;
	}
	
	public void damageArmy(int amount){
		totalLoss += amount;
		setArmy(army-amount);
	}
	
	public void spendMagic(int amount){
		totalLoss += amount;
		setMagic(magic-amount);
	}
	
	/**
	 * Magic pays first and the army covers the rest. With magic 3 and cost 5, magic becomes 0 and
	 * the army loses 2. totalLoss always adds the full cost.
	 */
	public void payCost(int cost){
		totalLoss += cost;
		int extra = cost - magic;
		if (extra < 0)
			setMagic(magic-cost);
		else {
			setMagic(0);
			setArmy(army-extra);
		}
	}
	
	public int getMagicGained (){
		return magic-magicAtTurnStart;		
	}
	
	public int getArmyChange (){
		return army-armyAtTurnStart;
	}

	//Game Save operations
	public static void save(PlayerState ps, DataOutputStream dos) throws IOException
	{
		dos.writeInt(ps.tower);
		dos.writeInt(ps.production);
		dos.writeInt(ps.magic);
		dos.writeInt(ps.army);
		dos.writeInt(ps.magicAtTurnStart);
		dos.writeInt(ps.armyAtTurnStart);
		for(int i = 0; i < ps.hand.length; i++)
		{
			Card c = ps.hand[i];
			if(c != null)
			{
				dos.writeInt(c.id);
			}
			else
			{
				dos.writeInt(-1);
			}
		}
		dos.writeInt(ps.discards);
		dos.writeInt(ps.turnEnded);
		dos.writeInt(ps.totalLoss);
		dos.writeInt(ps.totalGain);
		
	}
	
	public static PlayerState load(DataInputStream dis) throws IOException
	{
		return new PlayerState(dis);
	}
	
	private PlayerState(DataInputStream dis) throws IOException
	{
		this.tower = dis.readInt();
		this.production = dis.readInt();
		this.magic = dis.readInt();
		this.army = dis.readInt();
		this.magicAtTurnStart = dis.readInt();
		this.armyAtTurnStart = dis.readInt();
		this.hand = new Card[5];
		for(int i =0; i< hand.length; i++)
		{
			int cardId = dis.readInt();
			if(cardId != -1)
			{
				this.hand[i] = CardTable.getCard(cardId);
			}
			else
			{
				this.hand[i] = null;
			}
		}
		this.discards = dis.readInt();
		this.turnEnded = dis.readInt();
		this.totalLoss = dis.readInt();
		this.totalGain = dis.readInt();
		
	}	
}
