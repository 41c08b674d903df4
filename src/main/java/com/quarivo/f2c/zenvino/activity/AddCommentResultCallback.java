/*
 * Handles the reply to a posted comment. It first dismisses any loading dialog that is showing.
 * Then, only for a non-null POST_COMMENT result, it reads the response code to choose between
 * failure and success.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.widget.ToastUtils;

class AddCommentResultCallback implements RequestListener {
    final AddComentActivity activity;

    AddCommentResultCallback(AddComentActivity addcomentactivity) {
        activity = addcomentactivity;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        if(requestparams.result != null && requestparams.tag == RequestType.POST_COMMENT) {
            Extra extra = (Extra)requestparams.result;
            // A negative code marks failure; only a toast is shown and the activity stays open
            // with its text.
            if(extra.data.optInt("code") < 0) {
                ToastUtils.show(activity, R.string.sp_commentFailure);
            } else {
                ToastUtils.show(activity, R.string.sp_commentsucess);
                // On success the posted content goes back to the caller under the key CONTENT, the
                // cached contact selection is cleared, and the activity finishes last.
                Intent intent = new Intent();
                intent.putExtra("CONTENT", activity.content);
                activity.setResult(Activity.RESULT_OK, intent);
                ContactsCache.getInstance().setSelectedContacts(null);
                activity.finish();
            }
        }
    }
}
