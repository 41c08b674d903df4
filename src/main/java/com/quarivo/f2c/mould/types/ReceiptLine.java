/*
 * Line entity in which qty is an int while price and total are strings.
 */
package com.quarivo.f2c.mould.types;

public class ReceiptLine implements Entity {
	public String sku;
	public String name;
	public int qty;
	public String price;
	public String total;
	public String unit;

    public String url;
}
