/*
 * Raw ArrayList that is also an Entity, so a list can be held in Entity-typed fields and results.
 */
package com.quarivo.f2c.mould.types;

import java.util.ArrayList;

/**
 * 物品列表
 *
 */
@SuppressWarnings({ "rawtypes" })
public class ItemList extends ArrayList implements Entity {

	public ItemList() {
		super();
	}

	public ItemList(int capacity) {
		super(capacity);
	}
	
}
