/*
 * Shows the user's buddy list, or in group mode the recent sessions and groups, in a ListView
 * topped by a search box, with a letter side bar and a strip of selected contacts. Views are built
 * once, in the first onCreateView, and kept until onDestroy. reload starts a background load
 * through ContactsLoadRunnable. updateContacts turns a buddy array into Contact objects, marks
 * preselected ones and hands them to BuddyAdapter. IM responses reach onEvent and are forwarded as
 * Messages to messageHandler. The message service is bound in onResume and unbound in onPause on
 * the application context, so those two calls must stay paired.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.adapter.BuddyAdapter;
import com.quarivo.f2c.adapter.ChatItemListAdapter;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.SideBar;
import com.quarivo.f2c.messaging.ImManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.ServiceApi;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.ArrayUtils;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageCallback so IM responses arrive in onEvent; the RadioGroup callback is left
 * empty.
 */
public class ContactsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, MessageCallback
{
    ListView listView;
    BuddyAdapter buddyAdapter;
    View rootView7;
    BaseActivity activity;
    EditText searchEdit;
    private SideBar sideBar;
    private TextView letterHint;
    LinearLayout selectedContainer;
    MessageBinder serviceConnector;
    /**
     * Holds the Contact objects built by updateContacts; it stays null until the first non-null
     * result.
     */
    private List contacts;
    /**
     * sessions and groups are filled only when initViews runs in group mode.
     */
    private List sessions;
    private List groups;
    ChatItemListAdapter sessionAdapter;
    ChatItemListAdapter groupAdapter;
    Intent serviceIntent;
    /**
     * Contacts currently chosen in the selection strip, matched by userId against selectedBuddies;
     * created in initViews, so it is null before the first onCreateView.
     */
    ArrayList selectedItems;
    private Button footerAddButton;
    LoadingDialog actionDialog;
    HorizontalScrollView headerScrollView;
    private TextView selectedCountText;
    private Button selectAllButton;
    boolean searchOpened = false;
    public boolean hasSearchBar;
    /**
     * When empty, updateContacts may add the single preselected member and updateSelectionState
     * may lock the select-all button.
     */
    public String keyword2;
    private final int pageSize = 300;
    public int pageIndex;
    public List buddyList;
    /**
     * Read once in initViews to pick the adapter and side bar setup, so it must be set before
     * onCreateView.
     */
    public boolean isGroupMode;
    public boolean showFooter;
    private int scrollOffset;
    ImageLoader imageLoader;
    ServiceConnection connection;
    LoadingDialog progressDialog;
    private LinearLayout footerLayout;
    private View headerView;
    DisplayImageOptions imageOptions;

    /**
     * The listeners and handler are created here with a reference to this fragment, before any
     * view exists, so initViews can attach them later.
     */
    public ContactsFragment()
    {
        isGroupMode = false;
        showFooter = true;
        scrollOffset = 0;
        // Uses the loading drawable for both the loading and failed states, with memory and disk
        // caching on.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading).showImageOnFail(R.drawable.loading).cacheOnDisk(true).cacheInMemory(true).displayer(new SimpleBitmapDisplayer()).build();
        loading = false;
        connection = new ContactsServiceConnection(this);
        clickListener = new ContactsClickListener(this);
        itemClickListener = new ContactsItemClickListener(this);
        itemLongClickListener = new ContactsItemLongClickListener(this);
        messageHandler = new ContactsHandler(this);
    }

    public List selectedBuddies;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private View.OnClickListener clickListener;
    public boolean loading;
    Handler messageHandler;

    /**
     * Does nothing until onCreateView has set activity, because loadContactsAsync checks it.
     */
    final void reload() {
        loadContactsAsync();
    }

    private void initViews(View view)
{
    boolean flag = true;
    LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.header);
    byte byte0;
    // 0 and 8 are View.VISIBLE and View.GONE, so the header strip shows only with a search bar
    // outside group mode.
    if(hasSearchBar && !isGroupMode)
        byte0 = 0;
    else
        byte0 = 8;
    linearlayout.setVisibility(byte0);
    headerScrollView = (HorizontalScrollView)view.findViewById(R.id.selected_scroll_view);
    selectedContainer = (LinearLayout)view.findViewById(R.id.selected_container);
    selectAllButton = (Button)view.findViewById(R.id.select_all_btn);
    selectedCountText = (TextView)view.findViewById(R.id.selected_count_text);
    // Recreated only on the first inflation, since initViews is not run again while rootView7 is
    // kept.
    selectedItems = new ArrayList();
    selectAllButton.setOnClickListener(clickListener);
    listView = (ListView)view.findViewById(R.id.list_view);
    // Headers are added before setAdapter, and this also sets searchEdit, which the side bar
    // receives further down.
    addListHeaders(listView);
    // Built in both modes because setHeaderVisible, updateSelectionState and updateContacts use it
    // without checking the mode.
    buddyAdapter = new BuddyAdapter(activity, null, imageLoader, imageOptions);
    if(isGroupMode)
    {
        groups = ImManager.getInstance().getGroupList();
        groupAdapter = new ChatItemListAdapter(getActivity(), groups, imageOptions, imageLoader);
        sessions = ArrayUtils.toList(IMSDKJni.getInstance().GetSessionList());
        sessionAdapter = new ChatItemListAdapter(getActivity(), sessions, imageOptions, imageLoader);
        // The session list is shown first; groupAdapter is prepared here but not attached.
        listView.setAdapter(sessionAdapter);
    } else
    {
        listView.setAdapter(buddyAdapter);
    }
    // flag ends true only for a search bar outside group mode, the same case in which the header
    // strip is visible, so check boxes appear only then.
    if(!hasSearchBar || isGroupMode)
    {
        flag = false;
    }
    if(flag)
        buddyAdapter.setCheckable(hasSearchBar);
    sideBar = (SideBar)view.findViewById(R.id.sidebar);
    letterHint = (TextView)view.findViewById(R.id.letterText);
    letterHint.setVisibility(View.INVISIBLE);
    if(!isGroupMode)
    {
        sideBar.setVisibility(View.VISIBLE);
        // In list mode the side bar is wired to the list, the adapter, the search box and the hint
        // view; in group mode it is hidden instead.
        sideBar.setListView(listView);
        sideBar.setAdapter(buddyAdapter);
        sideBar.setEditText(searchEdit);
        sideBar.setTextView(letterHint);
    } else
    {
        sideBar.setVisibility(View.GONE);
    }
    listView.setOnItemClickListener(itemClickListener);
    listView.setOnItemLongClickListener(itemLongClickListener);
    setScrollListener();
}

    /**
     * Adds two header views, the search bar first and the add-friend layout second, so positions
     * passed to item listeners include these two rows.
     */
    private void addListHeaders(ListView listView)
{
	View searchBar = LayoutInflater.from(activity).inflate(R.layout.layout_search_bar, null);
	listView.addHeaderView(searchBar);
	headerView = LayoutInflater.from(activity).inflate(R.layout.layout_friend_footer, null);
	footerLayout = (LinearLayout)headerView.findViewById(R.id.lay_add);
	// The add-friend row stays hidden until updateContacts finds no contacts for a non-empty
	// keyword.
	footerLayout.setVisibility(View.GONE);
	footerAddButton = (Button)footerLayout.findViewById(R.id.footerAddButton);
	footerAddButton.setOnClickListener(clickListener);
	listView.addHeaderView(headerView);
	// Assigned here, before initViews passes it to the side bar.
	searchEdit = (EditText)searchBar.findViewById(R.id.searchEdit);
	setSearchListener();
}

    /**
     * cmsId is sent as a string built by concatenation, and isfriend is always the int 1.
     */
    void openContactInfo(Contact contact)
    {
        Intent intent = new Intent(activity, OtherInfopage.class);
        intent.putExtra("cmsId", (new StringBuilder()).append("").append(contact.getCmsId()).toString());
        intent.putExtra("faceUrl", contact.faceUrl);
        intent.putExtra("name", contact.getName());
        intent.putExtra("userId", contact.userId);
        intent.putExtra("isfriend", 1);
        startActivity(intent);
    }

    /**
     * Re-reads the group by GroupID from ImManager, so the name and portrait come from the
     * manager's copy; the host activity is finished after the chat starts, so back does not return
     * to it.
     */
    void openGroupChat(IMSDKJni.GroupParams groupparams)
    {
        IMSDKJni.GroupParams groupparams1 = ImManager.getInstance().getGroupInfo(groupparams.GroupID);
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("BRAND", groupparams1.GroupName);
        intent.putExtra("fuid", groupparams1.GroupID);
        intent.putExtra("type", com.quarivo.imsdkjni.IMSDKJni.MessageType.MT_GROUP.value());
        intent.putExtra("faceUrl", groupparams1.GroupPortraitKey);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void hideSearchHint()
    {
    }

    @Override
    public String getPageName()
    {
        return "ContactsFragment";
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
    }

    /**
     * super.refresh runs first; rootView7 is reused, so initViews runs only once per instance,
     * while serviceIntent and progressDialog are rebuilt on each call and exist before onResume
     * binds.
     */
    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        super.refresh();
        activity = (BaseActivity)getActivity();
        imageLoader = ImageLoader.getInstance();
        // Sets the analytics flag here; onResume reloads only when checkAndSetFlag(false) returns
        // true.
        Analytics.checkAndSetFlag(true);
        if(rootView7 == null)
        {
            rootView7 = layoutinflater.inflate(R.layout.fragment_contacts, viewgroup, false);
            initViews(rootView7);
        }
        serviceIntent = new Intent(getActivity(), MessageService.class);
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.loading_tip));
        progressDialog.setCancelable(false);
        return rootView7;
    }

    /**
     * Clears adapters and view references; nulling rootView7 makes a later onCreateView inflate
     * and initialise again.
     */
    @Override
    public void onDestroy()
    {
        DensityUtils.recycleView(rootView7);
        if(buddyAdapter != null)
        {
            buddyAdapter.clear();
        }
        if(refreshListView!= null)
            refreshListView.setAdapter(null);
        groupAdapter = null;
        sessionAdapter = null;
        buddyAdapter = null;
        refreshListView = null;
        selectedContainer = null;
        rootView7 = null;
        super.onDestroy();
    }

    /**
     * The progress dialog is dismissed while its window is still attached.
     */
    @Override
    public void onDestroyView()
    {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Nothing is applied to views here. Each response becomes a Message for messageHandler: 2 with
     * the created group, 3 with the joined group, 10 for either failure, and 1 with a fresh buddy
     * array after an accepted invite or a deleted buddy.
     */
    @Override
    public void onEvent(Object obj)
    {
        IMSDKJni.RspParams rspparams = (IMSDKJni.RspParams)obj;
        IMSDKJni.RspType rsptype = IMSDKJni.RspType.valueOf(rspparams.eRspType);
        Message message = new Message();
        switch(rsptype)
        {
        case ST_ADD_GROUP_SUCCESS:
        {
            IMSDKJni.GroupParams groupparams1 = (IMSDKJni.GroupParams)rspparams.objRsp;
            message.what = 2;
            message.obj = groupparams1;
            messageHandler.sendMessage(message);
            break;
        }
        case ST_ADD_GROUP_FAILURE:
            messageHandler.sendEmptyMessage(10);
            break;
        case ST_JOINGRUOP_SUCCESS:
        {
            IMSDKJni.GroupParams groupparams = (IMSDKJni.GroupParams)rspparams.objRsp;
            message.what = 3;
            message.obj = groupparams;
            messageHandler.sendMessage(message);
            break;
        }
        case ST_JOINGROUP_FAILURE:
            messageHandler.sendEmptyMessage(10);
            break;
        case ST_NOTIFY_INVITE_BUDDY_AGREE:
        {
            // The buddy list is re-read from ImManager, not taken from the response payload.
            Object aobj[] = ImManager.getInstance().getBuddyList();
            Message message1 = new Message();
            message1.what = 1;
            message1.obj = aobj;
            messageHandler.sendMessage(message1);
            break;
        }
        case ST_NOTIFY_DELETE_BUDDY:
        {
            Object aobj1[] = ImManager.getInstance().getBuddyList();
            Message message2 = new Message();
            message2.what = 1;
            message2.obj = aobj1;
            messageHandler.sendMessage(message2);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Unbinds on the application context, the same context onResume binds on.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        getActivity().getApplicationContext().unbindService(connection);
        imageLoader.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Flag 1 is Context.BIND_AUTO_CREATE.
        getActivity().getApplicationContext().bindService(serviceIntent, connection, 1);
        if(Analytics.checkAndSetFlag(false))
            reload();
        imageLoader.resume();
    }

    
    /**
     * Passing true hides section headers, the search layout and the side bar, and false shows
     * them. Section headers change in every case; the search layout and side bar change unless the
     * fragment has a search bar and is in group mode.
     */
    void setHeaderVisible(boolean visible) {
        buddyAdapter.setSectionsHidden(visible);
        int visibility = visible ? View.GONE : View.VISIBLE;
        if(!hasSearchBar){
            headerView.findViewById(R.id.searchLayout).setVisibility(visibility);
            sideBar.setVisibility(visibility);
        }else{
            if(!isGroupMode){
                headerView.findViewById(R.id.searchLayout).setVisibility(visibility);
                sideBar.setVisibility(visibility);
            }
        }
        
    }

    /**
     * A null result empties the current list. Otherwise each BuddyParams is converted with
     * ImManager.toContact, preselected buddies are marked, and the new list replaces the
     * adapter's.
     */
    void updateContacts(Object[] result)
    {
        if(result != null) {
        contacts = new ArrayList();
        Object aobj[] = result;
        int cnt = aobj.length;
        for(int i = 0; i < cnt; i++)
        {
            IMSDKJni.BuddyParams buddy = (IMSDKJni.BuddyParams)aobj[i];
            contacts.add(ImManager.toContact(buddy));
        }

        // contacts is never null here; buddyAdapter is null after onDestroy, and then only the
        // footer is updated.
        if(contacts != null && buddyAdapter != null) {
            // The add-friend row shows only for an empty result with a keyword: 0 contacts with
            // keyword "abc" shows it, while 3 contacts, or 0 with no keyword, hides it.
            if(contacts.size() > 0) 
                footerLayout.setVisibility(View.GONE); 
            else if(keyword.equals(null) || TextUtils.isEmpty(keyword)) 
                footerLayout.setVisibility(View.GONE); 
            else 
                footerLayout.setVisibility(View.VISIBLE);
            
            // mark contacts that are already selected; entries without an id are dropped
            if(selectedBuddies != null && contacts.size() > 0) {
                int j = 0;
                
                for(; j < contacts.size(); j++) {
                    int k = 0;
                    
                    for(; k < selectedBuddies.size(); k++) {
                        if(!TextUtils.isEmpty(((UserDetail)selectedBuddies.get(k)).id)) {
                            // The numeric userId is turned into a string to compare with
                            // UserDetail.id; a match is checked and made unselectable, so it
                            // cannot be unticked.
                            if (String.valueOf(((Contact)contacts.get(j)).userId).equals(((UserDetail)selectedBuddies.get(k)).id)) {
                                ((Contact)contacts.get(j)).selectable = false;
                                ((Contact)contacts.get(j)).checked = true;
                            }
                        } else {
                            selectedBuddies.remove(selectedBuddies.get(k));
                        }
                    }
               }

                // This adds the only preselected member to selectedItems, but only when there is
                // no keyword2 search. A member already in selectedItems is not added again.
                if(TextUtils.isEmpty(keyword2) && selectedBuddies.size() == 1) {
                    UserDetail member = (UserDetail) selectedBuddies.get(0);
                    boolean alreadySelected = false;
                    for(Object item : selectedItems) {
                        if(String.valueOf(((Contact)item).userId).equals(member.id))
                            alreadySelected = true;
                    }
                    if(!alreadySelected) {
                    Contact contact = new Contact(member.nickname);
                    contact.faceUrl = member.faceUrl;
                    contact.userId = member.id;
                    selectedItems.add(contact);
                    }
                }
            }
            
            // The adapter receives the new list before it is notified.
            buddyAdapter.setContacts(contacts);
            buddyAdapter.notifyDataSetChanged();
        } else {
            if(keyword.equals(null) || TextUtils.isEmpty(keyword)){
                footerLayout.setVisibility(View.GONE);
            }else{
                footerLayout.setVisibility(View.VISIBLE);
            }
            return;
            
            } 
        } else {
            // The previous list is cleared in place instead of replaced, then the adapter is
            // refreshed.
            if(contacts != null) {
                contacts.clear();
                if(buddyAdapter != null) {
                    buddyAdapter.notifyDataSetChanged();
                }
            }
            if(keyword.equals(null) || TextUtils.isEmpty(keyword)) {
                footerLayout.setVisibility(View.GONE); 
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call starts its own thread.
     */
    private void loadContactsAsync()
    {
        if(activity != null)
            new Thread(new ContactsLoadRunnable(this)).start();
    }

    /**
     * The dialog is created once and reused; it is shown before the friend lookup by cmsId starts,
     * and the callback gets the contact.
     */
    void showActionDialog(Contact contact)
    {
        if(actionDialog == null)
            actionDialog = new LoadingDialog(getActivity());
        actionDialog.show();
        ServiceApi.fetchFriendById(activity, (new StringBuilder()).append(contact.getCmsId()).toString(), new ContactsRequestCallback(this, contact));
    }

    private void setScrollListener()
    {
        listView.setOnScrollListener(new ContactsScrollListener(this));
    }

    private void setSearchListener()
    {
        searchEdit.addTextChangedListener(new ContactsTextWatcher(this));
    }

    /**
     * With one preselected buddy, an empty keyword2 and only that buddy selected, sizes 1 and 1
     * match, so select-all is disabled and the count hidden. Ticking a second contact gives 2
     * against 1, enabling the button and showing "2". An empty selection also disables it.
     */
    final void updateSelectionState() {
        buddyAdapter.notifyDataSetInvalidated();
        if (selectedItems.size() > 0) {

            if ((selectedBuddies != null) && (TextUtils.isEmpty(keyword2))
                    && ((selectedItems.size() == selectedBuddies.size()))) {
                selectAllButton.setEnabled(false);
                selectedCountText.setVisibility(View.INVISIBLE);
                return;
            }

            selectAllButton.setEnabled(true);
            selectedCountText.setVisibility(View.VISIBLE);
            selectedCountText.setText(String.valueOf(selectedItems.size()));

        } else {
            selectAllButton.setEnabled(false);
            selectedCountText.setVisibility(View.INVISIBLE);
        }
    }

}
