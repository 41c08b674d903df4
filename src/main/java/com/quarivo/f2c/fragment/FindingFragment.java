/*
 * Builds the discovery tab: it inflates a layout of entry rows, starts a banner/data request, and
 * sends every row's clicks to one shared FindingClickListener. onCreateView must run first,
 * because it stores the host activity and root view that initViews, loadBanner and onResume all
 * use. On each resume it refreshes the unread count on the host HomeActivity. It then shows the
 * community name if id, name and logo are all cached in Analytics, and otherwise requests the
 * user's community list.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.HomeActivity;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;

public class FindingFragment extends BaseFragment {

    private View rootView8;

    private LinearLayout nearbyLayout;

    private LinearLayout scanLayout ;
    private LinearLayout shopLayout ;
    private LinearLayout orderLayout ;
    private LinearLayout couponLayout ;
    private LinearLayout walletLayout ;

    private LinearLayout helpLayout;

    private ImageView titleIcon;
    /**
     * Final page name that getPageName returns.
     */
    private final String title = "发现";

    String messageText;
    String subtitleText;

    TextView nearbyText;

    LinearLayout communityLayout;
    TextView communityNameView;
    String communityId;
    String communityName;
    String communityLogo;

    private int pageIndex = 0;


    /**
     * Set in onCreateView; onResume casts it to HomeActivity, so hosting this fragment in any
     * other activity throws ClassCastException on resume.
     */
    Activity activity;

    @Override
    public String getPageName() {
        return title;
    }

    @Override
    public void hideSearchHint() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView8 = inflater.inflate(R.layout.fragment_finding, container, false);

        messageText = activity.getString(R.string.message);
        subtitleText = activity.getString(R.string.subtitle);


        // Must follow the inflate and the string lookups, because initViews reads rootView8 and
        // loadBanner passes activity to the request.
        initViews();


        return rootView8;
    }

    private void initViews() {

        initTitleBar();

        nearbyLayout = (LinearLayout) rootView8.findViewById(R.id.nearby_layout);
        communityLayout = (LinearLayout) rootView8.findViewById(R.id.community_layout);

        shopLayout = (LinearLayout) rootView8.findViewById(R.id.shop);
        orderLayout = (LinearLayout) rootView8.findViewById(R.id.order);
        couponLayout = (LinearLayout) rootView8.findViewById(R.id.coupon);
        walletLayout = (LinearLayout) rootView8.findViewById(R.id.wallet);

        scanLayout = (LinearLayout) rootView8.findViewById(R.id.scan);

        helpLayout = (LinearLayout) rootView8.findViewById(R.id.help_center);

        communityNameView = (TextView) rootView8.findViewById(R.id.tv_parking_name);
        titleIcon = (ImageView) rootView8.findViewById(R.id.iv_green_leaf);


        // The shop row appears only when AppConfig.shopEnabled is true; otherwise it is GONE, so
        // it takes no layout space, but it still gets the click listener below.
        shopLayout.setVisibility(AppConfig.shopEnabled ? View.VISIBLE : View.GONE);
        nearbyText = (TextView)nearbyLayout.findViewById(R.id.nearby_text);

        // The response is handled by FindingDataCallback, which holds a reference to this
        // fragment.
        loadBanner();

        // All rows share one listener, so each clickable view needs an id from this layout for
        // that listener to tell the rows apart.
        nearbyLayout.setOnClickListener(clickListener);
        communityLayout.setOnClickListener(clickListener);


        shopLayout.setOnClickListener(clickListener);
        orderLayout.setOnClickListener(clickListener);
        couponLayout.setOnClickListener(clickListener);
        walletLayout.setOnClickListener(clickListener);

        scanLayout.setOnClickListener(clickListener);
        helpLayout.setOnClickListener(clickListener);
        rootView8.findViewById(R.id.searchBar).setOnClickListener(clickListener);
        rootView8.findViewById(R.id.globalSpree).setOnClickListener(clickListener);
        rootView8.findViewById(R.id.category).setOnClickListener(clickListener);
        rootView8.findViewById(R.id.hotSellLabel).setOnClickListener(clickListener);
        rootView8.findViewById(R.id.activityLabel).setOnClickListener(clickListener);

        // The community row is visible from creation; onResume only fills in its name, or requests
        // the data when the cached values are incomplete.
        communityLayout.setVisibility(View.VISIBLE);



    }

    private void initTitleBar() {

        ((TitleBar)rootView8.findViewById(R.id.tb_view)).setTitle(R.string.title_finding).setLeftVisible(false).setRightVisible(false)
                .setOnActionListener(new FindingActionListener(this));

    }

    private void requestCommunity(){

        // Concatenating with an empty string turns the numeric CMS user id into the string the
        // request takes.
        String id = ""+ PreferenceStore.getCmsUserId();

        // Requests page pageIndex (0 unless changed) with a range size of 1000;
        // FindingCommunityCallback receives the result.
        MouldRequests.loadPageByRange(getActivity(), id, pageIndex, 1000, new FindingCommunityCallback(this));
    }


    /**
     * Field initializers run when the fragment is constructed, so this listener already exists
     * when initViews attaches it.
     */
    private View.OnClickListener clickListener = new FindingClickListener(this);


    public void loadBanner() {
        ApiRequests.requestFindingData(activity,new FindingDataCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity)activity).updateUnreadCount();

        // These values are read from the Analytics store, not from this fragment, so another
        // screen can set the community that is shown here.
        communityId = (String)Analytics.get("communityId");
        communityName = (String)Analytics.get("communityName");
        communityLogo = (String)Analytics.get("communityLogo");

        // All three values must be non-null and non-empty; for example, an id and a name with an
        // empty logo still falls through to a fresh request.
        if(communityId != null && !communityId.equals("")
                && communityName != null && !communityName.equals("")
                && communityLogo != null && !communityLogo.equals("")
                ){
            communityNameView.setText(communityName);
            communityLayout.setVisibility(View.VISIBLE);
        }else{
            requestCommunity();
        }

    }



}
