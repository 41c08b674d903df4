package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The address list as the order screen opens it: set default, delete, and a new address with its area. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

	@Test
	public void addressesSetDefaultDeleteAndAddWithArea() {
		AppRun.serve();
		AppRun.answer("getUserAddresssInfoByUserId", "{\"data\":["
				+ "{\"id\":\"21\",\"user_id\":\"7\",\"consignee\":\"Li Lei\",\"phone\":\"13800000000\",\"address\":\"1 Long Road\",\"area_name\":\"Xihu\",\"is_default\":1},"
				+ "{\"id\":\"22\",\"user_id\":\"7\",\"consignee\":\"Han Mei\",\"phone\":\"13900000000\",\"address\":\"2 Lake Road\",\"area_name\":\"Binjiang\"}]}");
		Buyer.mountStorage();
		Buyer.signIn(7);
		Activity home = AppRun.home();
		home.startActivity(new Intent(home, ShoppingAddressManagementActivity.class).putExtra("from", 2));
		Activity addresses = AppRun.next(home);
		final ListView list = (ListView) addresses.findViewById(R.id.shopping_address_list);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(list).populateItems();
				return AppRun.texts(list).contains("Han Mei");
			}
		});
		list.getChildAt(1).findViewById(R.id.edit_address).performClick();
		assertTrue(AppRun.awaitRequest("modifyUserAddressIsDefault").contains("'id':22"));
		list.getChildAt(1).findViewById(R.id.address_item_contact_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_first).performClick();
		assertTrue(AppRun.awaitRequest("deleteUserAddressById").contains("22"));

		addresses.findViewById(1).performClick();
		Activity form = AppRun.next(addresses);
		assertEquals(AddDeliveryAddressActivity.class, form.getClass());
		form.findViewById(R.id.tvProvince).performClick();
		Activity area = AppRun.next(form);
		assertEquals(AreaSelectionActivity.class, area.getClass());
		Spinner provinces = (Spinner) area.findViewById(R.id.spinner_1);
		assertEquals("北京市", provinces.getSelectedItem());
		provinces.setSelection(1);
		AppRun.idle();
		assertEquals("杭州市", ((Spinner) area.findViewById(R.id.sub_category)).getSelectedItem());
		area.findViewById(R.id.tbar_confirm).performClick();
		shadowOf(form).receiveResult(area.getIntent(), shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		((EditText) form.findViewById(R.id.edit_consignee)).setText("Lily");
		((EditText) form.findViewById(R.id.edit_phone)).setText("13700000000");
		((EditText) form.findViewById(R.id.edit_address_detail)).setText("3 Hill Road");
		((EditText) form.findViewById(R.id.edit_zip_code)).setText("310000");
		form.findViewById(R.id.tbar_confirm).performClick();
		String saved = AppRun.awaitRequest("addUserAddress");
		assertTrue(saved, saved.startsWith("GET /service ") && saved.contains("'province_id':330000,'city_id':330100,'area_id':330106"));
	}
}
