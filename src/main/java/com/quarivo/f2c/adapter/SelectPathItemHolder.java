/*
 * Caches a selectable path cell's image and checkbox views.
 */
package com.quarivo.f2c.adapter;

import android.widget.CheckBox;

import com.quarivo.f2c.mould.types.MyImageView;

public class SelectPathItemHolder {
	public MyImageView image;
	public CheckBox checkBox;
}
