/*
 * Orders Reference items by name with String.compareTo, which is case-sensitive and compares by
 * character code; a null name throws.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.types.Reference;

import java.util.Comparator;

class CategoryNameComparator implements Comparator
{
	final CategoryActivity activity;
	
	CategoryNameComparator(CategoryActivity p_activity){
		this.activity = p_activity;
	}
	
	public int compareByName(Reference first,
			Reference second)
	{
		return first.name.compareTo(second.name);
	}

	@Override
	public int compare(Object first, Object second)
	{
		return compareByName((Reference) first, (Reference) second);
	}
}
