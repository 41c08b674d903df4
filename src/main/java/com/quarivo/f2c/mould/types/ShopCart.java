/*
 * Entity pairing a Status value with an ItemList.
 */
package com.quarivo.f2c.mould.types;

import com.quarivo.f2c.zenvino.model.Status;

public class ShopCart implements Entity {
	
	public Status goods;
	public ItemList items;

}
