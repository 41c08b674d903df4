/*
 * Shows two community lists for the signed-in user: the followed communities in attListView and
 * the recommended ones in notAttListView. refreshAll shows the loading dialog and sends one
 * request for each list through MouldRequests. Each request takes a callback built with this
 * fragment, so the callback can reach the package-private fields and methods such as
 * updateAttList, updateNotAttList, dismissLoading and isDestroyed. Login changes arrive through
 * the Observer update method, which only sets the static needsRefresh flag. The next onResume
 * clears that flag and reloads both lists, so the reload runs in the UI lifecycle and not inside
 * the notification.
 */
package com.quarivo.f2c.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.CommunityDetailPage;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.MouldLoader;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.Settings;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

@SuppressLint("ResourceAsColor")
public class CommunityFragment extends BaseFragment implements Observer {
	
	/**
	 * Static, so it is shared by every instance; update sets it on a status-1 login event and
	 * onResume clears it before reloading, so each event causes at most one reload.
	 */
	public static boolean needsRefresh = false;
	
	Activity activity;
	Resources resources;
	ScrollView scrollView;
	ListView attListView;
	ListView notAttListView;
	View emptyView;
	TextView emptyText;
	
	/**
	 * Both of these flags must be true before dismissLoading will close the dialog; while either
	 * is false the dialog stays up.
	 */
	boolean hasAttached;
	boolean hasResumed;
	int replySize = 0;
	
	Handler handler;
	CommunityPostItemHolder pendingLoader=null;
	CommunityThreadItemHolder pendingRefresher = null;;
	
	ArrayList attGroupData;
	CommunityPostListAdapter attAdapter;
	ArrayList notAttGroupData;
	CommunityThreadListAdapter notAttAdapter;
	
	private LoadingDialog loadingDialog;
	private ViewGroup rootView6;  
	private TextView badgeView;
	/**
	 * Start offset passed to loadPageByRange for the followed list; onCreateView resets it to 0 on
	 * every view creation.
	 */
	private int attInfoNum = 0;
	/**
	 * Page index and page size (0 and 20) used by loadNotAttGroups for the recommended list.
	 */
	private final int initialPage = 0;
	private boolean destroyed = false;
	private final int pageSize = 20;
	private final int maxCount = 100;
	
	private LinearLayout tipLayout;

	/**
	 * Each listener is built with this fragment at field initialisation, so it exists before
	 * onCreateView attaches it to the lists.
	 */
	private View.OnTouchListener touchListener = new CommunityTouchInterceptListener(this);
	View.OnClickListener clickListener = new CommunityLikeButtonListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new CommunityListItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new CommunityListItemLongClickListener(this);
	
	private boolean visibleToUser = false;
	
	public CommunityFragment() {
		
	}

	public void onCommunitySelected(String cmsId) {
		
	}
	
	@Override
	public void hideSearchHint() {
		// Reloads both lists; onNetworkChanged calls this when the network comes back while the
		// offline tip is visible.
		refreshAll();
	}
	
	@Override
	public String getPageName() {
		return "群落";
	}
	
	@Override
	public void onExtraInit() {
		refreshAll();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK for request code 100 from a started activity reloads both lists; other
		// results are ignored.
		if (requestCode == 100
				&& resultCode == Activity.RESULT_OK) {
			refreshAll();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.refresh();
		
		/**
		 * 恢复数据
		 */
		if(savedInstanceState!=null){
			replySize=savedInstanceState.getInt("replysize");
			attGroupData=(ArrayList) savedInstanceState.getSerializable("mAttGroupData");
			notAttGroupData=(ArrayList) savedInstanceState.getSerializable("mNotAttGroupData");
			attInfoNum=savedInstanceState.getInt("getAttInfoNum");
			destroyed=savedInstanceState.getBoolean("isDestoryed");
			ImageLoaderHelper.initialize(getActivity());  //初始化图片加载
		}				
		
		// Registration here is undone by deleteObserver in onDestroy; without that pair, a
		// destroyed fragment would keep receiving login events.
		LoginManager.getInstance().addObserver(this);
		
		destroyed = false;
		attInfoNum = 0;
		replySize = 0;	
		activity = getActivity();
		resources = activity.getResources();	
		
		rootView6 = (ViewGroup) inflater.inflate(R.layout.community_fragment, container, false);   				
		
		tipLayout = (LinearLayout) rootView6.findViewById(R.id.tipLayout);
		
		badgeView = (TextView) rootView6.findViewById(R.id.badge);
		// The badge is shown only for a positive user id, which treats 0 or a negative id as
		// signed out.
		badgeView.setVisibility(PreferenceStore.getUserId() > 0 ? View.VISIBLE : View.GONE);
		loadingDialog = new LoadingDialog(getActivity());
		
		initTitleBar();
		initImageLoaders();
		
		scrollView = (ScrollView)rootView6.findViewById(R.id.community_scrollview);
		/** 关注的群落 */
		attListView = (ListView) rootView6.findViewById(R.id.list_gzdqq);   //群落的list列表（关注的列表加载内容、监听各种点击内容）
		emptyView = rootView6.findViewById(R.id.list_empty);
		emptyText = (TextView)emptyView.findViewById(R.id.empty_text);
		emptyView.setVisibility(View.GONE);
		attListView.setOnItemClickListener(itemClickListener);
		attListView.setOnItemLongClickListener(itemLongClickListener);
		/** 推荐的群落 */
		notAttListView = (ListView) rootView6.findViewById(R.id.list_tjdqq);
		notAttListView.setOnItemClickListener(itemClickListener);
		handler = new CommunityFragmentHandler(this);
		
		
		return rootView6;
	}	
	
	@Override
	public void onDestroy() {
		// The flag is set before the adapters and data are nulled, so a callback that checks
		// isDestroyed can stop before it touches the nulled fields.
		destroyed = true;
		attAdapter = null;
		attGroupData = null;
		notAttAdapter = null;
		notAttGroupData = null;
		LoginManager.getInstance().deleteObserver(this);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadUserStatus();
		
		if(needsRefresh){
			needsRefresh = false;
			
			// The visibility is reapplied only when the badge is not currently shown, so a badge
			// already visible is left alone.
			if (!badgeView.isShown()) {
				badgeView.setVisibility(PreferenceStore.getUserId() > 0 ? View.VISIBLE : View.GONE);
			}
			
			refreshAll();
			
		}
	}
	
	/** The left menu's count for this tab goes on the badge; none or 0 hides it. */
	public void updateMenuNum(String num) {
		// Returns early when called before onCreateView has found the badge view.
		if (badgeView == null) {
			return;
		}
		if (TextUtils.isEmpty(num) || "0".equals(num)) {
			badgeView.setVisibility(View.GONE);
		} else {
			badgeView.setText(num);
			badgeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 保存数据到bundle中
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreateView, including the spelling
		// "isDestoryed".
		outState.putInt("replysize", replySize);
		outState.putSerializable("mAttGroupData", attGroupData);
		outState.putSerializable("mNotAttGroupData", notAttGroupData);
		outState.putInt("getAttInfoNum", attInfoNum);
		outState.putBoolean("isDestoryed", destroyed);
		
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Assumes every notification carries an UpdateEvent; any other payload throws
		// ClassCastException, and statuses other than 1 are ignored.
		UpdateEvent updateEvent = (UpdateEvent) data;
		if (updateEvent.status == 1) {
			needsRefresh = true;
		}
	}
	
	final void refreshAll() {
		// The dialog opens once for both requests; it closes only through dismissLoading, and only
		// when the fragment is attached and resumed.
		showLoading();
		loadAttGroups();
		loadNotAttGroups();
	}
	
	final void loadAttGroups() {
		String userId = ""+PreferenceStore.getCmsUserId();
		// Requests the followed list from offset attInfoNum with a limit of 1000, with the user id
		// turned into a string.
		MouldRequests.loadPageByRange(getActivity(), userId, attInfoNum, 1000, new CommunityPostsCallback(this));
	}
	
	final void loadNotAttGroups() {
		String userId = "" + PreferenceStore.getCmsUserId();
		MouldRequests.loadPageByCount(getActivity(), userId, initialPage, pageSize, new CommunityThreadsCallback(this));
	}
	
	final boolean isDestroyed() {
		return destroyed;
	}
	
	void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	
	void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing() && hasAttached && hasResumed) {
			loadingDialog.dismiss();
		}
	}
	
	void updateAttList() {
		// The adapter is set again so the list picks up the replaced adapter, then the list is
		// hidden when empty and resized to fit all its rows.
		attListView.setAdapter(attAdapter);
		int count = attAdapter.getCount();
		attListView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		setListViewHeight(attListView);
	}
	
	void updateNotAttList() {
		notAttListView.setAdapter(notAttAdapter);
		int count = notAttAdapter.getCount();
		notAttListView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		setListViewHeight(notAttListView); 
	}
	
	void openCommunityDetail(Settings data) {
		Intent intent = new Intent(activity, CommunityDetailPage.class);
		// The extras keep this mapping from Settings getters to keys: the title is sent as the
		// community id, the icon as the name, enabled as the follow state, width as the topic
		// count and depth as the user count.
		intent.putExtra("communityId", data.getTitle());
		intent.putExtra("communityName", data.getIcon());
		intent.putExtra("isConcerned", data.isEnabled());
		intent.putExtra("communityDescription", data.getSubtitle());
		intent.putExtra("communityImg", data.getUrl());
		intent.putExtra("topicCount", data.getWidth());
		intent.putExtra("usersCount", data.getDepth());
		 
		startActivity(intent);
	}
	
	/**
	 * 关注群落
	 */
	void followCommunity(Settings data) {
		// Does nothing after onDestroy has nulled the recommended data, so no follow request
		// starts for a torn-down fragment.
		if (notAttGroupData == null) {
			return;
		}
		String cmsId = data.getTitle();
		
		String userId = "" + PreferenceStore.getCmsUserId();
		MouldRequests.loadPageByKeyword(getActivity(), userId, cmsId, new CommunityLikeCallback(this));
	}
	
	/**
	 * 取消关注
	 */
	void unfollowCommunity(Settings data) {
		String cmsId = data.getTitle();
		
		String userId = "" + PreferenceStore.getCmsUserId();
		MouldRequests.loadPageByName(getActivity(), userId, cmsId, new CommunityUnlikeCallback(this));
	}
	
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) rootView6.findViewById(R.id.community_fragment_titlebar);
		// The title bar's action button is hidden, even though an action listener is still set on
		// it.
		titleBar.setTitleText(R.string.community_title).setActionVisible(false).setOnActionListener(new CommunityActionListener(this));
	}
	
	private void loadUserStatus() {
		// Runs on every onResume, before any needsRefresh reload.
		MouldLoader.loadCcPage(getActivity(), new CommunityCountCallback(this));
	}
	
	public void setVisibleToUser(boolean visible) {
		this.visibleToUser = visible;
	}
	
	/**
	 * Measures each row with measure(0, 0), which leaves width and height unconstrained, and sums
	 * the heights. It then adds one divider between each pair of rows; for example, 3 rows of
	 * 100px with a 2px divider give 300 + 2*2 = 304.
	 */
	public static void setListViewHeight(ListView lv) {
		ListAdapter lada = lv.getAdapter();
		if (lada != null) {
			int tolHeight = 0;
			for (int i = 0; i < lada.getCount(); i++) {
				View item = lada.getView(i, null, lv);
				if (item != null) {
					item.measure(0, 0);
					tolHeight += item.getMeasuredHeight();
				}
			}
			
			ViewGroup.LayoutParams param = lv.getLayoutParams();
			param.height = tolHeight + (lv.getDividerHeight() * (lv.getCount() - 1));
			lv.setLayoutParams(param);
		}
	}
	
	@Override
	public synchronized void onNetworkChanged(String network) {
		super.onNetworkChanged(network);
		if (tipLayout != null) {
			boolean noNetwork = TextUtils.isEmpty(network);
			if (!noNetwork && tipLayout.getVisibility() == View.VISIBLE) {
				hideSearchHint();
			}
			tipLayout.setVisibility(noNetwork ? View.VISIBLE : View.GONE);
			tipLayout.setOnClickListener(new SettingsClickListener(this));
		}
	}
	
}
