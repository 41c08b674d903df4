/*
 * Feeds the comment list of ActivitiesIntro into a ListView, reading the comments, the inflater,
 * the isShow flag and the formatting helpers straight from that activity. getView builds or reuses
 * a row holder and writes both it and the current comment back into the activity's helper and
 * comment fields. It then fills the row with the nickname, the highlighted content, the avatar and
 * a relative time. The action button and the avatar both use the activity as click listener and
 * carry the row position as tag, so the activity can find the tapped comment through getEntry.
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

class ActivitiesIntroAdapter extends BaseAdapter{
	
	final ActivitiesIntro activity;
	
	ActivitiesIntroAdapter(ActivitiesIntro activity) {
		this.activity = activity;
	}
	
	/**
	 * Casts the entry at position; the list must be non-null here, because only getCount checks
	 * for a null list.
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
		
		if (convertView == null) {
			
			activity.helper = new ActivitiesIntroHolder(activity);
			convertView = activity.inflater.inflate(R.layout.item_mine_list, null);
			activity.helper.thumbView = (ImageView) convertView.findViewById(R.id.post_thumbnail);
			activity.helper.subtitleText = (TextView) convertView.findViewById(R.id.mine_info_sell);
			activity.helper.dateText = (TextView) convertView.findViewById(R.id.mine_info_time);
			activity.helper.titleText = (TextView) convertView.findViewById(R.id.post_title);
			activity.helper.actionButton = (Button) convertView.findViewById(R.id.mine_shop_purchase);

			// Button visibility is set only when a row is first inflated, so a recycled row keeps
			// the visibility chosen when it was created.
			if (activity.isShow) {
				activity.helper.actionButton.setVisibility(View.VISIBLE);
			} else {
				activity.helper.actionButton.setVisibility(View.GONE);
			}
			
			convertView.setTag(activity.helper);
		} else {
			activity.helper = (ActivitiesIntroHolder) convertView.getTag();
		}
		
		activity.comment = getEntry(position);
		activity.helper.titleText.setText(activity.comment.nickname);
		SpannableString tempText = activity.highlightReplyPrefix(activity.comment.content);
		// Only a non-null highlighted text replaces the subtitle.
		if (tempText != null) {
			activity.helper.subtitleText.setText(tempText);
		}
		ImageLoaderHelper.displayAlt(activity.comment.faceUrl, activity.helper.thumbView);
		String temp = activity.formatTime(activity.comment.commTimeMillis);
		// The activity first formats the comment time as text, then parseAndFormatRelative turns
		// it into a relative label using yesLabel.
		String format = FileUtils2.parseAndFormatRelative(activity.yesLabel, temp);
		activity.helper.dateText.setText(format);
		activity.helper.actionButton.setOnClickListener(activity);
		// Position tags tell the shared click handler which row's button or avatar was tapped.
		activity.helper.actionButton.setTag(Integer.valueOf(position));
		activity.helper.thumbView.setOnClickListener(activity);
		activity.helper.thumbView.setTag(Integer.valueOf(position));
		
		return convertView;
	}

}
