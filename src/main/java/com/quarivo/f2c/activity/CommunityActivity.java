/*
 * Shows the community feed's focus, all-posts and replies fragments, one at a time, in
 * R.id.fragment_container. It reuses the layout of CircleDynamicsActivity and relabels its three
 * radio buttons at runtime. onCreate builds the fragments once and starts on index 0, which shows
 * CommunityFocus. Tab clicks go to CommunityTabListener and title-bar actions go to
 * CommunityTopBarListener, each given this activity.
 */
package com.quarivo.f2c.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.CommunityFocus;
import com.quarivo.f2c.fragment.CommunityPostFragment;
import com.quarivo.f2c.fragment.CommunityReply;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.TitleBar;

/**
 * 圈圈 关注,全部,回复
 */
public class CommunityActivity extends FragmentActivity {
    private final int tabPostIndex = 0;
    private final int tabPraiseIndex = 1;
    private final int tabReplyIndex = 2;
    private Resources resources;

    /**
     * 当前选择的选卡面
     */
    int currentTab = -1;

    RadioButton tabPost;
    RadioButton tabPraise;
    RadioButton tabReply;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private CommunityFocus focusFragment;
    private CommunityPostFragment postFragment;
    private CommunityReply replyFragment;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // When the screen is recreated from saved state, currentTab is read from "lastIndex".
        // showTab(0) and the assignment at the end of onCreate still select the first tab
        // afterwards.
        if (arg0 != null) {
            currentTab = arg0.getInt("lastIndex");
            ImageLoaderHelper.initialize(this.getApplicationContext()); // 如果从异常中恢复，还是要初始化ImageLoader
        }
        setContentView(R.layout.community_activity_layout);
        // Assigned before initTabs because initTabs reads the tab labels through it.
        resources = this.getResources();
        initTabs();

        focusFragment = new CommunityFocus();
        postFragment = new CommunityPostFragment();
        replyFragment = new CommunityReply();
        showTab(0);
        currentTab = tabPostIndex;
    }

    /**
     * Index 0 maps to focusFragment, 1 to postFragment and 2 to replyFragment; any other index
     * falls back to focusFragment. Each call commits a replace, so only one fragment sits in the
     * container. currentTab is left to the caller.
     */
    void showTab(int index) {
        Fragment f = focusFragment;
        switch (index) {
            case tabPostIndex:
                f = focusFragment;
                break;
            case tabPraiseIndex:
                f = postFragment;
                break;
            case tabReplyIndex:
                f = replyFragment;
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, f);
        fragmentTransaction.commit();
    }

    private void initTabs() {
        initTitleBar();

        tabPost = (RadioButton) findViewById(R.id.tab_post);
        tabPraise = (RadioButton) findViewById(R.id.tab_praise);
        tabReply = (RadioButton) findViewById(R.id.tab_reply);

        // Overwrites the labels that the shared layout gives the three buttons, so the same views
        // serve as focus, all posts and replied tabs.
        tabPraise.setText(resources.getString(R.string.focus));
        tabPost.setText(resources.getString(R.string.all_community));
        tabReply.setText(resources.getString(R.string.community_replied));

        tabPraise.setOnClickListener(tabClickListener);
        tabPost.setOnClickListener(tabClickListener);
        tabReply.setOnClickListener(tabClickListener);
    }

    private void initTitleBar() {
        TitleBar bar = (TitleBar) findViewById(R.id.my_community_title);
        bar.setTitleText(R.string.title_community).setRightVisible(false)
                .setOnActionListener(new CommunityTopBarListener(this));
    }

    /**
     * Created during construction, before onCreate, so initTabs can attach it to all three
     * buttons.
     */
    private View.OnClickListener tabClickListener = new CommunityTabListener(this);
}
