/*
 * Shows MoreActivities' listData in a list, one ShoppingDetail per row. getCount reads the list
 * size, getItem and getActivity cast the entry at a position, and getView inflates or recycles a
 * row and fills it from that entry. The holder and the entry are kept in the activity's adapter
 * and data fields, so after each getView those fields refer to the row bound last.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.ShoppingDetail;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

class ActivityListAdapter extends BaseAdapter {
    final MoreActivities activity;
    
    ActivityListAdapter(MoreActivities activity) {
        this.activity = activity;
    }
    
    /**
     * Casts the entry without a type check, so an entry that is not a ShoppingDetail throws
     * ClassCastException.
     */
    public ShoppingDetail getActivity(int position) {
        return (ShoppingDetail) activity.listData.get(position);
    }
    
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list stays empty until data is supplied.
        return activity.listData == null ? 0 : activity.listData
                .size();
    }
    
    @Override
    public Object getItem(int position) {
        return getActivity(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so a row's id changes when entries are added or removed
        // before it.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no recycled row, one is inflated, its views are looked up once and the holder is
        // stored in the tag; a recycled row already carries the holder from when it was inflated.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.list_item_activity, null);
            activity.adapter = new ActivityItemHolder(activity);
            
            activity.adapter.goodsImage = (ImageView) convertView
                    .findViewById(R.id.goods_image);
            activity.adapter.shopImage = (ImageView) convertView
                    .findViewById(R.id.shop_image);
            activity.adapter.titleText = (TextView) convertView
                    .findViewById(R.id.title_text);
            activity.adapter.dateText = (TextView) convertView.findViewById(R.id.activity_date);
            activity.adapter.countText = (TextView) convertView
                    .findViewById(R.id.activity_participates); // 参与人数
            activity.adapter.statusText = (TextView) convertView
                    .findViewById(R.id.status_text);
            activity.adapter.priceText = (TextView) convertView.findViewById(R.id.goods_price);
            convertView.setTag(activity.adapter);
        } else {
            activity.adapter = (ActivityItemHolder) convertView.getTag();
        }
        
        // Fields are filled as they stand: the title gets buyer.id, the date view the event name,
        // the price view start and end time joined by a dash, e.g. "10:00" and "12:00" give "10:00
        // — 12:00", and the count view orderNum.
        activity.data = getActivity(position);
        activity.adapter.titleText.setText(activity.data.buyer.id);
        activity.adapter.dateText.setText(activity.data.events.eventName);
        activity.adapter.priceText.setText(activity.data.events.getStartTime() + " — "
                + activity.data.events.getEndTime());
        activity.adapter.countText.setText(String.valueOf(activity.data.events.orderNum));
        // The status badge is set to the in-progress drawable for every row, whatever the entry
        // holds.
        activity.adapter.statusText.setBackgroundResource(R.drawable.pic_amway_in_progress);
        ImageLoaderHelper.displayImage(activity.data.events.inletImgUrl,
                activity.adapter.goodsImage);
        ImageLoaderHelper.displayAlt(activity.data.buyer.phone, activity.adapter.shopImage);
        
        return convertView;
    }
}
