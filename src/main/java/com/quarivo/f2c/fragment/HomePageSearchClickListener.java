/*
 * Opens the search screen from HomePageFragment's activity on any click, whichever view the
 * listener is attached to.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.SearchActivity;

class HomePageSearchClickListener implements View.OnClickListener
{

    final HomePageFragment fragment;

    HomePageSearchClickListener( final HomePageFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( final View v )
    {
        fragment.activity.startActivity( new Intent( fragment.activity , SearchActivity.class ) );
    }
}
