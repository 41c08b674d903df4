/*
 * Shows a list of recommended friends and lets the user send friend requests through the IM layer.
 * onCreateView inflates the view once, shows a loading dialog and starts the recommendation
 * request, whose callback fills the adapter. While the fragment is resumed it stays bound to
 * MessageService and keeps the shared image loader running; both are released again in onPause.
 * requestAddFriend stores the chosen contact, and onEvent later uses that stored contact to mark
 * it as added and to pass the result to the handler.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.adapter.FriendsRecommendationAdapter;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.messaging.ImManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.zenvino.model.ContactInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.imsdkjni.IMSDKJni;

public class FriendsRecommendationFragment extends BaseFragment implements
        SessionListener,MessageCallback,RefreshListener {

    Intent serviceIntent;


    TextView emptyView;

    RefreshListView listView;

    FriendsRecommendationAdapter adapter;

    private View contentView;
    /**
     * Shows the default avatar while a photo loads and when it fails, and caches avatars in memory
     * and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_head_default).showImageOnFail(R.drawable.user_head_default)
            .cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();

    /**
     * Cleared in onCreateView and set in onDestroy; isDestroyed exposes it to the callback and
     * helper classes.
     */
    private boolean destroyed;


    /**
     * Message codes posted to the handler from onEvent: 2 for a successful add, 3 for a failure.
     */
    private final int successWhat = 2;
    private final int failureWhat = 3;

    /**
     * Written by requestAddFriend and read by onEvent, so only the most recent request's contact
     * is updated when a success event arrives.
     */
    private ContactInfo selectedContact = null;

    protected final int pageSize = 4;
    int sortType = 1;

    private ImageLoader sessionManager;

    private FriendsRecommendationHandler handler;

    MessageBinder connectionHelper;

    com.quarivo.f2c.mould.types.ItemList dataStore;

    private AdapterView.OnItemClickListener itemClickListener = new FriendsRecommendationItemClickListener(this);

    /**
     * Bound in onResume and unbound in onPause, so the binding exists only while the fragment is
     * resumed.
     */
    ServiceConnection serviceConnection = new FriendsServiceConnection(this);

    LoadingDialog loadingDialog;


    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void initListView(View view) {

        // Must run after sessionManager is assigned in onCreateView, because the adapter receives
        // that image loader.
        adapter = new FriendsRecommendationAdapter(this,sessionManager, imageOptions);

        listView = (RefreshListView) view.findViewById(R.id.lv_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Pull-to-load and pull-to-refresh are both disabled, so the RefreshListener methods are
        // not reached by gestures on this list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        emptyView = (TextView) view.findViewById(R.id.empty_view);


    }

    @Override
    public  String getPageName() {
        return null;
    }

    @Override
    public void hideSearchHint() {
        loadRecommendations();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 4 with RESULT_OK and data are handled; the "from" extra
        // gives the row position and defaults to 0 when absent.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {
            int pos = data.getIntExtra("from" , 0);
            ContactInfo info = adapter.getItemAt(pos);
            if(info==null){
                return;
            }
            // The detail screen reports through ISMYFRIEND whether the contact is now a friend; a
            // missing extra counts as false.
            info.selected = data.getBooleanExtra("ISMYFRIEND", false);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        sessionManager = ImageLoader.getInstance();
        serviceIntent = new Intent(getActivity(), MessageService.class);
        handler = new FriendsRecommendationHandler(this);
        // The content view is inflated only once and reused when the view is created again, but
        // the handler, service intent and image loader are rebuilt on every call.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_friends, container,
                    false);

            initListView(contentView);

        }

        destroyed = false;

        // A new dialog is shown on every view creation; onPause dismisses it, and onDestroy drops
        // the reference.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

        loadRecommendations();

        return contentView;
    }

    @Override
    public void onLoadMore() {
        loadRecommendations();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        loadingDialog = null;
        destroyed = true;
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

        dismissLoading();

        sessionManager.pause();
        AnalyticsHelper.pageEnd(getActivity(), "好友推荐页");

        AnalyticsHelper.shutdown(getActivity());

        // Android throws IllegalArgumentException when unbinding a connection that is not bound,
        // so this relies on onResume having bound it first.
        getActivity().unbindService(serviceConnection);
    }

    @Override
    public void onResume() {
        super.onResume();
        // BIND_AUTO_CREATE starts MessageService if it is not already running.
        getActivity().bindService(serviceIntent, serviceConnection,
                Activity.BIND_AUTO_CREATE);
        sessionManager.resume();
        AnalyticsHelper.pageStart(getActivity(), "好友推荐页");
        AnalyticsHelper.initialize(getActivity());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    final boolean isDestroyed() {
        return destroyed;
    }


    /**
     * The user id is sent as a string, and sortType is sent in its string form ("1" by default).
     */
    private void loadRecommendations() {
        String id = "" + PreferenceStore.getUserId();
        ApiRequests.requestRecommendedFriends(getActivity(), id,String.valueOf(sortType),
        "5", new FriendsRecommendationDataCallback(this));
    }

    /**
     * Requests without a contact or with an empty uid are dropped before any state changes, so
     * selectedContact keeps its previous value.
     */
    public void requestAddFriend(ContactInfo selectedContact) {
        if (selectedContact == null || selectedContact.contact == null
                || TextUtils.isEmpty(selectedContact.contact.uid)) {
            return;
        }

        com.quarivo.f2c.contacts.Contact c = selectedContact.contact;
        this.selectedContact = selectedContact;
        ImManager.getInstance().addBuddy(c.uid);

    }


    @Override
    public void onEvent(Object arg0) {
        // The event is assumed to be an IMSDKJni.RspParams; its numeric type is mapped to a
        // RspType enum before the switch.
        IMSDKJni.RspParams params = (IMSDKJni.RspParams) arg0;
        IMSDKJni.RspType type = IMSDKJni.RspType.valueOf(params.eRspType);

        switch (type) {

            case ST_ADD_BUDDY_SUCCESS:// 加好友成功
                if (selectedContact != null) {
                    selectedContact.selected = true;
                }

                // The list refresh for a success is posted to the handler as message 2.
                handler.sendEmptyMessage(successWhat);
                // selectedContact is null-checked here as above; a success event with no
                // selected contact skips the follow-state update.
                if (selectedContact != null) {
                    // The contact id is parsed as an int, so a non-numeric id throws
                    // NumberFormatException here; the value 1 is passed as the new follow state.
                    HomePageHelper.updateFollowState(Integer.parseInt(selectedContact.contact.getId()),1);
                }

                break;

            case ST_ADD_BUDDY_FAILURE:// 加好友失败
                // A failure leaves the contact's selected flag unchanged and posts message 3.
                handler.sendEmptyMessage(failureWhat);
                break;
            default:
                break;
        }
    }


}
