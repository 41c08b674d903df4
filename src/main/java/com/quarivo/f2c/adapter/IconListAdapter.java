/*
 * Shows Reference items as rows with title, subtitle, a category icon and a check mark. One
 * position can be marked selected: its row gets the selected icon background and, when showChecks
 * is on, a visible check. setItems and setSelected both trigger a redraw, and rows reuse
 * IconItemViewHolder tags on recycled views.
 */
package com.quarivo.f2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Reference;

public class IconListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ItemList items = new ItemList();
    
    /**
     * -1 means no row is selected, so no row matches it in getView.
     */
    private int selectedIndex = -1;

    /**
     * Controls both the check mark on the selected row and the visibility of every row's line_img
     * divider.
     */
    public boolean showChecks = false;
    
    /**
     * Read once in the constructor from the category item background colors; used as the icon
     * background.
     */
    int normalColor;
    int selectedColor;

    public IconListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        normalColor = context.getResources().getColor(R.color.category_item_bg);
        selectedColor = context.getResources().getColor(R.color.category_item_selected_bg);
    }
    
    
    /**
     * Codes 101 to 113 map in order to category_icon_00_new through category_icon_012_new, for
     * example 102 gives category_icon_01_new; any other code gives category_icon_default.
     */
    private int iconForType(int iconCode) {
        switch(iconCode) {
            case 102:
                return R.drawable.category_icon_01_new;
            case 101:
                return R.drawable.category_icon_00_new;
            case 103:
                return R.drawable.category_icon_02_new;
            case 104:
                return R.drawable.category_icon_03_new;
            case 105:
                return R.drawable.category_icon_04_new;
            case 106:
                return R.drawable.category_icon_05_new;
            case 107:
                return R.drawable.category_icon_06_new;
            case 108:
                return R.drawable.category_icon_07_new;
            case 109:
                return R.drawable.category_icon_08_new;
            case 110:
                return R.drawable.category_icon_09_new;
            case 111:
                return R.drawable.category_icon_010_new;
            case 112:
                return R.drawable.category_icon_011_new;
            case 113:
                return R.drawable.category_icon_012_new;
            default:
                return R.drawable.category_icon_default;
        }
    }
    
    public Reference getItemAt(int position) {
        return (Reference) items.get(position);
    }

    /**
     * Replaces the list reference rather than copying it; a null list makes getCount return 0.
     */
    public void setItems(ItemList items) {
        this.items = items;
        notifyDataSetChanged();
    }
    
    /**
     * Only a true flag changes the selection; false leaves selectedIndex as it is, and itemView is
     * not used.
     */
    public void setSelected(boolean selected, int position, View itemView) {
        if (selected) {
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconItemViewHolder holder;
        View view;
        // A new row is inflated and its holder stored as the view tag; a recycled row gets its
        // holder back from that tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_icon, parent, false);
            holder = new IconItemViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.content_text);
            holder.subtitleView = (TextView) view.findViewById(R.id.subtitle_text);
            holder.iconView = (ImageView) view.findViewById(R.id.icon_img);
            holder.checkView = view.findViewById(R.id.check__img);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (IconItemViewHolder) convertView.getTag();
        }
        
        // The check shows only when both conditions hold; INVISIBLE keeps the row's layout space.
        if (position == selectedIndex && showChecks) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }

        holder.titleView.setText(getItemAt(position).name);
        holder.subtitleView.setText(getItemAt(position).names);
        
        String iconString = ((Reference)items.get(position)).iconCode;
        // The string must hold a decimal integer for parseInt, such as "105" giving
        // category_icon_04_new; when it is null or empty the icon and its background are left
        // untouched.
        if(iconString != null && !TextUtils.isEmpty(iconString)){
            int iconCode = Integer.parseInt(iconString);
            holder.iconView.setImageResource(iconForType(iconCode));
            holder.iconView.setBackgroundColor(position == selectedIndex ? selectedColor : normalColor);
        }
        View line = view.findViewById(R.id.line_img);
        // Shows or hides this row's divider.
        line.setVisibility(showChecks ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

}
