/*
 * Opens the product list for one subcategory row of a CategoryAdapter, giving that row the
 * selected background first.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ProductListActivity;

class SubcategoryClickListener implements View.OnClickListener {

    final CategoryAdapter adapter;
    final RowHolder holder;
    /**
     * The row position in the adapter, captured when the row was bound.
     */
    final int position;

    SubcategoryClickListener(CategoryAdapter adapter, RowHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.title.setBackgroundResource(R.drawable.bg_categories_item_selected);
        Intent intent = new Intent(adapter.context, ProductListActivity.class);
        // Without icons, row 0 is the all-items row, so rows map to item position - 1 and row 3
        // opens item 2. With icons, the row and item index are the same.
        if (AppConfig.showCategoryIcons) {
            intent.putExtra("cat_3", adapter.itemAt(position).id);
            intent.putExtra("name", adapter.itemAt(position).name);
        } else {
            intent.putExtra("cat_3", adapter.itemAt(position - 1).id);
            intent.putExtra("name", adapter.itemAt(position - 1).name);
        }
        adapter.context.startActivity(intent);
    }
}
