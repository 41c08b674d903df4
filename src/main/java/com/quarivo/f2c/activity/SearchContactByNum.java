/*
 * Lets the user look up a contact by phone number. The keyboard's search action is handled by
 * ContactNumEditorActionListener and the title bar's search action by
 * SearchContactByNumDialogListener. onSearchClicked checks that the field is not empty and that a
 * network type is known. searchContact then shows a loading dialog and calls
 * ServiceApi.requestPhoneCode with SearchContactByNumCallback. Touch-downs anywhere hide the
 * keyboard.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quarivo.f2c.BaseNetworkActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ServiceApi;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

public class SearchContactByNum extends BaseNetworkActivity implements
		View.OnClickListener {

	private EditText phoneInput;
	LoadingDialog loadingDialog;

	private void searchContact(String phone) {
		// A new request starts only when no dialog exists or the last one is no longer showing, so
		// taps during a running lookup are ignored. Each lookup gets a fresh dialog.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			String message = getResources().getString(
					R.string.contact_fetching_list);
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(message);
			loadingDialog.show();
			ServiceApi.requestPhoneCode(this, phone,
					new SearchContactByNumCallback(this));
		}
	}

	private void initViews() {
		// setContentView is called here rather than in onCreate, so it has to come before any
		// findViewById in this method.
		setContentView(R.layout.contact_search_by_num);

		initTitleBar();

		phoneInput = (EditText) findViewById(R.id.search_contact_phone);
		phoneInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// A plain text keyboard is used, so the field accepts letters as well as digits.
		phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
		phoneInput
				.setOnEditorActionListener(new ContactNumEditorActionListener(this));
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleResource(R.string.contact_search_title)
				.setContentVisible(false)
				.addAction(new TitleBarAction(1, 0, R.drawable.search))
				.setOnActionListener(new SearchContactByNumDialogListener(this));
	}
	
	@Override
	protected void onConnected() {}

	void onSearchClicked() {
		// The text is trimmed, so a field holding only spaces counts as empty and shows the
		// empty-input toast.
		String phone = phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToastById(this, R.string.error_input_empty);

		} else if (TextUtils.isEmpty(this.networkType)) {
			ToastUtils.showToastById(this, R.string.load_timeout_desc);
		} else {
			searchContact(phone);
		}
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			KeyboardUtils.hideKeyboard(getCurrentFocus());
		}
		return super.dispatchTouchEvent(ev);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "SearchContact");
		AnalyticsHelper.shutdown(this);
	}

	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "SearchContact");
		AnalyticsHelper.initialize(this);
	}

}
