/*
 * Entity holding a name and an ItemList.
 */
package com.quarivo.f2c.mould.types;

public class SubGroup implements Entity {
	public String name;
	public ItemList items;
}
