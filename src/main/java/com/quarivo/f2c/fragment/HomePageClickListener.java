/*
 * Click listener for HomePageFragment whose onClick does nothing, so taps routed to it have no
 * effect.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

class HomePageClickListener implements View.OnClickListener
{

    final HomePageFragment fragment;

    HomePageClickListener( final HomePageFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( final View v )
    {

    }
}
