import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class PlayerState {
	public Card[] hand = new Card[5];
	public int chosenSlot = 0;
	public int totalLoss = 0;
	public int totalGain = 0;
	//1 when the chosen card is discarded, 0 when it is played
	public int discarding;
	//Tower and army
	public int tower;
	public int army;
	//Magic stock
	public int magic;
	//Production
	public int production;
	
	private int towerAtTurnStart;
	private int armyAtTurnStart;
	
	//Cloning Constructor
	public PlayerState(PlayerState state)
	{
		this.magic = state.magic;
		this.production = state.production;
		this.army = state.army;
		this.tower = state.tower;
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
	public PlayerState(int tower, int army, int towerGrowth, int magic, int magicGrowth, int magicProduction)
	{	
		this.tower = tower;
		this.army = army;
		this.magic = magic;
		this.production =magicProduction;
	}
			
	/**
	 * getArmyChange and getTowerChange measure from this snapshot, so call this at the start of
	 * each turn.
	 */
	public void markTurnStart()
	{
		armyAtTurnStart = army;
		towerAtTurnStart = tower;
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
	public void setTower (int newValue){
		int oldValue = tower;
		tower = newValue;
		if (tower < 0 )
			tower = 0;
		else if (tower > 40)
			tower = 40;
		
		if(tower - oldValue >0)
		{
			totalGain += tower - oldValue;
		}
	}
	
	/**
	 * Clamped to 0..15, with gains counted after clamping as in setTower.
	 */
	public void setArmy (int newValue){
		int oldValue = army;
		army = newValue;
		if (army < 0 )
			army = 0;
		else if (army > 15)
			army = 15;
		if(army - oldValue >0)
		{
			totalGain += army - oldValue;
		}
	}
	
	public void setMagic (int newValue){
		magic = newValue;
		if (magic < 0 )
			magic = 0;
		else if (magic > 40)
			magic = 40;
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
	
	public void growMagic (){
		setMagic(magic + production);
	}

	/**
	 * The costs of every card in state.playedCards plus this card must fit within magic. For
	 * example, played cards of 3 and 4 plus a card of 5 fit a magic stock of 12.
	 */
	public boolean canPlaceCard(Card card, GameState state) {
		int total = 0;
		Vector played = state.playedCards;
		for (int k = 0; k < played.size(); k++) {
			total += ((Card) played.elementAt(k)).cost;
		}
		if (total + card.cost <= magic) {
			return true;
		}
		return false;
	}
	
	public void chooseDiscard() {
		discarding = 1;
	}

	public void choosePlay() {
		discarding = 0;
	}
	
	public void damageTower(int amount){
		totalLoss += amount;
		setTower(tower-amount);
	}
	
	public void damageArmy(int amount){
		totalLoss += amount;
		setArmy(army-amount);
	}
	
	/**
	 * The army takes the damage first and the tower the rest. With army 3 and damage 5, the army
	 * becomes 0 and the tower loses 2. totalLoss always adds the full damage.
	 */
	public void takeDamage(int damage){
		totalLoss += damage;
		int extra = damage - army;
		if (extra < 0)
			setArmy(army-damage);
		else {
			setArmy(0);
			setTower(tower-extra);
		}
	}
	
	public int getArmyChange (){
		return army-armyAtTurnStart;		
	}
	
	public int getTowerChange (){
		return tower-towerAtTurnStart;
	}

	//Game Save operations
	public static void save(PlayerState ps, DataOutputStream dos) throws IOException
	{
		dos.writeInt(ps.magic);
		dos.writeInt(ps.production);
		dos.writeInt(ps.army);
		dos.writeInt(ps.tower);
		dos.writeInt(ps.armyAtTurnStart);
		dos.writeInt(ps.towerAtTurnStart);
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
		dos.writeInt(ps.chosenSlot);
		dos.writeInt(ps.discarding);
		dos.writeInt(ps.totalLoss);
		dos.writeInt(ps.totalGain);
		
	}
	
	public static PlayerState load(DataInputStream dis) throws IOException
	{
		return new PlayerState(dis);
	}
	
	private PlayerState(DataInputStream dis) throws IOException
	{
		this.magic = dis.readInt();
		this.production = dis.readInt();
		this.army = dis.readInt();
		this.tower = dis.readInt();
		this.armyAtTurnStart = dis.readInt();
		this.towerAtTurnStart = dis.readInt();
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
		this.chosenSlot = dis.readInt();
		this.discarding = dis.readInt();
		this.totalLoss = dis.readInt();
		this.totalGain = dis.readInt();
		
	}	
}
