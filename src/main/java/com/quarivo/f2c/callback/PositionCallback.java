package com.quarivo.f2c.callback;

/**
 * Lets a view ask about and change the selection by position.
 */
public interface PositionCallback {
	public boolean isSelected(int position);
	public void select(int position);
}
