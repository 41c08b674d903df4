/*
 * Swaps between the title bar and a search layout and keeps the keyboard in step. Opening shows
 * and focuses the search field and raises the keyboard, and closing hides the keyboard. init must
 * run before setOpen, because setOpen uses the searchLayout and searchEdit that init assigns.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.TitleBar;

/**
 * The search box of the category page: while open it stands in place of the title bar.
 */
public class CategorySearchView {
	private TitleBar titleBar;
	private View searchLayout;
	public EditText searchEdit;
	/**
	 * Mirrors the last setOpen value and starts closed.
	 */
	private boolean open = false;

	public CategorySearchView(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	public void init(Activity activity, View searchLayout) {
		this.searchLayout = searchLayout;
		searchEdit = (EditText) searchLayout.findViewById(R.id.search_edit);
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
		searchLayout.setVisibility(open ? View.VISIBLE : View.GONE);
		titleBar.setVisibility(open ? View.GONE : View.VISIBLE);
		if (open) {
			searchEdit.requestFocus();
			KeyboardUtils.showKeyboard(searchEdit);
		} else {
			KeyboardUtils.hideKeyboard(searchEdit);
		}
	}
}
