/*
 * Lists posts the current user has published, ten per request, in a RefreshListView with load-more
 * on and pull-refresh off. The root view is cached on the first onCreateView and returned on later
 * calls, so loaded rows and the paging cursor survive view recreation. onLoadMore moves the cursor
 * to the last loaded post's tid and requests the next page, and MyPostListCallback receives the
 * fragment. onResume drops the row at removePosition when a detail screen reports a result.
 */
package com.quarivo.f2c.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.GraphicStateRecover;
import com.quarivo.f2c.activity.TransferStateRecover;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

public class MyPostFragment extends Fragment implements RefreshListener {

  TextView titleView;
  ImageView headerIcon;
  private View rootView;
  RefreshListView postList;
  ArrayList posts;
  /**
   * "0" asks for the first page; otherwise it holds the tid of the last post already loaded.
   */
  private String lastPostId = "0";// 最近一条帖子的ID
  private String userId;
  Post currentPost;
  MyPostListAdapter postAdapter;
  PostViewHolder footerHelper;
  boolean hasMore;
  private Resources resources;
  String emptyText;
  /**
   * -1 means no row is waiting to be removed.
   */
  int removePosition = -1;
  LayoutInflater inflater;

  // item点击监听
  private AdapterView.OnItemClickListener itemClickListener = new MyPostItemClickListener(this);

  private void loadPosts() {
    int cmsUserId = PreferenceStore.getCmsUserId();
    // Requests ten posts after lastPostId for this user and the stored CMS user id.
    MouldRequests.requestTypedValue(getActivity(), this.userId, cmsUserId, this.lastPostId, 10, new MyPostListCallback(this));
  }

  @Override
  public void onRefresh() {

  }

  @Override
  public void onLoadMore() {

    // With loaded tids ending in 81, the cursor becomes "81"; an empty or null list resets it to
    // "0".
    if (this.posts != null && this.posts.size() > 0) {
      int index = this.posts.size() - 1;
      Post post = (Post) this.posts.get(index);
      this.lastPostId = "" + post.tid;
    } else {
      this.lastPostId = "0";
    }
    this.loadPosts();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A cached view is detached from its old parent first, because a View can have only one parent
    // and re-adding it would throw IllegalStateException.
    if (rootView != null) {
      if (rootView.getParent() != null) {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
      }
      return rootView;
    } else {
      this.rootView = inflater.inflate(R.layout.my_post_fragment, container, false);
      this.userId = "" + PreferenceStore.getCmsUserId();
      resources = getResources();
      emptyText = resources.getString(R.string.activity_page_empty);
      titleView = (TextView) this.rootView.findViewById(R.id.title_name);
      headerIcon = (ImageView) this.rootView.findViewById(R.id.activity_header_icon);
      headerIcon.setBackgroundResource(R.drawable.icon_me_analytics);
      titleView.setText(resources.getString(R.string.left_item_3));
      postList = (RefreshListView) rootView.findViewById(R.id.myFavoriteList);

      this.inflater = LayoutInflater.from(getActivity());
      postAdapter = new MyPostListAdapter(this, getActivity());
      postList.setLoadMoreEnable(true);
      postList.setPullRefreshEnable(false);// 设置刷新按钮
      postList.setFooterViewVisible(0);
      postList.setXListViewListener(this);
      postList.setAdapter(postAdapter);
      postList.setOnItemClickListener(itemClickListener);
      this.loadPosts();
    }
    return rootView;
  }

  @Override
  public void onPause() {
    super.onPause();
    ImageLoaderHelper.clearMemoryCache();
    AnalyticsHelper.fragmentPageEnd(this, "我发布的圈儿帖子");
  }

  @Override
  public void onResume() {
    super.onResume();
    ImageLoaderHelper.clearDiskCache();
    // Removal needs one of the four static flags to be 1 or 2 and a pending removePosition. Only
    // actionResult is reset, so lastPendingIndex stays set, but with removePosition back at -1 no
    // further row is removed.
    if (GraphicStateRecover.actionResult == 1
        || GraphicStateRecover.actionResult == 2
        || TransferStateRecover.lastPendingIndex == 1
        || TransferStateRecover.lastPendingIndex == 2) {
      if (this.removePosition != -1) {
        posts.remove(removePosition);
        postAdapter.notifyDataSetChanged();
        removePosition = -1;
        GraphicStateRecover.actionResult = 0;
      }
    }
    AnalyticsHelper.fragmentPageStart(this, "我发布的圈儿帖子");
  }

}
