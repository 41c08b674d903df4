/*
 * Opens ProductDetailActivity for the tapped product, finding it through two indices stored as
 * tags on the clicked view rather than through a captured item.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.mould.types.OrderItem;

class ProductItemClickListener implements View.OnClickListener {
    final RefundOrderListAdapter adapter;

    ProductItemClickListener(RefundOrderListAdapter productlistadapter2) {
        this.adapter = productlistadapter2;
    }

    @Override
    public void onClick(View v) {
        // The view must carry an Integer under R.id.scrolled_view for the order index and an
        // Integer plain tag for the goods index; both are saved on the adapter before the lookup.
        this.adapter.selectedGroup = ((Integer)v.getTag(R.id.scrolled_view)).intValue();
        this.adapter.selectedChild = ((Integer)v.getTag()).intValue();
        Intent i = new Intent(this.adapter.context, ProductDetailActivity.class);
        i.putExtra("series_id",
                ((OrderItem)((OrderInfo)this.adapter.items.get(this.adapter.selectedGroup)).goods.get(this.adapter.selectedChild)).seriesId);
        this.adapter.context.startActivity(i);
    }
}
