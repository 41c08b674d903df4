/*
 * Shows the contact list with an alphabet side bar and a search header. When chatType is 15 or 12,
 * it adds a strip of selected contacts, checkable rows and a confirm button. Contacts load on a
 * background thread through ContactsLoadTask and are applied by updateContacts. That method fills
 * the adapter, marks users already in selectedItems as checked and locked, and switches between
 * the empty hint and the list controls based on the search keyword. The MessageService is bound in
 * onResume and unbound in onPause. onEvent forwards IM group responses to the handler as Message
 * codes. Reloading is gated by Analytics.swapReloadFlag, which onCreateView sets to true and
 * onResume and onRefreshDone test.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.app.Service;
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
import android.widget.TextView;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.adapter.BuddyAdapter;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.SideBar;
import com.quarivo.f2c.messaging.ChatCallback;
import com.quarivo.f2c.messaging.ImManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.SearchField;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;
import java.util.List;

public class RelationshipContactsFragment extends BaseFragment implements MessageCallback {
    
	View rootView18;
    
	/**
	 * This is read in initViews, so it must be set before the view is first created. The values 15
	 * and 12 turn on the selection strip and checkable rows.
	 */
	public int chatType;
	public boolean isSearching = false;
	

	HorizontalScrollView scrollView;
	LinearLayout contactsLayout;
	ListView listView;
	BuddyAdapter adapter;
	EditText searchEdit;
	/**
	 * When this is empty, updateContacts may seed selectedContacts from selectedItems, and
	 * updateConfirmButton disables confirm if only those preselected users are chosen.
	 */
	public String keyword3;
	/**
	 * Entries are cast to UserDetail. updateContacts drops entries with an empty id and locks
	 * contacts whose userId matches.
	 */
	public List selectedItems;
	
	private BaseActivity baseActivity;
	private Button confirmButton;
	private SideBar sideBar;
	private TextView countView;
	
	MessageBinder contactsLoader;
	ChatCallback chatListener;
	Intent serviceIntent;

	boolean initialized = false;
	/**
	 * This is recreated in every onCreateView, and its size is what countView displays.
	 */
	ArrayList selectedContacts;
	private List contacts;
    
	/**
	 * The default header image is shown while loading and on failure, and images are cached in
	 * memory and on disk.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.default_header)
    .showImageOnFail(R.drawable.default_header)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .displayer(new SimpleBitmapDisplayer())
    .build();
    
	private View headerView;
	private TextView letterHint;
	LoadingDialog loadingDialog;
	private LinearLayout emptyLayout;
	
	ServiceConnection serviceConnection = new RelationshipContactsServiceConnection(this);
	
	private View.OnClickListener buttonListener = new RelationshipContactsClickListener(this);
   
	private AdapterView.OnItemClickListener itemListener = new RelationshipContactsItemClickListener(this);
	Handler handler = new RelationshipContactsHandler(this);

	private void reloadContacts() {
		loadContactsInBackground();
	}   



	private void initViews(View view) {

    	scrollView = (HorizontalScrollView)view.findViewById(R.id.buddy_list_selected);
		contactsLayout = (LinearLayout)view.findViewById(R.id.buddy_list_selected_linear);
		confirmButton = (Button) view.findViewById(R.id.chatgroup_btn_confirm);
		countView = (TextView) view.findViewById(R.id.buddy_list_selected_count);
		confirmButton.setOnClickListener(buttonListener);
		
        listView = (ListView) view.findViewById(R.id.address_book_buddy_list);
        // This must run before the side bar is configured, because addHeaders assigns searchEdit,
        // which setEditText uses.
        addHeaders(listView);
        // The adapter starts with no contacts; updateContacts supplies them through setContacts.
        adapter = new BuddyAdapter(baseActivity, null, imageFetcher, displayOptions);
        listView.setAdapter(adapter);
        sideBar = (SideBar)view.findViewById(R.id.sidebar);
        letterHint = (TextView)view.findViewById(R.id.letter_text);
        letterHint.setVisibility(View.INVISIBLE);
        
        LinearLayout select = (LinearLayout)view.findViewById(R.id.buddy_list_selected_layout);

        if(chatType == 15 || chatType == 12) {
        	select.setVisibility(View.VISIBLE);
        	adapter.setCheckable(true);
        }
        else {
        	select.setVisibility(View.GONE);
        	adapter.setCheckable(false);
        }
        
    	sideBar.setVisibility(View.VISIBLE);
        sideBar.setListView(listView);
        sideBar.setAdapter(adapter);
        sideBar.setEditText(searchEdit);
        sideBar.setTextView(letterHint);
        listView.setOnItemClickListener(itemListener);
        setupScrollListener();
    }
    
	/**
	 * Two headers are added, the search bar and then the contacts header, so the list reports a
	 * header count of 2. The empty-result layout inside the second header starts hidden.
	 */
	private void addHeaders(ListView listView) {
		LayoutInflater inflater = LayoutInflater.from(baseActivity);
		View searchView = inflater.inflate(R.layout.layout_searchbar, null);
		listView.addHeaderView(searchView);
		
		headerView = inflater.inflate(R.layout.contacts_header_view, null);
		emptyLayout = (LinearLayout)headerView.findViewById(R.id.group_chat_new_buddy_layout);
		emptyLayout.setVisibility(View.GONE);
		listView.addHeaderView(headerView);

		searchEdit = ((SearchField) searchView.findViewById(R.id.chat_search_ed)).getEditText();
		setupSearchWatcher();
	}
    

	void openContactDetail(Contact c) {
		Intent intent = new Intent(baseActivity, OtherInfopage.class);
		// The CMS id is sent as a string, and isfriend is always 1 from this screen.
		intent.putExtra("cmsId", "" + c.getCmsId());
		intent.putExtra("faceUrl", c.faceUrl);
		intent.putExtra("name", c.getName());
		intent.putExtra("userId", c.userId);
		intent.putExtra("isfriend", 1);
		
		startActivity(intent);   		
	}

    
	void openGroupChat(IMSDKJni.GroupParams group) {

		// The group is looked up again by id in ImManager, and its name, id and portrait key fill
		// the extras.
		IMSDKJni.GroupParams g = ImManager.getInstance().getGroupInfo(group.GroupID);
		Intent intent = new Intent(getActivity(), MessageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.putExtra("BRAND", g.GroupName);
		intent.putExtra("fuid", g.GroupID);
		intent.putExtra("type", IMSDKJni.MessageType.MT_GROUP.value());
		intent.putExtra("faceUrl", g.GroupPortraitKey);
		this.startActivity(intent);
		
		// Finishing the host removes it from the back stack, so leaving the chat does not return
		// here.
		getActivity().finish();
	}	

	
	void setSearchMode(boolean isSearchMode) {
	
		// Search mode hides section headers and the side bar; leaving it shows both again.
		adapter.setSectionsHidden(isSearchMode);
		int visibility = isSearchMode ? View.GONE : View.VISIBLE;
     	sideBar.setVisibility(visibility);	
	}

	
    void updateContacts(Object[] items) {  

    	//items Contact type
    	if(items == null) {
    		if(contacts != null) {
    			contacts.clear();
    			if(adapter != null) {
    				adapter.notifyDataSetChanged();
    			}
    		}
    		
    		if(keyword.equals(null) || TextUtils.isEmpty(keyword)) {
    			emptyLayout.setVisibility(View.GONE);
    			confirmButton.setVisibility(View.VISIBLE);
    	    	sideBar.setVisibility(View.VISIBLE);
    		}
    		else {
    			emptyLayout.setVisibility(View.VISIBLE);
    			confirmButton.setVisibility(View.GONE);
    			sideBar.setVisibility(View.GONE);
    		}
    		
    	}
        else {
    		// A new list is built each time, and any item that is not a Contact throws
    		// ClassCastException.
    		contacts = new ArrayList();
    		for(Object item : items) {
    			contacts.add((Contact)item);
    		}

        	if (contacts != null && adapter != null) {
        		// A non-empty result always shows the list controls, whatever the keyword.
        		if(contacts.size() > 0) {
        			emptyLayout.setVisibility(View.GONE);
        			confirmButton.setVisibility(View.VISIBLE);
        	    	sideBar.setVisibility(View.VISIBLE);   			
        		}
        		else {      			
        			if(keyword.equals(null) || TextUtils.isEmpty(keyword)) {
            			emptyLayout.setVisibility(View.GONE);
            			confirmButton.setVisibility(View.VISIBLE);
            	    	sideBar.setVisibility(View.VISIBLE);            			
        			}
        			else {
            			emptyLayout.setVisibility(View.VISIBLE);
            			confirmButton.setVisibility(View.GONE);
            			sideBar.setVisibility(View.GONE);        				
        			}
           			
        		}
        		
        		// Each contact is compared with each selected user by string id. A contact with
        		// userId 42 and a selected id "42" becomes checked and not selectable.
        		if (selectedItems != null && contacts.size() > 0) {
        			// mark already selected users as checked and not selectable
    	    		for(int i = 0; i < contacts.size(); i++) {
    	    			for(int j = 0; j < selectedItems.size(); j++) {
    	        			if(!TextUtils.isEmpty(((UserDetail)selectedItems.get(j)).id)) {   
    	           				if((String.valueOf(((Contact)contacts.get(i)).userId).equals(((UserDetail)selectedItems.get(j)).id))) {
        	    					((Contact)contacts.get(i)).selectable = false;
        	    					((Contact)contacts.get(i)).checked = true;   					
        	    				}
    	        				    				
    	        			}
    	        			else {
    	        				selectedItems.remove(selectedItems.get(j));
    	        					
    	        			}
    	    			}	    			
    	    		}
    	    		
    	    		//list add ready sele user
    	    		if(TextUtils.isEmpty(keyword3) && selectedItems.size() == 1) {
    	    			// This runs only with an empty keyword3 and exactly one preselected user,
    	    			// which is then added to selectedContacts as a new Contact.
    	    			for(int i = 0; i < selectedItems.size(); i++ ) {
    	    	    		UserDetail u = (UserDetail) selectedItems.get(i);
    	    	    		Contact c = new Contact(u.nickname);
    	    	    		c.faceUrl = u.faceUrl;
    	    	    		c.userId = u.id;
    	    	    		selectedContacts.add(c);  	    				
    	    			}
    	    		}
        		}  		
        		
        		// The adapter takes this list, so a later null result clears the same list in
        		// place.
        		adapter.setContacts(contacts);
        		adapter.notifyDataSetChanged();
        	} 	       	
        	else {
    			if(keyword.equals(null) || TextUtils.isEmpty(keyword)) {
        			emptyLayout.setVisibility(View.GONE);
        			confirmButton.setVisibility(View.VISIBLE);
        	    	sideBar.setVisibility(View.VISIBLE);            			
    			}
    			else {
        			emptyLayout.setVisibility(View.VISIBLE);
        			confirmButton.setVisibility(View.GONE);
        			sideBar.setVisibility(View.GONE);        				
    			}      		
        	}
        }   	
    }
    

    private void loadContactsInBackground() {
    	// Before onCreateView sets baseActivity, no load starts.
    	if(baseActivity !=null) {
    		new Thread(new ContactsLoadTask(this)).start();
    	}
    }

	private void setupScrollListener() {
    	listView.setOnScrollListener(new PauseOnScrollListener(imageFetcher, true, true));
    }
    
    private void setupSearchWatcher() {
    	searchEdit.addTextChangedListener(new ContactsSearchWatcher(this));
	}
    

	final void updateConfirmButton() {
		
     	// Confirm is disabled when nothing is chosen, or when keyword3 is empty and only the
     	// preselected users are chosen. For example, with one preselected user and two chosen
     	// contacts, 2 differs from 1, so confirm is enabled and the count shows "2".
     	if (selectedContacts.size() > 0) {
     		if(selectedItems != null) {
         		if(TextUtils.isEmpty(keyword3) && selectedContacts.size() == selectedItems.size()) {
         			confirmButton.setEnabled(false);
             		countView.setVisibility(View.INVISIBLE);      			 		
         		}
         		else {
             		confirmButton.setEnabled(true);
             		countView.setVisibility(View.VISIBLE);
             		countView.setText(String.valueOf(selectedContacts.size()));
         		}
     		}
     		else {
         		confirmButton.setEnabled(true);
         		countView.setVisibility(View.VISIBLE);
         		countView.setText(String.valueOf(selectedContacts.size()));
     		}

     	}
     	else {
         		confirmButton.setEnabled(false);
         		countView.setVisibility(View.INVISIBLE);     		
     	}
    }

	
	@Override
	public void onEvent(Object o) {
		// Each response is turned into a Message for the handler, so the handling runs on the
		// handler's looper thread.
		IMSDKJni.RspParams rsp = (IMSDKJni.RspParams)o;
		IMSDKJni.RspType type = IMSDKJni.RspType.valueOf(rsp.eRspType);
		Message m = new Message();

		switch (type) {
	      
			case ST_ADD_GROUP_SUCCESS:
				IMSDKJni.GroupParams p1 = (IMSDKJni.GroupParams) rsp.objRsp;
				// Message code 2 carries the group that was added.
				m.what = 2;
    			m.obj = p1;
    			handler.sendMessage(m);
				break;	      
	      
			case ST_JOINGRUOP_SUCCESS:
				IMSDKJni.GroupParams p = (IMSDKJni.GroupParams)rsp.objRsp;
				// Message code 3 carries the group that was joined.
				m.what = 3;
    			m.obj = p;
    			handler.sendMessage(m);
    			break;
			case ST_JOINGROUP_FAILURE:
			case ST_ADD_GROUP_FAILURE:		
				// Both failure types share code 10 and carry the whole response object.
				m.what = 10;
    			m.obj = rsp;
    			handler.sendMessage(m);
    			break;	   			 
			default:
				break;
		} 
	}

	@Override
	public String getPageName() {
		return "RelationshipContactsFragment";
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
        try {
			// A host that does not implement ChatCallback fails here with a ClassCastException.
			this.chatListener = (ChatCallback) activity;
        }
        catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnbtnSendClickListener");
        }

	}
    	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		super.refresh();
		initImageLoaders();

		// The selection is reset on every view creation, even when the cached root is reused.
		selectedContacts = new ArrayList();
		baseActivity = (BaseActivity) getActivity();
		// Setting the flag to true makes the next onResume check reload the contacts.
		Analytics.swapReloadFlag(true);
		if (rootView18 == null) {
			rootView18 = inflater.inflate(R.layout.contacts_main, container, false);
			initViews(rootView18);
        }
        // This intent is what onResume binds, so the service is bound only after a view has been
        // created.
        serviceIntent = new Intent(getActivity(), MessageService.class);
    	loadingDialog = new LoadingDialog(getActivity());
    	loadingDialog.setMessage(getResources().getString(R.string.creatinggroup));
    	// The group-creation dialog cannot be dismissed with back.
    	loadingDialog.setCancelable(false);
    	return rootView18;    	
	}

	@Override
	public void onDestroy() {
		DensityUtils.releaseView(rootView18);
        // Clearing the adapter and nulling the view references lets the views be released once the
        // fragment is destroyed.
        if (adapter != null) {
              adapter.clear();
        }
        if (refreshListView != null) {
             refreshListView.setAdapter(null);
        }
        adapter = null;
        refreshListView = null;
        contactsLayout = null;
        rootView18 = null;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Dismissing a showing dialog before the view goes away avoids leaking its window.
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
    	// Unbinding uses the application context, matching the bind in onResume; each unbind needs
    	// a matching earlier bind.
    	getActivity().getApplicationContext().unbindService(serviceConnection);
	}

	@Override
	public void onResume() {
		super.onResume();
    	// BIND_AUTO_CREATE starts MessageService if it is not already running.
    	getActivity().getApplicationContext().bindService(serviceIntent, serviceConnection, Service.BIND_AUTO_CREATE);
       	if(Analytics.swapReloadFlag(false)) {
     		reloadContacts();
     	}
	}


	@Override
	public void onRefreshDone() {
     	// This applies the same gate as onResume, so a reload happens only when the flag was set.
     	if(Analytics.swapReloadFlag(false)) {
     		reloadContacts();
     	}
	}


	@Override
	public void hideSearchHint() {
	}
	
}
