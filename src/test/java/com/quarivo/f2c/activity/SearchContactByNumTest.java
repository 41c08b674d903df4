/*
 * Each test starts a fresh process with a stored user whose id is 901 and builds the search
 * screen. find then answers findUsers, types the number, fires the keyboard's search action and
 * waits for the screen to finish. Whether the found uid equals the stored user's id decides
 * between the add page and the personal page.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Search by number: the user the server finds opens the add page with his id and number, and the
 * user's own number opens his personal page. Nothing in the program opens this screen, so it is
 * started as its declaration allows.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchContactByNumTest {

	Activity search;

	@Before
	public void signedIn() {
		AppRun.serve();
		AppRun.newProcess();
		ImRun.storeUser("ivy", 901);
		search = Robolectric.buildActivity(SearchContactByNum.class).setup().get();
	}

	void find(String number, String users) {
		// The status field is itself a JSON string that holds code 0, and the users array goes in
		// as returndata.
		AppRun.answer("findUsers", "{\"status\":\"{\\\"code\\\":0}\",\"returndata\":" + users + "}");
		EditText phone = (EditText) search.findViewById(R.id.search_contact_phone);
		phone.setText(number);
		// Starts the search through the editor action, as the keyboard's search key does.
		phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The screen finishes after a search; the tests then read the screen it started.
				return search.isFinishing();
			}
		});
	}

	@Test
	public void aFoundUserOpensTheAddPageWithHisIdAndNumber() {
		find("13800000001", "[{\"uid\":\"77\",\"mobile\":\"13800000001\",\"nickname\":\"Dave\",\"face_url\":\"d.png\"}]");
		Activity add = AppRun.next(search);
		assertEquals(ContactsAddUserDetail.class, add.getClass());
		Intent intent = add.getIntent();
		// uid and mobile both reach the add page as string extras.
		assertEquals("77", intent.getStringExtra("uid"));
		assertEquals("13800000001", intent.getStringExtra("mobile"));
	}

	@Test
	public void theOwnNumberOpensThePersonalPage() {
		find("13900000009", "[{\"uid\":\"901\",\"mobile\":\"13900000009\",\"nickname\":\"Ivy\"}]");
		// uid 901 equals the stored user's id, so the personal page opens; its class is read from
		// the next started intent's component.
		assertEquals(PersonalHomePage.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}
}
