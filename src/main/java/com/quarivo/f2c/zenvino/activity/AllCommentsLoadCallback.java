/*
 * Handles replies to both comment-list and comment-post requests on the all-comments screen. List
 * pages are appended to the activity's comments, and paging is switched off when the server
 * reports no more. Post replies choose their toast by whether the post was a reply, which
 * replyMode tracks, and clear that flag in both outcomes.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

class AllCommentsLoadCallback implements RequestListener {
    final AllCommentsActivity activity;

    AllCommentsLoadCallback(AllCommentsActivity allcommentsactivity) {
        activity = allcommentsactivity;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        // A null result stops paging, except for a failed post, which shows the failure toast.
        if(requestparams.result == null) {
            if(requestparams.tag == RequestType.POST_COMMENT) {
                ToastUtils.show(activity.context, activity.replyMode ? R.string.omment_falure : R.string.sp_commentFailure);
                activity.replyMode = false;
            } else {
                activity.listView.setLoadMoreEnabled(false);
                // 8 is View.GONE, so this hides the load-more footer.
                activity.listView.setFooterViewVisible(8);
            }
        } else if(requestparams.tag == RequestType.COMMENT_LIST) {
            ArrayList arraylist = (ArrayList)requestparams.result;
            // The first page becomes the list itself and later pages are appended, so a page
            // delivered twice appears twice.
            if(activity.comments == null)
                activity.comments = arraylist;
            else
                activity.comments.addAll(arraylist);
            // keyboardOpen stores the server's hasMore flag here; false stops further loading.
            activity.keyboardOpen = (Boolean)requestparams.getParam("hasMore");
            if(!activity.keyboardOpen) {
                activity.listView.setLoadMoreEnabled(false);
                activity.listView.setFooterViewVisible(8);
            }
            // The count text is shown when the list is empty and is not hidden again in this
            // method.
            if(activity.comments.size() <= 0)
                activity.countText.setVisibility(View.VISIBLE);
            activity.adapter.notifyDataSetChanged();
        } else if(requestparams.tag == RequestType.POST_COMMENT) {
            // A negative code in the response data marks a failed post.
            if(((Extra)requestparams.result).data.optInt("code") < 0) {
                if(activity.replyMode) {
                    ToastUtils.show(activity.context, R.string.omment_falure);
                    activity.replyMode = false;
                } else {
                    ToastUtils.show(activity.context, R.string.sp_commentFailure);
                }
            } else {
                // On success the input is cleared first, the reply flag is reset, and
                // onCommentPosted runs last.
                activity.resetInput();
                if(activity.replyMode) {
                    activity.replyMode = false;
                    ToastUtils.show(activity.context, R.string.omment_success);
                } else {
                    ToastUtils.show(activity.context, R.string.sp_commentsucess);
                }
                activity.onCommentPosted();
            }
        }
    }
}
