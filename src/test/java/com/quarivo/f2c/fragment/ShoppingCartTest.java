package com.quarivo.f2c.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ConfirmOrderActivity;
import com.quarivo.f2c.activity.SubShoppingCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** A signed-in user's cart: its goods, a changed count, select all and check out. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

	static final String CART = "{\"data\":["
			+ "{\"id\":11,\"shop_id\":3,\"shop_name\":\"Shop A\",\"name\":\"Tea\",\"price\":10,\"inventory\":5,\"status\":4,\"shopingcart_number\":1},"
			+ "{\"id\":12,\"shop_id\":3,\"shop_name\":\"Shop A\",\"name\":\"Cup\",\"price\":4.5,\"inventory\":9,\"status\":4,\"shopingcart_number\":2}]}";

	@Test
	public void cartShowsGoodsChangesCountAndChecksOut() {
		AppRun.serve();
		AppRun.answer("getShoppingCartInfo", CART);
		AppRun.answer("setGoodsNum", "{\"returndata\":\"1\"}");
		Buyer.signIn(7);
		Activity home = AppRun.home();
		home.startActivity(new Intent(home, SubShoppingCartActivity.class).putExtra("position", 5).putExtra("fromGoods", true));
		Activity cart = AppRun.next(home);
		final ListView list = (ListView) cart.findViewById(R.id.cartList);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		shadowOf(list).populateItems();
		String rows = AppRun.texts(list);
		assertTrue(rows, rows.contains("Shop A") && rows.contains("Tea") && rows.contains("Cup"));

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		Dialog quantity = ShadowDialog.getLatestDialog();
		EditText count = (EditText) quantity.findViewById(R.id.dialog_quantity_edit);
		assertEquals("1", count.getText().toString());
		quantity.findViewById(R.id.dialog_quantity_add).performClick();
		quantity.findViewById(R.id.confirm_order).performClick();
		String sent = AppRun.awaitRequest("setGoodsNum");
		assertTrue(sent, sent.contains("'goods_id':11,'number':2"));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(list).populateItems();
				return AppRun.texts(list.getChildAt(0)).contains("2");
			}
		});

		cart.findViewById(R.id.select_all_img).performClick();
		AppRun.idle();
		cart.findViewById(R.id.shopping_checkout).performClick();
		Intent checkout = shadowOf(cart).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("\"11\":\"2\",\"12\":\"2\"", checkout.getStringExtra("IDS"));
	}
}
