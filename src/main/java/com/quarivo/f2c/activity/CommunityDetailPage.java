/*
 * Shows one community's posts in a pull-to-refresh list and lets the user share, collect or open
 * them. onCreate restores any saved state, reads the community id and name from the intent, shows
 * a loading dialog, creates the handler, then calls loadCardList(0) and loadPage(0). loadPage asks
 * for pageSize posts relative to a reference post: 0 for a refresh, the last post's seq for
 * load-more. Its results go to CommunityDetailListCallback, and collect requests go to
 * CommunityFollowCallback. Share and collect both act on cardList at selectedIndex, and
 * onActivityResult re-runs them once a login screen returns OK. The activity registers with
 * ShareMessageManager in onCreate and removes itself in onDestroy, and it joins the application's
 * network listeners in onResume and leaves them in onPause.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.common.MessageListener;
import com.quarivo.f2c.common.ShareMessageManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.fragment.CommunityFragment;
import com.quarivo.f2c.fragment.RelationshipCommunityFragment;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.AudioButton;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ResourceAsColor")
public class CommunityDetailPage extends Activity implements MessageListener, NetworkListener, RefreshListener {
    /**
     * Static, so another screen can set it while this one is paused. onResume clears it and
     * refreshes, and it is saved and restored with the instance state.
     */
    public static boolean attentionChanged;
    Drawable arrowDrawable;
    private String communityId;
    private String communityName;
    private String communityDescription;
    private String communityImg;
    private int topicCount;
    private int usersCount;
    private boolean isConcerned;
    Handler handler;
    private Html.ImageGetter imageGetter;
    LayoutInflater inflater;
    TextView headerText;
    String currentUserId;
    RefreshListView listView;
    CommunityDetailAdapter adapter;
    ArrayList cardList;
    DetailViewHolder cardHolder;
    private TitleBar titleBar;
    private TitleBarAction titleAction;
    String yesText;
    String rmbText;
    LoadingDialog loadingDialog;
    boolean userInfoReturned;
    boolean banned = false;
    boolean refreshing = false;
    /**
     * Request code whose result always calls loadCardList(2), whatever the result code.
     */
    private final int requestRefresh = 102;
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_header)
            .showImageOnFail(R.drawable.default_header)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new SimpleBitmapDisplayer()).build();
    AudioButton audioButton;
    int clickedPosition;
    int selectedIndex = -1;
    DisplayImageOptions imageLoader;
    private final int requestCollect = 1001;
    private final int requestShare = 1002;
    private final int requestProfile = 1003;
    private boolean loggedIn;
    private boolean wasLoggedIn = false;
    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000), used by formatRefreshTime to decide
     * whether to show a timestamp.
     */
    private long cacheTimeout = 5 * 60 * 1000L;
    /**
     * Number of posts asked for by each loadPage call.
     */
    private final int pageSize = 10;
    Resources resources;
    private AdapterView.OnItemClickListener itemClickListener = new CommunityDetailItemClickListener(this);
    /**
     * Maps a post id string to its index in cardList. onActivityResult unboxes the looked-up value
     * to int, so any postId sent back by the detail screen must be a key here.
     */
    HashMap postIndexMap = new HashMap();
    Drawable collectedDrawable;
    Drawable uncollectedDrawable;
    View.OnClickListener clickListener = new CommunityDetailClickListener(this);

    /**
     * referencePostId 0 asks for the newest page, which onRefresh uses, while onLoadMore passes
     * the last post's seq. The same reference is handed to the callback together with this
     * activity.
     */
    private void loadPage(int referencePostId) {
        String uid = "" + PreferenceStore.getCmsUserId();
        MouldRequests.loadPageByKeywordRange(this, uid, communityId, referencePostId, pageSize, new CommunityDetailListCallback(this, referencePostId));
    }

    /**
     * Updates the collect icon only for a row that is on screen, and the toast is shown only then.
     * The +1 offset allows for the list's header row: with first visible = 3 and position = 5,
     * child 3 is updated. Rows outside first-1 up to last-1 are left alone.
     */
    void updateCollectIcon(int position, boolean collected) {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if (position >= first - 1 && position < last) {
            DetailViewHolder holder = (DetailViewHolder) listView.getChildAt(position - first + 1).getTag();
            if (collected) {
                ToastUtils.show(this, "收藏成功");
                holder.likeButton.setBackgroundResource(R.drawable.ic_collected);
            } else {
                ToastUtils.show(this, "取消收藏");
                holder.likeButton.setBackgroundResource(R.drawable.ic_collect);
            }
        }

    }

    /**
     * If the last refresh was more than cacheTimeout ago and not 0, it returns a "MM-dd HH:mm"
     * stamp of that time. A refresh two minutes ago, or none recorded (0), gives the fixed
     * resource string instead.
     */
    final String formatRefreshTime() {
        long lastTime = PreferenceStore.getCommunityRefreshTime();
        if (System.currentTimeMillis() - lastTime > cacheTimeout && lastTime != 0L) {
            String d = "MM-dd HH:mm";
            return StringUtils.formatDate(d, lastTime);
        } else {
            return resources.getString(R.string.momments_refresh_time);
        }
    }

    /**
     * The page argument is only handed to the callback: onCreate passes 0, request code 100 passes
     * 1 and requestRefresh passes 2.
     */
    private void loadCardList(int page) {
        String p = "" + PreferenceStore.getCmsUserId();
        // "-1" means no user is logged in
        if (p.equals("-1")) {
            this.banned = false;
            // With no logged-in user there is no request, so message 101 stands in as the result.
            // This only works if handler has already been created.
            Message msg = new Message();
            msg.what = 101;
            handler.sendMessage(msg);
        } else {
            MouldRequests.loadPageByTag(this, p, communityId, new CommunityDetailPunishCallback(this, page));
        }

    }

    private void initImageGetter() {
        imageGetter = new CommunityDetailImageGetter(this);
    }

    /**
     * The post comes from selectedIndex, not from index, so selectedIndex must already point into
     * cardList; its initial value of -1 does not. Index is only passed to the callback.
     */
    final void toggleCollection(int index) {
        Post post = (Post) cardList.get(selectedIndex);
        String requestString = "";
        // collectState 1 means already collected, so the request removes it; any other value adds
        // it.
        if (post.collectState == 1) {
            requestString = "'del':" + post.tid;
        } else {
            requestString = "'add':" + post.tid;
        }

        RequestLauncher.fetchSearch(this, String.valueOf(PreferenceStore.getCmsId()), requestString, 2, new CommunityFollowCallback(this, index, post));
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The title bar holds a single action with the edit icon. Its clicks go to
        // CommunityDetailTopBarListener.
        titleAction = new TitleBarAction(1, 0, R.drawable.edit_b);

        titleBar.setTitleText(communityName).setBackVisible(false)
                .addAction(titleAction)
                .setOnActionListener(new CommunityDetailTopBarListener(this));
    }

    final void openAddMoments() {
        // from_flag 1 and the community id tell AddMoments where the new post belongs.
        Intent intent = new Intent(this, AddMoments.class);
        intent.putExtra("from_flag", 1);
        intent.putExtra("communityId", communityId);
        startActivity(intent);
    }

    private void initViews() {
        initImageGetter();
        initTitleBar();
        headerText = (TextView) findViewById(R.id.id_community_page_header_text);
        listView = (RefreshListView) findViewById(R.id.obs_pulllist);
        // The divider height is set to 0 right after, so the gray drawable takes no space.
        listView.setDivider(resources.getDrawable(R.color.gray));
        listView.setDividerHeight(0);
        adapter = new CommunityDetailAdapter(this);
        // Load-more by pulling starts disabled.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // With Universal Image Loader's PauseOnScrollListener, images keep loading during a normal
        // scroll and pause only during a fling.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoaderHelper.getLoader(), false, true, null);
        listView.setOnScrollListener(listener);


        collectedDrawable = resources.getDrawable(R.drawable.search_more_big_down2);
        uncollectedDrawable = resources.getDrawable(R.drawable.search_more_big_up1);
    }

    final void stopAudio() {
        if (audioButton != null) {
            audioButton.stopAudio();
        }
    }

    final void shareCommunity() {
        // Like toggleCollection, this reads the post at selectedIndex, which must be valid.
        Post post = (Post) cardList.get(selectedIndex);
        Intent intent = new Intent(this, ShareActivityNew1.class);
        ShareInfo shareInfo;
        if (post != null) {
            // The share link is the web base URL plus a fixed path and the post's tid.
            String url = AppConfig.WEB_BASE_URL + "/#/activityGroup/app/" + post.tid;
            String imageUrl = "";
            // The image is the first entry of imgPathList, or an empty string when there is none.
            if (post.activity != null && post.activity.imgPathList != null && post.activity.imgPathList.length > 0) {
                imageUrl = post.activity.imgPathList[0];
            }
            boolean hasAudio = false;
            // Audio counts as present only when it has a positive length and a non-empty audio
            // string.
            if (post.activity.audioTimeLength > 0 && !TextUtils.isEmpty(post.activity.audio)) {
                hasAudio = true;
            }

            shareInfo = new ShareInfo(post.activity.title, post.activity.summary, url, imageUrl, hasAudio, 1);
            shareInfo.setDescription(post.tid);
        } else {
            // A null post still opens the share screen, with empty title, text, link and image.
            shareInfo = new ShareInfo(null, null, "", "", false, 1);
        }
        intent.putExtra("shareInfo", shareInfo);
        startActivity(intent);
    }

    public void initImageLoader() {
        // The options are built once and kept for later calls.
        if (imageLoader == null) {
            imageLoader = ImageLoaderHelper.createDefaultDisplayOptions();
        }
    }

    @Override
    public void onStarted(String requestType, int requestResult) {
        // Sets the refresh flags of both community fragments, posts message 5 to the handler, sets
        // the user score flag and reloads the first page.
        CommunityFragment.needsRefresh = true;
        RelationshipCommunityFragment.needRefresh = true;

        Message msg = new Message();
        msg.what = 5;
        handler.sendMessage(msg);

        PreferenceStore.setUserScoreFlag(true);

        onRefresh();
    }

    @Override
    public void onFinished(String requestType, int requestResult) {
    }

    @Override
    public void onNetworkChanged(String type) {
        View emptyView = findViewById(R.id.id_network_settings_panel);
        emptyView.setOnClickListener(new CommunityDetailSettingsListener(this));
        if (emptyView != null) {
            // An empty network type means there is no connection, and then the settings panel is
            // shown.
            boolean neterror = TextUtils.isEmpty(type);
            // The check runs before the visibility change below, so it sees the panel as it was. A
            // list that was empty while offline is reloaded once the network returns.
            if (!neterror && emptyView.getVisibility() == View.VISIBLE && adapter != null && adapter.getCount() <= 0) {
                onRefresh();
            }
            emptyView.setVisibility(neterror ? View.VISIBLE : View.GONE);
        }
    }

    protected void setRefreshTime(String refreshTime) {
        if (listView != null) {
            listView.setRefreshTime(refreshTime);
        }
    }

    @Override
    public void onRefresh() {
        // The flag is also saved in the instance state.
        refreshing = true;
        loadPage(0);
    }

    @Override
    public void finish() {
        // RESULT_OK is returned only when isConcerned is false.
        if (!isConcerned) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    /**
     * Uses the last loaded post's seq as the paging reference; an empty or null list throws,
     * and that exception is caught so nothing loads.
     */
    @Override
    public void onLoadMore() {
        try {
            loadPage(((Post) cardList.get(cardList.size() - 1)).seq);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login state and the current user id are read again first, because the screen that just
        // closed may have been the login screen.
        if (PreferenceStore.getUserId() <= 0) {
            loggedIn = false;
        } else {
            loggedIn = true;
        }

        currentUserId = String.valueOf(PreferenceStore.getCmsUserId());

        // The post detail screen sends back postId, replyCount and collection. The stored post
        // changes only when the index is inside cardList and replyCount is not the -1 default.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String postId = data.getStringExtra("postId");
                if (!TextUtils.isEmpty(postId)) {
                    int index = (Integer) postIndexMap.get(postId);
                    int replyCount = data.getIntExtra("replyCount", -1);
                    boolean collected = data.getBooleanExtra("collection", false);
                    if (index >= 0 && replyCount >= 0 && (cardList != null) && index < cardList.size()) {
                        ((Post) cardList.get(index)).replyCount = replyCount;
                        if (collected) {
                            ((Post) cardList.get(index)).collectState = 1;
                        } else {
                            ((Post) cardList.get(index)).collectState = 0;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadCardList(1);
        } else if (requestCode == requestRefresh) {
            loadCardList(2);
        } else if (requestCode == requestShare && resultCode == Activity.RESULT_OK) {
            shareCommunity();
        } else if (requestCode == requestCollect && resultCode == Activity.RESULT_OK) {
            toggleCollection(0);
        } else if (requestCode == requestProfile && resultCode == Activity.RESULT_OK) {
            // Setting this keeps onResume from starting a second refresh for the same login, since
            // onRefresh runs right here.
            userInfoReturned = true;
            onRefresh();
            // After login the clicked post's author is opened: another user's profile goes to
            // OtherInfopage, and the user's own goes to PersonalHomePage.
            Post post = (Post) cardList.get(clickedPosition);
            if (!currentUserId.equals(post.user.id)) {
                Intent intent = new Intent(this, OtherInfopage.class);
                intent.putExtra("cmsId", post.user.id);
                intent.putExtra("faceUrl", post.user.faceUrl);
                intent.putExtra("name", post.user.nickname);
                intent.putExtra("userId", post.user.id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PersonalHomePage.class);
                startActivity(intent);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener is registered before super.onCreate and removed in onDestroy.
        ShareMessageManager.getInstance().addListener(this);
        super.onCreate(savedInstanceState);
        initImageLoader();
        if (savedInstanceState != null) {
            cardList = (ArrayList) savedInstanceState.getSerializable("cardList");
            refreshing = savedInstanceState.getBoolean("isRefreshing");
            attentionChanged = savedInstanceState.getBoolean("isAttentionChanged");
            // The community id and name are read from the intent extras further down in any case,
            // so those extras override the restored values.
            communityId = savedInstanceState.getString("communityId");
            communityName = savedInstanceState.getString("communityName");
            communityDescription = savedInstanceState.getString("communityDescription");
            communityImg = savedInstanceState.getString("communityImg");
            topicCount = savedInstanceState.getInt("topicCount");
            usersCount = savedInstanceState.getInt("usersCount");
            isConcerned = savedInstanceState.getBoolean("isConcerned");
            banned = savedInstanceState.getBoolean("isBanned");
            yesText = savedInstanceState.getString("yesStr");
            rmbText = savedInstanceState.getString("rmb");
            postIndexMap = (HashMap) savedInstanceState.getSerializable("mPostMap");
            ImageLoaderHelper.initialize(getApplicationContext());
        }
        setContentView(R.layout.community_detail_page);
        inflater = LayoutInflater.from(this);
        resources = getResources();
        arrowDrawable = resources.getDrawable(R.drawable.icon_posttitle);
        // The arrow drawable needs explicit bounds, here 5 by 35 pixels, to be drawn inside text.
        arrowDrawable.setBounds(0, 0, 5, 35);
        rmbText = resources.getString(R.string.price_format_unit);
        yesText = resources.getString(R.string.msg_text_yestoday);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        communityId = extras.getString("communityId");
        communityName = extras.getString("communityName");
        currentUserId = String.valueOf(PreferenceStore.getCmsUserId());
        if (PreferenceStore.getUserId() <= 0) {
            wasLoggedIn = false;
        } else {
            wasLoggedIn = true;
        }
        initViews();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(resources.getString(R.string.order_load_toast));
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The handler must exist before loadCardList(0), whose no-user branch posts to it.
        handler = new CommunityDetailHandler(this);
        loadCardList(0);
        loadPage(0);
        setRefreshTime(formatRefreshTime());
    }

    @Override
    public void onDestroy() {
        Log.d("static", "onDestroy");
        ShareMessageManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the image memory cache, stops audio and leaves the network listeners. This pairs
        // with onResume.
        ImageLoaderHelper.clearMemoryCache();
        stopAudio();
        ((F2CApplication) getApplication()).removeListener(this);
        AnalyticsHelper.pageEnd(this, "群主页");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A user id of 0 or less counts as logged out.
        if (PreferenceStore.getUserId() <= 0) {
            loggedIn = false;
        } else {
            loggedIn = true;
        }

        // A change from logged out to logged in refreshes the list, unless the profile-request
        // path in onActivityResult has already refreshed it.
        if (!wasLoggedIn && loggedIn) {
            if (!userInfoReturned) {
                onRefresh();
            }
        }

        // Recorded after the check, so the next resume compares against the current state.
        wasLoggedIn = loggedIn;

        if (attentionChanged) {
            // Cleared before onRefresh, so a change is handled only once.
            attentionChanged = false;
            onRefresh();
        }

        ImageLoaderHelper.clearDiskCache();
        F2CApplication app = (F2CApplication) getApplication();
        app.addListener(this);
        // Calling this with the current type sets the panel at once, without waiting for a network
        // change.
        onNetworkChanged(app.networkType);
        AnalyticsHelper.pageStart(this, "群主页");
        AnalyticsHelper.initialize(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate. cardList and postIndexMap go in as
        // Serializable, so their contents must be serializable too.
        outState.putSerializable("cardList", cardList);
        outState.putBoolean("isRefreshing", refreshing);
        outState.putBoolean("isAttentionChanged", attentionChanged);
        outState.putString("communityId", communityId);
        outState.putString("communityName", communityName);
        outState.putString("communityDescription", communityDescription);
        outState.putString("communityImg", communityImg);
        outState.putInt("topicCount", topicCount);
        outState.putInt("usersCount", usersCount);
        outState.putBoolean("isConcerned", isConcerned);
        outState.putBoolean("isBanned", banned);
        outState.putString("yesStr", yesText);
        outState.putString("rmb", rmbText);
        outState.putSerializable("mPostMap", postIndexMap);
    }
}
