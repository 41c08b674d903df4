/*
 * Opens the product list for a child category picked inside one section of a
 * CategorySectionAdapter.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.activity.ProductListActivity;
import com.quarivo.f2c.mould.types.Pointer;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategorySectionAdapter adapter;
    /**
     * The section index is fixed at construction; the clicked child index arrives through
     * onItemClick.
     */
    final int position;

    CategoryItemClickListener(CategorySectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Intent intent = new Intent(adapter.context, ProductListActivity.class);
        // The child's id goes out under "cat_3" and its name under "name".
        intent.putExtra("cat_3", ((Pointer) adapter.getSection(position).children.get(index)).id);
        intent.putExtra("name", ((Pointer) adapter.getSection(position).children.get(index)).name);
        adapter.context.startActivity(intent);
    }
}
