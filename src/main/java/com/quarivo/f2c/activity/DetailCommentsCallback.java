/*
 * Handles a page of comments for the detail screen: it always hides loading and stops load-more,
 * then, when a result arrives, turns paging on or off from the hasMore flag and adds the new items
 * to the shared comments list before refreshing the adapter.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;

class DetailCommentsCallback implements RequestListener
{
	final HomepageUserStatusDetail detail;
	
	DetailCommentsCallback(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onRequest(RequestParams params)
	{
		detail.hideLoading();
		detail.listView.stopLoadMore();

		if (null != params.result)
		{
			// The hasMore flag is kept in isSending and decides whether load-more and the footer
			// stay on.
			detail.isSending = (Boolean) params.getParam("hasMore");
			if (detail.isSending)
			{
				detail.listView.setLoadMoreEnabled(true);
				detail.listView.setFooterViewVisible(View.VISIBLE);
			} 
			else
			{
				detail.listView.setLoadMoreEnabled(false);
				detail.listView.setFooterViewVisible(View.GONE);
			}
			ItemList list = (ItemList) params.result;
			// An empty page leaves list and adapter untouched; the first non-empty page becomes
			// the list itself and later pages are appended to it.
			if (list.size() > 0)
			{
				if (null == detail.comments)
				{
					detail.comments = list;
				} 
				else
				{
					detail.comments.addAll(list);
				}
				if (null != detail.commentAdapter)
				{
					detail.commentAdapter.setItems(detail.comments);
					detail.commentAdapter.notifyDataSetChanged();
				}
			} 
		}
	}
}
