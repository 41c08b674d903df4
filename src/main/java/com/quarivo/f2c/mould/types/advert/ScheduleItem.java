/*
 * Adds a long timestamp and the title text to MapBounds; alignment, size and colour are ints.
 */
package com.quarivo.f2c.mould.types.advert;

/**
 * Text element of a post board: dayOfWeek holds the alignment, startHour the text size and endHour
 * the text colour.
 */
public class ScheduleItem extends MapBounds {

	public long timestamp;
	public int dayOfWeek;
	public int startHour;
	public int endHour;
	public String title;

}
