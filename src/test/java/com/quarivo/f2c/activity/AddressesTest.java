/*
 * Each test reaches the confirm-order screen through confirmOrder. That method sets the server's
 * replies, signs in buyer 7, checks out the single cart item and waits for a given text. addresses
 * then taps an entry of the order list to reach the address list. ADDRESSES holds two addresses:
 * the first is default and has province, city and area ids, the second has none. The first test
 * chains set-default, delete, edit and add on one list, so each step runs after the previous one's
 * request.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.ShoppingCartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The address list as the confirm-order screen's address row opens it: set default, delete, an edited address that keeps its area, a
 * new address with its area, and a saved address chosen for the order; with no saved address, the screen's address word opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

	static final String ADDRESSES = "{\"data\":["
			+ "{\"id\":\"21\",\"user_id\":\"7\",\"consignee\":\"Li Lei\",\"phone\":\"13800000000\",\"address\":\"1 Long Road\",\"area_name\":\"Xihu\",\"is_default\":1,"
			+ "\"province_id\":330000,\"city_id\":330100,\"area_id\":330106},"
			+ "{\"id\":\"22\",\"user_id\":\"7\",\"consignee\":\"Han Mei\",\"phone\":\"13900000000\",\"address\":\"2 Lake Road\",\"area_name\":\"Binjiang\"}]}";

	@Test
	public void addressesSetDefaultDeleteAndAddWithArea() {
		Activity confirm = confirmOrder(ADDRESSES, "Li Lei");
		Activity addresses = addresses(confirm, R.id.address_layout);
		ListView list = (ListView) addresses.findViewById(R.id.shopping_address_list);
		// On the non-default row, edit_address sets that address as default, so the request must
		// name id 22.
		AppRun.tap(OrdersTest.reveal(list, "Han Mei", R.id.edit_address));
		assertTrue(AppRun.awaitRequest("modifyUserAddressIsDefault").contains("'id':22"));
		AppRun.tap(OrdersTest.reveal(list, "Han Mei", R.id.address_item_contact_icon));
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_first));
		assertTrue(AppRun.awaitRequest("deleteUserAddressById").contains("22"));

		// After 22's delete the address edited is 21. The modify request must carry its three area
		// ids unchanged, plus the new phone.
		AppRun.tap(OrdersTest.reveal(list, R.id.address_item_ocity));
		Activity edit = AppRun.next(addresses);
		((EditText) edit.findViewById(R.id.edit_phone)).setText("13600000000");
		AppRun.tap(edit.findViewById(R.id.tbar_confirm));
		String modified = AppRun.awaitRequest("modifyUserAddress");
		assertTrue(modified, modified.contains("'province_id':330000,'city_id':330100,'area_id':330106") && modified.contains("13600000000"));

		// The address list's view with id 1 opens the new-address form.
		AppRun.tap(addresses.findViewById(1));
		Activity form = AppRun.next(addresses);
		assertEquals(AddDeliveryAddressActivity.class, form.getClass());
		AppRun.tap(form.findViewById(R.id.tvProvince));
		Activity area = AppRun.next(form);
		assertEquals(AreaSelectionActivity.class, area.getClass());
		Spinner provinces = (Spinner) area.findViewById(R.id.spinner_1);
		// The first province is selected at the start. Choosing index 1 must move the sub spinner
		// to that province's first city.
		assertEquals("北京市", provinces.getSelectedItem());
		provinces.setSelection(1);
		AppRun.idle();
		assertEquals("杭州市", ((Spinner) area.findViewById(R.id.sub_category)).getSelectedItem());
		AppRun.tap(area.findViewById(R.id.tbar_confirm));
		// Robolectric does not deliver activity results by itself, so the area screen's result
		// code and intent are handed to the form here.
		shadowOf(form).receiveResult(area.getIntent(), shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		((EditText) form.findViewById(R.id.edit_consignee)).setText("Lily");
		((EditText) form.findViewById(R.id.edit_phone)).setText("13700000000");
		((EditText) form.findViewById(R.id.edit_address_detail)).setText("3 Hill Road");
		((EditText) form.findViewById(R.id.edit_zip_code)).setText("310000");
		AppRun.tap(form.findViewById(R.id.tbar_confirm));
		String saved = AppRun.awaitRequest("addUserAddress");
		// The new address goes out as a GET to /service and carries the ids chosen through the
		// area screen.
		assertTrue(saved, saved.startsWith("GET /service ") && saved.contains("'province_id':330000,'city_id':330100,'area_id':330106"));
	}

	@Test
	public void aSavedAddressIsChosenForTheOrder() {
		final Activity confirm = confirmOrder(ADDRESSES, "Li Lei");
		Activity addresses = addresses(confirm, R.id.address_layout);
		// Choosing a row for the order must finish the address list at once. Its result is then
		// passed back to the confirm screen by hand.
		AppRun.tap(OrdersTest.reveal((ListView) addresses.findViewById(R.id.shopping_address_list), "Han Mei", R.id.address_rl_select));
		assertTrue(addresses.isFinishing());
		shadowOf(confirm).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(confirm.findViewById(R.id.confirm_order_list)).contains("Han Mei");
			}
		});
		assertTrue(AppRun.texts(confirm.findViewById(R.id.confirm_order_list)).contains("2 Lake Road"));
	}

	@Test
	public void withNoSavedAddressTheOrderOpensTheAddressList() {
		Activity confirm = confirmOrder("{\"data\":[]}", "Tea");
		// With an empty data array there is no saved address, so the confirm screen is awaited on
		// the item name and entered through space_left.
		assertEquals(ShoppingAddressManagementActivity.class, addresses(confirm, R.id.space_left).getClass());
	}

	/** Taps the confirm-order screen's address row or its address word and returns the address list. */
	static Activity addresses(Activity confirm, int entry) {
		ListView order = (ListView) confirm.findViewById(R.id.confirm_order_list);
		AppRun.tap(OrdersTest.reveal(order, entry));
		return AppRun.next(confirm);
	}

	/** The confirm-order screen, from the cart, for the signed-in buyer whose saved addresses the stand-in answers, once it shows the text. */
	static Activity confirmOrder(String addresses, final String shown) {
		AppRun.serve();
		// Replies are set, storage is mounted and the buyer is signed in before the cart opens, so
		// the cart's first requests already find them.
		AppRun.answer("getUserAddresssInfoByUserId", addresses);
		AppRun.answer("getShoppingCartInfo", "{\"data\":[{\"id\":11,\"shop_id\":3,\"shop_name\":\"Shop A\",\"name\":\"Tea\","
				+ "\"price\":10,\"inventory\":5,\"status\":4,\"shopingcart_number\":2}]}");
		AppRun.answer("getGoodsDetailList", "{\"data\":{\"shop_list\":[{\"shopName\":\"Shop A\",\"shopId\":\"3\",\"freightInfoForOrderList\":[{\"freithToList\":[{\"code\":\"EMS\",\"freight\":0}],\"goodsDetailList\":"
				+ "[{\"goodsId\":\"11\",\"name\":\"Tea\",\"price\":10,\"willBuyNumber\":2}]}]}]}}");
		Buyer.mountStorage();
		Buyer.signIn(7);
		final Activity cart = ShoppingCartTest.cartFromProduct();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly one cart row must show before select-all, so the checkout includes the
				// item.
				return ((ListView) cart.findViewById(R.id.cartList)).getAdapter().getCount() == 1;
			}
		});
		AppRun.tap(cart.findViewById(R.id.select_all_img));
		AppRun.tap(cart.findViewById(R.id.shopping_checkout));
		Activity confirm = AppRun.next(cart);
		final ListView order = (ListView) confirm.findViewById(R.id.confirm_order_list);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(order).contains(shown);
			}
		});
		return confirm;
	}
}
