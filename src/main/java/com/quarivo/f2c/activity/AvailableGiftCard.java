/*
 * Shows the user's gift cards as a list and, when the screen closes, records which cards the user
 * selected. The card list is first taken from the shared Analytics store under "giftall". If that
 * list is empty, onResume asks ApiRequests.getGiftCards for the current user, and the reply goes
 * to a GiftCardListCallback built on this activity. refreshList switches between the list and an
 * empty view depending on whether giftCards holds anything. finish stores the selected cards,
 * sorted, under "giftusd" and returns RESULT_OK. While resumed, the activity is registered as a
 * SessionListener so it can show or hide a network-failure hint.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.SkuItem;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AvailableGiftCard extends Activity implements SessionListener {
	int screenWidth;
	private GiftCardListAdapter giftCardAdapter;
	GiftCardViewHolder viewHolder;
	/**
	 * SkuItem entries. onCreate makes this non-null, so the other methods never have to check it.
	 * getSelectedCards reads each item's selected flag.
	 */
	ArrayList giftCards;
	SkuItem selectedCard;
	String content;
	String subtitle;
	String tip;
	private WindowManager windowManager;
	List pendingCards;
	ListView listView;
	LinearLayout emptyView;
	private LoadingDialog loadingDialog;
	/**
	 * Created with the activity and attached to the list in initViews.
	 */
	private android.widget.AdapterView.OnItemClickListener itemClickListener = new GiftCardItemClickListener(this);

	public AvailableGiftCard() {
	}

	// Returns the selected cards, sorted
	private ArrayList getSelectedCards() {
		// Only cards whose selected flag is set are copied. Sorting applies to the copy, so
		// giftCards keeps its order. A null source gives an empty list, never null.
		ArrayList giftCards = this.giftCards;
		ArrayList selectedCards;
		selectedCards = new ArrayList();
		if(giftCards != null) {
			for(Iterator iterator = giftCards.iterator(); iterator.hasNext();) {
				SkuItem card = (SkuItem)iterator.next();
				if(card.selected)
					selectedCards.add(card);
			}

			Collections.sort(selectedCards, new GiftCardAmountComparator(this));
		}
		return selectedCards; 
	}

	private void showLoadingDialog() {
		// The dialog is created once and then reused. The isShowing check stops a second show call
		// while it is already visible.
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(getResources().getString(R.string.order_load_toast));
		}
		if(!loadingDialog.isShowing())
			loadingDialog.show();
	}

	final void dismissLoadingDialog() {
		if(loadingDialog != null)
			loadingDialog.dismiss();
	}

	private void loadGiftCards() {
		// The list is cleared before the request so old cards are not mixed with the new reply.
		// The request completes later through the callback.
		giftCards.clear();
		ApiRequests.getGiftCards(this, "" + PreferenceStore.getUserId(), new GiftCardListCallback(this));
	}

	final void refreshList() {
		// An empty list shows emptyView and hides the ListView. Otherwise a new adapter built on
		// this activity is installed on each call.
		if(giftCards.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			giftCardAdapter = new GiftCardListAdapter(this);
			listView.setAdapter(giftCardAdapter);
		}
	}

	private void initViews() {
		initTitleBar();
		listView = (ListView)findViewById(R.id.available_list);
		listView.setOnItemClickListener(itemClickListener);
		emptyView = (LinearLayout)findViewById(R.id.hasntavailable);
		if(pendingCards != null)
			pendingCards.clear();
	}

	private void initTitleBar() {
		((TitleBar)findViewById(R.id.titlebar)).setTitle(R.string.availablegiftcard).setBackVisible(false).addAction(new TitleBarAction(1, 0, R.drawable.bangding_white)).setOnActionListener(new GiftCardDialogListener(this));
	}

	@Override
	public void onNetworkChanged(String event) {
		View settings = findViewById(R.id.netfail_hint);
		settings.setOnClickListener(new GiftCardSettingsClickListener(this));
		// 8 is View.GONE and 0 is View.VISIBLE. A non-empty network type hides the failure hint,
		// and an empty one shows it.
		if(settings != null)
			settings.setVisibility(!TextUtils.isEmpty(event) ? 8 : 0);
	}

	@Override
	public void finish() {
		Analytics.remove("giftusd");
		// remove followed by put replaces any earlier selection. getSelectedCards never returns
		// null, so a list is always stored.
		Analytics.put("giftusd", getSelectedCards());
		// Every close path that goes through finish reports RESULT_OK to the caller.
		setResult(Activity.RESULT_OK);
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 4 combined with RESULT_OK reloads the cards, with the loading dialog
		// shown first. Any other code, or any other result, is ignored.
		if(resultCode == Activity.RESULT_OK)
			switch(requestCode) {
			case 4: 
				showLoadingDialog();
				loadGiftCards();
				break;
			default:
				break;
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.availablegiftcard);
		tip = getResources().getString(R.string.balance);
		subtitle = getResources().getString(R.string.comtatal);
		pendingCards = new ArrayList();
		windowManager = getWindowManager();
		// Width of the default display in pixels.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		giftCards = (ArrayList)Analytics.get("giftall");
		// The "giftall" entry is optional. Without it the list starts empty, and onResume then
		// loads from the server.
		if(giftCards == null) {
			giftCards = new ArrayList();
		}
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		((F2CApplication)getApplication()).removeListener(this);
		AnalyticsHelper.pageEnd(this, "礼品卡");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty list triggers a server load. A filled list closes any open dialog and rebuilds
		// the adapter.
		if(giftCards.size() <= 0) {
			loadGiftCards();
		} else {
			dismissLoadingDialog();
			refreshList();
		}

		F2CApplication app = (F2CApplication)getApplication();
		app.addListener(this);
		// The hint is applied at once with the current network type, because the listener reports
		// only later changes.
		onNetworkChanged(app.networkType);
		AnalyticsHelper.pageStart(this, "礼品卡");
		AnalyticsHelper.initialize(this);
	}
}
