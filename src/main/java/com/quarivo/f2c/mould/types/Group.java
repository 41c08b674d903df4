/*
 * Names and labels raw ArrayLists of members and records.
 */
package com.quarivo.f2c.mould.types;

import java.util.ArrayList;

public class Group implements Entity {
	public String name; 
	public ArrayList members;

    public ArrayList records;
    public String label;
}
