/*
 * Extends MapBounds; the flags are distinct powers of two, so a sortOrder of 5 means FLAG_ONE and
 * FLAG_FOUR set and FLAG_TWO clear.
 */
package com.quarivo.f2c.mould.types.advert;

/**
 * Priced element of a post board. sortOrder combines the FLAG_ bits that say which parts show.
 */
public class FilterOption extends MapBounds {

	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_FOUR = 4;

	public long time;
	public String label;
	public double minValue;
	public double maxValue;
	public String url;
	public int sortOrder;
	public int fallback;

}
