/*
 * Opens SearchActivity from HomePageFragment4's activity on a click. The fragment's activity must
 * be non-null when the click arrives.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final HomePageFragment4 fragment;

    SearchClickListener(HomePageFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.activity, SearchActivity.class);
        fragment.activity.startActivity(i);
    }
}
