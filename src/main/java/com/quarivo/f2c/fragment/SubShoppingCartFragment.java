/*
 * Shows the shopping cart list with its select-all and settle bars and keeps the displayed total
 * in step with the checked items. A signed-in user's cart comes from the server through
 * ApiRequests callbacks. A signed-out user's cart is read from car.txt under the offline cart
 * directory, and each local change is appended there as a quantity delta. onResume drives
 * loadCart, which either posts a message to the static cartHandler or starts a fetch. Quantity
 * edits and deletions then recalculate the total and notify cartAdapter.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.adapter.CartAdapter;
import com.quarivo.f2c.adapter.CartItemHolder;
import com.quarivo.f2c.login.UserInfoLoader;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.CouponRule;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 购物车fragment
 */
public class SubShoppingCartFragment extends
		BaseFragment implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,DialogCallback {
	Activity activity;
	/**底层的布局*/
	private RelativeLayout contentLayout;
	/**购物车listview*/
	private ListView listView;
	CartAdapter cartAdapter;
	/**全选按钮*/
	private Button checkAllButton;
	/**全选图标*/
	ImageView selectAllIcon;
	/**空的布局*/
	private View emptyView;
	/**底部的checkbox*/
	private RelativeLayout bottomBarLayout;
	private RelativeLayout settleBarLayout;
	/**底部选择数量*/
	private TextView countText;
	TextView totalPriceText;
	private RelativeLayout editBarLayout;
	
	TextView discountText;
	TextView selectedCountText;
	/**结算按钮*/
	private Button settleButton;
	
	EditText editText;
	
	private Button deleteButton;
	private Button moveToFavButton;
	private Button selectAllButton;
	
	/**空的布局显示的text*/
	private TextView emptyTextView;
	/**选中数量,控制按钮显示*/
	int selectedCount;
	/**购物车条目*/
	List<OrderRecord> cartItems;
	List<OrderRecord> offlineItems;
	/**
	 * Cleared together with selectedCount on each loadCart.
	 */
	ArrayList selectedItems;
	private AlertDialog.Builder actionDialogBuilder;

	private View rootView23;
	
	public static Handler cartHandler;
	
	/**
	 * Starts true; loadCart and refreshSelectAllState rewrite it together with the select-all
	 * icon.
	 */
	boolean allSelected=true;
	private View.OnClickListener clickListener=new SubShoppingCartClickListener(
			SubShoppingCartFragment.this);
	
	double totalPrice=0;
	int pendingIndex;
	
	/**
	 * pendingPosition and pendingView name the row that onPositiveClick collapses after the user
	 * confirms.
	 */
	int pendingPosition;
	View pendingView;
	Dialog dialog;
	Dialog confirmDialog;
	LoadingDialog loadingDialog;
	/**
	 * Set by animateView to the view being collapsed; expandView reads its measured height as the
	 * target.
	 */
	View animatingView;
	Resources resources;
	private SharedPreferences userPrefs;
	/**
	 * String form of the stored USER_ID; null, empty or "-1" means signed out, which loadCart and
	 * refreshFooter test.
	 */
	String userId;
	Object lock=new Object();
	
	String totalFormat;
	/**
	 * Holds only the latest goods id to new quantity pair, because each update clears it first.
	 */
	Map pendingMap;
	
	public boolean isEditMode;
	
	@Override
	public void onExtraInit() {
		
	}
	
	/**
	 * 本地(未登录)修改商品数量
	 */
	void updateItemQuantity(final int itemId,final OrderRecord item,int position) {
		// One LoadingDialog is reused across calls and created on first use.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setMessage(resources.getString(R.string.data_load_message));
			loadingDialog.show();
		}else {
			loadingDialog.show();
			loadingDialog.setMessage(resources.getString(R.string.data_load_message));
		}
		pendingMap.clear();
		pendingMap.put(item.id, ""+itemId);
		// The record is given the change rather than the new count before it is appended: an old
		// quantity of 2 with itemId 5 writes 3.
		item.quantity=itemId-item.quantity;
		// Only the local file records this change; no server call is made.
		FileUtils2.appendChatMessage(
				new StringBuffer(FileUtils2.getExternalStoragePath())
						.append(FileUtils2.rootDir).append(
								"offLineCarData/")
						.toString(), "car.txt", item);
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The list entry then takes itemId as its quantity, so the total and the rows show the new
		// count.
		cartItems.get(position).quantity=itemId;
		recalculateTotal();
		cartAdapter.notifyDataSetChanged();
		ToastUtils.show(getActivity(), R.string.toast_update_success);
	}
	
	/**
	 * Ids of the checked items, captured before a sign-in reload; while non-empty, loadCart skips
	 * its own fetch for a signed-in user.
	 */
	ArrayList<String> checkedIds = null;
	
	/**
	 * 向服务器提交修改的商品数量
	 */
	void updateRemoteQuantity(final int itemId, final String goodsId,long orderId,int position) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setMessage(resources.getString(R.string.data_load_message));
			loadingDialog.show();
		}else {
			loadingDialog.show();
			loadingDialog.setMessage(resources.getString(R.string.data_load_message));
		}
		pendingMap.clear();
		pendingMap.put(goodsId, ""+itemId);
		// The dialog stays up here; QuantityUpdateCallback receives goodsId and position.
		requestQuantityUpdate(orderId,itemId,position,goodsId);
	}
	
	private void requestQuantityUpdate(long orderId,int quantity,final int position,final String goodsId) {
		// USER_ID is read as an int, -1 when absent, and widened to long; no sign-in check happens
		// here.
		long userId = userPrefs.getInt("USER_ID", -1);
		// Example: orderId 42 and quantity 3 give [{'goods_id':42,'number':3}], so orderId is sent
		// as the goods id.
		String content=String.format(Locale.getDefault(), "[{'goods_id':%d,'number':%s}]",orderId,quantity);
		ApiRequests.updateCartQuantity(getActivity(), userId,content,new QuantityUpdateCallback(this, goodsId, position));
	}

	/**
	 * Sums quantity times promotionPrice over checked items and groups runs of checked items that
	 * share a goods id and a coupon rule id; unchecked items are skipped without breaking a run.
	 * When a run ends with its total at or above the rule's threshold, that discount is taken off
	 * the next checked item's subtotal. Example: subtotals 60 and 50 under threshold 100, discount
	 * 10 end the list as 110 − 10 = 100; a third item of another rule with subtotal 30 would count
	 * as 20, giving 130.
	 */
	final void recalculateTotal() {
		int size = getItemCount();
		totalPrice = 0;
		double groupTotal = 0;
		CouponRule couponRule = null;
		String groupGoodsId = null;
		double active = 0;
		OrderRecord cartItem;
		for (int i = 0; i < size; i++) {
			cartItem = cartItems.get(i);
			String goodsId;
			CouponRule itemRule;
			if (cartItem.checked) {
				itemRule = cartItem.getFirstNamedItem();
				goodsId = cartItem.id;
				double subtotal = DecimalUtils.multiply2(cartItem.quantity,cartItem.promotionPrice);
				if (couponRule == null) {
					groupGoodsId = goodsId;
					couponRule = itemRule;
				}
				// Stays in the current group only with a rule, the same goods id and the same rule
				// id; groupTotal then grows and no discount is pending.
				if (itemRule != null && goodsId.equals(groupGoodsId) && itemRule.getRuleId().equals(couponRule.getRuleId())) {
					groupTotal = DecimalUtils.add2(groupTotal, subtotal);
					active = 0;
				} else if (couponRule != null) {
					// The finished group's discount, if its threshold was reached, is held in
					// active and subtracted from this item's subtotal below, even when this item
					// has no rule.
					if (groupTotal >= couponRule.getThreshold()) {
						active = couponRule.getDiscount();
					}
					// A new group starts from this item's subtotal; a rule-less item clears the
					// group, so the next checked item starts fresh.
					if (itemRule != null) {
						groupTotal = subtotal;
					} else {
						goodsId = null;
						itemRule = null;
						groupTotal = 0;
					}
				} else {
					goodsId = groupGoodsId;
					itemRule = couponRule;
					active = 0;
				}
				if (active != 0) {
					subtotal = DecimalUtils.subtract2(subtotal,active);
				}
				totalPrice=DecimalUtils.add2(totalPrice,subtotal);
			} else {
				// Unchecked items carry the current group, its rule and its total forward
				// unchanged.
				itemRule = couponRule;
				goodsId = groupGoodsId;
			}
			groupGoodsId = goodsId;
			couponRule = itemRule;
			active = 0;
		}
		// The group still open at the end never had its discount applied inside the loop, so it is
		// applied here once.
		if (couponRule != null && groupTotal >= couponRule.getThreshold()) {
			totalPrice=DecimalUtils.subtract2(totalPrice,couponRule.getDiscount());
		}
		// The total is formatted as money, normalized by DecimalUtils, inserted into totalFormat
		// and shown as HTML.
		totalPriceText.setText(Html.fromHtml(String.format(totalFormat,DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(totalPrice)))));
	}

	/**
	 * Walks cartItems in order: each checked item sets allSelected to false with the off icon, and
	 * the first unchecked item sets it to true with the on icon and stops. An empty list changes
	 * nothing.
	 */
	final void refreshSelectAllState() {
		int size = getItemCount();
		OrderRecord item;
		for (int i = 0; i < size; i++) {
			item = cartItems.get(i);
			if (!item.checked) {
				allSelected = true;
				selectAllIcon .setBackgroundResource(R.drawable.btn_home_select_on);
				break;
			} 
			allSelected=false;
			selectAllIcon .setBackgroundResource(R.drawable.btn_home_select_off);
		}
	}

	/**
	 * Rebuilds checkedIds from the checked items; needs checkedIds from onCreateView and does
	 * nothing while cartItems is null.
	 */
	private void collectSelectedIds() {
		if (cartItems != null) {
			checkedIds.clear();
			for (OrderRecord item : cartItems) {
				if (item.checked) {
					checkedIds.add(item.id);
				}
			}
		}
	}
	
	public void loadCartFromServer(String userId,boolean firstLoad) {
		// Long.parseLong throws NumberFormatException for a non-numeric id; "-1" parses.
		long uid = Long.parseLong(userId);
		ApiRequests.fetchCart(getActivity(),uid,new CheckoutCallback(this, firstLoad));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reload is triggered only for request 100 that returns RESULT_OK (a sign-in).
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				collectSelectedIds();
				userId = ""+userPrefs.getInt("USER_ID", -1);
				loadCartFromServer(userId, false);
			}
		}
	}

	final void hideKeyboard() {
		// Passes the host activity to UserInfoLoader.loadUserInfo only once onCreateView has
		// stored it.
		if (activity != null) {
			UserInfoLoader.loadUserInfo(activity);
		}
	}
	
	@Override
	public void onNegativeClick() {
		confirmDialog.dismiss();
	}
	
	@Override
	public void onPositiveClick() {
		// The row is collapsed only when keyword is non-empty; otherwise a delete-failed toast is
		// shown, and the dialog closes in both cases.
		if (!TextUtils.isEmpty(keyword)) {
			collapseView(pendingView, pendingPosition);
		}else {
			ToastUtils.show(activity,R.string.delete_fail);
		}
		confirmDialog.dismiss();
	}
	
	@Override
	public String getPageName() {
		return "购物车";
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.refresh();
		activity=getActivity();
		resources=activity.getResources();
		totalFormat=resources.getString(R.string.total_price_format);
		userPrefs = PreferenceStore.getPreferences();
		initImageLoaders();
		enableImageScrolling(this.listView, true, true);
		initViews(inflater, container);
		pendingMap=new HashMap<String, String>();
		cartItems = new ArrayList();
		selectedItems = new ArrayList();
		checkedIds = new ArrayList();
		// cartHandler is static, so the handler of the most recently created view receives the
		// messages that loadCart posts.
		cartHandler = new CartUpdateHandler(this);
		// Shows a zero total until the first recalculation.
		totalPriceText .setText(Html.fromHtml(String.format(totalFormat, 0)));
		return rootView23;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(getActivity(),
				ProductDetailActivity.class);
		// Uses the row position directly as an index into cartItems.
		intent.putExtra("series_id", cartItems.get(position).seriesId);
		intent.putExtra("source_url", "购物车/");
		intent.putExtra("fromShoppingCart", true);
		startActivity(intent);
	}
	

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		actionDialogBuilder = new AlertDialog.Builder(getActivity());
		actionDialogBuilder.setTitle(resources
				.getString(R.string.title_cart_action_dialog));
		actionDialogBuilder.setItems(R.array.labels_cart_actions,
				new ItemActionDialogListener(this, position, view));
		actionDialogBuilder.show();
		// Returning true consumes the long press, so a plain item click does not follow.
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Any change in scroll state hides the soft keyboard.
		imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
	}

	private void initViews(LayoutInflater inflater, ViewGroup container) {
		rootView23 = inflater.inflate(R.layout.store_cart, container,false);
		initTitleBar();
		listView = (ListView)rootView23 .findViewById(R.id.cartList);
		checkAllButton=(Button) rootView23 .findViewById(R.id.shopping_checkout);
		totalPriceText=(TextView) rootView23 .findViewById(R.id.cartCheckAllText);
		bottomBarLayout=(RelativeLayout) rootView23 .findViewById(R.id.select_all_img);
		discountText=(TextView) rootView23 .findViewById(R.id.discountText);
		selectAllIcon=(ImageView) rootView23 .findViewById(R.id.selectAllIcon);
		countText=(TextView) rootView23 .findViewById(R.id.cartCountText);
		contentLayout=(RelativeLayout) rootView23 .findViewById(R.id.contentLayout);
		settleBarLayout=(RelativeLayout) rootView23 .findViewById(R.id.cartSettleLayout);
		
		emptyView = rootView23 .findViewById(R.id.cartEmptyView);
		// Both the empty-state text and the bottom edit bar sit inside emptyView, so
		// showEmptyState hides them with it.
		emptyTextView = (TextView) emptyView.findViewById(R.id.cartEmptyTextView);
		editBarLayout = (RelativeLayout) emptyView.findViewById(R.id.cartBottomLayout);
		checkAllButton.setOnClickListener(clickListener);
		bottomBarLayout.setOnClickListener(clickListener);
		settleBarLayout.setOnClickListener(clickListener);
		editBarLayout.setOnClickListener(clickListener);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemLongClickListener(this);
		cartAdapter = new CartAdapter(getActivity(), cartItems, true);
		listView.setAdapter(cartAdapter);

		// Each row fades in over 300 ms; a delay of 1.0 starts every row one full animation length
		// after the previous one.
		AnimationSet set = new AnimationSet(false);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 1.0f);
		listView.setLayoutAnimation(controller);
		
	}
	
	void expandView(View view) {
		view.setVisibility(View.VISIBLE);

		// Depends on animatingView having been set by an earlier animateView call; otherwise it is
		// null.
		final int maxHeight = animatingView.getMeasuredHeight();
		Animation animation = new SubShoppingCartExpandAnimation(this, view, maxHeight);
		animation.setDuration(300);
		view.startAnimation(animation);
	}

	private void collapseView(View view, int heightSpec) {
		// The RemoveAfterAnimationListener is attached to the collapse animation for this view.
		animateView(view, new RemoveAfterAnimationListener(this, view));
	}

	private void animateView(View view, Animation.AnimationListener listener) {
		int measuredHeight = view.getMeasuredHeight();
		// Recorded so a later expandView can grow a row back to this height.
		animatingView = view;
		Animation animation = new SubShoppingCartCollapseAnimation(this, view, measuredHeight);
		if (listener != null) {
			animation.setAnimationListener(listener);
		}
		animation.setDuration(300);
		view.startAnimation(animation);
	}

	
	void removeItem(final String itemId, final int position,final View view) {
		long userId = userPrefs.getInt("USER_ID", -1);
		// A non-empty id and a positive stored user id delete on the server; otherwise the item is
		// removed locally.
		if (!TextUtils.isEmpty(itemId) && userId>0){
			ApiRequests.deleteCartItem(getActivity(), userId, itemId, new DeleteItemCallback(
					SubShoppingCartFragment.this, position, view));
		}else {
			// Negating the quantity makes the appended record a removal delta: a quantity of 3 is
			// written as −3.
			cartItems.get(position).quantity=-cartItems.get(position).quantity;
			FileUtils2.appendChatMessage(
					new StringBuffer(FileUtils2.getExternalStoragePath())
							.append(FileUtils2.rootDir).append(
									"offLineCarData/")
							.toString(), "car.txt", cartItems.get(position));
			cartItems.remove(position);
			((CartItemHolder)view.getTag()).needInflate=true;
			cartAdapter.notifyDataSetChanged();
			recalculateTotal();
			// Removing the last item switches to the empty layout.
			if (cartAdapter.getCount()<=0) {
				showEmptyState(true);
			}
			ToastUtils.show(getActivity(), R.string.check_delete);
		}
	}

	void setCartItems(List list) {
		// A null list is treated as empty and shows the empty layout; only a non-empty list
		// reaches the adapter.
		if (list == null) {
			list = new ArrayList();
		}
		if (list.size() > 0) {
			cartAdapter.setItems(list);
			showEmptyState(false);
		}else {
			showEmptyState(true);
		}
	}

	/**
	 * 
	 * @param show need show empty layout,otherwise show content layout
	 */
	void showEmptyState(boolean show) {
		if (contentLayout != null) {
			contentLayout .setVisibility(show?View.GONE:View.VISIBLE);
		}
		if (emptyView != null) {
			emptyView .setVisibility(show?View.VISIBLE:View.GONE);
			if (show) {
				// Inside the empty layout, the edit bar appears only while at least one item is
				// selected.
				if (selectedCount==0) {
					editBarLayout .setVisibility(View.GONE);
				}else {
					editBarLayout .setVisibility(View.VISIBLE);
				}
			}
		}
		refreshFooter();
	}

	void initEditBar(View v) {
		editText=(EditText)v .findViewById(R.id.dialog_quantity_edit);
		deleteButton=(Button) v .findViewById(R.id.confirm_order);
		moveToFavButton=(Button) v .findViewById(R.id.cancel_order);
		selectAllButton=(Button) v .findViewById(R.id.dialog_quantity_add);
		settleButton=(Button) v .findViewById(R.id.dialog_quantity_sub);
		selectedCountText=(TextView) v .findViewById(R.id.cartSelectedCountText);
		// All four buttons share clickListener, which tells them apart by the view clicked.
		deleteButton.setOnClickListener(clickListener);
		moveToFavButton.setOnClickListener(clickListener);
		selectAllButton.setOnClickListener(clickListener);
		settleButton.setOnClickListener(clickListener);
	}

	private void initTitleBar() {
		TitleBar titleBar=(TitleBar) rootView23 .findViewById(R.id.cartTitle);
		titleBar.setActionText(R.string.action_edit).setBackVisible(false).setOnActionListener(new FinishOnCloseListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing drops the image memory cache, and each resume clears the disk cache before
		// reloading the cart.
		ImageLoaderHelper.clearMemoryCache();
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		loadCart();
	}

	private void loadCart() {
		userId = ""+userPrefs.getInt("USER_ID", -1);
		if (selectedItems!=null) {
			selectedItems .clear();
		}
		selectedCount=0;
		// A missing or "-1" USER_ID means signed out, so the cart comes only from the local file.
		if (TextUtils.isEmpty(userId) || userId.equals("-1")) {
			cartItems .clear();
			offlineItems=(ArrayList) FileUtils2.readMessageList(
					new StringBuffer(FileUtils2.getExternalStoragePath())
							.append(FileUtils2.rootDir).append(
									"offLineCarData/")
							.toString(), "car.txt");
			// The handler gets 4 when the file yields no list and 3 when it does.
			if (offlineItems==null) {
				cartHandler .sendEmptyMessage(4);
				// This early return also skips the total reset at the end of the method.
				return;
			}else {
				cartHandler .sendEmptyMessage(3);
			}
		} else {
			if (checkedIds .size()>0) {
				//onActivityResult()调用--update checked status
				return;
			}else {
				// A full reload from the server selects everything and starts from an empty list.
				allSelected=true;
				selectAllIcon.setBackgroundResource(R.drawable.btn_home_select_on);
				cartItems .clear();
				loadCartFromServer(userId, true);
			}
		}
		totalPrice=0;
		totalPriceText.setText(Html.fromHtml(String.format(totalFormat, totalPrice)));
	}

	final void refreshFooter() {
		// Signed-out users never get the settle bar or the count text updated here.
		if (TextUtils.isEmpty(userId) || userId.equals("-1")) {
			return;
		}
		if (selectedCount==0) {
			settleBarLayout.setVisibility(View.GONE);
		}else {
			settleBarLayout.setVisibility(View.VISIBLE);
		}
		settleBarLayout .requestLayout();
		contentLayout .requestLayout();
		String template = resources.getString(R.string.products_count_selected_template);
		// The selected count fills the same template in both the bottom bar and the empty-state
		// text.
		String text = String.format(template, selectedCount + "");
		countText.setText(text);
		emptyTextView .setText(text);
	}



	public int getItemCount() {
		return cartItems == null ? 0 : cartItems.size();
	}
	
	@Override
	public void hideSearchHint() {}
}
