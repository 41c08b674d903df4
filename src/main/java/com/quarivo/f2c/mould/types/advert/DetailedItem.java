/*
 * Adds a long updatedAt and a String description to BaseItem.
 */
package com.quarivo.f2c.mould.types.advert;

/**
 * Image element of a board: description holds the full image address, updatedAt the countdown end.
 */
public class DetailedItem extends BaseItem {

	public long updatedAt;
	public String description;

}
