/*
 * Adds creation time, weight, size, colour and name to a BaseItem.
 */
package com.quarivo.f2c.mould.types.advert;

/**
 * Text element of a board.
 */
public class ColoredItem extends BaseItem {

	public long createdAt;
	public int weight;
	public int size;
	public int color;
	public String name;

}
