/*
 * Applies cart updates on the handler's thread by switching on message codes. Code 3 rebuilds the
 * cart from the fragment's offlineItems after a load, 4 shows the empty state, and 5 installs a
 * list passed in msg.obj. Code 1 unchecks every row and code 2 checks every row. Every case reads
 * and writes the fragment's shared fields directly and then refreshes totals or the adapter, so
 * offlineItems or msg.obj must be set before code 3 or 5 is sent.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.quarivo.f2c.R;
import com.quarivo.f2c.common.ItemPathComparator;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.Collections;
import java.util.List;

class CartUpdateHandler extends Handler {

	final SubShoppingCartFragment cartFragment;

	CartUpdateHandler(SubShoppingCartFragment cartFragment) {
		super();
		this.cartFragment = cartFragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
			if (cartFragment.getActivity() != null) {
				int offSaleCount = cartFragment.offlineItems.size();
				if (offSaleCount > 0) {
					cartFragment.cartItems.clear();
					for (int j = 0; j < offSaleCount; j++) {
						// Only the first 50 entries of offlineItems are sorted into the two lists;
						// with 80 entries, indexes 50 to 79 reach neither list.
						if (j == 50) {
							break;
						} else {
							// Items not on sale go to selectedItems and bump selectedCount;
							// the rest become the cart rows.
							if (!cartFragment.offlineItems.get(j).onSale) {
								cartFragment.selectedCount = cartFragment.selectedCount + 1;
								cartFragment.selectedItems.add(cartFragment.offlineItems.get(j));
							} else {
								OrderRecord orderRecord = cartFragment.offlineItems.get(j);
								cartFragment.cartItems.add(orderRecord);
							}
						}
					}
					// Sorting and handing the list to the fragment happen under the fragment's
					// lock, so code that also synchronizes on that lock sees cartItems only before
					// or after the sort.
					synchronized (cartFragment.lock) {

						Collections.sort(cartFragment.cartItems, new ItemPathComparator());
						cartFragment.setCartItems(cartFragment.cartItems);
					}
					cartFragment.recalculateTotal();
					cartFragment.refreshSelectAllState();
				} else {
					cartFragment.showEmptyState(true);
				}
			}
			break;
		case 4:
			cartFragment.showEmptyState(true);
			cartFragment.refreshFooter();
			break;
		case 5:
			cartFragment.cartItems = (List<OrderRecord>) msg.obj;
			int size1 = cartFragment.cartItems.size();
			int selectTag = 0;
			// Each checked row adds 1 and each unchecked row subtracts 1, so selectTag equals
			// size1 only when every row is checked. With 3 rows and 2 checked it ends at 1 and the
			// common_r icon is used; an empty list gives 0 == 0 and the common_s icon.
			for (int i = 0; i < size1; i++) {
				if (cartFragment.cartItems.get(i).checked) {
					cartFragment.allSelected = true;
					selectTag++;
				} else {
					selectTag--;
				}
			}
			if (size1 == selectTag) {
				cartFragment.selectAllIcon.setBackgroundResource(R.drawable.common_s);
			} else {
				cartFragment.selectAllIcon.setBackgroundResource(R.drawable.common_r);
			}
			cartFragment.recalculateTotal();
			cartFragment.cartAdapter.notifyDataSetChanged();
			break;
		case 1:// 取消全部选中
			if (cartFragment.cartItems == null || cartFragment.cartItems.size() == 0) {
				return;
			}
			int len = cartFragment.cartItems.size();
			for (int i = 0; i < len; i++) {
				cartFragment.cartItems.get(i).checked = false;
				cartFragment.totalPrice = 0;
			}
			cartFragment.totalPriceText.setText(Html.fromHtml(String.format(cartFragment.totalFormat,
					DecimalUtils.normalizeAmount(DecimalUtils.formatMoney(cartFragment.totalPrice)))));
			cartFragment.cartAdapter.notifyDataSetChanged();
			break;
		case 2:// 选中全部
			if (cartFragment.cartItems == null || cartFragment.cartItems.size() == 0) {
				return;
			}
			int sizeNum = cartFragment.cartItems.size();
			for (int i = 0; i < sizeNum; i++) {
				cartFragment.cartItems.get(i).checked = true;
			}
			cartFragment.recalculateTotal();
			cartFragment.cartAdapter.notifyDataSetChanged();
			break;
		}
	}
};
