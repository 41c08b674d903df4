package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.types.Reference;

import java.util.Comparator;

/**
 * Sorts by name; a null name throws.
 */
class CategoryNameComparator implements Comparator
{
	final CategoryActivity activity;
	
	CategoryNameComparator(CategoryActivity p_activity){
		this.activity = p_activity;
	}
	
	public int compareByName(Reference paramReference1,
			Reference paramReference2)
	{
		return paramReference1.name.compareTo(paramReference2.name);
	}

	@Override
	public int compare(Object paramObject1, Object paramObject2)
	{
		return compareByName((Reference) paramObject1, (Reference) paramObject2);
	}
}
