/*
 * Builds and fills one of two list rows: type 0 is a gift card header and type 1 is a coupon
 * detail row. createView inflates the layout for the type and caches only that type's views. It
 * also narrows one side block to a third of the screen width and tags the root view with this
 * holder. bind must then be called with the same type, since the other type's view fields stay
 * null; a null Detail leaves the views unchanged.
 */
package com.quarivo.f2c.h.message;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Detail;
import com.quarivo.f2c.ui.utils.DensityUtils;

public class InfoCardHolder{
    protected Activity activity;
    private WindowManager windowManager;
    private int screenWidth;
    private int screenHeight;
    private LinearLayout headerLayout;
    private LinearLayout amountLayout;
    private LinearLayout detailLayout;
    private RelativeLayout statusLayout;
    private ImageView arrowView;
    protected TextView titleView;
    protected TextView amountView;
    protected TextView remarkView;

    protected TextView nameView;
    protected TextView countView;
    protected TextView tipView;
    protected TextView timeView;
    protected TextView statusView;
    private ImageView downIcon;
    private ImageView upIcon;

    public InfoCardHolder(Activity activity){
        this.activity = activity;
    }
    /**
     * Type 0 selects the header layout; every other value, not just 1, selects the content layout.
     */
    protected int getLayoutId(int type){
        return type == 0 ? R.layout.item_expend_title : R.layout.item_expend_content;
    }
    public View createView(LayoutInflater inflater, int type){
        // Inflating with a null parent means the root's layout attributes from XML are not applied
        // here.
        View view = inflater.inflate(getLayoutId(type), null);
        // The screen size is read on every call, so each row uses the current display width.
        windowManager = activity.getWindowManager();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // A type other than 0 or 1 inflates the content layout but caches no views, and bind with
        // such a type does nothing.
        switch (type) {
            case 0:
                titleView = (TextView) view.findViewById(R.id.summary_text_left);
                amountView = (TextView) view.findViewById(R.id.summary_text_right);
                remarkView = (TextView) view.findViewById(R.id.owner_name);

                arrowView = (ImageView) view.findViewById(R.id.summary_arrow);

                headerLayout = (LinearLayout) view.findViewById(R.id.summary_arrow_linear);
                amountLayout = (LinearLayout) view.findViewById(R.id.owner_linear);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)(amountLayout.getLayoutParams());
                // The amount block gets a third of the screen width, e.g. 360 px on a 1080 px
                // screen.
                param.width = screenWidth / 3;
                break;
            case 1:
                nameView = (TextView) view.findViewById(R.id.expend_content_item);
                countView = (TextView) view.findViewById(R.id.expend_content_total);
                tipView = (TextView) view.findViewById(R.id.expend_content_tip);
                timeView = (TextView) view.findViewById(R.id.expend_status_time);
                statusView = (TextView) view.findViewById(R.id.expend_status);
                downIcon = (ImageView) view.findViewById(R.id.expend_status_down);
                upIcon = (ImageView) view.findViewById(R.id.expend_status_up);

                detailLayout = (LinearLayout) view.findViewById(R.id.expend_content_linear);
                statusLayout = (RelativeLayout) view.findViewById(R.id.expend_status_relative);
                LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams)(statusLayout.getLayoutParams());
                // The status block gets the same one-third width.
                param2.width = screenWidth / 3;
                break;
        }
       // The root is tagged with this holder so the holder can be fetched back from the view.
       view.setTag(this);
       return view;
    }
    public void bind(Detail item, int type){
        if (item != null){
            switch (type){
                case 0:
                    // The title resource is a format pattern that is filled with the gift card
                    // number.
                    titleView.setText(String.format(activity.getResources().getString(R.string.item_expend_title), item.giftcardNumber));
                    SpannableStringBuilder spb = new SpannableStringBuilder();
                    String text = activity.getResources().getString(R.string.wallet_header_minus);
                    spb.append(text);
                    int len = text.length();
                    // AbsoluteSizeSpan takes pixels, so 16 sp is converted first; the span is set
                    // on the prefix only, from 0 to its length, which is appended before the
                    // balance.
                    spb.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(activity, 16)), 0, len, 0);
                    spb.append(String.valueOf(item.giftcardBalance));
                    amountView.setText(spb);
                    // The creation time string is shown as stored, without formatting.
                    remarkView.setText(item.giftcardCreateTime);
                    // A nonzero balance highlights the header in red and hides the arrow; zero
                    // shows a grey header with the arrow.
                    if (item.giftcardBalance != 0){
                        headerLayout.setBackgroundResource(R.drawable.expend_title_red);
                        amountView.setBackgroundResource(R.drawable.corner_red_round);
                        arrowView.setVisibility(View.GONE);
                    }else{
                        headerLayout.setBackgroundResource(R.drawable.expend_title_normal);
                        amountView.setBackgroundResource(R.drawable.corner_grey_round);
                        arrowView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // A zero sum shows the sent-delivery text instead of a sum and total
                    // line.
                    if (item.couponSum != 0)
                        nameView.setText(String.format(activity.getResources().getString(R.string.fund_pay), String.valueOf(item.couponSum), String.valueOf(item.couponTotal)));
                    else
                        nameView.setText(activity.getResources().getString(R.string.fund_sent_delivery));
                    // Same pattern as the header: a 16 sp prefix from the purchased-label
                    // resource, followed by couponTotal.
                    SpannableStringBuilder spb2 = new SpannableStringBuilder();
                    String text2 = activity.getResources().getString(R.string.product_purchased_short);
                    spb2.append(text2);
                    int len2 = text2.length();
                    spb2.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(activity, 16)), 0, len2, 0);
                    spb2.append(String.valueOf(item.couponTotal));

                    countView.setText(spb2);
                    // A shop name that is null, empty or the literal text null falls back to the
                    // no-remarks string.
                    if (item.couponShopName == null || TextUtils.isEmpty(item.couponShopName) || item.couponShopName.equals("null")){
                        tipView.setText(R.string.mine_no_remarks);
                    }else{
                        tipView.setText(item.couponShopName);
                    }
                    timeView.setText(item.couponDateTo);
                    // status is shown as its numeric value, not mapped to a label.
                    statusView.setText(String.valueOf(item.status));
                    // Coupon types 0 and 2 are highlighted; 0 shows the up icon and 2 the down icon, all
                    // others show neither.
                    if (item.couponType == 0 || item.couponType == 2){
                        detailLayout.setBackgroundResource(R.drawable.expend_content_red);
                        // downIcon is hidden up front and shown again only in the type 2 branch.
                        downIcon.setVisibility(View.GONE);
                        if (item.couponType == 0){
                            upIcon.setVisibility(View.VISIBLE);
                        }else{
                            upIcon.setVisibility(View.GONE);
                            downIcon.setVisibility(View.VISIBLE);
                        }

                    }else{
                        // Every other coupon type resets both icons, so a recycled row never keeps
                        // icons from an earlier item.
                        detailLayout.setBackgroundResource(R.drawable.expend_content_normal);
                        downIcon.setVisibility(View.GONE);
                        upIcon.setVisibility(View.GONE);
                    }

                    break;
            }
        }
    }
}
