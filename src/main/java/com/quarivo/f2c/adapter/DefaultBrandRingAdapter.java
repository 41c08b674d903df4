/*
 * ProductListAdapter built from a plain Context; BrandRingHelper creates one on first use to
 * render single ring item views.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;

final class DefaultBrandRingAdapter extends ProductListAdapter {

    DefaultBrandRingAdapter(Context context) {
        super(context);
    }

}
