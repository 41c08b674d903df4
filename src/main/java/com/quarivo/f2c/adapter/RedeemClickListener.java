/*
 * Handles a tap on a reward's redeem action by asking for confirmation in a dialog tied to that
 * item's cost.
 */
package com.quarivo.f2c.adapter;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemCount;
import com.quarivo.f2c.ui.utils.DialogFactory;

class RedeemClickListener implements View.OnClickListener {

    final ExchangeScoreAdapter adapter;

    RedeemClickListener(ExchangeScoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row position set in ExchangeScoreAdapter.getView, so it must be an
        // Integer.
        int position = (Integer) v.getTag();
        int items = ((ItemCount) adapter.items.get(position)).score;
        // the dialog's callback is bound to the clicked item's cost
        adapter.confirmDialog = DialogFactory.createDialog(adapter.context, R.string.title_redeem_confirm,
                R.string.btn_ok, R.string.btn_cancel, new RedeemConfirmListener(this, items));
        adapter.confirmDialog.show();
    }
}
