/*
 * Loads one activity's details and shows a fragment that depends on its status. onCreate builds
 * the title bar and a loading dialog, reads the id from the "act_id" intent extra and sends the
 * request through SpreeRequests with commentListener as the callback. showStatusFragment reads
 * activityInfo, so activityInfo must be set before it is called. It places a not-started fragment
 * or an ended fragment in R.id.activity_content and sets which title bar actions are shown or
 * enabled. Back first closes the ended fragment's input bar, and onDestroy cancels both request
 * types so no callback reaches a destroyed screen.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quarivo.f2c.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.zenvino.fragment.ActiveEndFragment;
import com.zenvino.fragment.NotStartFragment;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

public class ActivitiyDetails extends FragmentActivity {
	/**
	 * Bundle keys that pair onSaveInstanceState with the restore branch of onCreate.
	 */
	private static final String ACTIVITY = "act";
	private static final String ACTIVITY_ID = "actId";

	// 活动详情显示图片 options
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.default_image)
    .showImageForEmptyUri(R.drawable.default_image)
    .showImageOnFail(R.drawable.default_image)
    .cacheInMemory(false).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();

    int pageIndex = 1;
    private TitleBar titleBar;
    LoadingDialog loadingDialog;
    ActivityDetail activityInfo;
    String activityId;
    ActiveEndFragment activeEndFragment;
    
    /**
     * 商品评论请求回调
     */
    RequestListener commentListener = new ActivityDetailCallback(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored bundle brings back activityInfo and activityId, but activityId is then
		// overwritten from the intent below. The image loader is initialised only on this path.
		if (savedInstanceState != null) {
			activityInfo = (ActivityDetail) savedInstanceState.getSerializable(ACTIVITY);
			activityId     = savedInstanceState.getString(ACTIVITY_ID);
			// 初始化imageloader
			ImageLoaderHelper.initialize(getApplicationContext());
		}
	    setContentView(R.layout.activity_activityguests);
		initTitleBar();
	    loadingDialog = new LoadingDialog(this);
	    loadingDialog.setMessage(getString(R.string.loading_desc));
	    loadingDialog.setCanceledOnTouchOutside(false);
        // The intent extra takes priority over any restored id, so after a restore the id still
        // comes from the launching intent.
        activityId = getIntent().getStringExtra("act_id");
        loadComments();
	}
   
    /**
     * 加载商品评论
     */
    final void loadComments() {
    	// The dialog is shown only if it is not already showing, so repeated loads do not stack
    	// dialogs.
    	if(!loadingDialog.isShowing()){
    		loadingDialog.show();
    	}
    	// Passes the current activityId with 0 and 10 as the numeric arguments, and the result
    	// arrives in commentListener.
    	SpreeRequests.fetchByKeyword(getApplicationContext(), activityId, 0, 10,commentListener);
	}

	/**
	 * Sets a back action on the left and two hidden right actions with ids 1 and 2. Action 1
	 * starts disabled and is enabled only for status 2 or 3 in showStatusFragment.
	 */
	private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.visitors_details_titlebar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleText(R.string.activity_details).setLeftAction(
        		new TitleBarAction(1, 0,
        				R.drawable.back_bg_selector))
        		.addRightAction(new TitleBarAction(1, R.string.message,
        				0,R.drawable.ic_message_selector))
        		.addRightAction(new TitleBarAction(2, R.string.share, 
        				0, R.drawable.title_bar_share_btn_selector)).showActions(false)
        		.setOnActionListener(new ActivityShareCallback(this));
        titleBar.setActionEnabled(false, 1);
    }
	
	final void showStatusFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Any status other than 1, 2 or 3 leaves the content area unchanged, and the transaction
		// is then never committed.
		switch (activityInfo.status) {
		case 1:// 未开始
			// Status 1 is the only case that makes the right-hand actions visible, and the title
			// bar is handed to the fragment so it can change it.
			titleBar.showActions(true);
			NotStartFragment notStartFragment = new NotStartFragment();
			notStartFragment.setTitleBar(titleBar);
			notStartFragment.setActivity(activityInfo);
			ft.replace(R.id.activity_content, notStartFragment);
			ft.commit();
			break;
		case 2:
		case 3:
			// Statuses 2 and 3 share one fragment, which is kept in activeEndFragment so back
			// presses can reach its input bar.
			titleBar.showActions(false);
			titleBar.setActionEnabled(true, 1);
			activeEndFragment = new ActiveEndFragment();
			activeEndFragment.setActivity(activityInfo);
			ft.replace(R.id.activity_content, activeEndFragment);
			ft.commit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * While the ended fragment's input bar is on screen, back clears that input and hides the
	 * keyboard instead of leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if(activeEndFragment != null && activeEndFragment.inputBar != null 
				&& activeEndFragment.inputBar.isShown()){
			activeEndFragment.clearInput();
			View v = getCurrentFocus();
			if (v != null) {
			    KeyboardUtils.hideKeyboard(v);
			}
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Both requests are cancelled before teardown so that late responses are dropped.
		SpreeRequests.cancel(RequestType.ACTIVITY_DETAIL);
		SpreeRequests.cancel(RequestType.ACTIVITY_COMMENT);
		super.onDestroy();
		// The dialog is cancelled and released so it does not outlive the window.
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves both values under the keys that onCreate reads back.
		outState.putSerializable(ACTIVITY, activityInfo);
		outState.putString(ACTIVITY_ID, activityId);
	}
}
