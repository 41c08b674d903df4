/*
 * Lets the user enter a coupon number and bind it to their account. onClick rejects empty input
 * with a toast. Otherwise it hides the keyboard, sends ApiRequests.bindCoupon with the stored user
 * id, and shows the loading dialog. The reply goes to a CouponBindCallback, and onCreate also
 * builds a BindingResultHandler around the activity. Resuming clears the image loader's disk cache
 * and pausing clears its memory cache, alongside analytics page tracking.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.quarivo.f2c.widget.ToastUtils;

public class BindingCouponActivity extends Activity implements View.OnClickListener {
	private EditText couponInput;
	Handler handler;
	LoadingDialog loadingDialog;
	/**
	 * Five distinct status values, numbered 0 to 4.
	 */
	private final int stateNone = 0;
	private final int stateLoading = 1;
	private final int stateSuccess = 2;
	private final int stateFailed = 3;
	private final int stateExpired = 4;
	private TextView submitButton;

	public BindingCouponActivity()
	{
	}

	private void initTitleBar()
	{
		((TitleBar)findViewById(R.id.rl_title)).setTitle(R.string.bindingcoupon).setBackVisible(false).setOnActionListener(new BindingDialogListener(this));
	}
	
	private void initViews() {
		initTitleBar();
		submitButton = (TextView)findViewById(R.id.giftcardbind);
		couponInput = (EditText)findViewById(R.id.giftcard_num);
		submitButton.setOnClickListener(this);
	}

	private void submitCoupon()
	{
		String couponNumber = couponInput.getText().toString();
		// The numeric user id is turned into the string form that the request takes.
		String userId = (new StringBuilder()).append(PreferenceStore.getUserId()).toString();
		ApiRequests.bindCoupon(this, userId, couponNumber, new CouponBindCallback(this));
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.giftcardbind: 
			String couponNumber = couponInput.getText().toString();
			// The empty check runs on the raw text, so input made only of spaces still passes and
			// is submitted.
			if(TextUtils.isEmpty(couponNumber))
				ToastUtils.show(this, R.string.login_mobile_input_style);
			else
			{
				// "input_method" is the platform's input method service name. The keyboard is
				// hidden before the request goes out.
				InputMethodManager inputManager = (InputMethodManager)getSystemService("input_method");
				inputManager.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
				submitCoupon();
				// loadingDialog is created in onCreate after initViews, so this relies on onCreate
				// having finished before any click arrives.
				loadingDialog.show();
			}
			break;
		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycouponbind);
		initViews();
		// The dialog is built once and shown on each submit.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.isbinding));
		handler = new BindingResultHandler(this);
	}


	@Override
	public void onPause()
	{
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "BindingCouponActivity");
		AnalyticsHelper.shutdown(this);
	}


	@Override
	public void onResume()
	{
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "BindingCouponActivity");
		AnalyticsHelper.initialize(this);
	}

}
