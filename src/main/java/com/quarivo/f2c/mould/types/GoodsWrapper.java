/*
 * Entity that only wraps one Status value in its public goods field.
 */
package com.quarivo.f2c.mould.types;

import com.quarivo.f2c.zenvino.model.Status;

public class GoodsWrapper implements Entity {
	
	public Status goods;

}
