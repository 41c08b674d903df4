package com.quarivo.f2c.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.types.Settings;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * This adapter binds group data with group list view
 * 
 */
class CommunityThreadListAdapter extends BaseAdapter {

	final CommunityFragment fragment;

	private LayoutInflater inflater;

	/**
	 * Creates the {@link LayoutInflater} from the fragment's activity
	 * 
	 * @param context
	 *            not used
	 *
	 */
	public CommunityThreadListAdapter(CommunityFragment fragment,
			Context context) {
		this.fragment = fragment;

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
		if (fragment.notAttGroupData != null && position >= 0
				&& position < fragment.notAttGroupData.size())
			sets = (Settings) fragment.notAttGroupData.get(position);

		return sets;
	}

	/**
	 * This method returns the list count
	 */
	@Override
	public int getCount() {
		// No data loaded yet counts as an empty list.
		return fragment.notAttGroupData == null ? 0
				: fragment.notAttGroupData.size();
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
		// Every row reports the same id, 0.
		return 0;
	}

	/**
	 * This method returns the convert view's UI holder
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no data the recycled or null view is returned unchanged.
		if (fragment.notAttGroupData != null) {
			// New rows get a holder caching their child views; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				fragment.pendingRefresher = new CommunityThreadItemHolder(
						fragment);

				convertView = inflater.inflate(R.layout.thread_item, null);
				fragment.pendingRefresher.avatarView = ((ImageView) convertView
						.findViewById(R.id.img_portrait));
				fragment.pendingRefresher.titleView = ((TextView) convertView
						.findViewById(R.id.post_user));
				fragment.pendingRefresher.countView = ((TextView) convertView
						.findViewById(R.id.thread_reply_count));
				fragment.pendingRefresher.dateView = ((TextView) convertView
						.findViewById(R.id.thread_date));
				fragment.pendingRefresher.contentView = ((TextView) convertView
						.findViewById(R.id.post_content));
				fragment.pendingRefresher.likeView = ((TextView) convertView
						.findViewById(R.id.thread_like));
				fragment.pendingRefresher.likeView.setTag(R.id.thread_like,
						fragment.pendingRefresher.likeView.getBackground());

				convertView.setTag(fragment.pendingRefresher);
			} else
				fragment.pendingRefresher = (CommunityThreadItemHolder) convertView
						.getTag();

			// Reads the list directly, so the position must be within notAttGroupData.
			Settings sets = (Settings) fragment.notAttGroupData.get(position);
			// The like style is only applied for an unliked group with a logged-in user id;
			// otherwise the row gets back the background its view was inflated with.
			if (!sets.isEnabled()
					&& PreferenceStore.getUserId() > 0) {
				fragment.pendingRefresher.likeView
						.setBackgroundResource(R.drawable.guest_btn_like_style);
			} else {
				fragment.pendingRefresher.likeView
						.setBackgroundDrawable((Drawable) fragment.pendingRefresher.likeView
								.getTag(R.id.thread_like));
			}
			fragment.displayImageDefault(sets.getUrl(),
					fragment.pendingRefresher.avatarView);
			fragment.pendingRefresher.titleView.setText(sets.getIcon());
			String info = fragment.resources
					.getString(R.string.community_reply_count);
			info = String.format(info, sets.getWidth());
			fragment.pendingRefresher.countView.setText(info);
			String date = fragment.resources
					.getString(R.string.community_date_format);
			date = String.format(date, sets.getHeight());
			fragment.pendingRefresher.dateView.setText(date);
			fragment.pendingRefresher.contentView.setText(sets.getSubtitle());
			// This second call overwrites the plain content with one where expression codes are
			// rendered.
			fragment.pendingRefresher.contentView.setText(ExpressionUtil
					.createExpressionText(fragment.activity, sets.getSubtitle()));
			// The row index is stored on the like button so its click listener can find the group.
			fragment.pendingRefresher.likeView.setTag(position);
			fragment.pendingRefresher.likeView
					.setOnClickListener(fragment.clickListener);
		}
		return convertView;
	}
}
