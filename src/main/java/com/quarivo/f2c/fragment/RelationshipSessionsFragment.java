/*
 * Lists chat sessions under a search header and reloads them each time the fragment resumes.
 * onCreateView inflates the layout once and keeps it. onResume calls loadSessions, which shows the
 * loading dialog and starts a LoadSessionsRunnable on a new thread with this fragment. A tapped
 * row is checked against dataList and read from the adapter as a SessionInfo. It goes to the
 * host's ChatCallback only in modes 10 and 11.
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
import com.quarivo.f2c.adapter.ChatItemListAdapter;
import com.quarivo.f2c.messaging.ChatCallback;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.SearchField;

import java.util.List;

public class RelationshipSessionsFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private EditText searchEditText;
	private View rootView;
	private ChatCallback chatListener;
	TextView title_view;
	/**
	 * At the default 13, onItemClick below does nothing, because it handles only modes 10 and 11.
	 */
	public int listMode = 13;
	public boolean isInit = false;
	ListView listView;
	LoadingDialog loadingDialog;
	ChatItemListAdapter adapter;
    List dataList;
    
	/**
	 * Created with the fragment when the fragment is constructed, so it exists before the load
	 * thread started from onResume.
	 */
	Handler handler = new SessionsHandler(this);

	/**
	 * Runs from onResume, so each return to the page reloads, and each load shows the dialog
	 * before its thread starts.
	 */
	private void loadSessions() {
		loadingDialog.setTitle(R.string.loading_contacts);
		loadingDialog.show();
		new Thread(new LoadSessionsRunnable(this)).start();
	}

	private void initViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.sessions_list);
		View searchView = LayoutInflater.from(getActivity()).inflate(
				R.layout.contact_list_head_layout, null);
		listView.addHeaderView(searchView);
		SearchField sField = (SearchField) searchView
				.findViewById(R.id.search_field);
		searchEditText = sField.getEditText();
		title_view = (TextView) rootView.findViewById(R.id.sessions_title);
		// The title is set to an empty string, leaving the header without text.
		title_view.setText("");
		listView.setOnItemClickListener(this);
		// The two true flags pause image loading during scrolls and flings.
		listView.setOnScrollListener(new PauseOnScrollListener(imageFetcher, true,
				true));
		searchEditText.addTextChangedListener(new SessionsSearchWatcher(this));
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// Throws a ClassCastException that names the activity if the host does not implement
			// ChatCallback, which onItemClick calls.
			chatListener = (ChatCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnbtnSendClickListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog exists before onResume's loadSessions shows it.
		loadingDialog = new LoadingDialog(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initImageLoaders();
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.sessions_list_layout,
					container, false);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The search header sits at position 0, so a header tap gives -1, which the bound check
		// skips.
		int realPosition = position - listView.getHeaderViewsCount();
		if (realPosition >= 0 && realPosition <= dataList.size() - 1) {
			SessionInfo item = (SessionInfo) adapter.getItem(realPosition);
			if (listMode == 10
					|| listMode == 11) {
				// Passes the session name, session id, session type and portrait key to the host
				// in that order.
				chatListener.onMessage(item.name,
						item.sessionId, item.type, item.portraitKey);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Starts the reload before calling the superclass, so a load begins on every resume,
		// including the first after creation.
		loadSessions();
		super.onResume();
	}

	@Override
	public void hideSearchHint() {
		
	}
}
