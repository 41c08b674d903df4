/*
 * Feeds the community detail list from the page's cardList, binding each Post into a card view.
 * Each getView reuses a view through the DetailViewHolder in its tag, keeps that holder in the
 * page's shared cardHolder field, and records the post's tid against its row in postIndexMap.
 * Reply, like and avatar listeners are built fresh with the row index, so taps report back through
 * the page's selectedIndex or clickedPosition. Images load through ImageLoaderHelper, and carousel
 * images go through an ImageLoadCallback.
 */
package com.quarivo.f2c.activity;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.ImageCarousel;
import com.quarivo.f2c.view.MaskImage;

class CommunityDetailAdapter extends BaseAdapter {
    final CommunityDetailPage page;

    CommunityDetailAdapter(CommunityDetailPage ctrl) {
        super();
        page = ctrl;
    }

    public int getCount() {
        // A null cardList counts as empty, so the list can be attached before any data arrives.
        return (null == page.cardList) ? 0 : page.cardList.size();
    }

    public Object getItem(int arg0) {
        // Returns the row index rather than the Post; getView reads the Post from page.cardList
        // itself.
        return arg0;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        // On the first use of a row view, the card layout is inflated, each child is found once,
        // and the holder is kept in the view's tag.
        if (convertView == null) {
            page.cardHolder = new DetailViewHolder(page);
            convertView = page.inflater.inflate(R.layout.community_detail_card, null);
            page.cardHolder.avatar = (MaskImage) convertView.findViewById(R.id.avatar);
            page.cardHolder.content = (TextView) convertView.findViewById(R.id.content);
            page.cardHolder.time = (TextView) convertView.findViewById(R.id.card_time);
            page.cardHolder.badge = (TextView) convertView.findViewById(R.id.badge);
            page.cardHolder.summary = (TextView) convertView.findViewById(R.id.card_info);
            page.cardHolder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
            page.cardHolder.image = (ImageView) convertView.findViewById(R.id.quote_image);
            page.cardHolder.quoteLayout = (RelativeLayout) convertView.findViewById(R.id.quote_layout);
            page.cardHolder.footerLayout = (RelativeLayout) convertView.findViewById(R.id.detail_content);
            page.cardHolder.tagLayout = (RelativeLayout) convertView.findViewById(R.id.tag_layout);
            page.cardHolder.replyButton = (ImageView) convertView.findViewById(R.id.reply_button);
            page.cardHolder.likeButton = (ImageView) convertView.findViewById(R.id.like_button);
            page.cardHolder.mediaContainer = (ViewGroup) convertView.findViewById(R.id.card_media_layout);
            convertView.setTag(page.cardHolder);
        } else {
            page.cardHolder = (DetailViewHolder) convertView.getTag();
        }
        final Post entry = (Post) page.cardList.get(index);
        // Lets code holding only a tid find its row; a later draw of the same tid overwrites the
        // stored index.
        page.postIndexMap.put(entry.tid, index);
        if (entry.expanded) {
            page.cardHolder.content.setMaxLines(30);
        } else {
            page.cardHolder.content.setMaxLines(4);
        }
        if (entry.tagVisible) {
            page.cardHolder.tagLayout.setVisibility(View.VISIBLE);
        } else {
            page.cardHolder.tagLayout.setVisibility(View.GONE);
        }
        page.cardHolder.replyButton.setOnClickListener(new CommentClickListener(this, index));
        // A praiseState of 1 picks the pressed like drawable; any other value shows the normal
        // one.
        if (entry.praiseState == 1) {
            page.cardHolder.likeButton.setBackgroundResource(R.drawable.reply_praise_r);
        } else {
            page.cardHolder.likeButton.setBackgroundResource(R.drawable.reply_praise_n);
        }
        page.cardHolder.likeButton.setOnClickListener(new LikeClickListener(this, index));
        // Any non-null image list, even an empty one, gets a new carousel 0.6 of the screen width
        // tall; a 1080-pixel-wide screen gives 648 pixels. Old children are removed first so that
        // recycled rows don't stack carousels.
        if (entry.activity.imgPathList != null) {
            page.cardHolder.mediaContainer.removeAllViews();
            ImageCarousel carousel = new ImageCarousel(page);
            carousel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenInfo.screenWidth * 0.6)));
            page.cardHolder.mediaContainer.addView(carousel);
            page.cardHolder.mediaContainer.setVisibility(View.VISIBLE);
            carousel.setImages(index, entry.activity.imgPathList, new ImageLoadCallback(this), null, null);
            carousel.start();
        } else {
            page.cardHolder.mediaContainer.removeAllViews();
            page.cardHolder.mediaContainer.setVisibility(View.GONE);
        }
        String interval = FileUtils2.parseAndFormatRelative(page.yesText, entry.createTime);
        page.cardHolder.time.setText(interval);
        page.cardHolder.avatar.setOnClickListener(new AuthorClickListener(this, index, entry));
        // A null user clears the name. A present user with an empty nickname or a null faceUrl
        // leaves those views as they were last set.
        if (entry.user != null) {
            if (!TextUtils.isEmpty(entry.user.nickname)) {
                String ni = StringUtils.maskName(entry.user.nickname);
                page.cardHolder.summary.setText(Html.fromHtml(ni));
            }
            if (entry.user.faceUrl != null) {
                ImageLoaderHelper.displayInternal(entry.user.faceUrl, page.cardHolder.avatar, page.displayOptions, null);
            }
        } else {
            page.cardHolder.summary.setText("");
        }
        // Content and title are passed through ExpressionUtil before display, and each view hides
        // when its source string is empty.
        page.cardHolder.content.setText(ExpressionUtil.createExpressionText(page, entry.activity.inletContent));
        page.cardHolder.content.setVisibility(TextUtils.isEmpty(entry.activity.inletContent) ? View.GONE : View.VISIBLE);
        page.cardHolder.badge.setText(ExpressionUtil.createExpressionText(page, entry.activity.inletTitle));
        page.cardHolder.badge.setCompoundDrawables(page.arrowDrawable, null, null, null);
        page.cardHolder.badge.setVisibility(TextUtils.isEmpty(entry.activity.inletTitle) ? View.GONE : View.VISIBLE);
        page.cardHolder.replyCount.setText("" + entry.replyCount);
        // imageUrl stays empty unless a good with media supplies commodityImg; it later decides
        // whether the quote block shows.
        String imageUrl = "";
        if (entry.activity.good != null) {
            page.cardHolder.image.setTag(entry.activity.good.url);
        }
        page.cardHolder.image.setOnClickListener(page.clickListener);
        // The drawable is cleared so a recycled row shows no earlier picture while the new one
        // loads.
        page.cardHolder.image.setImageDrawable(null);
        if (entry.activity.good != null && entry.activity.good.media != null) {
            imageUrl = entry.activity.good.media.commodityImg;
            ImageLoaderHelper.displayImage(imageUrl, page.cardHolder.image);
            String gT = entry.activity.good.media.commodityName;
            String price = entry.activity.good.media.promotionPrice;
            String mi = entry.activity.good.media.commodityPrice;
            TextView tt = (TextView) page.cardHolder.quoteLayout.findViewById(R.id.quote_title);
            TextView pt0 = (TextView) page.cardHolder.quoteLayout.findViewById(R.id.sale_price);
            TextView pt1 = (TextView) page.cardHolder.quoteLayout.findViewById(R.id.sixteen_price);
            if (!TextUtils.isEmpty(gT)) {
                tt.setText(gT);
            }
            String hi = entry.activity.good.media.isOnSale;
            // An isOnSale value of "1" shows prices; any other value, including an empty one,
            // shows the sold-out string.
            if (!TextUtils.isEmpty(hi) && hi.equals("1")) {
                // Without a promotion price, the regular price is shown alone. With one, the
                // promotion price is shown, and the regular price is struck through beside it only
                // when the two strings differ, so "9.9" and "12" show 9.9 and a struck 12.
                if (TextUtils.isEmpty(price)) {
                    pt0.setText(String.format(page.rmbText, DecimalUtils.normalizeAmount(mi)));
                    pt1.setText("");
                } else {
                    pt0.setText(String.format(page.rmbText, DecimalUtils.normalizeAmount(price)));
                    if (!mi.equals(price)) {
                        pt1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        pt1.setText(String.format(page.rmbText, DecimalUtils.normalizeAmount(mi)));
                    } else {
                        pt1.setText("");
                    }
                }
            } else {
                pt0.setText(page.resources.getString(R.string.sold_out));
                pt1.setText("");
            }
        }
        page.cardHolder.quoteLayout.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
        // The footer hides when content, media and quote are all hidden, so an empty card shows no
        // blank area.
        if (page.cardHolder.content.getVisibility() == View.VISIBLE
                || page.cardHolder.mediaContainer.getVisibility() == View.VISIBLE
                || page.cardHolder.quoteLayout.getVisibility() == View.VISIBLE) {
            page.cardHolder.footerLayout.setVisibility(View.VISIBLE);
        } else {
            page.cardHolder.footerLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
