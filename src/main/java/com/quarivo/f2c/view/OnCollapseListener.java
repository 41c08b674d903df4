package com.quarivo.f2c.view;

/**
 * Told the position of a collapsible text once it has been expanded or collapsed.
 */
public interface OnCollapseListener {

	public void onPosition(int position);
}
