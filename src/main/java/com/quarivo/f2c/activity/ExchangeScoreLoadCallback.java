/*
 * Applies a loaded page to ExchangeScoreActivity. A non-null ItemList goes through addItems and
 * then the adapter is refreshed. The loading dialog is dismissed whenever it exists, whether or
 * not data arrived.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;

class ExchangeScoreLoadCallback implements RequestListener {
    final ExchangeScoreActivity owner;

    ExchangeScoreLoadCallback(ExchangeScoreActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result != null) {
            ItemList list = (ItemList) params.result;
            owner.addItems(list);
            owner.exchangeAdapter.notifyDataSetChanged();
        }
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
    }
}
