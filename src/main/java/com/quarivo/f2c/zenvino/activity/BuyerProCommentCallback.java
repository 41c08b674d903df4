/*
 * Handles the two comment requests of SPBuyerProDetailNew. A COMMENT_LIST result is added to the
 * activity's comment list, and the hasMore param turns load-more and its footer on or off. An
 * empty list shows a no-comment header, and the adapter is then notified. A POST_COMMENT result
 * reads a code from the response JSON: a negative code shows a failure toast, and any other code
 * shows a reply or comment success toast and appends the comment locally. A null result for either
 * request hides the footer, stops load-more and shows a load-failure toast.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;

class BuyerProCommentCallback implements RequestListener {

	final SPBuyerProDetailNew activity;
	
	BuyerProCommentCallback(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onRequest(RequestParams params) {
		
		if (params.result == null) {
			
			activity.listView.setFooterViewVisible(View.GONE);
			activity.listView.setLoadMoreEnabled(false);
			ToastUtils.show(activity, activity.getResources().getString(R.string.load_fail));
			return;
		}
		
		if (!activity.listView.isShown()) {
			activity.listView.setVisibility(View.VISIBLE);
		}
		
		if (params.tag == RequestType.COMMENT_LIST) {
			
			ArrayList<Comment> comments = (ArrayList<Comment>) params.result;
			// The first page becomes the list itself and later pages are added to its end, so
			// repeated responses grow one list.
			if (activity.comments == null) {
				activity.comments = comments;
			} else {
				activity.comments.addAll(comments);
			}
			// The Boolean is unboxed in the comparison below, so each COMMENT_LIST result must
			// carry hasMore.
			activity.pendingRefresh = (Boolean) params.getParam("hasMore");
			
			if (activity.pendingRefresh == false) {
				activity.listView.setLoadMoreEnabled(false);
				activity.listView.setFooterViewVisible(View.GONE);
			} else {
				activity.listView.setLoadMoreEnabled(true);
				activity.listView.setFooterViewVisible(View.VISIBLE);
			}
			if (activity.comments != null && activity.comments.size() > 0) {
				
				activity.headerText.setVisibility(View.GONE);
			} else {
				
				activity.headerText.setVisibility(View.VISIBLE);
				activity.headerText.setText(activity.resources.getString(R.string.detail_nocomment));
			}
			activity.commentAdapter.notifyDataSetChanged();
			
		} else if (params.tag == RequestType.POST_COMMENT) {
			
			Extra extra = (Extra) params.result;
			JSONObject json = extra.data;
			// optInt gives 0 when code is absent, and 0 counts as success here.
			int code = json.optInt("code");
			if (code < 0) {
				
				ToastUtils.show(activity, R.string.comment_fail);
			} else {
				
				// A non-empty reply prefix marks the post as a reply; clearing it makes the next
				// post a plain comment.
				if (!TextUtils.isEmpty(activity.replyPrefix)) {
					
					activity.replyPrefix = "";
					ToastUtils.show(activity, R.string.reply_success);
				} else {
					ToastUtils.show(activity, R.string.comment_success);
				}
				activity.appendLocalComment();
			}
		}
	}

}
