/*
 * Opens ProductDetailActivity for a tapped brand-history row, passing the row's GoodsSeries under
 * the "goods_series" extra.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BrandHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final BrandHistoryActivity activity;

    BrandHistoryItemClickListener(BrandHistoryActivity brandHistoryActivity) {
        activity = brandHistoryActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        // Subtracts 1 from the list position to skip one leading header. For example, position 1
        // maps to adapter item 0.
        intent.putExtra("goods_series", activity.listAdapter.getBrand(position - 1));
        activity.startActivity(intent);
    }
}
