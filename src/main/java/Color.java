/**
 * Holds one red, green and blue triple; the drawing helpers pass its channels to
 * Graphics.setColor(r, g, b).
 */
public class Color
{
	int red, green, blue;
	
	public Color(int red, int green, int blue)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
