/*
 * Binds each ShoppingDetail in the GlobalSpreeUserFragment's users list to a shopping_list_item
 * row. A row has a buyer part (name, location, completed count, remark, score, follow toggle and
 * avatar) and an event part (banner image, name, level icon, time span and location). The row's
 * view holder is stored in the fragment's pagerAdapter field, and all the clickable views share
 * the fragment's countClickListener, which tells them apart by their tags: the row position on
 * btn_count, the Buyer on the follow view and the ShoppingDetail on the banner.
 */
package com.zenvino.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.zenvino.model.Buyer;
import com.quarivo.f2c.zenvino.model.ShoppingDetail;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

class SpreeUserAdapter extends BaseAdapter {

    /**
     * The item bound by the latest getView call; it is replaced on every bind.
     */
    ShoppingDetail currentItem;

    final GlobalSpreeUserFragment fragment;

    SpreeUserAdapter(final GlobalSpreeUserFragment fragment) {
        this.fragment = fragment;
    }

    public ShoppingDetail getSpreeItem(final int position) {
        return fragment.users.get(position);
    }

    @Override
    public int getCount() {
        // A null users list counts as empty, so nothing is drawn until the first page has been
        // set.
        return fragment.users == null ? 0 : fragment.users.size();
    }

    @Override
    public Object getItem(final int position) {
        return getSpreeItem(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(
            final int position,
            final View arg1,
            final ViewGroup arg2) {
        View view = arg1;
        if (view == null) {
            view = fragment.layoutInflater.inflate(
                    R.layout.shopping_list_item, null);
            fragment.pagerAdapter = new SpreeUserViewHolder(fragment);
            // 用户信息
            fragment.pagerAdapter.nameText = (TextView) view
                    .findViewById(R.id.buyer_name);
            fragment.pagerAdapter.addressText = (TextView) view
                    .findViewById(R.id.location_text);
            fragment.pagerAdapter.favoriteButton = (TextView) view
                    .findViewById(R.id.tv_username);
            fragment.pagerAdapter.countText = (TextView) view
                    .findViewById(R.id.shopping_count);
            fragment.pagerAdapter.remarkText = (TextView) view
                    .findViewById(R.id.text_remark);

            // 活动信息
            fragment.pagerAdapter.levelText = (TextView) view
                    .findViewById(R.id.tv_level);
            fragment.pagerAdapter.expertText = (TextView) view
                    .findViewById(R.id.text_expert);
            fragment.pagerAdapter.ratingText = (TextView) view
                    .findViewById(R.id.tv_period);
            fragment.pagerAdapter.levelIcon = (TextView) view
                    .findViewById(R.id.iv_level2);

            // 评分
            fragment.pagerAdapter.averageScoreText = (TextView) view
                    .findViewById(R.id.tv_sore_value);
            fragment.pagerAdapter.avatarView = (ImageView) view
                    .findViewById(R.id.merchant_favicon);
            fragment.pagerAdapter.bannerView = (ImageView) view
                    .findViewById(R.id.banner);
            // The banner is made half of the screen width minus 16 dp, and this is set once when
            // the row is created, since recycled rows keep their layout params. For example, with
            // dip2px returning 48 for 16 dp, a 1080-pixel screen gives (1080 - 48) / 2 = 516
            // pixels.
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment.pagerAdapter.bannerView
                    .getLayoutParams();
            lp.height = (fragment.screenWidth - DensityUtils.dip2px(
                    fragment.getActivity(), 16.0F)) / 2;
            view.setTag(fragment.pagerAdapter);
        } else {
            // A recycled row reuses the holder saved in its tag; it is written back to
            // fragment.pagerAdapter because the binding code below reads the holder only through
            // that field.
            fragment.pagerAdapter = (SpreeUserViewHolder) view
                    .getTag();
        }
        // Both images are cleared first so that a recycled row does not show the previous item's
        // pictures while the new ones load.
        fragment.pagerAdapter.avatarView.setImageDrawable(null);
        fragment.pagerAdapter.bannerView.setImageDrawable(null);
        currentItem = getSpreeItem(position);
        final Buyer buyer = currentItem.buyer;
        // Rows are reused, so when buyer is null the buyer views keep whatever they showed for the
        // row's previous item.
        if (buyer != null) {
            fragment.pagerAdapter.nameText.setText(buyer.id);
            fragment.pagerAdapter.addressText
            .setText(String.format(fragment.userCountry, buyer.address));
            fragment.pagerAdapter.countText.setText(String.format(
                    fragment.finishedText, buyer.count));
            String shlp_remark = buyer.remark;
            // An empty or null remark shows the fixed no-remark text instead.
            if (!TextUtils.isEmpty(shlp_remark)) {
                fragment.pagerAdapter.remarkText.setText(String
                        .format(fragment.expertText, shlp_remark));
            } else {
                fragment.pagerAdapter.remarkText
                        .setText(fragment.resources
                                .getString(R.string.text_shlp_no_remark));
            }

            fragment.pagerAdapter.averageScoreText
                    .setText(buyer.averageScore() + fragment.scoreText);
            // The Buyer is set as the tag so that the click handler can toggle following for this
            // buyer without looking it up by position.
            fragment.pagerAdapter.favoriteButton.setTag(buyer);
            fragment.pagerAdapter.favoriteButton
                    .setOnClickListener(fragment.countClickListener);
            // The follow view's look is drawn from buyer.checked on every bind, so it stays
            // correct on recycled rows.
            fragment.updateTextStyle(
                    fragment.pagerAdapter.favoriteButton, buyer.checked);
            fragment.displayImageDefault(buyer.phone,
                    fragment.pagerAdapter.avatarView);
            // btn_count carries the row position rather than the buyer, so its handler looks the
            // item up again in fragment.users.
            view.findViewById(R.id.btn_count)
                    .setTag(Integer.valueOf(position));
            view.findViewById(R.id.btn_count)
                    .setOnClickListener(fragment.countClickListener);
        }

        final ActivityDetail activities = currentItem.events;
        if (activities != null) {
            ImageLoaderHelper
                    .displayInternal(activities.inletImgUrl,
                            fragment.pagerAdapter.bannerView,
                            fragment.listOptions, null);
            fragment.pagerAdapter.bannerView
                    .setOnClickListener(fragment.countClickListener);
            // The banner carries the whole ShoppingDetail so that its handler can read the event
            // id.
            fragment.pagerAdapter.bannerView.setTag(currentItem);

            fragment.pagerAdapter.levelText.setText(activities.eventName);
            // Status values 1 to 3 pick a level drawable; any other value leaves the background as
            // it was, which on a recycled row is the previous item's icon.
            switch (activities.status) {
            case 1:
                fragment.pagerAdapter.levelIcon
                        .setBackgroundResource(R.drawable.level_one_filled);
                break;
            case 2:
                fragment.pagerAdapter.levelIcon
                        .setBackgroundResource(R.drawable.level_two_filled);
                break;
            case 3:
                fragment.pagerAdapter.levelIcon
                        .setBackgroundResource(R.drawable.level_three_filled);
                break;

            default:
                break;
            }
            // The time span is the event's start and end times joined by a dash.
            fragment.pagerAdapter.ratingText.setText(activities
                    .getStartTime() + " — " + activities.getEndTime());
            fragment.pagerAdapter.expertText.setText(activities.locationDesc);
        }
        return view;
    }

}
