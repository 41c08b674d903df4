/*
 * Serializable product entity with an id, name, text fields, image URL and unit, plus price and
 * freight as doubles.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class ProductDetail implements Entity, Serializable {
	public String productId;
	public String productName;
	public String description;
	public String category;
	public String imageUrl;
	public double price;
	public String unit;
	

    public double freight;
}
