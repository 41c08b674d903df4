/*
 * Drives a search box with a suggestion list and a hot-word panel: init binds the views, wires the
 * listener classes and loads the show and hide animations, and must run before any other method.
 * Typing goes through onQueryChanged, which serves suggestions from an in-memory cache keyed by
 * query text or asks the server, whose reply callbacks cache and show them. The type and typeValue
 * fields decide what a search opens; the listener classes read them and the reply callbacks set
 * them.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class RequestTask {

	/**
	 * Suggestion arrays keyed by the exact query text; filled only through cacheItems.
	 */
	private Map cache = new HashMap();
	/** Result of the last keyword check: 1 accepted, 2 refused with returnMessage. */
	int returnCode;
	String returnMessage;
	private View panelView;
	ListView listView;
	public EditText searchEdit;
	private ImageView clearButton;

	ArrayAdapter adapter;
	/**
	 * 1 means a keyword search; 2 means typeValue holds an id to open directly.
	 */
	int type = 1;
	String typeValue = null;
	private Animation showAnim;
	private Animation hideAnim;
	Context context;
	private TitleBar titleBar;

	public RequestTask(TitleBar titleBar) {
		this.titleBar = titleBar;
	}
	private void initAnimations(Context context) {
		showAnim = AnimationUtils.loadAnimation(context, R.anim.search_suggest_in);
		hideAnim = AnimationUtils.loadAnimation(context, R.anim.search_suggest_out);
		showAnim.setAnimationListener(new SearchSuggestInAnimationListener(this));
		hideAnim.setAnimationListener(new SearchSuggestOutAnimationListener(this));
	}
	private void initViews(View view) {
		SearchSuggestTextWatcher textWatcher = new SearchSuggestTextWatcher(this);
		clearButton = (ImageView) view.findViewById(R.id.clear_btn);
		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setOnEditorActionListener(new SearchSuggestEditorActionListener(this));
		searchEdit.setOnFocusChangeListener(new SearchSuggestFocusListener(this));
		clearButton.setOnClickListener(new SearchSuggestClickListener(this));
	}
	private String[] getCachedItems(String refText) {
		if (cache.containsKey(refText)) {
			return (String[]) cache.get(refText);
		}
		return null;
	}
	public void setListVisibility(int visibility) {
		// Skipped when the list is missing or already in the wanted state, so the animation never
		// replays.
		if (listView != null && listView.getVisibility() != visibility) {
			if (visibility == View.VISIBLE) {
				// The box takes no input while the list slides in; the show animation's end
				// listener turns text input back on and opens the keyboard.
				searchEdit.setInputType(InputType.TYPE_NULL);
				listView.startAnimation(showAnim);
			} else {
				listView.startAnimation(hideAnim);
			}
			listView.setVisibility(visibility);
		}
	}
	public void setType(int type, String typeValue) {
		this.type = type;
		this.typeValue = typeValue;
	}
	public void init(Context context, View view) {
		listView = (ListView) view.findViewById(R.id.list_view_layout);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(new SearchSuggestItemClickListener(this));
		panelView = view.findViewById(R.id.hot_word_panel);
		initViews(view);
		listView.setOnTouchListener(new SearchSuggestTouchListener(this));
		initAnimations(context);
		this.context = context;
	}
	public void showItems(String refText, String[] items) {
		// A new adapter replaces the old one on every call; item clicks read from whichever
		// adapter is current.
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
	}
	public void setPanelVisible(boolean visible) {
		if (visible) {
			panelView.setVisibility(View.VISIBLE);
			setListVisibility(View.VISIBLE);
		} else {
			panelView.setVisibility(View.GONE);
			setListVisibility(View.GONE);
		}
		if (titleBar != null) {
			// Title-bar content is hidden while the panel shows and comes back when it hides.
			titleBar.setContentVisible(!visible);
		}
	}
	public boolean isPanelShown() {
		return panelView.isShown();
	}
	public boolean onQueryChanged(String text) {
		// Empty text clears the filter and shows an empty list without any request.
		if (TextUtils.isEmpty(text)) {
			listView.clearTextFilter();
			showItems(text, new String[0]);
		} else {
			String[] items = getCachedItems(text);
			// A cached empty array counts as a miss, e.g. a query cached with no items asks the
			// server again.
			if (items == null || items.length <= 0) {
				requestSuggest(text);
			} else {
				showItems(text, items);
			}
		}
		return true;
	}
	public void requestSuggest(String refText) {
		ApiRequests.searchKeyword(context, refText, new ReturnCodeCallback(this, refText));
	}
	public void cacheItems(String key, String[] items) {
		cache.put(key, items);
	}
	public void requestResult(String text) {
		ApiRequests.searchKeyword(context, text, new SearchSuggestResultCallback(this, text));
	}
	public void requestItems(String text) {
		// Asks for a page of ten suggestions; the reply callback caches them under the text it
		// returns and shows them.
		ApiRequests.searchKeywordPage(context, text, 10, new SearchSuggestListCallback(this));
	}
}
