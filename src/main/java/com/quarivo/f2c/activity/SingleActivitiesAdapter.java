/*
 * Adapter for SingleActivitiesDetail's list with two row types. Position 0 is a header with an
 * icon, a grid and fixed title, like and comment texts; each later position shows the price from
 * the matching map in activity.items, with an action button. Holders are kept as view tags and
 * also stored in the activity's viewHelper and itemHolder fields, which end up holding the holder
 * of the most recently bound row of each type. getItem returns the position itself.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;

import java.util.Map;

class SingleActivitiesAdapter extends BaseAdapter {
    final SingleActivitiesDetail activity;

    SingleActivitiesAdapter(SingleActivitiesDetail activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types keep the list from recycling a header view into an item row or the reverse,
     * which the tag casts below rely on.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            activity.viewHelper = new SingleActivitiesHeaderHolder(activity);

            if (position == 0) {
                convertView = activity.inflater.inflate(R.layout.fragment_single_activity_detail, null);
                activity.viewHelper.iconView = (ImageView) convertView
                        .findViewById(R.id.fragment_single_activity_detail_icon);
                activity.viewHelper.gridView = (GridView) convertView
                        .findViewById(R.id.fragment_single_activity_detail_grid);
                activity.viewHelper.titleView = (TextView) convertView
                        .findViewById(R.id.fragment_single_activity_detail_title);
                activity.viewHelper.priceView = (TextView) convertView
                        .findViewById(R.id.fragment_single_activity_detail_price);
                activity.viewHelper.commentView = (TextView) convertView
                        .findViewById(R.id.fragment_single_activity_detail_comment);
                // Each time a header view is inflated, a new SingleClickHandler replaces
                // activity.clickHandler and becomes the grid's adapter.
                activity.clickHandler = new SingleClickHandler(activity);
                activity.viewHelper.gridView.setAdapter(activity.clickHandler);
                convertView.setTag(activity.viewHelper);
            } else {
                activity.itemHolder = new SingleActivitiesFooterHolder(activity);

                convertView = activity.inflater.inflate(R.layout.item_activities_offer, null);
                activity.itemHolder.iconView = (ImageView) convertView.findViewById(R.id.item_activities_offer_icon);
                activity.itemHolder.titleView = (TextView) convertView.findViewById(R.id.item_activities_offer_price);
                activity.itemHolder.actionButton = (Button) convertView.findViewById(R.id.item_activities_offer_action);

                convertView.setTag(activity.itemHolder);
            }
        } else {
            // Recycled views carry their holder in the tag; the position decides which holder type
            // to cast to.
            if (position == 0) {
                activity.viewHelper = (SingleActivitiesHeaderHolder) convertView.getTag();
            } else {
                activity.itemHolder = (SingleActivitiesFooterHolder) convertView.getTag();
            }
        }

        if (position == 0) {
            activity.viewHelper.iconView.setBackgroundResource(R.drawable.m11);
            activity.viewHelper.titleView.setText("活动描述");
            activity.viewHelper.priceView.setText("5人赞");
            activity.viewHelper.commentView.setText("10人评论");
        } else {
            // items.get(position) must be a Map with a non-null price entry, whose toString()
            // becomes the row text; the map at index 0 is counted but never read.
            activity.itemHolder.titleView.setText(((Map) activity.items.get(position)).get("price").toString());
            // The activity itself handles clicks on each row's action button.
            activity.itemHolder.actionButton.setOnClickListener(activity);
        }

        return convertView;
    }

}
