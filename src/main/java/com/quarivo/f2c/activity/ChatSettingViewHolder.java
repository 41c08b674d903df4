/*
 * Caches the icon, label and remove-flag views of one grid cell; ChatSettingAdapter stores it as
 * the cell's tag to avoid repeated findViewById calls.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ChatSettingViewHolder {
	public ImageView imageView;
	public TextView textView;
	public ImageView flagView;
	final ChatSettingAdapter adapter;

	ChatSettingViewHolder(ChatSettingAdapter adapter) {
		this.adapter = adapter;
	}
}
