/*
 * Shows the off-sale cart items handed in through the launching intent and lets the user delete
 * them one at a time or all together. The list passed in backs the adapter and is also read by the
 * bulk delete, so both work on the same items. A long press opens a confirm dialog bound to that
 * row's position, and the title bar's trash action goes to a listener object given this activity.
 * Both delete paths show one shared loading dialog and send the stored user id and item ids to the
 * cart delete request, each with its own callback.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.CartAdapter;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.ArrayList;

public class FailCommodityActivity extends Activity implements AdapterView.OnItemLongClickListener {

	/** 失效商品ListView **/
	private ListView failCommodityListView;
	/**
	 * Package-visible, like the list and dialogs below, so listener and callback objects that
	 * receive this activity can reach them.
	 */
	CartAdapter failCommodityAdapter;
	ArrayList<OrderRecord> offSaleList;
	/**等待菊花**/
	LoadingDialog progressDialog;
	/** 商品操作弹窗 **/
	Dialog commodityOperateDialog;

	private SharedPreferences prefs;

	/**
	 * Built while the activity is constructed, so it already exists when onCreate attaches it to
	 * the list.
	 */
	private AdapterView.OnItemClickListener commodityClickListener = new FailCommodityItemClickListener(this);

	private void initTitleBar() {
		((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.failCommodity).addAction(new TitleBarAction(
				1, 0, R.drawable.refresh_trash)).setBackVisible(false)
				.setOnActionListener(new FailCommodityDialogListener(this));
	}

	/**
	 * 为弹窗中的确认和取消按钮绑定事件
	 * @param dialogView 弹窗
	 */
	final void initDialogButtons(View dialogView) {
		// Buttons are looked up inside the passed view rather than the activity layout, so the
		// view must be the inflated dialog content.
		Button confirmBtn = (Button) dialogView.findViewById(R.id.btn_confirmdelete);
		Button cancleBtn = (Button) dialogView.findViewById(R.id.btn_cancle);
		confirmBtn.setOnClickListener(new FailCommodityConfirmClickListener(this));
		cancleBtn.setOnClickListener(new FailCommodityCloseClickListener(this));
	}

	/**
	 * 为商品操作弹窗中的删除和取消按钮绑定事件
	 * @param dialogView 商品操作弹窗
	 * @param position 商品所在ListView的位置
	 */
	private void bindDialogButtons(View dialogView, final int position) {
		Button confirmBtn = (Button) dialogView.findViewById(R.id.btn_confirmdelete);
		Button cancleBtn = (Button) dialogView.findViewById(R.id.btn_cancle);
		// The delete listener keeps the long-pressed position, so each dialog acts on the row it
		// was opened for.
		confirmBtn.setOnClickListener(new FailCommodityDeleteClickListener(this, position));
		cancleBtn.setOnClickListener(new FailCommodityDismissClickListener(this));
	}

	void deleteCommodity(String id, String orderid) {
		// The loading dialog is created on first use and then reused by this method and
		// deleteAllCommodities.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.setLoadingText(getResources().getString(R.string.deletedate));
		progressDialog.show();
		// The user id defaults to -1 when none is stored; orderid is not sent in the request but
		// handed to the callback.
		ApiRequests.deleteCartItems(this, prefs.getInt("USER_ID", -1), id, new FailCommodityDeleteCallback(this, orderid));
	}

	/**
	 * 删除所有失效商品
	 */
	final void deleteAllCommodities() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.setLoadingText(getResources().getString(R.string.deletedate));
		progressDialog.show();

		// Each later id is put in front, so items a, b, c give "c,b,a", one item gives its id
		// alone, and an empty list sends an empty string.
		String idStr = "";
		for (int i = 0; i < offSaleList.size(); i++) {
			if (i == 0) {
				idStr = offSaleList.get(i).id;
			} else {
				idStr = offSaleList.get(i).id + "," + idStr;
			}
		}
		ApiRequests.deleteCartItems(this, prefs.getInt("USER_ID", -1), idStr, new FailCommodityClearCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_failcommodity);

		prefs = PreferenceStore.getUserPrefs();
		initTitleBar();

		failCommodityListView = (ListView) findViewById(R.id.lv_failcommodity);

		//将商品列表送进来
		offSaleList = (ArrayList) getIntent().getSerializableExtra("OFFSALELIST");

		failCommodityAdapter = new CartAdapter(this, offSaleList, false);
		failCommodityListView.setAdapter(failCommodityAdapter);
		failCommodityListView.setOnItemLongClickListener(this);
		failCommodityListView.setOnItemClickListener(commodityClickListener);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View itemLayout, int position, long id) {
		commodityOperateDialog = new Dialog(this, R.style.dialogStyle);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_deletecommodity, null);
		commodityOperateDialog.setContentView(dialogView);
		bindDialogButtons(dialogView, position);
		commodityOperateDialog.show();
		// Returning true consumes the long press, so the item click listener does not also fire
		// for it.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The memory image cache is cleared on pause and the disk cache on resume, with analytics
		// page end and start both under "FailCommodity".
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "FailCommodity");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "FailCommodity");
		AnalyticsHelper.initialize(this);
	}
}
