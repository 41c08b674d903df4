/*
 * Binds the reply list of the new-reply page, where each row shows one Post from page.replyList
 * with avatar, name, time, content and two HTML lines for the activity and the group. Views are
 * recycled through a ReplyViewHolder kept in each view's tag and in page.adapterHolder. Avatar
 * taps go to the page itself as the click listener, with the row's Post in the avatar's tag.
 */
package com.quarivo.f2c.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.MaskImage;

class ReplyListAdapter extends BaseAdapter {
    final CommunityNewReplyPage page;

    ReplyListAdapter(CommunityNewReplyPage arg0) {
        super();
        page = arg0;
    }

    public int getCount() {
        // A null replyList counts as empty.
        return (null == page.replyList) ? 0 : page.replyList.size();
    }

    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Each call resets every field and listener, because recycled views keep the previous row's
     * values.
     */
    public View getView(int index, View convertView, ViewGroup arg2) {
        // Both entry.user and entry.activityInfo are read without null checks, so every reply must
        // carry them.
        Post entry = (Post) page.replyList.get(index);
        if (convertView == null) {
            page.adapterHolder = new ReplyViewHolder(page);
            convertView = page.inflater.inflate(R.layout.community_reply_item, null);
            page.adapterHolder.avatar = (MaskImage) convertView.findViewById(R.id.icon_reply);
            page.adapterHolder.title = (TextView) convertView.findViewById(R.id.repy_item_title);
            page.adapterHolder.author = (TextView) convertView.findViewById(R.id.reply_item_username);
            page.adapterHolder.time = (TextView) convertView.findViewById(R.id.reply_item_time);
            page.adapterHolder.info = (TextView) convertView.findViewById(R.id.reply_item_relayInfo);
            page.adapterHolder.tag = (TextView) convertView.findViewById(R.id.reply_item_reason);
            convertView.setTag(page.adapterHolder);
        } else {
            page.adapterHolder = (ReplyViewHolder) convertView.getTag();
        }
        // The tag is set on every bind, so a recycled avatar hands the page the current row's
        // reply.
        page.adapterHolder.avatar.setTag(entry);
        page.adapterHolder.avatar.setOnClickListener(page);
        ImageLoaderHelper.displayAlt(entry.user.faceUrl, page.adapterHolder.avatar);
        // The title view holds the nickname, author holds the raw createTime string, and time
        // holds the reply content.
        page.adapterHolder.title.setText(entry.user.nickname);
        page.adapterHolder.author.setText(entry.createTime);
        page.adapterHolder.time.setText(ExpressionUtil.createExpressionText(page, entry.contentText));
        page.adapterHolder.time.setVisibility(TextUtils.isEmpty(entry.contentText) ? View.GONE : View.VISIBLE);
        // The grey label is set as HTML and the activity title is appended after it; the line
        // hides when inletTitle is empty.
        String relayInfo = "<font color=#8a8a8a>" + page.getResources().getString(R.string.community_reply_relay_info) + "</font>";
        page.adapterHolder.info.setText(Html.fromHtml(relayInfo));
        page.adapterHolder.info.append(ExpressionUtil.createExpressionText(page, entry.activityInfo.inletTitle));
        page.adapterHolder.info.setVisibility(TextUtils.isEmpty(entry.activityInfo.inletTitle) ? View.GONE : View.VISIBLE);
        // The reason line shows the grey label followed by groupName in bold, and it hides when
        // groupName is empty.
        String relayReason = "<font color=#8a8a8a>" + page.getResources().getString(R.string.community_reply_relay_reason)
                + "</font>" + "<b>".concat(entry.groupName) + "</b>";
        page.adapterHolder.tag.setText(Html.fromHtml(relayReason));
        page.adapterHolder.tag.setVisibility((TextUtils.isEmpty(entry.groupName)) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
