/*
 * Shows a list of comment entries, each stored as a com.quarivo.f2c.mould.types.Contact. Each row
 * has a title, a date and an icon taken from the entry's info object, and content rendered through
 * ExpressionUtil. Each row's views are looked up once, kept in an ItemHolder in the row tag, and
 * reused when the list recycles the row. The backing list is replaced only through setItems.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.types.Contact;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.List;

/**
 * List of Contact comments: title, info.date, content, and an icon from info.imageUrl.
 */
public class CommentDetailAdapter extends BaseAdapter{

	private List items;

	private LayoutInflater inflater;

	/**
	 * Shared holder field. It is valid only during the current getView call.
	 */
	private ItemHolder holder;
	
	private Context context;
	
	public CommentDetailAdapter(Context context, List items) {

		inflater = LayoutInflater.from(context);

		this.items = items;
		
		this.context = context;
	}

	/**
	 * Sends no notifyDataSetChanged, so callers must refresh after swapping the list.
	 */
	public void setItems(List items) {

		this.items = items;
	}

	@Override
	public int getCount() {
		// Expects a non-null list, because its size is read unguarded.
		return this.items.size();
	}

	/**
	 * Returns the position rather than the entry, so callers read the comment from the list they
	 * passed in.
	 */
	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new ItemHolder(this);
			convertView = inflater.inflate(R.layout.comment_detail_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.comment_title);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.comment_date);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.comment_detail);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.activity_temple_commment_ItemImage);

			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// Each field re-reads items.get(position) and casts it, so every element must be a mould
		// Contact. Its info must be non-null because date and imageUrl are read without a check.
		holder.titleView.setText(((Contact) items.get(position)).title);
		holder.subtitleView
				.setText(((Contact) items.get(position)).info.date);
		// The content goes through ExpressionUtil.createExpressionText with the adapter's context
		// rather than being set as plain text.
		holder.detailView.setText(ExpressionUtil.createExpressionText(context, ((Contact) items.get(position)).content));
		ImageLoaderHelper.displayAlt(((Contact) items.get(position)).info.imageUrl,
				holder.iconView);

		return convertView;
	}
}
