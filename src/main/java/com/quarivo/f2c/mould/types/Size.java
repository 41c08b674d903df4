/*
 * Width and height pair set by its only constructor; both fields stay public and mutable.
 */
package com.quarivo.f2c.mould.types;

public class Size {
	public int width;
	public int height;
	
	public Size(int w, int h) {
		width = w;
		height = h;
	}
}
