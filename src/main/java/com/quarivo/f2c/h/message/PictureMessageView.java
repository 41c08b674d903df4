/*
 * Shows an image chat message in a bubble sized from dimensions stored on the message. bind loads
 * a thumbnail URL through ImageLoaderHelper and sizes the view with fitSize. showImage is called
 * back by GifDecodeHandler with raw bytes and sets either the shared gifDrawable or a decoded
 * bitmap. gifDrawable is the state both classes share: the handler sets or clears it just before
 * calling showImage.
 */
package com.quarivo.f2c.h.message;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.ScreenInfo;

import pl.droidsonroids.gif.GifDrawable;

public class PictureMessageView extends MessageItemView{
    private ImageView imageView;
    private LinearLayout container;
    GifDrawable gifDrawable;
    private float maxWidth;
    private float maxHeight;
    private int targetWidth, targetHeight;
    public PictureMessageView(Activity context){
        super(context);
        // The bubble is limited to 120 dp wide and a quarter of the screen height. The target size
        // for resized URLs is half the screen width on both sides, e.g. 540 x 540 on a 1080 px
        // wide screen.
        maxWidth = DensityUtils.dpToPx(activity, 120);
        maxHeight = ScreenInfo.height / 4;
        targetWidth = ScreenInfo.width / 2;
        targetHeight = ScreenInfo.width / 2;
    }

    // scales the size down to fit within maxWidth x maxHeight, keeping the aspect ratio
    private void fitSize(ViewGroup.LayoutParams p, int w, int h){
        // Example with maxWidth 360 and maxHeight 480: 600x960 is too tall, so height scales to
        // 480 and width to 300, which fits. 800x960 would scale to 400 wide, which is too wide, so
        // width is clamped to 360 and height is scaled by 0.45 to 432. 720x300 is only too wide
        // and becomes 360x150.
        if (h > maxHeight){
            int width = (int)(maxHeight / h * w);
            int height = (int)maxHeight;
            if (width > maxWidth){
                float n = maxWidth / w;
                w = (int)maxWidth;
                h = (int)(h * n);
            }else{
                w = width;
                h = height;
            }
        }else if (w > maxWidth){
            float n = maxWidth / w;
            w = (int)maxWidth;
            h = (int)(h * n);
        }
        p.width = w;
        p.height = h;
    }
    /**
     * The handler is created with the view, so it runs on the looper of the thread that constructs
     * this view.
     */
    Handler decodeHandler = new GifDecodeHandler(this);
    final void showImage(ChatMessage item, byte[] data, View.OnLongClickListener longClickListener, boolean isGif){
        if(isGif){
            // GIFs use the thumbnail URL unchanged; other images get a size suffix for the target
            // size.
            item.localPath = item.thumbUrl;
        }else{
            item.localPath = ApiRequestBuilder.appendSizeSuffix(item.thumbUrl, targetWidth, targetHeight);
        }
        try{
            // Any exception while setting the image is ignored.
            if (gifDrawable != null){
                imageView.setImageDrawable(gifDrawable);
            }else{
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                imageView.setImageBitmap(bitmap);
            }
        }catch(Exception e){
        }
        imageView.setTag(item);
        ViewGroup.LayoutParams p = imageView.getLayoutParams();
        // The size goes back to wrap content so the shown image determines it.
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setOnLongClickListener(item.selected ? null : longClickListener);
        if (!item.outgoing){
            // For incoming items, the progress bar is visible only when bytesTotal is exactly 100.
            progressBar.setVisibility(item.bytesTotal != 100L ? View.GONE : View.VISIBLE);
        }
    }
    @Override
    protected int getLayoutId(boolean outgoing){
        return outgoing ? R.layout.im_item_image_self : R.layout.im_item_image_other;
    }
    public View createView(LayoutInflater inflater, boolean outgoing){
        View view = super.createView(inflater, outgoing);
        imageView = (ImageView) view.findViewById(R.id.item_imv_image);
        container = (LinearLayout)view.findViewById(R.id.message_content_layer);
        return view;
    }
    public void bind(ChatMessage item, boolean showTitle, String headImageUrl, String nickName, Object data, View.OnClickListener onAvatarClickListener, View.OnClickListener contentClickListener, View.OnLongClickListener contentLongClickListener, boolean showHead){
        super.bind(item, showTitle, headImageUrl, nickName, data, onAvatarClickListener, contentClickListener, contentLongClickListener, showHead);
        container.setOnClickListener(contentClickListener);
        // item.content serves as both the original URL and the display URL. Remote URLs then get a
        // size suffix of a quarter of the screen width on each side, while local file URLs load as
        // they are.
        item.localPath = item.content;
        item.thumbUrl = item.content;
        try{
            if (!FileUtils2.isLocalFileUrl(item.thumbUrl)){
                item.localPath = ApiRequestBuilder.appendSizeSuffix(item.thumbUrl, targetWidth / 2, targetHeight / 2);
            }

            ImageLoaderHelper.displayImage(item.localPath, imageView);
        }catch (Exception e){
            Log.e("imgUrl err:", item.localPath);
        }

        container.setTag(item);
        ViewGroup.LayoutParams p = imageView.getLayoutParams();
        // downloadProgress and retryCount are used as the stored width and height; if either is 0,
        // the view wraps its content instead.
        if (item.downloadProgress != 0 && item.retryCount != 0){
            fitSize(p, item.downloadProgress, item.retryCount);
        }else{
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        imageView.setLayoutParams(p);
        // Long clicks are disabled while the item is selected.
        container.setOnLongClickListener(item.selected ? null : contentLongClickListener);
    }
}
