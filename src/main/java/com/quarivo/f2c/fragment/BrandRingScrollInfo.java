/*
 * Carries one bounds report, state, position and offset, from BrandRingScrollCallback to
 * BrandRingHandler.
 */
package com.quarivo.f2c.fragment;

class BrandRingScrollInfo {
    int state;
    int position;
    int offset;
    final BrandRingFragment fragment;

    BrandRingScrollInfo(BrandRingFragment fragment) {
        this.fragment = fragment;
    }
}
