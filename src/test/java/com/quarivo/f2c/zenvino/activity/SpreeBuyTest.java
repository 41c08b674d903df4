/*
 * Four Robolectric walks from home to a goods page, all built by goodsPage. goodsPage registers
 * every answer the buying path needs and splices the given goods JSON into getSeriesDetail's
 * goodsArr. Each test varies only that fragment (price, store, attrs), then checks what the page
 * offers, what the confirm screen shows for the default address and what submitorder carries.
 * Prices are in hundredths: 1999 shows as 19.99 and is sent as totalMoney 1999.
 */
package com.quarivo.f2c.zenvino.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * A buyer buys goods of an activity on sale: the goods page offers what is in stock and the sizes
 * its goods come in, the order is confirmed for the default address and submitted with the goods
 * of the size picked, and payment opens for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpreeBuyTest {

	@Test
	public void goodsOnSaleAreOrderedForTheDefaultAddressAndPaid() {
		// A single goods with 4 in store and no attrs, so buying needs no size choice.
		Activity page = goodsPage("{\"goodsId\":\"21\",\"price\":1999,\"store\":4,\"seriesId\":\"11\"}");
		final int buy = R.id.paydeposit;
		assertTrue(page.findViewById(buy).isEnabled());
		AppRun.tap(page.findViewById(buy));

		Activity confirm = next(page);
		assertEquals(ConfirmOrderActivity.class, confirm.getClass());
		// Ann Lee is the consignee in getUserAddresssInfoByUserId, so her name appearing shows
		// that the address answer has been applied.
		Spree.awaitText(confirm, "Ann Lee");
		// an answer without a status fails the order, and it can be submitted again
		AppRun.answer("submitorder", "{\"returndata\":{}}");
		AppRun.tap(confirm.findViewById(R.id.submit_order_btn));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends only when the latest toast carries the failure text, so an earlier
				// toast does not satisfy it.
				return ShadowToast.getLatestToast() != null
						&& AppRun.texts(ShadowToast.getLatestToast().getView()).contains("Order submit failed");
			}
		});
		AppRun.answer("submitorder", "{\"status\":{\"code\":0},\"returndata\":{\"orderNo\":\"N1\"}}");
		AppRun.tap(confirm.findViewById(R.id.submit_order_btn));
		// addressId 31 is the only address's id and userId 7 is the signed-in uid. goodsNum is 1
		// because quantity was never raised.
		assertTrue(AppRun.awaitRequest("submitorder").contains(
				"'eventId':'5','goodsId':'21','goodsNum':'1','userId':'7','addressId':'31','totalMoney':'1999'"));
		AppRun.awaitRequest("checkStore");
		// checkStore follows the submit; settle then leaves time for the confirm screen to finish.
		AppRun.settle(500);
		assertTrue(confirm.isFinishing());
		// The screen the confirm screen opened is taken but not inspected further.
		next(confirm);
	}

	@Test
	public void theSizePickedOnTheGoodsPageIsConfirmedAndOrdered() {
		// Two goods of series 11: size M at 1999 with 4 in store, and size L at 2499 with 2 in
		// store.
		Activity page = goodsPage("{\"goodsId\":\"21\",\"price\":1999,\"store\":4,\"seriesId\":\"11\","
				+ "\"attrs\":[{\"name\":\"Size\",\"value\":\"M\"}]},{\"goodsId\":\"22\",\"price\":2499,\"store\":2,"
				+ "\"seriesId\":\"11\",\"attrs\":[{\"name\":\"Size\",\"value\":\"L\"}]}");
		GridView sizes = (GridView) Spree.find(page, R.id.grid);
		// Child 1 of the grid is the L cell, which is scrolled into view before it is clicked.
		View large = AppRun.shown(AppRun.scrolledTo(sizes.getChildAt(1)));
		// The grid's parent shows the attribute name above its values, in the order of the answer.
		assertEquals("Size\n    M\n    L", AppRun.texts((View) sizes.getParent()).trim());
		sizes.performItemClick(large, 1, 1);
		AppRun.idle();
		// Picking L switches the shown price to its 2499, rendered as 24.99.
		assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("24.99"));
		AppRun.tap(page.findViewById(R.id.paydeposit));

		Activity confirm = next(page);
		Spree.awaitText(confirm, "Ann Lee");
		// The confirm screen repeats the picked attribute as Size:L.
		assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("Size:L"));
		AppRun.tap(confirm.findViewById(R.id.submit_order_btn));
		// goodsId 22 and totalMoney 2499 are L's values, not those of the first goods.
		assertTrue(AppRun.awaitRequest("submitorder").contains("'goodsId':'22','goodsNum':'1','userId':'7',"
				+ "'addressId':'31','totalMoney':'2499'"));
	}

	@Test
	public void theQuantityBarShowsForGoodsInStockAndSetsTheNumberOrdered() {
		// M has nothing in store and L has 2, so the test checks the quantity bar around picking
		// the goods in stock.
		Activity page = goodsPage("{\"goodsId\":\"21\",\"price\":1999,\"store\":0,\"seriesId\":\"11\","
				+ "\"attrs\":[{\"name\":\"Size\",\"value\":\"M\"}]},{\"goodsId\":\"22\",\"price\":2499,\"store\":2,"
				+ "\"seriesId\":\"11\",\"attrs\":[{\"name\":\"Size\",\"value\":\"L\"}]}");
		View plus = page.findViewById(R.id.goodsattr_item_plus);
		// Before any size is picked, neither the plus nor the minus button is on screen.
		assertFalse(plus.isShown() || page.findViewById(R.id.goodsattr_item_minus).isShown());
		GridView sizes = (GridView) Spree.find(page, R.id.grid);
		// Picking L reveals the quantity bar, so plus can then be scrolled to and tapped.
		sizes.performItemClick(AppRun.shown(AppRun.scrolledTo(sizes.getChildAt(1))), 1, 1);
		AppRun.idle();
		AppRun.tap(AppRun.scrolledTo(plus));
		// The plus button keeps its + label after the tap; the new count is checked through what
		// is submitted.
		assertEquals("+", ((TextView) plus).getText().toString());
		AppRun.tap(page.findViewById(R.id.paydeposit));

		Activity confirm = next(page);
		Spree.awaitText(confirm, "Ann Lee");
		AppRun.tap(confirm.findViewById(R.id.submit_order_btn));
		// One tap on plus raises goodsNum from 1 to 2, which is L's full store and the series'
		// restrictions of 2.
		assertTrue(AppRun.awaitRequest("submitorder").contains("'goodsId':'22','goodsNum':'2',"));
	}

	@Test
	public void goodsWhoseAttributesComeAsNullAreOffered() {
		// attrs is an explicit JSON null, not a missing or empty array.
		Activity page = goodsPage("{\"goodsId\":\"21\",\"price\":1999,\"store\":4,\"seriesId\":\"11\",\"attrs\":null}");
		assertTrue(page.findViewById(R.id.paydeposit).isEnabled());
		// The price 1999 still renders as 19.99 without any attributes.
		assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("19.99"));
	}

	/** From home to the goods page of an activity on sale, whose series holds these goods. */
	private static Activity goodsPage(String goods) {
		AppRun.serve();
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[{\"buyer\":{\"nickname\":\"Bo\"},"
				+ "\"events\":{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":2}}]}");
		// endTime lies far past the SystemTime of 1000 answered below.
		AppRun.answer("eventdetails", "{\"returndata\":{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":2,"
				+ "\"endTime\":99999999999999}}");
		AppRun.answer("systemTime", "{\"status\":{\"code\":0},\"returndata\":{\"SystemTime\":1000}}");
		AppRun.answer("getEventGSNum", "{\"returndata\":1}");
		AppRun.answer("goodslist", "{\"hasMore\":false,\"returndata\":[{\"newcommlist\":[],"
				+ "\"goodsseries\":{\"id\":11,\"eventId\":5,\"goodsName\":\"Scarf\",\"salePrice\":1999}}]}");
		// restrictions 2 holds for every test. The fragment becomes goodsArr's contents, so
		// callers pass one or more objects without the brackets.
		AppRun.answer("getSeriesDetail", "{\"status\":{\"code\":0},\"returndata\":{\"goodsName\":\"Scarf\","
				+ "\"restrictions\":2,\"goodsArr\":[" + goods + "]}}");
		AppRun.answer("getGoodCommentList", "{\"totalNum\":0,\"returndata\":[]}");
		// The single address, id 31, is the one the confirm screen fills in and submits.
		AppRun.answer("getUserAddresssInfoByUserId", "{\"data\":[{\"id\":\"31\",\"consignee\":\"Ann Lee\","
				+ "\"phone\":\"555\",\"address\":\"1 Rue\",\"zipcode\":\"75001\"}]}");
		AppRun.answer("getCustomsDataInfoByParams", "{\"data\":[{\"id_card\":\"X1\"}]}");
		AppRun.answer("submitorder", "{\"status\":{\"code\":0},\"returndata\":{\"orderNo\":\"N1\"}}");
		AppRun.answer("checkStore", "{\"returndata\":true}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("0");

		Activity list = Spree.fromHomeCard(home);
		Spree.awaitText(list, "Paris");
		AppRun.tap(Spree.find(list, R.id.banner));
		Activity activity = next(list);
		// The goods list is added only once its answer is in, so it is awaited rather than found
		// at once.
		ListView goodsList = (ListView) Spree.awaitShown(activity, R.id.listview);
		Spree.awaitRows(goodsList, 1);
		Spree.scrollToRows(goodsList);
		// round_layout in the first goods row opens that series' goods page.
		AppRun.tap(Spree.find(activity, R.id.round_layout));

		Activity page = next(activity);
		// The series' goodsName appearing marks the page as loaded before callers inspect it.
		Spree.awaitText(page, "Scarf");
		return page;
	}
}
