/*
 * Callbacks for a position index and for a selected Template with its view.
 */
package com.quarivo.f2c.view;

import android.view.View;

import com.quarivo.f2c.mould.types.Template;

public interface OnAttrListener {

	public void onPosition(int index);

	public void onItemSelected(Template template, View view);
}
