/*
 * Shows the signed-in user's reply messages in a list without paging. onCreate builds the list and
 * loads its strings, then fetches the replies, and onResume fetches again. Each fetch first
 * empties replyList and refreshes the adapter, then asks SpreeRequests for the replies by the
 * stored user id, with results going to loadCallback.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

/**
 * 回复消息列表
 */
public class ReplyListActivity extends Activity implements RefreshListener {

	/**
	 * 格式化回复消息内容
	 * 
	 * @param preface 回复前缀
	 * @param content 回复内容
	 */
	final Spanned formatReply(String preface, String content) {
		// Builds HTML from the preface, a full-width colon and the content in #444444 gray. Any
		// markup in the content is parsed by Html.fromHtml as well. Example: preface "A" and
		// content "hi" give "A：<font color=#444444>hi</font>".
		String text = preface + "：<font color=#444444>" + content + "</font>";
		return Html.fromHtml(text);
	}

	boolean hasMore;
	private RefreshListView listView;

	ReplyListViewHolder replyHelper;

	String emptyText;
	String noReplyText;
	ItemList replyList;
	String headerText;
	LayoutInflater inflater;


	/**
	 * 获取回复列表结果回调
	 */
	RequestListener loadCallback = new ReplyListResultCallback(this);
	ReplyListAdapter listAdapter;

	/**
	 * 获取回复列表
	 */
	private void fetchReplies() {
		// Clears the old items so the list is empty while the new request runs; a null replyList
		// means nothing has been loaded yet.
		if (replyList != null) {
			replyList.clear();
			listAdapter.notifyDataSetChanged();
		}

		SpreeRequests.fetchById(this,
				PreferenceStore.getCmsUserId(),
				loadCallback);
	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		initTitleBar();
		listView = (RefreshListView) findViewById(R.id.blog1_refresh_view);
		listAdapter = new ReplyListAdapter(this);
		// Pull-to-refresh and load-more are both off and the footer is hidden, matching the empty
		// onRefresh and onLoadMore below.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setFooterViewVisible(RefreshListView.GONE);
		listView.setXListViewListener(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new ReplyListItemClickListener(this));
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		((TitleBar) findViewById(R.id.top_nav))
				.setTitleText(R.string.reply_list).setActionVisible(false)
				.setOnActionListener(new ReplyListNavListener(this));
	}


	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replylist);
		inflater = LayoutInflater.from(this);
		initList();
		Resources resources = getResources();
		emptyText = resources.getString(R.string.heavy_work);
		noReplyText = resources.getString(R.string.empty_hint);
		headerText = resources.getString(R.string.queue_count_format);
		fetchReplies();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "扫货消息");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		// Fetches on every resume, so the first showing sends two requests: one from onCreate and
		// one from here.
		fetchReplies();
		AnalyticsHelper.pageStart(this, "扫货消息");
		AnalyticsHelper.initialize(this);
	}
}
