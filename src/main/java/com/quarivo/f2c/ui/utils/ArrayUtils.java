/*
 * Copies an array's elements, in order, into a new list; null or empty input gives an empty list,
 * never null.
 */
package com.quarivo.f2c.ui.utils;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {

	private static final String TAG = ArrayUtils.class.getName();

	public static List toList(Object[] string) {
		List mList = new ArrayList();

		if (string != null) {
			if (string.length > 0) {
				for (Object temp : string) {
					mList.add(temp);
				}
			}
		}
		return mList;

	}

}
