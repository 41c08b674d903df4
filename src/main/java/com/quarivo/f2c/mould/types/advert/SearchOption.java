/*
 * Adds a time, a label, a double price range, url, subImage and hint to BaseItem.
 */
package com.quarivo.f2c.mould.types.advert;

/**
 * Priced element of a board; sortOrder holds the FilterOption display flags.
 */
public class SearchOption extends BaseItem {

	public long time;
	public String label;
	public double minValue;
	public double maxValue;
	public String url;
	public String subImage;
	public String hint;
	public int sortOrder;

}
