/*
 * Receives an int value for BrandRingFragment and discards it; onValue has no effect.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.ui.utils.ValueListener;

class BrandRingIntCallback implements ValueListener {
    final BrandRingFragment fragment;

    BrandRingIntCallback(BrandRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValue(int i)
    {
    }
}
