/*
 * Adapts the comment list of SPBuyerProDetailNew to a ListView using the item_mine_list row
 * layout. getView creates or reuses a ViewHolder, stores it in the activity's tabHelper field and
 * the current comment in currentComment. It then fills in the nickname, the content passed through
 * highlightAtText, the avatar and a relative time built with timePattern. The button and avatar
 * tags hold the row position, and both views use the activity as click listener, which can map the
 * tag back through getEntry.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

class BuyerProDetailAdapter extends BaseAdapter {

	final SPBuyerProDetailNew activity;
	
	BuyerProDetailAdapter(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	/**
	 * Casts the entry at position; the comment list must be non-null here, because only getCount
	 * checks for null.
	 */
	public Comment getEntry(int position) {
		return (Comment) activity.comments.get(position);
	}
	
	@Override
	public int getCount() {
		// A null comment list shows as an empty list.
		return activity.comments == null ? 0 : activity.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row looks up its views once and keeps the holder as the view's tag, so recycled
		// rows skip the findViewById lookups.
		if (convertView == null) {
			
			activity.tabHelper = new ViewHolder(activity);
			convertView = activity.inflater.inflate(R.layout.item_mine_list, null);
			activity.tabHelper.thumbView = (ImageView) convertView.findViewById(R.id.post_thumbnail);
			activity.tabHelper.priceView = (TextView) convertView.findViewById(R.id.mine_info_sell);
			activity.tabHelper.salesView = (TextView) convertView.findViewById(R.id.mine_info_time);
			activity.tabHelper.titleView = (TextView) convertView.findViewById(R.id.post_title);
			activity.tabHelper.buyButton = (Button) convertView.findViewById(R.id.mine_shop_purchase);
			convertView.setTag(activity.tabHelper);
		} else {
			activity.tabHelper = (ViewHolder) convertView.getTag();
		}
		
		activity.currentComment = getEntry(position);
		activity.tabHelper.titleView.setText(activity.currentComment.nickname);
		SpannableString span = activity.highlightAtText(activity.currentComment.content);
		if (span != null) {
			activity.tabHelper.priceView.setText(span);
		}
		activity.tabHelper.priceView.setText(span);
		ImageLoaderHelper.displayAlt(activity.currentComment.faceUrl, activity.tabHelper.thumbView);
		// formatTime first turns commTimeMillis into text, then parseAndFormatRelative reshapes
		// that text with timePattern.
		String temp = FileUtils2.parseAndFormatRelative(activity.timePattern, activity.formatTime(activity.currentComment.commTimeMillis));
		activity.tabHelper.salesView.setText(temp);
		
		// setTag(position) boxes the int into an Integer, which the click handler reads back.
		activity.tabHelper.buyButton.setTag(position);
		activity.tabHelper.buyButton.setOnClickListener(activity);
		activity.tabHelper.thumbView.setTag(position);
		activity.tabHelper.thumbView.setOnClickListener(activity);
		return convertView;
	}

}
