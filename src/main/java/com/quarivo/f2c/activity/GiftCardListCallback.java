/*
 * Fills giftCards from a request result for AvailableGiftCard and shows the empty view when there
 * is no result. The loading dialog is dismissed in both cases.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.SkuItem;

import java.util.ArrayList;

class GiftCardListCallback implements RequestListener {

    final AvailableGiftCard outer;

    GiftCardListCallback(AvailableGiftCard availableGiftCard) {
        outer = availableGiftCard;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (null == params.result) {
            this.outer.emptyView.setVisibility(View.VISIBLE);
            this.outer.listView.setVisibility(View.GONE);
            this.outer.dismissLoadingDialog();
        } else {
            // Cards are appended, and giftCards is not cleared here. Example: balances of 0.0,
            // 12.5 and 3.0 add two cards.
            ArrayList<SkuItem> cards = (ArrayList<SkuItem>) params.result;
            int size = cards.size();
            for (int i = 0; i < size; i++) {
                if (cards.get(i).balance > 0.0) { // 只加载当前还存在金额的卡券
                    this.outer.selectedCard = cards.get(i);
                    // tip is set to null after its first match against unitText, so at most one
                    // card is preselected; selectedCard ends as the last card added.
                    if (null != this.outer.tip && this.outer.tip.equals(this.outer.selectedCard.unitText)) {
                        this.outer.tip = null;
                        this.outer.selectedCard.selected = true;
                    }
                    this.outer.giftCards.add(this.outer.selectedCard);
                }
            }
            this.outer.refreshList();
            this.outer.dismissLoadingDialog();
        }
    }
}
