/*
 * Orders LogisticsItem steps by their time strings in reverse natural String order, so the greater
 * string sorts first; ExpressParser sorts its steps with it.
 */
package com.quarivo.f2c.mould.parser;

import java.util.Comparator;

import com.quarivo.f2c.mould.types.LogisticsItem;

class ExpressStepComparator implements Comparator {
	final ExpressParser owner;

	ExpressStepComparator(ExpressParser expressParser) {
		this.owner = expressParser;
	}

	public int compareSteps(LogisticsItem object1, LogisticsItem object2) {

		String time1 = object1.time;
		String time2 = object2.time;

		return time2.compareTo(time1);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareSteps((LogisticsItem) lhs, (LogisticsItem) rhs);
	}
}
