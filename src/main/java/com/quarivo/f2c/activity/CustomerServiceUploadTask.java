/*
 * Combines the selected image paths in the background, then submits the after-sale request on the
 * UI thread. The background step passes selectedPaths through the owner's trimNonEmpty and
 * joinStrings. submitRefund then receives the joined value: type 1 requires it to be non-empty,
 * while type 2 accepts it as it is. In any other case a toast reports an image failure and the
 * loading dialog is dismissed.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.json.CompatAsyncTask;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.List;

class CustomerServiceUploadTask extends CompatAsyncTask {
    final CustomerServiceActivity owner;

    CustomerServiceUploadTask(CustomerServiceActivity activity) {
        super();
        this.owner = activity;
    }

    protected String uploadPhotosInBackground(Void... params) {
        List uploadPaths = owner.trimNonEmpty(owner.selectedPaths);
        return owner.joinStrings(uploadPaths);
    }

    protected void onUploadFinished(String value) {
        if (owner.afterSaleType == 1 && !TextUtils.isEmpty(value)) {
            owner.submitRefund(value);
        } else if (owner.afterSaleType == 2) {
            owner.submitRefund(value);
        } else {
            ToastUtils.show(owner.context, R.string.addFailureImg);
            owner.loadingDialog.dismiss();
        }
    }

    /**
     * doInBackground and onPostExecute only adapt the untyped CompatAsyncTask signatures to the
     * typed methods above.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return uploadPhotosInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onUploadFinished((String) result);
    }
}
