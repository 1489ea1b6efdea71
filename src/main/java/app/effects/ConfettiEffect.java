/*
 * Animates confetti pieces that burst from each occupied board cell and fly along mirrored
 * parabolic arcs. spawn records cell centres as origins and gives the pieces a left or right
 * direction in runs of three. update moves every piece away from its origin by one shared
 * horizontal drift and vertical offset computed from elapsed time, and turns each piece the
 * opposite way to its drift. save and load handle the arrays in the same order, so they must be
 * changed together, and callers read positions, angles and count after each update.
 */
package app.effects;

import android.graphics.PointF;
import android.graphics.RectF;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConfettiEffect {

	private PointF[] positions;
	private PointF[] origins;
	private boolean[] directions;
	private float[] angles;
	private int count;
	private float elapsed;
	private float speed;
	
	/**
	 * Every array has 64 slots and is never resized, so spawn can record up to 64 occupied cells.
	 */
	ConfettiEffect() {
		positions = new PointF[64];
		for (int i = 0; i < positions.length; i++) {
			positions[i] = new PointF();
		}
		origins = new PointF[64];
		for (int i = 0; i < origins.length; i++) {
			origins[i] = new PointF();
		}
		angles = new float[64];
		elapsed = 0;
		directions = new boolean [positions.length];
	}

	/**
	 * Writes elapsed, count, positions, origins, angles and directions, in the order load reads
	 * them. All 64 slots are written whatever count is, and speed is not written, so setSpeed has
	 * to be called again after a load.
	 */
	void save(DataOutputStream output) throws IOException {
		output.writeFloat(elapsed);
		output.writeInt(count);
		for (PointF p : positions) {
			output.writeFloat(p.x);
			output.writeFloat(p.y);
		}
		for (PointF p : origins) {
			output.writeFloat(p.x);
			output.writeFloat(p.y);
		}
		for (float a : angles) {
			output.writeFloat(a);
		}
		for (boolean d : directions) {
			output.writeBoolean(d);
		}
	}
	
	public PointF[] getPositions() {
		return positions;
	}
	
	public int getCount() {
		return count;
	}
	
	/**
	 * Elapsed time of 1000 is where fraction in update reaches 1.
	 */
	public boolean isFinished() {
		return elapsed >= 1000;
	}

	void load(DataInputStream input) throws IOException {
		elapsed = input.readFloat();
		count = input.readInt();
		for (PointF p : positions) {
			p.x = input.readFloat();
			p.y = input.readFloat();
		}
		for (PointF p : origins) {
			p.x = input.readFloat();
			p.y = input.readFloat();
		}
		for (int i = 0; i < angles.length; i++) {
			angles[i] = input.readFloat();
		}
		for (int i = 0; i < directions.length; i++) {
			directions[i] = input.readBoolean();
		}
	}
	
	void setSpeed(float speed) {
		this.speed = speed;
	}
	
	/**
	 * The grids are indexed [row][column], and resetting count drops pieces from any earlier
	 * spawn.
	 */
	void spawn(RectF[][] cells, boolean[][] occupied) {
		elapsed = 0;
		count = 0;
		for (int y = 0; y < BoardGrid.ROWS; y++) {
			for (int x = 0; x < BoardGrid.COLUMNS; x++) {
				if (occupied[y][x] == true) {
					RectF cell = cells[y][x];
					origins[count].set(cell.centerX(), cell.centerY());
					positions[count].set(cell.centerX(), cell.centerY());
					angles[count] = 0;
					count++;
				}
			}
		}
		// Direction flips every three pieces
		boolean dir = false;
		// dir flips at 0, 3, 6 and so on, so pieces 0 to 2 go right, 3 to 5 go left, 6 to 8 go
		// right again.
		for (int i = 0; i < count; i++) {
			if (i % 3 == 0) {
				dir = !dir;
			}
			directions[i] = dir;
		}
	}
	
	void update(long delta) {
		elapsed += delta;
		float fraction = elapsed / 1000f;
		float px = 1.5f * speed / 8;
		float x = 0.2f * fraction * speed;
		// Parabolic vertical offset along the horizontal drift
		float y = -6f * x * (2.5f * x - px) * 2.5f + px * 1.5f;
		float angle = fraction * 180.0f;
		for (int i = 0; i < count; i++) {
			// rx mirrors the drift, and the angle turns against it, reaching 180 at fraction 1.
			float rx = directions[i] ? 1 : -1;
			positions[i].set(origins[i].x + rx * x, origins[i].y + y);
			angles[i] = -rx * angle;
		}
	}

	public float[] getAngles() {
		return angles;
	}
	
}
