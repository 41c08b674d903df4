/*
 * Handles the reply to praising a post. A Choice with code 0 adds one praise to both the given
 * post and momentCopy, queues the copy through addPendingComment, switches the icon, shows the new
 * count and refreshes the brand ring. Any other code shows the reply's desc. A null params or
 * result shows a failure toast unless context is null.
 */
package com.quarivo.f2c.activity;

import android.content.Context;

import java.util.Locale;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.widget.ToastUtils;

class GraphicStatePraiseCallback implements RequestListener {
    final GraphicStateRecover recover;
    final Context context;
    final Post product;

    GraphicStatePraiseCallback(GraphicStateRecover recover, Context context, Post product) {
        this.recover = recover;
        this.context = context;
        this.product = product;
    }

    @Override
    public void onRequest(RequestParams params) {
        // With a null context no toast can be made, so the method just returns.
        if (params == null || params.result == null || context == null) {
            if (context != null) {
                ToastUtils.show(context, R.string.failed_to_praise);
            }
            return;
        }

        Choice choice = (Choice) params.result;
        if (choice.code == 0) {
            product.praiseCount += 1;
            recover.momentCopy.praiseCount += 1;
            recover.addPendingComment(recover.momentCopy);
            recover.genderIcon.setImageResource(R.drawable.page_action_zanned);
            // For example, a praiseCount of 7 becomes 8 and is shown through replyCountFormat; the
            // shown value comes from the given post, not from momentCopy.
            recover.statusView.setText(String.format(Locale.getDefault(),
                    recover.replyCountFormat, product.praiseCount));
            ToastUtils.show(context, R.string.praise_to_product);
            BrandRingHelper.refreshFragment();
        } else {
            ToastUtils.show(context, choice.desc);
        }
    }
}
