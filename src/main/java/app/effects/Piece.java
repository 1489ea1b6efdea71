/*
 * Holds one puzzle piece as a boolean grid built from a PieceShapes entry, optionally turned by
 * quarter turns, plus the float position that GameController treats as the piece center while
 * drawing and dragging. The grid and position can be written to a data stream and rebuilt from it,
 * and callers query the size, the number of filled cells and single cells.
 */
package app.effects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Piece {
    /**
     * Valid shape indices run from 0 to SHAPE_COUNT - 1.
     */
    static final int SHAPE_COUNT = PieceShapes.ALL.length;
    private int rows;
    private int cols;
    private boolean[][] cells;
    public float posX;
    public float posY;

    Piece(int forma, int rotacion) {
        // Out-of-range shape indices are clamped to the nearest valid one; rotation values other
        // than 1, 2 or 3 leave the shape unrotated.
        if (forma < 0) {
            forma = 0;
        } else if (forma >= SHAPE_COUNT) {
            forma = SHAPE_COUNT - 1;
        }
        switch (rotacion) {
            case 1:
                loadRotated90(forma);
                break;
            case 2:
                loadRotated180(forma);
                break;
            case 3:
                loadRotated270(forma);
                break;
            default:
                loadUnrotated(forma);
                break;
        }
    }

    /**
     * Reads fields in the order write stores them; the grid comes from the stream, not from
     * PieceShapes.
     */
    Piece(DataInputStream stream) throws IOException {
        rows = stream.readInt();
        cols = stream.readInt();
        cells = new boolean[rows][cols];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                cells[row][col] = stream.readBoolean();
            }
        }
        posX = stream.readFloat();
        posY = stream.readFloat();
    }

    private void loadUnrotated(int forma) {
        int[][] shape = PieceShapes.ALL[forma];
        rows = shape.length;
        // Width is taken from the first row, so every shape row must have the same length.
        cols = shape[0].length;
        cells = new boolean[rows][cols];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                cells[row][col] = shape[row][col] != 0;
            }
        }
    }

    // Giro de 90 grados en sentido horario
    private void loadRotated90(int forma) {
        int[][] shape = PieceShapes.ALL[forma];
        // Quarter turns swap width and height; CORNER_3 {{1,0},{1,1}} becomes {{1,1},{1,0}}.
        rows = shape[0].length;
        cols = shape.length;
        cells = new boolean[rows][cols];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                cells[row][col] = shape[cols - 1 - col][row] != 0;
            }
        }
    }

    private void loadRotated180(int forma) {
        int[][] shape = PieceShapes.ALL[forma];
        rows = shape.length;
        cols = shape[0].length;
        cells = new boolean[rows][cols];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                cells[row][col] = shape[rows - 1 - row][cols - 1 - col] != 0;
            }
        }
    }

    // Giro de 270 grados en sentido horario
    private void loadRotated270(int forma) {
        int[][] shape = PieceShapes.ALL[forma];
        rows = shape[0].length;
        cols = shape.length;
        cells = new boolean[rows][cols];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // Reads shape[col][rows - 1 - row], the inverse of the 90-degree mapping.
                cells[row][col] = shape[col][rows - 1 - row] != 0;
            }
        }
    }

    void write(DataOutputStream stream) throws IOException {
        stream.writeInt(rows);
        stream.writeInt(cols);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                stream.writeBoolean(cells[row][col]);
            }
        }
        stream.writeFloat(posX);
        stream.writeFloat(posY);
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return cols;
    }

    /**
     * GameController adds this count to the score for each placed piece.
     */
    public int countCells() {
        int total = 0;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if (cells[row][col]) {
                    total++;
                }
            }
        }
        return total;
    }

    public boolean isFilled(int row, int col) {
        // Out-of-range coordinates count as empty instead of throwing.
        if (row >= 0 && row < rows && col >= 0 && col < cols) {
            return cells[row][col];
        }
        return false;
    }
}
