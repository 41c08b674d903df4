/*
 * Shows a person's name and phone number from intent extras and, depending on the ISADD extra,
 * offers either a message button or a call button. onCreate builds the loading dialog, runs
 * initData to read the extras and wire up the views, then calls queryUserInfo, which looks the
 * user up by mobile number through a callback class bound to this activity. The call button passes
 * the mobile number and the remark field to StringUtils.sendSms. The message button opens a
 * personal chat and then closes this screen. Touch-downs hide the keyboard, and onPause and
 * onResume wrap an analytics page session.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.imsdkjni.IMSDKJni.MessageType;

public class ContactsAddUserDetail1 extends Activity implements
View.OnClickListener{

	private Intent intent;
	private Bundle extras;
	private String isAdd;
	private Resources resources;

	private Button messageButton;
	private String userId;
	private long sessionTime;
	private String username;
	private String name;
	private String faceUrl;
	private String mobile;
	private Button callButton;
	TextView infoView;
	LoadingDialog loadingDialog;
	com.quarivo.f2c.mould.types.Coupon userInfo;
	String remark;

	private void initData() {
		initTitleBar();
		intent = getIntent();
		extras = intent.getExtras();
		isAdd = extras.getString("ISADD");
		username = extras.getString("username");
		name = extras.getString("name");
		faceUrl = extras.getString("face_url");
		mobile = extras.getString("mobile");
		userId = extras.getString("userId");
		// sessionTime is parsed from PreferenceStore.getUserId(). Long.valueOf throws
		// NumberFormatException if that value is not a valid long. The parsed number is later
		// passed to getUserByMobile.
		sessionTime = Long.valueOf(PreferenceStore.getUserId());
		infoView = (TextView) findViewById(R.id.infoView);
		callButton = (Button) findViewById(R.id.callButton);
		messageButton = (Button) findViewById(R.id.messageButton);
		callButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		((TextView) findViewById(R.id.nameTextView)).setText(name);
		((TextView) findViewById(R.id.phoneTextView)).setText(mobile);
		// Button visibility then follows ISADD: for "2" only the call button shows, for "1" only
		// the message button shows, and any other value leaves the layout's default visibility.
		resources = getResources();
		//判断是否为好友，电话按钮的显示
		if("2".equals(isAdd)){
			messageButton.setVisibility(View.GONE);
			callButton.setVisibility(View.VISIBLE);
		}else if("1".equals(isAdd)){
			messageButton.setVisibility(View.VISIBLE);
			callButton.setVisibility(View.GONE);
		}

	}
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.add_user_title_bar);
		// Back is hidden and no action items are added. Title-bar events go to the listener class
		// bound to this activity.
		titleBar.setTitleResource(R.string.add_user_detail_title)
		.setBackVisible(false)
		.setOnActionListener(new ContactsAddUserDetail1DialogListener(this));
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
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.callButton:
			// Sends to the mobile number taken from the extras, with remark as the message
			// argument.
			StringUtils.sendSms(this, mobile, remark);
			break;

		case R.id.messageButton:
			startChat();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_add_user_detail1);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getResources().getString(
				R.string.f2c_progress_label));
		loadingDialog.setCanceledOnTouchOutside(false);
		initData();
		// queryUserInfo runs after initData because it needs the mobile and sessionTime values
		// read there.
		queryUserInfo();
	}

	private void queryUserInfo(){
		// The result is delivered to the callback class, which receives this activity.
		ApiRequests.getUserByMobile(this,mobile, sessionTime, new ContactsAddUserDetail1LoadCallback(this));
	}
	
	
	private void startChat(){
		// A chat opens only when userId is present, differs from the stored user name, and
		// ImManager returns a contact for it. Otherwise the click does nothing.
		if (!TextUtils.isEmpty(userId)
				&& !userId.equals(PreferenceStore.getUserName())) {
			if (null != ImManager.getInstance().getContact(userId, true)) {  
				// Opens a personal chat (MT_PERSONAL) with msgcenter as the last argument.
				// finish() then removes this screen, so pressing back from the chat skips it.
				Intent intent = MessageActivity.createIntent(this,username, userId,
						MessageType.MT_PERSONAL.value(),faceUrl, "msgcenter");
				this.startActivity(intent);
				this.finish();
			}
		} 
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// pageEnd here and pageStart in onResume wrap each visible period under the page name
		// ContactsAddUser.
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
