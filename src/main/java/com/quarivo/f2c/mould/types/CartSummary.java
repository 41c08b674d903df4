/*
 * Mutable cart totals: a currency, money amounts as doubles, a coupon id and an ItemList of items.
 */
package com.quarivo.f2c.mould.types;

public class CartSummary implements Entity {
	
	public String currency;
	public double subtotal;
	public double discount;
	public double tax;
	public double shipping;
	public double total;
	public String couponId;
  
	public ItemList items;

    public double reduction;
}
