/*
 * Single callback that receives a position as an int.
 */
package com.quarivo.f2c.view;

public interface OnPageChangeListener {

	public void onPosition(int pos);

}
