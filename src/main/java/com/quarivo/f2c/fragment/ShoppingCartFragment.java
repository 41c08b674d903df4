/*
 * Shows the signed-in user's cart from the server, or a signed-out cart read from a local file, in
 * a list where tapping an item toggles its selection. Each selection change runs recalculateTotal,
 * which adds up the selected items and applies brand coupon discounts before showing the total.
 * Long-pressing an item opens an edit menu. Deletes and quantity changes go to the API when signed
 * in; when signed out they are appended to the offline file. Shared lists, counters and flags hold
 * the cart state between the list callbacks, the dialog callbacks and the handler and API
 * callbacks, and onResume reloads the cart each time the fragment returns.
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
import com.quarivo.f2c.adapter.CartAdapter;
import com.quarivo.f2c.adapter.CartItemHolder;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.CouponRule;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.login.UserInfoLoader;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for list scrolls, taps and long presses, and its own callback
 * for the confirm dialog.
 */
public class ShoppingCartFragment extends BaseFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DialogCallback {

	/*-------CONTROL------*/
	private View rootView22;
	private AlertDialog.Builder actionBuilder;
	private ListView listView;
	private Button settleButton;
	TextView totalText;
	private RelativeLayout settleContainer;
	TextView selectAllText;
	ImageView selectAllIcon;
	private TextView emptyTotalText;
	private RelativeLayout normalContainer;
	private RelativeLayout bottomBar;
	private View emptyContainer;
	private TextView emptySummaryText;
	private RelativeLayout emptyActionContainer;
	EditText couponInput;
	private Button deleteButton;
	private Button checkoutButton;
	private Button clearButton;
	private Button selectAllButton;
	TextView couponHintText;

	/*------VALUE-------*/
	private View.OnClickListener clickListener = new CartClickListener(this);
	Resources resources;
	String totalFormat;
	com.quarivo.f2c.adapter.CartAdapter cartAdapter;
	/**
	 * Backing list for the displayed rows; positions passed to the click, delete and update
	 * methods index into it.
	 */
	List<OrderRecord> cartItems;
	/**
	 * Filled by collectCouponIds; while it is non-empty, loadCart skips its signed-in reload.
	 */
	ArrayList couponIds = null;

	boolean allSelected = true;
	double totalPrice = 0;
	int selectedCount;
	/**
	 * Built from the stored USER_ID integer, so a signed-out user is the string "-1".
	 */
	String userId;
	Handler handler;
	private SharedPreferences prefs;
	ArrayList selectedIds;
	/**
	 * Cleared before every put, so it holds at most the one item being changed.
	 */
	Map quantityMap;
	LoadingDialog loadingDialog;
	List<OrderRecord> offlineItems;

	/*------THIS-------*/
	Activity activity;
	Dialog confirmDialog;
	Dialog dialog;

	/*------APP-------*/
	Object lock = new Object();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.refresh();

		this.activity = getActivity();
		this.resources = activity.getResources();
		totalFormat = resources.getString(R.string.cart_total);
		this.prefs = PreferenceStore.getUserPrefs();
		initImageLoaders();
		this.enableImageScrolling(this.listView, true, true);
		initListView(inflater, container);
		quantityMap = new HashMap();
		cartItems = new ArrayList();
		selectedIds = new ArrayList();
		couponIds = new ArrayList();
		handler = new CartMessageHandler(this);
		this.totalText.setText(Html.fromHtml(String.format(totalFormat, 0)));

		return this.rootView22;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Positions outside the list are ignored; otherwise the tapped item's selection flips and the
	 * select-all label, total and rows are refreshed in that order.
	 */
	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		if (cartItems != null && cartItems.size() > position) {
			OrderRecord rec = cartItems.get(position);
			if (rec.selected) {
				rec.selected = false;
				updateSelectAllState();
			} else {
				rec.selected = true;
				updateSelectAllState();
			}

			recalculateTotal();

			cartAdapter.notifyDataSetChanged();
		}
	}
	
	
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View itemView, int position, long id) {
		actionBuilder = new AlertDialog.Builder(getActivity());
		actionBuilder.setTitle(resources.getString(R.string.edit_show));
		final int pos = position;
		final View view = itemView;
		actionBuilder.setItems(R.array.cart_actions,
				new CartEditDialogListener(this, pos, view));
		actionBuilder.show();
		// Returning true consumes the long press, so onItemClick is not also fired for it.
		return true;
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// On request 100 with RESULT_OK (a sign-in), the selected coupon ids are gathered and the cart is
		// refetched with the flag false, unlike the true used by loadCart.
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				this.collectCouponIds();
				this.userId = "" + this.prefs.getInt("USER_ID", -1);
				this.fetchCart(userId, false);
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Any change in scroll state hides the soft keyboard, so a quantity field being edited loses
	 * the keyboard once the list moves.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.listView.getWindowToken(), 0);
	}

	@Override
	public void onExtraInit() {
	}

	/**
	 * Signed-out deletes are handled locally and return early; signed-in deletes are handed to
	 * CartDeleteCallback with the same index and view.
	 */
	void deleteItem(final int index, final View confirmView) {
		String deleteItemId = cartItems.get(index).itemId;
		String couponId = cartItems.get(index).couponId;
		if (TextUtils.isEmpty(this.userId) || this.userId.equals("-1")) {
			// The record is appended with its quantity negated, so a deleted item of quantity 3 is
			// written with -3.
			cartItems.get(index).quantity = (-this.cartItems.get(index).quantity);
			FileUtils2.appendChatMessage(new StringBuffer(FileUtils2.getExternalStoragePath()).append(FileUtils2.rootDir).append("offLineCarData/").toString(), "car.txt", cartItems.get(index));
			this.cartItems.remove(index);
			((CartItemHolder) confirmView.getTag()).needInflate = true;
			this.cartAdapter.notifyDataSetChanged();
			this.recalculateTotal();
			// Showing the empty state once the last item is gone swaps the list layout for the
			// empty layout.
			if (this.cartAdapter.getCount() <= 0) {
				this.showEmptyState(true);
			}
			ToastUtils.show(this.getActivity(),R.string.delete_new_product);
			return;
		}
		ApiRequests.deleteCartItem(this.getActivity(), deleteItemId, new CartDeleteCallback(this, index, confirmView));
	}

	/**
	 * Applies a quantity change without the server: the record is appended to the offline file
	 * with the difference, and then its quantity is set to the absolute value.
	 */
	void updateQuantity(int quantity, OrderRecord rec, int position) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setMessage(resources.getString(R.string.sending_updates));
			loadingDialog.show();
		} else {
			loadingDialog.show();
			loadingDialog.setMessage(resources.getString(R.string.sending_updates));
		}
		quantityMap.clear();
		quantityMap.put(rec.itemId, quantity + "");
		// Stores the difference, not the new value: changing 2 to 5 appends a record with quantity
		// 3.
		rec.quantity = (quantity - rec.quantity);
		FileUtils2.appendChatMessage(new StringBuffer(FileUtils2.getExternalStoragePath()).append(FileUtils2.rootDir).append("offLineCarData/").toString(), "car.txt", rec);
		// The loading dialog is shown and dismissed within this same call, because the file write
		// is synchronous.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Restores the absolute quantity, which also overwrites the difference written above
		// whenever rec is the same object as this list entry.
		cartItems.get(position).quantity = (quantity);
		this.recalculateTotal();
		cartAdapter.notifyDataSetChanged();
		ToastUtils.show(getActivity(),R.string.update_product_success);
	}

	/**
	 * Server version of a quantity change; the list is updated only when CartNumberCallback
	 * receives the response.
	 */
	void updateQuantityById(int quantity, String itemId, int position) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setMessage(resources.getString(R.string.sending_updates));
			loadingDialog.show();
		} else {
			loadingDialog.show();
			loadingDialog.setMessage(resources.getString(R.string.sending_updates));
		}
		quantityMap.clear();
		quantityMap.put(itemId, quantity + "");
		// The request body pairs the item id and the quantity with a colon, so item 42 set to 3
		// sends "42:3".
		requestCartUpdate(itemId + ":" + quantity, position, itemId);

	}

	/**
	 * Inflates the layout into rootView22 and binds its views; onCreateView returns rootView22
	 * once this has run.
	 */
	private void initListView(LayoutInflater inflater, ViewGroup container) {
		this.rootView22 = inflater.inflate(R.layout.fragment_cart, container, false);
		initTitleBar();

		this.listView = ((ListView) this.rootView22.findViewById(R.id.spc_listview));
		this.settleButton = ((Button) this.rootView22.findViewById(R.id.spc_settleaccounts));
		this.totalText = ((TextView) this.rootView22.findViewById(R.id.total_money));
		this.settleContainer = ((RelativeLayout) this.rootView22.findViewById(R.id.select_all));
		this.selectAllText = ((TextView) this.rootView22.findViewById(R.id.spc_selectall));
		this.selectAllIcon = ((ImageView) this.rootView22.findViewById(R.id.selectImage));
		this.emptyTotalText = ((TextView) this.rootView22.findViewById(R.id.failureofgoodstext));
		this.normalContainer = ((RelativeLayout) this.rootView22.findViewById(R.id.filllayout));
		this.bottomBar = ((RelativeLayout) this.rootView22.findViewById(R.id.failureofgoods));
		this.emptyContainer = this.rootView22.findViewById(R.id.shoppingcartempty);
		this.emptySummaryText = ((TextView) this.emptyContainer.findViewById(R.id.failureofgoodsnum));
		this.emptyActionContainer = ((RelativeLayout) this.emptyContainer.findViewById(R.id.empty_failureofgoods));
		this.settleButton.setOnClickListener(this.clickListener);
		this.settleContainer.setOnClickListener(this.clickListener);
		this.bottomBar.setOnClickListener(this.clickListener);
		this.emptyActionContainer.setOnClickListener(this.clickListener);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnScrollListener(this);
		this.listView.setOnItemLongClickListener(this);
		this.cartAdapter = new CartAdapter(getActivity(), this.cartItems, true);
		this.listView.setAdapter(this.cartAdapter);
		AnimationSet set = new AnimationSet(false);
		Animation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setDuration(300L);
		set.addAnimation(animation);
		// A delay of 1.0 starts each row's 300 ms fade only after the previous row's fade has
		// ended.
		LayoutAnimationController controller = new LayoutAnimationController(set, 1.0F);
		this.listView.setLayoutAnimation(controller);

	}

	/**
	 * Set by collapseView; expandView uses this view's measured height as its target, so a
	 * collapse must come before any expand.
	 */
	View animatingView;

	void expandView(View v) {
		v.setVisibility(View.VISIBLE);

		final int targtetHeight = this.animatingView.getMeasuredHeight();

		Animation a = (new ExpandAnimation(this, v, targtetHeight));
		a.setDuration(300);
		v.startAnimation(a);
	}

	/**
	 * position is not used; the collapse is ended by a CartCollapseListener bound to v.
	 */
	private void hideView(View v, int position) {
		final Animation.AnimationListener collapseListener = new CartCollapseListener(this, v);
		collapseView(v, collapseListener);
	}

	/**
	 * The height is measured before the animation starts, so CollapseAnimation shrinks from the
	 * full row height; the listener is attached only when non-null.
	 */
	private void collapseView(View v, Animation.AnimationListener collapseListener) {
		final int initialHeight = v.getMeasuredHeight();
		this.animatingView = v;
		Animation a = new CollapseAnimation(this, v, initialHeight);
		if (collapseListener != null) {
			a.setAnimationListener(collapseListener);
		}
		a.setDuration(300);
		v.startAnimation(a);
	}

	private void requestCartUpdate(String quantities, int index, String itemId) {
		ApiRequests.updateCartNumber(getActivity(), quantities, new CartNumberCallback(this, itemId, index));
	}

	/**
	 * A null list is treated as empty; an empty result switches to the empty state without
	 * replacing the adapter's items.
	 */
	void updateList(List records) {
		if (records == null) {
			records = new ArrayList();
		}
		if (records.size() > 0) {
			this.cartAdapter.setItems(records);
			this.showEmptyState(false);
		} else {
			this.showEmptyState(true);
		}
	}

	/**
	 * The normal and empty containers always get opposite visibilities; the empty-state action row
	 * appears only while something is selected.
	 */
	void showEmptyState(boolean isEmpty) {
		if (this.normalContainer != null) {
			this.normalContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		}
		if (this.emptyContainer != null) {
			this.emptyContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
			if (isEmpty) {
				if (this.selectedCount == 0) {
					this.emptyActionContainer.setVisibility(View.GONE);
				} else {
					this.emptyActionContainer.setVisibility(View.VISIBLE);
				}
			}
		}
		this.refreshSummary();
	}

	/**
	 * Binds buttons from the view passed in rather than from rootView22, and routes all of them
	 * through the shared click listener.
	 */
	void initBottomButtons(View rootView) {
		this.couponInput = ((EditText) rootView.findViewById(R.id.spcart_detailnumber));
		this.deleteButton = ((Button) rootView.findViewById(R.id.dialog_confirm));
		this.checkoutButton = ((Button) rootView.findViewById(R.id.dialog_cancle));
		this.clearButton = ((Button) rootView.findViewById(R.id.spcart_increase));
		this.selectAllButton = ((Button) rootView.findViewById(R.id.spcart_decrease));
		this.couponHintText = ((TextView) rootView.findViewById(R.id.goodsinventory));
		this.deleteButton.setOnClickListener(this.clickListener);
		this.checkoutButton.setOnClickListener(this.clickListener);
		this.clearButton.setOnClickListener(this.clickListener);
		this.selectAllButton.setOnClickListener(this.clickListener);
	}

	/**
	 * Adds one menu action, with id 1, whose taps go to CartDialogListener.
	 */
	private void initTitleBar() {
		final TitleBar mTitle = (TitleBar) this.rootView22.findViewById(R.id.cart_titlebar);
		mTitle.setTitleText(R.string.cart_title)
				.addAction(new TitleBarAction(1, R.string.view_menu, 0, R.drawable.btn_menu))
				.setOnActionListener(new CartDialogListener(this));
	}

	public void refresh() {
		loadCart();
	}

	/**
	 * Called from refresh and onResume; it resets selection state, then picks one of three paths:
	 * the offline file, skipping the reload because coupon ids are pending, or a server fetch.
	 */
	private void loadCart() {
		this.userId = ("" + this.prefs.getInt("USER_ID", -1));
		if (selectedIds != null) {
			selectedIds.clear();
		}
		this.selectedCount = 0;
		// Because userId is built from an int it is never empty, so "-1" is the signed-out test
		// that counts.
		if (TextUtils.isEmpty(this.userId) || this.userId.equals("-1")) {
			this.cartItems.clear();
			offlineItems = (ArrayList) FileUtils2.readMessageList(new StringBuffer(FileUtils2.getExternalStoragePath()).append(FileUtils2.rootDir).append("offLineCarData/").toString(), "car.txt");
			// The handler gets message 4 when the offline file yields no list and message 3 when
			// it does; what each message does is left to CartMessageHandler.
			if (offlineItems == null) {
				handler.sendEmptyMessage(4);
				return;
			}
			handler.sendEmptyMessage(3);
		} else if(couponIds.size()>0){
			// onActivityResult has already asked for the cart to check out with these ids, so the
			// list and its total stay as they are.
			return;
		}
		else {
			this.allSelected = true;
			this.selectAllText.setText(resources.getString(R.string.deselect_all));
			this.selectAllIcon.setBackgroundResource(R.drawable.btn_selected);
			this.cartItems.clear();
			fetchCart(this.userId, true);
		}
		// Reached by the offline and server paths but not the early return, so the shown total is
		// reset to 0 until the items are recalculated.
		this.totalPrice = 0;
		this.totalText.setText(Html.fromHtml(String.format(this.totalFormat, this.totalPrice)));
	}

	/**
	 * Runs only for a signed-in user; the bottom bar is hidden when nothing is selected, and both
	 * summary texts get the same selected count.
	 */
	final void refreshSummary() {
		if (!TextUtils.isEmpty(this.userId) && !this.userId.equals("-1")) {
			if (selectedCount == 0) {
				this.bottomBar.setVisibility(View.GONE);
			} else {
				this.bottomBar.setVisibility(View.VISIBLE);
			}
			this.bottomBar.requestLayout();
			this.normalContainer.requestLayout();
			String summary = String.format(resources.getString(R.string.cart_summary), this.selectedCount + "");
			this.emptyTotalText.setText(summary);
			this.emptySummaryText.setText(summary);
		}
	}

	/**
	 * Selected items are grouped in list order: consecutive items with the same brand and coupon
	 * id form one group, and whenever a group's subtotal reaches the coupon threshold its discount
	 * is taken off the total once. For example, with brand A and coupon X (threshold 100, discount
	 * 10), items A/X 60, A/X 50 and B (no coupon) 30 give a group of 110, then 30 - 10 = 20, for a
	 * total of 190.
	 */
	final void recalculateTotal() {
		int cartCount = this.getItemCount();
		totalPrice = 0;
		String currentGroup = null;
		CouponRule currentCoupon = null;
		double currentGroupTotal = 0;
		double adjustedTotal = 0;
		for (int i = 0; i < cartCount; ++i) {
			OrderRecord record = this.cartItems.get(i);
			if (record.selected) {
				CouponRule itemCoupon = record.getCouponRule();
				String brandName = record.brandName;
				double itemTotal = DecimalUtils.multiply2(record.quantity,
						record.price);
				// start a new group when none is active
				if (currentCoupon == null) {
					currentGroup = brandName;
					currentCoupon = itemCoupon;
				}				
				// When currentCoupon was just set from this item, this test always matches, so the
				// first couponed item opens its group with its own subtotal.
				if (itemCoupon != null						
						&& brandName.equals(currentGroup) && itemCoupon.getId()						
								.equals(currentCoupon.getId())) {
					currentGroupTotal = DecimalUtils.add2(
							currentGroupTotal, itemTotal);
					adjustedTotal = 0;
				} else {
					// A group is closing. Its discount, if earned, is charged against the current
					// item, and the current item either opens a new group or leaves no group open.
					if (currentCoupon != null) {
						if (currentGroupTotal >= currentCoupon.getThreshold()) {
							adjustedTotal = currentCoupon.getDiscount();
						} else {
							adjustedTotal = 0;
						}
						currentGroupTotal = 0;
						if (itemCoupon != null) {
							currentGroupTotal = itemTotal;
							currentGroup = brandName;
							currentCoupon = itemCoupon;
						} else {
							currentGroup = null;
							currentCoupon = null;
						}
					} else {
						// Reached only when neither the group nor the item has a coupon, so
						// nothing accumulates.
						currentGroupTotal = 0;
						adjustedTotal = 0;
						currentGroup = brandName;
						currentCoupon = itemCoupon;
					}
				}
				// The discount is taken off this item's subtotal, so the same amount leaves
				// totalPrice.
				if (adjustedTotal != 0) {
					itemTotal = DecimalUtils.subtract2(itemTotal,
							adjustedTotal);
				}
				totalPrice = DecimalUtils.add2(totalPrice, itemTotal);
			}
		}

		// The group still open after the last item has not been settled in the loop, so its
		// discount is applied here.
		if (currentCoupon != null) {
			if (currentGroupTotal >= currentCoupon.getThreshold()) {
				adjustedTotal = currentCoupon.getDiscount();
				totalPrice = DecimalUtils.subtract2(totalPrice, adjustedTotal);
			}
		}

		this.totalText.setText(Html.fromHtml(String.format(this.totalFormat,
				DecimalUtils.formatMoney(totalPrice))));
	}

	/**
	 * Any unselected item sets allSelected to true and shows the deselect_all text with the
	 * selected icon. A non-empty list with every item selected sets it to false with the
	 * select_all text; an empty list leaves everything unchanged.
	 */
	final void updateSelectAllState() {
		int cartCount = this.getItemCount();
		boolean foundNotSelected = false;
		for (int i = 0; i < cartCount; ++i) {
			if (!(this.cartItems.get(i).selected)) {
				foundNotSelected = true;
				break;
			}
		}
		if (foundNotSelected) {
			this.allSelected = true;
			this.selectAllText.setText(resources.getString(R.string.deselect_all));
			this.selectAllIcon.setBackgroundResource(R.drawable.btn_selected);
		} else if (cartCount > 0) {
			this.allSelected = false;
			this.selectAllText.setText(resources.getString(R.string.select_all));
			this.selectAllIcon.setBackgroundResource(R.drawable.btn_unselected);
		}
	}

	/**
	 * Adds one coupon id for each selected record, with no removal of duplicates or nulls, after
	 * clearing the previous ids.
	 */
	private void collectCouponIds() {
		if (this.cartItems != null) {
			this.couponIds.clear();
			for (Object obj : this.cartItems) {
				OrderRecord record = (OrderRecord) obj;
				if(record.selected){
					this.couponIds.add(record.couponId);
				}
				
			}
		}
	}

	@Override
	public void onNegativeClick() {
		confirmDialog.dismiss();
	}

	/**
	 * The flag is handed to CartLoadCallback: loadCart passes true, and onActivityResult passes
	 * false.
	 */
	public void fetchCart(String userId, boolean b) {
		ApiRequests.getCartList(this.getActivity(), userId,
				new CartLoadCallback(this, b));
	}

	public int getItemCount() {
		return (this.cartItems == null ? 0 : this.cartItems.size());
	}

	/**
	 * Calls UserInfoLoader.loadUserInfo with the activity; it does nothing before onCreateView has
	 * stored the activity.
	 */
	final void hideKeyboard() {
		if (this.activity != null)
			UserInfoLoader.loadUserInfo(this.activity);
	}

	/**
	 * pendingView and pendingIndex must be set before this dialog is confirmed; the dialog closes
	 * whether or not the collapse runs.
	 */
	@Override
	public void onPositiveClick() {
		if (!TextUtils.isEmpty(keyword)) {
			hideView(pendingView, pendingIndex);
		} else {
			ToastUtils.show(activity, R.string.cart_empty_tips);
		}
		confirmDialog.dismiss();

	}

	View pendingView;
	int pendingIndex;
	int pageOffset;

	@Override
	public void hideSearchHint() {}

	@Override
	public String getPageName() {
		return "购物车";
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
	}

	/**
	 * Clears the image disk cache and reloads the cart on every resume, including the first one
	 * after onCreateView.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		loadCart();
	}

}
