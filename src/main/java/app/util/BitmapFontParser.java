/*
 * Reads a text glyph listing from a stream into an array of Glyph records. A fixed run of leading
 * lines is skipped, then each block of lines becomes one glyph: the block's first line is kept as
 * its header, and lines containing "xy:" and "size:" give its position and extent.
 */
package app.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class BitmapFontParser {
	public static Glyph[] parseGlyphs(InputStream stream) {
		List<Glyph> result = new LinkedList<Glyph>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		try {
			String line = reader.readLine();
			boolean buscarGlyphsInfo = true;
			int linesRead = 0;
			Glyph current = null;
			// Skip the first 5 lines, then read one glyph per block of 7 lines
			while( line!=null ) {
				if( buscarGlyphsInfo ) {
					++linesRead;
					if( linesRead >= 5 ) {
						buscarGlyphsInfo = false;
						linesRead = 0;
					}
				} else {
					switch( linesRead ) {
						case 0:
							current = new Glyph();
							current.header = line;
							result.add(current);
							break;
						default:
							if( line.contains("xy:") ) {
								String[] arr = line.split(" ");
								// Takes the last two space-separated tokens and drops the trailing
								// character of the first, so "xy: 12, 34" gives x=12, y=34; a
								// non-numeric token throws NumberFormatException out of the
								// method.
								current.x = Integer.parseInt( arr[arr.length-2].substring(0, arr[arr.length-2].length()-1) );
								current.y = Integer.parseInt( arr[arr.length-1] );
							} else if( line.contains("size:") ) {
								String[] arr = line.split(" ");
								// Width and height are added to x and y, so the "xy:" line must
								// come earlier in the block; "size: 8, 10" after the example above
								// gives right=20, bottom=44.
								current.right = current.x + Integer.parseInt( arr[arr.length-2].substring(0, arr[arr.length-2].length()-1) );
								current.bottom = current.y + Integer.parseInt( arr[arr.length-1] );
							}
							break;
					}
					++linesRead;
					if( linesRead >= 7 ) {
						linesRead = 0;
					}
				}

				line = reader.readLine();
			}
		} catch (IOException e) {
			// On a read error, the glyphs gathered so far are still returned.
			e.printStackTrace();
		}

		return result.toArray(new Glyph[result.size()]);
	}

	public static class Glyph {
		public int x;
		public int y;
		public int right;
		public int bottom;
		public String header;
	}
}
