/*
 * Feeds MyGiftCardActivity's gift card list. getCount reads cardList, and getView builds or reuses
 * a row and fills its text, background and status from the SkuItem at that position. The row
 * holder is written to the activity's itemHolder field, so that field always points at the row
 * bound last. Items and ids are both just the position.
 */
package com.quarivo.f2c.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.SkuItem;
import com.quarivo.f2c.ui.utils.DensityUtils;

/**
 * Adapter for gift cards. It reads from activity.cardList and stores the row holder on the
 * activity.
 */
class MyGiftCardListAdapter extends BaseAdapter{
	
	final MyGiftCardActivity activity;
	/**
	 * Assigned again each time a new row is created.
	 */
	private LayoutInflater inflater;
	
	MyGiftCardListAdapter(final MyGiftCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {		
		// A null list gives zero rows, so getView is not called until cardList is set.
		return activity.cardList == null ? 0 : activity.cardList.size();
	}

	@Override
	public Object getItem(int position) {		
		// The position itself is returned as the item.
		return position;
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		if (convertView == null) {
			inflater = LayoutInflater.from(activity);
			// A holder is made only for a new row. Recycled rows get theirs back from the tag set
			// below.
			activity.itemHolder = new GiftCardItemHolder(activity);
			convertView = inflater.inflate(R.layout.mycard_giftcard_item, null);
			activity.itemHolder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.mycard_giftcard_item_layout);
			activity.itemHolder.dividerLayout = (LinearLayout) convertView
					.findViewById(R.id.default_divider_layout);
			activity.itemHolder.titleText = (TextView) convertView
					.findViewById(R.id.mycard_giftcard_item_title_textview);
			activity.itemHolder.amountText = (TextView) convertView
					.findViewById(R.id.mycard_giftcard_item_amount_textview);
			activity.itemHolder.countText = (TextView) convertView
					.findViewById(R.id.mycard_giftcard_item_count_textview);
			activity.itemHolder.codeText = (TextView) convertView
					.findViewById(R.id.mycard_giftcard_item_code_textview);
			activity.itemHolder.statusText = (TextView) convertView
					.findViewById(R.id.mycard_giftcard_item_status_textview);
			// The item's width is sized once, when the view is created. The layout parameters must
			// be RelativeLayout ones, or the cast fails.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.itemHolder.itemLayout
					.getLayoutParams();
			// a third of the screen width, minus 20dp
			int padding = DensityUtils.dpToPx(activity, 20f);
			// For example, with a screen width of 1080 px and 20dp equal to 60 px, the width is
			// (1080-60)/3 = 340 px.
			params.width = (activity.screenWidth - padding) / 3;
			// The tag lets a recycled view return its holder without repeating the findViewById
			// lookups.
			convertView.setTag(activity.itemHolder);
		} else {
			activity.itemHolder = (GiftCardItemHolder) convertView.getTag();
		}
		// Every entry of cardList is cast to SkuItem, so another type throws ClassCastException.
		activity.itemHolder.titleText.setText(((SkuItem) activity.cardList.get(position)).unitText);
		double price = ((SkuItem) activity.cardList.get(position)).price;
		// Appending the price to emptyText turns the double into a string, so 50.0 is shown as
		// "50.0".
		activity.itemHolder.amountText.setText(activity.emptyText + price);
		activity.itemHolder.countText.setText(activity.resources.getString(R.string.mycard_remain) 
				+ ":" + activity.emptyText + ((SkuItem) activity.cardList.get(position)).balance);
		activity.itemHolder.codeText.setText(((SkuItem) activity.cardList.get(position)).goodsName);
		// The background is chosen from the price before the status text is set.
		activity.setCardBackground(activity.itemHolder, price);
		// A remaining amount below the unit price marks the card as out of date. An equal or
		// higher amount marks it available.
		if (((SkuItem) activity.cardList.get(position)).balance < price) {
			activity.itemHolder.statusText.setText(activity.resources.getString(R.string.mycard_out_of_date));
		} else {
			activity.itemHolder.statusText.setText(activity.resources
					.getString(R.string.mycard_giftcard_available));
		}
		return convertView;
	}

}
