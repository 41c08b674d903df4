/*
 * Simple entity of a name string and a value string.
 */
package com.quarivo.f2c.mould.types;

public class Tag implements Entity {
	public String name;
	public String value;

}
