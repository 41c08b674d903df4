/*
 * Caches the views of one gift_card_item row so GiftCardListAdapter can rebind a recycled row
 * without new lookups.
 */
package com.quarivo.f2c.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class GiftCardViewHolder {

    LinearLayout container;
    LinearLayout checkboxLayout;
    TextView nameText;
    TextView amountText;
    TextView actionText;

    final AvailableGiftCard outer;

    GiftCardViewHolder(AvailableGiftCard availableGiftCard) {
        outer = availableGiftCard;
    }
}
