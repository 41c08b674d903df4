/*
 * Shows a contact's profile from the intent extras "from", "name", "uid", "face_url" and "info".
 * When "from" is "brand", it shows the brand section, attaches a grid adapter and requests the
 * brand's friends through ServiceApi; otherwise it shows the chat button instead. The message and
 * chat buttons both open MessageActivity for uid as a personal message. Both buttons are hidden
 * when uid matches the stored CMS user id.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ServiceApi;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;

public class ContactDetailInfo extends Activity implements View.OnClickListener{

	private LinearLayout brandLayout;
	private GridView gridView;
	private String name;
	private Button messageButton;
	private Button chatButton;
	ArrayList items;
	LayoutInflater inflater;
	ContactViewHolder holder;
	private ImageView brandIcon;
	ViewGroup container = null;
	private ContactListAdapter adapter;
	private String fromType;
	private String faceUrl;
	String uid;
	
	/**
	 * The result goes to ContactDetailCallback, which is given this activity; uid must already be
	 * read from the extras.
	 */
	private void loadBrandFriends(){
		ServiceApi.fetchBrandFriends(this, uid, new ContactDetailCallback(this));
	}

	private void initViews() {
		initTitleBar();
		brandLayout = (LinearLayout) findViewById(R.id.contact_info_list_layout);
		brandIcon = (ImageView) findViewById(R.id.contact_info_brand_icon);
		messageButton = (Button) findViewById(R.id.send_message_bt);
		chatButton = (Button) findViewById(R.id.cms_chat_bt);
		messageButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.contact_info_list);


	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar_contact_detail);
		TitleBarAction action = new TitleBarAction(1, 0,
				R.drawable.title_bar_action_share_bg_selector);
		titleBar.setTitleText(R.string.authentication_detail_toptitle).addAction(action)
				.setBackVisible(false)
				.setOnActionListener(new ContactDetailDialogListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_cancel:
			finish();
			break;
		case R.id.send_message_bt:
		// Both buttons start the same personal chat, passing uid, name and faceUrl.
		case R.id.cms_chat_bt:
				Intent intent = new Intent(ContactDetailInfo.this,
						MessageActivity.class);
				intent.putExtra("fuid", uid);
				intent.putExtra("BRAND", name);
				intent.putExtra("faceUrl", faceUrl);
				intent.putExtra("type", IMSDKJni.MessageType.MT_PERSONAL.value());
				startActivity(intent);
			break;
		case R.id.title_bar_up:
			// Opens the shop page with uid as shopId, then falls through into default, which does
			// nothing more.
			Intent in = new Intent(ContactDetailInfo.this,ShopHomeActivity.class);
			in.putExtra("shopId",uid);
			startActivity(in);
			
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_detailinfo);
		inflater = LayoutInflater.from(this);
		// Views are looked up before the extras are read, because the branches below change their
		// visibility.
		initViews();
		final Bundle extras = getIntent().getExtras();
		// With no extras, no fields are filled and the screen keeps its layout defaults.
		if (extras != null) {
			fromType = extras.getString("from");
			name = extras.getString("name");
			uid = extras.getString("uid");
			faceUrl = extras.getString("face_url");
			String info = extras.getString("info");
			// Calling equals on the literal keeps a null "from" in the non-brand branch.
			if("brand".equals(fromType)){
				brandLayout.setVisibility(View.VISIBLE);
				chatButton.setVisibility(View.GONE);
				brandIcon.setVisibility(View.VISIBLE);
				// The adapter is attached to the grid before the brand friends request is sent.
				adapter = new ContactListAdapter(ContactDetailInfo.this);
				gridView.setAdapter(adapter);
				loadBrandFriends();
			}else{
				brandLayout.setVisibility(View.GONE);
				chatButton.setVisibility(View.VISIBLE);
				brandIcon.setVisibility(View.GONE);
			}
			
			((TextView) findViewById(R.id.contact_info_name)).setText(name);
			((TextView) findViewById(R.id.contact_info_label)).setText(info);
			if(!TextUtils.isEmpty(faceUrl)){
				ImageLoaderHelper.clearDiskCache();
				final ImageView logo = (ImageView) findViewById(R.id.contact_info_logo);
				ImageLoaderHelper.displayImage(faceUrl,
						logo);
			}
			// The number is converted to a string and compared case-insensitively; a null uid
			// never matches.
			String cmsUserID = String.valueOf(PreferenceStore.getCmsUserId());
			if(cmsUserID.equalsIgnoreCase(uid)){
				messageButton.setVisibility(View.GONE);
				chatButton.setVisibility(View.GONE);
			}
		} 
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "ContactsDetail");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "ContactsDetail");
		AnalyticsHelper.initialize(this);
	}

}
