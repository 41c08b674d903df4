/*
 * Drives the logged-in user's profile page. onCreateView inflates the layout, stores the context,
 * resources and member level, and binds every view in initViews. onResume then works out the login
 * flag again, switches between profile views and the login hint, and starts the refreshes. Those
 * refreshes read PreferenceStore and send server requests whose callbacks are handed this
 * fragment. Every entry click goes to one shared listener that calls the open methods. Each gated
 * open method sends a logged-out user to LoginActivity with its own request code, and
 * onActivityResult repeats the same open call once the login succeeds.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.BaseFragment;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.ShopRequests;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the user's own page: shows profile, counts and badges, and routes each entry either
 * to its screen or, without a CMS user id, to login first.
 */
public class MyIf2cFragment extends BaseFragment{
    /**
     * Inflated root that every findViewById goes through; it is null until onCreateView, so
     * initViews and onNetworkChanged only work after that.
     */
    private View rootView2;
    /**
     * Set to 100 just before the score page opens after a login, so the next onResume skips
     * refreshUserInfo once and then resets it to -1.
     */
    private int pendingRequestCode = 0;
    /**
     * Set to the host activity in onCreateView. It builds every Intent and request here, and the
     * click and title-bar listeners read it, so it is null before the view exists.
     */
    Context context;
    /**
     * Taken from getResources in onCreateView and used to format the score line in
     * refreshUserInfo.
     */
    Resources resources;
    private String memberLevel;
    /**
     * Bound by id in initViews; see there for which id each name holds, since the names do not
     * match their ids or targets.
     */
    private RelativeLayout scoreLayout,personalLayout, refundLayout, couponLayout,
            orderLayout, collectionLayout, userInfoLayout, contactsLayout,
            settingsLayout;

    TextView titleText;
    private TextView subtitleText,nameText,loginHintText;
    private ImageView avatarView, levelIcon, messageDot;
    private TextView messageBadge, pendingCountText;
    /**
     * Package-visible, unlike most views here, so same-package helpers holding this fragment can
     * reach them.
     */
    TextView couponText, offLineCountText, pointsText;
    /**
     * Cached result of the last isLoggedIn call; it is false until the first onResume runs it.
     */
    private boolean loggedIn;

    /**
     * Car list read from local storage only when logged out; it stays null if the file could not
     * be read.
     */
    private List offLineCars;


    /**
     * One listener instance created with the fragment and shared by all entries; it tells clicks
     * apart by view id.
     */
    private View.OnClickListener clickListener = new MyIf2cFragmentClickListener(this);

    /**
     * The left and right buttons are hidden and an action built from 1, 0 and the message drawable
     * is added; title-bar events go to MyIf2cFragmentTitleBarListener.
     */
    private void initTitleBar() {
        TitleBar bar = (TitleBar) rootView2.findViewById(R.id.titlebar);
        bar.setTitleResource(R.string.title_my).setLeftButtonVisible(false).setRightButtonVisible(false)
                .addAction(new TitleBarAction(1, 0, R.drawable.normal_message_img))
                .setOnActionListener(new MyIf2cFragmentTitleBarListener(this));
    }

    private boolean isLoggedIn() {
        // A user id of -1 means nobody is logged in; the result is cached in loggedIn, which the
        // offline car count and the pending order badge read.
        loggedIn = (PreferenceStore.getUserId() == -1) ? false : true;
        return loggedIn;

    }

    /**
     * Sends the order count request for the stored user id as a string. loadMemberLevel sends the
     * same request with MyIf2cBadgeCallback, so each resume issues two such requests whose replies
     * are handled separately.
     */
    private void loadUserCounts() {
        ApiRequests.requestOrderCounts(context, String.valueOf(PreferenceStore.getUserId()),
                new MyIf2cPointsCallback(this));

    }

    /**
     * Reads loggedIn as it stands, so isLoggedIn must run before this, as onResume does. A
     * logged-in user gets the count from the server; otherwise the car list is read from the local
     * file.
     */
    private void refreshOfflineCars() {
        if (loggedIn) {
            // The int user id is boxed to a Long for this request. When logged in, this method
            // never touches offLineCountText; the count is left to MyIf2cCountCallback.
            ApiRequests.requestCarCount(context, Long.valueOf(PreferenceStore.getUserId()), new MyIf2cCountCallback(this));
        }
        if (!loggedIn) {
            // without a login the count comes from the locally stored car data
            offLineCars = (ArrayList) FileUtils2.readMessageList(FileUtils2.getExternalStoragePath() + FileUtils2.rootDir + "offLineCarData/", "car.txt");
            // A missing or unreadable file gives null and hides the badge; an empty list also
            // hides it through setBadgeCount.
            if (offLineCars != null) {
                // For example, a file holding 3 cars shows "3", and 120 cars show "99+".
                int count = offLineCars.size();
                setBadgeCount(offLineCountText, count);
            } else {
                offLineCountText.setVisibility(View.GONE);
            }

        }
    }
    /**
     * An unread count shows as a number; only at zero does the recommend dot get updated, so the
     * dot keeps its last state while the count is above zero.
     */
    private void updateMessageBadge() {
        // The new fans count from ImManager is the only source for this badge.
        int unreads = ImManager.getInstance().getNewFansCount();
        if (unreads > 0) {
            messageBadge.setVisibility(View.VISIBLE);
            // Unlike setBadgeCount, this text is not capped, so 150 unread shows "150".
            messageBadge.setText("" + unreads);
        } else {
            messageBadge.setVisibility(View.GONE);
            messageDot.setVisibility(ImManager.getInstance().hasRecommend() ? View.VISIBLE
                    : View.GONE);
        }
    }

    private void loadMemberLevel() {
        ApiRequests.requestOrderCounts(this.context, String.valueOf(PreferenceStore.getUserId()), new MyIf2cBadgeCallback(this));
    }
    /**
     * Hides the badge for zero or negative counts and caps the text at "99+": 5 shows "5", 150
     * shows "99+".
     */
    final void setBadgeCount(TextView badge, int num) {
        if (num <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            if (num > 99) {
                badge.setText("99+");
            } else {
                badge.setText(String.valueOf(num));
            }
            badge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The user text request runs asynchronously; the name, avatar, score line and level icon are
     * filled at once from stored preferences.
     */
    private void refreshUserInfo() {
        // The nickname is masked by StringUtils.maskName before display, not shown raw.
        String nickname = PreferenceStore.getNickname();
        String avatarUrl = PreferenceStore.getHeadImageUrl();
        // The request is keyed by the CMS user id rather than the plain user id and goes through
        // getActivity(). The fields below are filled without waiting for its reply.
        ShopRequests.loadByShop(getActivity(), PreferenceStore.getCmsUserId(),
                new MyIf2cUserTextCallback(this));
        // score_rank is a format string filled with the stored user score; the result goes to
        // titleText.
        String score = String.format(resources.getString(R.string.score_rank),
                PreferenceStore.getUserScore());
        // The avatar URL comes from preferences; onPause clears the image memory cache and
        // onResume the disk cache, so each refresh loads the avatar again.
        ImageLoaderHelper.displayImage(avatarUrl, this.avatarView);
        // The pending count is stored as a string; it shows only for a logged-in user with a
        // non-empty, non-zero value, and above 99 it reads "99+". A non-numeric value would make
        // parseInt throw.
        if (!TextUtils.isEmpty(PreferenceStore.getUnfinishedNum()) && loggedIn && Integer.parseInt(PreferenceStore.getUnfinishedNum()) != 0) {
            pendingCountText.setVisibility(View.VISIBLE);
            // The stored string is shown as is up to 99: "12" shows "12", while "150" shows "99+".
            if (Integer.parseInt(PreferenceStore.getUnfinishedNum()) > 99) {
                pendingCountText.setText("99+");
            } else {
                pendingCountText.setText(PreferenceStore.getUnfinishedNum());
            }

        } else {
            pendingCountText.setVisibility(View.GONE);
        }
        this.nameText.setText(StringUtils.maskName(nickname));
        this.titleText.setText(score);
        this.subtitleText.setText(PreferenceStore.getSign());
        // Uses memberLevel as read in onCreateView, not a fresh preference value.
        updateLevelIcon();

    }

    /**
     * Must run after rootView2 is inflated; every entry, the avatar and the score icon share one
     * click listener that tells them apart.
     */
    private void initViews() {
        // The title bar is set up first, from the same inflated root.
        initTitleBar();
        // The ids here decide the targets through the shared listener: rl_if2c_refund opens the
        // score page, rl_if2c_coupons_giftcard opens refunds, rl_if2c_homepage opens coupons,
        // rl_if2c_homepage_contacts opens the collection, rl_if2c_integral opens the personal home
        // and rl_if2c_favorites opens contacts.
        scoreLayout = (RelativeLayout)rootView2.findViewById(R.id.rl_if2c_refund);
        orderLayout = (RelativeLayout) rootView2.findViewById(R.id.rl_if2c_order);
        collectionLayout = (RelativeLayout) rootView2.findViewById(R.id.rl_if2c_homepage_contacts);
        settingsLayout = (RelativeLayout) rootView2.findViewById(R.id.rl_if2c_feedback);
        userInfoLayout = (RelativeLayout) rootView2.findViewById(R.id.menu_alreadylogin);
        personalLayout = (RelativeLayout)rootView2.findViewById(R.id.rl_if2c_integral);
        couponLayout = (RelativeLayout) rootView2.findViewById(R.id.rl_if2c_homepage);
        refundLayout = (RelativeLayout) rootView2.findViewById(R.id.rl_if2c_coupons_giftcard);
        contactsLayout = (RelativeLayout) rootView2.findViewById(R.id.rl_if2c_favorites);

        // Filled only by refreshUserInfo from the stored unfinished count.
        pendingCountText = (TextView)rootView2.findViewById(R.id.pending_text);
        pointsText = (TextView)rootView2.findViewById(R.id.user_points);
        offLineCountText = (TextView) rootView2.findViewById(R.id.offline_text);
        messageBadge = (TextView)rootView2.findViewById(R.id.message_text);
        couponText = (TextView) rootView2.findViewById(R.id.coupon_text);
        messageDot = (ImageView)rootView2.findViewById(R.id.message_dot);
        // titleText is bound to the subtitle_text view and holds the score line, while
        // subtitleText below is bound to register_time_text and holds the signature.
        titleText = (TextView) rootView2.findViewById(R.id.subtitle_text);
        avatarView = (ImageView) rootView2.findViewById(R.id.if2c_headImage);
        levelIcon =  (ImageView)rootView2.findViewById(R.id.level_icon);
        nameText = (TextView)rootView2.findViewById(R.id.user_name_text);
        subtitleText = (TextView) rootView2.findViewById(R.id.register_time_text);
        loginHintText = (TextView) rootView2.findViewById(R.id.user_hint_text);

        couponLayout.setOnClickListener(clickListener);
        contactsLayout.setOnClickListener(clickListener);
        refundLayout.setOnClickListener(clickListener);
        scoreLayout.setOnClickListener(clickListener);
        personalLayout.setOnClickListener(clickListener);
        orderLayout.setOnClickListener(clickListener);
        collectionLayout.setOnClickListener(clickListener);
        userInfoLayout.setOnClickListener(clickListener);
        settingsLayout.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        // The score icon has no field. It is looked up and bound directly, and it opens the score
        // page just as rl_if2c_refund does.
        rootView2.findViewById(R.id.user_score_icon).setOnClickListener(
                clickListener);
    }

    /**
     * memberLevel is a string from "1" to "6"; empty, "1" or any unknown value falls back to the
     * green icon.
     */
    private void updateLevelIcon() {
        // For example, "3" gives the blue icon, while "7" or "abc" fall to the last branch and
        // give green.
        if (TextUtils.isEmpty(memberLevel) || "1".equals(memberLevel)) {
            levelIcon.setImageResource(R.drawable.member_green);
        } else if ("2".equals(memberLevel)) {
            levelIcon.setImageResource(R.drawable.member_cheetos);
        } else if ("3".equals(memberLevel)) {
            levelIcon.setImageResource(R.drawable.member_blue);
        } else if ("4".equals(memberLevel)) {
            levelIcon.setImageResource(R.drawable.member_red);
        } else if ("5".equals(memberLevel)) {
            levelIcon.setImageResource(R.drawable.member_gold);
        } else if ("6".equals(memberLevel)) {
            levelIcon.setImageResource(R.drawable.member_purple);
        } else {
            levelIcon.setImageResource(R.drawable.member_green);
        }

    }
    /**
     * A negative CMS user id means not logged in: login starts with request code 100, and
     * onActivityResult reopens this page on success.
     */
    public void openScore() {
        if (PreferenceStore.getCmsUserId() < 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            // Started from the fragment, so the login result comes back to this fragment's
            // onActivityResult with code 100.
            startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent(this.context, MyScoreActivity.class);
            // A plain start, since no result is needed once logged in.
            startActivity(intent);
        }
    }


        /**
         * The hint shows when the network type is null or empty and hides otherwise.
         */
        @Override
        public void onNetworkChanged(String networkType) {
            View v = rootView2.findViewById(R.id.network_error_hint);
            // A tap on the hint opens the system settings screen through
            // MyIf2cFragmentSettingsClickListener.
            v.setOnClickListener(new MyIf2cFragmentSettingsClickListener(this));
            if (v != null) {
                // For example, an empty type shows the hint and any non-empty type hides it.
                v.setVisibility(TextUtils.isEmpty(networkType) || networkType.equals(null) ? View.VISIBLE : View.GONE);
            }
        }

    /**
     * Same login gate as openScore, with request code 101.
     */
    public void openPersonalHome() {
        if (PreferenceStore.getCmsUserId() < 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            // Codes 100 to 107 must each stay unique and match their branch in onActivityResult,
            // or a successful login opens the wrong page.
            startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(this.context, PersonalHomePage.class);
            startActivity(intent);
        }
    }

    /**
     * Same login gate, with request code 103.
     */
    public void openMyOrders() {
        if (PreferenceStore.getCmsUserId() < 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, 103);
        } else {
            Intent intent = new Intent(this.context, MyOrderActivity1.class);
            startActivity(intent);
        }
    }
    /**
     * Same login gate, with request code 107.
     */
    public void openRefund() {
        if (PreferenceStore.getCmsUserId() < 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, 107);
        } else {
            Intent intent = new Intent(this.context, RefundActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same login gate, with request code 102.
     */
    public void openCoupons() {
        if (PreferenceStore.getCmsUserId() < 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, 102);
        } else {
            Intent intent = new Intent(this.context, MyCouponsAndGiftcardActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same login gate, with request code 104.
     */
    public void openUserInfo() {
        if (PreferenceStore.getCmsUserId() < 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, 104);
        } else {
            Intent intent = new Intent(this.context, UserInfoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same login gate, with request code 105.
     */
    public void openCollection() {
        if (PreferenceStore.getCmsUserId() < 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, 105);
        } else {
            Intent intent = new Intent(this.context, MyCollectionAcivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same login gate, with request code 106.
     */
    public void openContacts() {
        if (PreferenceStore.getCmsUserId() < 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, 106);
        } else {
            // The contacts intent is built by ContactsInfoActivity.createMenuIntent, with 1 passed
            // as it stands, rather than as a direct class intent.
            startActivity(ContactsInfoActivity.createMenuIntent(context, 1));
        }
    }


    @Override
    public void hideSearchHint() {

    }

    @Override
    public String getPageName() {
        // Returns a fixed page name string.
        return "我的";
    }
    /**
     * Each request code maps to the page whose open call asked for login; on RESULT_OK that page
     * opens again, and the login check now passes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an exact pairing of request code and RESULT_OK acts. A cancelled login, for example
        // code 103 with RESULT_CANCELED, opens nothing and leaves the user on this page.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100
                && resultCode == Activity.RESULT_OK) {
            // Marks that this resume follows a login for the score page; onResume reads it to skip
            // one user info refresh.
            pendingRequestCode = 100;
            openScore();
        }
        if (requestCode == 101
                && resultCode == Activity.RESULT_OK) {
            openPersonalHome();
        }

        if (requestCode == 102
                && resultCode == Activity.RESULT_OK) {
            openCoupons();
        }
        if (requestCode == 103
                && resultCode == Activity.RESULT_OK) {
            openMyOrders();
        }

        if (requestCode == 107
                && resultCode == Activity.RESULT_OK) {
            openRefund();
        }

        if (requestCode == 104
                && resultCode == Activity.RESULT_OK) {
            openUserInfo();
        }
        if (requestCode == 105
                && resultCode == Activity.RESULT_OK) {
            openCollection();
        }
        if (requestCode == 106
                && resultCode == Activity.RESULT_OK) {
            openContacts();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context, resources and memberLevel must be set before initViews and the later refreshes
        // use them; memberLevel is read only here and not re-read on resume.
        rootView2 = inflater.inflate(R.layout.user_centor,container,false);
        // Uses the host activity from creation time for all later Intents, requests and listener
        // clicks.
        this.context = this.getActivity();
        resources = this.getResources();
        // Read before initViews so later calls to updateLevelIcon have a value to map.
        memberLevel = PreferenceStore.getUserLevel();
        initViews();
        return rootView2;
    }

    @Override
    public void onPause() {
        // Frees cached images while the page is hidden.
        super.onPause();
        ImageLoaderHelper.clearMemoryCache();
    }

    /**
     * The login state is worked out again on every resume, so views switch as soon as the user
     * logs in or out.
     */
    @Override
    public void onResume(){
        // The branch below shows the avatar, name, signature and score line when logged in, and
        // only the login hint otherwise.
        isLoggedIn();
        if(isLoggedIn()){
            avatarView.setVisibility(View.VISIBLE);
           nameText.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.VISIBLE);
            loginHintText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        }else{
            avatarView.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
            loginHintText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        }
        // super.onResume runs after the view switch and before the refreshes.
        super.onResume();
        // The disk image cache is cleared on every resume.
        ImageLoaderHelper.clearDiskCache();
        // refreshOfflineCars and refreshUserInfo depend on loggedIn having been set at the top of
        // this method.
        refreshOfflineCars();
        // These requests run on every resume, logged in or not, with the stored user id.
        loadUserCounts();
        updateMessageBadge();
        loadMemberLevel();
        ((HomeActivity) getActivity()).updateUnreadCount();

        // right after a login for the score page the user info refresh is skipped once
        if (pendingRequestCode == 100) {
            pendingRequestCode = -1;
        } else {
            // On any other resume, including the one after coming back from the score page (when
            // the code has been reset to -1), the user info is refreshed.
            refreshUserInfo();
        }
    }


}
