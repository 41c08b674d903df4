/*
 * Mutable entity of a label, a name and three int counters.
 */
package com.quarivo.f2c.mould.types;

public class ItemCount implements Entity {

	public String label;
	public int count;
	public int total;

    public String name;
    public int score;
}
