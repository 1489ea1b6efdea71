/*
 * Holds a current value and a maximum that the animations and saved state read and write. save and
 * load both use value first, then max.
 */
package app.effects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProgressCounter {

	private int value;
	private int max;
	
	void reset(int max) {
		value = 0;
		this.max = max;
	}
	
	void setValue(int value) {
		this.value = value;
	}
	
	void setMax(int max) {
		this.max = max;
	}
	
	public int getMax() {
		return max;
	}
	
	void save(DataOutputStream output) throws IOException {
		output.writeInt(value);
		output.writeInt(max);
	}
	
	void load(DataInputStream input) throws IOException {
		value = input.readInt();
		max = input.readInt();
	}
	
	public int getValue() {
		return value;
	}

}
