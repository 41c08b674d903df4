/*
 * Supplies the fixed first row of the brand category menu. It is a Map.Entry whose value is the
 * shared label from BrandHomeActivity and whose key comes from getKeyLabel.
 */
package com.quarivo.f2c.activity;

import java.util.Map;

class BrandHomeAllEntry implements Map.Entry
{
	final BrandHomeCategoryAdapter adapter;
	BrandHomeAllEntry(BrandHomeCategoryAdapter p_adapter){
		adapter = p_adapter;
	}

	public String getLabel()
	{
		return BrandHomeActivity.unfollowText;
	}

	public String updateLabel(String label)
	{
		return null;
	}

	public String getKeyLabel()
	{
		return "";
	}

	@Override
	public Object getKey()
	{
		// The key is what the brand menu click listener sends as the category id when the first
		// row is tapped.
		return getKeyLabel();
	}

	@Override
	public Object getValue()
	{
		return getLabel();
	}

	@Override
	public Object setValue(Object value)
	{
		return updateLabel((String) value);
	}
}
