/*
 * Shows a contact's details that arrive as intent extras (name, info text and avatar) above an
 * input field whose hint depends on the ISADD extra. onCreate builds the loading dialog and then
 * runs initData, which sets up the title bar, reads the extras, fills the views and attaches
 * listeners to the input field and to the clearSearchImg icon. Enter-key and text-change handling
 * go to separate listener classes that receive this activity. Every touch-down hides the soft
 * keyboard. onPause and onResume bracket an analytics page session named ContactsAddUser.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

public class ContactsAddUserDetail extends Activity implements
		View.OnClickListener {
	// detail info from last page
	private Intent intent;
	private Bundle extras;
	
	String isAdd;
	String name;
	String uid;
	String mobile;
	private Resources resources;
	
	EditText inputEdit;
	ImageView avatarView;
	
	
	LoadingDialog loadingDialog;
	
	
	/**
	 * Must run after setContentView, because every findViewById here needs the inflated layout.
	 * getExtras() returns null when the intent carries no extras, so callers must supply them.
	 */
	private void initData() {
		initTitleBar();
		intent = getIntent();
		extras = intent.getExtras();
		// ISADD chooses the input hint below: "1" and "2" each get their own hint, and any other
		// value, null included, keeps the hint from the layout.
		isAdd = extras.getString("ISADD");
		name = extras.getString("name");
		uid = extras.getString("uid");
		
		String face_url = extras.getString("face_url");
		String info = extras.getString("info");
		mobile = extras.getString("mobile");
		
		((TextView) findViewById(R.id.nameTextView)).setText(name);
		((TextView) findViewById(R.id.infoTextView)).setText(info);
		
		resources = getResources();
		
		inputEdit = (EditText) findViewById(R.id.inputEdit);
		// Bound to clearSearchImg. onClick empties the input field when this view is clicked.
		avatarView = (ImageView) findViewById(R.id.clearSearchImg);
		avatarView.setOnClickListener(this);
		
		// Key and text-change handling are delegated to helper listeners that hold a reference to
		// this activity.
		inputEdit.setOnKeyListener(new ContactsAddUserDetailEnterKeyListener(this));
		inputEdit.addTextChangedListener(new ContactsAddUserDetailTextWatcher(this));
		
		//判断是否已为好友
		//已发请求但还没通过状态，或者已为好友
		
			if("1".equals(isAdd)) {
				inputEdit.setHint(resources.getString(R.string.add_user_input_hint1));
			}else if ("2".equals(isAdd)) {
				SpannableString ss = new SpannableString(resources.getString(R.string.add_user_input_hint3));;
				// Colours characters 8 to 10 of the hint in the theme colour, because the end
				// index 11 is exclusive. The hint3 string must be at least 11 characters long,
				// otherwise setSpan throws.
				ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.f2c_theme_color)), 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				inputEdit.setHint(ss);
			}
		
		
		if (!TextUtils.isEmpty(face_url)) {
			ImageView img = (ImageView) findViewById(R.id.addUserAvatarImageView);
			// Nothing is loaded when face_url is null or empty. Otherwise the helper's disk cache
			// is cleared, and the image is loaded from the configured image base URL followed by
			// face_url.
			ImageLoaderHelper.clearDiskCache();
			ImageLoaderHelper.displayAlt(AppConfig.imageBaseUrl
					+ face_url, img);
		}
	}
		
		
		/**
		 * The built-in back control is hidden and a title-bar action with id 1 and the back
		 * drawable is added in its place. Its events go to the dialog listener bound to this
		 * activity.
		 */
		private void initTitleBar() {
			TitleBar titleBar = (TitleBar) findViewById(R.id.add_user_title_bar);
			titleBar.setTitleResource(R.string.add_user_title)
			.setBackVisible(false)
			.addAction(new TitleBarAction(1, 0,
							R.drawable.ic_titlebar_back))
					.setOnActionListener(new ContactsAddUserDetailDialogListener(this));
		}
		
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Hide the keyboard on every touch down
				KeyboardUtils.hideKeyboard(getCurrentFocus());
				break;
			default:
				break;
			}
			// Returns the superclass result so the touch still reaches the views after the
			// keyboard is hidden.
			return super.dispatchTouchEvent(ev);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.clearSearchImg:
				
				// The text is checked after trimming, so input that holds only spaces is left as
				// it is rather than cleared.
				String txt = inputEdit.getText().toString().trim();
				
				if (!TextUtils.isEmpty(txt)) {
					inputEdit.setText("");
				}
				
				break;

			default:
				break;
			}
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_contacts_add_user_detail);
			// The dialog is built before initData, with the progress label as its message, and it
			// cannot be cancelled by touching outside.
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(getResources().getString(
					R.string.f2c_progress_label));
			loadingDialog.setCanceledOnTouchOutside(false);
			initData();
		}
		
		
		@Override
		public void onPause() {
			super.onPause();
			// pageEnd here and pageStart in onResume wrap each visible period under the same page
			// name.
			AnalyticsHelper.pageEnd(this,"ContactsAddUser");
			AnalyticsHelper.shutdown(this);
		}

		@Override
		public void onResume() {
			super.onResume();
			AnalyticsHelper.pageStart(this,"ContactsAddUser");
			AnalyticsHelper.initialize(this);
		}
}
