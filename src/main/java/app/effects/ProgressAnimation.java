/*
 * Counts a ProgressCounter from its value at start up by a given amount over a fixed duration, and
 * writes the interpolated value back on each update. elapsed starts equal to duration, so the
 * animation reports complete until start is called.
 */
package app.effects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProgressAnimation {

	private ProgressCounter counter;
	private int delta;
	private int base;
	private long elapsed;
	private long duration;
	
	ProgressAnimation(ProgressCounter counter, long duration) {
		this.counter = counter;
		this.duration = duration;
		this.elapsed = duration;
	}
	
	void save(DataOutputStream output) throws IOException {
		output.writeLong(elapsed);
		output.writeInt(base);
		output.writeInt(delta);
	}
	
	void load(DataInputStream input) throws IOException {
		elapsed = input.readLong();
		base = input.readInt();
		delta = input.readInt();
	}
	
	void start(int delta) {
		elapsed = 0;
		this.delta = delta;
		this.base = this.counter.getValue();
	}
	
	void update(long delta) {
		if (isComplete()) return;
		elapsed += delta;
		if (elapsed > duration) {
			elapsed = duration;
		}
		// The long product is formed before dividing. With delta 50, elapsed 300 and duration
		// 1000, this adds 15 to base. The check below keeps the value from passing base+delta.
		int value = base + (int)(this.delta * elapsed / duration);
		if (value > this.base + this.delta) {
			value = this.base + this.delta;
		}
		counter.setValue(value);
	}
	
	boolean isComplete() {
		return elapsed >= duration;
	}

}
