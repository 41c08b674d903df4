/*
 * Handles the answer to a participation request sent by BrandRingHelper.sendRequest. It first
 * clears the post from the pending set so it can be resubmitted. It then adds the current user as
 * a participant on success, or shows a toast on failure.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.widget.ToastUtils;

final class RingRequestCallback implements RequestListener
    {
        final Context context;
        final Post product;

        RingRequestCallback(Post product, Context context) {
            this.product = product;
            this.context = context;
        }

        @Override
        public void onRequest(RequestParams params) {
            // Done before any check, so an empty or failed response still frees the post for
            // another request.
            BrandRingHelper.pendingRequests.remove(product);
            // A missing response or result shows the generic failure toast, and only when a
            // context is available.
            if (params == null || params.result == null||context==null) {
                if (context != null) {
                    ToastUtils.show(context, R.string.request_failed);
                }
                return;
            }
            Choice choice = (Choice) params.result;
            // A code of 0 means success; any other code shows the server's desc text.
            if (choice.code == 0) {
                BrandRingHelper.addParticipant(product);
            } else {
                ToastUtils.show(context, choice.desc);
            }
        }
}
