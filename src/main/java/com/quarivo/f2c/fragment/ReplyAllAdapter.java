/*
 * Supplies rows for the reply list, where each row shows a RefHolder from the fragment's dataList:
 * a name line with its prefix greyed, a relative time, and the reply text. Both text lines pass
 * through expression rendering. It uses the view-holder pattern, but keeps the current holder and
 * item in the fragment's loadCallback and currentItem fields, so those fields hold the row most
 * recently bound.
 */
package com.quarivo.f2c.fragment;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.types.ref.RefHolder;
import com.quarivo.f2c.ui.utils.FileUtils2;

class ReplyAllAdapter extends BaseAdapter {
    final ReplyAllFragment fragment;

    ReplyAllAdapter(ReplyAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null dataList counts as no rows.
        return this.fragment.dataList == null ? 0 : this.fragment.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the RefHolder; the click listener reads dataList
        // directly.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view gets a fresh holder stored as its tag; a recycled view reuses the holder
        // in its tag.
        if (convertView == null) {
            this.fragment.loadCallback = new ReplyAllViewHolder(this.fragment);
            convertView = this.fragment.inflater.inflate(R.layout.my_comments_item1, null);
            this.fragment.loadCallback.timeView = (TextView) convertView.findViewById(R.id.commented_time);
            this.fragment.loadCallback.contentView = (TextView) convertView.findViewById(R.id.commented_content);
            this.fragment.loadCallback.nameView = (TextView) convertView.findViewById(R.id.tv_commented_user_name);
            convertView.setTag(this.fragment.loadCallback);
        } else {
            this.fragment.loadCallback = (ReplyAllViewHolder) convertView.getTag();
        }
        this.fragment.currentItem = (RefHolder) this.fragment.dataList.get(position);
        int type = this.fragment.currentItem.parent.type;
        String str = this.fragment.buildText(type, this.fragment.currentItem);
        SpannableString text = ExpressionUtil.createExpressionText(this.fragment.getActivity(), str);
        // grey out the part before the full-width separator
        int start = str.indexOf(":\u3000");
        // For "abc:" followed by a full-width space, start is 3, so only characters 0 to 2 are
        // greyed and the colon keeps its normal color.
        text.setSpan(new ForegroundColorSpan(-7829368), 0, start, 34);
        if (!TextUtils.isEmpty(text)) {
            this.fragment.loadCallback.nameView.setText(text);
        }
        this.fragment.loadCallback.timeView.setText(FileUtils2.parseAndFormatRelative(this.fragment.title, this.fragment.currentItem.child.time));
        String content = this.fragment.currentItem.child.name;
        SpannableString span = ExpressionUtil.createExpressionText(this.fragment.getActivity(), content);
        this.fragment.loadCallback.contentView.setText(span);
        return convertView;
    }
}
