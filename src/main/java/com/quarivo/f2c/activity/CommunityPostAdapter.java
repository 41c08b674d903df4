package com.quarivo.f2c.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.ImageCarousel;
import com.quarivo.f2c.view.MaskImage;

import java.util.ArrayList;

/**
 * List adapter for the replies under a community post; each row is bound from a ProductSpec and
 * all row widgets are reached through the shared holder field on the detail activity.
 */
class CommunityPostAdapter
  extends BaseAdapter
{
  private ArrayList items;
  final CommunityPostDetail detail;
  
  CommunityPostAdapter(CommunityPostDetail paramCommunityPostDetail)
  {
    this.detail = paramCommunityPostDetail;
  }
  
  /**
   * A null list is ignored and keeps the previous items. Otherwise the list is shallow-copied, so
   * later adds or removes on the caller's list do not change the adapter until setItems is called
   * again.
   */
  public void setItems(ArrayList paramArrayList)
  {
    if (paramArrayList == null) {
      return;
    }
    this.items = ((ArrayList)paramArrayList.clone());
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  /**
   * Returns the position boxed as an Integer, not the ProductSpec; callers that need the item must
   * read it from the list themselves.
   */
  @Override
  public Object getItem(int paramInt)
  {
    return Integer.valueOf(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  /**
   * Binds one row. Every branch below resets the views it touches, because a recycled row still
   * shows whatever the previous item set.
   */
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ProductSpec localProductSpec = (ProductSpec)this.items.get(paramInt);
    // A new row is inflated only when there is no convertView; otherwise the holder stored in the
    // tag is reused, so the tag must always hold a CommunityPostViewHolder.
    if (paramView == null)
    {
      this.detail.viewHolder = new CommunityPostViewHolder(this.detail);
      paramView = this.detail.layoutInflater.inflate(R.layout.community_postdetail_item2_new, null);
      this.detail.viewHolder.avatar = ((MaskImage)paramView.findViewById(R.id.img));
      this.detail.viewHolder.title = ((TextView)paramView.findViewById(R.id.txt_nickName));
      this.detail.viewHolder.floor = ((TextView)paramView.findViewById(R.id.txt_floor1));
      this.detail.viewHolder.time = ((TextView)paramView.findViewById(R.id.txt_posttime));
      this.detail.viewHolder.content = ((TextView)paramView.findViewById(R.id.post_content));
      this.detail.viewHolder.mediaContainer = ((ViewGroup)paramView.findViewById(R.id.post_detail_item_carouselView));
      this.detail.viewHolder.quoteAvatar = ((ImageView)paramView.findViewById(R.id.goods_icon));
      this.detail.viewHolder.quoteLayout = ((RelativeLayout)paramView.findViewById(R.id.goods_list));
      this.detail.viewHolder.actionButton = ((TextView)paramView.findViewById(R.id.txt_reply));
      this.detail.viewHolder.replyButton = ((TextView)paramView.findViewById(R.id.txt_delete));
      this.detail.viewHolder.imageGrid = ((LinearLayout)paramView.findViewById(R.id.ll_multiplereply));
      this.detail.viewHolder.imageGrid.setPadding(10, 10, 10, 10);
      this.detail.viewHolder.moreLabel = ((TextView)paramView.findViewById(R.id.txt_seemore));
      paramView.setTag(this.detail.viewHolder);
    }
    else
    {
      this.detail.viewHolder = ((CommunityPostViewHolder)paramView.getTag());
    }
    // The position is stored on the button so click listeners can find out which row was tapped.
    this.detail.viewHolder.replyButton.setTag(Integer.valueOf(paramInt));
    this.detail.viewHolder.replyButton.setOnClickListener(new PostItemClickListener(this));
    int m = DensityUtils.dip2px(this.detail.getApplicationContext(), 10.0F);
    this.detail.itemLayoutParams.setMargins(m, m, m, m);
    this.detail.viewHolder.avatar.setTag(localProductSpec);
    this.detail.viewHolder.avatar.setOnClickListener(this.detail);
    if (localProductSpec.goodContent != null)
    {
      this.detail.viewHolder.quoteAvatar.setTag(localProductSpec.goodContent.commodityId);
      this.detail.viewHolder.quoteLayout.setTag(localProductSpec.goodContent.commodityId);
    }
    this.detail.viewHolder.actionButton.setTag(Integer.valueOf(paramInt));
    // The action listener is attached only when the user is not banned and myUid parses to a
    // positive id. parseInt throws on a non-numeric id. A recycled row keeps its old listener when
    // this check fails.
    if ((!this.detail.isBanned) && (Integer.parseInt(this.detail.myUid) > 0)) {
      this.detail.viewHolder.actionButton.setOnClickListener(new PostActionClickListener(this, localProductSpec));
    }
    // Rows are cleared first, because the loop below adds views and would otherwise pile up on
    // recycled rows.
    this.detail.viewHolder.imageGrid.removeAllViews();
    ArrayList localArrayList = localProductSpec.skus;
    this.detail.viewHolder.moreLabel.setVisibility(View.GONE);
    if (localArrayList != null)
    {
      this.detail.viewHolder.imageGrid.setVisibility(View.VISIBLE);
      // collapsed posts show at most two replies
      int count = localArrayList.size() > 2 ? (!localProductSpec.selected ? 2 : localArrayList.size()) : localArrayList.size();
      for (int j = 0; j < count; j++)
      {
        View localView = this.detail.layoutInflater.inflate(R.layout.community_postdetail_item3, null);
        localView.setTag(Integer.valueOf(paramInt));
        localView.setOnClickListener(new PostImageClickListener(this, localArrayList, j));
        MaskImage localMaskImage = (MaskImage)localView.findViewById(R.id.txt_img);
        // Each reply's delivery must be non-null here, because the avatar URL is read from it
        // without a check.
        ImageLoaderHelper.displayAlt(((ProductSpec)localArrayList.get(j)).delivery.faceUrl, localMaskImage);
        TextView localTextView = (TextView)localView.findViewById(R.id.txt_delete);
        localTextView.setTag(Integer.valueOf(paramInt));
        localTextView.setOnClickListener(new PostReplyTextClickListener(this));
        this.detail.viewHolder.imageGrid.addView(localView);
      }
      // The more/less label appears only when there are more than two replies; its text follows
      // the selected flag, and photoClickListener receives the post through the tag.
      if (localArrayList.size() > 2)
      {
        TextView localTextView = this.detail.viewHolder.moreLabel;
        localTextView.setVisibility(View.VISIBLE);
        if (!localProductSpec.selected) {
          localTextView.setText(this.detail.resources.getString(R.string.community_click_showall));
        } else {
          localTextView.setText(this.detail.resources.getString(R.string.community_click_hideall));
        }
        localTextView.setTag(localProductSpec);
        localTextView.setOnClickListener(this.detail.photoClickListener);
      }
      else
      {
        this.detail.viewHolder.moreLabel.setVisibility(View.GONE);
        this.detail.viewHolder.moreLabel.setTag(localProductSpec);
        this.detail.viewHolder.moreLabel.setOnClickListener(null);
      }
    }
    else
    {
      this.detail.viewHolder.imageGrid.setVisibility(View.GONE);
    }
    // A fresh carousel is built on every bind, with height set to 60% of screen width; for
    // example, a 1080 px wide screen gives 648 px.
    if (localProductSpec.tags != null)
    {
      this.detail.viewHolder.mediaContainer.removeAllViews();
      ImageCarousel localImageCarousel = new ImageCarousel(this.detail);
      localImageCarousel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(ScreenInfo.screenWidth * 0.6D)));
      this.detail.viewHolder.mediaContainer.addView(localImageCarousel);
      this.detail.viewHolder.mediaContainer.setVisibility(View.VISIBLE);
      localImageCarousel.setImages(paramInt, localProductSpec.tags, new PostImageLoader(this), null, null);
      localImageCarousel.onConfirm();
    }
    else
    {
      this.detail.viewHolder.mediaContainer.removeAllViews();
      this.detail.viewHolder.mediaContainer.setVisibility(View.GONE);
    }
    this.detail.renderSubReplies(this.detail.viewHolder.imageGrid, localProductSpec, paramInt);
    // The avatar is cleared before loading so that a recycled row does not briefly show the
    // previous poster's avatar.
    this.detail.viewHolder.avatar.setImageDrawable(null);
    if (localProductSpec.delivery != null)
    {
      if (!TextUtils.isEmpty(localProductSpec.delivery.faceUrl)) {
        ImageLoaderHelper.displayAlt(localProductSpec.delivery.faceUrl, this.detail.viewHolder.avatar);
      }
      // The title is cleared when the nickname is empty, so a recycled row does not keep its old
      // title.
      if (!TextUtils.isEmpty(localProductSpec.delivery.nickname)) {
        this.detail.viewHolder.title.setText(StringUtils.maskName(localProductSpec.delivery.nickname));
      } else {
        this.detail.viewHolder.title.setText("");
      }
    }
    else
    {
      ImageLoaderHelper.displayAlt(null, this.detail.viewHolder.avatar);
      this.detail.viewHolder.title.setText("");
    }
    // The floor number is position + 2, so the first reply (position 0) is labeled floor 2.
    String str1 = String.format(this.detail.resources.getString(R.string.community_floor), paramInt + 2);
    this.detail.viewHolder.floor.setText(str1);
    String str2 = FileUtils2.parseAndFormatRelative(this.detail.yesText, localProductSpec.code);
    this.detail.viewHolder.time.setText(str2);
    this.detail.viewHolder.content.setText(ExpressionUtil.createExpressionText(this.detail, localProductSpec.name));
    Linkify.addLinks(this.detail.viewHolder.content, this.detail.linkPattern, this.detail.privateUrlParam);
    // The content view is hidden when the post text is empty.
    this.detail.viewHolder.content.setVisibility(TextUtils.isEmpty(localProductSpec.name) ? 8 : 0);
    this.detail.viewHolder.quoteAvatar.setOnClickListener(this.detail);
    this.detail.viewHolder.quoteLayout.setOnClickListener(this.detail);
    String imageUrl = "";
    this.detail.viewHolder.quoteAvatar.setImageDrawable(null);
    if (localProductSpec.goodContent != null)
    {
      // imageInfo.product is dereferenced without a check, so any imageInfo present must carry a
      // product.
      imageUrl = localProductSpec.goodContent.activity.imageUrl;
      ImageLoaderHelper.displayImage(imageUrl, this.detail.viewHolder.quoteAvatar);
      String productTitle = localProductSpec.goodContent.activity.title;
      String salePrice = localProductSpec.goodContent.activity.salePrice;
      String price = localProductSpec.goodContent.activity.price;
      TextView titleView = (TextView)this.detail.viewHolder.quoteLayout.findViewById(R.id.lb_goods_name);
      TextView priceView = (TextView)this.detail.viewHolder.quoteLayout.findViewById(R.id.lb_goods_price);
      TextView originalPriceView = (TextView)this.detail.viewHolder.quoteLayout.findViewById(R.id.lb_goods_price1);
      if (!TextUtils.isEmpty(productTitle)) {
        titleView.setText(productTitle);
      }
      String onSale = localProductSpec.goodContent.activity.onSale;
      // A price is shown only when onSale is exactly "1"; any other value shows the fixed
      // not-on-sale string.
      if ((!TextUtils.isEmpty(onSale)) && (onSale.equals("1")))
      {
        if (TextUtils.isEmpty(salePrice))
        {
          priceView.setText(String.format(this.detail.rmbFormat, DecimalUtils.normalizeAmount(price)));
          originalPriceView.setText("");
        }
        else
        {
          priceView.setText(String.format(this.detail.rmbFormat, DecimalUtils.normalizeAmount(salePrice)));
          // price must be non-null when salePrice is present, because equals is called on it.
          if (!price.equals(salePrice))
          {
            // strike-through the original price
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceView.setText(String.format(this.detail.rmbFormat, DecimalUtils.normalizeAmount(price)));
          }
          else
          {
            originalPriceView.setText("");
          }
        }
      }
      else
      {
        priceView.setText(this.detail.resources.getString(R.string.product_detail_tv_unvaliable));
        originalPriceView.setText("");
      }
    }
    // The quote block is shown only when a product image URL was found.
    this.detail.viewHolder.quoteLayout.setVisibility(TextUtils.isEmpty(imageUrl) ? 8 : 0);
    this.detail.viewHolder.actionButton.setVisibility(View.VISIBLE);
    this.detail.viewHolder.content.setOnLongClickListener(new PostLongClickListener(this, localProductSpec));
    return paramView;
  }
}
