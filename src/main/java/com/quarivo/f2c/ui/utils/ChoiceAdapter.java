/*
 * Feeds a list of radio-button rows, one per label in items, each checked according to
 * checkedStates at the same position. Checking a row reports its position to the callback through
 * ChoiceCheckListener. Views are recycled through ChoiceViewHolder, so every getView call rebinds
 * the state and attaches a fresh listener.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.quarivo.f2c.R;

class ChoiceAdapter extends BaseAdapter {

	final String[] items;
	final Context context;
	/**
	 * Must be at least as long as items, since getView indexes both arrays by the same position.
	 */
	final boolean[] checkedStates;
	final IndexCallback callback;

	ChoiceAdapter(final String[] items, final Context context,
			final boolean[] checkedStates, final IndexCallback callback) {
		this.items = items;
		this.context = context;
		this.checkedStates = checkedStates;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, boxed, not the label.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChoiceViewHolder holder = null;

		if (convertView == null) {
			holder = new ChoiceViewHolder();
			// Inflated with a null parent, so the row root's layout attributes that need a parent
			// are not applied.
			convertView = LayoutInflater.from(context.getApplicationContext())
					.inflate(R.layout.choice_list_view_item, null);

			holder.radioButton = (RadioButton) convertView
					.findViewById(R.id.rb_item);

			convertView.setTag(holder);
		} else {
			holder = (ChoiceViewHolder) convertView.getTag();
		}

		final String item = items[position];

		// The old listener is removed before state is set, so recycled rows do not report the old position.
		holder.radioButton.setOnCheckedChangeListener(null);
		holder.radioButton.setChecked(checkedStates[position]);
		holder.radioButton.setText(item);

		final CompoundButton.OnCheckedChangeListener listener = new ChoiceCheckListener(this,
				position);

		holder.radioButton.setOnCheckedChangeListener(listener);

		return convertView;
	}
}
