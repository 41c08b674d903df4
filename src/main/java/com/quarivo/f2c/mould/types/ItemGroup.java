/*
 * Entity pairing a title with one SubGroup.
 */
package com.quarivo.f2c.mould.types;

public class ItemGroup implements Entity {
	public String title;
	public SubGroup subGroup;
}
