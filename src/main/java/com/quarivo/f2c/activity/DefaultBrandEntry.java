/*
 * A fixed Map.Entry used as the first row of BrandEntryAdapter; its key is an empty string and its
 * value is the shared following label, read from ShopHomeActivity on each call.
 */
package com.quarivo.f2c.activity;

import java.util.Map;

class DefaultBrandEntry implements Map.Entry {

	final BrandEntryAdapter owner;

	DefaultBrandEntry(BrandEntryAdapter owner) {
		this.owner = owner;
	}

	public String getLabel() {
		return ShopHomeActivity.followingLabel;
	}

	/**
	 * Writes are ignored: the label stays unchanged and null is returned.
	 */
	public String setLabel(String label) {
		return null;
	}

	public String getKeyText() {
		return "";
	}

	@Override
	public Object getKey() {
		return getKeyText();
	}

	@Override
	public Object getValue() {
		return getLabel();
	}

	@Override
	public Object setValue(Object object) {
		return setLabel((String) object);
	}

}
