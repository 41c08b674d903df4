/*
 * Feeds BuyerDetailsAcitity's goodsList to a list view, one row per ActivityDetail, and recycles
 * row views through a GoodsViewHolder stored in each row's tag. The holder and the item being
 * bound are kept in the owner's pageListener and goodsAct fields rather than in locals. Those
 * fields therefore always hold the row bound most recently.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

/** * Customized list view adapter. */
class BuyerDetailsAdapter extends BaseAdapter {

	final BuyerDetailsAcitity owner;

	BuyerDetailsAdapter(BuyerDetailsAcitity activity) {
		owner = activity;
	}

	public ActivityDetail getGoodsAt(int position) {
		// The cast requires every element to be an ActivityDetail, and the position must lie
		// within the list.
		return (ActivityDetail) owner.goodsList.get(position);
	}

	@Override
	public int getCount() {
		// A null list is shown as zero rows.
		return owner.goodsList == null ? 0 : owner.goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return getGoodsAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated without a parent, then styled and padded once. Its holder is
		// attached as the tag, and recycled rows take the holder back from it.
		if (convertView == null) {
			convertView = owner.inflater.inflate(
					R.layout.layout_buy_goods_item, null);
			convertView.setBackgroundDrawable(owner.resources
					.getDrawable(R.drawable.list_selector_background_dark));
			convertView.setPadding(25, 25, 25, 25);

			owner.pageListener = new GoodsViewHolder(owner);
			owner.pageListener.titleView = (TextView) convertView
					.findViewById(R.id.title_text);
			owner.pageListener.tagView = (TextView) convertView
					.findViewById(R.id.slogan_text);
			owner.pageListener.subtitleView = (TextView) convertView
					.findViewById(R.id.date_text);
			owner.pageListener.badgeView = (TextView) convertView
					.findViewById(R.id.categoty_text);
			owner.pageListener.pictureView = (ImageView) convertView
					.findViewById(R.id.goods_item_image);
			convertView.setTag(owner.pageListener);
		} else {
			owner.pageListener = (GoodsViewHolder) convertView.getTag();
		}

		// Clears the previous picture so a recycled row does not show another item's image while
		// the new one loads.
		owner.pageListener.pictureView.setImageDrawable(null);

		owner.goodsAct = getGoodsAt(position);

		owner.pageListener.titleView.setText(owner.goodsAct.eventName);
		// Shows the start and end times joined by a dash.
		owner.pageListener.subtitleView.setText(owner.goodsAct.getStartTime()
				+ "—" + owner.goodsAct.getEndTime());

		// Status 1 is red, 2 orange and 3 green. Any other value leaves whatever background the
		// recycled badge already had.
		switch (owner.goodsAct.status) {
		case 1:
			owner.pageListener.badgeView
					.setBackgroundResource(R.drawable.label_red);
			break;
		case 2:
			owner.pageListener.badgeView
					.setBackgroundResource(R.drawable.label_orange);
			break;
		case 3:
			owner.pageListener.badgeView
					.setBackgroundResource(R.drawable.label_green);
			break;

		}

		owner.pageListener.tagView.setText(owner.goodsAct.slogan);
		ImageLoaderHelper.displayImage(owner.goodsAct.inletImgUrl,
				owner.pageListener.pictureView);
		return convertView;
	}
}
