/*
 * Lists the piece shapes as 0/1 grids, with 1 marking a filled cell.
 */
package app.effects;

class PieceShapes {
    private static final int[][] MONO = {{1}};
    private static final int[][] LINE_2 = {{1, 1}};
    private static final int[][] CORNER_3 = {{1, 0}, {1, 1}};
    private static final int[][] LINE_3 = {{1, 1, 1}};
    private static final int[][] SQUARE_2 = {{1, 1}, {1, 1}};
    private static final int[][] LINE_4 = {{1, 1, 1, 1}};
    private static final int[][] J_4 = {{1, 0, 0}, {1, 1, 1}};
    private static final int[][] T_4 = {{0, 1, 0}, {1, 1, 1}};
    private static final int[][] Z_4 = {{1, 1, 0}, {0, 1, 1}};
    private static final int[][] S_4 = {{0, 1, 1}, {1, 1, 0}};
    private static final int[][] LINE_5 = {{1, 1, 1, 1, 1}};
    private static final int[][] CORNER_5_RIGHT = {{1, 1, 1}, {0, 0, 1}, {0, 0, 1}};
    private static final int[][] CORNER_5_LEFT = {{1, 1, 1}, {1, 0, 0}, {1, 0, 0}};
    private static final int[][] SQUARE_3 = {{1, 1, 1}, {1, 1, 1}, {1, 1, 1}};
    private static final int[][] U_5 = {{1, 1, 1}, {1, 0, 1}};
    private static final int[][] RECT_2X3 = {{1, 1, 1}, {1, 1, 1}};
    private static final int[][] PLUS_5 = {{0, 1, 0}, {1, 1, 1}, {0, 1, 0}};
    private static final int[][] H_7 = {{1, 0, 1}, {1, 1, 1}, {1, 0, 1}};
    /**
     * The index in ALL is the shape number used by Piece and by GameController's bags: 0–5 are
     * dealt from the start and 6–9, 10–13 and 14–17 join at deals 5, 10 and 15, so the order
     * matters.
     */
    static final int[][][] ALL = {MONO, LINE_2, CORNER_3, LINE_3, SQUARE_2, LINE_4,
            J_4, T_4, Z_4, S_4, LINE_5, CORNER_5_RIGHT, CORNER_5_LEFT,
            SQUARE_3, U_5, RECT_2X3, PLUS_5, H_7};
}
