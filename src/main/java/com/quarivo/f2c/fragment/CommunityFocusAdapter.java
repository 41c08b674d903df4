/*
 * Lists communities from CommunityFocus.items, counting 0 while items is null. getItem returns the
 * boxed position, not the community. Each row is bound through a holder kept in the shared
 * focus.holderFactory field. New rows create and tag that holder, and recycled rows read it back
 * from the tag.
 */
package com.quarivo.f2c.fragment;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Settings;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

class CommunityFocusAdapter extends BaseAdapter {
	final CommunityFocus focus;

	CommunityFocusAdapter(CommunityFocus communityfocus) {
		this.focus = communityfocus;
	}

	@Override
	public int getCount() {
		int count;
		if (focus.items == null)
			count = 0;
		else
			count = focus.items.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			focus.holderFactory = new CommunityFocusViewHolder(focus);
			view = focus.inflater.inflate(R.layout.community_notattlist_item, null);
			focus.holderFactory.image = (ImageView) view.findViewById(R.id.img);
			focus.holderFactory.title = (TextView) view.findViewById(R.id.communityName);
			focus.holderFactory.topicCount = (TextView) view.findViewById(R.id.concernedNum);
			focus.holderFactory.usersCount = (TextView) view.findViewById(R.id.topicNum);
			focus.holderFactory.description = (TextView) view.findViewById(R.id.communityDescription);
			focus.holderFactory.concernedLabel = (TextView) view.findViewById(R.id.btn_concern);
			view.setTag(focus.holderFactory);
		} else {
			focus.holderFactory = (CommunityFocusViewHolder) view.getTag();
		}
		// Settings getters feed the row: getIcon gives the name and getUrl the image. getDepth
		// goes into the attention text in the topicCount view, and getWidth into the topic text in
		// the usersCount view. getSubtitle becomes the description after focus.formatText.
		Settings settings = (Settings) focus.items.get(position);
		// The concern button is hidden on every row.
		focus.holderFactory.concernedLabel.setVisibility(View.GONE);
		ImageLoaderHelper.displayImage(settings.getUrl(),
				focus.holderFactory.image);
		focus.holderFactory.title.setText(settings.getIcon());
		// String.format inserts the count into the resource pattern; a placeholder that does not
		// fit the value's type throws IllegalFormatException.
		String attentionText = String.format(focus.resources.getString(R.string.brandatttion),
				settings.getDepth());
		focus.holderFactory.topicCount.setText(attentionText);
		String topicCountText = String.format(focus.resources.getString(R.string.community_topic_number),
				settings.getWidth());
		focus.holderFactory.usersCount.setText(topicCountText);
		SpannableString spannablestring = focus.formatText(settings
				.getSubtitle());
		TextView textview = focus.holderFactory.description;
		textview.setText(spannablestring);
		return view;
	}
}
