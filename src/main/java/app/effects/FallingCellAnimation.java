/*
 * Grows copies of the occupied board cells from a zero-height strip at each cell's top edge down
 * to full height over a fixed duration. start takes a snapshot of the board's rectangles and
 * occupancy. update advances elapsed and sets each bottom edge from the progress fraction, and
 * copyCells gives out separate copies for drawing. Every method except the constructor holds the
 * object's monitor, so state changes and reads from different threads do not interleave. An
 * elapsed of -1 with active false is the idle state set by the constructor and by reset.
 */
package app.effects;

import android.graphics.RectF;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FallingCellAnimation {

	private ArrayList<RectF> cells;
	private long elapsed;
	private long duration;
	private float fallDistance;
	private BoardGrid board;
	private boolean active;
	
	FallingCellAnimation(BoardGrid board, long duration) {
		this.board = board;
		this.elapsed = -1;
		this.duration = duration;
		this.active = false;
		this.cells = new ArrayList<RectF>(64);
	}

	/**
	 * Writes elapsed, active, fallDistance, the cell count, then left, top, right and bottom for
	 * each cell, in the order load reads them.
	 */
	void save(DataOutputStream output) throws IOException {
		synchronized (this) {
			output.writeLong(elapsed);
			output.writeBoolean(active);
			output.writeFloat(fallDistance);
			output.writeInt(cells.size());
			for (RectF cell : cells) {
				output.writeFloat(cell.left);
				output.writeFloat(cell.top);
				output.writeFloat(cell.right);
				output.writeFloat(cell.bottom);
			}
		}
	}
		
	public synchronized boolean isActive() {
		return active;
	}

	synchronized boolean isComplete() {
		return elapsed >= duration;
	}

	synchronized void reset() {
		elapsed = -1;
		active = false;
		cells.clear();
	}
	
	void load(DataInputStream input) throws IOException {
		synchronized (this) {
			elapsed = input.readLong();
			active = input.readBoolean();
			fallDistance = input.readFloat();
			int count = input.readInt();
			RectF cell;
			for (int i = 0; i < count; i++) {
				cell = new RectF();
				cell.left = input.readFloat();
				cell.top = input.readFloat();
				cell.right = input.readFloat();
				cell.bottom = input.readFloat();
				cells.add(cell);
			}
		}
	}
	
	void start() {
		synchronized (this) {
			elapsed = 0;
			active = true;
			cells.clear();
			RectF[][] origCells = board.getCellRects();
			boolean[][] occupied = board.getOccupied();
			for (int y = 0; y < BoardGrid.ROWS; y++) {
				for (int x = 0; x < BoardGrid.COLUMNS; x++) {
					if (occupied[y][x] == true) {
						// Each occupied cell starts collapsed to its top edge
						RectF cell = new RectF(origCells[y][x]);
						// fallDistance is the negated cell height, so bottom = top -
						// fraction*fallDistance grows downward. With top 100 and height 40, the
						// bottom is 120 at fraction 0.5. All cells share the value from the last
						// occupied cell.
						fallDistance = -cell.height();
						cell.bottom = cell.top;
						cells.add(cell);
					}
				}
			}
		}
	}
	
	void update(long delta) {
		synchronized (this) {
			// Returning when idle or done keeps elapsed clamped at duration once reached.
			if (active == false || elapsed >= duration) return;
			elapsed += delta;
			if (elapsed >= duration) {
				elapsed = duration;
			}
			// elapsed is clamped, so fraction stays between 0 and 1.
			float fraction = (float)elapsed / duration;
			for (RectF cell : cells) {
				cell.bottom = cell.top - fraction * fallDistance;
			}
		}
	}
	
	/**
	 * Fills the caller's list with new copies, so drawing can use them without holding this lock.
	 * A null list is ignored.
	 */
	public synchronized void copyCells(ArrayList<RectF> cells) {
		if (cells != null) {
			cells.clear();
			for (RectF cell : this.cells) {
				cells.add(new RectF(cell));
			}
		}
	}

}
