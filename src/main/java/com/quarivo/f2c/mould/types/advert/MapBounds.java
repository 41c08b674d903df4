/*
 * Base of FilterOption, LocatedItem and ScheduleItem, which all inherit kind, action, placement
 * and the json action object; the class is not Serializable.
 */
package com.quarivo.f2c.mould.types.advert;

import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

/**
 * One element of a post board: zoomMin holds its kind, zoomMax its action, north/south/east/west its
 * place and size as shares of the board, json its action object.
 */
public class MapBounds implements Entity {

	public int zoomMin;
	public int zoomMax;
	public double north;
	public double south;
	public double east;
	public double west;
	public JSONObject json;

}
