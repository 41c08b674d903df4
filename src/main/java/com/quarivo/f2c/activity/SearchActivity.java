/*
 * Search screen. onCreate binds the title bar and the input field, asks the server for hot words
 * with SearchHintCallback, and attaches a RequestTask to the search result area. searchKeyword
 * sends a query whose reply goes to SearchResultCallback. Any touch-down anywhere first hides the
 * soft keyboard.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.TitleBar;

public class SearchActivity extends FragmentActivity {

	EditText searchInput;
	RequestTask searchHelper = null;

	/**
	 * Static, so its value is shared by every instance of this screen and outlives any one of
	 * them.
	 */
	static String searchHint;

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setContentVisible(false);
		SearchActivityListener action = new SearchActivityListener(
				this);
		titleBar.setOnActionListener(action);
	}

	private void initSearchHelper() {
		// Must run in onCreate, because onResume calls setPanelVisible on this object.
		this.searchHelper = new RequestTask(null);
		View searchAreaView = findViewById(R.id.v_search_result);
		this.searchHelper.init(this, searchAreaView);
	}

	private void initViews() {
		searchInput = (EditText) findViewById(R.id.search_input);
		loadHotWords();
	}

	public void searchKeyword(String query) {
		ApiRequests.search(this, query,
				new SearchResultCallback(this));
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN hides the keyboard. The event is still passed on, so taps reach their
		// views as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			KeyboardUtils.hideKeyboard(getCurrentFocus());
		}
		return super.dispatchTouchEvent(ev);
	}

	public void loadHotWords() {
		ApiRequests.getHotWords(this,
				new SearchHintCallback(this));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initTitleBar();
		initViews();
		initSearchHelper();
	}

	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "Search");
		AnalyticsHelper.shutdown(this);
	}

	public void onResume() {
		super.onResume();
		this.searchHelper.setPanelVisible(true);
		AnalyticsHelper.pageStart(this, "Search");
		AnalyticsHelper.initialize(this);
	}

}
