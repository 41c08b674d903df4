package com.quarivo.f2c.widget;

/**
 * Callbacks of a RefreshListView: a pull down past the header's threshold refreshes, the footer
 * loads the next page.
 */
public interface RefreshListener {
	public void onRefresh();

	public void onLoadMore();
}
