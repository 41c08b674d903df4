/*
 * Shows a list where the user adds or cancels attention on brands. onCreateView inflates the
 * layout, sets up the title bar, loading dialog and image loaders, and reads the user id from
 * preferences. It then starts two loads through ApiRequests, each with a callback object that
 * holds this fragment. Add and cancel take the item at a list position, use its email field as the
 * brand id, and send it with the user id. A true static needReload makes onResume reload the list
 * once and clear the flag, and isDestroyed exposes the flag set in onDestroy.
 */
package com.quarivo.f2c.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AddAttentionActivity;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.ContactInfo;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class AddAttentionFragment extends BaseFragment implements View.OnClickListener {
	SlidingFragmentActivity activity;
	String[] titles;
	ListView listView;
	TextView emptyTextView;
	Extra model;
	Resources resources;
	LoadingDialog loadingDialog;
	private int userId;
	Handler handler;
	ArrayList items;
	AttentionListAdapter presenter;
	AttentionViewHolder requestHelper = null;
	/**
	 * Static, so one value is shared by every instance. onResume reads and resets it, giving one
	 * reload each time it is set.
	 */
	public static boolean needReload = false;
	private boolean destroyed = false;
	int tabIds[] = new int[] { 1, 2 }, tabCounts[] = new int[] { 0, 0 };
	ArrayList pendingAttentions = new ArrayList();
	ArrayList cancelledAttentions = new ArrayList();
	boolean isLoading = false, hasMore = false;
	View.OnClickListener clickListener = new AttentionItemClickListener(this);
	private View rootView3;

	private void initTitleBar() {
		((TitleBar) rootView3.findViewById(R.id.title_bar)).setTitleRes(R.string.addattention).setActionEnabled(false).setOnActionListener(new AddAttentionActionListener(this));
	}

	/**
	 * Does nothing once items is null, which onDestroy causes. Otherwise position must be within
	 * items, and the callback receives both the position and the brand id.
	 */
	void cancelAttention(final int position) {
		if (items != null) {
			// The brand id sent to the request is taken from the item's email field.
			String brandId = ((ContactInfo) items.get(position)).email;
			// userId + "" turns the int into the string the request takes.
			ApiRequests.cancelBrandAttention(getActivity(), userId + "", brandId, new AttentionResultCallback(this, position, brandId));
		}
	}

	// Accessors used by the fragment's helper classes.
	static void addAttention(AddAttentionFragment addAttentionFragment, int position) {
		addAttentionFragment.addAttention(position);
	}

	static void cancelAttention(AddAttentionFragment addAttentionFragment, int position) {
		addAttentionFragment.cancelAttention(position);
	}

	void addAttention(final int position) {
		if (items != null) {
			String brandId = ((ContactInfo) items.get(position)).email;
			ApiRequests.addBrandAttention(getActivity(), userId + "", brandId, new AddBrandAttentionCallback(this, position, brandId));
		}
	}

	/**
	 * True from onDestroy until a later onCreateView resets it.
	 */
	final boolean isDestroyed() {
		return destroyed;
	}

	private void loadAttentionsWithDialog() {
		// The dialog is shown only when not already showing, so repeated loads do not stack it.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		ApiRequests.loadAttentions(getActivity(), 0, 0, new AddAttentionCallback(this));
	}

	final void refreshAttentionState() {
		ApiRequests.loadAttentionState(getActivity(), 0, new AddAttentionDataCallback(this));
	}

	@Override
	public void hideSearchHint() {

	}

	@Override
	public String getPageName() {
		return "ADDAtentionFragment";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			// The add button calls the activity's showMenu(); back closes the activity.
			activity.showMenu();
			break;
		case R.id.btn_back:
			activity.finish();
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// super.refresh() posts BaseFragment's refresh message to run 900 ms later.
		super.refresh();
		// Cleared so isDestroyed reads false while this view's requests are in flight.
		destroyed = false;
		// The host must be a SlidingFragmentActivity, and loadAttentionList also casts it to
		// AddAttentionActivity, so a different host makes these casts throw.
		activity = (SlidingFragmentActivity) getActivity();
		resources = activity.getResources();
		titles = resources.getStringArray(R.array.category);
		rootView3 = inflater.inflate(R.layout.addattention_fragment, container, false);
		initTitleBar();
		rootView3.findViewById(R.id.btn_add).setOnClickListener(this);
		emptyTextView = ((TextView) rootView3.findViewById(R.id.text_empty_hint));
		listView = ((ListView) rootView3.findViewById(R.id.list_content));

		// Built only once per fragment and kept across later onCreateView calls.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setMessage(resources.getString(R.string.order_load_toast));
			loadingDialog.setCanceledOnTouchOutside(false);
		}

		// The stored id defaults to 0 and is sent as "0" when none is stored.
		userId = PreferenceStore.getUserPrefs().getInt("USER_ID", 0);
		model = new Extra();
		initImageLoaders();
		activity.getSlidingMenu().setSlidingEnabled(false);
		handler = new AddAttentionHandler(this);
		// The dialog-backed attention load and the list load both start here, each with its own
		// callback.
		loadAttentionsWithDialog();
		loadAttentionList();
		return rootView3;
	}

	@Override
	public void onDestroy() {
		// Nulling items turns addAttention and cancelAttention into no-ops after destroy.
		destroyed = true;
		presenter = null;
		items = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needReload) {
			loadAttentionList();
			needReload = false;
		}
	}

	public void loadAttentionList() {
		AddAttentionActivity attentionActivity = (AddAttentionActivity) activity;
		// The selected group, child and mode are read from the activity at call time, so a
		// needReload refresh uses the current selection.
		ApiRequests.loadAttentionList(getActivity(), userId + "", attentionActivity.selectedGroupIndex, attentionActivity.selectedChildIndex, 0, 1000, attentionActivity.defaultMode,
				new AttentionLoadCallback(this));
	}

}
