/*
 * A signed number that floats 30 pixels straight up from where it was created, drawn as shadowed
 * bold text. The constructor starts the motion, each update call moves it one step, and isFinished
 * turns true once the rise is complete, which lets the owner drop it.
 */
import javax.microedition.lcdui.Graphics;

public class DeltaPopup {
    private Mover mover;
    private int value = 0;
    private int posX;
    private int posY;
    private final Color greenColor = new Color(30, 200, 30);
    private final Color redColor = new Color(240, 0, 0);

    DeltaPopup(int value, int posX, int posY) {
        this.value = value;
        this.posX = posX;
        this.posY = posY;
        this.mover = new Mover(posX, posY);
        // -30 / 29 truncates to a step of -1, so the rise takes 30 update calls.
        this.mover.moveOver(this.posX, this.posY - 30, 29);
    }

    public void draw(Graphics g) {
        String label = null;
        Color textColor = null;
        label = String.valueOf(value);
        // Zero and negative values get no plus sign and are drawn red; String.valueOf already
        // supplies the minus sign.
        if (value > 0) {
            label = "+" + label;
            textColor = GameGraphics.GREEN;
        } else {
            textColor = GameGraphics.RED;
        }
        g.setFont(GameGraphics.boldFont);
        g.setColor(textColor.red, textColor.green, textColor.blue);
        TextRenderer.drawShadowText(g, mover.posX, mover.posY, GameGraphics.boldFont, label, textColor, GameGraphics.BLACK, Graphics.HCENTER | Graphics.TOP);
    }

    public void update() {
        mover.advance();

    }

    public boolean isFinished() {
        return !mover.isMoving();
    }
}
