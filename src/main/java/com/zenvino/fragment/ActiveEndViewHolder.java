/*
 * Holds the views of one round row, filled by ActiveEndAdapter when the row is inflated and reused
 * through the row's tag and fragment.panelState.
 */
package com.zenvino.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.view.FixedGridLayout;

/**
 * 推广活动视图持有者。
 */
class ActiveEndViewHolder {
	/** 商品标题 */
	public TextView titleText;
	/** 商品副标题 */
	public TextView subtitleText;
	/**
	 * Shows goods.limitTag; hidden when that is empty.
	 */
	public TextView tagText;
	/** 商品价格 */
	public TextView priceText;
	/**
	 * Shows joinCount through the fragment's progressFormat.
	 */
	public TextView countText;
	/** 状态文字 */
	public TextView statusText;
	/** 讨论按钮 */
	public Button joinButton;
	/** 想要按钮 */
	public Button actionButton;
	/** 图片网格容器 */
	public FixedGridLayout imageGrid;
	/** 项目根布局 */
	RelativeLayout rootLayout;
	/** 价格栏 */
	LinearLayout priceList;
	final ActiveEndFragment fragment;

	ActiveEndViewHolder(ActiveEndFragment fragment) {
		this.fragment = fragment;
	}
}
