/*
 * Feeds the Post items held by a LikeMerchandise activity into two row layouts. getItemViewType
 * picks a layout for each position from the post's activity type. getView inflates or recycles a
 * row, stores its view holder in the activity's loader or refresher field, then fills the price,
 * title and image from the post's ActivityInfo. Both layouts size the image as a square half the
 * screen wide. The item list, screen width, resources and price pattern are all read from the
 * activity, so the activity must set them before the list is shown.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

class LikeMerchandiseAdapter extends BaseAdapter {

    /**
     * 1图片类型
     */
    private static final int MESSAGE_IMAGE = 1;

    /**
     * 0文本类型
     */
    private static final int MESSAGE_TEXT = 0;

    /**
     * Built from the context passed to the constructor, and used to inflate both row layouts.
     */
    private LayoutInflater inflater;

    /**
     * Owns the items list and the two holder fields that getView overwrites on every call. The
     * holders are stored on the activity, not on this adapter.
     */
    final LikeMerchandise merchandiseActivity;

    public LikeMerchandiseAdapter(LikeMerchandise merchandiseActivity, Context context)
    {
        this.merchandiseActivity = merchandiseActivity;
        inflater = LayoutInflater.from(context);
    }

    // 由于两种不同样式的项，因此需要2种类型来加载不同的项
    @Override
    public int getViewTypeCount()
    {
        // Must cover both values that getItemViewType returns, MESSAGE_TEXT (0) and MESSAGE_IMAGE
        // (1), because the list recycles views by type index.
        return 2;
    }

    // 活动类型为"1"时使用MESSAGE_TEXT样式，其余使用MESSAGE_IMAGE样式
    @Override
    public int getItemViewType(int position)
    {
        // A Post with no activity also gets the MESSAGE_IMAGE layout.
        if (((Post) merchandiseActivity.items.get(position)).activity == null)
            return MESSAGE_IMAGE;

        // Reached only when the post has an activity, so the MESSAGE_TEXT branch of getView can
        // rely on a non-null ActivityInfo.
        String  activityType = ((Post) merchandiseActivity.items.get(position)).activity.activityType;
        
        if (TextUtils.isEmpty(activityType))
        {
            return MESSAGE_IMAGE;
        }
        if (activityType.equals("1"))
        {
            return MESSAGE_TEXT;
        }
        else
        {
            return MESSAGE_IMAGE;
        }
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty. getItemViewType and getView index the same list, so it must
        // not change between getCount and those calls.
        return merchandiseActivity.items == null ? 0 : merchandiseActivity.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the Post at that position.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // The type is computed first because it decides two things: which layout a new row gets,
        // and which holder class a recycled row's tag is cast to. A recycled view comes from the
        // same type, so the cast matches.
        int type = getItemViewType(position);
        if (convertView == null)
        {
            switch (type)
            {
            case MESSAGE_TEXT:
                merchandiseActivity.loader = new MerchandiseItemHolder(merchandiseActivity);
                convertView = inflater.inflate(R.layout.merchandise_list_item, null);
                merchandiseActivity.loader.priceView = (TextView)convertView
                        .findViewById(R.id.tv_merchandise_price);
                merchandiseActivity.loader.titleView = (TextView)convertView
                        .findViewById(R.id.tv_merchandise_title);
                merchandiseActivity.loader.originalPriceView = (TextView)convertView
                        .findViewById(R.id.tv_merchandise_original_price);
                merchandiseActivity.loader.imageView = (ImageView)convertView
                        .findViewById(R.id.iv_merchandise_activty_photo);

                ViewGroup.LayoutParams cardLayoutParams = merchandiseActivity.loader.imageView
                        .getLayoutParams();
                // Makes a square image half the screen wide after a 30-pixel allowance. For
                // example, screenWidth 1080 gives (1080 - 30) / 2 = 525 by 525. The other layout
                // uses the same formula.
                cardLayoutParams.width = (merchandiseActivity.screenWidth - 30) / 2;
                cardLayoutParams.height = cardLayoutParams.width;

                // The holder is kept as the row's tag so that a recycled row can skip the
                // findViewById lookups.
                convertView.setTag(merchandiseActivity.loader);
                break;

            case MESSAGE_IMAGE:
                // Image rows use a different layout whose price views have other ids, so they get
                // their own holder type.
                merchandiseActivity.refresher = new MerchandiseImageItemHolder(merchandiseActivity);

                convertView = inflater.inflate(R.layout.merchandise_list_item_refresh_ing, null);
                merchandiseActivity.refresher.imageView = (ImageView)convertView.findViewById(R.id.iv_merchandise_item_refresh);
                merchandiseActivity.refresher.titleView = (TextView)convertView
                        .findViewById(R.id.tv_merchandise_title);
                merchandiseActivity.refresher.originalPriceView = (TextView)convertView
                        .findViewById(R.id.goodsprice);
                merchandiseActivity.refresher.priceView = (TextView) convertView
                        .findViewById(R.id.promotionprice);
                
                ViewGroup.LayoutParams cardLayoutParamsImage = merchandiseActivity.refresher.imageView
                        .getLayoutParams();
                cardLayoutParamsImage.width = (merchandiseActivity.screenWidth - 30) / 2;
                cardLayoutParamsImage.height = cardLayoutParamsImage.width;
                
                convertView.setTag(merchandiseActivity.refresher);
            }
        }
        else
        {
            switch (type)
            {
            case MESSAGE_TEXT:
                // For a recycled row only the holder is restored; all content is rewritten below.
                merchandiseActivity.loader = (MerchandiseItemHolder)convertView.getTag();
                break;
            case MESSAGE_IMAGE:
                merchandiseActivity.refresher = (MerchandiseImageItemHolder)convertView.getTag();
                break;

            }
        }
        String imageUrl = "";
        ActivityInfo activityInfo = null;
        switch (type)
        {
        case MESSAGE_TEXT:// 文本的加载方式

            // Non-null here, because MESSAGE_TEXT is returned only for a post whose activity has
            // type "1".
            activityInfo = ((Post) merchandiseActivity.items.get(position)).activity;
            merchandiseActivity.loader.imageView.setImageDrawable(null);// 清除上次的图片
            // The price text is the currency string followed by promotionPrice, joined by plain
            // concatenation. The image layout instead formats prices with the activity's title
            // pattern.
            merchandiseActivity.loader.priceView.setText(merchandiseActivity.resources.getString(R.string.currency)
                    + activityInfo.promotionPrice);

            imageUrl = activityInfo.commodityImage;
            ImageLoaderHelper.displayImage(imageUrl, merchandiseActivity.loader.imageView);

            merchandiseActivity.loader.titleView.setText(activityInfo.commodityName);
            
            // 如果促销价格和原始价格一样，则不显示原始价格界面
            if (!activityInfo.commodityPrice.equals(activityInfo.promotionPrice))
            {
                // Strike-through marks the original price. setFlags replaces all paint flags with
                // just these two.
                merchandiseActivity.loader.originalPriceView
                        .setText(merchandiseActivity.resources.getString(R.string.currency) + activityInfo.commodityPrice);
                merchandiseActivity.loader.originalPriceView.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            else
            {
                // The text is cleared rather than the view hidden, because a recycled row may
                // still show a previous item's struck-through price.
                merchandiseActivity.loader.originalPriceView.setText("");
            }
            break;

        case MESSAGE_IMAGE:// 图像的加载方式
            activityInfo = ((Post) merchandiseActivity.items.get(position)).activity;
            merchandiseActivity.refresher.imageView.setImageDrawable(null);// 清除上次的图片
            // A post without an activity still gets this layout. Every text is blanked so a
            // recycled row shows no stale data; the image was already cleared above.
            if (activityInfo == null)
            {
                merchandiseActivity.refresher.titleView.setText("");
                merchandiseActivity.refresher.priceView.setText("");
                merchandiseActivity.refresher.originalPriceView.setText("");
                break;
            }

            // The activity's title string is used as a format pattern, applied once to the
            // promotion price and once to the original price.
            String currmoumentStr = merchandiseActivity.title;

            String rmbStr1 = String.format(currmoumentStr, activityInfo.promotionPrice);
            String rmbStr2 = String.format(currmoumentStr, activityInfo.commodityPrice);


            ImageLoaderHelper.displayImage(activityInfo.commodityImage, merchandiseActivity.refresher.imageView);

            merchandiseActivity.refresher.titleView.setText(activityInfo.commodityName);
            
            merchandiseActivity.refresher.priceView.setText(rmbStr1);
            
            // 如果促销价格和原始价格一样，则不显示原始价格界面
            if (!activityInfo.commodityPrice.equals(activityInfo.promotionPrice))
            {
                merchandiseActivity.refresher.originalPriceView.setText(rmbStr2);
                merchandiseActivity.refresher.originalPriceView.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            else
            {
                merchandiseActivity.refresher.originalPriceView.setText("");
            }
            
            break;

        }

        return convertView;
    }
}
