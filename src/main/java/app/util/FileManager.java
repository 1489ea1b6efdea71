/*
 * Writes a byte array to a file, creating any missing parent directories and the file itself
 * first. Success is reported as a boolean rather than by throwing, and each failure is logged
 * under TAG before false is returned.
 */
package app.util;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Deque;
import java.util.LinkedList;

public class FileManager {
	private static final String TAG = "error_tag_gamestudio";

	public static boolean write(File file, byte[] contents) {
		if( file == null )
			return false;

		if( !file.exists() ) {
			if( !createParentDirs(file) ) {
				Log.e(TAG, "FileManager.write (createPath false): " + file.getName());
				return false;
			} else {
				try {
					if( !file.createNewFile() ) {
						Log.e(TAG, "FileManager.write (createNewFile false): " + file.getName());
						return false;
					}
				} catch (IOException e1) {
					Log.e(TAG, "FileManager.write (createNewFile): " + file.getName());
					e1.printStackTrace();
					return false;
				}
			}

		}

		// Opening a FileOutputStream replaces any existing contents of the file with the given
		// bytes.
		if( file.exists() ) {
			FileOutputStream stream = null;
			boolean written = false;
			try {
				stream = new FileOutputStream(file);
				stream.write(contents);
				written = true;
			} catch (FileNotFoundException e) {
				Log.e(TAG, "FileManager.write FileNotFound: " + file.getName());
				e.printStackTrace();
			} catch (IOException e) {
				Log.e(TAG, "FileManager.write IOException: " + file.getName());
				e.printStackTrace();
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						Log.e(TAG, "FileManager.write stream.close " + file.getName());
						e.printStackTrace();
						// A stream that cannot be closed counts as a failed write
						written = false;
					}
				}
			}
			return written;
		}

		return false;
	}

	/**
	 * Climbs from the parent until it reaches an existing ancestor, pushing each missing directory
	 * so the outermost one comes off the deque first; for /a/b/c/f with only /a present, it
	 * creates /a/b, then /a/b/c. Returns true when nothing is missing or there is no parent.
	 */
	private static boolean createParentDirs(File file) {
		Deque<File> deque = new LinkedList<File>();
		File parent = file.getParentFile();
		while( parent != null && !parent.exists() ) {
			deque.push(parent);
			parent = parent.getParentFile();
		}

		while( !deque.isEmpty() ) {
			if( !deque.pop().mkdir() )
				return false;
		}

		return true;
	}
}
