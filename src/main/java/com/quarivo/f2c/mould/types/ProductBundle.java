/*
 * Entity holding an Attribute in extra and a Status in goods.
 */
package com.quarivo.f2c.mould.types;

import com.quarivo.f2c.zenvino.model.Status;

public class ProductBundle implements Entity {
	
	public Attribute extra;
	public Status goods;

}
