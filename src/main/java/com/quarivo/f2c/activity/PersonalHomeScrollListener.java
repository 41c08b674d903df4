/*
 * Scrolls the page's list to a reported data position, adding the list's header rows to get the
 * list position.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnCollapseListener;

/**
 * 将列表滚动到指定项
 *
 */
class PersonalHomeScrollListener implements OnCollapseListener {

	final PersonalHomePage page;

	PersonalHomeScrollListener(PersonalHomePage page) {
		this.page = page;
	}

	@Override
	public void onPosition(int position) {
		if (page.listView != null) {
			// With one header view, position 5 becomes list index 6.
			int index = position + page.listView.getHeaderViewsCount();
			if (index >= 0) {
				page.listView.setSelection(index);
			}
		}
	}

}
