/*
 * Receives item clicks for ProductCommentFragment and takes no action: onItemClick has an empty
 * body, so tapping a row changes nothing.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;

class ProductCommentItemClickListener implements AdapterView.OnItemClickListener {
    final ProductCommentFragment owner;

    ProductCommentItemClickListener(ProductCommentFragment productcommentfragment) {
        owner = productcommentfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }
}
