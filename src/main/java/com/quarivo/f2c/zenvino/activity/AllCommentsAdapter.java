/*
 * Feeds the activity's comments list to the list view, reading that list directly so that changes
 * to it show after notifyDataSetChanged. Each row keeps a view holder in its tag and binds the
 * nickname, formatted content, avatar and relative time. The holder and the current comment are
 * stored in activity fields, so they always hold the last row bound. The reply button and the
 * avatar carry the row position for the activity's shared click handler.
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

class AllCommentsAdapter extends BaseAdapter {
    final AllCommentsActivity activity;

    AllCommentsAdapter(AllCommentsActivity allcommentsactivity) {
        activity = allcommentsactivity;
    }

    public Comment getComment(int i) {
        return (Comment)activity.comments.get(i);
    }

    @Override
    public int getCount() {
        int i;
        // A null list, before the first page arrives, counts as empty.
        if(activity.comments == null)
            i = 0;
        else
            i = activity.comments.size();
        return i;
    }

    @Override
    public Object getItem(int i) {
        return getComment(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it shift.
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A row is inflated only when no recycled view is given; on reuse the holder comes back
        // from the tag, so findViewById is not repeated.
        if(view == null) {
            activity.helper = new AllCommentsViewHolder(activity);
            view = activity.layoutInflater.inflate(R.layout.activities_deatil_two, null);
            activity.helper.avatarView = (ImageView)view.findViewById(R.id.ativity_headImage);
            activity.helper.contentView = (TextView)view.findViewById(R.id.activity_sign);
            activity.helper.timeView = (TextView)view.findViewById(R.id.activity_sendtime);
            activity.helper.titleView = (TextView)view.findViewById(R.id.activity_name);
            activity.helper.likeButton = (Button)view.findViewById(R.id.reply_btn);
            view.setTag(activity.helper);
        } else {
            activity.helper = (AllCommentsViewHolder)view.getTag();
        }
        // Overwritten for every bound row, so after a layout pass it holds whichever comment was
        // bound last.
        activity.replyTarget = getComment(i);
        activity.helper.titleView.setText(activity.replyTarget.nickname);
        SpannableString spannablestring = activity.buildReplyText(activity.replyTarget.content);
        // A null from buildReplyText leaves the content view's existing text unchanged.
        if(spannablestring != null)
            activity.helper.contentView.setText(spannablestring);
        ImageLoaderHelper.displayAlt(activity.replyTarget.faceUrl, activity.helper.avatarView);
        String s = FileUtils2.parseAndFormatRelative(activity.hintText, activity.formatTime(activity.replyTarget.commTimeMillis));
        activity.helper.timeView.setText(s);
        // Both views share the activity as click listener; the Integer position tag identifies
        // which row was clicked.
        activity.helper.likeButton.setOnClickListener(activity);
        activity.helper.likeButton.setTag(Integer.valueOf(i));
        activity.helper.avatarView.setOnClickListener(activity);
        activity.helper.avatarView.setTag(Integer.valueOf(i));
        return view;
    }
}
