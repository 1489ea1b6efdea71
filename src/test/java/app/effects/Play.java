package app.effects;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.torvetro.woodblockpuzzle.activities.Driver;

/** Plays the game by touch on the game view, a frame between touches. */
public class Play {

    /** Picks up the piece of the slot and lays its first filled tile on the board cell. */
    public static void drop(Driver driver, int slot, int row, int column) {
        GameController game = driver.game;
        SlotTray tray = game.getTray();
        BoardGrid board = game.getBoard();
        Piece piece = tray.slots[slot];
        touch(driver, MotionEvent.ACTION_DOWN, tray.targets[slot].x, tray.targets[slot].y);
        int firstRow = 0;
        int firstColumn = 0;
        // Finds the first filled tile in row-major order; the drop aims that tile at the target
        // cell.
        search:
        for (firstRow = 0; firstRow < piece.getRows(); firstRow++) {
            for (firstColumn = 0; firstColumn < piece.getColumns(); firstColumn++) {
                if (piece.isFilled(firstRow, firstColumn)) {
                    break search;
                }
            }
        }
        float step = board.getCellSize() + board.getGap();
        RectF cell = board.getCellRects()[row][column];
        // The finger goes this much below where the piece should sit, because a dragged piece is
        // held above the finger.
        float hover = (tray.targets[0].y - tray.bounds.bottom) * 1.5f * 1.5f;
        // Moves from the piece's centre to its first filled tile. For a 2x2 piece with step 100
        // and first tile (0,0), x is the cell centre plus 50 and y the centre minus 50, before the
        // hover.
        float x = cell.centerX() + step * (piece.getColumns() - 1) / 2f - firstColumn * step;
        float y = cell.centerY() - step * (piece.getRows() - 1) / 2f + firstRow * step - hover;
        touch(driver, MotionEvent.ACTION_MOVE, x, y);
        touch(driver, MotionEvent.ACTION_UP, x, y);
    }

    /** Touches the world position, then draws a frame. */
    public static void touch(Driver driver, int action, float worldX, float worldY) {
        // World y grows upward and view y grows downward, hence top minus worldY.
        driver.touch(action, Math.round(worldX - driver.renderer.getLeft()), Math.round(driver.renderer.getTop() - worldY));
        driver.frame();
    }

    /** Fills the tray with pieces of the shapes, unrotated. */
    public static void deal(Driver driver, int... shapes) {
        SlotTray tray = driver.game.getTray();
        for (int i = 0; i < shapes.length; i++) {
            tray.slots[i] = new Piece(shapes[i], 0);
            tray.slots[i].posX = tray.targets[i].x;
            tray.slots[i].posY = tray.targets[i].y;
        }
    }
}
