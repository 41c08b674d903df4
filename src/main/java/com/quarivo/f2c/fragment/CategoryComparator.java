/*
 * Orders Reference objects by name with String.compareTo, which is case-sensitive; a null name or
 * a non-Reference argument throws.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.types.Reference;

import java.util.Comparator;

class CategoryComparator implements Comparator {
	final CategoryFragment fragment;

	CategoryComparator(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareByName((Reference) obj, (Reference) obj1);
	}

	public int compareByName(Reference reference, Reference reference1) {
		String s = reference.name;
		String s1 = reference1.name;
		return s.compareTo(s1);
	}
}
