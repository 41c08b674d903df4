/*
 * List adapter that renders the EventDetail entries of ReplyListActivity.replyList into rows built
 * from the sp_replyitem layout. Each row shows the user's name and avatar, the comment's relative
 * time and content, and a detail line about the goods series or shopping event the entry refers
 * to. Rows are recycled through a ReplyListViewHolder stored as the view's tag. The holder in use
 * is kept in the shared activity.replyHelper field, and getView binds every view through it.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.zenvino.model.EventDetail;
import com.quarivo.f2c.zenvino.model.UserInfo;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import org.json.JSONObject;

class ReplyListAdapter extends BaseAdapter{
        
    final ReplyListActivity activity;
    
    ReplyListAdapter(ReplyListActivity activity){
        this.activity = activity;
    }

    /**
     * Casts the entry to EventDetail, so replyList must hold only EventDetail objects and position
     * must be in range, otherwise this throws.
     */
    public EventDetail getReplyItem(int position) {
        return (EventDetail) activity.replyList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be drawn before any data is set.
        return activity.replyList == null ? 0 : activity.replyList
                .size();
    }

    @Override
    public Object getItem(int position) {
        return getReplyItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever entries are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no view to recycle.
        if (convertView == null) {
            activity.replyHelper = new ReplyListViewHolder(activity);
            convertView = activity.inflater.inflate(R.layout.sp_replyitem, null);
            activity.replyHelper.avatar = (ImageView) convertView
                    .findViewById(R.id.avatar);
            activity.replyHelper.title = (TextView) convertView
                    .findViewById(R.id.title);
            activity.replyHelper.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            activity.replyHelper.detail = (TextView) convertView
                    .findViewById(R.id.detail);
            activity.replyHelper.date = (TextView) convertView
                    .findViewById(R.id.date);
            convertView.setTag(activity.replyHelper);
        } else {
            // A recycled row carries its holder in the tag, which avoids repeating the
            // findViewById lookups.
            activity.replyHelper = (ReplyListViewHolder) convertView.getTag();
        }

        EventDetail item = getReplyItem(position);
        
        UserInfo un = item.user;
        // When user is null, the title and avatar keep whatever the recycled row showed before.
        if (un != null) {
            // The nickname is preferred, and the username is used when the nickname is null or
            // empty.
            String name = TextUtils.isEmpty(un.nickname) ? un.username : un.nickname;
            activity.replyHelper.title.setText(name);
            ImageLoaderHelper.displayAlt(un.faceUrl, activity.replyHelper.avatar);
        }
        Comment comment = item.comment;
        if (comment != null) {
            // The subtitle gets the comment's relative time, and the date view gets the comment
            // text with expressions rendered.
            activity.replyHelper.subtitle.setText(FileUtils2.formatRelativeMillis(activity.emptyText,
                    comment.commTimeMillis));
            activity.replyHelper.date.setText(ExpressionUtil.createExpressionText(
                    activity, comment.content));
        }
        
        // goodsSeries takes priority: its goodsName is formatted with headerText.
        JSONObject sb = item.goodsSeries;
        if (sb != null) {
            activity.replyHelper.detail.setText(activity.formatReply(activity.headerText,
                    sb.optString("goodsName")));
        } else if (item.shoppingEvents != null) {
            // This branch is used when goodsSeries is null and shoppingEvents is set; if both are
            // null the detail text is cleared.
            activity.replyHelper.detail.setText(activity.formatReply(activity.noReplyText,
                    item.shoppingEvents.optString("eventName")));
        } else {
            activity.replyHelper.detail.setText("");
        }
        return convertView;
    }
}
