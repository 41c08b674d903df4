/*
 * List adapter that holds the brand comment fragment's comments and binds each one into a reused
 * row layout. setComments replaces the list and addComments appends, and each refreshes the list
 * view. The fragment's result listener chooses between them. Rows keep a view holder in their tag,
 * and the avatar and cover views get the row's CommentItem as tag, plus the fragment's shared
 * click listener that reads it.
 */
package com.quarivo.f2c.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.CommentItem;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.SimpleGridView;

class CommentAdapter extends BaseAdapter {
	
	/**
	 * Holds whichever row is being bound; it is reassigned on every getView call instead of being
	 * kept per row.
	 */
	private CommentViewHolder holder = null;
	/**
	 * Starts empty, so getCount returns 0 before the first request completes.
	 */
	private ItemList comments = new ItemList();
	final BrandCommentFragment fragment;
	
	CommentAdapter(BrandCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	public CommentItem getCommentAt(int position) {
		return (CommentItem) comments.get(position);
	}
	
	public ItemList getComments() {
		return this.comments;
	}
	
	/**
	 * Stores the caller's list by reference, so the adapter and caller then share one list object.
	 */
	public void setComments(ItemList comments) {
		this.comments = comments;
		this.notifyDataSetChanged();
	}
	
	public void addComments(ItemList comments) {
		// A null batch is ignored, as is any call made while the adapter's own list is null.
		if (this.comments == null || comments == null) {
			return;
		}
		this.comments.addAll(comments);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		Log.i("BrandCommentFragment", "" + comments.size());
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getCommentAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.comment_item, null);

			holder.gridView = (SimpleGridView) convertView.findViewById(R.id.comment_grid);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.comment_avatar);
			holder.coverView = (ImageView) convertView.findViewById(R.id.comment_cover);
			holder.titleView = (TextView) convertView.findViewById(R.id.comment_title);
			holder.dateView = (TextView) convertView.findViewById(R.id.comment_date);
			holder.countView = (TextView) convertView.findViewById(R.id.comment_count);
			holder.priceView = (TextView) convertView.findViewById(R.id.comment_price);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.comment_subtitle);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_star);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		CommentItem item = (CommentItem) comments.get(position);
		
		ImageLoaderHelper.displayAlt(item.faceUrl, holder.avatarView);
		ImageLoaderHelper.displayImage(item.mainSeriesImg, holder.coverView);
		
		// The click listener reads these tags back on tap, so they must be set on every bind,
		// including recycled rows.
		holder.avatarView.setTag(item);
		holder.coverView.setTag(item);
		
		holder.avatarView.setOnClickListener(fragment.clickListener);
		holder.coverView.setOnClickListener(fragment.clickListener);

		holder.titleView.setText(item.name);
		holder.dateView.setText(FileUtils2.parseAndFormatRelative("mm", item.createTime));
		holder.countView.setText(item.count);
		holder.priceView.setText(item.price);
		
		if (item.subtitle != null) {
			holder.subtitleView.setText(item.subtitle);
		}
		holder.ratingBar.setRating(item.star);
		
		// Rows without images hide the grid, so a recycled row does not keep showing another
		// comment's pictures.
		if (item.commentImgs != null) {
			holder.gridView.setUrls(item.commentImgs);
			holder.gridView.load();
			holder.gridView.setVisibility(View.VISIBLE);
		} else {
			holder.gridView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
