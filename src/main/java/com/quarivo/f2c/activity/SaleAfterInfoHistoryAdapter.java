/*
 * Feeds the after-sale history list from the activity's historyItems, turning each entry's type
 * and status code into a status string and showing its remark row only when there is text. Rows
 * are recycled through a holder kept in the row's tag, and the current holder is also written to
 * the activity's holder field, so that field refers to the row bound last.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.SaleAfterInfoItem;

class SaleAfterInfoHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Source of the row data and owner of the shared holder field.
	 */
	final SaleAfterInfoHistoryActivity activity;

	SaleAfterInfoHistoryAdapter(SaleAfterInfoHistoryActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing.
		return activity.historyItems == null ? 0 : activity.historyItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry; rows read their entry from historyItems.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views looked up once; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			inflater = LayoutInflater.from(activity);
			activity.holder = new SaleAfterInfoHolder(activity);
			convertView = inflater.inflate(R.layout.sale_after_info_order_item, null);
			activity.holder.remarkView = (TextView) convertView.findViewById(R.id.order_remark);
			activity.holder.statusView = (TextView) convertView.findViewById(R.id.status_order);
			activity.holder.titleView = (TextView) convertView.findViewById(R.id.switch_line);
			activity.holder.remarkLayout = (LinearLayout) convertView.findViewById(R.id.order_remark_layout);
			convertView.setTag(activity.holder);
		} else {
			activity.holder = (SaleAfterInfoHolder) convertView.getTag();
		}
		SaleAfterInfoItem item = (SaleAfterInfoItem) activity.historyItems.get(position);
		activity.holder.titleView.setText(item.title);
		// Cleared first because rows are recycled: an unknown type or code would otherwise keep
		// the previous row's status.
		activity.holder.statusView.setText("");
		// the status text depends on both the after-sale type (1 or 2) and the status code
		if (item.type == 1) {
			if (item.code == 10 || item.code == 20) {
				activity.holder.statusView.setText(R.string.return_stauts1);
			} else if (item.code == 12) {
				activity.holder.statusView.setText(R.string.return_stauts2);
			} else if (item.code == 21) {
				activity.holder.statusView.setText(R.string.return_stauts3);
			} else if (item.code == 22) {
				activity.holder.statusView.setText(R.string.return_stauts4);
			} else if (item.code == 30 || item.code == 40 || item.code == 86 || item.code == 90) {
				activity.holder.statusView.setText(R.string.return_stauts5);
			} else if (item.code == 41 || item.code == 191) {
				activity.holder.statusView.setText(R.string.return_stauts6);
			} else if (item.code == 42) {
				activity.holder.statusView.setText(R.string.return_stauts7);
			} else if (item.code == 50 || item.code == 60 || item.code == 70) {
				activity.holder.statusView.setText(R.string.return_stauts8);
			} else if (item.code == 74) {
				activity.holder.statusView.setText(R.string.return_stauts9);
			} else if (item.code == 78) {
				activity.holder.statusView.setText(R.string.return_stauts10);
			} else if (item.code == 82) {
				activity.holder.statusView.setText(R.string.return_stauts11);
			} else if (item.code == 94) {
				activity.holder.statusView.setText(R.string.return_stauts12);
			} else if (item.code == 98) {
				activity.holder.statusView.setText(R.string.return_stauts13);
			} else if (item.code == 102) {
				activity.holder.statusView.setText(R.string.return_stauts14);
			} else if (item.code == 160) {
				activity.holder.statusView.setText(R.string.return_stauts15);
			} else if (item.code == 190) {
				activity.holder.statusView.setText(R.string.return_stauts16);
			}
		} else if (item.type == 2) {
			if (item.code == 10) {
				activity.holder.statusView.setText(R.string.refund_stauts1);
			} else if (item.code == 12) {
				activity.holder.statusView.setText(R.string.refund_stauts2);
			} else if (item.code == 20) {
				activity.holder.statusView.setText(R.string.refund_stauts3);
			} else if (item.code == 21) {
				activity.holder.statusView.setText(R.string.return_stauts3);
			} else if (item.code == 22) {
				activity.holder.statusView.setText(R.string.return_stauts4);
			} else if (item.code == 30 || item.code == 40) {
				activity.holder.statusView.setText(R.string.return_stauts5);
			} else if (item.code == 41) {
				activity.holder.statusView.setText(R.string.refund_stauts4);
			} else if (item.code == 42) {
				activity.holder.statusView.setText(R.string.refund_stauts5);
			} else if (item.code == 80) {
				activity.holder.statusView.setText(R.string.refund_stauts6);
			} else if (item.code == 81) {
				activity.holder.statusView.setText(R.string.refund_stauts7);
			}
		}
		// Visibility is set on both branches so a recycled row never keeps an earlier entry's
		// remark.
		if (!TextUtils.isEmpty(item.remark)) {
			activity.holder.remarkLayout.setVisibility(View.VISIBLE);
			activity.holder.remarkView.setText(item.remark);
		} else {
			activity.holder.remarkLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
}
