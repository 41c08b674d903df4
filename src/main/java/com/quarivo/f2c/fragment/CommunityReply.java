/*
 * Shows the current user's community replies as a paged RefreshListView list that allows only
 * loading more. The cursor requestSize starts at "0" and, on each load-more, becomes the reply id
 * of the last loaded entry's child. loadReplies sends the request with a ReplyListCallback built
 * with this fragment. When request code 5 returns a deletion, the row at location is removed. The
 * analytics page start and end calls are paired in onResume and onPause under the same page name.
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
import com.quarivo.f2c.mould.types.ref.RefHolder;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

/**
 * 群落消息
 * 
 */
public class   CommunityReply extends Fragment implements RefreshListener {

	private View rootView;
	TextView titleText;
	ImageView bgImage;	
	RefreshListView listView;

	String priceStr;
	private String cmsId;
	LayoutInflater inflater;
	Resources resources;
	ArrayList allDatas;
	private String requestSize = "0";
	CommunityReplyAdapter adapter;
	private final int requestCode = 5;
	int location = -1;
	RefHolder data;
	ReplyViewHolder pendingAdapter;
	/**
	 * Turns reply text that contains expression markup into a SpannableString.
	 */
	final SpannableString formatText(String text) {
		return ExpressionUtil.createExpressionText(getActivity(), text);
	}
	/**
	 * 分页获取回复列表
	 */
	private void loadReplies() {
		// Asks for up to 10 replies after the cursor requestSize.
		MouldRequests.requestPageList(getActivity(),cmsId,requestSize,10,new ReplyListCallback(this));
	}		

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Before onCreateView creates the adapter, a load-more request is ignored.
		if(adapter != null){			
			int rowCount=adapter.getCount();
			if (rowCount == 0){
				requestSize = "0";
			} else {
				// Unlike the post list, the cursor is the child's replyId string itself. For
				// example, with 5 rows it comes from allDatas.get(4).child.replyId, and this
				// assumes allDatas and the adapter stay the same length.
				requestSize =((RefHolder) allDatas.get(rowCount- 1)).child.replyId;
			}
			loadReplies();
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new ReplyItemClickListener(this);
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A deletion counts only for request code 5 with RESULT_OK and a non-null intent.
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
			boolean del = data.getBooleanExtra("action_del", false);
			if (del && location != -1) {
				allDatas.remove(location);
				adapter.notifyDataSetChanged();
				// Going back to -1 means a repeated deletion result cannot remove a second row.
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
			// The restored cmsId, cursor and list come back under the same keys that
			// onSaveInstanceState writes.
			cmsId=savedInstanceState.getString("cmsId");
			requestSize=savedInstanceState.getString("requstSize");
			allDatas=(ArrayList) savedInstanceState.getSerializable("allDatas");
			data=(RefHolder) savedInstanceState.getSerializable("data");
			location=savedInstanceState.getInt("location");
			priceStr=savedInstanceState.getString("priceStr");
			ImageLoaderHelper.initialize(getActivity());  //初始化图片加载
		}
		
		// The saved root view is reused; it is first detached from its old parent, because a view
		// with a parent cannot be added to another.
		if (rootView != null) {
			// Avoid rootview has already had a parent
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		else {
			rootView = inflater.inflate(R.layout.community_list_page, container, false);
			// On first inflation the user id is read from preferences and the cursor stays at "0".
			this.cmsId = ""+PreferenceStore.getCmsUserId();
			
			resources = getActivity().getResources();
			
			priceStr = resources.getString(R.string.rmb_sign);
			
			adapter = new CommunityReplyAdapter(this);

			titleText=(TextView)rootView.findViewById(R.id.community_title);
			bgImage=(ImageView)rootView.findViewById(R.id.community_top_layout);
			bgImage.setBackgroundResource(R.drawable.ic_toolbar_translucent);
			listView = (RefreshListView) rootView.findViewById(R.id.main_list);

			titleText.setText(resources.getString(R.string.group_tips));
			this.inflater = LayoutInflater.from(getActivity());
			listView.setLoadMoreEnable(true);
			listView.setPullRefreshEnable(false);
			listView.setFooterViewVisible(RefreshListView.VISIBLE);
			listView.setXListViewListener(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			// The first page is requested as soon as the list is set up.
			loadReplies();
		}

		
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		// Ends the analytics page that onResume started under the same name.
		AnalyticsHelper.fragmentPageEnd(this, "群落消息");
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		// The disk image cache is cleared on each resume, before the analytics page starts.
		AnalyticsHelper.fragmentPageStart(this, "群落消息");
	}
	
	/**
	 * 保存数据到bundle中
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key "requstSize" must keep this spelling to match onCreateView.
		outState.putString("cmsId", cmsId);
		outState.putString("requstSize", requestSize);
		outState.putSerializable("allDatas", allDatas);
		outState.putSerializable("data", data);
		outState.putInt("location", location);
		outState.putString("priceStr", priceStr);

		
	}

}
