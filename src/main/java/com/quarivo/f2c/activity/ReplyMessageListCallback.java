package com.quarivo.f2c.activity;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.DeliveryInfo;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

/**
 * The activity is used for its adapter, and the separate context is only used for the error toast.
 */
class ReplyMessageListCallback implements RequestListener {
    final ReplyMessage activity;
    final Context context;
    
    ReplyMessageListCallback(ReplyMessage activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onRequest(RequestParams requestParams) {
        if (requestParams != null && requestParams.result != null) {
            final ArrayList<DeliveryInfo> items = (ArrayList<DeliveryInfo>) requestParams.result;
            // With no adapter, neither the list update nor the error toast happens.
            if (activity.messageAdapter != null) {
                activity.messageAdapter.setItems(items);
                activity.messageAdapter.notifyDataSetChanged();
                // Returning here skips the error toast below, which is reached only when the
                // params or the result is missing.
                return;
            }
        }
        if (activity.messageAdapter != null) {
            ToastUtils.show(context, R.string.error_dialog_reason_network);
        }
    }
}
