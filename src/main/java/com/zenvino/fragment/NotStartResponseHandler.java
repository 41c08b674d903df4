/*
 * Dispatches network replies for the not-yet-started screen to the owning NotStartFragment, chosen
 * by the request tag. Comment pages are appended to commentList, and they update the total count
 * text and the load-more footer. Post replies show a toast and hide the emotion views. Like and
 * unlike replies set the activity's focused flag from the server status and refresh the like
 * button, and a server time reply drives the fragment's timer. Replies with a null result are
 * ignored without any feedback.
 */
package com.zenvino.fragment;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.zenvino.model.SystemTimeResult;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

class NotStartResponseHandler implements RequestListener {

    final NotStartFragment fragment;

    NotStartResponseHandler(
            final NotStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(final RequestParams envelope) {
        if (envelope.result != null) {
            if (envelope.tag == RequestType.NOT_START_COMMENT_LIST) {
                @SuppressWarnings("unchecked")
                final ArrayList<Comment> temp = (ArrayList<Comment>) envelope.result;
                // An empty page means paging has ended: load-more is switched off, and the empty
                // hint plus a count of 0 appear only when nothing was loaded before.
                if (temp.size() <= 0) {
                    fragment.listView.setFooterViewVisible(View.GONE);
                    fragment.listView.setPullLoadEnable(false);
                    if (fragment.commentList == null
                            || fragment.commentList.size() <= 0) {
                        fragment.subText.setVisibility(View.VISIBLE);
                        fragment.countText.setText(String.format(
                                Locale.getDefault(),
                                fragment.commentCountFormat, 0));
                    }
                } else {
                    // The first non-empty page becomes the list; later pages are appended to it.
                    if (fragment.commentList == null) {
                        fragment.commentList = temp;
                    } else {
                        fragment.commentList.addAll(temp);
                    }
                    // Both params are unboxed from Objects in the envelope, so the request must
                    // supply "hasMore" as a Boolean and "totalNum" as an Integer.
                    fragment.hasMore = (Boolean) envelope.getParam(
                            "hasMore");
                    fragment.totalNum = (Integer) envelope
                            .getParam("totalNum");

                    // The count shown is the server's totalNum, not the size of the loaded list;
                    // for example a format of "%d comments" with totalNum 12 reads "12 comments"
                    // even when only one page is loaded.
                    fragment.countText.setText(String.format(
                            Locale.getDefault(), fragment.commentCountFormat,
                            fragment.totalNum));
                    // When hasMore is true the footer is left in its current state, since this
                    // branch only ever hides it.
                    if (!fragment.hasMore) {
                        fragment.listView.setFooterViewVisible(View.GONE);
                        fragment.listView.setPullLoadEnable(false);
                    }
                    fragment.commentAdapter.notifyDataSetChanged();
                }

            } else if (envelope.tag == RequestType.NOT_START_POST_COMMENT) {
                final Extra extra = (Extra) envelope.result;
                final JSONObject statusObject = extra.data;
                final int statusCode = statusObject.optInt("code");
                if (statusCode < 0) {
                    ToastUtils.show(fragment.hostActivity,
                            R.string.comment_request_fail);
                } else {
                    // After a successful post the list is no longer empty, so the empty hint is
                    // hidden when nothing had been loaded before.
                    if (fragment.commentList == null
                            || fragment.commentList.size() <= 0) {
                        fragment.subText.setVisibility(View.GONE);
                    }
                    fragment.emotionPanel.setVisibility(View.GONE);
                    fragment.emotionView.setVisibility(View.GONE);
                    // toastStyle works as a one-shot flag: the next successful post after it is
                    // set shows the comment success text and clears it, and every other success
                    // shows the subscription text.
                    if (fragment.toastStyle) {
                        ToastUtils.show(fragment.hostActivity,
                                R.string.comment_request_success);
                        fragment.toastStyle = false;
                    } else {
                        ToastUtils.show(fragment.hostActivity,
                                R.string.subscription_success);
                    }
                    fragment.onCommentPosted();
                }
            } else if (envelope.tag == RequestType.LIKE_ACTIVITY) {
                final Extra extra = (Extra) envelope.result;
                // The like reply reads its status from extra.json, while the unlike reply below
                // reads it from extra.data.
                final JSONObject statusObject = extra.json;
                final JSONObject statusJson = statusObject
                        .optJSONObject("status");
                final int code = statusJson.optInt("code");
                // focused follows the server outcome: a negative code leaves the activity unliked,
                // and any other code marks it liked.
                if (code < 0) {
                    fragment.activity.focused = false;
                } else {
                    fragment.activity.focused = true;
                }
                fragment.updateLikeButton();
            } else if (envelope.tag == RequestType.UNLIKE_ACTIVITY) {
                final Extra extra = (Extra) envelope.result;
                final JSONObject statusObject = extra.data;
                final JSONObject statusJson = statusObject
                        .optJSONObject("status");
                final int code = statusJson.optInt("code");
                // The mirror of the like case: a failed unlike keeps the activity marked as liked.
                if (code < 0) {
                    fragment.activity.focused = true;
                } else {
                    fragment.activity.focused = false;
                }
                fragment.updateLikeButton();
            } else if (envelope.tag == RequestType.SERVER_TIME) {
                final SystemTimeResult time = (SystemTimeResult) envelope.result;
                // serverTime is stored before the timer is updated, so the fragment keeps the
                // latest server clock even when the timer does not need it.
                if (time != null) {
                    fragment.serverTime = time.systemTime;
                    fragment.updateTimer(fragment.serverTime);
                }
            }
        }
    }

}
