/*
 * List adapter that renders DeliveryInfo rows for the ReplyMessage screen, using a view holder per
 * row. Items arrive through setItems, and the caller must call notifyDataSetChanged afterwards.
 * Each row's holder is kept as the view's tag and is also written to the activity's
 * messageListener field, which every getView call overwrites.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.DeliveryInfo;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.List;

class ReplyMessageAdapter extends BaseAdapter {
    /**
     * Raw list that is expected to hold DeliveryInfo elements. It is null until setItems is
     * called, and while null the adapter reports zero rows.
     */
    List items;
    final ReplyMessage activity;
    
    ReplyMessageAdapter(ReplyMessage activity) {
        this.activity = activity;
    }
    
    /**
     * Casts without checking, so an element of another type throws ClassCastException and a bad
     * position throws IndexOutOfBoundsException.
     */
    public DeliveryInfo getItemAt(int position) {
        return (DeliveryInfo) items.get(position);
    }

    public void setItems(List items) {
        this.items = items;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeliveryInfo args = getItemAt(position);
        View view = convertView;
        // 优化ListView
        if (view == null) {
            // A new row inflates the layout once and caches its four views in a holder. Recycled
            // rows take the holder from the tag, so findViewById runs only for new rows.
            activity.messageListener = new ReplyMessageViewHolder(activity);
            view = activity.layoutInflater.inflate(R.layout.topic_message_item, null);
            activity.messageListener.title = (TextView) view.findViewById(R.id.topic_message_item_title);
            activity.messageListener.subtitle = (TextView) view.findViewById(R.id.topic_message_item_subtitle);
            activity.messageListener.content = (TextView) view.findViewById(R.id.topic_message_item_content);
            activity.messageListener.avatar = (ImageView) view.findViewById(R.id.topic_message_item_avatar);
            view.setTag(activity.messageListener);
        } else {
            activity.messageListener = (ReplyMessageViewHolder) view.getTag();
        }
        activity.messageListener.title.setText(ExpressionUtil.createExpressionText(activity, args.receiver));
        // Without a rule, subtitle and avatar are cleared so a recycled row shows nothing stale.
        if (args.rule != null) {
            activity.messageListener.subtitle.setText(args.rule.text);
            ImageLoaderHelper.displayAlt(args.rule.faceUrl, activity.messageListener.avatar);
        } else {
            activity.messageListener.subtitle.setText("");
            activity.messageListener.avatar.setImageDrawable(null);
        }
        // Every field is set on each call, so a recycled row's content shows this item's phone and
        // not the previous one's.
        activity.messageListener.content.setText(args.phone);
        return view;
    }
}
