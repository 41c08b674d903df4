/*
 * Shows the home page post feed in a RefreshListView, wrapping HomePageAdapter in a
 * LoadMoreController that is set as the list adapter. onCreateView builds the views, the image
 * settings and the list, then fills the adapter with items from collectItems, each cast to a Post.
 * Pull-to-refresh goes to loadPage with offset 0, and load-more goes to loadPage with the last
 * page number. onDestroy detaches the adapters, cancels HOME requests and clears the cached pages
 * when the feed is empty or large.
 */
package com.quarivo.f2c.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.TitleHeardView;

import java.util.ArrayList;

public class HomePageFragment extends BaseFragment implements RefreshListener {

    private View rootView10;
    private TitleHeardView titleHeader;
    private TextView backButton;
    private TextView searchButton;
    com.quarivo.f2c.adapter.LoadMoreController loadMoreController;
    com.quarivo.f2c.adapter.HomePageAdapter wareAdapter;
    BaseActivity activity;
    /**
     * Set by onRefresh so that the load which follows can tell a full refresh from a load-more.
     */
    private boolean refreshRequested = false;


    private void initViews() {
        backButton = (TextView) rootView10.findViewById(R.id.ivBack);
        backButton.setBackgroundResource(R.drawable.btn_back);
        searchButton = (TextView) rootView10.findViewById(R.id.ll_search);
        searchButton.setBackgroundResource(R.drawable.btn_search);
        ((TextView) rootView10.findViewById(R.id.tvTitle)).setText(R.string.title_home);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onExtraInit() {
        if (-1 != PreferenceStore.getUserId()
                && !PreferenceStore.isLoggedOut()) {// logged in
        }
    }

    private AbsListView.OnScrollListener createScrollListener() {
        return new HomePageScrollListener(this);
    }

    private void populateList() {
        if (wareAdapter != null) {
            wareAdapter.setPagerEnabled(true);
            // Each collected item is cast to Post, so any item of another Placeholder type throws
            // ClassCastException here.
            ArrayList<com.quarivo.f2c.mould.types.Placeholder> cachedResults = (ArrayList<com.quarivo.f2c.mould.types.Placeholder>) collectItems();
            ArrayList<com.quarivo.f2c.mould.types.Post> data = new ArrayList<com.quarivo.f2c.mould.types.Post>();
            for (com.quarivo.f2c.mould.types.Placeholder item : cachedResults) {
                data.add((com.quarivo.f2c.mould.types.Post) item);
            }

            // With no items, the load-more footer is stopped, so the list does not keep waiting
            // for data.
            if (data.size() > 0) {

                wareAdapter.setItems(data);
                updateFooterVisibility(getItemsOrNull());

            }else{
                if(refreshListView!=null) {
                    refreshListView.stopLoadMore();
                }
            }
        }
    }

    private void bindClicks() {
        backButton.setOnClickListener(new HomePageClickListener(this));

        searchButton.setOnClickListener(new HomePageSearchClickListener(this));

    }

    private void initListView() {
        refreshListView = (RefreshListView) rootView10
                .findViewById(R.id.lv_posts);

        wareAdapter = new com.quarivo.f2c.adapter.HomePageAdapter(this);
        // The controller wraps wareAdapter and becomes the list's adapter, so rows reach the list
        // through the controller.
        loadMoreController = new com.quarivo.f2c.adapter.LoadMoreController(wareAdapter,100L,500L);
        // Preload count is 3 items.
        loadMoreController.setPreloadCount(3);
        loadMoreController.setListView(refreshListView);

        refreshListView.setAdapter(loadMoreController);
        refreshListView.setXListViewListener(this);


        refreshListView.setPullLoadEnable(true);


        refreshListView.setOnItemClickListener(new HomePostClickListener(this));
    }

    private void resetAdapter() {
        if (wareAdapter != null) {
            wareAdapter.resetCache();
        }
    }

    @Override
    public void onDestroy() {
        if (refreshListView != null) {
            refreshListView.setAdapter(null);
        }
        if (wareAdapter != null) {
            wareAdapter.onDestroy();
        }

        ApiRequests.cancel(com.quarivo.f2c.mould.RequestType.HOME);

        // The cache is cleared when the adapter is missing or its count is 0 or above 20; for
        // example, 15 items are kept for the next creation, while 25 or 0 are cleared and the
        // pages trimmed.
        if (wareAdapter == null || wareAdapter.getCount() > 20|| wareAdapter.getCount() == 0) {
            resetAdapter();
            trimPages();
        }

        // References are dropped after the cache decision, because that decision reads
        // wareAdapter.getCount().
        wareAdapter = null;
        loadMoreController = null;
        refreshListView = null;
        rootView10 = null;

        super.onDestroy();
    }

    @Override
    public  String getPageName() {
        return "8";
    }

    @Override
    public void hideSearchHint() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super.refresh runs before the views exist, so it cannot depend on this fragment's views.
        super.refresh();
        activity = (BaseActivity) getActivity();
        rootView10 = inflater.inflate(R.layout.fragment_home_page, container,
                false);
        initViews();
        bindClicks();
        initImageLoaders();
        initListView();

        titleHeader = (TitleHeardView) rootView10
                .findViewById(R.id.profile_title_container);

        setTitleHeaderView(titleHeader);

        // Must follow initListView, because refreshListView is assigned there.
        setImageScrollListener(refreshListView, true, true, createScrollListener());
        setImageCache(ImageLoaderHelper.createProcessedOptions(true, new FadeInBitmapDisplayer(500)));

        populateList();

        return rootView10;
    }

    public void loadPage(int offset) {

    }

    @Override
    public void onRefresh() {
        // The flag is set before loadPage(0) so that the load can see it is a refresh.
        refreshRequested = true;
        loadPage(0);
    }

    @Override
    public void onLoadMore() {
        // Continues from the last page number reported by getLastPageNumber.
        int pgNumber = getLastPageNumber();
        loadPage(pgNumber);
    }

}
