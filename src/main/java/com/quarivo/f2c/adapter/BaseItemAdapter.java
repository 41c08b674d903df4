/*
 * Adapter over a plain list of Post objects. Both the row views and the tap handling come from
 * BrandRingHelper. setItems swaps in a new list and refreshes the view.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarivo.f2c.mould.types.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * List of posts shown as brand ring items; a tap on a row opens the post as the brand ring does.
 */
public class BaseItemAdapter extends BaseAdapter {

	protected final Context context;
	protected List items = new ArrayList();

	public BaseItemAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		// A null list becomes an empty one, so getCount never reads null.
		this.items = items == null ? new ArrayList() : items;
		notifyDataSetChanged();
	}

	public void onItemClick(Post post, View view) {
		BrandRingHelper.handleItemClick(context, post, view);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow a post when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = BrandRingHelper.getRingItemView(context, (Post) items.get(position));
		// When the helper returns no view, an empty View stands in, so the list always receives
		// one.
		return view != null ? view : new View(context);
	}
}
