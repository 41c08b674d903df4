/*
 * Supplies MycouponsActivity's coupon list, which shows one of three lists chosen by the
 * activity's selectedTab: 0 for available, 1 for used, and 2 or any other value for expired.
 * getCount and getItemViewType both read only the tab, so every row in one pass has the same type.
 * getView inflates or recycles a row of that type and puts its view holder in a shared field of
 * the activity. It then fills the row from Product items (tabs 0 and 2) or Quote items (tab 1).
 * The holder, the notes list and the note count all live in activity fields, so each getView call
 * overwrites them for its own row. When the drawn position equals pageOffset minus one, getView
 * shows loading and asks the activity for more coupons of the current tab.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Product;
import com.quarivo.f2c.mould.types.Quote;
import com.quarivo.f2c.ui.utils.DensityUtils;


class CouponsAdapter extends BaseAdapter {
	final MycouponsActivity activity;
    private LayoutInflater inflater;
    CouponsAdapter(MycouponsActivity activity, Context context) {
	this.activity = activity;
	inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
	// A null list for the selected tab gives zero rows, so the list stays empty until that tab's
	// data is set.
	int result = 0;
	if (this.activity.selectedTab == 0) {
	    if (this.activity.availableCoupons != null)
		result = this.activity.availableCoupons.size();
	} else if (this.activity.selectedTab == 1) {
	    if (this.activity.usedCoupons != null)
		result = this.activity.usedCoupons.size();
	} else {
	    if (this.activity.expiredCoupons != null)
		result = this.activity.expiredCoupons.size();
	}
	return result;
    }
    @Override
    public Object getItem(int position) {
	// Returns the position itself, not the coupon; getView reads the coupon from the activity's
	// lists by position.
	return position;
    }
    @Override
    public long getItemId(int position) {
	return position;
    }
    @Override
    public int getItemViewType(int position) {
	// The type depends only on the tab, not on the position. A tab switch therefore changes the
	// type of every row, and the list view only hands back recycled rows that were inflated for
	// the same tab.
	if (this.activity.selectedTab == 0)
	    return 0;
	else if (this.activity.selectedTab == 1)
	    return 1;
	else
	    return 2;
    }
    @Override
    public int getViewTypeCount() {
	// This must cover the three values getItemViewType can return, so that recycled rows are kept
	// apart per layout.
	return 3;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	int type = getItemViewType(position);
	// A new row is inflated and its views are looked up once. A recycled row reuses the holder
	// stored in its tag by the matching case below.
	if (convertView == null) {
	    switch (type) {
	    case 0:
		convertView = inflater.inflate(R.layout.coupon_item_alternative, null);
		this.activity.couponHolder = new CouponItemHolder(this.activity);
		this.activity.couponHolder.answerText = (TextView) convertView.findViewById(R.id.black_text);
		this.activity.couponHolder.priceText = (TextView) convertView.findViewById(R.id.price_text);
		this.activity.couponHolder.discountText = (TextView) convertView.findViewById(R.id.discount_text);
		this.activity.couponHolder.titleText = (TextView) convertView.findViewById(R.id.coupon_title_text);
		this.activity.couponHolder.subtitleText = (TextView) convertView.findViewById(R.id.coupon_subtitle_text);
		this.activity.couponHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
		this.activity.couponHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.couponHolder.contentLayout
			.getLayoutParams();
		// The content column is two fifths of the screen width minus 20 dp. For example, if
		// screenWidth is 1080 and 20 dp converts to 60 px, the width is (1020 / 5) * 2 = 408 px,
		// with the integer division rounding down before the doubling.
		int padding = DensityUtils.dip2px(this.activity.context, 20.0f);
		layoutParams.width = ((this.activity.screenWidth - padding) / 5) * 2;
		// The holder is stored as the tag so that the recycling branch below can fetch it instead
		// of calling findViewById again.
		convertView.setTag(this.activity.couponHolder);
		break;

	    case 1:
		convertView = inflater.inflate(R.layout.used_coupon_item, null);
		// Tab 1 rows use a CouponItemAltHolder kept in the activity's couponPagerAdapter field. It
		// has a background layout instead of the discount and notes views.
		this.activity.couponPagerAdapter = new CouponItemAltHolder(this.activity);
		this.activity.couponPagerAdapter.titleText = (TextView) convertView.findViewById(R.id.title_text);
		this.activity.couponPagerAdapter.descriptionText = (TextView) convertView.findViewById(R.id.discription_text);
		this.activity.couponPagerAdapter.priceText = (TextView) convertView.findViewById(R.id.used_price_text);
		this.activity.couponPagerAdapter.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
		this.activity.couponPagerAdapter.backgroundLayout = (RelativeLayout) convertView
			.findViewById(R.id.bottle_number_layout);
		RelativeLayout.LayoutParams _p = (RelativeLayout.LayoutParams) this.activity.couponPagerAdapter.contentLayout
			.getLayoutParams();
		_p.width = ((this.activity.screenWidth - DensityUtils.dip2px(this.activity.context, 20f)) / 5) * 2;
		convertView.setTag(this.activity.couponPagerAdapter);
		break;

	    case 2:
		// Expired rows inflate their own layout but use the same holder type and view ids as tab
		// 0, so the two fill branches below match.
		convertView = inflater.inflate(R.layout.coupon_gone_item_alternative, null);
		this.activity.couponHolder = new CouponItemHolder(this.activity);
		this.activity.couponHolder.answerText = (TextView) convertView.findViewById(R.id.black_text);
		this.activity.couponHolder.priceText = (TextView) convertView.findViewById(R.id.price_text);
		this.activity.couponHolder.discountText = (TextView) convertView.findViewById(R.id.discount_text);
		this.activity.couponHolder.titleText = (TextView) convertView.findViewById(R.id.coupon_title_text);
		this.activity.couponHolder.subtitleText = (TextView) convertView.findViewById(R.id.coupon_subtitle_text);
		this.activity.couponHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
		this.activity.couponHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) this.activity.couponHolder.contentLayout
			.getLayoutParams();
		int p_ = DensityUtils.dip2px(this.activity.context, 20.0f);
		param.width = ((this.activity.screenWidth - p_) / 5) * 2;
		convertView.setTag(this.activity.couponHolder);
		break;
	    default:
		break;
	    }
	} else {
	    switch (type) {
	    case 0:
		// The cast depends on getItemViewType giving each tab its own type, so a recycled row
		// always carries the holder type its layout was built with.
		this.activity.couponHolder = (CouponItemHolder) convertView.getTag();
		break;
	    case 1:
		this.activity.couponPagerAdapter = (CouponItemAltHolder) convertView.getTag();
		break;
	    case 2:
		this.activity.couponHolder = (CouponItemHolder) convertView.getTag();
		break;
	    default:
		break;
	    }
	}
	switch (type) {
	case 0:
	    // 优惠券
	    if (((Product) this.activity.availableCoupons.get(position)).discountType == 0) {
		// A discountType of 0 hides the discount label; any other type shows it with a formatted
		// value.
		this.activity.couponHolder.discountText.setVisibility(View.GONE);
	    } else {
		this.activity.couponHolder.discountText.setVisibility(View.VISIBLE);
		double discount = ((Product) this.activity.availableCoupons.get(position)).discount;
		// A discount of 0 or below is formatted as 0 with the same izp_91 pattern, so no negative
		// value is shown.
		String discountString = discount > 0 ? String.format(
			this.activity.resources.getString(R.string.izp_91), discount) : String.format(
			this.activity.resources.getString(R.string.izp_91), 0);
		this.activity.couponHolder.discountText.setText(discountString);
	    }
	    this.activity.couponHolder.titleText.setText(((Product) this.activity.availableCoupons.get(position)).categoryName);
	    this.activity.couponHolder.subtitleText.setText(((Product) this.activity.availableCoupons.get(position)).subtitle);
	    double price = ((Product) this.activity.availableCoupons.get(position)).sum;
	    this.activity.couponHolder.priceText.setText(this.activity.formatMoney(price));
	    // pageLimit is reset to 0 when notes is null, so a row without notes
	    // shows no notes.
	    if (((Product) this.activity.availableCoupons.get(position)).userRange != null) {
		this.activity.pageLimit = ((Product) this.activity.availableCoupons.get(position)).userRange.size();
		// allCoupons is replaced only when notes exist. The loop below reads it only while
		// pageLimit is above 0, so a row without notes never reads a list left over from an
		// earlier row.
		this.activity.allCoupons = ((Product) this.activity.availableCoupons.get(position)).userRange;
	    } else {
		this.activity.pageLimit = 0;
	    }

	    // Joins every note string with no separator; for example, notes A and B show as AB.
	    StringBuilder stringBuilder = new StringBuilder();
	    if (this.activity.pageLimit > 0) {
		for (int i = 0; i < this.activity.pageLimit; i++) {
		    String theMessage = (String) this.activity.allCoupons.get(i);
		    stringBuilder.append(theMessage);
		}
	    }
	    // Passes the row holder and the coupon sum to the activity's setCouponBackground.
	    this.activity.setCouponBackground(this.activity.couponHolder,
		    ((Product) this.activity.availableCoupons.get(position)).sum);

	    this.activity.couponHolder.answerText.setText(stringBuilder.toString());
	    break;
	case 1:
	    this.activity.couponPagerAdapter.titleText.setText(((Quote) this.activity.usedCoupons.get(position)).title);
	    this.activity.couponPagerAdapter.descriptionText.setText(this.activity.resources.getString(R.string.izp_45));
	    this.activity.couponPagerAdapter.descriptionText.setText(this.activity.resources.getString(R.string.izp_46));
	    double price_ = ((Quote) this.activity.usedCoupons.get(position)).price;
	    this.activity.couponPagerAdapter.priceText.setText(this.activity.formatMoney(price_));
	    // Chooses the background by price band: up to 100, above 100 up to 500, above 500 up to
	    // 1000, and above 1000. For example, 500 falls in the second band and 500.01 in the third.
	    if (price_ <= 100) {
		this.activity.couponPagerAdapter.backgroundLayout.setBackgroundResource(R.drawable.sheet2_03);
	    } else if (price_ > 100 && price_ <= 500) {
		this.activity.couponPagerAdapter.backgroundLayout.setBackgroundResource(R.drawable.sheet2_01);
	    } else if (price_ > 500 && price_ <= 1000) {
		this.activity.couponPagerAdapter.backgroundLayout.setBackgroundResource(R.drawable.sheet2_02);
	    } else {
		this.activity.couponPagerAdapter.backgroundLayout.setBackgroundResource(R.drawable.sheet2_04);
	    }
	    break;
	case 2:
	    // 过期优惠券
	    if (((Product) this.activity.expiredCoupons.get(position)).discountType == 0) {
		this.activity.couponHolder.discountText.setVisibility(View.GONE);
	    } else {
		this.activity.couponHolder.discountText.setVisibility(View.VISIBLE);
		double discount = ((Product) this.activity.expiredCoupons.get(position)).discount;
		String discountString = discount > 0 ? String.format(
			this.activity.resources.getString(R.string.izp_91), discount) : String.format(
			this.activity.resources.getString(R.string.izp_91), 0);
		this.activity.couponHolder.discountText.setText(discountString);
	    }
	    this.activity.couponHolder.titleText.setText(((Product) this.activity.expiredCoupons.get(position)).categoryName);
	    this.activity.couponHolder.subtitleText.setText(((Product) this.activity.expiredCoupons.get(position)).subtitle);
	    double price_1 = ((Product) this.activity.expiredCoupons.get(position)).sum;
	    this.activity.couponHolder.priceText.setText(this.activity.formatMoney(price_1));
	    // The same reset applies as for tab 0. A row without notes shows no notes.
	    if (((Product) this.activity.expiredCoupons.get(position)).userRange != null) {
		this.activity.pageLimit = ((Product) this.activity.expiredCoupons.get(position)).userRange.size();
		this.activity.allCoupons = ((Product) this.activity.expiredCoupons.get(position)).userRange;
	    } else {
		this.activity.pageLimit = 0;
	    }

	    StringBuilder strBuilder = new StringBuilder();
	    if (this.activity.pageLimit > 0) {
		for (int i = 0; i < this.activity.pageLimit; i++) {
		    String theMessage = (String) this.activity.allCoupons.get(i);
		    strBuilder.append(theMessage);
		}
	    }
	    this.activity.setCouponBackground(this.activity.couponHolder,
		    ((Product) this.activity.expiredCoupons.get(position)).sum);

	    this.activity.couponHolder.answerText.setText(strBuilder.toString());
	    break;

	default:
	    break;
	}
	// Paging trigger: with pageOffset 20, drawing position 19 shows the loading state and calls
	// loadCoupons for the tab on screen.
	if (this.activity.pageOffset - 1 == position) {
	    this.activity.showLoading();
	    this.activity.loadCoupons(this.activity.selectedTab);
	}
	return convertView;
    }
}
