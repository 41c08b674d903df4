/*
 * Supplies the vote-result list with one full-width image row per item from the activity's
 * voteItems, recycling rows through a holder kept in each view's tag.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quarivo.f2c.mould.types.SortableItem;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

class VoteResultAdapter extends BaseAdapter {

	final VoteResultActivity activity;

	VoteResultAdapter(VoteResultActivity activity) {
		this.activity = activity;
	}

	public SortableItem getVoteItem(int index) {
		// Casts each entry to SortableItem, so voteItems must hold only that type.
		return (SortableItem) activity.voteItems.get(index);
	}

	@Override
	public int getCount() {
		// Before the loader sets voteItems, the list is null and the count is 0.
		return activity.voteItems == null ? 0 : activity.voteItems.size();
	}

	@Override
	public Object getItem(int index) {
		return getVoteItem(index);
	}

	@Override
	public long getItemId(int index) {
		// The position serves as the id, so ids are not stable if the list changes.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;

		VoteResultViewHolder holder;

		// A new row is a bare ImageView that holds its own holder in its tag, and later calls read
		// that tag back.
		if (convertView == null) {
			ImageView imageView = new ImageView(activity.getApplicationContext());
			holder = new VoteResultViewHolder(activity);
			holder.image = imageView;
			imageView.setTag(holder);
			view = imageView;
		} else {
			view = convertView;
			holder = (VoteResultViewHolder) view.getTag();
		}

		AbsListView.LayoutParams params = (AbsListView.LayoutParams) holder.image
				.getLayoutParams();
		// A row that has no params yet gets match-parent by wrap-content, and both sizes are
		// overwritten below.
		if (params == null)
			params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);

		params.width = parent.getWidth();
		// Height is 0.75 of the parent's width, so a 1080-pixel list gives rows 810 pixels high,
		// with truncation toward zero.
		params.height = (int) (params.width * 0.75d);

		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

		holder.image.setLayoutParams(params);

		ImageLoaderHelper.displayImage(getVoteItem(position).imageUrl,
				holder.image);

		// Padding is applied on the left, top and right only, leaving no bottom gap between rows.
		view.setPadding(activity.padding, activity.padding, activity.padding, 0);

		return view;
	}

}
