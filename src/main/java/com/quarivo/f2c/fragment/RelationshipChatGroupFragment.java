/*
 * Lists chat groups below a search bar header and acts on the group the user taps. Each onResume
 * shows the loading dialog and starts ChatGroupLoadTask on a new thread; a Handler created with
 * the fragment is available for messages back to the UI thread. chatType decides the tap action:
 * 13 or 14 open MessageActivity for a result, and 10 or 11 pass the group to the host's
 * ChatCallback. onAttach requires the host activity to implement ChatCallback.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.adapter.ChatItemListAdapter;
import com.quarivo.f2c.messaging.ChatCallback;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.SearchField;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.List;

public class RelationshipChatGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	
	private View rootView16 ;
	private EditText searchEdit;
    ListView listView;
    TextView emptyView;
    
    List groups;
    ChatItemListAdapter adapter;
    LoadingDialog loadingDialog;

	/**
	 * With the default of 13, a tap opens the message screen unless the caller sets 10 or 11.
	 */
	public int chatType = 13;
	public boolean isFirstLoad = false;
	private ChatCallback chatListener;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment.
	 */
	Handler handler = new ChatGroupHandler(this);

	@Override
	public void hideSearchHint() {
	}
	
    private void loadGroups() {
		loadingDialog.setTitle(R.string.loaddata);
		loadingDialog.show();
		// The load runs off the UI thread, and the dialog is shown before it starts.
		new Thread(new ChatGroupLoadTask(this)).start();
	}
    
    
    private void initViews(View view) {
    	
        listView = (ListView) view.findViewById(R.id.chat_list_buddy);
		// create head view
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View oneKeySend = inflater.inflate(R.layout.layout_searchbar, null);
		// The search bar becomes list position 0, which is why onItemClick subtracts the header
		// count.
		listView.addHeaderView(oneKeySend);
		
		searchEdit = ((SearchField) oneKeySend.findViewById(R.id.chat_search_ed)).getEditText();
		emptyView = (TextView) view.findViewById(R.id.buddy_list_new_buddy);

        listView.setOnItemClickListener(this);
        // Image loading pauses while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(imageFetcher, true, true));
        
        searchEdit.addTextChangedListener(new GroupSearchWatcher(this));
    }
    
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
        try {
			// A host that does not implement ChatCallback fails here with a ClassCastException, so
			// chatListener is never null after attach.
			this.chatListener = (ChatCallback) activity;
        }
        catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnbtnSendClickListener");
        }

	}
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is created in onCreate so it exists before onResume calls loadGroups.
		loadingDialog = new LoadingDialog(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initImageLoaders();
		
		if (rootView16 == null) {
			rootView16 = inflater.inflate(R.layout.activity_groupchat, container, false);
	         initViews(rootView16);
		}	
        return rootView16;
	}
	
    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, int position, final long id) {

    	// With one header, tapping row 3 gives index 2. Tapping the search bar gives -1, which the
    	// bounds check rejects.
    	position -= listView.getHeaderViewsCount();
    	if (groups != null && position >= 0 && position <= groups.size() - 1) {
    	IMSDKJni.GroupParams g = (IMSDKJni.GroupParams) adapter.getItem(position);
        if (chatType == 13 || chatType == 14) {
        	// The message screen is opened for a result with request code 20.
        	startActivityForResult(MessageActivity.createIntentWithGroupFlag(getActivity(), g.GroupName,g.GroupID, 
            		IMSDKJni.MessageType.MT_GROUP.value(),g.GroupPortraitKey,"finish",true),20);
        }
        else if (chatType == 10 || chatType == 11) {
           	// call back group
        	chatListener.onMessage(g.GroupName,g.GroupID, IMSDKJni.MessageType.MT_GROUP.value(),g.GroupPortraitKey);  	
        }  	
    }
  }

    
	@Override
	public String getPageName() {
		return null;
	}
	

	@Override
	public void onResume() {
		// Groups are reloaded on every resume, before super.onResume.
		loadGroups();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
