/*
 * Hosts the app's main screen: a sliding side menu (LeftMenuFragment) beside a content container
 * that shows one fragment at a time from the fragments list, chosen by tab index. Menu positions
 * and intent "position" extras become tab indexes through mapPositionToTab, whose table depends on
 * the static AppConfig.showSp flag read from the "abtest" preferences in initApp; updateFragments
 * keeps the list in the matching shape. Tab changes asked for by intents or login results are
 * stored in pendingTab and applied in onResume by applyPendingTab. onCreate starts global services
 * and caches, onDestroy tears them down, and handleRelogin with two stored logout flags drives the
 * forced re-login flow.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.ActionRegistry;
import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.cache.MessageCache;
import com.quarivo.f2c.callback.PositionCallback;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.common.ShareMessageManager;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.device.registry.DeviceRegistry;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarivo.f2c.fragment.BaseFragment;
import com.quarivo.f2c.fragment.BrandRingFragment;
import com.quarivo.f2c.fragment.CategoryFragment;
import com.quarivo.f2c.fragment.CommunityFragment;
import com.quarivo.f2c.fragment.HomePageFragment2;
import com.quarivo.f2c.fragment.LeftMenuFragment;
import com.quarivo.f2c.fragment.MsgCenterFragment;
import com.quarivo.f2c.fragment.ShoppingCartFragment;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.login.ApkUpdater;
import com.quarivo.f2c.login.UserInfoLoader;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.MenuCounts;
import com.quarivo.f2c.service.MessageService;
import com.zenvino.fragment.GlobalSpreeUserFragment;
import com.zenvino.fragment.SPBuyerFragment;
import com.quarivo.f2c.slidingmenu.lib.SlidingMenu;
import com.quarivo.f2c.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.NotificationUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.UserSessionManager;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;
import java.util.List;

public final class MainActivity extends SlidingFragmentActivity implements
PositionCallback 
{
	private static final String TAG = "MainActivity";

	/**
	 * Message codes for the handler: MSG_SWITCH_TAB is queued after tab switches, login prompts
	 * and new intents, MSG_INCOMING goes with the login prompt, and MSG_RELOGIN_DIALOG is sent
	 * when onNewIntent carries the manual re-login extra; MainHandler decides what each one does.
	 */
	private static final int MSG_SWITCH_TAB = 1;
	private static final int MSG_INCOMING = 2;
	private static final int MSG_RELOGIN_DIALOG = 3;
	
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private HomePageFragment2 homePageFragment;  /* 首页*/	
	private MsgCenterFragment msgCenterFragment; /* 消息*/
	BrandRingFragment brandRingFragment; /* 品牌圈*/	
	public GlobalSpreeUserFragment globalSpreeUserFragment; /* 佣金账户*/
	public SPBuyerFragment spBuyerFragment; /* 大使帐户*/
	public CommunityFragment communityFragment; /* 社区*/
	
	/**
	 * Tab index to fragment, in order: home at 0, then the account page at 1 (only while showSp is
	 * on), then category, message center, brand ring and community. mapPositionToTab relies on
	 * this exact order, so adding or reordering entries means changing both of its switches too.
	 */
	ArrayList fragments;  
	/**
	 * Index into fragments of the fragment last placed by showTab; getTabType, onKeyDown and
	 * applyPendingTab read it.
	 */
	int currentTab = 0;
	
	private Handler handler = null;
	/**
	 * Tab index to show on the next applyPendingTab call, with -1 meaning nothing pending.
	 * onCreate, onNewIntent and onResume write it directly; onActivityResult goes through
	 * setPendingTab.
	 */
	private int pendingTab = -1;	
	/**
	 * The item type of the menu row that asked for a sign-in; onActivityResult shows its tab.
	 */
	private int loginPosition;
	private FrameLayout contentContainer = null;
	boolean showSp; //是否显示大使帐户
	Drawable foregroundDrawable = null; 
	int lastTabIndex = -1;
	private boolean pendingLoginCheck = false;
	/**
	 * Result of request 200 from onActivityResult: 1 when the result code was 10, 0 for any other
	 * code, -1 when none is waiting; applyPendingTab resets it to -1.
	 */
	private int loginResult = -1;
	private boolean openedFromGoods = false;
	/**
	 * Set by onNewIntent for a manual re-login request so that the onResume which follows calls
	 * handleRelogin; handleRelogin clears it again.
	 */
	private boolean reloginPending = false;

    /* 侧边切换栏*/
	public SlidingMenu slidingMenu = null;
	protected LeftMenuFragment leftMenuFragment = null;
	/**
	 * Registered for "RELOGIN" broadcasts in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver reloginReceiver = new MainReloginReceiver(this);
	SharedPreferences abTestPrefs;

	
    /**
    * 使用handler控制UI修改的方式
    */
    private void sendDelayedMessage(long delay) 
    {
    	 // Needs initHandler to have run: handler stays null until onCreate creates it, so a call
    	 // before that throws NullPointerException.
    	 handler.sendEmptyMessageDelayed(MSG_SWITCH_TAB, delay);
    }
    
   public static void initContext(Context context) 
   {
	   ImageLoaderHelper.initialize(context);
   }
       
       
   /**
    * 设置前景色
    */
   void setForegroundDrawable(Drawable drawable) 
   {
		// getContentContainer caches its lookup, so after the first successful call this is only a
		// null check.
		if (getContentContainer() != null) 
		{
			getContentContainer().setForeground(drawable); 
		}
   }
   
   
   public static void logException(Exception ex)
   {
	   ex.toString();
   }

	 
 	boolean isAppForeground(Context context)
	{
		// Compares the package of the top activity in the most recent running task with this app's
		// package; true only when the name is non-empty and equal. getRunningTasks(1) returns at
		// most one task.
		ActivityManager am = (ActivityManager) context.getSystemService("activity");
		List tasks = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo task = (ActivityManager.RunningTaskInfo)tasks.get(0);
		String foregroundPackageName = task.topActivity.getPackageName();
		return !TextUtils.isEmpty(foregroundPackageName) && foregroundPackageName.equals(getPackageName());
	}
    
    
    /**
     * 将位置映射为tab下标
     */
    public static int mapPositionToTab(int position)
    {
    	// Two tables because the account page, when present, pushes the later tabs down by one.
    	// With showSp on, position 7 gives tab 1 (the account page) and position 3 gives tab 3
    	// (message center); with it off, position 3 gives tab 2. Any unlisted position, including
    	// -1 from a missing extra, gives 0, the home tab.
    	int tab = 0;
    	if (AppConfig.showSp)
    	{
        	switch (position)
        	{
        		case 1: tab = 2; break;
        		case 2: tab = 4; break;
        		case 3: tab = 3; break;
        		case 6: tab = 5; break;
        		case 7: tab = 1; break;
        		default: tab = 0; break;
        	}    		
    	}
    	else 
    	{
        	switch (position)
        	{
        		case 1: tab = 1; break;
        		case 2: tab = 3; break;
        		case 3: tab = 2; break;
        		case 6: tab = 4; break;
        		default: tab = 0; break;
        	}    		
    	}
    	
    	return tab;
    }
    
    
	/**
	 * Synchronized like applyPendingTab, which reads and resets loginResult.
	 */
	private synchronized void setLoginResult(int result)
	{
		loginResult = result;
	}
	

	/**
	 * 初始化应用相关数据
	 */
	private void initApp() 
	{
		try 
		{
			// Loads and initializes the AsyncTask class on the thread running onCreate; any
			// failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Exception ex) {
			
		}
		
		// ScreenInfo.init runs before requestStartupData, which reads ScreenInfo's appKey, channel
		// and versionName.
		ScreenInfo.init(this); 
		PreferenceStore.resetSession();
		UserInfoLoader.start(this); /* 加载用户信息*/
		ShareMessageManager.getInstance().createHandler();  //处理分享消息
		DeviceRegistry.register(this); 
				
		// Defaults to false when the key is absent. The copy in the static AppConfig.showSp is
		// what mapPositionToTab and updateFragments read, so it has to be set before either runs.
		this.showSp = abTestPrefs.getBoolean("showSp", false); /* ABTest*/
		AppConfig.showSp = showSp;
		
		this.requestStartupData();
		
	}
	
	
	/* 创建handler处理UI相关修改的事物*/
	@SuppressLint("HandlerLeak")
	private void initHandler() 
	{
		handler = new MainHandler(this);
	}

	
	final ShoppingCartFragment getCartFragment()
	{
		// Returns the first ShoppingCartFragment in fragments, or null when the list is null
		// (after onDestroy) or holds none.
		if (fragments != null)
		{
			for (int i = 0; i < fragments.size(); i++)
			{
				if (fragments.get(i) instanceof ShoppingCartFragment)
				{
					return (ShoppingCartFragment) fragments.get(i);
				}
			}
		}
		return null;
	}

	final void clearForeground()
	{
		if (getContentContainer() != null) 
		{
			getContentContainer().setForeground(null); 
		}
	}
	
	 

    private FrameLayout getContentContainer() 
    {
    	if (contentContainer == null) 
    	{
    		// Looked up once in the sliding menu's view tree and cached; if R.id.container is not
    		// found the field stays null and the lookup is tried again on the next call.
    		contentContainer = (FrameLayout) getSlidingMenu().findViewById(R.id.container);
    	}    	
    	
    	return contentContainer;
    }
    
    
 	/**
 	 * 设置待跳转的tab
 	 */
	public synchronized void setPendingTab(int index)
	{
		this.pendingTab = index;
	}
	
	
	/**
	 * 切换界面
	 * @param index
	 * @param animate
	 */
	public void showTab(int index, boolean animate)
	{
		// currentTab changes before the transaction commits. index must be a valid position in
		// fragments or get throws IndexOutOfBoundsException; the fragment replaces whatever is in
		// R.id.container, and commit runs the change later on the main thread.
		currentTab = index;
		
		getSlidingMenu().setSlidingEnabled(true);
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		// 0x1003 equals FragmentTransaction.TRANSIT_FRAGMENT_FADE; 0 means no transition.
		tx.setTransition(animate ? 0x1003 : 0);
        getSlidingMenu().setMode(SlidingMenu.LEFT);
        
		tx.replace(R.id.container, (BaseFragment)fragments.get(index));
		
		tx.commit();
	}

    
	public boolean isLessThan(String v1, String v2)
	{
		boolean lessThan = false;
		
		if (v1 != null && v2 != null) 
		{
			// Compares character by character: "1.2.0" and "1.3.0" first differ at '2' versus '3',
			// so the result is true. Equal strings, or a null on either side, give false.
			lessThan = (v1.compareTo(v2) < 0);
		}
		
		return lessThan;
	}
	

	/**
	 * This getter and getLeftDrawer return the same SlidingMenu instance.
	 */
	public SlidingMenu getMenuController()
	{
		return getSlidingMenu();
	}


	public SlidingMenu getLeftDrawer()
	{
		return getSlidingMenu();
	}


	/**
	 * 显示
	 * @param index
	 * @param animate
	 */
	public void selectTab(int index, boolean animate)
	{
		// The menu selection is updated first and then the fragment is swapped; switchToTab swaps
		// without touching the selection.
		this.setLeftMenuSelection(index);  /* 设置tab选择*/
		this.showTab(index, animate);  /* 显示tab*/
	}
	

	/**
	 * 需要登录时跳转登录界面
	 */
	@Override
	public boolean interceptForLogin(int index) 
	{
		// Returns false when the tab may open now: tab types 0 and 1, or a stored user id (>= 0)
		// with no logged-out flag. Otherwise it starts LoginActivity with request code 100 and
		// returns true; the tab then appears later, when onActivityResult sets pendingTab and
		// onResume applies it.
		boolean needsLogin = true;
		
    	int userId = PreferenceStore.getUserPrefs().getInt("USER_ID", -1);
    	boolean loggedOut = PreferenceStore.isLoggedOut();
    	
    	int fragType = this.getTabType(index);
    	if (fragType == 1 
    			|| fragType == 0 
    			|| (userId >= 0 && !loggedOut))
    	{
    		needsLogin = false;
    	} 
    	else 
    	{
    		Intent intent = new Intent(this, LoginActivity.class);
    		// LoginActivity gets the item type under the key "position" and answers RESULT_OK;
    		// onActivityResult maps the type kept here through mapPositionToTab.
    		intent.putExtra("position", fragType);
    		this.loginPosition = fragType;
    		intent.putExtra("from", 1);
    		this.startActivityForResult(intent, 100);
    		// Both messages reach the handler 350 ms later, after LoginActivity has been launched.
    		sendDelayedMessage(350);
    		handler.sendEmptyMessageDelayed(MSG_INCOMING, 350);
    	}
		
		return needsLogin;
	}

	
	/**
	 *  根据tab选项自动显示对应的tab的
	 */
	@Override
	public void switchToTab(int tabIndex) 
	{
		// Queues MSG_SWITCH_TAB for 300 ms later, then swaps the fragment at once with the fade
		// transition.
		this.sendDelayedMessage(300);
		this.showTab(tabIndex, true);
	}

	
	/**
	 * 得到对应的tab类型
	 * @param tabIndex
	 * @return
	 */
	public int getTabType(int tabIndex) 
	{
		// Falls back to 0 when the side menu fragment is not set, which onKeyDown treats as the
		// home type.
		if (this.leftMenuFragment != null)
		{
			return this.leftMenuFragment.getItemType(tabIndex);
		} 
		else 
		{
			return 0;
		}
	}
	
	
	/**
	 * 根据是否显示sp更新界面列表
	 */
	public void updateFragments() 
	{
		// Keeps the account page in fragments in step with AppConfig.showSp and the stored
		// USER_TYPE. A swap is done in place by reusing the old page's index, so later tab indexes
		// do not move. Example: with [home, globalSpree, category, ...] and USER_TYPE 1,
		// globalSpree is removed from 1 and spBuyer is inserted at 1.
		if (AppConfig.showSp)
		{
			int userType = PreferenceStore.getUserPrefs().getInt("USER_TYPE", -1);
			// The default slot is tab 1; onCreate calls this while fragments holds only home, so
			// the page lands at index 1 right after it.
			int index = mapPositionToTab(7);
			
			/**
			 * 根据用户类型，增加大使账户界面或者佣金账户界面
			 */
			if (userType == 1) 
			{
				if (fragments.contains(globalSpreeUserFragment)) 
				{
					index = fragments.indexOf(globalSpreeUserFragment);
					fragments.remove(globalSpreeUserFragment);
				}
				if (!fragments.contains(spBuyerFragment)) 
				{
					fragments.add(index, spBuyerFragment);
				}
			}
			else
			{
				if (fragments.contains(spBuyerFragment)) 
				{
					index = fragments.indexOf(spBuyerFragment);
					fragments.remove(spBuyerFragment);
				}
				if (!fragments.contains(globalSpreeUserFragment)) 
				{
					fragments.add(index, globalSpreeUserFragment);
				}
			}
		}
		else 
		{
			// With showSp off both account pages are removed, which moves every later fragment
			// down by one, matching the second table in mapPositionToTab.
			if (fragments.contains(globalSpreeUserFragment)) 
			{
				fragments.remove(globalSpreeUserFragment);
			}
			if (fragments.contains(spBuyerFragment)) 
			{
					fragments.remove(spBuyerFragment);
			}
		}
	}
	
	
	/**
	 * 更新前侧栏的选择
	 */
	public void setLeftMenuSelection(int index)
	{
		if (this.leftMenuFragment != null)
		{
			this.leftMenuFragment.setSelected(index);
		}
	}

	
	/**
	 * 刷新左菜单栏
	 */
	public void refreshLeftMenu() 
	{
		// Needs leftMenuFragment, which onCreate creates; an earlier call throws
		// NullPointerException.
		this.leftMenuFragment.loadMenu();
	}
	
	
	/**
	 * 应用跳转，Handler控制
	 */
	public synchronized void applyPendingTab()
	{
		// pendingTab is read and cleared in one synchronized step so each value is applied once.
		// When the tab is already current nothing is swapped, but the pending value is still
		// cleared.
		if (pendingTab != -1) 
		{
			final int index = pendingTab;
			this.pendingTab = -1;
			if (currentTab != index)
			{
				showTab(index, false);
				setLeftMenuSelection(index);
			}
		}
		
		// Any login result from request 200 is reset to -1 here as well.
		if (this.loginResult != -1)
		{
			int result = loginResult;
			this.loginResult = -1;
		}
	}
	
	/**
	 * 请求开关信息
	 */
	public void requestStartupData() 
	{
		// The response is handled by FunctionSwitchCallback, which holds this activity.
		ApiRequests.fetchConfig(this, ScreenInfo.appKey, ScreenInfo.channel, "1",
				ScreenInfo.versionName + "", new FunctionSwitchCallback(this));		
	}

	
	/**
	 * 重新登录相关
	 */
	public void handleRelogin() 
	{
		// The manual re-login flag is cleared first, so a later onResume only repeats the flow if
		// a stored logout flag asks for it.
		reloginPending = false;
		Log.i(TAG,"首页的onResume中方法，被踢标识+" + reloginPending);
		Intent intent = new Intent(this, ReloginActivity.class);
		Context context = getApplicationContext();
		SharedPreferences preference = context.getSharedPreferences("isbehandLogout", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		// In the foreground and still signed in (CMS user id > 0) it opens ReloginActivity, logs
		// the session out, clears user info, resets both stored logout flags and logs out of IM
		// when IMSDKJni holds a user id. In the background it only stores isbehandLogout = true,
		// so onResume calls this method again once the user returns.
		boolean isFg = FileUtils2.isAppInForeground(getApplicationContext());
		if(isFg){
			Log.i(TAG, "MainActivity中 ，onNetIntent方法中，要执行开启重新登录界面" + " 用户id==" + PreferenceStore.getCmsUserId() + "..");			
			if (PreferenceStore.getCmsUserId() > 0) {	// 如果还是登录状态
				startActivity(intent);
				Log.i(TAG, "MainActivity中 ，onNetIntent方法中，if判断语句要执行开启重新登录界面 ");
				UserSessionManager.getInstance().requestLogout(false);
					PreferenceStore.clearUserInfo();
					editor.putBoolean("isbehandLogout", false);
					editor.putBoolean("isIMBehandLogout", false);
					editor.commit();						
					if (!TextUtils.isEmpty(IMSDKJni.getInstance().GetUserId())) {
						ImManager.getInstance().logout(MainActivity.this);
					}
			}		
		}else{
			editor.putBoolean("isbehandLogout", true);
			editor.commit();
		}
	}
	
	/**
	 * 处理登录等界面的返回结果
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// 100 is the request code used by interceptForLogin. Result code 0 returns to home. Any
    	// other code shows the tab of the menu row that asked for the sign-in, and the account page
    	// is re-evaluated because the user type may have changed.
    	if (requestCode == 100) 
    	{
    		if (resultCode == Activity.RESULT_CANCELED) 
    		{
    			this.setPendingTab(0);
    		} 
    		else 
    		{
    			this.setPendingTab(MainActivity.mapPositionToTab(this.loginPosition));
    			this.updateFragments();
    		}
    	}
    	
    	if (requestCode == 200) 
    	{
    		if (resultCode == 10) 
    		{
    			// Request 200 records 1 when the result code is 10 and 0 for any other code,
    			// RESULT_CANCELED included.
    			this.setLoginResult(1);
    		} 
    		else
    		{
    			this.setLoginResult(0);
    		}
    	}
    }

	    
	    
    /* 主界面首次启动、初始化左侧边栏*/
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
	    /* 去掉标题栏*/
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	
    	/* 设置左侧边栏content窗口*/
        setBehindContentView(R.layout.layout_menu);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        leftMenuFragment = new LeftMenuFragment();
        
        /* 添加左侧菜单*/
        fragmentTransaction.replace(R.id.menu_frame, leftMenuFragment); 
        fragmentTransaction.commit();
        
        /* 设置侧边栏 */
    	slidingMenu = getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        int menuOffset = (int) getResources().getDimension(R.dimen.behingd_offset);
        slidingMenu.setBehindOffset(menuOffset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// Has to be set before initApp, which reads "showSp" from it and sets AppConfig.showSp for
		// the updateFragments call below.
		this.abTestPrefs = getSharedPreferences("abtest", MODE_PRIVATE);
		this.initApp();  /* 设置相关的数据缓存*/

        this.setContentView(R.layout.main_activity);
        
        
        /* 创建Cache*/
		FileUtils.copyAssetFiles(this, FileUtils.getCacheDirectory(this).getPath());
        
		/* 接受重新登录广播*/
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("RELOGIN");
		this.registerReceiver(this.reloginReceiver, intentFilter);
		
		/* 处理相关的handler */
		this.initHandler();
		

		/* 加载首页*/
    	FragmentManager fm = getSupportFragmentManager();
    	FragmentTransaction tx = fm.beginTransaction();
    	homePageFragment = new HomePageFragment2();	  /* 首页*/
    	tx.replace(R.id.container, homePageFragment);
    	tx.commit();
    	
    	/* 其余外围界面*/
    	msgCenterFragment = new MsgCenterFragment();  /* 消息*/
    	brandRingFragment = new BrandRingFragment(); /* 品牌圈*/
    	globalSpreeUserFragment = new GlobalSpreeUserFragment(); /* 佣金账户*/
    	spBuyerFragment = new SPBuyerFragment(); /* 大使账户*/
    	communityFragment = new CommunityFragment();  /* 社区*/
    	
    	/* 判断是否大使账户界面*/
    	fragments = new ArrayList();
    	fragments.add(homePageFragment);
    	// With showSp on this inserts the account page at index 1 before the remaining tabs are
    	// appended, giving the order described on the fragments field.
    	this.updateFragments();
    	
    	/*更多*/
    	CategoryFragment categoryFragment = new CategoryFragment();  /* 更多*/
    	fragments.add(categoryFragment);
    	fragments.add(msgCenterFragment);
    	fragments.add(brandRingFragment);
    	fragments.add(communityFragment);
    	
    	/* 点击跳转*/
    	SlidingMenu sideMenu = getSlidingMenu();
    	sideMenu.setOnScrollPercentListener(new MainSlidingOffsetListener(this));
    	sideMenu.setOnOpenListener(new MainMenuOpenedListener(this));    	
    	sideMenu.setOnCloseListener(new MainMenuBadgeListener(this));
    	
    	
    	MainActivity.initContext(this);
    	foregroundDrawable = this.getResources().getDrawable(R.drawable.bgd_navigation_mask);
    	
    	/* 登录用户*/
    	UserSessionManager.getInstance().init(this);
    	UserSessionManager.getInstance().initDelayed(this);
        F2CApplication app = (F2CApplication)this.getApplicationContext();
        
        
        /* 新增消息*/
        Intent msgIntent = new Intent(this.getApplicationContext(), MessageService.class);
        msgIntent.setAction("com.quarivo.f2c.service.MessageService.create");
        this.getApplicationContext().startService(msgIntent);
        app.registerNetworkReceiver();
        ColorHolder.loadColors(this);
    	
        
        /* 首页或者上次登录界面*/
    	Intent intent = this.getIntent();
    	
    	if (intent != null) 
    	{
    		// A missing extra gives -1, which mapPositionToTab turns into 0, so after a fresh
    		// start pendingTab always holds a real tab; onResume's applyPendingTab then switches
    		// only when it differs from currentTab, which starts at 0.
    		this.pendingTab = intent.getIntExtra("position", -1);
    		this.pendingTab = MainActivity.mapPositionToTab(this.pendingTab);
    		
    		if (intent.hasExtra("fromGoods")) 
    		{
    			Bundle bundle = intent.getExtras();
    			this.openedFromGoods = bundle.getBoolean("fromGoods");
    		}
    	} 

	}

    
	 /**
    *  销毁相关资源
    */
   @Override
   public void onDestroy()
   {
	   ((F2CApplication)this.getApplicationContext()).unregisterNetworkReceiver();
	   
	   try 
	   {
		   // Downloads are stopped first; a failure is passed to logException so the rest of the
		   // teardown still runs.
		   ImageLoader.getInstance().stop();  //中断全部图片下载
	   } catch (Exception ex) {
		   logException(ex);
	   }
	   // Runs every registered action, then empties the registry.
	   ActionRegistry.runAll();
	   ActionRegistry.clear();
	   ImageLoaderHelper.release();
	   // 结束请求信息
	   ApiRequests.getInstance().clearAll();
	   UserInfoLoader.clearActivity();  //清空UserInfo相关低Activity
	   ContactsCache.getInstance().clearCache(); //清空联系人相关信息
	   UserSessionManager.clearInstance();
	   BrandRingHelper.release();  //释放品牌墙cache容器
	   ImageLoader.getInstance().destroy();  //图片下载相关的工作
	   MessageCache.getInstance(this).close(); //消息管理
	   NotificationUtils.reset();
	   DeviceRegistry.unregister();  //注销设备
	   
	   // fragments is set to null, so getCartFragment returns null from here on and any later
	   // showTab or updateFragments call would throw.
	   if (this.fragments != null)
	   {
		   this.fragments.clear();
	   }
	   
	   this.fragments = null;
	   this.msgCenterFragment = null;
	   System.gc();
	   try 
	   {
		   // unregisterReceiver throws IllegalArgumentException for a receiver that is not
		   // registered; it is ignored so super.onDestroy still runs.
		   this.unregisterReceiver(this.reloginReceiver);  //注销登录相关广播
	   } catch (Exception ex) {}
	   super.onDestroy();
   }
   
   
   /**
    * 处理Key相关时间
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) 
   {
	   // Back key, in order: an open side menu switches to tab 0 and returns false; a type 1 tab
	   // first closes its open search view; an open input toolbar in the brand ring fragment is
	   // cleared; otherwise type 0 sends the task to the back and any other type opens the menu.
	   // Cases not consumed fall through to super.onKeyDown.
	   if (keyCode == KeyEvent.KEYCODE_BACK) 
	   {         
		  // 1）侧边的Action响应
	      if (getSlidingMenu().isMenuShowing()) 
	      {
				switchToTab(0);
				setLeftMenuSelection(0);
				return false;
		   }
	      
	      if (this.getTabType(this.currentTab) == 1) 
	      {
	          // A type 1 tab must be a CategoryFragment at currentTab, or this cast throws
	          // ClassCastException.
	          CategoryFragment categoryFrag = (CategoryFragment) fragments.get(currentTab);
			  if (categoryFrag.searchView.isOpen())  
			  {
				  categoryFrag.searchView.setOpen(false);
				  return true;
			  }
			  else 
			  {
				  // The menu opens, but handling goes on into the checks below.
				  showMenu();
			  }
	      }
	          
	      if (brandRingFragment != null && brandRingFragment.adapter != null 
	    		  		&& brandRingFragment.adapter.toolbarLayout.isShown()) 
	      {
	    	  brandRingFragment.adapter.clearInputState();
	    	  return true;
	      }
	      
	      if (this.getTabType(this.currentTab) == 0) 
  	      {
	    	  moveTaskToBack(true);
  	      }
	      else 
	      {
	    	  showMenu();
	      }
	   }
	   
	   return super.onKeyDown(keyCode, event);

   }
   
   
   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event)
   {
	   // Returns false for every key release, so none is reported as handled here.
	   return false;
   }
   
   
   /**
    * 处理新的Intent
    */
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		
		if (intent != null) 
		{
			// Manual re-login: the dialog message is sent and reloginPending is set, so the
			// onResume that follows onNewIntent calls handleRelogin.
			if ("Login".equals(intent.getStringExtra("onNewIntent"))) //手动点击重新登录
			{
				handler.sendEmptyMessage(MSG_RELOGIN_DIALOG);
				reloginPending = true;
			}
			else 
			{
				handler.sendEmptyMessage(MSG_SWITCH_TAB);
				
				// As in onCreate, a missing position maps to tab 0, so a new intent without one
				// goes back to home on the next onResume.
				this.pendingTab = intent.getIntExtra("position", -1);
				this.pendingTab = MainActivity.mapPositionToTab(pendingTab);
				
				boolean pushed = intent.getBooleanExtra("ISPushMsg", false);
				// Intents opened from a push report the message id together with the current user
				// id.
				if (pushed)
				{
					String msgId = intent.getStringExtra("msgId");
					RemoteApi.fetchBgInfo(PreferenceStore.getUserId() + "", msgId, null);
				}
			}
		}

	}


	@Override
	public void onPause()
	{
		// Sends the "change" action to MessageService; onCreate sent "create".
		Intent msgIntent = new Intent(this, MessageService.class);
		msgIntent.setAction("com.quarivo.f2c.service.MessageService.change");
		this.getApplicationContext().startService(msgIntent);		
		super.onPause();
	}
	
	
	@Override
	protected void onResume() 
	{			
		super.onResume();
		if (!TextUtils.isEmpty(AppConfig.pendingVersion)
			&& AppConfig.pendingUpdate != null)
		{
			// The update runs only when a pending version exists and compares greater than the
			// installed versionName; updateType 2 sets the downloader's canceled flag before
			// start.
			if (this.isLessThan(ScreenInfo.versionName, AppConfig.pendingVersion))
			{
	    		ApkUpdater downloader = new ApkUpdater(this, AppConfig.pendingUpdate.url, 
	    				AppConfig.pendingUpdate.message, AppConfig.pendingUpdate.maxSize);
	    		if (AppConfig.pendingUpdate.updateType == 2)
	    		{
	    			downloader.canceled = true;
	    		}
	    		
	    		downloader.start();
			}
		}
		
		/* 侧边栏刷新*/
		int userId = PreferenceStore.getUserPrefs().getInt("CMS_USER_ID", -1);
		// Needs the menu fragment visible: a positive CMS user id refreshes user info, a negative
		// one clears the counts with an empty MenuCounts, and 0 does neither.
		if (leftMenuFragment.isVisible() && userId > 0)
		{
			 UserSessionManager.getInstance().refreshUserInfo();
		}
		else if (leftMenuFragment.isVisible() && userId < 0) 
		{
			leftMenuFragment.setUnreadCounts(new MenuCounts());
		}
		
		if (F2CApplication.connected) 
		{
			// The static connected flag is used up once and forces the home tab.
			F2CApplication.connected = false;
			pendingTab = 0;
		}
		
		// The pending tab is applied against the list as it stands; only then are the menu and the
		// account page updated.
		this.applyPendingTab(); //处理界面跳转
		this.leftMenuFragment.refreshIfChanged(); //变化后刷新菜单
		this.updateFragments();
		
		if (MessageCache.getInstance(this).cleared && this.getTabType(this.currentTab) == 3) 
		{
		}
		
		/* API相关的log*/
		boolean showsp = AppConfig.showSp;
		AnalyticsHelper.onEvent(this, showsp ? "show_sp" : "hide_sp", "MainResume");
		SharedPreferences preferences = getSharedPreferences("isbehandLogout", Context.MODE_PRIVATE);
		boolean isBehandLogout = preferences.getBoolean("isbehandLogout", false);
		boolean isIMBehandLogout = preferences.getBoolean("isIMBehandLogout", false);
		// Either stored flag starts the re-login flow while a CMS user id is still present.
		if(PreferenceStore.getCmsUserId() > 0 && (isIMBehandLogout || isBehandLogout)){
			handleRelogin();
		}
		
		/* 重新登录*/
        if (reloginPending)
		{
        	this.handleRelogin();
		}
		
	}
    
	
    @Override
    protected void onSaveInstanceState(Bundle outState) 
    {
        super.onSaveInstanceState(outState);
        AnalyticsHelper.onEvent(this, "saveState", "onSaveInstanceState");
    }
    
}
