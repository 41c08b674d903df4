/*
 * Shows a product card chat message with a thumbnail, a title and a price or refund line, all made
 * clickable as one container. The image URL is rebuilt on each bind from the first URL kept in
 * item.thumbUrl.
 */
package com.quarivo.f2c.h.message;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

public class ProductCardView extends MessageItemView{
    private TextView titleView2;
    private TextView priceView;
    private ImageView imageView;
    private RelativeLayout container;
    private int imageWidth;
    private int imageHeight;
    public ProductCardView(Activity context){
        super(context);
        // The thumbnail is 100 dp square in pixels; the URL requests a third of that, e.g. 100 px
        // from 300 px at density 3.
        imageWidth = DensityUtils.dpToPx(activity, 100);
        imageHeight = DensityUtils.dpToPx(activity, 100);
    }
    @Override
    protected int getLayoutId(boolean outgoing){
        return outgoing ? R.layout.im_item_productcard_self : R.layout.im_item_productcard_other;
    }
    public View createView(LayoutInflater inflater, boolean outgoing){
        View view = super.createView(inflater, outgoing);
        titleView2 = (TextView) view.findViewById(R.id.item_product_title);
        priceView = (TextView) view.findViewById(R.id.item_product_price);
        imageView = (ImageView) view.findViewById(R.id.item_product_img);
        container = (RelativeLayout) view.findViewById(R.id.message_content_layer);
        return view;
    }
    public void bind(ChatMessage item, boolean showTitle, String headImageUrl, String nickName, Object data, View.OnClickListener onAvatarClickListener, View.OnClickListener contentClickListener, View.OnLongClickListener contentLongClickListener, boolean showHead){
        super.bind(item, showTitle, headImageUrl, nickName, data, onAvatarClickListener, contentClickListener, contentLongClickListener, showHead);
        // Keeps the unsized URL before localPath is overwritten; later binds resize from it so
        // an already resized path is never resized again.
        if (item.thumbUrl == null) {
            item.thumbUrl = item.localPath;
        }
        try{
            // Any exception from building the URL or loading the image is logged with localPath,
            // and the row still binds its text.
            item.localPath = ApiRequestBuilder.replaceSizeSuffix(item.thumbUrl, imageWidth / 3, imageHeight / 3);
            ImageLoaderHelper.displayImage(item.localPath, imageView);
        }catch (Exception e){
            Log.e("imgUrl err:", item.localPath);
        }
        titleView2.setText(item.senderAvatar);
        // duration 4 shows the purchased label followed by item.thumbnail; any other value shows
        // the refunded label.
        if (item.duration == 4){
            priceView.setText(activity.getResources().getString(R.string.product_purchased_short) + item.thumbnail);
        }else{
            priceView.setText(activity.getResources().getString(R.string.refund_refunded));
        }
        container.setTag(item);
        // Long clicks are disabled while the item is selected; the content click listener is
        // always set.
        container.setOnLongClickListener(item.selected ? null : contentLongClickListener);
        container.setOnClickListener(contentClickListener);
    }
}
