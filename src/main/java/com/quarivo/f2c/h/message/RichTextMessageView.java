/*
 * Shows a text message with clickable links and expression images, and forwards touches on the
 * text to LinkTouchListener through BubbleTouchListener.
 */
package com.quarivo.f2c.h.message;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.im.util.LinkUtils;

public class RichTextMessageView extends MessageItemView {
    private TextView contentView;
    private Context context;
    public RichTextMessageView(Activity activity){
        super(activity);
        // Only the application context is kept for ExpressionUtil.
        context = activity.getApplicationContext();
    }

    /**
     * There is no getLayoutId override, so the base class's direction-based layouts are used.
     */
    public View createView(LayoutInflater inflater, boolean outgoing){
        View view = super.createView(inflater, outgoing);
        contentView = (TextView)view.findViewById(R.id.message_content_layer);
        return view;
    }
    public void bind(ChatMessage item, boolean showTitle, String headImageUrl, String nickName, Object data, View.OnClickListener onAvatarClickListener, View.OnClickListener contentClickListener, View.OnLongClickListener contentLongClickListener, boolean showHead){
        super.bind(item, showTitle, headImageUrl, nickName, data, onAvatarClickListener, contentClickListener, contentLongClickListener, showHead);
        String text = item.content;
        // Null or empty content clears the text and skips span processing.
        if (TextUtils.isEmpty(text)){
            contentView.setText("");
        }else{
            // Links are added first, and expression spans are then applied to that linkified
            // string, so both kinds end up in one SpannableString.
            SpannableString spannableString = LinkUtils.linkify(text);
            spannableString = ExpressionUtil.addExpressionSpans(context, spannableString);
            contentView.setText(spannableString);
        }
        contentView.setTag(item);
        contentView.setOnLongClickListener(item.selected ? null : contentLongClickListener);
        contentView.setOnClickListener(contentClickListener);
        // A new touch listener is installed on every bind, replacing the previous one.
        contentView.setOnTouchListener(new BubbleTouchListener(this));
    }
}
