/*
 * Handles the confirm-receipt response for NoReceiveOrderDetailsActivity. Any non-null Tag clears
 * the static firstLoad flag. A value of "1" shows a success toast, returns RESULT_OK with the
 * pending list position under PTON and finishes the activity. Any other value only shows a failure
 * toast.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Tag;
import com.quarivo.f2c.widget.ToastUtils;

class ReceiveOrderCallback implements RequestListener {

    final NoReceiveOrderDetailsActivity activity;

    ReceiveOrderCallback(NoReceiveOrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        Tag tag = (Tag) params.result;
        // A null result does nothing at all: no toast is shown and firstLoad is left unchanged.
        if (tag != null) {
            NoReceiveOrderDetailsActivity.firstLoad = false;
            if ("1".equals(tag.value)) { // 确认收货成功
                ToastUtils.showToast(activity.getApplicationContext(), R.string.confirm_receipt_success);
                Intent intent = new Intent();
                // PTON carries pendingPosition back to the calling activity through the result
                // intent.
                intent.putExtra("PTON", activity.pendingPosition);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else { // 确认收货失败
                ToastUtils.showToast(activity.getApplicationContext(), R.string.confirm_receipt_failure);
            }
        }
    }
}
