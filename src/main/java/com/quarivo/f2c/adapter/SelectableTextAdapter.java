/*
 * Single-choice text list of Reference entries. The row at selectedPosition is drawn with red text
 * and a visible indicator; every other row has grey text and a hidden indicator. setItems redraws,
 * but setSelectedPosition does not, so the caller must trigger a redraw for the new highlight to
 * show.
 */
package com.quarivo.f2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Reference;

@SuppressLint("ResourceAsColor")
public class SelectableTextAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private ItemList items;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	int selectedPosition = -1;

	public SelectableTextAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the position without notifying the list, so visible rows keep their old colours until
	 * the next redraw.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public void setItems(ItemList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Casts the stored element to Reference, which throws ClassCastException for any other type.
	 */
	public Reference getOption(int position) {
		return (Reference) items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SelectableTextHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_selectable_text, parent, false);
			holder = new SelectableTextHolder();
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.indicator = convertView.findViewById(R.id.indicator_selected);
			convertView.setTag(holder);
		} else {
			holder = (SelectableTextHolder) convertView.getTag();
		}
		holder.label.setText(getOption(position).name);
		// Both branches set the colour and the visibility, so a recycled row never keeps the
		// previous row's highlight.
		if (position == selectedPosition) {
			holder.label.setTextColor(Color.parseColor("#ff0000"));
			holder.indicator.setVisibility(View.VISIBLE);
		} else {
			holder.label.setTextColor(Color.parseColor("#404040"));
			// INVISIBLE rather than GONE, so the indicator keeps its space and the row layout does
			// not shift.
			holder.indicator.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
