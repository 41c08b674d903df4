/*
 * Lists the current user's new replies and opens the related post or user profile. onCreate reads
 * the user id and asks for the first page of pageSize replies by offset, and ReplyListCallback
 * handles the result. Pull-to-refresh and load-more are turned off, and their listener methods do
 * nothing. The application's network type is kept in sessionToken, where an empty value means
 * offline. While offline, clicks show a connection toast, and a panel stays visible until the
 * network returns; then an empty list is loaded again. onResume joins the application's network
 * listeners and onPause leaves them.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

public class CommunityNewReplyPage extends Activity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        NetworkListener,
        RefreshListener {

    /**
     * Twenty replies per request.
     */
    private final int pageSize = 20;
    LayoutInflater inflater;
    public String userId;
    ArrayList replyList;
    ReplyViewHolder adapterHolder;
    private RefreshListView listView;
    ReplyListAdapter replyAdapter;
    /**
     * Holds the application's network type string, not a login token. It starts empty, so clicks
     * before onResume count as offline.
     */
    private String sessionToken = "";

    private void initViews() {
        initTitleBar();
        listView = (RefreshListView) findViewById(R.id.id_reply_list);
        replyAdapter = new ReplyListAdapter(this);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setFooterViewVisible(View.GONE);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(replyAdapter);
    }

    private void loadReplies(int page) {
        // userId is the CMS user id as a string, and page is the starting offset, with 0 for the
        // first page.
        MouldRequests.loadPageByOffset(this, userId, page, pageSize, new ReplyListCallback(this));
    }

    private void initTitleBar() {
        ((TitleBar) findViewById(R.id.titlebar))
                .setTitleTextRes(R.string.community_newreplylist)
                .setBackVisible(false)
                .setOnActionListener(new ReplyPageCallback(this));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {

        // While offline, every click except the title bar's right text only shows a toast.
        if (TextUtils.isEmpty(sessionToken) && v.getId() != R.id.id_title_bar_right_text) {
            ToastUtils.showResource(this, R.string.conect_fail_hint);
        } else {
            switch (v.getId()) {
                case R.id.icon_reply:
                    // The avatar's tag is the Post of its row. Comparing its user id with the
                    // current user picks the own home page or another user's profile.
                    if (v.getTag() != null) {
                        Post post = (Post) v.getTag();
                        String uid = post.user.id;
                        if (!userId.equals(uid)) {
                            Intent intent = new Intent(this, OtherInfopage.class);
                            intent.putExtra("cmsId", uid);
                            intent.putExtra("faceUrl", post.user.faceUrl);
                            intent.putExtra("name", post.user.nickname);
                            intent.putExtra("userId", post.user.id);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, PersonalHomePage.class);
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_newreply_page);
        inflater = LayoutInflater.from(this);
        // The CMS user id is compared with post authors in onClick.
        userId = String.valueOf(PreferenceStore.getCmsUserId());
        initViews();
        loadReplies(0);
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        // Header rows shift positions, so with one header, position 1 maps to reply 0. Any index
        // outside replyList, or an empty or null list, is ignored.
        int index = position - listView.getHeaderViewsCount();
        if (replyList == null || replyList.size() <= 0 || index < 0 || index > replyList.size() - 1) {
            return;
        }
        Post post = (Post) replyList.get(index);
        if (post != null) {
            Intent intent = new Intent(this, CommunityPostDetail.class);
            intent.putExtra("postId", post.tid);
            // The detail screen is always told the post is followed, and is given the author's id.
            intent.putExtra("isConcerned", true);
            intent.putExtra("postUid", post.author.id);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImageLoaderHelper.clearMemoryCache();
        ((F2CApplication) getApplication()).removeListener(this);
        AnalyticsHelper.pageEnd(this, "群落消息");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageLoaderHelper.clearDiskCache();
        F2CApplication app = (F2CApplication) getApplication();
        // Stored here and stored again inside onNetworkChanged.
        sessionToken = app.networkType;
        app.addListener(this);
        onNetworkChanged(sessionToken);
        AnalyticsHelper.pageStart(this, "群落消息");
        AnalyticsHelper.initialize(this);
    }

    @Override
    public void onNetworkChanged(String sessionToken) {
        this.sessionToken = sessionToken;
        View emptyView = findViewById(R.id.id_network_settings_panel);
        emptyView.setOnClickListener(new OpenSettingsListener(this));
        if (emptyView == null) {
            return;
        }
        boolean neterror = TextUtils.isEmpty(sessionToken);
        // Checked before the panel's visibility changes. If the panel was showing and the adapter
        // is empty, the list is cleared and offset 0 is loaded again.
        if (!neterror && emptyView.getVisibility() == View.VISIBLE && replyAdapter != null && replyAdapter.getCount() <= 0) {
            if (replyList != null) {
                replyList.clear();
            }
            loadReplies(0);
        }
        emptyView.setVisibility(neterror ? View.VISIBLE : View.GONE);
    }
}
