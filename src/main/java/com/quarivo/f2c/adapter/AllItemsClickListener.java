/*
 * Opens the product list for the whole parent category when the "all items" row is tapped, first
 * giving that row the selected background.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ProductListActivity;

class AllItemsClickListener implements View.OnClickListener {
    
    final CategoryAdapter adapter;
    final RowHolder holder;
    
    AllItemsClickListener(CategoryAdapter adapter, RowHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.title.setBackgroundResource(R.drawable.bg_categories_item_selected);
        Intent intent = new Intent(adapter.context, ProductListActivity.class);
        // The id comes from the adapter's selected parent category, not from any row's item, and
        // goes out under "cat_2".
        intent.putExtra("cat_2", adapter.selected.id);
        intent.putExtra("name", adapter.selected.name);
        adapter.context.startActivity(intent);
    }
}
