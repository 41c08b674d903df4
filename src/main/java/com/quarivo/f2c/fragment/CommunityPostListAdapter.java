package com.quarivo.f2c.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.types.Settings;

/**
 * This adapter binds group data with group list view
 * 
 */
class CommunityPostListAdapter extends BaseAdapter {

	final CommunityFragment fragment;

	private LayoutInflater inflater;

	/**
	 * Creates the {@link LayoutInflater} from the fragment's activity
	 * 
	 * @param context
	 *            not used
	 *
	 */
	public CommunityPostListAdapter(CommunityFragment fragment, Context context) {
		this.fragment = fragment;

		// The inflater comes from the fragment's activity; the context argument is ignored.
		inflater = LayoutInflater.from(fragment.getActivity());
	}

	/**
	 * Get data with list position
	 * 
	 * @param position
	 *            position param
	 * 
	 * @return obtained data, or null when the position is out of range
	 */
	public Settings getItemAt(int position) {
		Settings sets = null;

		// Out-of-range or negative positions, or no data yet, give null instead of throwing.
		if (fragment.attGroupData != null && position >= 0
				&& position < fragment.attGroupData.size())
			sets = (Settings) fragment.attGroupData.get(position);

		return sets;
	}

	/**
	 * This method returns the list count
	 */
	@Override
	public int getCount() {
		// No data loaded yet counts as an empty list.
		return fragment.attGroupData == null ? 0 : fragment.attGroupData.size();
	}

	/**
	 * This method returns the binding data
	 */
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * This method returns the item id
	 */
	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	/**
	 * This method returns the convert view's UI holder
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no data the recycled or null view is returned unchanged.
		if (fragment.attGroupData != null) {
			// New rows get a holder caching their child views; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				fragment.pendingLoader = new CommunityPostItemHolder(fragment);

				convertView = inflater.inflate(R.layout.post_retreat_item, null);
				fragment.pendingLoader.avatarView = ((ImageView) convertView
						.findViewById(R.id.img_portrait));
				fragment.pendingLoader.nameView = ((TextView) convertView
						.findViewById(R.id.post_user));
				fragment.pendingLoader.timeView = ((TextView) convertView
						.findViewById(R.id.post_time));
				fragment.pendingLoader.contentView = ((TextView) convertView
						.findViewById(R.id.post_content));

				convertView.setTag(fragment.pendingLoader);
			} else
				fragment.pendingLoader = (CommunityPostItemHolder) convertView
						.getTag();

			// Reads the list directly, so the position must be within attGroupData.
			Settings sets = (Settings) fragment.attGroupData.get(position);
			fragment.displayImageDefault(sets.getUrl(),
					fragment.pendingLoader.avatarView);
			fragment.pendingLoader.nameView.setText(sets.getIcon());
			// This second call overwrites the plain name with one where expression codes are
			// rendered.
			fragment.pendingLoader.nameView.setText(ExpressionUtil
					.createExpressionText(fragment.activity, sets.getIcon()));
			String time = fragment.activity
					.getString(R.string.conatcts_post_time);
			// The time is inserted as a string into the localized post-time format.
			time = String.format(time, String.valueOf(sets.getHeight()));
			fragment.pendingLoader.timeView.setText(time);
			fragment.pendingLoader.contentView.setText(ExpressionUtil
					.createExpressionText(fragment.activity, sets.getSubtitle()));
		}
		return convertView;
	}

}
