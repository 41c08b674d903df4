/*
 * Holds the name, detail and avatar views of one row, filled and reused by WantPersonListAdapter.
 */
package com.zenvino.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 想要此商品的人项目持有者。
 */
class WantPersonViewHolder {
	TextView nameText;
	TextView detailText;
	ImageView avatar;
	final WantPersonFragment fragment;

	WantPersonViewHolder(WantPersonFragment fragment) {
		this.fragment = fragment;
	}
}
