/*
 * Shows a brand's dynamic posts in a pull-to-load list, fetched ten at a time through
 * ApiRequests.getBrandDynamics with a BrandDynamicResultListener callback. onCreateView captures
 * the activity and wires the list. It requests page 0 only when the adapter holds nothing, so a
 * recreated view keeps the rows already loaded. Later pages come from onLoadMore, which passes the
 * last post's id as the page number. Pull-to-refresh is disabled and onRefresh does nothing.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ShopHomeActivity;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

public class BrandDynamicFragment extends BaseFragment implements RefreshListener {

    @SuppressWarnings("rawtypes")
    ArrayList dynamicList;

    BrandDynamicAdapter adapter;

    @SuppressWarnings("unused")
    BrandDynamicViewHolder dynamicHolder;

    private int pageSize = 10;

    boolean loading;

    boolean hasMore = true;

    private Activity activity;

    @SuppressWarnings("unused")
    TextView emptyView;

    private String brandId;

    Resources resources;

    /**
     * Hides the shop home activity's shared static title view. The adapter is created once and
     * kept across view recreations; when it already exists, the list's adapter is cleared before
     * being set again.
     */
    private void initViews(View v) {

        ShopHomeActivity.titleView.setVisibility(View.GONE);
        emptyView = (TextView) v.findViewById(R.id.ring_load_empty_view);
        refreshListView = (RefreshListView) v.findViewById(R.id.listView1);
        if (adapter == null) {
            adapter = new BrandDynamicAdapter(this, getActivity());
        } else {
            refreshListView.setAdapter(null);
        }
        if (dynamicList != null && dynamicList.size() > 0) {
        }
        refreshListView.setAdapter(adapter);
        refreshListView.setXListViewListener(this);
        refreshListView.setPullRefreshEnable(false);
        refreshListView.setPullLoadEnable(true);
        refreshListView.setFooterViewVisible(RefreshListView.VISIBLE);
        refreshListView.setOnItemClickListener(new BrandDynamicItemClickListener(this));
    }

    /**
     * The element at the given position must be a Post, or the cast throws ClassCastException.
     */
    final void bindItem(BrandDynamicViewHolder holder, int position) {
        Post post = (Post) dynamicList.get(position);
        holder.titleView.setText(post.activity.text);
    }

    /**
     * Uses the activity captured in onCreateView and the brandId from setBrandId; before
     * setBrandId is called the request carries a null id.
     */
    public void loadPage(int pagenumber) {
        ApiRequests.getBrandDynamics(activity, brandId, pagenumber, pageSize, new BrandDynamicResultListener(this));
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Nothing is requested while the list is empty. Otherwise the last post's id acts as a
        // cursor: a last post with id "57" leads to loadPage(57), and a non-numeric id throws
        // NumberFormatException.
        if (dynamicList != null && dynamicList.size() > 0) {
            int size = dynamicList.size();
            loadPage(Integer.parseInt(((Post) dynamicList.get(size - 1)).id));
        }
    }

    @Override
    public void hideSearchHint() {
    }

    @Override
    public String getPageName() {
        return "BrandDynamicFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        super.refresh();
        // Stored before initViews and loadPage(0) so the first request has an activity to use.
        activity = getActivity();
        View v = inflater.inflate(R.layout.dynamic_list, group, false);

        resources = getResources();

        initViews(v);

        if (adapter == null || adapter.getCount() <= 0) {
            loadPage(0);
        }

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Memory-cached images are dropped when the page pauses, and the disk cache is cleared in
        // onResume.
        ImageLoaderHelper.clearMemoryCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoaderHelper.clearDiskCache();
    }
}
