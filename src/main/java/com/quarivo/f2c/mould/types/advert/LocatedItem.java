/*
 * Adds a long distance and the String place to MapBounds.
 */
package com.quarivo.f2c.mould.types.advert;

/**
 * Image element of a post board; place is the full image address.
 */
public class LocatedItem extends MapBounds {

	public long distance;
	public String place;

}
