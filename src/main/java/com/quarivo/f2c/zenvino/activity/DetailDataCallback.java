/*
 * Single request callback for the detail page that dispatches on params.tag. A goods-list reply
 * replaces or extends goodsList, a buyer-mark reply sets that buyer's checked flag, and limit set
 * or cancel replies set a RoundConfig's limit to 1 or 0. Every reply first stops the refresh and
 * load-more indicators. A null reply or a null result shows a request-failed toast.
 */
package com.quarivo.f2c.zenvino.activity;

import org.json.JSONObject;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.Buyer;
import com.quarivo.f2c.zenvino.model.RoundConfig;
import com.quarivo.f2c.widget.ToastUtils;

class DetailDataCallback implements RequestListener
{
	final SPBuyerActivitiyDetail page;
	
	DetailDataCallback(SPBuyerActivitiyDetail page)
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
				// hasMore must be present in the reply, because unboxing a missing value throws
				// NullPointerException.
				page.hasMore = (Boolean) params.getParam("hasMore");
				
				// retryCount carries the page number. Page 1 replaces the list, a number equal to
				// page.pageIndex appends, and any other number is dropped. For example, with
				// pageIndex at 3, a late reply for page 2 is ignored.
				int count = params.retryCount;
				if (count == 1)
				{
					page.goodsList = (ItemList) params.result;
				}
				else if (count == page.pageIndex)
				{
					page.goodsList.addAll((ItemList) params.result);
				}
				
				if (!page.hasMore)
				{
					page.listView.setFooterViewVisible(View.GONE);
				}
				
				page.adapter.notifyDataSetChanged();
			}
			else if (params.tag == RequestType.BUYER_MARK)
			{
				Buyer buyer = (Buyer) params.getParam("buyer");
				
				buyer.checked = true;
				
				page.adapter.notifyDataSetChanged();
			}
			else if (params.tag == RequestType.LIMIT_SET)
			{
				RoundConfig info = (RoundConfig) params.getParam("info");
				
				Extra result = (Extra) params.result;
				// Because the default is -1, any code present other than -1 counts as success,
				// including non-zero codes.
				if (result.json.optInt("code", -1) != -1)
				{
					info.limit = 1;
					page.adapter.notifyDataSetChanged();
				}
			}
			else if (params.tag == RequestType.LIMIT_CANCEL)
			{
				RoundConfig info = (RoundConfig) params.getParam("info");
				
				JSONObject json = ((Extra) params.result).json;
				if (json != null && json.optInt("code", -1) != -1)
				{
					info.limit = 0;
					page.adapter.notifyDataSetChanged();
				}
			}
		}
		else
		{
			ToastUtils.show(page, R.string.common__request_failed);
		}
	}
	
}
