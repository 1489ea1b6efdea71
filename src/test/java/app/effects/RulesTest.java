/*
 * Tests of the game rules run directly on BoardGrid, Piece and GameController, with no touch
 * input. A board is laid out on an 824-pixel square, and placement is tried at world points over
 * chosen cells. These points are handed to previewPlacement and committed. Line marking and
 * clearing, scoring, bag unlocking, rotation and a save-and-load byte round trip are checked.
 * Private members such as calculateScore and the two bags are reached by reflection.
 */
package app.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.core.render.BoardView;

import com.torvetro.woodblockpuzzle.activities.Driver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the playing jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Lays an 824 by 824 viewport over world bounds running from -412 to 412 on each axis, then
     * fits the grid inside that rectangle.
     */
    private static BoardGrid board() {
        BoardView view = new BoardView();
        view.setWorldBounds(-412, 412, 412, -412);
        view.setViewport(0, 0, 824, 824);
        BoardGrid board = new BoardGrid();
        board.layoutGrid(view, new Rect(0, 0, 824, 824));
        return board;
    }

    /**
     * Previews the piece at one point; commitPending tells whether it was laid, and on true its
     * cells are occupied.
     */
    private static boolean preview(BoardGrid board, Piece piece, float x, float y) {
        board.previewPlacement(piece, new ArrayList<>(Arrays.asList(new PointF(x, y))));
        return board.commitPending();
    }

    private static PointF center(BoardGrid board, int row, int column) {
        RectF cell = board.getCellRects()[row][column];
        return new PointF(cell.centerX(), cell.centerY());
    }

    @Test
    public void placementStopsAtTheEdgesAndOccupiedCells() {
        BoardGrid board = board();
        Piece line = new Piece(1, 0);
        PointF edge = center(board, 0, 7);
        // The last line shows that a point on (0, 6) lays the line on (0, 6) and (0, 7), so a
        // point on column 7 would need a column 8.
        assertFalse(preview(board, line, edge.x, edge.y));
        PointF left = center(board, 3, 0);
        // One cell's size to the left of column 0's centre is off the board.
        assertFalse(preview(board, line, left.x - board.getCellSize(), left.y));
        PointF top = center(board, 0, 3);
        // World y grows upward, so adding a cell's size moves the point above row 0, off the top.
        assertFalse(preview(board, line, top.x, top.y + board.getCellSize()));
        Piece corner = new Piece(2, 1);
        PointF bottom = center(board, 7, 3);
        // At the bottom row this rotated shape has no room and is refused.
        assertFalse(preview(board, corner, bottom.x, bottom.y));
        board.getOccupied()[4][5] = true;
        PointF inside = center(board, 4, 4);
        // Anchored on (4, 4), the line would also need (4, 5), which is occupied.
        assertFalse(preview(board, line, inside.x, inside.y));
        // One step, cell plus gap, left of (0, 7) is the centre of (0, 6).
        assertTrue(preview(board, line, edge.x - (board.getCellSize() + board.getGap()), edge.y));
        assertTrue(board.getOccupied()[0][6] && board.getOccupied()[0][7]);

        boolean[][] occupied = board.getOccupied();
        for (boolean[] row : occupied) {
            Arrays.fill(row, true);
        }
        occupied[7][7] = false;
        // canPlace searches the whole board: a single cell fits in the one free square, but a
        // two-cell line does not.
        assertTrue(board.canPlace(new Piece(0, 0)));
        assertFalse(board.canPlace(line));
    }

    @Test
    public void crossingLinesAreCountedInBothAndClearedOnce() {
        BoardGrid board = board();
        boolean[][] occupied = board.getOccupied();
        for (int i = 0; i < 8; i++) {
            occupied[3][i] = occupied[i][5] = true;
        }
        occupied[0][0] = true;
        // Row 3 and column 5 are full; (0, 0) is a stray cell that belongs to neither.
        assertTrue(board.markFullLines());
        assertEquals(1, board.getFullRows());
        assertEquals(1, board.getFullColumns());
        // 8 + 8 - 1 = 15, because the crossing cell (3, 5) is marked only once.
        assertEquals(15, Driver.count(board.getMarked()));
        board.clearMarked();
        // Only the stray (0, 0) remains, so marking again finds no full line.
        assertEquals(1, Driver.count(occupied));
        assertFalse(board.markFullLines());
    }

    @Test
    public void scoreDoublesWhenRowsAndColumnsClearTogether() throws Exception {
        GameController game = new Driver().game;
        Method score = GameController.class.getDeclaredMethod("calculateScore", int.class, int.class, int.class);
        score.setAccessible(true);
        // The first argument is added as it is; one full line is worth 8.
        assertEquals(3 + 8, score.invoke(game, 3, 1, 0));
        // Two lines of one kind are worth 32, not 16.
        assertEquals(3 + 32, score.invoke(game, 3, 0, 2));
        // A row and a column together double the sum: (3 + 8 + 8) * 2 = 38.
        assertEquals((3 + 8 + 8) * 2, score.invoke(game, 3, 1, 1));
        assertEquals((3 + 32 + 8) * 2, score.invoke(game, 3, 2, 1));
    }

    @Test
    public void bagsUnlockShapesAtDealsFiveTenAndFifteen() throws Exception {
        GameController game = new Driver().game;
        // One entry per generatePieces call: 6 shapes for the first four deals, then 10 from the
        // fifth, 14 from the tenth and 18 from the fifteenth.
        int[] unlocked = {6, 6, 6, 6, 10, 10, 10, 10, 10, 14, 14, 14, 14, 14, 18, 18};
        for (int deal = 0; deal < unlocked.length; deal++) {
            game.generatePieces();
            TreeSet<Integer> shapes = new TreeSet<>(bag(game, "bagActual"));
            shapes.addAll(bag(game, "bagSiguiente"));
            // Across both bags, the shapes seen are exactly 0 to n - 1, since their count is n and
            // the largest is n - 1.
            assertEquals(unlocked[deal], shapes.size());
            assertEquals(unlocked[deal] - 1, (int) shapes.last());
        }
        boolean[][] occupied = game.getBoard().getOccupied();
        for (boolean[] row : occupied) {
            Arrays.fill(row, true);
        }
        occupied[2][6] = false;
        // With one free cell, every dealt piece is a single cell, so each of them fits.
        for (Piece piece : game.generatePieces()) {
            assertEquals(1, piece.countCells());
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> bag(GameController game, String name) throws Exception {
        Field field = GameController.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<Integer>) field.get(game);
    }

    @Test
    public void rotationsTurnANonSquareShape() {
        // J_4: {1,0,0},{1,1,1}
        assertShape(new Piece(6, 0), "100", "111");
        // Each step turns the shape a quarter clockwise: old column 0, read bottom to top as 1
        // then 1, becomes the top row 11.
        assertShape(new Piece(6, 1), "11", "10", "10");
        assertShape(new Piece(6, 2), "111", "001");
        assertShape(new Piece(6, 3), "01", "01", "11");
    }

    /**
     * Writes the piece as rows of 1 and 0, so a wrong width or height also fails the comparison.
     */
    private static void assertShape(Piece piece, String... rows) {
        String[] cells = new String[piece.getRows()];
        for (int row = 0; row < piece.getRows(); row++) {
            StringBuilder line = new StringBuilder();
            for (int column = 0; column < piece.getColumns(); column++) {
                line.append(piece.isFilled(row, column) ? '1' : '0');
            }
            cells[row] = line.toString();
        }
        assertArrayEquals(rows, cells);
    }

    @Test
    public void saveAndLoadRoundTrip() throws Exception {
        Driver driver = new Driver().play();
        driver.settle();
        GameController game = driver.game;
        game.getBoard().getOccupied()[2][2] = true;
        // An empty slot is part of the state that must survive the round trip.
        game.getTray().slots[1] = null;
        byte[] saved = save(game);
        // Starting a new game first makes sure the load overwrites real changes.
        game.newGame();
        game.load(new DataInputStream(new ByteArrayInputStream(saved)));
        assertTrue(game.getBoard().getOccupied()[2][2]);
        assertEquals(GameController.GameState.ESPERANDO_SELECCION, game.getState());
        // Saving the loaded game gives the same bytes, so load reads back all that save writes.
        assertArrayEquals(saved, save(game));
    }

    private static byte[] save(GameController game) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        game.save(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }
}
