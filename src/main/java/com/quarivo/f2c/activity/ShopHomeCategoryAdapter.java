/*
 * Supplies the category rows of ShopHomeRefreshActivity. setEntries copies a map's entries into a
 * list and inserts an AllCategoryEntry at index 0, and getView shows each entry's value as the row
 * text, storing the row position as the text view's tag.
 */
package com.quarivo.f2c.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class ShopHomeCategoryAdapter extends BaseAdapter {
    final ShopHomeRefreshActivity activity;
    ArrayList entries = new ArrayList();

    ShopHomeCategoryAdapter(ShopHomeRefreshActivity activity) {
        this.activity = activity;
    }

    public Map.Entry getEntry(int position) {
        return (Map.Entry) this.entries.get(position);
    }

    /**
     * Order after index 0 follows the HashMap's iteration order, which is unspecified; an empty
     * map still yields one row, the all entry.
     */
    public void setEntries(HashMap map) {
        Set set = map.entrySet();
        if (this.entries != null) {
            this.entries.clear();
            Iterator iterator = set.iterator();
            while (true) {
                if (!iterator.hasNext())
                    break;
                Map.Entry entry = (Map.Entry) iterator.next();
                this.entries.add(entry);
            }

            // 在首位插入“全部”项
            this.entries.add(0, new AllCategoryEntry(this));
        }
    }

    public int getCount() {
        if (this.entries == null)
            return 0;
        return this.entries.size();
    }

    public Object getItem(int position) {
        return getEntry(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are; only the text and the tag are reset for each
            // position.
            convertView = ((LayoutInflater) this.activity
                    .getSystemService("layout_inflater")).inflate(
                    R.layout.item_shop_home_category, null);
        }
        TextView textView = (TextView) convertView
                .findViewById(R.id.item_shop_home_category_text);
        Map.Entry entry = getEntry(position);
        // The value is cast to CharSequence, so each value in the map passed to setEntries must be
        // a CharSequence or a ClassCastException follows.
        textView.setText((CharSequence) entry.getValue());
        textView.setTag(Integer.valueOf(position));
        return convertView;
    }
}
