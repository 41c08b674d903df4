package com.quarivo.f2c.view;

/**
 * Told when a deleteable row is tapped without being dragged.
 */
public interface SelectListener {

	public void onSelect(DeleteableItem item);
}
