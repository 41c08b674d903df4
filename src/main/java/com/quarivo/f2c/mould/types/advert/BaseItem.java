/*
 * Base of ColoredItem, DetailedItem, SearchOption and TaggedItem; because it is not Serializable,
 * its fields are left out when TaggedItem is serialized.
 */
package com.quarivo.f2c.mould.types.advert;

import com.quarivo.f2c.mould.types.Entity;

/**
 * One element of a themed home board: kind and action index, its place as shares of the cell
 * (left, top, right, bottom), background colour in state and the action's query.
 */
public class BaseItem implements Entity {

	public int kind;
	public int index;
	public double left;
	public double top;
	public double right;
	public double bottom;
	public int state;
	public String caption;
	public SearchQuery query;

}
