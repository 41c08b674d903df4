/*
 * Shows the logged-in user's own posts. The header is filled from PreferenceStore (masked
 * nickname, sign, avatar), not from a request. loadPage fetches posts ten at a time for the stored
 * user id, and skip "0" marks the first page and shows the loading dialog. selectedPosition
 * remembers the row that was opened. A deletion reported through onActivityResult (request code 4
 * with "action_del") or through HomepageUserStatusDetail.listPosition on resume removes that row
 * from dataList.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.AudioButton;
import com.quarivo.f2c.view.CollapsibleTextView;
import com.quarivo.f2c.view.DropDownListView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;

/**
 * 个人主页.
 *
 */
public class PersonalHomePage extends Activity
{
	DropDownListView listView;

	protected AudioButton audioButton;
	PersonalHomeAdapter adapter;

	LayoutInflater inflater;
	private View headerView;
	private ImageView bannerImage;
	private ImageView avatarImage;
	private TextView nameText;
	private TextView signText;
	TextView tipView;
	private LoadingDialog loadingDialog;
	ArrayList dataList;

	PersonalHomeHolder itemHolder;
	PersonalHomeHeaderHolder headerHolder;
	com.quarivo.f2c.mould.types.Post userInfo;

	String nameString;
	String maleString;
	String signString;
	String levelString;

	Resources resources;
	Context context;

	private final int typeZero = 0;
	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final int typeFour = 4;

	/** 当前选中的消息. **/
	int selectedPosition = -1;

	/**
	 * Reuses the homepage layout and header, filled with the stored profile of the logged-in user.
	 */
	private void  initViews(){
		initTitleBar();
		loadingDialog = new LoadingDialog(context);
		inflater = LayoutInflater.from(context);


		// Inflated without a parent because it is added as a list header.
		headerView = inflater.inflate(R.layout.view_homepage_header, null);
		bannerImage = (ImageView) headerView.findViewById(R.id.background);
		avatarImage = (ImageView) headerView.findViewById(R.id.avatar_user);
		nameText = (TextView) headerView.findViewById(R.id.nickname);
		signText = (TextView) headerView.findViewById(R.id.username);
		tipView = (TextView) headerView.findViewById(R.id.tip_message);

		nameText.setText(StringUtils.maskName(PreferenceStore.getNickname()));
		signText.setText(PreferenceStore.getSign());

		ImageLoaderHelper.displayAlt(PreferenceStore.getHeadImageUrl(), avatarImage);

		adapter = new PersonalHomeAdapter(this);
		listView = (DropDownListView) findViewById(R.id.listview);
		listView.setOnBottomListener(bottomListener);//底部刷新和加载更多
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setOnBottomStyle(false);
		listView.setOnItemClickListener(itemClickListener);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerImage.getLayoutParams();

		// The banner height is 3/5 of the screen width, e.g. 720 px wide gives 432 px.
		params.height = getWindowManager().getDefaultDisplay().getWidth() * 3 / 5;
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleRes(R.string.my_post).setBackVisible(false)
				.setOnActionListener(new PersonalHomeViewCallback(this));
	}


    /**
     * Relies on the context field set in onCreate.
     */
    final SpannableString buildSpannable(String string){
    	return ExpressionUtil
				.createExpressionText(context, string);
    }


    /**
     * 隐藏加载中状态.
     */
    final void dismissLoading(){
    	if(loadingDialog!=null&&loadingDialog.isShowing())
    		loadingDialog.dismiss();
    }

    /**
     * A null list counts as empty as well as a list of size zero.
     */
    final boolean isEmptyList(){
    	return dataList==null||dataList.size()==0;
    }

    private RequestListener loadCallback = new PersonalHomeDataCallback(this);

    final void bindCollapsible(CollapsibleTextView textView, int position) {
    	textView.setPosition(position);
    	textView.setCollapsbleListener(new PersonalHomeScrollListener(this));
	}
	/**
	 * 显示加载中状态.
	 */
	private void showLoading(){
		if(loadingDialog!=null&&!loadingDialog.isShowing())
			loadingDialog.show();
	}


	/**
	 * The numeric user id is turned into a string by concatenation. Only skip "0" shows the
	 * dialog, and each page holds 10 items.
	 */
	final void loadPage(String skip){
		if("0".equals(skip))showLoading();
			MouldRequests.requestTypedValue(context,PreferenceStore.getUserId()+"",
					PreferenceStore.getCmsUserId(), skip,
					10, loadCallback);
	}



	/**
	 * Handles the list's bottom refresh and load-more events.
	 */
	View.OnClickListener bottomListener = new PersonalHomeClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new PersonalHomeItemClickListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){

		// Only request code 4 with RESULT_OK and non-null data is handled.
		if(requestCode == 4 && resultCode == RESULT_OK){
			if(data!=null){
				boolean isDel = data.getBooleanExtra("action_del", false);
				// Both a delete flag and a remembered row are required. Resetting selectedPosition
				// afterwards stops a later result from removing a different row.
				if(isDel&&selectedPosition!=-1){
					dataList.remove(selectedPosition);
					adapter.notifyDataSetChanged();
					selectedPosition = -1;

				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);
		context = this;
		resources = context.getResources();
		nameString = resources.getString(R.string.comment_hint);
		maleString = resources.getString(R.string.cancel);
		signString = resources.getString(R.string.unfollow);
		levelString = resources.getString(R.string.self_buddhism_level);
		initViews();

		loadPage("0");
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();

		// Cancels pending post requests of this type when the page is destroyed.
		MouldRequests.cancel(RequestType.PERSONAL_POSTS);

	}
	@Override
	protected void onPause(){
		super.onPause();
		// Stops any voice playback when the page leaves the foreground.
		AudioPlayer.getInstance().stop();
		ImageLoaderHelper.clearMemoryCache();

	}

	@Override
	protected void onResume(){
		super.onResume();
		// listPosition 1 or 2 means the opened post was removed. It is reset to 0 so the same
		// removal is applied only once, and dataList is assumed loaded when a row has been
		// selected.
		if((HomepageUserStatusDetail.listPosition==1 || HomepageUserStatusDetail.listPosition==2)&&selectedPosition!=-1){
			dataList.remove(selectedPosition);
			adapter.notifyDataSetChanged();
			selectedPosition = -1;
			HomepageUserStatusDetail.listPosition = 0;
		}
		// The image disk cache is cleared on every resume.
		ImageLoaderHelper.clearDiskCache();
	}

}
