/*
 * Feeds a grid of PriceInfo entries, each shown as an image above its name. Each image's height is
 * recomputed from the parent's current width, and the image is loaded through the owning
 * fragment's displayImageDefault, or replaced by a fixed drawable when there is no URL.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.BaseFragment;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.PriceInfo;
import com.quarivo.f2c.ui.utils.DensityUtils;

public class ImageGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    
    private ItemList items;
    
    private BaseFragment fragment;
    
    /**
     * 24 dp converted to pixels for this context; subtracted from the parent width before the
     * height is scaled.
     */
    private int iconSize;
    
    public ImageGridAdapter(Context context, BaseFragment fragment) {
        this.inflater = LayoutInflater.from(context);
        this.iconSize = DensityUtils.dpToPx(context, 24.0F);
        this.fragment = fragment;
    }
    
    public PriceInfo getItemAt(int position) {
        return (PriceInfo) items.get(position);
    }

    public void setItems(ItemList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No list set yet counts as empty, so getItemAt is not reached before setItems.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            view = this.inflater.inflate(R.layout.list_item_setimage, null);
        }
        PriceInfo info = getItemAt(position);
        ImageView image = (ImageView) view.findViewById(R.id.setimage_view);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // Height is (parent width minus iconSize) times 63 divided by 286 in integer math; a 1080
        // px parent with a 72 px iconSize gives 1008 * 63 / 286 = 222 px.
        params.height = ((parent.getWidth() - iconSize) * 63) / 286;
        // An empty or null URL shows icon_empty_share instead of starting a load.
        if (TextUtils.isEmpty(info.imageUrl)) {
            image.setImageResource(R.drawable.icon_empty_share);
        } else {
            fragment.displayImageDefault(info.imageUrl, image);
        }
        TextView text = (TextView) view.findViewById(R.id.setimage_name);
        text.setText(info.name);
        return view;
    }

}
