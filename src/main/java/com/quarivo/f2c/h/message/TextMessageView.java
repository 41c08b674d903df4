/*
 * Shows a plain text message, passing its content through StringUtils.localizeLabel before
 * display.
 */
package com.quarivo.f2c.h.message;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.ui.utils.StringUtils;

public class TextMessageView extends MessageItemView{
    private Context context;
    private TextView contentView;
    public TextMessageView(Activity activity){
        super(activity);
        context = activity.getApplicationContext();
    }
    @Override
    protected int getLayoutId(boolean outgoing){
        // One layout serves both directions; the outgoing flag is not used here.
        return R.layout.im_item_text;
    }
    public View createView(LayoutInflater inflater, boolean outgoing){
        View view = super.createView(inflater, outgoing);
        contentView = (TextView)view.findViewById(R.id.im_item_txt_content);
        return view;
    }
    public void bind(ChatMessage item, boolean showTitle, String headImageUrl, String nickName, Object data, View.OnClickListener onAvatarClickListener, View.OnClickListener contentClickListener, View.OnLongClickListener contentLongClickListener, boolean showHead){
        super.bind(item, showTitle, headImageUrl, nickName, data, onAvatarClickListener, contentClickListener, contentLongClickListener, showHead);

        // Unlike the other message views, no click listener, long-click listener or tag is set on
        // the content view here. Only the text is set, using the application context kept at
        // construction.
        contentView.setText(StringUtils.localizeLabel(context, item.content));
    }
}
