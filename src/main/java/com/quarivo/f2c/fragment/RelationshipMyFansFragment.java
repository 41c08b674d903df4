/*
 * Shows contacts in a list under a search header, loaded in the background each time the view is
 * created. onCreateView inflates the layout once and keeps it in rootView. It then calls
 * loadContacts, which shows the loading dialog and starts a LoadFansRunnable on a new thread,
 * passing this fragment. onItemClick checks a tapped row against dataList and takes the contact
 * from the adapter. listMode then decides whether the tap opens a chat, opens the profile page, or
 * passes the contact to the host through the ChatCallback stored in onAttach.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.adapter.BuddyAdapter;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.SideBar;
import com.quarivo.f2c.messaging.ChatCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.SearchField;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.List;

public class RelationshipMyFansFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private EditText searchEditText;
	private View rootView;
	private ChatCallback chatListener;
	TextView title_view;
	private SideBar sideBar;
	private TextView dialog;
	/**
	 * Starts at 13, so a new fragment opens the profile page on tap until a caller assigns another
	 * mode.
	 */
	public int listMode = 13;
	public boolean isInit = false;
	ListView listView;
	LoadingDialog loadingDialog;
	BuddyAdapter adapter;
    List dataList;
	/**
	 * Built with the fragment when the fragment is constructed, so it exists before any load
	 * thread can run.
	 */
	Handler handler = new MyFansHandler(this);
	/**
	 * Avatars show the default head drawable while loading and when the URI is empty, and are
	 * cached both in memory and on disk.
	 */
	private DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_default_head_blue)
			.showImageForEmptyUri(R.drawable.icon_default_head_blue).cacheInMemory(true).cacheOnDisk(true)
			.displayer(new SimpleBitmapDisplayer()).build();

	/**
	 * The dialog is shown before the thread starts, so it is visible for the whole load;
	 * onCreateView calls this on every view creation, so coming back to the page reloads.
	 */
	private void loadContacts() {
		loadingDialog.setTitle(R.string.loading_contacts);
		loadingDialog.show();
		new Thread(new LoadFansRunnable(this)).start();
	}

	private void initViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.contacts_list);
		// The header is added below before setAdapter; older platform versions reject header views
		// added after an adapter is set.
		View searchView = LayoutInflater.from(getActivity()).inflate(
				R.layout.contact_list_head_layout, null);
		listView.addHeaderView(searchView);
		SearchField sField = (SearchField) searchView
				.findViewById(R.id.search_field);
		searchEditText = sField.getEditText();
		title_view = (TextView) rootView.findViewById(R.id.title_view);
		title_view.setText(getString(R.string.contacts_customer_title));
		listView.setOnItemClickListener(this);
		// Starts with no data; the list it shows comes later from the load path.
		adapter = new BuddyAdapter(getActivity(), null, imageFetcher,
				displayOption);
		listView.setAdapter(adapter);
		sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
		dialog = (TextView) rootView.findViewById(R.id.dialog);
		dialog.setVisibility(View.INVISIBLE);
		// The side bar is hidden but still wired to the list, adapter, search field and letter
		// dialog, so its indexing works if it is made visible.
		sideBar.setVisibility(View.GONE);
		sideBar.setListView(listView);
		sideBar.setAdapter(adapter);
		sideBar.setEditText(searchEditText);
		sideBar.setTextView(dialog);
		searchEditText.addTextChangedListener(new MyFansSearchWatcher(this));
		// The two true flags pause image loading while the list scrolls and while it flings.
		listView.setOnScrollListener(new PauseOnScrollListener(imageFetcher, true,
				true));
	}

	private void openUserInfo(Contact contact) {
		Intent intent = new Intent(getActivity(), OtherInfopage.class);
		// Prepending an empty string turns the id into a String extra whatever its type; isfriend
		// is fixed at 2 for every contact opened from here.
		intent.putExtra("cmsId", "" + contact.getCmsId());
		intent.putExtra("faceUrl", contact.faceUrl);
		intent.putExtra("name", contact.getName());
		intent.putExtra("userId", contact.userId);
		intent.putExtra("isfriend", 2);
		startActivity(intent);
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement ChatCallback; otherwise a ClassCastException naming the
		// activity is thrown while attaching, before the list modes 10 and 11 can need
		// chatListener.
		super.onAttach(activity);
		try {

			chatListener = (ChatCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnbtnSendClickListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because onCreateView's loadContacts needs the dialog and runs after
		// onCreate.
		loadingDialog = new LoadingDialog(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initImageLoaders();
		// rootView survives view recreation, so the header and listeners are set up only once and
		// are not added twice.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.contacts_list_layout,
					container, false);
			initViews(rootView);
		}
		loadContacts();
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts the search header; tapping the header gives -1, which the bound check below
		// skips.
		int realPosition = position - listView.getHeaderViewsCount();
		if (realPosition >= 0 && realPosition <= dataList.size() - 1) {
			Contact item = adapter.getContact(realPosition);
			// 14 opens a chat, 13 opens the profile, 10 and 11 hand the contact to the host activity
			if (listMode == 14) {
				getActivity()
						.startActivity(
								MessageActivity.createIntent(getActivity(),
										item.getName(), item.userId,
										IMSDKJni.MessageType.MT_PERSONAL.value(), item.faceUrl,
										"msgcenter"));
			} else if (listMode == 13) {
				openUserInfo(item);
			} else if (listMode == 10
					|| listMode == 11) {
				chatListener.onMessage(item.getName(), item.userId,
						IMSDKJni.MessageType.MT_PERSONAL.value(), item.faceUrl);
			}
		}
	}



	@Override
	public void onPause() {
		// Pausing drops cached bitmaps from memory, and resuming below clears the disk cache.
		ImageLoaderHelper.clearMemoryCache();
		super.onPause();
	}

	@Override
	public void onResume() {
		ImageLoaderHelper.clearDiskCache();
		super.onResume();
	}

	/**
	 * While isRefreshing is true the adapter hides its section headers.
	 */
	void setRefreshing(boolean isRefreshing) {
		adapter.setSectionsHidden(isRefreshing);
	}

	@Override
	public void hideSearchHint() {

	}

}
