/*
 * Routes each click on the shopping cart screen to one branch keyed by view id, and reads and
 * writes the owning ShoppingCartFragment's fields directly. The checkout branch checks every
 * checked item against its purchase limit and its stock. If all pass, it opens order confirmation,
 * or the login screen when userId is empty or "-1". The plus, minus and confirm branches use
 * fragment.pageOffset as the item index, so that field must point at the edited row before they
 * run. Select-all flips fragment.allSelected and posts what-code 1 or 2 to fragment.handler to
 * update the list.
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
 * click listener of views in fragment
 *
 */
class CartClickListener implements View.OnClickListener
{
	CartClickListener(ShoppingCartFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.empty_more_buy:
		{
			Activity activity = fragment.activity;
			// Only a MainActivity host has tabs, so in any other host this button does nothing.
			if (activity instanceof MainActivity)
			{
				((MainActivity) activity).selectTab(0, true);
			}
		}
			break;
		case R.id.empty_failureofgoods:
		case R.id.failureofgoods:
		{
			// The same screen opens from both the empty-cart view and the normal view, and it
			// receives fragment.selectedIds as its extra.
			Intent intent = new Intent(fragment.getActivity(), FailCommodityActivity.class);
			intent.putExtra("OFFSALELIST", fragment.selectedIds);
			fragment.startActivity(intent);
		}
			break;
		case R.id.spc_settleaccounts:
		{
			// 点击付款按钮，跳入订单确认页面
			List<OrderRecord> selected = new ArrayList<OrderRecord>();

			int totalVolume = fragment.cartItems.size();
			// Any checked item that fails a check shows a toast and returns from onClick, so no
			// partial selection is ever sent to checkout.
			for (int i = 0; i < totalVolume; i++)
			{
				OrderRecord item = fragment.cartItems.get(i);
				int stockNum = item.stock;
				int levelNum = 0;
				if (item.rules != null)
				{
					// When rules is non-null, its first element must be a CouponRule. A level of 0
					// means no limit, because the check needs levelNum > 0. Example: level 2 with
					// quantity 3 is refused; level 2 with quantity 2 goes on to the stock check.
					levelNum = ((CouponRule) item.rules.get(0)).getLevel();
				}
				int quantity = item.quantity;
				if (item.checked)
				{
					if (levelNum > 0 && levelNum < quantity)
					{
						ToastUtils.show(
								fragment.activity,
								String.format(fragment.getResources().getString(R.string.purchaselevelfault),
										levelNum));
						return;
					} else if (stockNum < quantity)
					{
						ToastUtils.show(fragment.activity, R.string.stock_shortage);
						return;
					} else
					{
						selected.add(item);
					}
				}
			}
			// 判断被选中项是否存在
			if (selected != null && selected.size() > 0)
			{
				// An empty userId or "-1" counts as not logged in; the login screen starts for a
				// result with request code 100.
				if (!TextUtils.isEmpty(fragment.userId) && !fragment.userId.equals("-1"))
				{
					Intent confirIntent = new Intent(fragment.getActivity(), ConfirmOrderActivity.class);
					confirIntent.putExtra("IDS", OrderUtils.toJsonList(selected));
					fragment.startActivity(confirIntent);
				} else
				{
					Intent intent1 = new Intent(fragment.getActivity(), LoginActivity.class);
					intent1.putExtra("position", 5);
					intent1.putExtra("from", 1);
					fragment.startActivityForResult(intent1, 100);
				}
			} else
			{
				ToastUtils.show(fragment.activity, R.string.selected_item_empty);
			}
		}
			break;
		case R.id.select_all:
			if (fragment.allSelected)
			{
				// 点击取消
				fragment.allSelected = false;
				fragment.selectAllText.setText(fragment.resources.getString(R.string.allselect));
				fragment.selectAllIcon.setBackgroundResource(R.drawable.cart_delete_checkbox_selector);
				fragment.handler.sendEmptyMessage(2);
			} else
			{
				// 点击全选
				fragment.allSelected = true;
				fragment.selectAllText.setText(fragment.resources.getString(R.string.canclselect));
				fragment.selectAllIcon.setBackgroundResource(R.drawable.cart_delete_checkbox_selected);
				fragment.handler.sendEmptyMessage(1);
			}
			break;
		case R.id.spcart_decrease:
			EditText countView2 = (EditText) ((ViewGroup) view.getParent()).findViewById(R.id.spcart_detailnumber);
			String count2str = countView2.getText().toString();
			// An empty field counts as 0. The count drops only while above 1, so 3 becomes 2, 1
			// stays 1, and an empty field is written back as "0".
			if (TextUtils.isEmpty(count2str))
			{
				count2str = "0";
			}
			int total2 = Integer.parseInt(count2str);
			// 减少一个数量
			if (total2 > 1)
			{
				total2 = total2 - 1;
			}
			countView2.setText(total2 + "");
			Editable coupon_count2 = fragment.couponInput.getText();
			Selection.setSelection(coupon_count2, coupon_count2.length());
			break;
		case R.id.spcart_increase:
			int position = fragment.pageOffset;
			// 增加一个数量
			EditText countView = (EditText) ((ViewGroup) view.getParent()).findViewById(R.id.spcart_detailnumber);
			String countstr = countView.getText().toString();
			if (TextUtils.isEmpty(countstr))
			{
				countstr = "0";
			}
			int total = Integer.parseInt(countstr);
			int levelNum = 0;
			// pageOffset must be a valid index into cartItems here, because this button reads that
			// row's stock and rules.
			int stockNum = fragment.cartItems.get(position).stock;

			if (fragment.cartItems.get(position).rules != null)
			{
				levelNum = ((CouponRule) fragment.cartItems.get(position).rules.get(0)).getLevel();
			}

			// The checks run before incrementing, so with level 3 a count of 3 is refused instead
			// of becoming 4. With stock 5 and no level, a count of 5 shows the shortage toast and
			// stays at 5.
			if (levelNum > 0 && total >= levelNum)
			{
				ToastUtils.show(fragment.getActivity(), String.format(fragment.getResources()
						.getString(R.string.purchaselevelfault), levelNum));
				return;
			} else if (total >= stockNum)
			{
				ToastUtils.show(fragment.getActivity(), R.string.stock_shortage);
			} else
			{
				total += 1;
				countView.setText(total + "");
				Editable coupon_count = fragment.couponInput.getText();
				Selection.setSelection(coupon_count, coupon_count.length());
			}
			break;
		case R.id.dialog_cancle:
			// 取消数量修改
			KeyboardUtils.hideKeyboard(fragment.couponHintText);
			fragment.dialog.dismiss();
			break;
		case R.id.dialog_confirm:
			KeyboardUtils.hideKeyboard(fragment.couponHintText);
			// 编辑数量
			int index = fragment.pageOffset;
			int keepcount = 0;
			// The number field sits two parents above the confirm button, one level further out
			// than for the plus and minus buttons.
			EditText edit = (EditText) ((ViewGroup) view.getParent().getParent()).findViewById(R.id.spcart_detailnumber);
			int stockNumEdit = fragment.cartItems.get(index).stock;

			if (fragment.cartItems.get(index).rules != null)
			{
				keepcount = ((CouponRule) fragment.cartItems.get(index).rules.get(0)).getLevel();
			}
			// 输入框为空
			if (TextUtils.isEmpty(edit.getText().toString()))
			{
				ToastUtils.show(fragment.getActivity(), R.string.alertmessage);
				fragment.dialog.dismiss();
				return;
			}
			int count = Integer.parseInt(edit.getText().toString());
			// 购买数量为0
			if (count == 0)
			{
				ToastUtils.show(fragment.getActivity(), R.string.buy_number_zero);
				fragment.dialog.dismiss();
				return;
			}

			if (keepcount > 0 && count > keepcount)
			{
				ToastUtils.show(fragment.getActivity(), String.format(fragment.getResources()
						.getString(R.string.purchaselevelfault), keepcount));
				fragment.dialog.dismiss();
				return;
			} else if (count > stockNumEdit)
			{
				ToastUtils.show(fragment.getActivity(), R.string.stock_shortage);
				fragment.dialog.dismiss();
				return;
			}
			String code = fragment.cartItems.get(index).code;
			// 修改数量
			if (TextUtils.isEmpty(fragment.userId) || fragment.userId.equals("-1"))
			{
				fragment.updateQuantity(count, fragment.cartItems.get(index), index);
			} else
			{
				fragment.updateQuantityById(count, code, index);
			}
			fragment.dialog.dismiss();
			break;
		case R.id.title_back:
			// 返回
			if (fragment.activity instanceof MainActivity)
			{
				((MainActivity) fragment.activity).getMenuController().toggle();
			} else
			{
				fragment.activity.finish();
			}
			break;
		default:
			break;
		}

	}

	final ShoppingCartFragment fragment;
}
