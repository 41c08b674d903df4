/*
 * Builds a cart from the start screen through cartFromProduct, which opens a product from a home
 * card, adds it and opens SubShoppingCartActivity. The tests differ in the cart answer they
 * register and in whether a buyer is signed in first. CART is the shared server answer; the
 * off-sale test derives its own answer from it by string replacement. find walks the view tree for
 * an exact text, and list rows are built with populateItems before their texts are read.
 */
package com.quarivo.f2c.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ConfirmOrderActivity;
import com.quarivo.f2c.activity.FailCommodityActivity;
import com.quarivo.f2c.activity.ProductDetailTest;
import com.quarivo.f2c.activity.SubShoppingCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * A signed-in user puts a product in the cart and opens it: its goods at their promotion prices, a changed count, select all with its
 * total and check out; a cart of goods that are off sale opens their list. A guest's cart shows the
 * goods the guest put in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

	/**
	 * Two goods of one shop: Tea at price 10 with promotion price 8, count 1, and Cup at 4.5 with
	 * no promotion price, count 2. Both have status 4, which the off-sale test replaces.
	 */
	static final String CART = "{\"data\":["
			+ "{\"id\":11,\"shop_id\":3,\"shop_name\":\"Shop A\",\"name\":\"Tea\",\"price\":10,\"promotion_price\":8,\"inventory\":5,\"status\":4,\"shopingcart_number\":1},"
			+ "{\"id\":12,\"shop_id\":3,\"shop_name\":\"Shop A\",\"name\":\"Cup\",\"price\":4.5,\"inventory\":9,\"status\":4,\"shopingcart_number\":2}]}";

	/**
	 * From the start: a home card opens a product, which goes into the cart, and the detail's cart icon
	 * opens the cart. The caller has answered getShoppingCartInfo, or signedIn is false.
	 */
	public static Activity cartFromProduct() {
		// Callers of the public overload are taken as signed in, so the addCart request is awaited
		// and checked.
		return cartFromProduct(true);
	}

	static Activity cartFromProduct(boolean signedIn) {
		// The card's only item has action id 501 and shows "Coat of the day", the text the card is
		// later found and tapped by.
		AppRun.answer("getHomeCardV3", "{\"returndata\":{\"id\":1,\"date\":1000,\"cards\":[{\"uid\":5,\"type\":1,\"rC\":3,"
				+ "\"items\":[{\"t\":2,\"f\":3,\"w\":1,\"h\":0.2,\"ext\":{\"text\":\"Coat of the day\",\"action\":{\"id\":\"501\"}}}]}]}}");
		AppRun.answer("getGoodsDetailSpu_new", ProductDetailTest.DETAIL);
		AppRun.answer("addCart", "{\"s\":\"1\"}");
		final Activity home = AppRun.home();
		// The card is awaited before scrolling, since the home feed fills in after its request is
		// answered.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return find(home.getWindow().getDecorView(), "Coat of the day") != null;
			}
		});
		AppRun.tap(HomeFeedTest.scrollTo(home, "Coat of the day"));
		final Activity detail = AppRun.next(home);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(detail.getWindow().getDecorView()).contains("Wool coat");
			}
		});
		AppRun.tap(detail.findViewById(R.id.iv_add_cart));
		// Only a signed-in run waits for addCart, and user_id 7 matches the Buyer.signIn(7) of the
		// signed-in tests; a guest run goes straight on to the cart icon.
		if (signedIn) {
			String added = AppRun.awaitRequest("addCart");
			assertTrue(added, added.contains("'goods_id':'121','number':'1','user_id':'7'"));
		}
		AppRun.tap(detail.findViewById(R.id.iv_entry_cart));
		Activity cart = AppRun.next(detail);
		assertEquals(SubShoppingCartActivity.class, cart.getClass());
		return cart;
	}

	/**
	 * Depth-first, in child order, it returns the first TextView whose whole text equals the given
	 * text, and null if there is none; partial matches are not found.
	 */
	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void cartShowsGoodsChangesCountAndChecksOut() {
		AppRun.serve();
		AppRun.answer("getShoppingCartInfo", CART);
		AppRun.answer("setGoodsNum", "{\"returndata\":\"1\"}");
		Buyer.signIn(7);
		Activity cart = cartFromProduct();
		final ListView list = (ListView) cart.findViewById(R.id.cartList);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		// The adapter holds both rows once the count is 2, but the list's children exist only
		// after populateItems.
		shadowOf(list).populateItems();
		String rows = AppRun.texts(list);
		assertTrue(rows, rows.contains("Shop A") && rows.contains("Tea") && rows.contains("Cup"));
		String tea = AppRun.texts(list.getChildAt(0));
		// Tea shows its promotion price 8.00 beside the original 10.00, while Cup, with no
		// promotion price, shows no original price.
		assertTrue(tea, tea.contains("Cart price label 8.00") && tea.contains("Product original price10.00"));
		String cup = AppRun.texts(list.getChildAt(1));
		assertTrue(cup, cup.contains("Cart price label 4.50") && !cup.contains("Product original price"));

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		// Long-clicking the first row opens a menu whose first entry opens the quantity dialog
		// read below.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		AppRun.idle();
		Dialog quantity = ShadowDialog.getLatestDialog();
		EditText count = (EditText) quantity.findViewById(R.id.dialog_quantity_edit);
		assertEquals("1", count.getText().toString());
		AppRun.tap(quantity.findViewById(R.id.dialog_quantity_add));
		AppRun.tap(quantity.findViewById(R.id.confirm_order));
		String sent = AppRun.awaitRequest("setGoodsNum");
		// The dialog starts at the row's count 1, and one add makes it 2, which is sent for goods
		// 11.
		assertTrue(sent, sent.contains("'goods_id':11,'number':2"));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(list).populateItems();
				return AppRun.texts(list.getChildAt(0)).contains("2");
			}
		});

		AppRun.tap(cart.findViewById(R.id.select_all_img));
		// The total uses the promotion price: Tea 2 × 8 = 16 plus Cup 2 × 4.5 = 9 gives 25.00.
		assertEquals("Total price format 25.00", ((TextView) cart.findViewById(R.id.cartCheckAllText)).getText().toString());
		AppRun.tap(cart.findViewById(R.id.shopping_checkout));
		Intent checkout = shadowOf(cart).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
		// IDS maps each goods id to its count, 11 to 2 and 12 to 2, in cart order.
		assertEquals("\"11\":\"2\",\"12\":\"2\"", checkout.getStringExtra("IDS"));
	}

	@Test
	public void aCartOfGoodsOffSaleOpensTheirList() {
		AppRun.serve();
		// Every "status":4 becomes 2, so both goods are off sale.
		AppRun.answer("getShoppingCartInfo", CART.replace("\"status\":4", "\"status\":2"));
		Buyer.signIn(7);
		final Activity cart = cartFromProduct();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The bottom layout is tapped only once it is shown, after the cart answer has
				// arrived.
				return cart.findViewById(R.id.cartBottomLayout).isShown();
			}
		});
		AppRun.tap(cart.findViewById(R.id.cartBottomLayout));
		assertEquals(FailCommodityActivity.class, AppRun.next(cart).getClass());
	}

	@Test
	public void aGuestsCartShowsTheGoodsPutInIt() {
		AppRun.serve();
		// The guest run registers no cart answer and signs no buyer in, so the cart holds only
		// what was added on the detail screen.
		final ListView list = (ListView) cartFromProduct(false).findViewById(R.id.cartList);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		shadowOf(list).populateItems();
		String coat = AppRun.texts(list.getChildAt(0));
		// The single row is the added product at price 99.00 with count 1.
		assertTrue(coat, coat.contains("Wool coat") && coat.contains("Cart price label 99.00") && coat.contains("Product count text 1"));
	}
}
