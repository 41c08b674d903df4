/*
 * Receives a page of collected posts. It ends the list's load state and hides loading; a null
 * result only updates the empty view. Otherwise it applies the hasMore flag to the list bottom and
 * appends the posts, showing the empty view when there are none.
 */
package com.quarivo.f2c.activity;

import java.util.ArrayList;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;

class OrderItemLongClick implements RequestListener {
	final MyCollectionAcivity activity;
	OrderItemLongClick(MyCollectionAcivity activity){
		this.activity = activity;
	}
	@Override
	public void onRequest(RequestParams params) {
		activity.listView.onLoadComplete();
		activity.dismissLoading();
		if (params.result == null) {
			activity.updateEmptyView();
		} else {
			
			// The hasMore param must be set on every non-null result, because unboxing a missing
			// Boolean throws.
			boolean hasMore = (Boolean) params.getParam("hasMore");//是否为底部空闲样式
			activity.listView.setOnBottomStyle(hasMore);
			activity.listView.setAutoLoadOnBottom(hasMore);
			
			ArrayList<Post> more = null;	  
		    more = (ArrayList<Post>) params.result;
		    // The first page becomes items itself, and later pages are added to the end of it.
		    if (activity.items == null) {
		    	activity.items = more;
		    } else {
		    	activity.items.addAll(more);
		    }
		    if (activity.items == null || activity.items.size() == 0) {
		    	activity.emptyView.setVisibility(View.VISIBLE);
		    	activity.listView.setVisibility(View.GONE);
		    } else {
		    	activity.adapter.notifyDataSetChanged();
		    }
		}
	}
}
