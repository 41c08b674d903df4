/*
 * Handles network replies for the comment screen and updates the owning CommentFragment. Each
 * reply first closes the loading dialog, whatever its outcome. A reply with no result disables
 * paging and shows a network error toast. Otherwise the list is made visible, and the request tag
 * picks the handling: a comment page is appended and paging follows its hasMore flag, while a post
 * reply shows a toast and adds the comment locally on success.
 */
package com.zenvino.fragment;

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

class CommentResponseHandler implements RequestListener {

    final CommentFragment fragment;

    CommentResponseHandler(final CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(final RequestParams envelope) {
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        // A null result is treated as a network failure: the footer is hidden and load-more is
        // disabled, so the user cannot page further from this state.
        if (envelope.result == null) {
            fragment.commentListView.setFooterViewVisible(View.GONE);
            fragment.commentListView.setPullLoadEnable(false);
            ToastUtils.show(fragment.getActivity(), fragment.getResources()
                    .getString(R.string.network_exception));
        } else {
            if (!fragment.commentListView.isShown()) {
                fragment.commentListView.setVisibility(View.VISIBLE);
            }
            if (envelope.tag == RequestType.COMMENT_LIST) {
                @SuppressWarnings("unchecked")
                final ArrayList<Comment> comments = (ArrayList<Comment>) envelope.result;
                // The first page becomes the list itself; later pages are appended, so the order
                // on screen follows the order in which pages arrive.
                if (fragment.comments == null) {
                    fragment.comments = comments;
                } else {
                    fragment.comments.addAll(comments);
                }
                // isLoading holds the server's hasMore flag, and it decides below whether the
                // load-more footer is shown and pulling is enabled.
                fragment.isLoading = (Boolean) envelope.getParam("hasMore");
                if (!fragment.isLoading) {
                    fragment.commentListView.setPullLoadEnable(false);
                    fragment.commentListView.setFooterViewVisible(View.GONE);
                } else {
                    fragment.commentListView.setPullLoadEnable(true);
                    fragment.commentListView.setFooterViewVisible(View.VISIBLE);
                }
            } else if (envelope.tag == RequestType.POST_COMMENT) {
                final Extra extra = (Extra) envelope.result;
                final JSONObject statusObject = extra.data;
                // optInt returns 0 when "code" is absent, so a reply without a code takes the
                // success branch; only a negative code such as -1 counts as a failure.
                final int statusCode = statusObject.optInt("code");
                if (statusCode < 0) {
                    ToastUtils.show(fragment.context,
                            R.string.comment_request_fail);
                } else {
                    ToastUtils.show(fragment.context,
                            R.string.comment_request_success);
                    // On success the new comment is added on the client rather than by reloading
                    // the list.
                    fragment.addLocalComment();
                }
            }
        }
    }

}
