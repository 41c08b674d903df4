/*
 * Receives the menu item the user selected.
 */
package com.quarivo.f2c.view;

public interface ItemSelectListener {
	void onSelect(PopupMenuItem item);
}
