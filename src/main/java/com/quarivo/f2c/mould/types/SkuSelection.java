/*
 * Entity pairing a ProductSpec with an int count.
 */
package com.quarivo.f2c.mould.types;

public class SkuSelection implements Entity {
	public ProductSpec spec;
	public int count;

}
