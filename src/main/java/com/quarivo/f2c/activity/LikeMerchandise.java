/*
 * Shows the products the current user has liked in a grid. They are fetched in batches of 19,
 * using the seq of the last listed item as the cursor. loadData is the entry point for requests:
 * action 3 loads the list and action 4 deletes the product at selectedPosition, and any other id
 * does nothing. Long-press is wired only when the launching intent's from_flag is 0; the static
 * fromFlag keeps that value. The listeners, callbacks and handler are each constructed with this
 * activity.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.List;

/**
 * 喜欢的商品
 */
public class LikeMerchandise extends Activity {

	private GridView gridView;
	LikeMerchandiseAdapter adapter;
	List items;
	String title;
	int screenWidth;
	Resources resources;
	LoadingDialog loadingDialog;
	boolean isLoading;
	private String userId;
	Context context;
	TextView emptyView;
	MerchandiseItemHolder loader;
	MerchandiseImageItemHolder refresher;
	AlertDialog.Builder dialogBuilder;
	Handler handler;
	int selectedPosition;
	/**
	 * Static, so it holds the from_flag of the most recently created instance.
	 */
	public static int fromFlag;

	/**
	 * 设置头部
	 */
	private void setupTitleBar() {
		TitleBar titlebar = (TitleBar) findViewById(R.id.title_bar);
		titlebar.setTitleText(R.string.product_list_rb_like);
		titlebar.setLeftVisible(false);
		titlebar.setOnActionListener(new LikeMerchandiseListener(this));
	}

	/**
	 * Action ids accepted by loadData; only actionThird and actionFourth trigger work.
	 */
	private final int actionIdle = 0;
	private final int actionFirst = 1;
	private final int actionSecond = 2;
	private final int actionThird = 3;
	private final int actionFourth = 4;
	private final int actionFifth = 5;
	private final int actionSixth = 6;

	/**
	 * 加载数据
	 * 
	 * @param actionId
	 *            操作标识
	 */
	final void loadData(int actionId) {
		switch (actionId) {
		case actionIdle:
			break;
		case actionFirst:
			break;
		case actionSecond:
			break;
		case actionThird:
			// The dialog is shown only if it exists and is not already visible, so a repeated load
			// does not show it twice.
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.setMessage(resources
						.getString(R.string.order_load_toast));
				loadingDialog.show();
			}
			// 0 means no cursor. It stays 0 while the adapter or list is null.
			int since = 0;
			if (adapter != null && items != null) {
				int count = adapter.getCount();
				// The last item's seq is the cursor for the next page. With one item, count
				// becomes 0 and since stays 0, so the first page is fetched again; with 5 items,
				// item 4's seq is used.
				if (count == 0)
					count = 0;
				else
					count -= 1;
				if (count != 0) {
					Post post = (Post) items.get(count);
					since = post.seq;
				}
			}
			// 19 is the batch size sent with the since cursor.
			ApiRequests.getLikedProducts(this, userId, since, 19, new LikeLoadCallback(
					this));
			break;
		case actionFourth:
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.setMessage(resources
						.getString(R.string.spc_cancle));
				loadingDialog.show();
			}
			// selectedPosition indexes items directly, so items must be non-null and hold that
			// index. The post's activity goodsId is the product deleted.
			Post post = (Post) items.get(selectedPosition);
			String upProductId = post.activity.goodsId;
			ApiRequests.deleteLikedProduct(this, userId, upProductId, 1,
					new LikeDeleteCallback(this));
			break;
		case actionFifth:
			break;
		case actionSixth:
			break;
		}
	}

	/**
	 * 选择项单击事件监听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new LikeItemClickListener(
			this);
	/**
	 * 滑动事件监听
	 */
	AbsListView.OnScrollListener scrollListener = new LikeScrollListener(this);
	/**
	 * 选择项长单击事件监听
	 */

	private AdapterView.OnItemLongClickListener itemLongClickListener = new LikeItemLongClickListener(
			this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhomegoods);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		context = this;
		resources = getResources();
		loadingDialog = new LoadingDialog(this);
		title = resources.getString(R.string.price_format_unit);
		// The numeric CMS user id is turned into the string form the API calls take.
		userId = PreferenceStore.getCmsUserId() + "";
		emptyView = ((TextView) findViewById(R.id.likeempty));
		gridView = (GridView) findViewById(R.id.id_publish_share_grid_like);
		gridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		adapter = new LikeMerchandiseAdapter(this, context);
		gridView.setAdapter(adapter);
		fromFlag = this.getIntent().getIntExtra("from_flag", 0);
		// from_flag defaults to 0 when the extra is absent, so long-press is enabled unless the
		// caller passes another value.
		if (fromFlag == 0) {
			gridView.setOnItemLongClickListener(itemLongClickListener);
		}
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnScrollListener(scrollListener);
		setupTitleBar();
		// Action 3 is the initial list load. handler is assigned only after this request is
		// issued.
		loadData(3);
		handler = new LikeMessageHandler(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "\u559c\u6b22\u7684\u5546\u54c1");
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "\u559c\u6b22\u7684\u5546\u54c1");
	}
}
