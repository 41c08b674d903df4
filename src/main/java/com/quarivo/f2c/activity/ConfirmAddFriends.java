/*
 * Shows a friend request from intent extras: the requester's name, avatar, message history, and,
 * when "IsShowBtn" is set, accept and reject buttons. init parses "AUTHMSG" as newline-separated
 * "message,timestamp" lines. It removes the latest message ("lastmsg") from that text and shows
 * the latest message first, then the remaining lines newest first. The reject and send buttons
 * call ServiceApi, and each passes a result handler built with this activity and the application
 * context.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ServiceApi;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.TitleBar;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;

public class ConfirmAddFriends extends Activity implements View.OnClickListener {

	private Button cancelButton;
	private Button confirmButton;
	private LinearLayout contactsLayout;
	private LayoutInflater inflater;
	private String userId;
	private LinearLayout buttonLayout;

	/**
	 * getExtras() must return a bundle, since its values are read without a null check.
	 */
	private void init() {
		initTitleBar();
		final Bundle bundle = getIntent().getExtras();
		String authMsg = bundle.getString("AUTHMSG");
		final String lastMsg = bundle.getString("lastmsg");
		if (authMsg == null) {
			authMsg = "";
		}
		// Removes the latest message from the history text so it is not listed twice. For example,
		// "hi,100\nhey,200" with lastMsg "hey,200" leaves "hi,100\n".
		if (!TextUtils.isEmpty(lastMsg)) {
			if (authMsg.contains(lastMsg)) {
				authMsg = authMsg.replace(lastMsg, "");
			}
		}
		final String userName = bundle.getString("userName");
		final String faceUrl = bundle.getString("faceUrl");
		final boolean isShowBtn = bundle.getBoolean("IsShowBtn");
		userId = bundle.getString("userId");
		confirmButton = (Button) findViewById(R.id.title_bar_send);
		cancelButton = (Button) findViewById(R.id.title_bar_reject);
		buttonLayout = (LinearLayout) findViewById(R.id.authentication_add_layout);
		if (isShowBtn) {
			buttonLayout.setVisibility(View.VISIBLE);
		} else {
			buttonLayout.setVisibility(View.GONE);
		}
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		contactsLayout = (LinearLayout) findViewById(R.id.frinds_list_id);
		String[] msgs = null;
		// Only text containing a newline is split. A single line with no newline leaves msgs null,
		// so nothing from authMsg is listed; "hi,100\n" splits into ["hi,100"] because trailing
		// empty strings are dropped.
		if (authMsg.contains("\n")) {
			msgs = authMsg.split("\n");
		}
		contactsLayout.removeAllViews();
		if (!TextUtils.isEmpty(lastMsg)) {
			if (lastMsg != null) {
				// The text before the last comma is the message, and the part after it must parse
				// as a long timestamp. Unlike in the loop below, a parse failure here is not
				// caught.
				int first = lastMsg.lastIndexOf(",");
				String time = FileUtils2.formatDateTimeCst(Long
						.valueOf(lastMsg.substring(first + 1).trim()));
				String msg = lastMsg.substring(0, first).trim();
				contactsLayout.addView(createContactRow(msg, time));
			}
		}
		// 按时间倒序排列
		TreeMap<String, String> contactsDic = new TreeMap<String, String>(
				new Comparator<String>() {
					public int compare(String lhs, String rhs) {
						return rhs.compareTo(lhs);
					}
				});
		if (msgs != null) {
			for (int i = 0; i < msgs.length; i++) {
				// Lines without a comma are skipped.
				if (msgs[i].contains(",")) {
					if (msgs[i] != null) {
						int first = msgs[i].lastIndexOf(",");
						String timeStr = msgs[i].substring(first + 1).trim();
						Long time = null;
						try {
							time = Long.valueOf(timeStr);
						} catch (Exception e) {
							// An unreadable timestamp falls back to the current time, so that line
							// sorts among the newest.
							time = System.currentTimeMillis();
						}
						String msg = msgs[i].substring(0, first).trim();
						contactsDic.put(FileUtils2.formatDateTimeCst(time),
								msg);
					}
				}
			}
			Iterator it = contactsDic.keySet().iterator();
			while (it.hasNext()) {
				String time = (String) it.next();
				contactsLayout.addView(createContactRow(
						contactsDic.get(time), time));
			}
		}

		((TextView) findViewById(R.id.authentication_detail_name))
				.setText(userName);
		((TextView) findViewById(R.id.authentication_detail_address))
				.setText("");
		if (!TextUtils.isEmpty(faceUrl)) {
			ImageView logo = (ImageView) findViewById(R.id.authentication_detail_image);
			ImageLoaderHelper.clearDiskCache();
			ImageLoaderHelper.displayAlt(faceUrl, logo);

		}

	}

	private void initTitleBar() {
		final TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitleText(R.string.authentication_detail_toptitle)
				.setBackVisible(false)
				.setOnActionListener(
						new FinishDialogCallback(ConfirmAddFriends.this));
	}

	/**
	 * Needs inflater, which onCreate sets before init runs. A null or empty message shows the
	 * placeholder string in hot pink, and a null or empty time shows the same placeholder in the
	 * default colour.
	 */
	public View createContactRow(String msg, String time) {
		View view = inflater.inflate(R.layout.authentication_message_record,
				null);
		TextView message = (TextView) view.findViewById(R.id.message_body);
		TextView messageTime = (TextView) view.findViewById(R.id.time_body);
		if (msg != null && !msg.equals("")) {
			message.setText(msg);
		} else {
			message.setText(R.string.authentication_message_null);
			message.setTextColor(getResources().getColor(R.color.hot_pink));
		}
		if (time != null && !time.equals("")) {			
			messageTime.setText(time);
		} else {
			messageTime.setText(R.string.authentication_message_null);
		}
		 return view;
	 }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reject goes through fetchUserStatus and send through fetchNotificationById, both keyed
		// by the userId read in init.
		case R.id.title_bar_reject:
			Context context = this.getApplicationContext();
			ServiceApi.fetchUserStatus(this, userId, new ConfirmFriendResultHandler(this, context));
			break;
		case R.id.title_bar_send:
			context = this.getApplicationContext();
			ServiceApi.fetchNotificationById(this, userId, new ConfirmFriendResultCallback(this, context));
			break;
		case R.id.title_bar_cancel:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication_detail_info);
		// Must be set before init, because init builds history rows with createContactRow.
		inflater = LayoutInflater.from(this);
		init();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "ConfirmAddFrinds");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "ConfirmAddFrinds");
		AnalyticsHelper.initialize(this);
	}
}
