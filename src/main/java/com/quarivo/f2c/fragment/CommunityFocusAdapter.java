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

/**
 * Adapter over the fragment's items. A null list counts as empty.
 */
class CommunityFocusAdapter extends BaseAdapter {
	final CommunityFocus focus;

	CommunityFocusAdapter(CommunityFocus communityfocus) {
		this.focus = communityfocus;
	}

	@Override
	public int getCount() {
		int i;
		if (focus.items == null)
			i = 0;
		else
			i = focus.items.size();
		return i;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the community.
		return Integer.valueOf(i);
	}

	@Override
	public long getItemId(int i) {
		return (long) i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			// The holder is stored on the fragment and reused as a scratch field, so this is not
			// thread-safe across lists.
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
		Settings settings = (Settings) focus.items.get(i);
		// The concerned label is always hidden in this list.
		focus.holderFactory.concernedLabel.setVisibility(View.GONE);
		ImageLoaderHelper.displayImage(settings.getUrl(),
				focus.holderFactory.image);
		focus.holderFactory.title.setText(settings.getIcon());
		// getDepth fills the topicCount view here, while the click listener sends getWidth as
		// topicCount.
		String s = String.format(focus.resources.getString(R.string.brandatttion),
				settings.getDepth());
		focus.holderFactory.topicCount.setText(s);
		String s2 = String.format(focus.resources.getString(R.string.community_topic_number),
				settings.getWidth());
		focus.holderFactory.usersCount.setText(s2);
		SpannableString spannablestring = focus.formatText(settings
				.getSubtitle());
		TextView textview = focus.holderFactory.description;
		textview.setText(spannablestring);
		return view;
	}
}
