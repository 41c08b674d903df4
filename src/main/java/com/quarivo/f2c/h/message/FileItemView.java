/*
 * Binds an audio chat message into a row whose horizontal bar widens with msg.sendState, which is
 * also passed to the bar through setSecond. createView must run first: it caches the bar and wires
 * the text and icon views into it, and for outgoing layouts it also caches the state indicator
 * that bind later shows or hides. For outgoing messages whose local file is missing, bind builds a
 * play URL from the file name and attaches a download task from the ChatDatabase passed in. The
 * bar animation is started or stopped to match msg.isPlaying.
 */
package com.quarivo.f2c.h.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.data.db.ChatDatabase;
import com.quarivo.f2c.data.model.AudioMessage;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.widget.MyHorizentalProgressbar;

import java.io.File;

public class FileItemView extends MessageItemView{
    private MyHorizentalProgressbar progressBar2;
    private ChatDatabase fileLoader;
    private View extraView;
    int sidePadding;
    int barWidth;
    int stepWidth;
    public FileItemView(Activity context, ChatDatabase fileLoader){
        super(context);
        this.fileLoader = fileLoader;
        // The bar's maximum width is the screen width minus 92 dp on each side, split into 60
        // steps; e.g. 1080 px at density 3 gives padding 276, barWidth 528 and stepWidth 8.
        sidePadding = DensityUtils.dpToPx(activity, 92);
        barWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        barWidth -= sidePadding * 2;
        stepWidth = barWidth / 60;
    }
    protected int getLayoutId(boolean outgoing){
        return outgoing ? R.layout.im_item_audio_self : R.layout.im_item_audio_other;
    }

    public View createView(LayoutInflater inflater, boolean outgoing){
        View view = super.createView(inflater, outgoing);
        TextView detailView = (TextView) view.findViewById(R.id.message_content_item_time_length);
        progressBar2 = (MyHorizentalProgressbar) view.findViewById(R.id.message_content_layer);
        progressBar2.setTimeTextView(detailView);
        ImageView img = (ImageView) view.findViewById(R.id.message_content_item_audio_icon);
        progressBar2.setImgIcon(img);
        if (outgoing){
            // Only outgoing layouts look up this view, so bind must only receive outgoing items on
            // views created with outgoing true.
            extraView = view.findViewById(R.id.item_content_state);
        }
        return view;
    }
    public void bind(ChatMessage item, boolean showTitle, String headImageUrl, String nickName, Object data, View.OnClickListener onAvatarClickListener, View.OnClickListener contentClickListener, View.OnLongClickListener contentLongClickListener, boolean showHead){
        super.bind(item, showTitle, headImageUrl, nickName, data, onAvatarClickListener, contentClickListener, contentLongClickListener, showHead);
        AudioMessage msg = (AudioMessage)item;
        if (item.outgoing){
            File file = new File(msg.downloadPath);
            if (!file.exists()){
                msg.playUrl = AppConfig.imageBaseUrl + file.getName();
                msg.setDownloadTask(fileLoader.createTask(msg, false));
            }
            if (msg.unplayed){
                extraView.setVisibility(View.VISIBLE);
            }else{
                extraView.setVisibility(View.GONE);
            }
        }
        // bar grows with the duration, capped at the available width
        int length = (msg.sendState - 1) * stepWidth + sidePadding;
        // Example with stepWidth 8 and padding 276: sendState 10 gives 9*8+276 = 348, while
        // sendState 60 gives 748 and is capped to 528. There is no lower bound, so sendState 0
        // gives 268.
        if (length > barWidth){
            length = barWidth;
        }
        progressBar2.setSecond(msg.sendState);
        progressBar2.getLayoutParams().width = length;
        if (msg.isPlaying){
            // Checking isRunning keeps a rebind from restarting an animation that is already in
            // progress.
            if (!progressBar2.isRunning()){
                progressBar2.start();
            }
        }else{
            if (progressBar2.isRunning()){
                progressBar2.stop();
            }
        }
        progressBar2.setVisibility(View.VISIBLE);
        progressBar2.setOnClickListener(contentClickListener);
        // Long clicks are disabled while the item is selected.
        progressBar2.setOnLongClickListener(item.selected ? null : contentLongClickListener);
        progressBar2.setTag(item);
    }
}
