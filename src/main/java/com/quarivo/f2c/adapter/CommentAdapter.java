/*
 * Binds comments, held as ProductSpec items, to rows that show a masked nickname, the comment text
 * with emoticons, a relative date and the commenter's avatar. highlightPrefix colours the name
 * part of any text that starts with the my_comment_initial prefix. The host
 * HomepageUserStatusDetail acts as click listener for the avatar and text views, which carry the
 * row position as their tag.
 */
package com.quarivo.f2c.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.HomepageUserStatusDetail;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.MaskImage;

public class CommentAdapter extends BaseAdapter {

    private ItemList items;

    private HomepageUserStatusDetail activity;

    private LayoutInflater inflater;

    /**
     * Text of R.string.my_comment_initial; comments starting with it get the part up to the first
     * colon highlighted.
     */
    private String prefix;

    public CommentAdapter(ItemList array, HomepageUserStatusDetail activity) {
        super();
        this.items = array;
        this.activity = activity;
        prefix = activity.getString(R.string.my_comment_initial);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Returns null for null or blank text; otherwise the trimmed text goes through ExpressionUtil.
     * If the text begins with prefix and contains an ASCII ':' (or, failing that, a full-width
     * '：'), the characters from prefix.length() up to that colon get ColorHolder.colorPrimary. For
     * example, with a two-character prefix and the text prefix + "Ann: hi", p = 2 and q = 5, so
     * "Ann" is coloured. When no colon is found, p is reset to -1 and nothing is coloured.
     */
    private SpannableString highlightPrefix(String text) {
        int p = -1;
        int q = 0;

        String str = "";
        if (text != null) {
            text = text.trim();
            if (text.startsWith(prefix)) {
                p = prefix.length();
                q = text.indexOf(":");
                if (q == -1) {
                    q = text.indexOf("：");
                }
                if (q == -1) {
                    p = -1;
                }
            }
            str += text;
        }

        SpannableString spannable = null;

        if (!TextUtils.isEmpty(text)) {
            spannable = ExpressionUtil.createExpressionText(activity, str);

            if (p >= 0) {
                spannable.setSpan(new ForegroundColorSpan(ColorHolder.colorPrimary), p, q, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public void setItems(ItemList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ProductSpec.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            view = inflater.inflate(R.layout.ware_list_item_details_comment, null);
            holder.imageView = (MaskImage) view.findViewById(R.id.comment_item_image);
            holder.descView = (TextView) view.findViewById(R.id.comment_item_desc);
            holder.countView = (TextView) view.findViewById(R.id.comment_item_count);
            holder.titleView = (TextView) view.findViewById(R.id.comment_item_title);
            // Title colour, divider visibility and the divider's self-tag are set only on
            // inflation, since they are the same for every row.
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.black));
            holder.divider = view.findViewById(R.id.comment_item_divider);
            holder.divider.setTag(holder.divider);
            holder.divider.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CommentViewHolder) view.getTag();
        }

        // A null comment leaves the row's views unchanged.
        ProductSpec comment = (ProductSpec) items.get(position);
        if (comment != null) {
            // Fields with no data are cleared, so a recycled row does not show the former
            // comment's name or text.
            if (comment.delivery != null && !TextUtils.isEmpty(comment.delivery.nickname)) {
                // The nickname is shown only after passing through StringUtils.maskName.
                holder.titleView.setText(StringUtils.maskName(comment.delivery.nickname));
            } else {
                holder.titleView.setText("");
            }
            SpannableString content = highlightPrefix(comment.name);
            if (content != null) {
                holder.descView.setText(content);
            } else {
                holder.descView.setText("");
            }
            // 格式化时间
            String dateStr = FileUtils2.parseAndFormatRelative(
                    activity.getString(R.string.comment_date_format),
                    comment.time);
            holder.countView.setText(dateStr);

            // Only rows with a delivery record get an avatar and click handling; the position tags
            // let the activity find the tapped comment.
            if (comment.delivery != null) {
                ImageLoaderHelper.displayAlt(comment.delivery.faceUrl, holder.imageView);
                holder.imageView.setTag(position);
                holder.imageView.setOnClickListener(activity);
                holder.descView.setTag(position);
                holder.descView.setOnClickListener(activity);
            } else {
                holder.imageView.setImageDrawable(null);
                holder.imageView.setTag(null);
                holder.imageView.setOnClickListener(null);
                holder.descView.setTag(null);
                holder.descView.setOnClickListener(null);
            }
        }
        return view;

    }

}
