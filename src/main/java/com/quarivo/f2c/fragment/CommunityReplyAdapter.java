/*
 * Binds the reply list held by a CommunityReply to row views. Each row's item is read from
 * reply.allDatas as a RefHolder, its text is passed through reply.formatText, and the views are
 * written through a ReplyViewHolder cached as the row's tag. The adapter keeps no state of its
 * own: the current holder and item are stored on the shared CommunityReply in pendingAdapter and
 * data, so those two fields describe the row bound last. Rows are recycled, so each optional part
 * (content, photo, image grid, quoted item) is set to shown or hidden on every call.
 */
package com.quarivo.f2c.fragment;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.ref.RefHolder;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.SimpleGridView;

import java.util.Locale;

class CommunityReplyAdapter extends BaseAdapter
{
    final CommunityReply reply;

    CommunityReplyAdapter(CommunityReply reply)
    {
        this.reply = reply;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so no rows appear before data arrives.
        return reply.allDatas == null ? 0 : reply.allDatas.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the RefHolder; row data has to be read from
        // reply.allDatas.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // A new row builds a holder and looks up every child view once, then keeps the holder
            // in the view's tag so recycled rows skip findViewById.
            reply.pendingAdapter = new ReplyViewHolder(reply);
            convertView = reply.inflater.inflate(R.layout.view_reply_item, null);
            reply.pendingAdapter.nameView = (TextView) convertView.findViewById(R.id.reply_name);
            reply.pendingAdapter.contentView = (TextView) convertView.findViewById(R.id.reply_content);
            reply.pendingAdapter.timeView = (TextView) convertView.findViewById(R.id.reply_time);
            reply.pendingAdapter.dateView = (TextView) convertView.findViewById(R.id.reply_date);
            reply.pendingAdapter.countView = (TextView) convertView.findViewById(R.id.reply_count);
            reply.pendingAdapter.photoView = (ImageView) convertView.findViewById(R.id.reply_photo);
            reply.pendingAdapter.imageGrid = (SimpleGridView) convertView.findViewById(R.id.reply_grid);
            reply.pendingAdapter.quoteLayout = (RelativeLayout) convertView.findViewById(R.id.reply_quote);
            reply.pendingAdapter.quoteNameView = (TextView) convertView.findViewById(R.id.quote_name);
            reply.pendingAdapter.quoteTextView = (TextView) convertView.findViewById(R.id.quote_text);
            reply.pendingAdapter.quoteTimeView = (TextView) convertView.findViewById(R.id.quote_time);
            reply.pendingAdapter.quoteImageView = (ImageView) convertView.findViewById(R.id.quote_image);
            // The grid inside a reply row takes no clicks of its own.
            reply.pendingAdapter.imageGrid.setClickEnable(false);
            convertView.setTag(reply.pendingAdapter);
        }
        else
        {
            // A recycled row reuses the holder created when this view was first inflated.
            reply.pendingAdapter = (ReplyViewHolder) convertView.getTag();
        }
        reply.data = (RefHolder) reply.allDatas.get(position);
        reply.pendingAdapter.nameView.setText(reply.data.child.nickName);
        String contentString = reply.data.child.name;
        SpannableString spannableString = reply.formatText(contentString);
        // TextUtils.isEmpty treats null and zero length the same way, so a reply with no text
        // collapses its content line instead of leaving a blank gap.
        if (!TextUtils.isEmpty(spannableString))
        {
            reply.pendingAdapter.contentView.setVisibility(View.VISIBLE);
            reply.pendingAdapter.contentView.setText(spannableString);
        }
        else
        {
            reply.pendingAdapter.contentView.setVisibility(View.GONE);
        }

        // Both strings come from resource format patterns using the device locale: the first takes
        // the parent's user nickname, the second the owner's nickname.
        String timeString = String.format(Locale.getDefault(), reply.resources.getString(R.string.reply_time_content), reply.data.parent.user.nickname);
        String kongerTime = String.format(Locale.getDefault(), reply.resources.getString(R.string.reply_what_author_content), reply.data.owner.getNickName());
        spannableString = reply.formatText(timeString);
        reply.pendingAdapter.timeView.setText(spannableString);
        spannableString = reply.formatText(reply.data.parent.user.nickname);
        reply.pendingAdapter.dateView.setText(spannableString);
        spannableString = reply.formatText(kongerTime);
        reply.pendingAdapter.countView.setText(spannableString);
        if (!TextUtils.isEmpty(reply.data.child.audioContent))
        {
            reply.pendingAdapter.photoView.setVisibility(View.VISIBLE);
        }
        else
        {
            reply.pendingAdapter.photoView.setVisibility(View.GONE);
        }
        if (reply.data.child.tags != null)
        {
            reply.pendingAdapter.imageGrid.setVisibility(View.VISIBLE);
            // refresh follows setUrls so the grid redraws with this row's URLs rather than those
            // of the row it was recycled from.
            reply.pendingAdapter.imageGrid.setUrls(reply.data.child.tags);
            reply.pendingAdapter.imageGrid.refresh();
        }
        else
        {
            reply.pendingAdapter.imageGrid.setVisibility(View.GONE);
        }
        if (reply.data.child.goodContent != null)
        {
            reply.pendingAdapter.quoteLayout.setVisibility(View.VISIBLE);
            final ActivityInfo info = reply.data.child.goodContent.activity;
            reply.pendingAdapter.quoteNameView.setText(info.title);
            // kongerTime is reused here for the price text, built from reply.priceStr and the
            // activity's price.
            kongerTime = String.format(Locale.getDefault(), reply.priceStr, info.price);
            reply.pendingAdapter.quoteTimeView.setText(kongerTime);
            reply.pendingAdapter.quoteTextView.setText(info.description);
            ImageLoaderHelper.displayImage(info.imageUrl, reply.pendingAdapter.quoteImageView);
        }
        else
        {
            reply.pendingAdapter.quoteLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
