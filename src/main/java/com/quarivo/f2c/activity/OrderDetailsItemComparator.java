package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.types.OrderItem2;

import java.util.Comparator;

class OrderDetailsItemComparator
		implements Comparator<OrderItem2> {

	final OrderDetailsActivity activity;

	OrderDetailsItemComparator(final OrderDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Orders are sorted by order number as strings. For example, "10" sorts before "9". A null
	 * number throws.
	 */
	@Override
	public int compare(OrderItem2 i1, OrderItem2 i2) {
		return i1.orderNum.compareTo(i2.orderNum);
	}
}
