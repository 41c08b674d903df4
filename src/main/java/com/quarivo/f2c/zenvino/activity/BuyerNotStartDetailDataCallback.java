/*
 * Ends the refresh and load-more spinners on every response, then stores or appends a GOODS_LIST
 * result and refreshes the adapter, or shows a failure toast when params or result is null.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Receives the goods pages of the activity; page 1 replaces the list and the current page is
 * appended to it.
 */
class BuyerNotStartDetailDataCallback implements RequestListener
{
	final SPBuyerNotSartActivityDetail page;
	
	BuyerNotStartDetailDataCallback(SPBuyerNotSartActivityDetail page)
	{
		this.page = page;
	}
	
	@Override
	public void onRequest(RequestParams params)
	{
		page.listView.stopRefresh();
		page.listView.stopLoadMore();
		if (params != null && params.result != null)
		{
			if (params.tag == RequestType.GOODS_LIST)
			{
				// retryCount is read as the page number; a response for neither page 1 nor the
				// current pageIndex is dropped, e.g. a late page 2 while pageIndex is 3.
				int count = params.retryCount;
				if (count == 1)
				{
					page.goodsList = (ItemList) params.result;
				}
				else if (count == page.pageIndex)
				{
					page.goodsList.addAll((ItemList) params.result);
				}
				
				Object hasMore = params.getParam("hasMore");
				// Only an explicit false hides the footer; a missing flag leaves it as it is.
				if (hasMore != null && !((Boolean) hasMore).booleanValue())
				{
					page.listView.setFooterViewVisible(View.GONE);
				}
				
				page.adapter.notifyDataSetChanged();
			}
		}
		else
		{
			ToastUtils.show(page, R.string.common__request_failed);
		}
	}
}
