/*
 * Handles the reply to a praise request for one post. Code 0 counts the praise locally. It updates
 * both the post and the activity's holder, switches to the liked icon and asks the brand ring list
 * to refresh. Any other code shows the reply's description. A missing reply shows a generic
 * failure toast. Nothing is shown when the context is null.
 */
package com.quarivo.f2c.activity;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.Locale;

class TransferStatePraiseCallback implements RequestListener {
    final TransferStateRecover activity;
    final Context context;
    final Post data;

    TransferStatePraiseCallback(TransferStateRecover activity, Context context, Post data) {
        this.activity = activity;
        this.context = context;
        this.data = data;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params != null && params.result != null) {
            if (null != this.context) {
                Choice choice = (Choice) params.result;
                if (choice.code==0) {
                    // The count rises by one locally instead of being read from the reply; for
                    // example 7 becomes 8 on success.
                    data.praiseCount += 1;
                    // The holder receives the same count and praised flag, so it matches the post
                    // that was praised.
                    activity.postHolder.praiseCount = data.praiseCount;
                    activity.postHolder.praised = true;
                    activity.likeIcon.setImageResource(R.drawable.post_frame_like);
                    activity.likeCountText.setText(String.format(Locale.getDefault(), activity.replyCountFormat, data.praiseCount));
                    BrandRingHelper.refreshFragment();
                } else {
                    ToastUtils.show(this.context, choice.desc);
                }
            }
        } else if (null != this.context) {
            ToastUtils.show(this.context, R.string.transfer_state_review_like_failure);
        }
    }
}
