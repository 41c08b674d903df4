/*
 * Ticks a sale countdown on the product page while holding the fragment's lock. For sale types 3
 * and 4 it builds the promo text from the remaining count and shows or hides promoText. It then
 * decrements countdownMillis by one and reposts itself after 995 ms until the count drops below
 * zero.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.widget.TextView;

class FlashSaleCountdown implements Runnable {
    final ProductBaseInfoFragment3 owner;

    FlashSaleCountdown(ProductBaseInfoFragment3 productbaseinfofragment3) {
        owner = productbaseinfofragment3;
    }

    @Override
    public void run() {
        // Holding owner.lock makes reading the count, updating the text and decrementing it a
        // single step for any code that locks the same object.
        synchronized (owner.lock) {
            // Once promoText is null, the task neither updates nor reposts, so the countdown
            // stops.
            if (owner.promoText != null) {
                // Types 3 and 4 each get a prefix plus the formatted countdown inserted into a
                // resource string; type 3 also appends groupCount. Any other type keeps the
                // previous countdownText.
                if (owner.product.saleType == 3)
                    owner.fallbackGoods.countdownText = (new StringBuilder())
                            .append("\u56E2\u8D2D")
                            .append(String.format(
                                    owner.resources
                                            .getString(0x7f0c02f1), new Object[] { owner
                                            .formatCountdown(owner.countdownMillis) }))
                            .append(String.format(",\u5DF2\u56E2%s\u4EF6",
                                    new Object[] { Integer.valueOf(owner.fallbackGoods.groupCount) }))
                            .toString();
                else if (owner.product.saleType == 4)
                    owner.fallbackGoods.countdownText = (new StringBuilder())
                            .append("\u79D2\u6740")
                            .append(String
                                    .format(owner.resources
                                            .getString(0x7f0c02f1),
                                            new Object[] { owner
                                                    .formatCountdown(owner.countdownMillis) }))
                            .toString();
                owner.promoText.setText(owner.fallbackGoods.countdownText);
                TextView textview = owner.promoText;
                byte byte0;
                // 8 and 0 are View.GONE and View.VISIBLE, so an empty text hides the view.
                if (TextUtils.isEmpty(owner.fallbackGoods.countdownText))
                    byte0 = 8;
                else
                    byte0 = 0;
                textview.setVisibility(byte0);
                // With countdownMillis at 2, the task runs three times and formats 2, 1 and 0. The
                // count then reaches -1 and no further post is made.
                owner.countdownMillis = owner.countdownMillis - 1L;
                if (owner.countdownMillis >= 0L)
                    owner.countdownHandler.postDelayed(this, 995L);
            }
        }
    }
}
