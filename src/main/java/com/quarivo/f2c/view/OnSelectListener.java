/*
 * Callbacks for closing, selecting a sku id, and changing a location value.
 */
package com.quarivo.f2c.view;

public interface OnSelectListener {

	public void onClose();

	public void onSelect(int skuId);

	public void onChange(int location);
}
