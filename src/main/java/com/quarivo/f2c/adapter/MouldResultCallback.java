/*
 * Request callback that ends the adapter's loading state. When a context is present, it also
 * closes the adapter's loading dialog if it is showing and toasts the server's description for a
 * failed result.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Ends the loading state and shows the server message when a request fails
 */
class MouldResultCallback implements RequestListener {
    final ProductListAdapter adapter;
    final Context context;

    MouldResultCallback(final ProductListAdapter adapter, final Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onRequest(final RequestParams result) {
        // This runs even with a null context; only the dialog and the toast need the context.
        this.adapter.dismissLoading();
        if (this.context != null) {
            if (this.adapter.loadingDialog != null && this.adapter.loadingDialog.isShowing()) {
                this.adapter.loadingDialog.dismiss();
            }
            if (result != null && result.result != null) {
                // The result must be a Choice or the cast throws; any code other than 0 counts as
                // a failure.
                Choice object = (Choice) result.result;
                if (object.code != 0) {
                    ToastUtils.show(this.context, object.desc);
                }
            }
        }
    }
}
