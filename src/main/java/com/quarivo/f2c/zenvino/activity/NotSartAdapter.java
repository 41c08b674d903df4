/*
 * Feeds the replies list of NotSartActivitiesDetails to a ListView, reading it straight from the
 * activity, so the activity only needs to call notifyDataSetChanged after changing it. Each row is
 * inflated from listview_activities_comment, and its views are cached in a NotSartViewHolder kept
 * as the row tag. Binding writes that holder and the row's Comment into the activity's listHelper
 * and currentComment fields, so they always hold the last row bound.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

/**
 * NotSartActivitiesDetails 的评论列表 BaseAdapter。
 */
class NotSartAdapter extends BaseAdapter {

    final NotSartActivitiesDetails activity;

    NotSartAdapter(NotSartActivitiesDetails activity) {
        this.activity = activity;
    }

    public Comment getItemAt(int position) {
        return activity.replies.get(position);
    }

    @Override
    public int getCount() {
        // A null replies list counts as zero rows, so the adapter can be attached before the first
        // page arrives.
        return activity.replies == null ? 0 : activity.replies.size();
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
        if (convertView == null) {
            activity.listHelper = new NotSartViewHolder(activity);
            view = activity.inflater.inflate(R.layout.listview_activities_comment, null);
            activity.listHelper.coverImage = (ImageView) view.findViewById(R.id.avatar_imageview);
            activity.listHelper.priceText = (TextView) view.findViewById(R.id.content_textview);
            activity.listHelper.dateText = (TextView) view.findViewById(R.id.date_textview);
            activity.listHelper.titleText = (TextView) view.findViewById(R.id.title_textview);
            activity.listHelper.actionButton = (Button) view.findViewById(R.id.btn_reply);
            view.setTag(activity.listHelper);
        } else {
            activity.listHelper = (NotSartViewHolder) view.getTag();
        }

        activity.currentComment = getItemAt(position);
        activity.listHelper.titleText.setText(activity.currentComment.nickname);
        String rawContent = activity.currentComment.content;
        SpannableString content = activity.buildStyledText(rawContent);
        // When buildStyledText returns null, the content view is left as it was, so a recycled row
        // keeps its earlier text.
        if (content != null) {
            activity.listHelper.priceText.setText(content);
        }

        String avatar = activity.currentComment.faceUrl;
        ImageLoaderHelper.displayAlt(avatar, activity.listHelper.coverImage);
        String date = activity.emptyText;
        String time = activity.formatTime(activity.currentComment.commTimeMillis);
        // The shown date combines activity.emptyText with the comment time that the activity
        // formats from commTimeMillis.
        String formatted = FileUtils2.parseAndFormatRelative(date, time);
        activity.listHelper.dateText.setText(formatted);
        activity.listHelper.actionButton.setOnClickListener(activity);
        // The button and the avatar both carry the row position as their tag and share the
        // activity as click handler, which can tell the tapped row from it.
        activity.listHelper.actionButton.setTag(position);
        activity.listHelper.coverImage.setOnClickListener(activity);
        activity.listHelper.coverImage.setTag(position);
        return view;
    }
}
