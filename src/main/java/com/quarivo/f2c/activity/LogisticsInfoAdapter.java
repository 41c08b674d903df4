/*
 * Lists the steps of the logistics info held by LogisticsInfoActivity as a vertical timeline. Each
 * row gets its holder through the activity's infoLoader field, which getView overwrites on every
 * call. A row's look depends on its place in the list. The first row is drawn black with the
 * logi_fresh node and no line above. Later rows are gray with the logi_node icon, and the last row
 * has no line below.
 */
package com.quarivo.f2c.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;

class LogisticsInfoAdapter extends BaseAdapter {
    final LogisticsInfoActivity logisticsInfoActivity;

    LogisticsInfoAdapter(LogisticsInfoActivity logisticsInfoActivity) {
        this.logisticsInfoActivity = logisticsInfoActivity;
    }

    @Override
    public int getCount() {
        // Null logistics info counts as empty. getView then assumes that logisticsInfo and its
        // steps are present.
        return logisticsInfoActivity.logisticsInfo == null ? 0 : logisticsInfoActivity.logisticsInfo.steps.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = logisticsInfoActivity.inflater.inflate(R.layout.logistics_activity_item, null);

            logisticsInfoActivity.infoLoader = new LogisticsItemHolder(logisticsInfoActivity);
            logisticsInfoActivity.infoLoader.topLineView = convertView.findViewById(R.id.view_logistics_top_line);
            logisticsInfoActivity.infoLoader.bottomLineView =
                convertView.findViewById(R.id.view_logistics_bottom_line);
            logisticsInfoActivity.infoLoader.titleView =
                (TextView)convertView.findViewById(R.id.tv_logistics_titleinfo);
            logisticsInfoActivity.infoLoader.timeView =
                (TextView)convertView.findViewById(R.id.tv_logistics_timeinfo);
            logisticsInfoActivity.infoLoader.nodeImageView =
                (ImageView)convertView.findViewById(R.id.imgview_logistics_node);

            convertView.setTag(logisticsInfoActivity.infoLoader);

        }
        else {
            // A recycled row keeps the previous row's line visibility and node icon, which is why
            // every branch below sets them again.
            logisticsInfoActivity.infoLoader = (LogisticsItemHolder)convertView.getTag();
        }

        // Index of the last step. For example, 3 steps give 2: position 0 is black with no top
        // line, position 1 is gray with both lines, and position 2 is gray with a top line but
        // none below.
        int bottomIndex = logisticsInfoActivity.logisticsInfo.steps.size() - 1;
        // A single step is both first and last, so both lines are hidden and the node uses
        // logi_fresh.
        if (bottomIndex == 0) {
            logisticsInfoActivity.infoLoader.topLineView.setVisibility(View.INVISIBLE);
            logisticsInfoActivity.infoLoader.nodeImageView.setBackgroundResource(R.drawable.logi_fresh);
            logisticsInfoActivity.infoLoader.bottomLineView.setVisibility(View.GONE);
        }
        else if (position == 0) {
            logisticsInfoActivity.infoLoader.titleView.setTextColor(Color.BLACK);
            logisticsInfoActivity.infoLoader.timeView.setTextColor(Color.BLACK);

            logisticsInfoActivity.infoLoader.topLineView.setVisibility(View.INVISIBLE);
            logisticsInfoActivity.infoLoader.bottomLineView.setVisibility(View.VISIBLE);
            logisticsInfoActivity.infoLoader.nodeImageView.setBackgroundResource(R.drawable.logi_fresh);
        }
        else {
            logisticsInfoActivity.infoLoader.titleView.setTextColor(Color.GRAY);
            logisticsInfoActivity.infoLoader.timeView.setTextColor(Color.GRAY);

            logisticsInfoActivity.infoLoader.topLineView.setVisibility(View.VISIBLE);
            logisticsInfoActivity.infoLoader.nodeImageView.setBackgroundResource(R.drawable.logi_node);

            if (bottomIndex == position) {
                logisticsInfoActivity.infoLoader.bottomLineView.setVisibility(View.GONE);
            }
            else {
                logisticsInfoActivity.infoLoader.bottomLineView.setVisibility(View.VISIBLE);
            }
        }

        logisticsInfoActivity.infoLoader.timeView
            .setText(logisticsInfoActivity.logisticsInfo.steps.get(position).time);
        logisticsInfoActivity.infoLoader.titleView
            .setText(logisticsInfoActivity.logisticsInfo.steps.get(position).context);

        return convertView;
    }

}
