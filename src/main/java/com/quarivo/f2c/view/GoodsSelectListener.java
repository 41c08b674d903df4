package com.quarivo.f2c.view;

import android.view.View;

import com.quarivo.f2c.mould.types.Placeholder;

/**
 * Attribute selection callbacks that hand over the chosen goods item.
 */
public interface GoodsSelectListener {

	public void onPosition(int pos);

	public void onItemSelected(Placeholder data, View view);
}
