package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.SaleAfterHistoryItem;

import java.util.ArrayList;

class SaleAfterInfoHistoryActivityCallback implements RequestListener {
    final SaleAfterInfoHistoryActivity activity;

    SaleAfterInfoHistoryActivityCallback(SaleAfterInfoHistoryActivity saleafterinfohistoryactivity) {
        activity = saleafterinfohistoryactivity;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        activity.dismissProgress();
        if (requestparams.result == null) {
            activity.emptyView.setVisibility(0);
            activity.listView.setVisibility(8);
            activity.onLoadComplete();
            return;
        }
        ArrayList list = (ArrayList) requestparams.result;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.size() > 0) {
                activity.record = (SaleAfterHistoryItem) list.get(i);
                activity.records.add(activity.record);
            }
        }

        activity.refreshList();
        activity.onLoadComplete();
    }
}
