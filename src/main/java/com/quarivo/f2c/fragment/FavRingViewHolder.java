/*
 * Holds the four row views that FavRingAdapter fills for each post, kept as a recycled row's tag
 * together with its fragment.
 */
package com.quarivo.f2c.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quarivo.f2c.view.MaskImage;

public class FavRingViewHolder
{

    final FavRingFragment fragment;

    public FavRingViewHolder( final FavRingFragment fragment )
    {
        this.fragment = fragment;
    }

    ViewGroup container;
    MaskImage maskImage;
    TextView descText;
    TextView titleText;
}
