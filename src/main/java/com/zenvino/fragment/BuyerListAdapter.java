/*
 * Binds each ActivityDetail in fragment.items to an sp_buyer_item row: the entry image, the event
 * name, order and wants counts through resource format strings, and a status badge and text chosen
 * by status. Views are looked up once per inflated row and reused through a BuyerItemViewHolder
 * held in the row's tag and in fragment.viewHolder, which ends up pointing at the row bound last.
 */
package com.zenvino.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

/**
 * 购买人列表适配器。
 */
class BuyerListAdapter extends BaseAdapter {

	final SPBuyerFragment fragment;

	BuyerListAdapter(SPBuyerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return fragment.items == null ? 0 : fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the record, so callers needing the data must read
		// fragment.items.
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The holder is created and its views found only for a newly inflated row.
		if (convertView == null) {
			fragment.viewHolder = new BuyerItemViewHolder(fragment);
			convertView = fragment.inflater.inflate(R.layout.sp_buyer_item,
					null);
			fragment.viewHolder.photo = (ImageView) convertView
					.findViewById(R.id.goods_preview);
			fragment.viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.title_text);
			fragment.viewHolder.subtitleText = (TextView) convertView
					.findViewById(R.id.buyer_count);
			fragment.viewHolder.countText = (TextView) convertView
					.findViewById(R.id.target_count);
			fragment.viewHolder.statusText = (TextView) convertView
					.findViewById(R.id.promote_status);
			fragment.viewHolder.statusBadge = (TextView) convertView
					.findViewById(R.id.act_status);
			convertView.setTag(fragment.viewHolder);
		} else {
			fragment.viewHolder = (BuyerItemViewHolder) convertView.getTag();
		}

		// Clearing the photo first keeps a recycled row from showing the previous image while the
		// new one loads.
		fragment.viewHolder.photo.setImageDrawable(null);
		// Items must be ActivityDetail; the cast is unchecked.
		ActivityDetail activity = (ActivityDetail) fragment.items.get(position);
		ImageLoaderHelper.displayImage(activity.inletImgUrl, fragment.viewHolder.photo);
		fragment.viewHolder.nameText.setText(activity.eventName);
		// The buyer and target texts apply the R.string.buyer and R.string.target formats to
		// orderNum and wantsNum.
		String buyerText = String.format(
				fragment.resources.getString(R.string.buyer), activity.orderNum);
		fragment.viewHolder.subtitleText.setText(buyerText);
		String targetText = String.format(
				fragment.resources.getString(R.string.target), activity.wantsNum);
		fragment.viewHolder.countText.setText(targetText);
		String statusText;
		// Status 1 hides the status text, and 2 shows the unread and 3 the reply count. Any other
		// value leaves the badge and text from the recycled row.
		switch (activity.status) {
		case 1:
			fragment.viewHolder.statusBadge
					.setBackgroundResource(R.drawable.badge_before);
			fragment.viewHolder.statusText.setText("");
			fragment.viewHolder.statusText.setVisibility(View.GONE);
			break;
		case 2:
			fragment.viewHolder.statusBadge
					.setBackgroundResource(R.drawable.badge_running);
			statusText = String.format(
					fragment.resources.getString(R.string.promote_running),
					activity.noReadNum);
			fragment.viewHolder.statusText.setText(statusText);
			fragment.viewHolder.statusText.setVisibility(View.VISIBLE);
			break;
		case 3:
			fragment.viewHolder.statusBadge
					.setBackgroundResource(R.drawable.badge_ended);
			statusText = String.format(
					fragment.resources.getString(R.string.promote_ended),
					activity.replyNum);
			fragment.viewHolder.statusText.setText(statusText);
			fragment.viewHolder.statusText.setVisibility(View.VISIBLE);
			break;
		}
		return convertView;
	}

}
