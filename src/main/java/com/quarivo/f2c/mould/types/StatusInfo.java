/*
 * Result entity with a success flag, an int code, a message and two separate StockInfo fields.
 */
package com.quarivo.f2c.mould.types;

public class StatusInfo implements Entity {
	public boolean success;
	public int code;
	public String message;
	public StockInfo stock;

    public StockInfo stockInfo;
}
