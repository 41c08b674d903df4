/*
 * Lists the user's saved items in a DropDownListView with bottom loading. onCreate reads
 * "from_flag" to pick listMode (1 with long-click when the flag is 0, otherwise 3), builds the
 * dialogs and adapter, and loads the first page. loadPage sends a request matching listMode, all
 * sharing orderListener, and onClick loads the next page keyed by the id of the last Post. The
 * bind helpers look up item views into holders and show up to four images each. onActivityResult
 * and onResume remove the selectedPosition row when a detail screen reports it gone.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.AudioButton;
import com.quarivo.f2c.view.DropDownListView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.ArrayList;

/**
 * 收藏界面
 */
public class MyCollectionAcivity extends Activity implements View.OnClickListener {
	/**
	 * 记录来自哪个页面
	 */
	int fromFlag;
	/**
	 * 收藏 请求的类型
	 */
	int listMode;
	/**
	 * MyCollectionAcivity
	 */
	Context context;
	/**
	 * 列表
	 */
	DropDownListView listView;
	/**
	 * 列表为空时显示
	 */
	TextView emptyView;
	/**
	 * 当前用户的id
	 */
	private String userId;
	/**
	 * 标题
	 */
	String tabTitle;
	/**
	 * 标题栏
	 */
	TitleBar titleBar;
	/**
	 * 数据源
	 */
	ArrayList items;
	MyCollectionItemHolder fullHolder;
	SimpleItemHolder simpleHolder;
	GridItemHolder gridHolder;
	/**
	 * 删除提示
	 */
	String deleteHint;
	/***
	 * 取消收藏提示
	 */
	String cancelHint;
	/**
	 * 加载对话框
	 */
	private LoadingDialog loadingDialog;
	/**
	 * 操作选择对话框
	 */
	Dialog confirmDialog;
	/**
	 * 列表使用的adpatper
	 */
	MyCollectionAdapter adapter;
	/**
	 * 图片加载时使用，加载选项
	 */
	DisplayImageOptions imageOptions;
	int retryCount;
	/**
	 * 收藏列表请求类型
	 */
	private final int typeOne = 1;
	/**
	 * listMode values matched in loadPage's switch; as final fields with literal values they are
	 * compile-time constants, which lets them serve as case labels.
	 */
	private final int typeTwo = 2;
	private final int typeThree = 3;
	/**
	 * 记录当前被选择的position
	 */
	int selectedPosition = -1;

	/**
	 * Built in the constructor and holding this activity, so they already exist when onCreate
	 * wires them to the list and dialog.
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	private DialogCallback dialogListener;
	private RequestListener orderListener;
	private AdapterView.OnItemClickListener itemClickListener;

	public MyCollectionAcivity() {
		// Images are cached on disk but not in memory, and one default drawable stands in while
		// loading, for an empty URI and on failure.
		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.post_rect_default_image)
			.showImageForEmptyUri(R.drawable.post_rect_default_image)
			.showImageOnFail(R.drawable.post_rect_default_image)
			.cacheInMemory(false)
			.cacheOnDisk(true)
			.displayer(new SimpleBitmapDisplayer())
			.build();
		itemLongClickListener = new ItemLongClickHandler(this);
		dialogListener = new DeleteConfirmCallback(this);
		orderListener = new OrderItemLongClick(this);
		itemClickListener = new ItemClickHandler(this);
	}

	/**
	 * 对表情进行处理
	 *
	 * @param text
	 *        需要处理的文字
	 */
	final SpannableString highlightText(String text) {
		// A null text is turned into "" so ExpressionUtil always receives a string.
		if (text == null) {
			text = "";
		}
		return ExpressionUtil.createExpressionText(context, text);
	}

	final void updateEmptyView() {
		// Only switches to the empty state; loadPage is what switches back when it next runs.
		if (items == null || items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置Grid类型 对应的控件
	 */
	void bindGridHolder(View view, GridItemHolder holder) {
		// View ids map out of order: imageOne is image_id_4, imageFour image_id_3, imageTwo
		// image_id_2, imageThree image_id_1.
		holder.contentText = (TextView) view.findViewById(R.id.post_content);
		holder.nameText = (TextView) view.findViewById(R.id.rep_name);
		holder.timeText = (TextView) view.findViewById(R.id.post_time);
		holder.replyLayout = (RelativeLayout) view.findViewById(R.id.reply_rel);
		holder.replyPortrait = (ImageView) view.findViewById(R.id.rep_portrait);
		holder.replyContent = (TextView) view.findViewById(R.id.reply_item_content);
		holder.replyName = (TextView) view.findViewById(R.id.reply_item_name);
		holder.replyAudio = (AudioButton) view.findViewById(R.id.reply_item_pinfo_audio);
		holder.imageGrid = (LinearLayout) view.findViewById(R.id.grid_image_list);
		holder.lastImageRow = (LinearLayout) view.findViewById(R.id.last_line);
		holder.imageOne = (ImageView) view.findViewById(R.id.image_id_4);
		holder.imageFour = (ImageView) view.findViewById(R.id.image_id_3);
		holder.imageTwo = (ImageView) view.findViewById(R.id.image_id_2);
		holder.imageThree = (ImageView) view.findViewById(R.id.image_id_1);
		// The holder is stored on the view so a recycled row can read it back without new lookups.
		view.setTag(holder);
	}

	/**
	 * 设置Simple类型 对应的控件
	 */
	void bindSimpleHolder(View view, SimpleItemHolder holder) {
		holder.portrait = (ImageView) view.findViewById(R.id.rep_portrait);
		holder.content = (TextView) view.findViewById(R.id.reply_item_content);
		holder.name = (TextView) view.findViewById(R.id.reply_item_name);
		view.setTag(holder);
	}

	/**
	 * 设置Full类型 对应的控件
	 */
	void bindFullHolder(View view, MyCollectionItemHolder holder, boolean isPost) {
		holder.imageLayout = (LinearLayout) view.findViewById(R.id.bottom_line);
		holder.lastImageRow = (LinearLayout) view.findViewById(R.id.last_line);
		holder.replyLayout = (RelativeLayout) view.findViewById(R.id.reply_rel);
		holder.colorLayout = (RelativeLayout) view.findViewById(R.id.color_relative);
		holder.markImage = (ImageView) view.findViewById(R.id.image_market);
		// Here the order differs from bindGridHolder: imageOne to imageFour map to image_id_4 down
		// to image_id_1.
		holder.imageOne = (ImageView) view.findViewById(R.id.image_id_4);
		holder.imageTwo = (ImageView) view.findViewById(R.id.image_id_3);
		holder.imageThree = (ImageView) view.findViewById(R.id.image_id_2);
		holder.imageFour = (ImageView) view.findViewById(R.id.image_id_1);
		holder.replyPortrait = (ImageView) view.findViewById(R.id.rep_portrait);
		holder.colorText = (TextView) view.findViewById(R.id.reply_color);
		holder.audioButton = (AudioButton) view.findViewById(R.id.reply_item_pinfo_audio);
		holder.replyContent = (TextView) view.findViewById(R.id.reply_item_content);
		holder.replyName = (TextView) view.findViewById(R.id.reply_item_name);
		holder.nameText = (TextView) view.findViewById(R.id.rep_name);
		// Post-only fields are looked up only for posts; for other items they keep whatever the
		// holder already held.
		if (isPost) {
			holder.userNameText = (TextView) view.findViewById(R.id.forwardcontent);
			holder.timeText = (TextView) view.findViewById(R.id.forwarduser);
			holder.contentText = (TextView) view.findViewById(R.id.username);
			holder.titleText = (TextView) view.findViewById(R.id.blog_title);
			holder.multiImageLayout = (LinearLayout) view.findViewById(R.id.multi_img_layout);
		}
		view.setTag(holder);
	}

	/**
	 * 绑定订单收藏项
	 */
	final void bindOrderItem(MyCollectionItemHolder holder, Post blog, String[] images, String audioPath) {
		// A null image array counts as zero images.
		int imgCount = images == null ? 0 : images.length;
		holder.replyLayout.setVisibility(View.GONE);
		boolean hasImages = true;
		// The image area is hidden only when there are neither images nor audio.
		if (imgCount == 0 && TextUtils.isEmpty(audioPath)) {
			holder.imageLayout.setVisibility(View.GONE);
			hasImages = false;
		}
		holder.nameText.setText(highlightText(blog.user.nickname));
		if (!TextUtils.isEmpty(audioPath)) {
			hasImages = true;
			holder.audioButton.setVisibility(View.VISIBLE);
		} else {
			holder.audioButton.setVisibility(View.GONE);
		}
		// With images present the flag is irrelevant, so false is passed; with none it says
		// whether audio exists. For no images and an audio path, bindItemImages gets (0, true),
		// shows the mark image and leaves the image area INVISIBLE.
		if (imgCount > 0) {
			bindItemImages(holder, images, false);
		} else {
			bindItemImages(holder, images, hasImages);
		}

	}

	/**
	 * 显示条目图片
	 */
	private void bindItemImages(MyCollectionItemHolder holder, String[] parse, boolean hasImages) {
		int imgCount = parse == null ? 0 : parse.length;
		// Reset first because holders are reused; only the zero-image audio case turns the mark
		// image back on.
		holder.markImage.setVisibility(View.GONE);
		if (imgCount == 0) {
			if (hasImages) {
				holder.markImage.setVisibility(View.VISIBLE);
				holder.imageLayout.setVisibility(View.INVISIBLE);
			} else {
				holder.imageLayout.setVisibility(View.GONE);
			}
		} else if (imgCount == 1) {
			// One image: the second row and fourth slot are hidden and only imageOne is loaded.
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.lastImageRow.setVisibility(View.GONE);
			holder.imageFour.setVisibility(View.GONE);
			
			ImageLoaderHelper.displayInternal(parse[0], holder.imageOne, imageOptions, null);
			
		} else if (imgCount == 2) {
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.lastImageRow.setVisibility(View.VISIBLE);
			holder.imageFour.setVisibility(View.GONE);
			holder.imageThree.setVisibility(View.GONE);
			ImageLoaderHelper.displayInternal(parse[0], holder.imageOne, imageOptions, null);
			ImageLoaderHelper.displayInternal(parse[1], holder.imageTwo, imageOptions, null);
		} else if (imgCount == 3) {
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.imageThree.setVisibility(View.VISIBLE);
			holder.lastImageRow.setVisibility(View.VISIBLE);
			holder.imageFour.setVisibility(View.GONE);
			ImageLoaderHelper.displayInternal(parse[0], holder.imageOne, imageOptions, null);
			ImageLoaderHelper.displayInternal(parse[1], holder.imageTwo, imageOptions, null);
			ImageLoaderHelper.displayInternal(parse[2], holder.imageThree, imageOptions, null);
		} else {
			// Four or more: only the first four are shown, e.g. six URLs load parse[0] to
			// parse[3].
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.lastImageRow.setVisibility(View.VISIBLE);
			holder.imageFour.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayInternal(parse[0], holder.imageOne, imageOptions, null);
			ImageLoaderHelper.displayInternal(parse[1], holder.imageTwo, imageOptions, null);
			ImageLoaderHelper.displayInternal(parse[2], holder.imageThree, imageOptions, null);
			ImageLoaderHelper.displayInternal(parse[3], holder.imageFour, imageOptions, null);
		}
	}

	/**
	 * grid 加载 图片
	 */
	void bindGridImages(String[] parse, int imgCount, GridItemHolder holder) {
		// imgCount is passed separately from parse and must not exceed its length; the last branch
		// reads parse[3].
		if (imgCount == 0) {
			holder.imageGrid.setVisibility(View.GONE);
		} else if (imgCount == 1) {
			holder.imageGrid.setVisibility(View.VISIBLE);
			holder.lastImageRow.setVisibility(View.GONE);
			holder.imageFour.setVisibility(View.GONE);
			ImageLoaderHelper.displayInternal(parse[0], holder.imageOne, imageOptions, null);
		} else if (imgCount == 2) {
			holder.imageGrid.setVisibility(View.VISIBLE);
			holder.lastImageRow.setVisibility(View.VISIBLE);
			holder.imageFour.setVisibility(View.GONE);
			holder.imageThree.setVisibility(View.GONE);
			ImageLoaderHelper.displayInternal(parse[0], holder.imageOne, imageOptions, null);
			ImageLoaderHelper.displayInternal(parse[1], holder.imageTwo, imageOptions, null);
		} else if (imgCount == 3) {
			holder.imageGrid.setVisibility(View.VISIBLE);
			holder.lastImageRow.setVisibility(View.VISIBLE);
			holder.imageThree.setVisibility(View.VISIBLE);
			holder.imageFour.setVisibility(View.GONE);
			ImageLoaderHelper.displayInternal(parse[0], holder.imageOne, imageOptions, null);
			ImageLoaderHelper.displayInternal(parse[1], holder.imageTwo, imageOptions, null);
			ImageLoaderHelper.displayInternal(parse[2], holder.imageThree, imageOptions, null);

		} else {
			holder.imageGrid.setVisibility(View.VISIBLE);
			holder.lastImageRow.setVisibility(View.VISIBLE);
			holder.imageThree.setVisibility(View.VISIBLE);
			holder.imageFour.setVisibility(View.VISIBLE);

			ImageLoaderHelper.displayInternal(parse[0], holder.imageOne, imageOptions, null);
			ImageLoaderHelper.displayInternal(parse[1], holder.imageTwo, imageOptions, null);
			ImageLoaderHelper.displayInternal(parse[2], holder.imageThree, imageOptions, null);
			ImageLoaderHelper.displayInternal(parse[3], holder.imageFour, imageOptions, null);

		}
	}

	/**
	 * 关闭加载对话框
	 */
	final void dismissLoading() {
		// Safe to call at any time: it does nothing when the dialog is missing or already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 加载数据
	 */
	final void loadPage(final String lastId) {
		// A null or empty lastId sends no request. "0" means a first page, which turns on bottom
		// auto-loading and shows the dialog.
		if (TextUtils.isEmpty(lastId) == false) {
			if ("0".equals(lastId)) {
				listView.setOnBottomStyle(true);
				listView.setAutoLoadOnBottom(true);
				showLoading();
			}
			// Shows the list again before requesting, undoing updateEmptyView, so new results can
			// appear.
			if (emptyView.isShown()) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			switch (listMode) {
			case typeOne:
				// Modes 1 and 2 request 10 items. Mode 3 requests 19 and converts lastId with
				// Integer.valueOf, which throws NumberFormatException on non-numeric text.
				MouldRequests.requestRecordList(context, userId, lastId, 10, orderListener);
				break;
			case typeTwo:
				MouldRequests.requestOrderList(context, userId, lastId, 10, orderListener);
				break;
			case typeThree:
				ApiRequests.getCollectedOrders(context, userId, Integer.valueOf(lastId), 19,
					orderListener);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 显示对话框
	 */
	final void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		// From flags 1 and 2 get a plain title; any other flag gets a filter menu with actions 1
		// to 3.
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		if (fromFlag == 1 || fromFlag == 2) {
			titleBar.setTitleText(R.string.market_fav);
		} else {
			titleBar.setMenuEnabled(true).setMenuTitle(R.string.my_fav)
			.addMenuItem(new TitleBarAction(1, R.string.self_fav, 0, 0))
			.addMenuItem(new TitleBarAction(2, R.string.post_fav, 0, 0))
			.addMenuItem(new TitleBarAction(3, R.string.market_fav, 0, 0))
			.setMenuIcon(R.drawable.title_filter_selector);
		}
		titleBar.setActionVisible(false).setOnActionListener(new TitleActionListener(this));
	}

	/**
	 * 清空数据并更新
	 */
	final void clearItems() {
		// Nothing happens while items is null; otherwise the list empties and the adapter redraws.
		if (items != null) {
			items.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 5 removes the selected row only when the result sets "action_del" to true and a row
		// was recorded; then the empty view is checked.
		if (requestCode == 5
			&& resultCode == Activity.RESULT_OK) {
			if (data != null) {
				if (data.getBooleanExtra("action_del", false)) {
					if (selectedPosition != -1) {
						items.remove(selectedPosition);
						updateEmptyView();
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	
	@Override
	public void onClick(View view) {
		// Nothing happens while items is null. Otherwise the id of the last Post is the next key,
		// e.g. last id 57 gives loadPage("57"), and an empty list gives "0".
		if (items != null) {
			String lastId;
			if (items.size() == 0) {
				lastId = "0";
			} else {
				lastId = "" + ((Post) items.get(items.size() - 1)).id;
			}
			loadPage(lastId);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitleBar and the findViewById calls below.
		setContentView(R.layout.activity_collection);
		context = this;
		userId = "" + PreferenceStore.getUserId();
		// Read before initTitleBar, which chooses the title from this flag.
		fromFlag = this.getIntent().getIntExtra("from_flag", 0);
		loadingDialog = new LoadingDialog(context);
		initTitleBar();
		tabTitle = getResources().getString(R.string.product_detail_tv_unvaliable);
		deleteHint = getResources().getString(R.string.onekey_delete);
		cancelHint = getResources().getString(R.string.cancel);

		fromFlag = this.getIntent().getIntExtra("from_flag", 0);
		confirmDialog = DialogFactory.createDialog(context, R.string.operate,
			R.string.stall, R.string.favorite, dialogListener);
		listView = (DropDownListView) findViewById(R.id.collection_listview);
		emptyView = (TextView) findViewById(R.id.empty_textview);
		adapter = new MyCollectionAdapter(this);
		listView.setOnBottomListener(this);
		listView.setOnItemClickListener(itemClickListener);
		// Long-press handling and mode 1 apply only when the flag is 0; every other flag uses mode
		// 3.
		if (fromFlag == 0) {
			listView.setOnItemLongClickListener(itemLongClickListener);
			listMode = typeOne;
		} else {
			listMode = typeThree;
		}
		listView.setAdapter(adapter);
		// The adapter is attached first so the first page has a list to fill.
		loadPage("0");
		titleBar.setPullMenu(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests of all three list types are cancelled, and the references below are
		// dropped.
		MouldRequests.cancelRequest(RequestType.FAVORITE_RECORD_LIST);
		MouldRequests
		.cancelRequest(RequestType.FAVORITE_ORDER_LIST);
		MouldRequests.cancelRequest(RequestType.FAVORITE_MARKET_LIST);
		items = null;
		listView.setAdapter(null);
		adapter = null;
		imageOptions = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A detail screen that sets the static listPosition to 1 or 2 causes the selected row to
		// be removed. Resetting both values stops a later resume from removing a second row.
		if ((HomepageUserStatusDetail.listPosition == 1
			|| HomepageUserStatusDetail.listPosition == 2) && selectedPosition != -1) {
			items.remove(selectedPosition);
			adapter.notifyDataSetChanged();
			selectedPosition = -1;
			HomepageUserStatusDetail.listPosition = 0;
			updateEmptyView();
		}
		// Disk cache is cleared on each resume, to match the memory clear in onPause.
		ImageLoaderHelper.clearDiskCache();
	}

	
}
