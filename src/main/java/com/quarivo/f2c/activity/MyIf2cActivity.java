/*
 * Shows the user's account page: profile fields read from PreferenceStore, a level icon,
 * navigation buttons, menu entries and badges driven by RedCacheDao flags. The buttons, menu
 * entries, avatar, points and account texts share one MyIf2cNavClickListener, and the title bar
 * actions go to MyIf2cTitleBarListener. onResume refreshes the badges and profile, resumes the
 * image loader and registers for network changes; onPause removes the registration and pauses the
 * loader. Admin views appear only when AppConfig.showAdminFeatures is true, and a RESULT_OK from
 * the edit-profile or login request closes the screen.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

public class MyIf2cActivity extends Activity implements SessionListener{


       /**
        * Request codes checked in onActivityResult; either one returning RESULT_OK finishes this
        * activity.
        */
       private final int REQUEST_EDIT_PROFILE=8;
       private final int REQUEST_LOGIN=7;

    private Button orderButton;
    private Button couponButton;
    private Button giftCardButton;
    private TextView accountText;
    private TextView phoneText;
    private TextView levelText;
    private TextView pointsText;
    private TextView menuCouponsText;
    private TextView menuGiftCardsText;
    private TextView menuOrdersText;
    private TextView menuFeedbackText;
    private TextView menuAddressText;
    private TextView nameText;
    private TextView logoutButton;
    private ImageView newMessageBadge;
    private ImageView couponBadge;
    private ImageView giftCardBadge;
    private ImageView levelIcon;
    private View divider;
    private LinearLayout adminLayout;

    private ImageView avatarImage;
    private Resources resources;
    /**
     * Read once in onCreate, so updateLevelIcon keeps using that value on later resumes.
     */
    private String memberLevel;

    /**
     * The local levelText and pointsText strings shadow the TextView fields of the same names,
     * which is why the views are reached through this. Needs resources, which onCreate sets, so it
     * runs from onResume.
     */
    private void refreshUserInfo() {

        String phoneNum = PreferenceStore.getPhone();
        String headImageUrl= PreferenceStore.getAvatarUrl();
        // member_level and member_points are format strings, filled with the stored level name and
        // the stored points.
        String levelText = String.format(this.resources.getString(R.string.member_level),PreferenceStore.getLevelName());
        String pointsText = String.format(this.resources.getString(R.string.member_points), PreferenceStore.getPoints());
        ImageLoaderHelper.displayAlt(headImageUrl, this.avatarImage);
        this.phoneText.setText(phoneNum);
        this.levelText.setText(levelText);
        this.pointsText.setText(pointsText);
        this.nameText.setText(PreferenceStore.getUserName());
        updateLevelIcon();
    }


    private void initViews() {
        initTitleBar();
        orderButton = (Button) findViewById(R.id.if2c_order);
        couponButton = (Button) findViewById(R.id.if2c_coupons);
        giftCardButton = (Button) findViewById(R.id.if2c_giftcard);
        accountText = (TextView) findViewById(R.id.account_text);
        avatarImage = (ImageView) findViewById(R.id.if2c_headImage);
        levelIcon = (ImageView) findViewById(R.id.level_icon);
        phoneText = (TextView) findViewById(R.id.user_phone);
        levelText = (TextView) findViewById(R.id.user_level);
        pointsText = (TextView) findViewById(R.id.user_points);
        menuCouponsText = (TextView) findViewById(R.id.menu_coupons);
        menuGiftCardsText = (TextView) findViewById(R.id.menu_giftcards);
        menuOrdersText = (TextView) findViewById(R.id.menu_orders);
        menuAddressText = (TextView) findViewById(R.id.menu_address);
        menuFeedbackText=(TextView) findViewById(R.id.menu_feedback);
        divider=findViewById(R.id.divider);
        nameText=(TextView) findViewById(R.id.user_name);
        this.adminLayout=(LinearLayout)findViewById(R.id.main_admin_layout);
        // The admin layout, the feedback entry and the divider are all shown only when
        // AppConfig.showAdminFeatures is true.
        adminLayout.setVisibility(AppConfig.showAdminFeatures?View.VISIBLE:View.GONE);
        newMessageBadge = (ImageView) findViewById(R.id.main_nav_bubble_1);
        couponBadge = (ImageView) findViewById(R.id.main_nav_bubble_2);
        giftCardBadge = (ImageView) findViewById(R.id.main_nav_bubble_3);

        logoutButton = (TextView) findViewById(R.id.order_item_click_button);
        logoutButton.setOnClickListener(clickListener);
        // The badges start hidden; onResume then sets each one from its RedCacheDao flag.
        couponBadge.setVisibility(View.GONE);
        newMessageBadge.setVisibility(View.GONE);
        giftCardBadge.setVisibility(View.GONE);

        // clickListener is a field initializer, so it is already set when onCreate calls
        // initViews.
        orderButton.setOnClickListener(clickListener);
        couponButton.setOnClickListener(clickListener);
        giftCardButton.setOnClickListener(clickListener);
        accountText.setOnClickListener(clickListener);
        avatarImage.setOnClickListener(clickListener);
        menuCouponsText.setOnClickListener(clickListener);
        menuGiftCardsText.setOnClickListener(clickListener);
        menuOrdersText.setOnClickListener(clickListener);
        menuAddressText.setOnClickListener(clickListener);
        menuFeedbackText.setOnClickListener(clickListener);
        pointsText.setOnClickListener(clickListener);
        menuFeedbackText.setVisibility(AppConfig.showAdminFeatures?View.VISIBLE:View.GONE);
        divider.setVisibility(AppConfig.showAdminFeatures?View.VISIBLE:View.GONE);
    }

    private void updateLevelIcon(){
        // Maps the memberLevel strings "1" to "6" onto the six level drawables; null, empty or any
        // other value, such as "7", falls back to level 1.
        if(TextUtils.isEmpty(memberLevel)||"1".equals(memberLevel)){
            levelIcon.setImageResource(R.drawable.points_level_1);
        }else if("2".equals(memberLevel)){
            levelIcon.setImageResource(R.drawable.points_level_2);
        }else if("3".equals(memberLevel)){
            levelIcon.setImageResource(R.drawable.points_level_3);
        }else if("4".equals(memberLevel)){
            levelIcon.setImageResource(R.drawable.points_level_4);
        }else if("5".equals(memberLevel)){
            levelIcon.setImageResource(R.drawable.points_level_5);
        }else if("6".equals(memberLevel)){
            levelIcon.setImageResource(R.drawable.points_level_6);
        }else{
            levelIcon.setImageResource(R.drawable.points_level_1);
        }
    }

    /**init title bar**/
    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Right actions 1 (settings) and 2 (edit profile) reach MyIf2cTitleBarListener by id.
        titleBar.setTitleText(R.string.my_info)
                .addRightAction(new TitleBarAction(1, R.string.setting, 0, R.drawable.go_settings))
                .addRightAction(new TitleBarAction(2, R.string.edit_profile, 0, R.drawable.ic_edit)).setOnActionListener(new MyIf2cTitleBarListener(this));
    }

    @Override
    public void onNetworkChanged(String netType) {
        View noNetLayout = findViewById(R.id.network_error_layout);
        noNetLayout.setOnClickListener(new MyIf2cSettingsClickListener(this));
        if (noNetLayout == null) {
            return;
        }
        // GONE when netType is non-empty; otherwise the no-network banner shows.
        noNetLayout.setVisibility(!TextUtils.isEmpty(netType)&&!netType.equals(null)?View.GONE:View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // Edit-profile and login results with RESULT_OK both close this screen; any other result
        // leaves it open.
        if(requestCode==REQUEST_EDIT_PROFILE&&responseCode==RESULT_OK){
            finish();
        }else if(requestCode==REQUEST_LOGIN&&responseCode==RESULT_OK){
            finish();
        }
    }

    private View.OnClickListener clickListener=new MyIf2cNavClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_account);
        // context is set before initViews, while resources is set after it and is first needed by
        // refreshUserInfo in onResume.
        context=this;
        memberLevel = PreferenceStore.getMemberLevel();
        initViews();
        resources=getResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels outstanding MY_IF2C requests when the activity is destroyed.
        ApiRequests.cancelRequest(RequestType.MY_IF2C);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared image loader while hidden; onResume resumes it.
        ImageLoaderHelper.getLoader().pause();

        ((F2CApplication) getApplication()).removeListener(this);
        AnalyticsHelper.pageEnd(this, "我的");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Flag-to-badge mapping: type 1 drives the new-message badge, type 2 the gift card badge
        // and type 3 the coupon badge.
        if (RedCacheDao.hasType1Red) {
            newMessageBadge.setVisibility(View.VISIBLE);
        } else {
            newMessageBadge.setVisibility(View.GONE);
        }
        if (RedCacheDao.hasType2Red) {
            giftCardBadge.setVisibility(View.VISIBLE);
        } else {
            giftCardBadge.setVisibility(View.GONE);
        }
        if (RedCacheDao.hasType3Red) {
            couponBadge.setVisibility(View.VISIBLE);
        } else {
            couponBadge.setVisibility(View.GONE);
        }

        ImageLoaderHelper.getLoader().resume();

        F2CApplication application = (F2CApplication) getApplication();
        application.addListener(this);
        // Brings the banner in line with the current network type at once, then reloads the
        // profile fields so values stored while the screen was hidden appear.
        onNetworkChanged(application.networkType);
        refreshUserInfo();
        AnalyticsHelper.pageStart(this, "我的");
        AnalyticsHelper.initialize(this);
    }
    /**
     * Set to this in onCreate.
     */
    Context context;
}
