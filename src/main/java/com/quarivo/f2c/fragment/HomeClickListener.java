/*
 * Click listener for MyhomeFragment that keeps a reference to the fragment but ignores every
 * click.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

/**
 * 个人主页点击事件
 * @ClassName HomeClickListener
 */
class HomeClickListener implements View.OnClickListener {

	final MyhomeFragment owner;
	
	HomeClickListener(MyhomeFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onClick(View view) {
		// 不处理点击
	}
}
