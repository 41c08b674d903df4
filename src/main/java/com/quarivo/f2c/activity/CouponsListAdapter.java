/*
 * Adapts a list of Detail items for a list view and builds each row through an InfoCardHolder.
 * Items with type 0 form one view type and all other types form the second, so a recycled row
 * always has the layout of its kind. setItems swaps in the whole list and redraws at once.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarivo.f2c.h.message.InfoCardHolder;
import com.quarivo.f2c.mould.types.Detail;

import java.util.ArrayList;
import java.util.List;

class CouponsListAdapter extends BaseAdapter {

	final MyCouponsAndGiftcardActivity activity;
	private List items = new ArrayList();

	CouponsListAdapter(final MyCouponsAndGiftcardActivity activity) {
		this.activity = activity;
	}

	public Detail getCouponAt(int position) {
		return (Detail) items.get(position);
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter may exist before any data arrives.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCouponAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Detail coupon = getCouponAt(position);
		// Only 0 maps to view type 0; any other value, such as 2 or -1, maps to 1, which stays
		// within getViewTypeCount's range of 2.
		if (coupon.type == 0) {
			return 0;
		} else {
			return 1;
		}		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Detail coupon = (Detail) items.get(position);
		int type = coupon.type;
		InfoCardHolder infoCardHolder = null;
		if (convertView == null) {
			infoCardHolder = new InfoCardHolder(activity);
			// The layout is created from the item's raw type rather than from getItemViewType, and
			// the row's tag must hold its InfoCardHolder for the cast below to work on reuse.
			convertView = infoCardHolder.createView(activity.inflater, type);
		} else {
			infoCardHolder = (InfoCardHolder) convertView.getTag();
		}
		infoCardHolder.bind(coupon, type);
		return convertView;
	}
}
