package app.effects;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.core.render.BoardView;

/**
 * Board state and geometry management.
 */
public class BoardGrid
{
	/**
	 * Number of rows in the board.
	 */
	public static final int ROWS = 8;

	/**
	 * Number of columns in the board.
	 */
	public static final int COLUMNS = 8;

	/**
	 * Bounding rectangle of the grid on the screen.
	 */
	private RectF bounds = new RectF();

	/**
	 * Piece tiles laid out on the grid. Each element is either {@code true} (the tile is filled) or
	 * {@code false} (the tile is empty).
	 */
	private boolean[][] occupied = new boolean[ROWS][COLUMNS];


	/**
	 * Piece tiles that will be laid on the grid after the current move, but weren't yet laid to the
	 * grid. Each element is either {@code true} (the tile will be filled) or {@code false} (the tile
	 * won't be filled).
	 */
	private boolean[][] pending = new boolean[ROWS][COLUMNS];

	/**
	 * Tiles prepared to be cleared.
	 */
	private boolean[][] marked = new boolean[ROWS][COLUMNS];

	/**
	 * Full rows and columns from the placed {@link #pending} piece.
	 */
	private boolean[][] filled = new boolean[ROWS][COLUMNS];

	/**
	 * 100/824 of the frame width; eight of these span the grid.
	 */
	private float cellSize;

	/**
	 * Ninth part of the grid width left over by eight {@link #cellSize} units.
	 */
	private float gap;

	/**
	 * Rectangles for drawing grid cells. The vertical axis points upwards.
	 */
	private RectF[][] cellRects;

	/**
	 * Number of rows cleared in the lastly filled piece.
	 */
	private int fullRows;

	/**
	 * Number of columns cleared in the lastly filled piece.
	 */
	private int fullColumns;

	/**
	 * {@link #toCell(float, float, Point)} method utility that stores a {@link Point} objects
	 * instances only once.
	 */
	private Point scratchPoint = new Point();


	/**
	 * Creates the BoardGrid instance.
	 */
	BoardGrid()
	{
		// Starts from an all-empty board; the geometry fields stay unset until layoutGrid runs.
		reset();
	}


	/**
	 * Marks rows and columns as completed in {@link #filled} if the full row or column is marked in
	 * the {@link #occupied} or {@link #pending} matrices.
	 */
	private void markCompletedRegions()
	{
		// horizontal
		for (int i = 0; i < ROWS; i++)
		{
			boolean full = true;
			for (int j = 0; j < COLUMNS && full; j++)
			{
				// A cell counts toward a full line if it is already occupied or would be covered
				// by the previewed piece, so a line can be completed by the preview alone.
				full = occupied[i][j] || pending[i][j];
			}
			if (full)
			{
				for (int j = 0; j < COLUMNS; j++)
				{
					filled[i][j] = true;
				}
			}
		}

		// vertical
		for (int i = 0; i < COLUMNS; i++)
		{
			boolean full = true;
			for (int j = 0; j < ROWS && full; j++)
			{
				full = occupied[j][i] || pending[j][i];
			}
			if (full)
			{
				for (int j = 0; j < ROWS; j++)
				{
					filled[j][i] = true;
				}
			}
		}
	}


	/**
	 * Writes the state of the grid.
	 *
	 * @param out Output stream.
	 */
	void writeState(DataOutputStream out) throws IOException
	{
		for (int i = 0; i < ROWS; i++)
		{
			for (int j = 0; j < COLUMNS; j++)
			{
				// Four flags per cell in row-major order, then the two counters; readState must
				// read them back in exactly this order.
				out.writeBoolean(occupied[i][j]);
				out.writeBoolean(pending[i][j]);
				out.writeBoolean(filled[i][j]);
				out.writeBoolean(marked[i][j]);
			}
		}
		out.writeInt(fullRows);
		out.writeInt(fullColumns);
	}


	/**
	 * Clears marked cells.
	 */
	void clearMarked()
	{
		for (int i = 0; i < ROWS; i++)
		{
			for (int j = 0; j < COLUMNS; j++)
			{
				if (marked[i][j])
				{
					// Only marked cells are emptied; occupied cells outside the marked lines stay
					// as they are.
					marked[i][j] = occupied[i][j] = false;
				}
			}
		}
	}


	/**
	 * @return the gap
	 */
	public float getGap()
	{
		return gap;
	}


	/**
	 * @return the cellRects.
	 */
	public RectF[][] getCellRects()
	{
		return cellRects;
	}


	/**
	 * @return the fullColumns
	 */
	int getFullColumns()
	{
		return fullColumns;
	}


	/**
	 * @return the fullRows
	 */
	int getFullRows()
	{
		return fullRows;
	}


	/**
	 * @return the marked
	 */
	boolean[][] getMarked()
	{
		return marked;
	}


	/**
	 * @return the filled
	 */
	public boolean[][] getFilled()
	{
		return filled;
	}


	/**
	 * @return the cellSize
	 */
	public float getCellSize()
	{
		return cellSize;
	}


	/**
	 * @return the bounds
	 */
	RectF getBounds()
	{
		return bounds;
	}


	/**
	 * @return the pending
	 */
	public boolean[][] getPending()
	{
		return pending;
	}


	/**
	 * @return the occupied
	 */
	public boolean[][] getOccupied()
	{
		return occupied;
	}


	/**
	 * Clears the grid.
	 */
	void reset()
	{
		fill(occupied, false);
		fill(pending, false);
		fill(marked, false);
		fill(filled, false);
	}


	/**
	 * Places the last previewed piece on the board. Returns {@code true} if the board was
	 * changed.
	 */
	public boolean commitPending()
	{
		boolean activated = false;
		for (int i = 0; i < ROWS; i++)
		{
			for (int j = 0; j < COLUMNS; j++)
			{
				if (pending[i][j])
				{
					// Reports true as soon as any pending cell is copied, so an empty preview
					// leaves the board unchanged and returns false.
					occupied[i][j] = activated = true;
				}
			}
		}
		return activated;
	}


	/**
	 * Reads the state of the grid.
	 *
	 * @param in Input stream.
	 */
	void readState(DataInputStream in) throws IOException
	{
		// Must mirror writeState field for field: occupied, pending, filled, marked per cell, then
		// fullRows and fullColumns.
		for (int i = 0; i < ROWS; i++)
		{
			for (int j = 0; j < COLUMNS; j++)
			{
				occupied[i][j] = in.readBoolean();
				pending[i][j] = in.readBoolean();
				filled[i][j] = in.readBoolean();
				marked[i][j] = in.readBoolean();
			}
		}
		fullRows = in.readInt();
		fullColumns = in.readInt();
	}


	/**
	 * Lays out the playing grid.
	 *
	 * @param view Board where piece will be rendered.
	 * @param viewFrame View frame rect.
	 */
	void layoutGrid(BoardView view, Rect viewFrame)
	{
		PointF topLeft = new PointF();
		PointF rightBottom = new PointF();
		view.screenToWorld(viewFrame.left, viewFrame.top, topLeft);
		view.screenToWorld(viewFrame.right, viewFrame.bottom, rightBottom);

		// Only the width is used, so the grid is square and sized from the frame width alone.
		float fullSize = rightBottom.x - topLeft.x;

		// Example: with fullSize 824, tileSize is 818, offset is 3, cellSize is 100 and gap is
		// (818 - 800) / 9 = 2.
		float tileSize = 818 * fullSize / 824;
		float offset = (fullSize - tileSize) / 2;

		cellSize = 100 * fullSize / 824;
		gap = (tileSize - cellSize * COLUMNS) / (COLUMNS + 1);

		float offsetLeft = topLeft.x + offset;
		// World y grows upwards, so moving down the screen means subtracting from top.
		float offsetTop = topLeft.y - offset;
		float size = (COLUMNS + 1) * gap + COLUMNS * cellSize;
		// bottom is set below top, so RectF.height() comes out negative while width() stays
		// positive.
		bounds.set(offsetLeft, offsetTop, offsetLeft + size, offsetTop - size);
		float cellStep = cellSize + gap;
		float startX;
		float startY;

		// grid cells geometry
		cellRects = new RectF[ROWS][COLUMNS];
		startY = offsetTop;
		for (int i = 0; i < ROWS; i++, startY -= cellStep)
		{
			startX = offsetLeft;
			for (int j = 0; j < COLUMNS; j++, startX += cellStep)
			{
				cellRects[i][j] = new RectF();
				// Each rect spans a whole step of gap plus cellSize, so neighbouring rects touch
				// with no space between them.
				cellRects[i][j].set(startX, startY, startX + cellStep, startY - cellStep);
			}
		}
	}


	/**
	 * Marks tiles in {@link #pending} meaning if the piece can be placed there.
	 *
	 * @param piece Piece preview.
	 * @param positions Sequence of touch down and move coordinates inside the grid.
	 */
	void previewPlacement(Piece piece, ArrayList<PointF> positions)
	{
		// Both previews are cleared first, so any early return below leaves no stale highlight.
		fill(pending, false);
		fill(filled, false);
		if (piece == null || positions == null || positions.isEmpty())
		{
			return;
		}

		PointF position = positions.get(0);
		// Only the first touch position is used to anchor the piece; later moves in the list are
		// ignored.
		toCell(position.x, position.y, scratchPoint);

		if (scratchPoint.x < 0 || scratchPoint.y < 0)
		{
			return;
		}

		int pieceRows = piece.getRows();
		int pieceColumns = piece.getColumns();
		int offsetI = -1;
		int offsetJ = -1;
		for (int i2 = 0; i2 < pieceRows; i2++)
		{
			for (int j2 = 0; j2 < pieceColumns; j2++)
			{
				if (piece.isFilled(i2, j2))
				{
					// The first filled tile in scan order is anchored to the touched cell, so the
					// piece is placed relative to that tile rather than to its top-left corner.
					if (offsetI == -1)
					{
						offsetI = i2;
						offsetJ = j2;
					}

					// relative indices starting at the top left corner of a piece plus the coordinates of
					// the cell which the user triggered
					int i = scratchPoint.y + i2 - offsetI;
					int j = scratchPoint.x + j2 - offsetJ;
					// Any tile falling off the board or onto an occupied cell cancels the whole
					// preview, never a partial one.
					if (i < 0 || j < 0 || i >= ROWS || j >= COLUMNS)
					{
						fill(pending, false);
						return;
					}
					if (occupied[i][j])
					{
						fill(pending, false);
						return;
					}
					pending[i][j] = true;
				}
			}
		}

		markCompletedRegions();
	}


	/**
	 * Marks rows in the center of the grid prepared to be cleared.
	 *
	 * @param lines Number of lines to be marked.
	 */
	void markCenterRows(int lines)
	{
		fill(marked, false);
		fullRows = lines;
		fullColumns = 0;

		// Centres the block: for 2 lines startIndex is 3 (rows 3 and 4), for 3 lines it is 3 (rows
		// 3 to 5). lines must stay between 0 and ROWS or the row index goes out of range.
		int startIndex = ROWS / 2 - lines / 2;

		for (int j = 0; j < lines; j++)
		{
			int i = startIndex + j;
			for (int k = 0; k < COLUMNS; k++)
			{
				// Only occupied cells in those rows are marked; empty ones stay unmarked.
				if (occupied[i][k])
				{
					marked[i][k] = true;
				}
			}
		}
	}


	/**
	 * Finds whether the piece can be laid on the grid.
	 *
	 * @param piece Piece that should be tested.
	 * @return {@code true} if the piece can be placed on the grid.
	 */
	public boolean canPlace(Piece piece)
	{
		int pieceRows = piece.getRows();
		int pieceColumns = piece.getColumns();
		for (int i2 = 0; i2 < ROWS; i2++)
		{
			for (int j2 = 0; j2 < COLUMNS; j2++)
			{
				// Only origins where the piece's whole bounding box fits on the board are tried.
				if (i2 + pieceRows - 1 < ROWS && j2 + pieceColumns - 1 < COLUMNS)
				{
					boolean canPlace = true;
					for (int i = 0; i < pieceRows && canPlace; i++)
					{
						int i1 = i2 + i;
						for (int j = 0; j < pieceColumns && canPlace; j++)
						{
							int j1 = j2 + j;

							// a piece fits if its corresponding matrix cell is
							// 0 (is considered a background) or (i, j) cell is free
							canPlace = !piece.isFilled(i, j) || !occupied[i1][j1];
						}
					}
					if (canPlace)
					{
						return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * Marks and counts the rows or columns which are fully occupied in the {@link #occupied} field.
	 *
	 * @return {@code true} if any row or column was marked.
	 */
	public boolean markFullLines()
	{
		fill(marked, false);
		// Counters and marks are reset on every call, so they reflect only the current board.
		fullColumns = fullRows = 0;
		boolean markedAny = false;

		// rows
		for (int i = 0; i < ROWS; i++)
		{
			boolean isFull = true;
			for (int j = 0; j < COLUMNS && isFull; j++)
			{
				isFull = occupied[i][j];
			}
			if (isFull)
			{
				fullRows++;
				for (int j = 0; j < COLUMNS; j++)
				{
					marked[i][j] = true;
				}
				markedAny = true;
			}
		}

		// columns
		for (int i = 0; i < COLUMNS; i++)
		{
			boolean isFull = true;
			for (int j = 0; j < ROWS && isFull; j++)
			{
				isFull = occupied[j][i];
			}
			if (isFull)
			{
				fullColumns++;
				for (int j = 0; j < ROWS; j++)
				{
					// A cell where a full row and a full column cross is marked once but counted
					// in both totals.
					marked[j][i] = true;
				}
				markedAny = true;
			}
		}

		return markedAny;
	}


	/**
	 * Finds the cell at the given board coordinates.
	 *
	 * @param x Horizontal position.
	 * @param y Vertical position.
	 * @param outCell Cell indexed, or (-1, -1) if outside the grid.
	 */
	public void toCell(float x, float y, Point outCell)
	{
		// Uses the bounds width divided by COLUMNS rather than the gap and cell spacing, so hits
		// are split evenly across the grid.
		float cellSize = bounds.width() / COLUMNS;
		// Flooring keeps positions just left of or above the grid at index -1.
		int i = (int)Math.floor((x - bounds.left) / cellSize);
		int j = (int)Math.floor((bounds.top - y) / cellSize);

		if (i < 0 || j < 0 || j >= BoardGrid.ROWS || i >= BoardGrid.COLUMNS)
		{
			outCell.set(-1, -1);
			return;
		}

		// x holds the column and y the row, the reverse of the [row][column] indexing of the
		// matrices.
		outCell.set(i, j);
	}


	/**
	 * Fills the boolean matrix with the given value.
	 *
	 * @param field Matrix filled with boolean values.
	 * @param value Value wanted to be filled in in the whole matrix.
	 */
	private void fill(boolean[][] field, boolean value)
	{
		for (boolean[] fieldA : field)
		{
			for (int i = 0; i < fieldA.length; i++)
			{
				fieldA[i] = value;
			}
		}
	}
}
