/*
 * Shows a paged list of posts for the current user in a RefreshListView that allows only loading
 * more. The cursor requestSize starts at "0" and, on each load-more, becomes the seq of the last
 * loaded post. loadCards sends the request with a PostListCallback built with this fragment.
 * onActivityResult removes the row at location when a request-code-4 result reports a deletion.
 * The root view is inflated once and reused when the view is created again.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

public class CommunityPostFragment extends Fragment implements RefreshListener {
	
	private View rootView; 
	
	TextView titleText;
	String groupName;
	String groupTitle;
	ImageView bgImage;
	String rmb;
	LayoutInflater inflater;
	Resources resources;
	RefreshListView listView;
	private String cmsId;
	private String requestSize = "0";
	PostListAdapter adapter;
	private final int requestCode = 4;
	ArrayList cardList;
	Post card;
	int location = -1;
	PostItemHolder pendingAdapter;
	/**
	 * Turns text that contains expression markup into a SpannableString for display in rows.
	 */
	final SpannableString formatText(String text) {
		return ExpressionUtil.createExpressionText(getActivity(), text);
	}
	private AdapterView.OnItemClickListener itemClickListener = new PostItemClickListener(this);
	
	
	/**
	 * 分页获取问答列表
	 */
	private void loadCards() {
		// Asks for up to 10 items after the cursor requestSize.
		MouldRequests.requestItemList(getActivity(),cmsId,requestSize,10,new PostListCallback(this));
	}	
	

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Before onCreateView has built the adapter, a load-more request is ignored.
		if(adapter != null){			
			int rowCount=adapter.getCount();
			if (rowCount == 0){
				requestSize = "0";
			} else {
				// The cursor is the last loaded post's seq; for example, with 10 rows,
				// cardList.get(9) is read, and a seq of 57 gives "57". This assumes the adapter
				// count matches cardList.
				requestSize =((Post) cardList.get(rowCount- 1)).seq+"";
			}
			loadCards();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 4 with RESULT_OK and an intent counts, and the row is removed only
		// when location was set.
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
			boolean del = data.getBooleanExtra("action_del", false);
			if (del && location != -1) {
				cardList.remove(location);
				adapter.notifyDataSetChanged();
				// location goes back to -1 so that a second result cannot remove another row.
				location = -1;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {			
		/**
		 * 恢复数据
		 */
		if(savedInstanceState!=null){
			cmsId=savedInstanceState.getString("cmsId");
			rmb=savedInstanceState.getString("rmb");
			requestSize=savedInstanceState.getString("requstSize");
			cardList=(ArrayList) savedInstanceState.getSerializable("cardList");
			card=(Post) savedInstanceState.getSerializable("card");
			groupName=savedInstanceState.getString("groupname");
			groupTitle=savedInstanceState.getString("gtitle");
			location=savedInstanceState.getInt("location");
			ImageLoaderHelper.initialize(getActivity());  //初始化图片加载
		}				
		
		// We only inflate RootView once
		if (rootView != null) {			
			// Avoid rootview has already had a parent
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}			
		} else {
			// On first creation the cursor is left at "0" and the user id is read fresh from
			// preferences.
			rootView = inflater.inflate(R.layout.community_list_page, container, false);
			this.cmsId = ""+PreferenceStore.getCmsUserId();
			
			resources = getResources();
			
			groupName = resources.getString(R.string.community_groupname);
			groupTitle = resources.getString(R.string.detail);
			rmb = resources.getString(R.string.rmb_sign);
			
			titleText=(TextView)rootView.findViewById(R.id.community_title);
			bgImage=(ImageView)rootView.findViewById(R.id.community_top_layout);
			bgImage.setBackgroundResource(R.drawable.ic_toolbar_translucent);
			titleText.setText(resources.getString(R.string.group_post_text));
								
			listView = (RefreshListView) rootView.findViewById(R.id.main_list);
			this.inflater = LayoutInflater.from(getActivity());
			adapter = new PostListAdapter(this);			
			listView.setLoadMoreEnable(true);
			// Pull-to-refresh is turned off, which matches the empty onRefresh.
			listView.setPullRefreshEnable(false);
			listView.setFooterViewVisible(RefreshListView.VISIBLE);
			listView.setXListViewListener(this);
			listView.setAdapter(adapter);			
			listView.setOnItemClickListener(itemClickListener);	
			// Loads the first page right away with the cursor at "0".
			loadCards();
		}
		
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The memory image cache is cleared on every pause, and the disk cache is cleared on every
		// resume.
		ImageLoaderHelper.clearMemoryCache();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
	}
	
	/**
	 * 保存数据到bundle中
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys are the ones onCreateView reads back; a rename on either side would lose the
		// value on restore.
		outState.putString("cmsId", cmsId);
		outState.putString("rmb", rmb);
		outState.putString("requstSize", requestSize);
		outState.putSerializable("cardList",cardList);
		outState.putSerializable("card",card);
		outState.putString("groupname",groupName);
		outState.putString("gtitle",groupTitle);
		outState.putInt("location", location);

		
	}		
}
