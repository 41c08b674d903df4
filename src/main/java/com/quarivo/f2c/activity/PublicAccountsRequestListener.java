/*
 * Handles replies to subscribe and unsubscribe requests on the public accounts screen. On every
 * reply it first dismisses the loading dialog, and a null result only shows a failure toast. A
 * successful unsubscribe removes every listed account's conversation, both from the activity and
 * from the stored talklist rows, then empties the list and refreshes its adapter.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.List;

class PublicAccountsRequestListener implements RequestListener {
  final PublicAccountsActivity activity;

  PublicAccountsRequestListener(PublicAccountsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRequest(RequestParams params) {
    if (activity.loadingDialog.isShowing())
      activity.loadingDialog.dismiss();
    if (params.result == null) {
      ToastUtils.show(activity, R.string.msg_ajax_fail);
      return;
    }

    // The result is cast to Extra, and isSuccessResponse checks its json.
    if (params.tag == RequestType.UNSUBSCRIBE) {
      if (activity
          .isSuccessResponse(((com.quarivo.f2c.mould.types.Extra) params.result).json)) {
        // Unchecked cast: accounts must only hold SessionInfo entries.
        for (SessionInfo account : (List<SessionInfo>) activity.accounts) {
          activity.removeTalk(account.talkId);
          // Deletes only the rows whose uid is this account's talkId and whose owner is the
          // current userId.
          activity.store.deleteRows("talklist", "uid=? and owner=?", new String[] { account.talkId, activity.userId });
        }

        activity.accounts.clear();
        activity.accountAdapter.notifyDataSetChanged();

      }
    } else if (params.tag == RequestType.SUBSCRIBE) {
      if (activity
          .isSuccessResponse(((com.quarivo.f2c.mould.types.Extra) params.result).json)) {
      }
    }
  }
}
