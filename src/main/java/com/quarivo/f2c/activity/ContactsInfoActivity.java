/*
 * Hosts several relationship lists as fragments and switches between them from a pull-down menu in
 * the title bar. The static create*Intent methods encode a mode plus extras. onCreate reads them,
 * builds the title bar and menu for that mode, creates all six fragments under keys 1 to 6 in a
 * SparseArray, and shows the one that matches menuIndex. menuIndex is zero-based, while menu ids
 * and fragment keys are one-based, so the key is always menuIndex + 1. As a ChatCallback, a chosen
 * conversation either opens the moment-sharing screen or asks for confirmation first, and a
 * new-fans banner appears on create when the count is above zero.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.BaseFragment;
import com.quarivo.f2c.fragment.FriendsRecommendationFragment;
import com.quarivo.f2c.fragment.RelationshipChatGroupFragment;
import com.quarivo.f2c.fragment.RelationshipContactsFragment;
import com.quarivo.f2c.fragment.RelationshipMyFansFragment;
import com.quarivo.f2c.fragment.RelationshipSessionsFragment;
import com.quarivo.f2c.fragment.RelationshipShopFragment;
import com.quarivo.f2c.messaging.ChatCallback;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.io.Serializable;
import java.util.List;

public class ContactsInfoActivity extends BaseActivity implements
		ChatCallback {

	/**
	 * Title string resources indexed by menuIndex. A pull-menu item with id n shows menuIds[n -
	 * 1].
	 */
	private static final int[] menuIds = new int[] { R.string.relationship_fanslist,
			R.string.relationship_shoplist, R.string.relationship_recommend,
			R.string.relationship_chatgroup, R.string.relationship_addfriend,
			R.string.relationship_new_fans };
	/**
	 * Maps a one-based menu id to its fragment. It is filled once in initFragments and cleared in
	 * onDestroy.
	 */
	private SparseArray fragmentMap;
	private BaseFragment currentFragment;
	private TitleBar titleBar;
	private int menuIndex = 0;
	private boolean isShare;
	List choosedList;
	private List memberList;
	private String groupId;

	private TextView tipView;
	LinearLayout tipLayout;
	
	/**
	 * Each factory below sends its mode value as the mode extra. The mode selects the title-bar
	 * layout and configures the fragments. readIntentExtras falls back to MODE_MENU when the extra
	 * is missing.
	 */
	int mode;
	private static final int MODE_MAIN=14;
	private static final int MODE_MENU=13;
	private static final int MODE_GROUP_MEMBER_LIST=15;
	private static final int MODE_MEMBER_LIST=12;
	private static final int MODE_MOMENT_SHARE=10;
	private static final int MODE_ENCOUNTER=11;

	/**
	 * No menuIndex extra is put, so readIntentExtras gets the default 1 and stores 1 - 1 = 0,
	 * which selects the first entry.
	 */
	public static Intent createMainIntent(Context context) {
		Intent intent = new Intent(context, ContactsInfoActivity.class);
		intent.putExtra("isChooseGroupVisible",false);
		intent.putExtra("mode", MODE_MAIN);
		return intent;
	}
	
	/**
	 * menuIndex is one-based here. For example, passing 2 stores menuIndex 1, which selects
	 * pull-menu item 2 and fragment key 2.
	 */
	public static Intent createMenuIntent(Context context, int menuIndex) {
		Intent intent = new Intent(context, ContactsInfoActivity.class);
		intent.putExtra("menuIndex", menuIndex);
		intent.putExtra("mode", MODE_MENU);
		return intent;
	}
	
	/**
	 * The list is stored as a Serializable. The cast throws ClassCastException if the list's class
	 * is not Serializable.
	 */
	public static Intent createGroupMemberIntent(Context context, List memberList, String groupId) {
		Intent intent = new Intent(context, ContactsInfoActivity.class);
		intent.putExtra("mode", MODE_GROUP_MEMBER_LIST);
		intent.putExtra("isChooseGroupVisible",false);
		intent.putExtra("memberList", (Serializable) memberList);
		intent.putExtra("groupId", groupId);
		return intent;
	}
	
	public static Intent createMemberListIntent(Context context, List memberList,boolean visible) {
		Intent intent = new Intent(context, ContactsInfoActivity.class);
		intent.putExtra("mode", MODE_MEMBER_LIST);
		intent.putExtra("isChooseGroupVisible",visible);
		intent.putExtra("memberList", (Serializable) memberList);
		return intent;
	}
	
	/**
	 * The mode comes from the caller. In onMessage, isShare decides whether a picked conversation
	 * goes straight to ShareMomentsActivity or to a confirmation dialog first.
	 */
	public static Intent createForwardIntent(Context context, List choosedList,
			boolean isShare, int mode) {
		Intent intent = new Intent(context, ContactsInfoActivity.class);
		intent.putExtra("isForward", true);
		intent.putExtra("isChooseGroupVisible",false);
		intent.putExtra("choosedList", (Serializable) choosedList);
		intent.putExtra("isShare", isShare);
		intent.putExtra("mode",mode);
		return intent;
	}

	private void readIntentExtras(Intent intent) {
		this.choosedList = (List) intent.getSerializableExtra("choosedList");
		this.memberList = (List) intent.getSerializableExtra("memberList");
		this.groupId = intent.getStringExtra("groupId");
		this.mode = intent.getIntExtra("mode", MODE_MENU);
		this.isShare = intent.getBooleanExtra("isShare", false);
		// The extra is one-based and is stored zero-based, so the default 1 becomes 0. Callers
		// must pass 1 to 6 so that menuIds[menuIndex] stays within the array in initTitleBar and
		// switchMenu.
		this.menuIndex = intent.getIntExtra("menuIndex", 1) - 1;
	}

	/**
	 * Closes soft keyboard
	 * 
	 * @param windowToken
	 *            windowToken of parent activity view
	 * @param context
	 *            Activity context
	 */
	public static void hideKeyboard(IBinder windowToken, Context context) {
		// A null token, such as when nothing has focus, is ignored. HIDE_NOT_ALWAYS leaves the
		// keyboard open if the user explicitly forced it open.
		if (windowToken != null) {
			InputMethodManager mgr = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(windowToken,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Detects if user use touch outside EditText or on other object
	 * 
	 * @param view
	 *            view that receive touch event
	 * @param event
	 *            touch event
	 * @return true if user touch is out of EdiText, other way false
	 */
	public static boolean isTouchOutsideEditText(View view, MotionEvent event) {
		// Only a non-null EditText can give true. The event's X and Y are compared with the view's
		// window location and size using strict bounds, so a touch exactly on an edge counts as
		// outside. For example, with a field at (0,100) that is 300 wide and 50 high, a touch at
		// y=120 returns false and a touch at y=160 returns true.
		if (view != null && (view instanceof EditText)) {
			int scrcoords[] = { 0, 0 };
			view.getLocationInWindow(scrcoords);

			if (event.getX() > scrcoords[0]
					&& event.getX() < (scrcoords[0] + view.getWidth())
					&& event.getY() > scrcoords[1]
					&& event.getY() < (scrcoords[1] + view.getHeight())) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * The banner takes focus, and a ContactsInfoRefreshTask runs 2000 ms later. Tapping the banner
	 * goes to ContactsInfoClickListener. Each call posts another task and replaces the click
	 * listener.
	 */
	private void showTip(String tip) {
		tipView.setText(tip);
		tipLayout.setVisibility(View.VISIBLE);
		tipLayout.requestFocus();
		tipLayout.postDelayed(new ContactsInfoRefreshTask(this), 2000);
		tipLayout.setOnClickListener(new ContactsInfoClickListener(this));
	}

	private void findTipViews() {
		tipView = (TextView) findViewById(R.id.tipView);
		tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
		// The banner starts hidden. showTip is the only method here that makes it visible.
		tipLayout.setVisibility(View.GONE);
	}

	private void initViews() {
		// The title bar is set up first and then the fragments, because refreshFragment needs
		// fragmentMap to exist before it runs.
		initTitleBar();
		initFragments();
		refreshFragment();
	}	
	
	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		// Every mode starts with an empty title and back hidden. The branches below add
		// mode-specific items, and any other mode keeps only this.
		titleBar.setTitleText("").setBackVisible(false);
		titleBar.setOnActionListener(new ContactsInfoDialogListener(this));
		// Menu mode adds the search action and pull-menu items 1 to 5. Only item 5 carries a badge
		// flag, taken from ImManager.hasRecommend(). The item that matches menuIndex is marked
		// selected, and for menuIndex 5 no item is selected.
		if(mode==MODE_MENU) {
			titleBar.addAction(new TitleBarAction(2, 0,
					R.drawable.ic_titlebar_search));
			titleBar.setPullMenuTitle(menuIds[menuIndex]);
			titleBar.setPullMenuEnabled(true);
			TitleBarAction action1 = new TitleBarAction(1, menuIds[0], 0, false);
			TitleBarAction action2 = new TitleBarAction(2, menuIds[1], 0, false);
			TitleBarAction action3 = new TitleBarAction(3, menuIds[2], 0, false);
			TitleBarAction action4 = new TitleBarAction(4, menuIds[3], 0, false);
			TitleBarAction action5 = new TitleBarAction(5, menuIds[4], 0,
					ImManager
					.getInstance().hasRecommend());
			titleBar.addPullMenuItem(action1);
			titleBar.addPullMenuItem(action2);
			titleBar.addPullMenuItem(action3);
			titleBar.addPullMenuItem(action4);
			titleBar.addPullMenuItem(action5);
			if(menuIndex==0){
				action1.setSelected(true);
			}else if(menuIndex==1){
				action2.setSelected(true);
			}else if(menuIndex==2){
				action3.setSelected(true);
			}else if(menuIndex==3){
				action4.setSelected(true);
			}else if(menuIndex==4){
				action5.setSelected(true);
			}
			titleBar.setPullMenuIcon(R.drawable.ic_titlebar_arrow_up);
		} else if(mode==MODE_MAIN){
			// Main mode offers only items 1, 2 and 4. For a menuIndex of 2, 4 or 5 the title is
			// still set, but no item is marked selected.
			titleBar.setPullMenuTitle(menuIds[menuIndex]);
			titleBar.setPullMenuEnabled(true);
			TitleBarAction action1 = new TitleBarAction(1, menuIds[0], 0, false);
			TitleBarAction action2 = new TitleBarAction(2, menuIds[1], 0, false);
			TitleBarAction action4 = new TitleBarAction(4, menuIds[3], 0, false);
			titleBar.addPullMenuItem(action1);
			titleBar.addPullMenuItem(action2);
			titleBar.addPullMenuItem(action4);
			if(menuIndex==0){
				action1.setSelected(true);
			}else if(menuIndex==1){
				action2.setSelected(true);
			}else if(menuIndex==3){
				action4.setSelected(true);
			}
			titleBar.setPullMenuIcon(R.drawable.ic_titlebar_arrow_up);
			
		} else if(mode==MODE_GROUP_MEMBER_LIST || mode==MODE_MEMBER_LIST){
			// Member-list modes get a fixed title from menuIds[0] and no pull menu.
			titleBar.setTitleResource(menuIds[0]);
		} 	else if(mode==MODE_MOMENT_SHARE || mode==MODE_ENCOUNTER){
			// The two sharing modes offer items 1, 4 and 6. Item 6 is labelled menuIds[5].
			titleBar.setPullMenuTitle(menuIds[menuIndex]);
			titleBar.setPullMenuEnabled(true);
			TitleBarAction action1 = new TitleBarAction(1, menuIds[0], 0, false);
			TitleBarAction action4 = new TitleBarAction(4, menuIds[3], 0, false);
			TitleBarAction action6 = new TitleBarAction(6, menuIds[5], 0, false);
			titleBar.addPullMenuItem(action1);
			titleBar.addPullMenuItem(action4);
			titleBar.addPullMenuItem(action6);
			if(menuIndex==0){
				action1.setSelected(true);
			}else if(menuIndex==3){
				action4.setSelected(true);
			} else if(menuIndex==5){
				action6.setSelected(true);
			}
			titleBar.setPullMenuIcon(R.drawable.ic_titlebar_arrow_up);
		}
	}

	 private void initFragments() {
		// All six fragments are created up front and configured from the fields read from the
		// intent, so readIntentExtras must run first. Only the fragment for the current menu is
		// added to the container by refreshFragment. The others are added the first time they are
		// switched to.
		fragmentMap = new SparseArray();
		
		RelationshipContactsFragment fragment = new RelationshipContactsFragment();
		// The contacts fragment receives the member list, the group id, the share flag and the
		// mode.
		fragment.selectedItems=memberList;
		fragment.keyword3=groupId;
		fragment.isSearching = isShare;
		fragment.chatType=mode;
		fragmentMap.append(1, fragment);
		
		RelationshipChatGroupFragment fragment2 = new RelationshipChatGroupFragment();
		fragment2.chatType=mode;
		fragment2.isFirstLoad = isShare;
		fragmentMap.append(4, fragment2);
		

		RelationshipShopFragment fragment3 = new RelationshipShopFragment();
		fragmentMap.append(3, fragment3);
		
		RelationshipMyFansFragment fragment4 = new RelationshipMyFansFragment();
		fragment4.listMode = mode;
		fragmentMap.append(2, fragment4);
		
		RelationshipSessionsFragment fragment5 = new RelationshipSessionsFragment();
		fragment5.listMode=mode;
		fragmentMap.append(6, fragment5);
		
		FriendsRecommendationFragment fragment6 = new FriendsRecommendationFragment();
		fragmentMap.append(5, fragment6);

	}

	/**
	 * Fragments are hidden and shown rather than replaced, so each stays in the fragment manager
	 * after its first add. For example, going from 1 to 4 and back to 1 first adds 1, then hides 1
	 * and adds 4, then hides 4 and shows 1. currentFragment is updated before the commit.
	 */
	public void switchFragment(final BaseFragment from, final BaseFragment to) {
		android.support.v4.app.FragmentTransaction fragmentTransaction = this
				.getSupportFragmentManager().beginTransaction();
		currentFragment = to;
		if (null == from) {
			// first add
			fragmentTransaction.add(R.id.main_layout, to).commit();
		} else if (!to.isAdded()) {
			// next add
			fragmentTransaction.hide(from).add(R.id.main_layout, to).commit();
		} else {
			// show and hide
			fragmentTransaction.hide(from).show(to).commit();
		}
	}

	@Override
	public void onMessage(String name, String userId, int chatType, String faceUrl) {
		// When isShare is false, a dialog shows the masked name and ContactsInfoConfirmCallback
		// handles the answer. When it is true, the target and choosedList go straight to
		// ShareMomentsActivity and this screen closes.
		if(!isShare) {
			DialogFactory
					.createDialogWithMessage(this, String.format(getResources()
							.getString(R.string.confirm_forward_to_someone),
							StringUtils.maskName(name)), R.string.ok,
							R.string.cancel, new ContactsInfoConfirmCallback(
									this, name, userId, chatType, faceUrl)).show();
		} else {
			startActivity(ShareMomentsActivity.createIntent(this, name,
					userId, chatType, faceUrl, choosedList, isShare));
			finish();
		}
	}
	
	/**
	 * menuId is one-based. Picking the item that is already current does nothing. Otherwise the
	 * selection, the title and the fragment all change. Picking item 5 while a recommendation is
	 * pending also clears its badge and ImManager's count.
	 */
	public void switchMenu(int menuId) {
		if (menuIndex != menuId - 1) {
			menuIndex = menuId - 1;
			titleBar.setPullMenuById(menuId);
			if (menuId == 5
					&& ImManager.getInstance()
							.hasRecommend()) {
				titleBar.clearPullMenuBadge(menuId);
				ImManager.getInstance()
						.clearRecommendCount();
			}
			titleBar.setPullMenuTitle(menuIds[menuIndex]);
			refreshFragment();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The keyboard is hidden only when a focused EditText exists and the touch is outside
			// it, so v is never null on that path. The event is always passed on.
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, event)) {
				hideKeyboard(v.getWindowToken(), this);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	void refreshFragment() {
		// Starts from key 1, so a menuIndex outside 0 to 5 falls back to the first fragment. Only
		// the key-1 fragment gets onRefreshDone when it is chosen.
		BaseFragment fragment = (BaseFragment) fragmentMap.get(1);
		switch (menuIndex + 1) {
		case 1:
			fragment = (BaseFragment) fragmentMap.get(1);
			fragment.onRefreshDone();
			break;
		case 2:
			fragment = (BaseFragment) fragmentMap.get(2);
			break;
		case 3:
			fragment = (BaseFragment) fragmentMap.get(3);
			break;
		case 4:
			fragment = (BaseFragment) fragmentMap.get(4);
			break;
		case 5:
			fragment = (BaseFragment) fragmentMap.get(5);
			break;
		case 6:
			fragment = (BaseFragment) fragmentMap.get(6);
			break;
		default:
			break;
		}
		// On the first call currentFragment is null, so switchFragment adds the fragment without
		// hiding anything.
		switchFragment(currentFragment, fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		// Extras must be read before initViews, which depends on mode, menuIndex and the list
		// fields.
		readIntentExtras(getIntent());
		findTipViews();
		initViews();
		// The new-fans count is shown once and then cleared in ImManager, so the banner does not
		// appear again on the next create.
		int count = ImManager
				.getInstance().getNewFansCount();
		if(count>0) {
			showTip(String.format(getString(R.string.self_my_new_fans), count));
			ImManager.getInstance().clearNewFansCount();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check lets onDestroy run even when initFragments never created the map.
		if (null != fragmentMap) {
			fragmentMap.clear();
			fragmentMap = null;
		}
	}
}
