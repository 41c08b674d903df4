/*
 * Binds a list of ProductSpec replies to community post rows on the detail screen. getView fills
 * or reuses a CommunityPostViewHolder and stores it in detail.viewHolder. It then reads every row
 * view through that shared field to fill the avatar, nickname, floor, time, linkified content,
 * nested replies, an image carousel and a quoted product card. The click handlers are small
 * listener classes that keep this adapter and reach the detail screen through it, using row
 * positions saved in view tags. setItems must be called before any row can appear, since getCount
 * is zero until then.
 */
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

class CommunityPostAdapter
  extends BaseAdapter
{
  /**
   * Shallow copy of the list passed to setItems; null until the first non-null call.
   */
  private ArrayList items;
  /**
   * Owning detail screen: it supplies the inflater, resources, the shared holder field, layout
   * params and click handlers.
   */
  final CommunityPostDetail detail;
  
  CommunityPostAdapter(CommunityPostDetail detail)
  {
    this.detail = detail;
  }
  
  public void setItems(ArrayList items)
  {
    // A null list is ignored, so the previous items stay and no refresh is sent.
    if (items == null) {
      return;
    }
    // Cloning keeps later adds or removes on the caller's list from changing the rows until
    // setItems is called again; the elements themselves are shared.
    this.items = ((ArrayList)items.clone());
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
  
  @Override
  public Object getItem(int position)
  {
    // Returns the boxed position itself, not the ProductSpec at that position.
    return Integer.valueOf(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ProductSpec reply = (ProductSpec)this.items.get(position);
    if (convertView == null)
    {
      // A new row gets a fresh holder saved as its view tag, and a recycled row reuses its own
      // holder. Either way, detail.viewHolder points at this row's holder for the rest of the
      // call.
      this.detail.viewHolder = new CommunityPostViewHolder(this.detail);
      convertView = this.detail.layoutInflater.inflate(R.layout.community_postdetail_item2_new, null);
      this.detail.viewHolder.avatar = ((MaskImage)convertView.findViewById(R.id.img));
      this.detail.viewHolder.title = ((TextView)convertView.findViewById(R.id.txt_nickName));
      this.detail.viewHolder.floor = ((TextView)convertView.findViewById(R.id.txt_floor1));
      this.detail.viewHolder.time = ((TextView)convertView.findViewById(R.id.txt_posttime));
      this.detail.viewHolder.content = ((TextView)convertView.findViewById(R.id.post_content));
      this.detail.viewHolder.mediaContainer = ((ViewGroup)convertView.findViewById(R.id.post_detail_item_carouselView));
      this.detail.viewHolder.quoteAvatar = ((ImageView)convertView.findViewById(R.id.goods_icon));
      this.detail.viewHolder.quoteLayout = ((RelativeLayout)convertView.findViewById(R.id.goods_list));
      this.detail.viewHolder.actionButton = ((TextView)convertView.findViewById(R.id.txt_reply));
      this.detail.viewHolder.replyButton = ((TextView)convertView.findViewById(R.id.txt_delete));
      this.detail.viewHolder.imageGrid = ((LinearLayout)convertView.findViewById(R.id.ll_multiplereply));
      // setPadding takes pixels, so this is 10 px, unlike the 10 dp margin applied below.
      this.detail.viewHolder.imageGrid.setPadding(10, 10, 10, 10);
      this.detail.viewHolder.moreLabel = ((TextView)convertView.findViewById(R.id.txt_seemore));
      convertView.setTag(this.detail.viewHolder);
    }
    else
    {
      this.detail.viewHolder = ((CommunityPostViewHolder)convertView.getTag());
    }
    // Listeners read these position tags to learn which row was clicked.
    this.detail.viewHolder.replyButton.setTag(Integer.valueOf(position));
    this.detail.viewHolder.replyButton.setOnClickListener(new PostItemClickListener(this));
    // Converts 10 dp to pixels for the current density and applies it to the shared
    // itemLayoutParams.
    int margin = DensityUtils.dip2px(this.detail.getApplicationContext(), 10.0F);
    this.detail.itemLayoutParams.setMargins(margin, margin, margin, margin);
    this.detail.viewHolder.avatar.setTag(reply);
    this.detail.viewHolder.avatar.setOnClickListener(this.detail);
    if (reply.goodContent != null)
    {
      this.detail.viewHolder.quoteAvatar.setTag(reply.goodContent.commodityId);
      this.detail.viewHolder.quoteLayout.setTag(reply.goodContent.commodityId);
    }
    this.detail.viewHolder.actionButton.setTag(Integer.valueOf(position));
    // Only users who are not banned and whose myUid parses to a positive number get a reply
    // handler. A non-numeric myUid throws NumberFormatException.
    if ((!this.detail.isBanned) && (Integer.parseInt(this.detail.myUid) > 0)) {
      this.detail.viewHolder.actionButton.setOnClickListener(new PostActionClickListener(this, reply));
    }
    // The grid is cleared first because a recycled row still holds the previous row's nested
    // replies.
    this.detail.viewHolder.imageGrid.removeAllViews();
    ArrayList subReplies = reply.skus;
    this.detail.viewHolder.moreLabel.setVisibility(View.GONE);
    if (subReplies != null)
    {
      this.detail.viewHolder.imageGrid.setVisibility(View.VISIBLE);
      // collapsed posts show at most two replies
      int count = subReplies.size() > 2 ? (!reply.selected ? 2 : subReplies.size()) : subReplies.size();
      // For example, with 5 nested replies a collapsed post (selected false) builds 2 rows and an
      // expanded one builds 5; with 2 or fewer, all are built.
      for (int j = 0; j < count; j++)
      {
        View subReplyView = this.detail.layoutInflater.inflate(R.layout.community_postdetail_item3, null);
        subReplyView.setTag(Integer.valueOf(position));
        subReplyView.setOnClickListener(new PostImageClickListener(this, subReplies, j));
        MaskImage avatarImage = (MaskImage)subReplyView.findViewById(R.id.txt_img);
        // Each nested row shows its poster's face, so delivery must be non-null on every nested
        // reply.
        ImageLoaderHelper.displayAlt(((ProductSpec)subReplies.get(j)).delivery.faceUrl, avatarImage);
        TextView replyButton = (TextView)subReplyView.findViewById(R.id.txt_delete);
        replyButton.setTag(Integer.valueOf(position));
        replyButton.setOnClickListener(new PostReplyTextClickListener(this));
        this.detail.viewHolder.imageGrid.addView(subReplyView);
      }
      // The more label appears only when there are more than two nested replies. Its text switches
      // between show-all and hide-all by reply.selected, and the reply goes into its tag for
      // detail.photoClickListener.
      if (subReplies.size() > 2)
      {
        TextView moreLabel = this.detail.viewHolder.moreLabel;
        moreLabel.setVisibility(View.VISIBLE);
        if (!reply.selected) {
          moreLabel.setText(this.detail.resources.getString(R.string.community_click_showall));
        } else {
          moreLabel.setText(this.detail.resources.getString(R.string.community_click_hideall));
        }
        moreLabel.setTag(reply);
        moreLabel.setOnClickListener(this.detail.photoClickListener);
      }
      else
      {
        // The tag and a null listener are reset so a recycled label does not act on an older
        // reply.
        this.detail.viewHolder.moreLabel.setVisibility(View.GONE);
        this.detail.viewHolder.moreLabel.setTag(reply);
        this.detail.viewHolder.moreLabel.setOnClickListener(null);
      }
    }
    else
    {
      this.detail.viewHolder.imageGrid.setVisibility(View.GONE);
    }
    if (reply.tags != null)
    {
      this.detail.viewHolder.mediaContainer.removeAllViews();
      // A new carousel is built on each bind, 60% of the screen width tall; for example, a width
      // of 1080 gives 648 px.
      ImageCarousel carousel = new ImageCarousel(this.detail);
      carousel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(ScreenInfo.screenWidth * 0.6D)));
      this.detail.viewHolder.mediaContainer.addView(carousel);
      this.detail.viewHolder.mediaContainer.setVisibility(View.VISIBLE);
      // The carousel gets the row position and a PostImageLoader, which loads each image with the
      // detail screen's display options.
      carousel.setImages(position, reply.tags, new PostImageLoader(this), null, null);
      carousel.onConfirm();
    }
    else
    {
      this.detail.viewHolder.mediaContainer.removeAllViews();
      this.detail.viewHolder.mediaContainer.setVisibility(View.GONE);
    }
    this.detail.renderSubReplies(this.detail.viewHolder.imageGrid, reply, position);
    // The avatar is cleared first, so a recycled row whose reply has an empty faceUrl does not
    // keep the previous image.
    this.detail.viewHolder.avatar.setImageDrawable(null);
    if (reply.delivery != null)
    {
      if (!TextUtils.isEmpty(reply.delivery.faceUrl)) {
        ImageLoaderHelper.displayAlt(reply.delivery.faceUrl, this.detail.viewHolder.avatar);
      }
      // The title is cleared when the nickname is empty, so a recycled row does not keep its old
      // title.
      if (!TextUtils.isEmpty(reply.delivery.nickname)) {
        this.detail.viewHolder.title.setText(StringUtils.maskName(reply.delivery.nickname));
      } else {
        this.detail.viewHolder.title.setText("");
      }
    }
    else
    {
      ImageLoaderHelper.displayAlt(null, this.detail.viewHolder.avatar);
      this.detail.viewHolder.title.setText("");
    }
    // Floors start at 2: position 0 shows floor 2 and position 3 shows floor 5.
    String floorText = String.format(this.detail.resources.getString(R.string.community_floor), position + 2);
    this.detail.viewHolder.floor.setText(floorText);
    // Formats reply.code as a relative time, with detail.yesText passed along.
    String timeText = FileUtils2.parseAndFormatRelative(this.detail.yesText, reply.code);
    this.detail.viewHolder.time.setText(timeText);
    this.detail.viewHolder.content.setText(ExpressionUtil.createExpressionText(this.detail, reply.name));
    Linkify.addLinks(this.detail.viewHolder.content, this.detail.linkPattern, this.detail.privateUrlParam);
    // 8 and 0 are View.GONE and View.VISIBLE, so empty content hides the text view.
    this.detail.viewHolder.content.setVisibility(TextUtils.isEmpty(reply.name) ? 8 : 0);
    this.detail.viewHolder.quoteAvatar.setOnClickListener(this.detail);
    this.detail.viewHolder.quoteLayout.setOnClickListener(this.detail);
    // imageUrl stays empty unless there is a quoted product, and an empty value hides the quote
    // card at the end.
    String imageUrl = "";
    this.detail.viewHolder.quoteAvatar.setImageDrawable(null);
    if (reply.goodContent != null)
    {
      imageUrl = reply.goodContent.activity.imageUrl;
      ImageLoaderHelper.displayImage(imageUrl, this.detail.viewHolder.quoteAvatar);
      String productTitle = reply.goodContent.activity.title;
      String salePrice = reply.goodContent.activity.salePrice;
      String price = reply.goodContent.activity.price;
      TextView titleView = (TextView)this.detail.viewHolder.quoteLayout.findViewById(R.id.lb_goods_name);
      TextView priceView = (TextView)this.detail.viewHolder.quoteLayout.findViewById(R.id.lb_goods_price);
      TextView originalPriceView = (TextView)this.detail.viewHolder.quoteLayout.findViewById(R.id.lb_goods_price1);
      if (!TextUtils.isEmpty(productTitle)) {
        titleView.setText(productTitle);
      }
      String onSale = reply.goodContent.activity.onSale;
      // Prices are shown only when onSale equals "1". For example, salePrice 9.9 and price 19.9
      // show 9.9 with 19.9 struck through; equal prices clear the second view; an empty salePrice
      // shows price alone.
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
        // Any other onSale value shows the unavailable text and no original price.
        priceView.setText(this.detail.resources.getString(R.string.product_detail_tv_unvaliable));
        originalPriceView.setText("");
      }
    }
    // The card is visible only when the quoted product has a non-empty image URL.
    this.detail.viewHolder.quoteLayout.setVisibility(TextUtils.isEmpty(imageUrl) ? 8 : 0);
    this.detail.viewHolder.actionButton.setVisibility(View.VISIBLE);
    // A new long-click listener is set on each bind, so it always refers to this row's reply.
    this.detail.viewHolder.content.setOnLongClickListener(new PostLongClickListener(this, reply));
    return convertView;
  }
}
