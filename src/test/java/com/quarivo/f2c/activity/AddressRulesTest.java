/*
 * Signs in buyer 7 and opens the address list with two addresses, the second one the default. It
 * deletes that default address and checks that the app then asks to make address 21 the default.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The address list's rule: once an address is deleted, the first one left becomes the default. */
@RunWith(RobolectricTestRunner.class)
public class AddressRulesTest {

	@Test
	public void deletingAnAddressMakesTheFirstLeftTheDefault() {
		AppRun.serve();
		AppRun.answer("getUserAddresssInfoByUserId", "{\"data\":["
				+ "{\"id\":\"21\",\"user_id\":\"7\",\"consignee\":\"Li Lei\",\"address\":\"1 Long Road\"},"
				+ "{\"id\":\"22\",\"user_id\":\"7\",\"consignee\":\"Han Mei\",\"address\":\"2 Lake Road\",\"is_default\":1}]}");
		AppRun.answer("deleteUserAddressById", "{\"data\":\"1\"}");
		Buyer.signIn(7);
		Activity home = AppRun.home();
		home.startActivity(new Intent(home, ShoppingAddressManagementActivity.class).putExtra("from", 2));
		Activity addresses = AppRun.next(home);
		final ListView list = (ListView) addresses.findViewById(R.id.shopping_address_list);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(list).contains("Han Mei");
			}
		});
		// The contact icon on the default row opens a dialog, and its button_first confirms the
		// delete.
		AppRun.tap(OrdersTest.reveal(list, "Han Mei", R.id.address_item_contact_icon));
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_first));
		String made = AppRun.awaitRequest("modifyUserAddressIsDefault");
		// The request is matched with single quotes. The whole request is the failure message, so
		// a failure shows what was sent.
		assertTrue(made, made.contains("'id':21"));
	}
}
