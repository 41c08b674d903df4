/*
 * Handles taps on a chat row's content or failure indicator, using the ChatMessage in the view's
 * tag. In selection mode the tap goes to the adapter's listener as a message selection. Otherwise
 * a failed message is resent, and a tap on the content opens the image gallery, plays a voice clip
 * or opens the product page, depending on contentType.
 */
package com.quarivo.f2c.chat;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.BigPicActivity1;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.data.model.AudioMessage;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.im.model.ImageInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;

class ContentClickListener implements View.OnClickListener {
    final MessageAdapter adapter;

    ContentClickListener(MessageAdapter adapterRef) {
        this.adapter = adapterRef;
    }

    @Override
    public void onClick(View clickView) {
        // While clicks are blocked through setClicksEnabled(false), every content tap is ignored.
        if (adapter.clicksBlocked) {
            return;
        }

        ChatMessage msg = (ChatMessage) clickView.getTag();
        AudioMessage voiceMsg;
        Intent imageIntent;
        if (msg == null) {
            return;
        }

        if (!msg.selected) {
            // A tap on the failure view of a message whose downloadState is 0 triggers a resend.
            if (clickView.getId() == R.id.message_state_failed && msg.downloadState == 0) {
                adapter.playOrResend(msg);
                return;
            }
            // Only the content layer opens content; taps on any other tagged child view stop here.
            if (clickView.getId() != R.id.message_content_layer) {
                return;
            }
            // Types 1 and 5 open a gallery of every image in the same chat, starting at the tapped
            // one.
            if (msg.contentType == 1 || msg.contentType == 5) {
                ImageInfo[] images = ImManager.getInstance().getImageMessages(msg.chatId);
                if (images != null) {
                    String[] imgParams = new String[images.length];
                    int selectPos = 0;
                    for (int i = 0; i < images.length; i++) {
                        // Matches the tapped message by localId; if nothing matches, the gallery
                        // opens at the first image.
                        if (images[i].msgId.equals(msg.localId)) {
                            selectPos = i;
                        }

                        String url = images[i].url;
                        // Each entry has the form "preview;original". A local file is used as-is
                        // for the preview, a remote URL gets a 200x200 size suffix, and the
                        // unmodified URL follows the semicolon.
                        url = FileUtils2.isLocalFileUrl(url) ? url : ApiRequestBuilder.appendSizeSuffix(url, 200, 200);
                        url += ";" + images[i].url;
                        imgParams[i] = url;
                    }

                    imageIntent = new Intent(adapter.activity, BigPicActivity1.class);
                    imageIntent.putExtra("image_list", imgParams);
                    imageIntent.putExtra("select_pos", selectPos);
                    imageIntent.putExtra("indcator_visible", false);
                    adapter.activity.startActivity(imageIntent);
                }
            } else if (msg.contentType == 2) {
                // Type 2 messages are cast to AudioMessage, and playVoice toggles their playback.
                voiceMsg = (AudioMessage) msg;
                adapter.playVoice(voiceMsg);
            } else if (msg.contentType == 3) {
                adapter.activity.startActivity(ProductDetailActivity.newIntent(adapter.activity, msg.productId));
            }
        } else {
            adapter.listener.onMessageSelected(msg);
        }
    }
}
