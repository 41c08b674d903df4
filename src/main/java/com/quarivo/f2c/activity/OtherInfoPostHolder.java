/*
 * Caches the views of one post row so OtherInfoAdapter can rebind a recycled row directly. The
 * adapter fills these fields once, when it inflates the row.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.view.AudioButton;
import com.quarivo.f2c.view.CollapsibleTextView;
import com.quarivo.f2c.view.SimpleGridView;

/**
 * 帖子项持有者
 *
 */
class OtherInfoPostHolder {

	final OtherInfopage page;

	OtherInfoPostHolder(OtherInfopage page) {
		this.page = page;
	}

	// 内容、姓名、浏览数、时间
	CollapsibleTextView contentView;
	TextView nameView, summaryView, timeView;

	// 图片区
	SimpleGridView imageGrid;
	// 商品区
	RelativeLayout productLayout;

	/**
	 * The audio control is made visible only when the post has a non-empty audio URL.
	 */
	AudioButton audioButton;
	// 商品区内元素
	ImageView productImage;
	TextView originalPrice, productPrice, productTitle;

}
