/*
 * Handles two kinds of reply for the details screen and ignores null results. For COMMENT_LIST,
 * pages of comments are appended to the activity's replies list and drive the count label and the
 * load-more footer. For DELETE_ACTIVITY, a non-negative code hides the extra view, the input panel
 * and the emotion panel, shows a success toast and calls appendLocalReply.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * NotSartActivitiesDetails 使用的 RequestListener。
 */
class NotSartDetailsCallback implements RequestListener {

    final NotSartActivitiesDetails activity;

    NotSartDetailsCallback(NotSartActivitiesDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result == null) {
            return;
        }
        if (params.tag == RequestType.COMMENT_LIST) {
            @SuppressWarnings("unchecked")
            ArrayList<Comment> response = (ArrayList<Comment>) params.result;
            int size = response.size();
            // An empty page ends paging. The zero count and extraView appear only if no replies
            // were loaded earlier, so an empty last page after real ones leaves the list
            // untouched.
            if (size <= 0) {
                activity.listView.setFooterViewVisible(View.GONE);
                activity.listView.setLoadingEnabled(false);
                int count = activity.replies == null ? 0 : activity.replies.size();
                if (count <= 0) {
                    activity.extraView.setVisibility(View.VISIBLE);
                    Locale locale = Locale.getDefault();
                    String format = activity.countFormat;
                    activity.countView.setText(String.format(locale, format, 0));
                }
            } else {
                // The first non-empty page becomes the list itself and later pages are appended,
                // so the adapter sees one growing list.
                if (activity.replies == null) {
                    activity.replies = response;
                } else {
                    List<Comment> list = activity.replies;
                    list.addAll(response);
                }
                // Both params are unboxed without null checks, so a non-empty page needs hasMore
                // and totalNum set.
                activity.sending = (Boolean) params.getParam("hasMore");
                activity.replyCount = (Integer) params.getParam("totalNum");
                Locale locale = Locale.getDefault();
                String format = activity.countFormat;
                int num = activity.replyCount;
                // The label shows the server total rather than the loaded count. For example, with
                // 20 of 57 replies loaded, num is 57.
                activity.countView.setText(String.format(locale, format, num));
                boolean sending = activity.sending;
                if (!sending) {
                    activity.listView.setFooterViewVisible(View.GONE);
                    activity.listView.setLoadingEnabled(false);
                }
                activity.replyAdapter.notifyDataSetChanged();
            }
        } else if (params.tag == RequestType.DELETE_ACTIVITY) {
            Extra extra = (Extra) params.result;
            int code = extra.data.optInt("code");
            // optInt reads a missing code as 0, which falls into the success branch; only negative
            // codes show the error.
            if (code < 0) {
                ToastUtils.showToastById(activity.context, R.string.error_comment);
            } else {
                boolean shown = activity.extraView.isShown();
                if (shown) {
                    activity.extraView.setVisibility(View.GONE);
                }
                activity.inputPanel.setVisibility(View.GONE);
                activity.emotionView.setVisibility(View.GONE);
                ToastUtils.showToastById(activity.context, R.string.success);
                activity.appendLocalReply();
            }
        }
    }
}
