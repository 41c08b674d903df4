/*
 * Opens ProductDetailActivity for the tapped off-sale entry, passing its seriesId as series_id and
 * a fixed text as source_url.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.OrderRecord;

class FailCommodityItemClickListener implements AdapterView.OnItemClickListener {
    final FailCommodityActivity activity;

    FailCommodityItemClickListener(FailCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position is used directly as an offSaleList index, so the list must line up with the
        // adapter's rows.
        OrderRecord item = activity.offSaleList.get(position);
        Intent itemIntent = new Intent(activity, ProductDetailActivity.class);
        itemIntent.putExtra("series_id", item.seriesId);
        itemIntent.putExtra("source_url", "失效商品:/");
        activity.startActivity(itemIntent);
    }
}
