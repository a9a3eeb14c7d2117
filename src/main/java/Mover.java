/**
 * Moves an integer point toward a target by a fixed step on each advance call. The last step is
 * clamped so the point lands exactly on the target. moveTo takes the step from given speeds,
 * moveOver derives it from a step count, and setPosition jumps and stops. Callers poll isMoving
 * after advancing; a new mover reports moving until a target or position is set.
 */
public class Mover {
    public int posX;
    public int posY;

    public int targetX;
    public int targetY;

    private int stepX;
    private int stepY;

    public Mover(int x, int y) {
        this.posX = x;
        this.posY = y;
        this.targetX = -1;
        this.targetY = -1;
        this.stepX = 0;
        this.stepY = 0;
    }

    public void moveTo(int x, int y, int speedX, int speedY) {
        this.targetX = x;
        this.targetY = y;
        // Only the direction sets the sign; with no distance the step is negative, but advance
        // skips an axis already at its target.
        this.stepX = (this.targetX - this.posX > 0) ? speedX : -speedX;
        this.stepY = (this.targetY - this.posY > 0) ? speedY : -speedY;
    }

    public void moveOver(int x, int y, int numSteps) {
        this.targetX = x;
        this.targetY = y;
        // Integer division truncates: 30 pixels over 29 steps gives a step of 1. A distance
        // shorter than numSteps still moves 1 pixel per step, so the target is reached.
        this.stepX = (this.targetX - this.posX) / numSteps;
        this.stepY = (this.targetY - this.posY) / numSteps;
        if (this.stepX == 0) {
            this.stepX = (this.targetX > this.posX) ? 1 : -1;
        }
        if (this.stepY == 0) {
            this.stepY = (this.targetY > this.posY) ? 1 : -1;
        }
    }

    public void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
        // Setting the target equal to the position makes isMoving false at once.
        this.targetX = x;
        this.targetY = y;
        this.stepX = 0;
        this.stepY = 0;
    }

    public void advance() {
        if (posX != targetX) {
            posX += stepX;
            // Overshoot is clamped: from 100 toward 107 with step 8, the sum 108 is set back to
            // 107.
            if ((stepX > 0) && (posX > targetX) || (stepX < 0) && (posX < targetX)) {
                posX = targetX;
            }
        }
        if (posY != targetY) {
            posY += stepY;
            if ((stepY > 0) && (posY > targetY) || (stepY < 0) && (posY < targetY)) {
                posY = targetY;
            }
        }
    }

    public boolean isMoving() {
        return !(posX == targetX && posY == targetY);
    }
}
