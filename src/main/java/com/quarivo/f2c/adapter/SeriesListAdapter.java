/*
 * Lists brand series posts. Each row shows the post's activity title above a ring item view built
 * by BrandRingHelper.getRingItemView. The container is emptied on every bind before the fresh view
 * is added, and the last row gets extra bottom padding.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.DensityUtils;

import java.util.ArrayList;

/**
 * 品牌商品中系列版适配器
 */
public class SeriesListAdapter extends BaseAdapter {

    /**
     * Holds Post elements; bindTitle and getView cast each element to Post.
     */
    private ArrayList items;

    private LayoutInflater inflater;


    private Context  context;
    /**
     * Shared across getView calls and reassigned each time, so it only refers to the row being
     * bound.
     */
    private SeriesViewHolder currentHolder;
    
    private Resources resources;

    public SeriesListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    
    
    }

    
    private void bindTitle(SeriesViewHolder viewHolder, int position) {
        Post product = (Post) items.get(position);
        // Reads activity.title, so each post must carry a non-null activity.
        viewHolder.titleView.setText(product.activity.title);

    }
    /**
     * A null argument is ignored, so the previous list and display stay in place.
     */
    public void setItems(ArrayList items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the position itself rather than the Post.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	currentHolder = new SeriesViewHolder(this);
            convertView = inflater.inflate(R.layout.product_list_item_pic, null);
            currentHolder.container = (ViewGroup) convertView.findViewById(R.id.item_container);
            currentHolder.subtitleView = (TextView) convertView.findViewById(R.id.chose_tag_text);
            currentHolder.titleView = (TextView) convertView.findViewById(R.id.channel_title);
            convertView.setTag(currentHolder);
        } else {
        	currentHolder = (SeriesViewHolder) convertView.getTag();
        }
        bindTitle(currentHolder, position);
        // A recycled row still holds the ring view it showed before, so it is removed before the
        // new one is added.
        currentHolder.container.removeAllViews();
        // Built through BrandRingHelper's shared static adapter, so every row uses the context
        // that adapter was first created with.
        View ringView = BrandRingHelper.getRingItemView(context, (Post) items.get(position));
        ringView.setBackgroundDrawable(resources.getDrawable(R.drawable.line_top_50_white_pic));
        currentHolder.container.addView(ringView);
        // Only the final row is padded: with 3 items, position 2 gets 5px top and 25dp bottom
        // padding.
        if(items.size()-1 == position)
        {
            int padding  = DensityUtils.dip2px(context, 25);
            currentHolder.container.setPadding(0, 5, 0, padding);
        }
        return convertView;
    }

}
