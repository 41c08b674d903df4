/*
 * Binds a gift card from a card number and password that the user enters. The same watcher and the
 * same focus listener are attached to both fields. The button's GiftCardSubmitClickListener and
 * the other helper classes take this activity. submitBinding sends ApiRequests.bindGiftCard with
 * the stored user id and hands the reply to a GiftCardBindCallback. A touch that no child view
 * consumes hides the keyboard.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

public class BindingGiftCardActivity extends Activity {
	private Intent intent;
	private Bundle extras;
	/**
	 * Read from the "FLAG" extra in onCreate. The intent must carry extras, because getBoolean is
	 * called on them directly.
	 */
	boolean hasFlag;
	int unusedCounter;
	Handler handler;
	LoadingDialog loadingDialog;
	private Resources resources;
	private final int stateNone = 0;
	private final int stateLoading = 1;
	private final int stateSuccess = 2;
	private final int stateFailed = 3;
	/**
	 * Built when the activity is constructed and attached to the views in initViews.
	 */
	private android.view.View.OnClickListener submitClickListener = new GiftCardSubmitClickListener(this);
	/**
	 * One watcher is shared by both fields, so it sees edits to either one.
	 */
	TextWatcher inputWatcher = new GiftCardInputWatcher(this);
	EditText cardNumberInput;
	EditText passwordInput;
	TextView submitButton;
	@Deprecated
	private View.OnFocusChangeListener focusListener = new GiftCardFocusListener(this);

	private void initViews() {
		initTitleBar();
		submitButton = (TextView)findViewById(R.id.giftcardbind);
		cardNumberInput = (EditText)findViewById(R.id.giftcard_num);
		passwordInput = (EditText)findViewById(R.id.giftcard_pd);
		submitButton.setOnClickListener(submitClickListener);
		cardNumberInput.addTextChangedListener(inputWatcher);
		passwordInput.addTextChangedListener(inputWatcher);
		cardNumberInput.setOnFocusChangeListener(focusListener);
		passwordInput.setOnFocusChangeListener(focusListener);
	}

	private void initTitleBar() {
		((TitleBar)findViewById(R.id.rl_title)).setTitle(R.string.bindingcard).setBackVisible(false).setOnActionListener(new BindingGiftCardTitleBarListener(this));
	}

	final void submitBinding() {
		String cardNumber = cardNumberInput.getText().toString();
		String password = passwordInput.getText().toString();
		// Concatenating with "" turns the stored user id into the string form that the request
		// takes.
		String userId = "" + PreferenceStore.getUserId();
		ApiRequests.bindGiftCard(this, userId, cardNumber, password, new GiftCardBindCallback(this));
	}

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygiftcardbind);
		intent = getIntent();
		extras = intent.getExtras();
		hasFlag = extras.getBoolean("FLAG");
		resources = getResources();
		// The dialog is prepared before the listeners are attached, so any of them can show it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(resources.getString(R.string.isbinding));
		initViews();
		handler = new BindingGiftCardHandler(this);

	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// "input_method" is the platform's input method service name. The submit button's window
		// token identifies the window whose keyboard is hidden. Default touch handling still
		// follows.
		InputMethodManager inputManager = (InputMethodManager)getSystemService("input_method");
		inputManager.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
		return super.onTouchEvent(event);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "BindingGiftCard");
		AnalyticsHelper.shutdown(this);
	}


	@Override
	public void onResume()
	{
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "BindingGiftCard");
		AnalyticsHelper.initialize(this);
	}
}
