/*
 * Page callback where only closing matters: onClose finishes the page, and select and change
 * events are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * 个人主页视图回调
 *
 */
class PersonalHomeViewCallback implements OnSelectListener {

	final PersonalHomePage page;

	PersonalHomeViewCallback(PersonalHomePage page) {
		this.page = page;
	}

	@Override
	public void onSelect(int position) {
	}

	@Override
	public void onChange(int position) {
	}

	@Override
	public void onClose() {
		// 关闭页面
		page.finish();
	}

}
