package com.quarivo.f2c.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarivo.f2c.activity.ConfirmOrderController;

/**
 * Rows of the confirm order list; the controller holds the items and builds their views, and
 * refreshes the list through this adapter.
 */
public class ConfirmOrderAdapter extends BaseAdapter {

	private final ConfirmOrderController controller;

	public ConfirmOrderAdapter(ConfirmOrderController controller) {
		this.controller = controller;
		controller.setAdapter(this);
	}

	@Override
	public int getCount() {
		return controller.getItems() == null ? 0 : controller.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return controller.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return controller.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return controller.getView(position, convertView, parent);
	}
}
