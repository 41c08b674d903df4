/*
 * Orders SkuItem gift cards by ascending balance. Both arguments must be SkuItem or the cast
 * throws ClassCastException.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.types.SkuItem;

import java.util.Comparator;

public class GiftCardAmountComparator implements Comparator {

    final AvailableGiftCard outer;

    public GiftCardAmountComparator(AvailableGiftCard availableGiftCard) {
        outer = availableGiftCard;
    }

    public int compareAmount(SkuItem skuItem1, SkuItem skuItem2) {
        // Double.compare ranks NaN above every other value.
        return Double.compare(skuItem1.balance, skuItem2.balance);
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareAmount((SkuItem) arg0, (SkuItem) arg1);
    }
}
