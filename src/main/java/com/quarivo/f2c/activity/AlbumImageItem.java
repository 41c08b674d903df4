/*
 * A string map for one photo record, ordered by its "time" value with the newest first.
 */
package com.quarivo.f2c.activity;

import java.util.HashMap;

public class AlbumImageItem extends HashMap<String, String> implements Comparable {

	final AlbumHomeActivity activity;

	public AlbumImageItem(AlbumHomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Compares the integer "time" entries in descending order. For times 200 and 100, the 200 item
	 * returns -1 and sorts first. A missing or non-numeric time throws NumberFormatException.
	 */
	public int compareByTime(AlbumImageItem arg0) {
		return Integer.parseInt(this.get("time")) == Integer.parseInt(arg0.get("time")) ? 0 : Integer.parseInt(this.get("time")) > Integer.parseInt(arg0.get("time")) ? -1 : 1;
	}

	@Override
	public int compareTo(Object another) {
		return compareByTime((AlbumImageItem) another);
	}
}
