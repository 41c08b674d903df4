/*
 * Dispatches the cart screen's clicks by view id: checkout, select all, navigation, the off-sale
 * list, and the quantity dialog's cancel, plus, minus and confirm buttons. It reads and writes the
 * fragment's cartItems, pendingIndex, allSelected, userId and dialog directly, and pendingIndex
 * must point at the cart row the dialog was opened for. Checkout, the plus button and confirm all
 * apply two limits: the per-order level from the first coupon rule entry, where 0 means no limit,
 * and the row's inventory. A blank userId or "-1" marks a guest and changes where checkout and
 * quantity updates go.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ConfirmOrderActivity;
import com.quarivo.f2c.activity.FailCommodityActivity;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.activity.MainActivity;
import com.quarivo.f2c.mould.types.CouponRule;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.OrderUtils;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Click handler for the cart screen, its quantity dialog and navigation buttons.
 */
class SubShoppingCartClickListener implements View.OnClickListener{
	
	final SubShoppingCartFragment cartFragment;
	
	SubShoppingCartClickListener(SubShoppingCartFragment cartFragment){
		this.cartFragment = cartFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopping_checkout:
			// Rows are checked in list order, so the toast reports the first checked row that
			// breaks a limit.
			int lent = cartFragment.cartItems.size();
			List<OrderRecord> checkedOrders = new ArrayList<OrderRecord>();

			for (int i = 0; i < lent; i++) {
				OrderRecord orderInfo = cartFragment.cartItems.get(i);
				if (orderInfo.checked) {
					int stock = orderInfo.inventory;
					int quatity = orderInfo.quantity;
					// Only the first entry's level is read as the per-order purchase limit; 0
					// means no limit. A non-null but empty entries list would throw here.
					int level = orderInfo.entries != null ? ((CouponRule) orderInfo.entries.get(0)).getLevel() : 0;
					// Checkout stops at the first selected row over its limit or stock; no orders
					// are sent for any row.
					if (level > 0 && level < quatity) {
						// purchase_limited_to is a format string filled with the level. For
						// example, level 3 with quantity 4 shows a limit of 3.
						String msg = cartFragment.getResources().getString(R.string.purchase_limited_to);
						ToastUtils.show(cartFragment.activity, String.format(msg, level));
						return;
					}

					// A quantity equal to stock passes. With stock 5, a quantity of 5 is allowed
					// and 6 is not.
					if (stock < quatity) {
						ToastUtils.show(cartFragment.activity, R.string.no_enough_stock);
						return;
					}

					checkedOrders.add(orderInfo);
				}
			}
			if ((checkedOrders != null && checkedOrders.size() > 0)) {
				// An empty user id or "-1" counts as not logged in, so login opens with request
				// code 100.
				if (TextUtils.isEmpty(cartFragment.userId) || cartFragment.userId.equals("-1")) {
					Intent intent = new Intent(cartFragment.getActivity(), LoginActivity.class);
					intent.putExtra("position", 5);
					intent.putExtra("from", 1);
					// LoginActivity gets position 5 and from 1, and request code 100 routes its
					// result back to this fragment's onActivityResult.
					cartFragment.startActivityForResult(intent, 100);
				} else {
					Intent intent = new Intent(cartFragment.getActivity(), ConfirmOrderActivity.class);
					// Only the rows that passed both checks are serialized by OrderUtils into the
					// IDS extra.
					String ids = OrderUtils.toJsonList(checkedOrders);
					intent.putExtra("IDS", ids);
					cartFragment.startActivity(intent);
				}
			} else if ((checkedOrders == null || checkedOrders.size() == 0)) {
				ToastUtils.show(cartFragment.activity, R.string.pls_choose_need_buy_item);
			}
			break;
		case R.id.select_all_img:
			// The icon and message are set opposite to the flag: clearing allSelected sends 2
			// (select all) and setting it sends 1 (deselect all).
			if (cartFragment.allSelected) {
				cartFragment.allSelected = false;
				// Both branches clear the discount text before the message goes to cartHandler,
				// which is read statically from SubShoppingCartFragment rather than through this
				// instance.
				cartFragment.discountText.setText(cartFragment.resources.getString(R.string.empty));
				cartFragment.selectAllIcon.setBackgroundResource(R.drawable.common_s);
				SubShoppingCartFragment.cartHandler.sendEmptyMessage(2);
			} else {
				cartFragment.allSelected = true;
				cartFragment.discountText.setText(cartFragment.resources.getString(R.string.empty));
				cartFragment.selectAllIcon.setBackgroundResource(R.drawable.common_r);
				SubShoppingCartFragment.cartHandler.sendEmptyMessage(1);
			}
			break;
		case R.id.go_shopping:
			Activity act = cartFragment.activity;
			if (act instanceof MainActivity) {
				MainActivity mainA = (MainActivity) act;
				// Switches MainActivity to tab 0. In any other host this button does nothing.
				mainA.selectTab(0, true);
			}
			break;
		case R.id.title_bar_rreturn:
			if (cartFragment.activity instanceof MainActivity) {
				MainActivity mainAc = (MainActivity) cartFragment.activity;
				// Inside MainActivity the return button toggles the left drawer instead of leaving
				// the screen.
				mainAc.getLeftDrawer().toggle();
			} else {
				cartFragment.activity.finish();
			}
			break;
		case R.id.cartBottomLayout:
		case R.id.cartSettleLayout:
			Intent intent = new Intent(cartFragment.getActivity(), FailCommodityActivity.class);
			// selectedItems is passed as the OFFSALELIST extra, so its type must be storable in an
			// Intent.
			intent.putExtra("OFFSALELIST", cartFragment.selectedItems);
			cartFragment.startActivity(intent);
			break;
		case R.id.cancel_order:
			// Keyboard is hidden before the dismiss while the dialog's field still holds focus.
			KeyboardUtils.hideKeyboard(cartFragment.selectedCountText);
			cartFragment.dialog.dismiss();
			break;
		case R.id.dialog_quantity_add:

			// The field is looked up among the button's siblings, so the plus button and the
			// quantity field must share a direct parent.
			EditText editText = (EditText) ((ViewGroup) v.getParent()).findViewById(R.id.dialog_quantity_edit);
			String text = editText.getText().toString();
			String init = "0";
			if (!TextUtils.isEmpty(text)) {
				init = text;
			}
			// An empty field is read as 0; non-numeric text throws NumberFormatException.
			int quantity = Integer.parseInt(init);
			// pendingIndex must be a valid cartItems index, or get throws
			// IndexOutOfBoundsException.
			int start = cartFragment.pendingIndex;
			int stock = cartFragment.cartItems.get(start).inventory;
			int level = cartFragment.cartItems.get(start).entries != null ? ((CouponRule) cartFragment.cartItems.get(start).entries.get(0)).getLevel() : 0;
			String msg = null;

			// Adding stops once quantity reaches the limit, so with level 5 the field can go from
			// 4 to 5 but not to 6.
			if (level > 0 && quantity >= level) {
				msg = cartFragment.getResources().getString(R.string.purchase_limited_to);
				ToastUtils.show(cartFragment.getActivity(), String.format(msg, level));
				return;
			}
			// Likewise quantity can reach stock but never pass it.
			if (quantity >= stock) {
				ToastUtils.show(cartFragment.getActivity(), R.string.no_enough_stock);
				return;
			} else {
				// For example, with stock 10 and level 0, a field of 3 becomes 4.
				editText.setText(quantity + 1 + "");
				// Cursor is moved to the end of the fragment's editText, which is only this field
				// if initEditBar bound the same view.
				Editable edit = cartFragment.editText.getText();
				Selection.setSelection(edit, edit.length());
			}
			break;
		case R.id.dialog_quantity_sub:
			// Same sibling lookup as the plus button, and the same rule on parsing the text.
			EditText subEditText = (EditText) ((ViewGroup) v.getParent()).findViewById(R.id.dialog_quantity_edit);
			String subText = subEditText.getText().toString();
			String subInit = "0";
			if (!TextUtils.isEmpty(subText)) {
				subInit = subText;
			}

			int subQuantity = Integer.parseInt(subInit);
			// The quantity never goes below 1 by subtracting; 0 stays 0.
			if (subQuantity > 1) {
				subQuantity = subQuantity - 1;
			}
			// The text is written back even when unchanged, so an empty field is shown as 0 after
			// a tap.
			subEditText.setText(subQuantity + "");
			Editable edit = cartFragment.editText.getText();
			Selection.setSelection(edit, edit.length());
			break;
		case R.id.confirm_order:
			KeyboardUtils.hideKeyboard(cartFragment.selectedCountText);
			int position = cartFragment.pendingIndex;
			// The Confirm button sits one layout level deeper than the +/- buttons, hence the two
			// getParent calls.
			ViewGroup parent = (ViewGroup) v.getParent().getParent();
			// Found under the grandparent, so the Confirm button and the quantity field must keep
			// this nesting.
			EditText editAmount = (EditText) parent.findViewById(R.id.dialog_quantity_edit);
			int quatityStock = cartFragment.cartItems.get(position).inventory;
			int r = cartFragment.cartItems.get(position).entries != null ? ((CouponRule) cartFragment.cartItems.get(position).entries.get(0)).getLevel() : 0;
			// Each rejection below dismisses the dialog after its toast, so the user has to reopen
			// the dialog to try again.
			if (TextUtils.isEmpty(editAmount.getText().toString())) {
				ToastUtils.show(cartFragment.getActivity(), R.string.null_quantity);
				cartFragment.dialog.dismiss();
				return;
			}
			// Text that is not numeric or is too large for an int throws NumberFormatException
			// here.
			int kuncun = Integer.parseInt(editAmount.getText().toString());
			if (kuncun == 0) {
				ToastUtils.show(cartFragment.getActivity(), R.string.buy_number_cannot_zero);
				cartFragment.dialog.dismiss();
				return;
			}
			String msg1 = null;

			// Unlike the + button, confirming exactly the limit is allowed; only values above it
			// are rejected.
			if (r > 0 && kuncun > r) {
				msg1 = cartFragment.getResources().getString(R.string.purchase_limited_to);
				ToastUtils.show(cartFragment.getActivity(), String.format(msg1, r));
				cartFragment.dialog.dismiss();
				return;
			}
			// For example, with stock 8 and level 5, a value of 5 is accepted and 6 fails the
			// level check. With level 0, a value of 9 fails the stock check.
			if (kuncun > quatityStock) {
				ToastUtils.show(cartFragment.getActivity(), R.string.no_enough_stock);
				cartFragment.dialog.dismiss();
			} else {
				String updateId = cartFragment.cartItems.get(position).id;
				// Guests update the quantity locally; logged-in users send it to the server with
				// the cart item id and goods id.
				if (TextUtils.isEmpty(cartFragment.userId) || cartFragment.userId.equals("-1")) {
					// Guests pass the row object and its index so that the fragment updates that
					// entry itself.
					cartFragment.updateItemQuantity(kuncun, cartFragment.cartItems.get(position), position);
				} else {
					// goodsId must be numeric text or parseLong throws.
					long gid = Long.parseLong(cartFragment.cartItems.get(position).id);
					cartFragment.updateRemoteQuantity(kuncun, updateId, gid, position);
				}
				// The dialog closes once the update call returns. This code does not check whether
				// the update succeeded.
				cartFragment.dialog.dismiss();
			}
			break;
		}
	}

}
