/*
 * Feeds a list with two kinds of row: row 0 uses a detail header layout filled with fixed image
 * and text, and each later row shows the price of the matching entry in the activity's items list
 * next to a buy button. Each inflated row keeps its view holder as its tag. The adapter also
 * stores the holder of the row being bound in the activity's shared clickHandler field, so that
 * field points at the last row bound.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;

import java.util.Map;

//用于加载ListView
class SoftActivitiesDetailAdapter extends BaseAdapter {
    final SoftActivitiesDetail activity;

    SoftActivitiesDetailAdapter(SoftActivitiesDetail activity) {
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView keep header and item rows in separate recycle pools, so a
        // recycled view only comes back for a row with its own layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; with three items, for example, positions 1 and 2 are item
        // rows.
        switch (position) {
            case 0:
                return 0;
        }
        return 1;
    }

    @Override
    public int getCount() {
        // The count includes position 0, so the header takes the place of items.get(0), whose data
        // no row reads.
        return this.activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the item data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    activity.clickHandler = new SoftActivityViewHolder(this.activity);
                    convertView = activity.inflater.inflate(R.layout.soft_activity_detail, null);
                    activity.clickHandler.image = (ImageView) convertView.findViewById(R.id.id_activity_image);
                    activity.clickHandler.title = (TextView) convertView.findViewById(R.id.id_activity_title);
                    activity.clickHandler.praiseCount = (TextView) convertView.findViewById(R.id.id_activity_praise_count);
                    activity.clickHandler.commentCount = (TextView) convertView.findViewById(R.id.id_activity_comment_Count);
                    activity.clickHandler.description = (TextView) convertView.findViewById(R.id.id_activity_description);
                    activity.clickHandler.price = (TextView) convertView.findViewById(R.id.id_activity_item_small_price);
                    activity.clickHandler.thumbnail = (ImageView) convertView.findViewById(R.id.id_activity_item_small_thumbnail);
                    convertView.setTag(activity.clickHandler);
                    break;
                case 1:
                    activity.clickHandler = new SoftActivityViewHolder(this.activity);
                    convertView = activity.inflater.inflate(R.layout.joinable_activity_list_item, null);
                    activity.clickHandler.thumbnail = (ImageView) convertView.findViewById(R.id.activity_item_thumbnail);
                    activity.clickHandler.price = (TextView) convertView.findViewById(R.id.activity_price);
                    activity.clickHandler.buyButton = (Button) convertView.findViewById(R.id.buy_now);
                    convertView.setTag(activity.clickHandler);
                    break;
            }
        } else {
            // A recycled view carries its holder as its tag, and the matching view type means the
            // holder fits this row's layout.
            activity.clickHandler = (SoftActivityViewHolder) convertView.getTag();
        }


        switch (type) {
            case 0:
                activity.clickHandler.image.setBackgroundResource(R.drawable.test_2);
                activity.clickHandler.title.setText("活动描述");
                activity.clickHandler.praiseCount.setText("5人赞");
                activity.clickHandler.commentCount.setText("10人评论");
                activity.clickHandler.description.setText("kodfsfsdksiofsod");
                break;
            case 1:
                // Each item from position 1 on must be a Map with a non-null price entry; its
                // toString is shown as is.
                activity.clickHandler.price.setText(((Map) activity.items.get(position)).get("price").toString());
                // The activity itself receives buy clicks, so it has to be a View.OnClickListener.
                activity.clickHandler.buyButton.setOnClickListener(activity);
                break;
        }

        return convertView;
    }
}
