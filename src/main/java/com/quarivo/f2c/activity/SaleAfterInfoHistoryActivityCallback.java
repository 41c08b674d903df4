/*
 * Appends the returned after-sale history records to the activity's historyItems and refreshes the
 * list. A null result instead shows emptyView and hides historyList. hideLoading is called on
 * every path.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.SaleAfterInfoItem;

import java.util.ArrayList;

class SaleAfterInfoHistoryActivityCallback implements RequestListener {
    final SaleAfterInfoHistoryActivity activity;

    SaleAfterInfoHistoryActivityCallback(SaleAfterInfoHistoryActivity saleafterinfohistoryactivity) {
        activity = saleafterinfohistoryactivity;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        activity.hideLoading();
        if (requestparams.result == null) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.historyList.setVisibility(View.GONE);
            activity.hideLoading();
            return;
        }
        // The result is treated as an ArrayList of SaleAfterInfoItem. Items are appended to
        // historyItems without clearing it, so, for example, a reply of 3 records followed by one
        // of 2 leaves 5 entries.
        ArrayList list = (ArrayList) requestparams.result;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.size() > 0) {
                // After the loop, historyRecord holds the last item appended.
                activity.historyRecord = (SaleAfterInfoItem) list.get(i);
                activity.historyItems.add(activity.historyRecord);
            }
        }

        activity.refreshList();
        activity.hideLoading();
    }
}
