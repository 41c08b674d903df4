/*
 * Orders details by comparing order numbers as strings, so "100" sorts before "99". Both order
 * numbers must be non-null.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.types.OrderDetailInfo;

import java.util.Comparator;

class OrderDetailsItemComparator
		implements Comparator<OrderDetailInfo> {

	final OrderDetailsActivity activity;

	OrderDetailsItemComparator(final OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(OrderDetailInfo first, OrderDetailInfo second) {
		return first.orderNum.compareTo(second.orderNum);
	}
}
