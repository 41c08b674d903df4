/*
 * Opens the shop home screen for the tapped grid cell, passing the id of the adapter's item at
 * that position as the shopId extra.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.activity.ShopHomeRefreshActivity;

class SearchBrandGridItemClickListener implements AdapterView.OnItemClickListener {
    final SearchBrandGrid fragment;

    SearchBrandGridItemClickListener(SearchBrandGrid fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        Intent intent = new Intent(this.fragment.getActivity(), ShopHomeRefreshActivity.class);
        // The position is used as given, with no header offset.
        intent.putExtra("shopId", this.fragment.adapter.getItemAt(position).id);
        this.fragment.startActivity(intent);
    }
}
