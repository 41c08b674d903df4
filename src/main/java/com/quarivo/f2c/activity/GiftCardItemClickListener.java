/*
 * Toggles a gift card on tap and mirrors the choice in pendingCards by card id, so several cards
 * can be chosen at once and the screen stays open.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.SkuItem;

class GiftCardItemClickListener implements AdapterView.OnItemClickListener {

    final AvailableGiftCard outer;

    GiftCardItemClickListener(AvailableGiftCard availableGiftCard) {
        outer = availableGiftCard;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        TextView actionText = (TextView) view.findViewById(R.id.card_action_textview);
        // Taps on positions past the end of giftCards change nothing.
        if (position < this.outer.giftCards.size()) {
            SkuItem card = (SkuItem) this.outer.giftCards.get(position);
            boolean flag = card.selected;
            card.selected = !flag;
            if (flag) { // 已经选中
                actionText.setText(R.string.select);
                // The contains check stops remove from running for an id that was never added.
                if (this.outer.pendingCards.contains(card.id)) {
                    this.outer.pendingCards.remove(card.id);
                }
            } else {
                actionText.setText(R.string.deselect);
                this.outer.pendingCards.add(card.id);
            }
        }
    }
}
