/*
 * Count with minimum and unit, plus id and title.
 */
package com.quarivo.f2c.mould.types;

public class Quantity implements Entity {

	/**
	 * Starts at 0; setCount replaces it without checking min.
	 */
	public int count = 0;
	public int min;
	public String unit;
	
	public void setCount(int __count) {

		count = __count;
	}

    public int id;
    public String title;
}
