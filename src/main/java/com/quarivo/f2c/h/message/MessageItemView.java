/*
 * Base class for chat rows. createView inflates the layout chosen by getLayoutId, which subclasses
 * override, and caches the shared time stamp, avatar, checkbox and nickname views; bind then fills
 * them from a ChatMessage. Subclasses call super.createView and super.bind before handling their
 * own content views. As an Observer of a ChatMessage, update hands progress of incoming messages
 * to the UI thread through ProgressUpdater, which reads the progressBar field cached here.
 */
package com.quarivo.f2c.h.message;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.Observable;
import java.util.Observer;

public abstract class MessageItemView implements Observer {
    protected Activity activity;
    public MessageItemView(Activity context) {
        activity = context;
    }
    protected TextView titleView;
    protected ImageView avatarView;
    protected CheckBox selectBox;
    protected TextView detailView;
    protected TextView sendStatusView;
    protected ProgressBar progressBar;
    /**
     * These are the default layouts by direction; subclasses override this method to supply their
     * own bubble.
     */
    protected int getLayoutId(boolean outgoing){
        return outgoing ? R.layout.chat_content_item_detail_mine : R.layout.chat_content_item_detail_other;
    };
    public View createView(LayoutInflater inflater, boolean outgoing) {
        View view = inflater.inflate(getLayoutId(outgoing), null);
        titleView = (TextView)view.findViewById(R.id.chat_time_stamp);
        // Adds 10 dp of top and bottom padding around the time stamp, converted to pixels for the
        // current density.
        titleView.setPadding(0, DensityUtils.dpToPx(activity, 10), 0, DensityUtils.dpToPx(activity, 10));
        avatarView = (ImageView)view.findViewById(R.id.image_chat_head_portrait);
        selectBox = (CheckBox) view.findViewById(R.id.message_item_select_cb);
        detailView = (TextView) view.findViewById(R.id.message_nick);
        // The failed-status view and progress bar are only looked up for incoming layouts, so both
        // stay null on outgoing rows.
        if (!outgoing){
            sendStatusView = (TextView) view.findViewById(R.id.message_state_failed);
            progressBar = (ProgressBar) view.findViewById(R.id.message_state_loading);
        }
        view.setTag(this);
        return view;
    }
    /**
     * An empty or null url shows the bundled default avatar; otherwise the url is resolved against
     * the image base URL before loading.
     */
    private void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, url);
            ImageLoaderHelper.displayAlt(url, avatarView);
        } else {
            avatarView.setImageResource(R.drawable.image_avatar);
        }
    }
    public void bind(ChatMessage item, boolean showTitle, String headImageUrl, String nickName, Object data, View.OnClickListener onAvatarClickListener, View.OnClickListener contentClickListener, View.OnLongClickListener contentLongClickListener, boolean showHead){
        if (showTitle){
            titleView.setVisibility(View.VISIBLE);
            String remark = FileUtils2.parseAndFormatRelative("", item.time);
            titleView.setText(remark);
        }else{
            titleView.setVisibility(View.GONE);
        }
        if (avatarView != null){
            avatarView.setOnClickListener(onAvatarClickListener);
            avatarView.setTag(item);
            // Outgoing items of the custom message type get a fixed drawable. Other outgoing items
            // load the URL held in item.nickName, and incoming items load the stored head image
            // URL from PreferenceStore.
            if (item.outgoing){
                if (item.imType == IMSDKJni.MessageType.MT_CUSTOM.value()) {
                    avatarView.setImageResource(R.drawable.findxiaogengmulu);
                }else{
                    loadImage(item.nickName);
                }
            }else{
                loadImage(PreferenceStore.getHeadImageUrl());
            }

        }
        if (detailView != null){
            // The nickname row appears only for imType 2 when showHead is set, and shows the
            // sender name masked by StringUtils.maskName.
            if (item.imType == 2 && showHead){
                detailView.setVisibility(View.VISIBLE);
                detailView.setText(StringUtils.maskName(item.senderName));
            }else{
                detailView.setVisibility(View.GONE);
            }
        }
        if (selectBox != null){
            // Visibility follows item.selected, while the checked state follows item.menuOpened.
            selectBox.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            selectBox.setChecked(item.menuOpened);
        }

        if (!item.outgoing && sendStatusView != null && progressBar != null){
            // downloadState 0 shows the failed status, which is clickable with the content
            // listener and tagged with the item. State 1 hides both views, and state 2 shows only
            // the progress bar. Any other value leaves both views as a previous bind set them.
            if (item.downloadState == 0){
                sendStatusView.setVisibility(View.VISIBLE);
                sendStatusView.setOnClickListener(contentClickListener);
                sendStatusView.setTag(item);
                progressBar.setVisibility(View.GONE);
            }else if (item.downloadState == 1){
                sendStatusView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }else if (item.downloadState == 2){
                progressBar.setVisibility(View.VISIBLE);
                sendStatusView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The observable is cast to ChatMessage, so this observer must only be registered on
     * ChatMessage instances. Outgoing messages are skipped because their rows have no progress
     * bar. runOnUiThread lets the change arrive from any thread.
     */
    public void update(Observable observable, Object data) {
        ChatMessage item = (ChatMessage)observable;
        if (!item.outgoing){
            activity.runOnUiThread(new ProgressUpdater(this, item));
        }
    }
}
