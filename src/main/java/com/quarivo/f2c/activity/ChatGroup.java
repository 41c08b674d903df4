/*
 * Lists the user's chat groups and opens a group conversation on tap. Each resume shows the
 * loading dialog and starts a background thread running ChatGroupLoadRunnable. The Handler is
 * built in a field initializer on the main thread, so it is bound to the main looper. While
 * resumed, the screen is registered with the application as a SessionListener, and
 * onNetworkChanged stores the network type and shows the join-groups link only when it is empty. A
 * touch down outside the focused EditText hides the soft keyboard.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.adapter.ChatItemListAdapter;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.imsdkjni.IMSDKJni.GroupParams;
import com.quarivo.imsdkjni.IMSDKJni.MessageType;

import java.util.List;

public class ChatGroup extends Activity implements AdapterView.OnItemClickListener,
SessionListener {

	private String keyword = "";
	private EditText searchEdit;
	List groups;

	Handler handler = new ChatGroupHandler(this);
	LoadingDialog loadingDialog;

	ListView groupList;
	ChatItemListAdapter groupAdapter;
	TextView headerText;
	TextView footerText;

	private void loadGroups() {
		loadingDialog.setTitle(R.string.loading_groups);
		loadingDialog.show();
		new Thread(new ChatGroupLoadRunnable(this)).start();
	}
	
	// 定义一个隐藏软键盘的方法
	public static void hideKeyboard(IBinder token, Context context) {
		// A null token means there is no window to act on, so nothing is done; HIDE_NOT_ALWAYS
		// leaves a keyboard that was forced open.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	// 判断是否有必要隐藏
	public static boolean isTouchOutsideEditText(View view, MotionEvent event) {
		// Only an EditText can report a touch as outside; a null or other view gives false. The
		// bounds are strict, so a touch on the edge counts as outside: a field at (10,100) sized
		// 200x50 is inside for x in (10,210) and y in (100,150), and a touch at (5,120) returns
		// true.
		if (view != null && (view instanceof EditText)) {
			int coordinates[] = { 0, 0 };
			view.getLocationInWindow(coordinates);
			int left = coordinates[0];
			int top = coordinates[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	private void initViews() {
		setContentView(R.layout.chat_group);

		initTitleBar();
		groupList = (ListView) findViewById(R.id.listview_group);
		View header = LayoutInflater.from(this).inflate(R.layout.search, null);
		View footer = LayoutInflater.from(this).inflate(R.layout.footer_above_listview_line, null);
		groupList.addHeaderView(header);
		groupList.addFooterView(footer);
		footerText = (TextView)footer.findViewById(R.id.text_footer);
		searchEdit = (EditText) (header.findViewById(R.id.edittext_search));
		headerText = (TextView) findViewById(R.id.textview_headline);
		groupList.setOnItemClickListener(this);
		searchEdit.addTextChangedListener(new DetailClickListener(this));

	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitleText(R.string.group_chat).setFlag(false)
		.setOnActionListener(new ChatGroupTitleListener(this));
	}

	/***
	 * Store the given state and show the join view only while it is empty.
	 */
	@Override
	public void onNetworkChanged(String networkType) {
		this.keyword = networkType;
		View linkView = findViewById(R.id.textview_join_groups);
		linkView.setOnClickListener(new ChatGroupSettingsClickListener(this));
		if (linkView != null)
			linkView.setVisibility(TextUtils.isEmpty(networkType) ? View.VISIBLE
					: View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and the event is always passed on, so the keyboard hides
		// without consuming the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				hideKeyboard(v.getWindowToken(),this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(this);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
		pos -= groupList.getHeaderViewsCount(); // 去掉listView的头部组件
		// Positions past the last group, such as the footer row, are ignored; with one header and
		// three groups, a footer tap at position 4 becomes 3, which exceeds 2.
		if (pos > (groups.size() - 1))
			return;
		GroupParams entry = (GroupParams) groupAdapter.getItem(pos);
		Intent i = MessageActivity.createIntentWithGroupFlag(this, entry.GroupName, entry.GroupID,
				MessageType.MT_GROUP.value(), entry.GroupPortraitKey, "finish", true);
		// Request code 20 starts the conversation; the group list is reloaded by onResume on
		// return.
		startActivityForResult(i, 20);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		loadGroups();
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();		
		((F2CApplication) getApplication()).removeListener(this);
		AnalyticsHelper.pageEnd(this, "Group Chat");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadGroups();
		ImageLoaderHelper.clearDiskCache();		
		F2CApplication f2c = (F2CApplication) getApplication();
		// The current network type is read and applied through onNetworkChanged right away, rather
		// than waiting for a callback.
		keyword = f2c.networkType;
		f2c.addListener(this);
		onNetworkChanged(keyword);
		AnalyticsHelper.pageStart(this, "Group Chat");
		AnalyticsHelper.initialize(this);
	}

}
