/*
 * Lists the subcategories of one selected category in one of two layouts chosen by
 * AppConfig.showCategoryIcons. With icons, each row shows an item's name and image. Without icons,
 * an extra first row opens the whole category, every later row is shifted down by one item, and
 * each row gets a listener that launches the product list.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Pointer;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

public class CategoryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private ItemList items;
    /**
     * context and selected are package-visible so the click listeners can start activities and
     * read the parent category.
     */
    Context context;
    Pointer selected;

    public CategoryAdapter(Context context, ItemList data, Pointer selected) {
        inflater = LayoutInflater.from(context);
        this.items = data;
        this.context = context;
        this.selected = selected;
    }

    /**
     * Casts the stored entry to Pointer; index is an item index, not a row position.
     */
    public Pointer itemAt(int index) {
        return (Pointer) items.get(index);
    }

    @Override
    public int getCount() {
        // Example: five items give five rows with icons and six without. A null list gives zero
        // rows either way.
        if (AppConfig.showCategoryIcons == true) {
            return items != null ? items.size() : 0;
        }
        // without icons an extra first row opens the whole category
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public Object getItem(int index) {
        // The row position is passed straight through here, without the one-row offset getView
        // applies when icons are off.
        return itemAt(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_row_category_link, parent, false);
            holder = new RowHolder();
            holder.title = (TextView) convertView.findViewById(R.id.label);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            // Icon visibility is fixed when the row is inflated, because the flag decides it the
            // same way for every row.
            if (AppConfig.showCategoryIcons) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        if (AppConfig.showCategoryIcons == false && position == 0) {
            holder.title.setText(R.string.all_items);
            holder.title.setOnClickListener(new AllItemsClickListener(this, holder));
        } else {
            if (AppConfig.showCategoryIcons) {
                holder.title.setText(itemAt(position).name);
                // Clearing the drawable when there is no URL keeps a recycled row from showing
                // another category's image.
                if (itemAt(position).imageUrl != null) {
                    ImageLoaderHelper.displayImage(itemAt(position).imageUrl, holder.icon);
                } else {
                    holder.icon.setImageDrawable(null);
                }
            } else {
                holder.title.setText(itemAt(position - 1).name);
            }
            if (!AppConfig.showCategoryIcons) {
                // A new listener is attached on each bind, so it carries the row position that is
                // current.
                holder.title.setOnClickListener(new SubcategoryClickListener(this, holder, position));
            }
        }

        return convertView;
    }
}
