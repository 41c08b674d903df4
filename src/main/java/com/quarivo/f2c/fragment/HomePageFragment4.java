/*
 * Runs a home feed screen. It builds a pull-to-refresh list whose adapter comes from
 * PreloadListAdapter.getInstance, and fills it from pages already held in memory, from a per-user
 * cache file on external storage, or from network requests. Taps on feed items open detail, list,
 * web and community screens. The static category (1 to 4) picks the tab and the column count sent
 * with each request. onRefresh and onLoadMore both go through loadBoardPage, and results come back
 * through dataCallback. onCreateView must run before onResume, which uses the views it binds;
 * onResume also spots a change of user, binds the message service and clears one-shot flags. Login
 * changes reach update, which starts several list requests whose callbacks receive a RedCacheDao.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.Action;
import com.quarivo.f2c.ActionRegistry;
import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ActivityTemple;
import com.quarivo.f2c.activity.ActivityTemplePoll;
import com.quarivo.f2c.activity.AddressBookActivity;
import com.quarivo.f2c.activity.CommunityDetailPage;
import com.quarivo.f2c.activity.CommunityPostDetail;
import com.quarivo.f2c.activity.HomeActivity;
import com.quarivo.f2c.activity.HomeSendChoiceActivity;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.activity.ProductListActivity;
import com.quarivo.f2c.activity.RegisterActivityShort;
import com.quarivo.f2c.activity.SearchActivity;
import com.quarivo.f2c.activity.ShopHomeRefreshActivity;
import com.quarivo.f2c.activity.SubCommunityActivity;
import com.quarivo.f2c.activity.SubHomeActivity;
import com.quarivo.f2c.activity.SubSPActivity;
import com.quarivo.f2c.activity.WebViewActivity;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.adapter.PreloadListAdapter;
import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.callback.ItemActionCallback;
import com.quarivo.f2c.chat.RemoteApi;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.login.RegisterApi;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.mould.types.advert.BaseItem;
import com.quarivo.f2c.mould.types.advert.DetailedItem;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.mould.types.advert.SearchQuery;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.zenvino.activity.ActivitiyDetails;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.ImageLoader;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

public class HomePageFragment4 extends BaseFragment implements View.OnClickListener, Action, ItemActionCallback, MessageCallback, ImageLoader, RefreshListener, Observer
{
    /**
     * Static and public, so other code can set it. refreshHome clears it after skipping one
     * timestamp request, but onResume's reloadHome branch leaves it set.
     */
    public static boolean skipRefresh = false;
    /**
     * Current tab, from 1 to 4. It is static, so its value outlives this fragment instance;
     * onResume and reloadHome put it back to 1.
     */
    static int category = 1;
    private static final int[] tabResIds = new int[] {
            R.string.h_special_shopping,
            R.string.sales_promotion,
            R.string.hot_sale,
            R.string.brand_home_tv_concern
    };

    /**
     * Set to 2 in onPause and to 1 in onResume.
     */
    int lifecycleState;
    private ViewGroup rootView13;
    private TitleBar titleBar;
    private String title = "\u9996\u9875";
    public PreloadListAdapter adapter;
    public String refreshTime = "";
    private boolean isSubPage = false;
    private boolean loggedIn;

    boolean loadingMore = false;
    /**
     * Five minutes. getRefreshTimeText shows a formatted date only once the last refresh is older
     * than this.
     */
    private long refreshIntervalMs = 300000L;

    /**
     * Starts at -1, the same value PreferenceStore uses for a logged-out user. A fragment first
     * resumed while logged out therefore sees no change of user.
     */
    private int lastUserId = -1;
    /**
     * A one-shot code read and reset to 0 by onResume. Codes 102 to 105 trigger refreshHome, but
     * only while logged in.
     */
    public int pendingAction = 0;
    public View emptyView = null;
    /**
     * When true, the next load skips the cached file. loadHomeData skips it only if the network is
     * also up; both loadHomeData and reloadHome reset the flag.
     */
    private boolean skipCache = false;
    public boolean needsRefresh = false;
    private SelectionState cachedHome = null;
    private RequestListener requestCallback = new HomeMarkItemsCallback(this);

    public Handler handler = new HomeMessageHandler(this);

    ServiceConnection serviceConnection = new HomeServiceConnection2(this);

    boolean pendingSendChoice = false;
    boolean pendingAddressBook = false;
    TextView redDot = null;

    RequestListener dataCallback = new HomeDataLoadCallback(this);

    private int pageOffset = 0;
    long lastLoadTime;

    ArrayList pendingItems2;
    boolean hasMore;

    AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    Activity activity;
    private BroadcastReceiver shareReceiver = new ShareBroadcastReceiver(this);

    /**
     * Maps category to the column count sent with home requests. For example, category 3 returns 2
     * and category 4 returns 3; 1 and any other value return 1.
     */
    private int getColumnCount()
    {
        switch (category)
        {
        default:
            return 1;

        case 2:
            return 4;

        case 3:
            return 2;

        case 4:
            return 3;
        }
    }

    /**
     * Does nothing until initListView has created the adapter.
     */
    private void refreshHome()
    {
        if (adapter == null)
        {
            return;
        }
        // A pending skip is used up here, so only this one call skips the timestamp-based request.
        if (skipRefresh)
        {
            skipRefresh = false;
        } else
        {
            // Asks for updates newer than the first page, but only when a timestamp is known
            // (above 0) and a user is logged in; the list is filled by loadHomeData either way.
            long lastUpdate = getFirstPageTimestamp();
            if (lastUpdate > 0L && PreferenceStore.getUserId() > 0)
            {
                HomeRequester.getHomeV1(activity, lastUpdate, getColumnCount(), dataCallback);
            }
        }
        loadHomeData();
    }

    /**
     * Chooses where items come from. Items already in memory go first; for category 1 the cache
     * file comes next; otherwise a pull refresh starts if the network is up. An empty list that
     * cannot refresh stays empty.
     */
    private void loadHomeData()
    {
        if (adapter == null)
        {
            return;
        }
        ItemList pageList1 = new ItemList();
        // Each entry is cast to ListingItem, so pages must hold only that type or a
        // ClassCastException follows.
        ArrayList list = getItemsOrNull();
        if (list != null)
        {
            for (Placeholder item1 : (ArrayList<Placeholder>) list)
            {
                pageList1.add((ListingItem) item1);
            }
        }
        if (pageList1.size() > 0)
        {
            adapter.setItems(pageList1);
            updateFooterVisibility(getItemsOrNull());
            // Restores the has-more flag that onDestroy stored, so load-more works again on a
            // recreated fragment without a fresh request.
            Object obj = Analytics.getValue("home_has_more");
            if (obj != null && !"".equals(obj.toString()) && !obj.toString().equals(null))
            {
                hasMore = Boolean.valueOf(obj.toString()).booleanValue();
                refreshListView.setPullLoadEnable(hasMore);
            }
        } else
        if (category == 1)
        {
            SelectionState state;
            // Skipping the cache is honoured only while the network is up. Offline, the cached
            // file is still read so the screen is not left blank.
            if (skipCache && networkHelper.isNetworkAvailable(activity.getApplicationContext()))
            {
                skipCache = false;
                state = null;
            } else
            {
                // Cache path is the external storage root plus rootDir plus "homeCarData/", and
                // the file is "home" followed by the user id and ".txt". For user 42 that gives
                // home42.txt, so each user has a separate cache.
                cachedHome = FileUtils2.readChatInfo((new StringBuffer(FileUtils2.getExternalStoragePath())).append(FileUtils2.rootDir).append("homeCarData/").toString(), (new StringBuilder("home")).append(PreferenceStore.getUserId()).append(".txt").toString());
                if (cachedHome != null)
                {
                    state = cachedHome;
                } else
                {
                    state = null;
                }
            }
            // Reset on both branches so the skip applies to a single load only.
            skipCache = false;
            if (state != null)
            {
                showHomeData(state);
            } else
            if (refreshListView != null && networkHelper.isNetworkAvailable(activity.getApplicationContext()))
            {
                refreshListView.startRefresh();
            }
        } else
        if (refreshListView != null && networkHelper.isNetworkAvailable(activity.getApplicationContext()))
        {
            refreshListView.startRefresh();
        }
    }

    /**
     * Treats user id -1 as logged out. The result is also cached in loggedIn, which other methods
     * read without calling this again.
     */
    private boolean isLoggedIn()
    {
        boolean flag;
        if (PreferenceStore.getUserId() == -1)
        {
            flag = false;
        } else
        {
            flag = true;
        }
        loggedIn = flag;
        return flag;
    }

    /**
     * Uses redDot and titleBar, so it must run after onCreateView has bound them.
     */
    private void updateTitleBar()
    {
        if (isSubPage)
        {
            redDot.setVisibility(View.GONE);
            // On a sub page the title-bar actions and the view bound in initEmptyView are turned
            // off, and no red-point request is made.
            titleBar.setTitleRes(R.string.myavtivity_title_temple).setActionsEnabled(false).setMenuRedPoint(false);
        } else
        {
            redDot.setVisibility(View.VISIBLE);
            loadRedPoint();
            titleBar.setLogoText(R.string.category);
            // Popup items 1, 2 and 3 are passed to HomePageMenuListener, which handles taps by
            // those ids.
            titleBar.setTitle("").showBackButton(false).showMenuButton(true).setActionsEnabled(true).setMenuIcon(R.drawable.title_add).addPopupItem(new TitleBarAction(1, R.string.barcode, 0, R.drawable.ic_home_scan, false)).addPopupItem(new TitleBarAction(2, R.string.homesend_title, 0, R.drawable.ic_home_send, false)).addPopupItem(new TitleBarAction(3, R.string.inv_friends, 0, R.drawable.ic_home_inv_friends, false)).setOnActionListener(new HomePageMenuListener(this));
        }
    }

    private void resetLayout()
    {
    }

    private void initListView()
    {
        // Clears the adapter cache before attaching it, so no stale rows are shown on a new view.
        // Load-more stays off until loadHomeData learns that more pages exist.
        refreshListView = (RefreshListView)rootView13.findViewById(R.id.card_list);
        adapter = PreloadListAdapter.getInstance(activity);
        adapter.clearCache();
        adapter.setListeners(rootView13, this, this, this);
        adapter.setPreloadEnabled(true);
        adapter.onVisibilityChanged(isSubPage);
        adapter.setListView(refreshListView);
        refreshListView.setPullLoadEnable(false);
        refreshListView.setPullRefreshEnable(true);
        refreshListView.setXListViewListener(this);
        refreshListView.setAdapter(adapter);
        setImageScrollListener(refreshListView, true, true, scrollListener);
    }

    /**
     * Returns to the first tab and cancels home requests before loading, so a late response for
     * the old tab is not applied.
     */
    private void reloadHome()
    {
        pageOffset = 0;
        ApiRequests.cancelRequests(RequestType.HOME);
        if (refreshListView != null)
        {
            refreshListView.stopRefresh();
        }
        category = 1;
        pageOffset = 0;
        if (loggedIn)
        {
            resetLayout();
        }
        SelectionState state = null;
        // Unlike loadHomeData, the skip here is honoured without a network check, and the refresh
        // below is started without one.
        if (skipCache)
        {
            skipCache = false;
        } else
        {
            cachedHome = FileUtils2.readChatInfo((new StringBuffer(FileUtils2.getExternalStoragePath())).append(FileUtils2.rootDir).append("homeCarData/").toString(), (new StringBuilder("home")).append(PreferenceStore.getUserId()).append(".txt").toString());
            if (cachedHome != null)
            {
                state = cachedHome;
            }
        }
        if (state != null)
        {
            showHomeData(state);
        } else
        if (refreshListView != null)
        {
            refreshListView.startRefresh();
        }
    }

    final void clearAdapter()
    {
        if (adapter != null)
        {
            adapter.clearCache();
        }
    }

    private void resetState()
    {
    }

    /**
     * Example: a last refresh 10 minutes ago gives a "MM-dd HH:mm" date; 2 minutes ago, or 0 for
     * never, gives the resource string instead. It returns "" only when activity or its resources
     * are null.
     */
    final String getRefreshTimeText()
    {
        String text = "";
        long lastRefresh = PreferenceStore.getRingRefreshTime();
        if (System.currentTimeMillis() - lastRefresh > refreshIntervalMs && lastRefresh != 0L)
        {
            text = StringUtils.formatDate("MM-dd HH:mm", lastRefresh);
        } else
        if (activity != null)
        {
            Resources resources = activity.getResources();
            if (resources != null)
            {
                return resources.getString(R.string.momments_refresh_time);
            }
        }
        return text;
    }

    // Shows the red point as soon as one stored read state equals 1.
    void checkRedPoint(RedCacheDao dao)
    {
        // Uses the userId field, which update sets, so results depend on the most recent login
        // event.
        ArrayList list = dao.queryReadStates(userId, 1);
        if (list.size() > 0)
        {
            // The do-while returns once the iterator runs out. It falls through to set the static
            // flag only when an element equal to 1 is found; an empty list skips the loop
            // entirely.
            Iterator iterator = list.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    return;
                }
            } while (((Integer)iterator.next()).intValue() != 1);
            RedCacheDao.hasType1Red = true;
            refreshRedPoint();
        }
    }

    /**
     * Fetches page 1 of one board type. HomeArrayLoadCallback gets the dao, the id string and the
     * type so it can handle that board's result.
     */
    private void requestBoardData(RedCacheDao redcachedao, String userId, int type, String communityId)
    {
        com.quarivo.f2c.zenvino.api.ApiRequests.fetchItemList(activity, userId, type, communityId, 1, new HomeArrayLoadCallback(this, redcachedao, userId, type));
    }

    /**
     * Ignores indexes outside 1 to 4. A valid index sets both the category and a zero-based
     * pageOffset, so tab 3 gives offset 2.
     */
    void switchCategory(int tabIndex)
    {
        if (tabIndex < 1 || tabIndex > 4)
        {
            return;
        }
        // Pending home requests are cancelled and the current refresh is stopped before the new
        // tab refreshes, so old results do not mix with the new tab.
        ApiRequests.cancelRequests(RequestType.HOME);
        if (refreshListView != null)
        {
            refreshListView.stopRefresh();
        }
        category = tabIndex;
        pageOffset = tabIndex - 1;
        if (loggedIn)
        {
            resetLayout();
        }
        if (refreshListView != null)
        {
            refreshListView.startRefresh();
        }
    }

    /**
     * appendPage reports whether the stored pages changed. If the selection has no items, the
     * adapter cache is cleared; if nothing was appended, the pages are cleared too and the flag is
     * forced true so the list is redrawn.
     */
    private void showHomeData(SelectionState selection)
    {
        boolean flag = appendPage(selection);
        if (selection.items == null || selection.items.size() <= 0)
        {
            clearAdapter();
            if (!flag)
            {
                flag = true;
                clearPages();
            }
        }
        if (flag && adapter != null)
        {
            ItemList pageList1 = new ItemList();
            for (Placeholder item1 : (ArrayList<Placeholder>) collectItems())
            {
                pageList1.add((ListingItem) item1);
            }
            // An empty collection leaves the adapter's current rows in place.
            if (pageList1.size() > 0)
            {
                adapter.setItems(pageList1);
                adapter.notifyDataSetChanged();
                updateFooterVisibility(getItemsOrNull());
            }
        }
        // After showing cached data it still starts a network refresh, so the cache only fills the
        // screen until fresh data arrives.
        if (refreshListView != null && networkHelper.isNetworkAvailable(activity.getApplicationContext()))
        {
            refreshListView.startRefresh();
        }
    }

    private void initEmptyView()
    {
        // This view is what updateTitleBar shows or hides as redDot; clicks on it go to
        // SearchClickListener.
        redDot = (TextView)rootView13.findViewById(R.id.search_top_input);
        redDot.setVisibility(View.GONE);
        redDot.setOnClickListener(new SearchClickListener(this));
    }

    @Override
    public void execute()
    {
        clearPages();
    }

    /**
     * Requests 20 items per page, with the column count of the current category.
     */
    public void loadBoardPage(int tabIndex, int page, long beforeTs)
    {
        HomeRequester.getHomeV3(activity, tabIndex, 20, page, beforeTs, getColumnCount(), dataCallback);
    }

    @Override
    public void onItemAction(ListingItem item, int actionType)
    {
        // The item is saved in Analytics so onEvent can match the buddy result to it later. Type 1
        // adds a buddy by path; type 2 follows using the current user id and the item's height
        // field as strings.
        if (item != null)
        {
            Analytics.setSelectedItem((Placeholder) item);
            switch (actionType)
            {
            case 1:
                ImManager.getInstance().addBuddy(item.path);
                break;

            case 2:
                ApiRequests.followUser(activity, "" + PreferenceStore.getUserId(), "" + item.height, requestCallback);
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onEvent(Object event)
    {
        // Assumes every event is an IMSDKJni.RspParams; any other object would cause a
        // ClassCastException here.
        IMSDKJni.RspType type = IMSDKJni.RspType.valueOf(((IMSDKJni.RspParams) event).eRspType);
        switch (type)
        {
        case ST_ADD_BUDDY_SUCCESS:
            ListingItem saved = (ListingItem)Analytics.getSelectedItem();
            if (saved != null)
            {
                // On success, each adapter row whose height equals the saved item's height has
                // meta.zipCode set to 1. A height of -1 never matches. Message 11 then tells the
                // handler to react.
                int count = adapter.getCount();
                for (int i = 0; i < count; i++)
                {
                    ListingItem item = adapter.getItemAt(i);
                    if (item != null && item.meta != null && item.height == saved.height && item.height != -1)
                    {
                        item.meta.zipCode = 1;
                    }
                }
            }
            handler.sendEmptyMessage(11);
            break;

        case ST_ADD_BUDDY_FAILURE:
            handler.sendEmptyMessage(100);
            break;

        default:
            ((HomeActivity)activity).onEvent(event);
            break;
        }
    }

    @Override
    public void load(String url, ImageView view)
    {
        // ImageLoader callback; passes false as displayImage's third argument.
        displayImage(url, view, false);
    }

    public void setSkipCache(boolean skip)
    {
        skipCache = skip;
    }

    public RefreshListView getListView()
    {
        return refreshListView;
    }

    /**
     * Reads the field into a local once, so the null check and the calls use the same reference.
     * Codes 3, 2 and 1, 4 or 5 call different adapter refreshes; other codes do nothing.
     * Exceptions are printed and swallowed.
     */
    public void triggerAdapterAction(int code)
    {
        PreloadListAdapter adapter1 = adapter;
        if (adapter1 == null)
        {
            return;
        }
        try
        {
            switch (code)
            {
            case 3:
                adapter1.notifyItemsUpdated();
                break;

            case 4:
            case 1:
            case 5:
                adapter1.refreshHeadersFooters();
                break;

            case 2:
                adapter1.refreshPendingItems();
                break;
            }
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public void setRefreshTime(String text)
    {
        if (refreshListView != null)
        {
            refreshListView.setRefreshTime(text);
        }
    }

    public void loadRedPoint()
    {
        ApiRequests.fetchRedPoint(activity, new ReturnDataCallback(this));
    }

    public void setCachedHome(SelectionState cache)
    {
        cachedHome = cache;
    }

    /**
     * On a sub page nothing changes; otherwise hideRedPoint turns the title-bar menu dot off.
     */
    public void refreshRedPoint()
    {
        if (!isSubPage)
        {
            hideRedPoint();
        }
    }

    public void hideRedPoint()
    {
        titleBar.setMenuRedPoint(false);
    }

    /**
     * Sets loadingMore and asks for tab 0, page 0 with no timestamp; dataCallback handles what
     * comes back.
     */
    @Override
    public void onLoadMore()
    {
        loadingMore = true;
        loadBoardPage(0, 0, 0L);
    }

    @Override
    public void onRefresh()
    {
        ArrayList list = getLastPageInfo();
        int tabIndex = Integer.parseInt(list.get(0).toString());
        int page = Integer.parseInt(list.get(1).toString());
        long value = Long.parseLong(list.get(2).toString());
        loadBoardPage(tabIndex, page, value);
    }

    @Override
    public View getView()
    {
        return rootView13;
    }

    /**
     * Registered once per onCreateView and unregistered in onDestroy; ShareBroadcastReceiver
     * handles "home_sendpost_share" broadcasts.
     */
    public void registerShareReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("home_sendpost_share");
        getActivity().registerReceiver(shareReceiver, intentFilter);
    }

    @Override
    public void hideSearchHint()
    {
    }

    @Override
    public String getPageName()
    {
        return title;
    }

    @Override
    public void onExtraInit()
    {
        isLoggedIn();
        refreshHome();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 9)
        {
            resetState();
        }
    }

    @Override
    public void onClick(View pView)
    {
        if (TextUtils.isEmpty(keyword) && pView.getId() != R.id.top_title_leftbtn)
        {
            ToastUtils.show(activity, R.string.conect_fail_hint);
            return;
        }
        Object pTag = pView.getTag();
        if (pTag != null && (pTag instanceof BaseItem))
        {
            BaseItem baseItem = (BaseItem)pTag;
            SearchQuery query = baseItem.query;
            if (!TextUtils.isEmpty(baseItem.caption))
            {
                // Items with a caption log a board-click event named "AndroidBoardClick_" followed
                // by the caption before opening.
                RemoteApi.submitOrderDetail(getActivity(), "MobileUser", "BoardClick", (new StringBuilder("AndroidBoardClick_")).append(baseItem.caption).toString(), null, null);
            }
            switch (baseItem.index)
            {
            default:
                break;

            case -1:
                Intent intent0 = new Intent(activity, SubHomeActivity.class);
                intent0.putExtra("id", query.id);
                activity.startActivity(intent0);
                break;

            case 1:
                Intent intent = new Intent(activity, ShopHomeRefreshActivity.class);
                intent.putExtra("shopId", query.id);
                activity.startActivity(intent);
                break;

            case 2:
                Intent intent11 = new Intent(activity, ProductListActivity.class);
                intent11.putExtra("key_word", query.query);
                String categoryL1 = query.categoryL1;
                String categoryL2 = query.categoryL2;
                String categoryL3 = query.categoryL3;
                intent11.putExtra("cat_1", categoryL1);
                intent11.putExtra("cat_2", categoryL2);
                intent11.putExtra("cat_3", categoryL3);
                intent11.putExtra("brand_id", query.brand);
                intent11.putExtra("shopId", query.shop);
                intent11.putExtra("country_id", query.country);
                // A price filter is added only when both bounds are present. Bounds 10 and 50 give
                // "\"10_50\"", with the quotes as part of the extra's value.
                if (query.hasMinPrice && query.hasMaxPrice)
                {
                    intent11.putExtra("price", String.format("\"%s_%s\"", query.minPrice, query.maxPrice));
                }
                startActivity(intent11);
                break;

            case 3:
                Intent intent1 = new Intent(activity, ProductDetailActivity.class);
                intent1.putExtra("series_id", query.id);
                // The source becomes "index/sub/" on a sub page and "index/" otherwise.
                intent1.putExtra("source_url", String.format("index/%s", isSubPage ? "sub/" : ""));
                activity.startActivity(intent1);
                break;

            case 4:
                Intent intent2 = new Intent(activity, ActivityTemplePoll.class);
                Bundle bundle = new Bundle();
                bundle.putString("activityId", query.id);
                bundle.putString("tid", query.id);
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;

            case 5:
                Intent intent3 = new Intent(activity, ActivityTemplePoll.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("activityId", query.id);
                bundle1.putString("tid", query.id);
                intent3.putExtras(bundle1);
                startActivity(intent3);
                break;

            case 6:
                switch (query.type)
                {
                case 1:
                    // Registration opens only when no CMS user id above 0 is stored; otherwise a
                    // toast is shown.
                    if (PreferenceStore.getCmsUserId() > 0)
                    {
                        ToastUtils.show(activity, R.string.regist_isused);
                        break;
                    }
                    startActivity(new Intent(activity, RegisterActivityShort.class));
                    break;

                case 2:
                    Intent intent5 = new Intent(activity, WebViewActivity.class);
                    intent5.putExtra("URL", query.url);
                    intent5.putExtra("showTitle", true);
                    // Kind 1 marks a DetailedItem, whose description is passed as the image URL;
                    // any other kind sends no image.
                    if (baseItem.kind == 1)
                    {
                        intent5.putExtra("imgUrl", ((DetailedItem)baseItem).description);
                    }
                    intent5.putExtra("showShare", true);
                    startActivity(intent5);
                    break;

                case 3:
                    startActivity(new Intent(activity, SubSPActivity.class));
                    break;

                default:
                    break;
                }
                break;

            case 7:
                Intent intent7 = new Intent(activity, ActivitiyDetails.class);
                intent7.putExtra("act_id", query.id);
                startActivity(intent7);
                break;

            case 8:
                int type = query.type;
                Intent intent9 = new Intent(activity, ActivityTemple.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("activityId", query.id);
                bundle2.putInt("type", type);
                bundle2.putString("bid", query.id);
                bundle2.putString("tid", query.id);
                intent9.putExtras(bundle2);
                startActivity(intent9);
                break;

            case 10:
                Intent intent8 = new Intent(activity, CommunityPostDetail.class);
                intent8.putExtra("postId", query.id);
                startActivity(intent8);
                break;

            case 11:
                startActivity(new Intent(activity, SubCommunityActivity.class));
                break;

            case 12:
                Intent intent10 = new Intent(activity, CommunityDetailPage.class);
                intent10.putExtra("communityId", query.id);
                startActivity(intent10);
                break;
            }
        } else
        {
            switch (pView.getId())
            {
            default:
                break;

            case R.id.top_title_leftbtn:
                // Finishes the host only when it is not a BaseActivity.
                if (!(activity instanceof BaseActivity))
                {
                    activity.finish();
                }
                break;

            case R.id.top_title_rightbtn:
                activity.startActivity(new Intent(activity, SearchActivity.class));
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The order matters: networkHelper and loggedIn must be set, and activity assigned, before
        // views are inflated and bound. titleBar, redDot and the list must exist before onResume
        // calls updateTitleBar.
        super.refresh();
        networkHelper = new RegisterApi();
        isLoggedIn();
        initImageLoaders();
        ActionRegistry.register(this);
        activity = getActivity();
        registerShareReceiver();
        serviceIntent = new Intent(activity, MessageService.class);
        rootView13 = (ViewGroup)inflater.inflate(R.layout.home_page_fragment4, container, false);
        timeText = (TextView)rootView13.findViewById(R.id.null_homefragment);
        LoginManager.getInstance().addObserver(this);
        titleBar = (TitleBar)rootView13.findViewById(R.id.rl_title);
        // Images shown through this fragment fade in over 200 ms.
        setImageCache(ImageLoaderHelper.createProcessedOptions(false, new FadeInBitmapDisplayer(200)));
        initListView();
        // The view was inflated without attaching, so a parent is normally absent; if one exists
        // it is removed before the view is returned.
        ViewGroup parent = (ViewGroup)rootView13.getParent();
        if (parent != null)
        {
            parent.removeView(rootView13);
        }
        setRefreshTime(getRefreshTimeText());
        HomePageHelper.setHomeFragment(this);
        initEmptyView();
        return rootView13;
    }

    @Override
    public void onDestroy()
    {
        HomePageHelper.setHomeFragment(null);
        // Stores hasMore so loadHomeData in the next instance can turn load-more back on.
        Analytics.putValue("home_has_more", Boolean.valueOf(hasMore));
        if (refreshListView != null)
        {
            refreshListView.setAdapter(null);
        }
        if (adapter != null)
        {
            adapter.release();
        }
        ApiRequests.cancelRequests(RequestType.HOME);
        // Adapter contents are kept only when they hold from 1 to 20 rows; longer or empty lists
        // are cleared.
        if (adapter == null || adapter.getCount() > 20 || adapter.getCount() == 0)
        {
            clearAdapter();
        }
        adapter = null;
        refreshListView = null;
        rootView13 = null;
        // Matches registerShareReceiver and the observer added in onCreateView, so no callback
        // reaches a destroyed fragment.
        getActivity().unregisterReceiver(shareReceiver);
        LoginManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        lifecycleState = 2;
        super.onPause();
        if (activity != null)
        {
            // Unbinds the service bound in onResume, keeping bind and unbind paired.
            activity.unbindService(serviceConnection);
        }
        // The pause time is recorded here for use by other code.
        pauseTime = System.currentTimeMillis();
        if (adapter != null)
        {
            adapter.onStart();
        }
    }

    @Override
    public void onResume()
    {
        boolean changedUser = false;
        isLoggedIn();
        updateTitleBar();
        int currentUserId = PreferenceStore.getUserId();
        // A change of user clears pages and the adapter cache and resets to tab 1. changedUser is
        // true only when the new id is -1: going from 42 to -1 reloads through loadHomeData, while
        // going from -1 to 42 does not.
        if (lastUserId != currentUserId)
        {
            changedUser = currentUserId == -1;
            lastUserId = currentUserId;
            clearPages();
            adapter.clearCache();
            category = 1;
            if (loggedIn)
            {
                resetLayout();
                pageOffset = 0;
            }
        }
        lifecycleState = 1;
        refreshRedPoint();
        super.onResume();
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running.
        activity.bindService(serviceIntent, serviceConnection, 1);
        ((HomeActivity)activity).updateUnreadCount();
        // The pending send-choice and address-book flags are always cleared, but their screens
        // open only for a logged-in user.
        if (pendingSendChoice)
        {
            pendingSendChoice = false;
            if (loggedIn)
            {
                refreshHome();
                Intent intent = new Intent(activity, HomeSendChoiceActivity.class);
                activity.startActivity(intent);
            }
        }
        if (pendingAddressBook)
        {
            pendingAddressBook = false;
            if (loggedIn)
            {
                refreshHome();
                Intent intent1 = new Intent(activity, AddressBookActivity.class);
                activity.startActivity(intent1);
            }
        }
        if (pendingAction > 0)
        {
            if (loggedIn)
            {
                switch (pendingAction)
                {
                default:
                    break;

                case 102:
                case 103:
                case 104:
                case 105:
                    refreshHome();
                    break;
                }
            }
            pendingAction = 0;
        }
        if (changedUser)
        {
            loadHomeData();
        }
        // reloadHome does not clear skipRefresh; refreshHome is what clears it.
        if (skipRefresh)
        {
            reloadHome();
        }
        // Redraws and scrolls to the top once, then clears the request.
        if (needsRefresh)
        {
            needsRefresh = false;
            adapter.notifyDataSetChanged();
            refreshListView.setSelection(0);
        }
    }

    /**
     * Supplies the network-availability checks used before each refresh.
     */
    private RegisterApi networkHelper;
    long pauseTime;
    String userId;
    MessageBinder messageHelper;
    Intent serviceIntent;
    TextView timeText;

    @Override
    public void update(Observable observable, Object data)
    {
        if (activity != null)
        {
            RedCacheDao redcachedao = new RedCacheDao(activity);
            userId = (new StringBuilder()).append(PreferenceStore.getUserId()).toString();
            pendingItems2 = new ArrayList();
            if (((UpdateEvent)data).status == 1)
            {
                pendingItems2 = new ArrayList();
                MouldRequests.requestByToken(activity, userId, new ListRefreshCallback(this, redcachedao));
                ArrayList arraylist = new ArrayList();
                // The activity type filter is a quoted string, "\"3\"", rather than a bare number;
                // the query asks for 50 entries from offset 0.
                arraylist.add("\"3\"");
                ApiRequests.queryActivities(activity, userId, String.valueOf(0), String.valueOf(50), arraylist, new HomeListLoadCallback(this, redcachedao));
                int[] boardTypes = new int[] {
                    1, 5, 3, 10
                };
                int i = 0;
                while (i < boardTypes.length)
                {
                    String s = "";
                    // Board type 10 passes "2" as both the id and the community id, and the other
                    // types pass "". The i++ inside the call runs after s is chosen, so the loop
                    // fetches types 1, 5, 3 and 10 in order.
                    if (boardTypes[i] == 10)
                    {
                        s = "2";
                    }
                    requestBoardData(redcachedao, s, boardTypes[i++], s);
                }
            }
        }
    }

}
