/*
 * Drives the app's order and after-sale screens end to end under Robolectric, acting as a
 * signed-in buyer with id 7. Each test first calls AppRun.serve, then registers canned JSON
 * answers for named requests. It then opens a screen from the Mine tab, taps and scrolls as a user
 * would, and checks both the texts shown and the bodies of the requests sent. The static helpers
 * hold the shared moves. reveal and scrollTo scroll 20 pixels per poll inside AppRun.await until a
 * view or text shows. details builds an order of a given status and opens its detail screen. The
 * two choose overloads pick entries from a popup menu or a list dialog.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.MyImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A signed-in user's orders: the unpaid tab, an unpaid order's details and its payment after the ID-card check, an order
 * cancelled there; an unpaid order, labelled unpaid, cancelled or paid from the list, which asks for the consignee's ID card,
 * its photo taken as chosen; a refund record,
 * its history and its return logistics sent with the company chosen; the logistics of a sent, a to-evaluate and a completed
 * order; a completed order's after-sale request and a to-evaluate and a completed order's return with its photo chosen from
 * the album.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * One-order list answer: order 31, status "1", batch B31, total 20, two of goods 11 at 10,
	 * with an ID card needed. details and the ID-card test derive their answers from it by plain
	 * string replacement. For example, details("3", "") turns "\"status\":\"1\"" into
	 * "\"status\":\"3\"" and puts "\"orderId\":\"31\"," before the one "\"orderNum\"" key. The
	 * quotes keep "orderBatchNum" from matching.
	 */
	static final String ORDERS = "{\"s\":\"1\",\"data\":{\"count\":\"1\",\"order\":["
			+ "{\"id\":31,\"status\":\"1\",\"orderNum\":\"N31\",\"orderBatchNum\":\"B31\",\"money\":\"20\",\"needIdCard\":true,"
			+ "\"goods\":[{\"id\":\"11\",\"name\":\"Tea\",\"salePrice\":\"10\",\"goods_num\":\"2\",\"goods_attr\":[]}]}]}}";

	@Test
	public void unpaidOrderShowsDetailsAndPays() {
		AppRun.serve();
		// Unpaid-tab answer; its goods carry a numeric price of 10, which the row assertion below
		// looks for next to the batch number.
		AppRun.answer("mergeOrder", "{\"data\":{\"order\":[{\"createTime\":\"1400000000000\",\"money\":\"20\",\"orderBatchNum\":\"B31\",\"orderNum\":\"N31\","
				+ "\"needIdCard\":false,\"goods\":[{\"id\":\"11\",\"name\":\"Tea\",\"price\":10,\"goods_num\":\"2\"}]}]},\"extArr_01\":[]}");
		AppRun.answer("getOrderDetailByOrderBatchNum", "{\"data\":{\"id\":\"31\",\"orderNum\":\"N31\",\"orderBatchNum\":\"B31\",\"createTime\":\"1400000000000\","
				+ "\"address\":{\"consignee\":\"Li Lei\",\"phone\":\"13800000000\",\"address\":\"1 Long Road\"}}}");
		AppRun.answer("getOrderListByOrderBatchNumber", "{\"data\":{\"freight_price\":0,\"shop_list\":[{\"shop_id\":\"3\",\"shop_total_price\":20,"
				+ "\"freight_info\":[{\"goods_List\":[{\"id\":\"11\",\"name\":\"Tea\",\"price\":\"10\",\"goodsNum\":\"2\",\"goods_attr\":[]}]}]}]}}");
		// Answer to the ID-card lookup that paying triggers; with a matching record on file, the
		// flow goes on to the payment screen.
		AppRun.answer("getCustomsDataInfoByParams", "{\"data\":[{\"id\":\"21\",\"consignee\":\"Li Lei\",\"id_card\":\"330106199001010011\"}]}");
		Buyer.signIn(7);
		Activity home = AppRun.home();
		Activity orders = mine(home, R.id.rl_if2c_order);
		ListView list = noPay(orders);
		String row = AppRun.texts(list);
		assertTrue(row, row.contains("B31") && row.contains("10"));
		tap(list, "Tea");
		final Activity details = AppRun.next(orders);
		assertEquals(OrderDetailsActivity.class, details.getClass());
		ListView goods = (ListView) details.findViewById(R.id.lictView_goods);
		// Scrolls until the address row is laid out, so the texts read below include it.
		scrollTo(goods, "Li Lei");
		AppRun.show(details);
		String shown = AppRun.texts(goods);
		// Fields missing from the answers must not surface as the text "null".
		assertTrue(shown, shown.contains("N31") && shown.contains("1 Long Road") && !shown.contains("null"));
		AppRun.tap(reveal(goods, R.id.text_confirm));
		String check = AppRun.awaitRequest("getCustomsDataInfoByParams");
		// The ID-card lookup is keyed on the signed-in user and the consignee from the order's
		// address.
		assertTrue(check, check.contains("'user_id':7,'consignee':'Li Lei'"));
		// The payment screen starts only after the asynchronous lookup answers, so the test polls
		// until a started activity is queued.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(details).peekNextStartedActivity() != null;
			}
		});
		Intent pay = shadowOf(details).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The payment intent carries the order's total and batch number as string extras.
		assertEquals("20", pay.getStringExtra("money"));
		assertEquals("B31", pay.getStringExtra("orderBatchNum"));
	}

	@Test
	public void unpaidTabRowShowsNoGoodsOfAnOrderCancelledAbove() {
		AppRun.serve();
		// Two unpaid orders. The second, B32, has no goods, so once B31 is removed, any "Tea"
		// still shown would be goods left over from the cancelled row.
		AppRun.answer("mergeOrder", "{\"data\":{\"order\":[{\"createTime\":\"1400000000000\",\"money\":\"20\",\"orderBatchNum\":\"B31\","
				+ "\"goods\":[{\"id\":\"11\",\"name\":\"Tea\",\"price\":10,\"goods_num\":\"2\"}]},"
				+ "{\"createTime\":\"1400000000000\",\"money\":\"5\",\"orderBatchNum\":\"B32\",\"goods\":[]}]},\"extArr_01\":[]}");
		AppRun.answer("cancelOrderWithResult", "{\"cancel_result\":\"1\"}");
		Buyer.signIn(7);
		final ListView list = noPay(mine(AppRun.home(), R.id.rl_if2c_order));
		// The more-link in B31's own row, found by its batch number, opens the cancel confirmation
		// dialog.
		AppRun.tap(reveal(list, "B31", R.id.user_link_more));
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
		assertTrue(AppRun.awaitRequest("cancelOrderWithResult").contains("'orderNo':'B31'"));
		// The row is dropped only after the cancel answer arrives, so the test polls the list
		// until B31 is gone.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return !AppRun.texts(list).contains("B31");
			}
		});
		String shown = AppRun.texts(list);
		assertTrue(shown, shown.contains("B32") && !shown.contains("Tea"));
	}

	/** Opens the orders screen's unpaid tab from its title menu and returns its list once it shows Tea. */
	static ListView noPay(Activity orders) {
		// The title menu's entry whose view id is 2 is the one that switches to the unpaid tab.
		choose(orders.findViewById(R.id.tbar_title_extra_container), 2);
		final ListView list = (ListView) orders.findViewById(R.id.not_pay_order_list_view);
		// The tab fills its list asynchronously, so the list is returned only after a product name
		// shows in it.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(list).contains("Tea");
			}
		});
		return list;
	}

	/** Taps the title and chooses the entry with the id from the menu that pops up. */
	static void choose(View title, int id) {
		AppRun.tap(title);
		// The popup opened by the tap has a ListView as its content. Robolectric does not lay out
		// its rows until populateItems is called.
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf(menu).populateItems();
		// Every child whose id matches gets an item click, with its position and the id as item
		// id.
		for (int i = 0; i < menu.getChildCount(); i++)
			if (menu.getChildAt(i).getId() == id)
				menu.performItemClick(menu.getChildAt(i), i, id);
		// Runs the tasks posted by the click before the caller reads the screen.
		AppRun.idle();
	}

	@Test
	public void refundRecordOpensItsDetailsAndReturnLogistics() {
		AppRun.serve();
		AppRun.answer("requestRefundList", "{\"s\":\"1\",\"data\":{\"count\":\"1\",\"saleAfterInfoList\":["
				+ "{\"id\":51,\"status\":\"2\",\"orderNum\":\"N31\",\"money\":\"10\",\"goods\":[{\"id\":\"11\",\"name\":\"Tea\",\"salePrice\":\"10\",\"goods_num\":\"1\"}]}]}}");
		// Detail answer with a refund amount of 8.5 and a return courier name and code, all
		// checked on the details screen.
		AppRun.answer("getSaleAfterInfoDetail", "{\"s\":\"1\",\"data\":{\"content\":\"Broken cup\",\"money_return\":8.5,\"auditing_status\":22,\"after_sale_type\":1,\"quantity\":1,"
				+ "\"companyName\":\"Yunda\",\"companyCode\":\"YD100\"}}");
		AppRun.answer("getAllExpressCompany", "{\"data\":[{\"code\":\"EMS\",\"name\":\"EMS\"}]}");
		Buyer.signIn(7);
		Activity home = AppRun.home();
		// This Mine-tab entry opens the refund records list, as the class assertion confirms.
		Activity refunds = mine(home, R.id.rl_if2c_coupons_giftcard);
		assertEquals(RefundActivity.class, refunds.getClass());
		final ListView list = (ListView) refunds.findViewById(R.id.asl_items);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// Rows are populated again on every poll because the adapter fills after the
				// asynchronous answer.
				shadowOf(list).populateItems();
				return AppRun.texts(list).contains("Tea");
			}
		});
		shadowOf(list).performItemClick(1);
		final Activity details = AppRun.next(refunds);
		assertEquals(SaleAfterDetailsActivity.class, details.getClass());
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(details.getWindow().getDecorView()).contains("Broken cup");
			}
		});
		String shown = AppRun.texts(details.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Yunda") && shown.contains("YD100") && shown.contains("8.5"));
		AppRun.tap(details.findViewById(R.id.sale_after_history_layout));
		assertEquals(SaleAfterInfoHistoryActivity.class, AppRun.next(details).getClass());
		// The logistics entry is searched through its grandparent container, so reveal can scroll
		// that container until the entry is visible.
		AppRun.tap(reveal((ViewGroup) details.findViewById(R.id.return_logistics_info).getParent().getParent(), R.id.return_logistics_info));
		Activity logistics = AppRun.next(details);
		assertEquals(AddLogisticsInfoActivity.class, logistics.getClass());
		AppRun.tap(logistics.findViewById(R.id.layout_recyleType));
		Activity companies = AppRun.next(logistics);
		assertEquals(AllExpressCompanyActivity.class, companies.getClass());
		final ListView offered = (ListView) companies.findViewById(R.id.express_list);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(offered).contains("EMS");
			}
		});
		shadowOf(offered).performItemClick(0);
		// Robolectric does not route activity results on its own, so the company screen's result
		// code and intent are handed to the logistics screen by hand.
		shadowOf(logistics).receiveResult(companies.getIntent(), shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
		AppRun.idle();
		// The company row now shows the company chosen from the list.
		assertEquals("EMS", AppRun.texts(logistics.findViewById(R.id.layout_recyleType)).trim());
		((android.widget.EditText) logistics.findViewById(R.id.et_trackingNumber)).setText("EM123456789");
		AppRun.tap(logistics.findViewById(R.id.btn_confirmInfo));
		String sent = AppRun.awaitRequest("addLogisticsInfo");
		// The request joins the chosen company code and the typed tracking number with a colon.
		assertTrue(sent, sent.contains("EMS:EM123456789"));
	}

	@Test
	public void completedOrderShowsItsLogisticsAndAsksForAfterSale() {
		// Status "5" opens the completed-order screen; the empty extra adds nothing to the goods
		// row.
		final Activity details = details("5", "");
		assertEquals(CompletedOrderDetailsActivity.class, details.getClass());
		ListView shown = (ListView) details.findViewById(R.id.order_list);
		// Scrolls first to the address and then to the logistics step, so both rows have been laid
		// out before the logistics action is revealed.
		scrollTo(shown, "Li Lei");
		scrollTo(shown, "Left Hangzhou");
		AppRun.tap(reveal(shown, R.id.shipping_action_layout));
		assertEquals(LogisticsInfoActivity.class, AppRun.next(details).getClass());
		scrollTo(shown, "Tea");
		// A completed order's goods row hides its evaluate button.
		assertFalse(shown.findViewById(R.id.evaluate_btn).isShown());
		AppRun.tap(reveal(shown, R.id.refund_value));
		Activity service = AppRun.next(details);
		assertEquals(CustomerServiceActivity.class, service.getClass());
		android.widget.Spinner reasons = (android.widget.Spinner) service.findViewById(R.id.reasonSpinner);
		// The reason spinner starts on this entry before any choice is made.
		assertEquals("未收到货", reasons.getSelectedItem());
		((android.widget.EditText) service.findViewById(R.id.remarkInput)).setText("Never came");
		AppRun.tap(service.findViewById(R.id.submitButton));
		String sent = AppRun.awaitRequest("addSaleAfterInfo");
		assertTrue(sent, sent.contains("Never came"));
	}

	@Test
	public void sentOrderOpensItsLogistics() {
		// Status "3" opens the detail screen of a sent order that has not yet been received.
		Activity details = details("3", "");
		assertEquals(NoReceiveOrderDetailsActivity.class, details.getClass());
		AppRun.tap(reveal((ListView) details.findViewById(R.id.list_order_items), R.id.linear_order_header_btns));
		Activity logistics = AppRun.next(details);
		assertEquals(LogisticsInfoActivity.class, logistics.getClass());
		String shown = AppRun.texts(logistics.findViewById(R.id.id_tracking_information_list));
		assertTrue(shown, shown.contains("EMS") && shown.contains("Left Hangzhou"));
		// the order's summary under its goods, a row of the list, opens nothing when tapped
		ListView items = (ListView) details.findViewById(R.id.list_order_items);
		// Climbs from the footer's date text up to the list's direct child, since the list can
		// only click its own rows.
		View summary = reveal(items, R.id.text_order_footer_date);
		while (summary.getParent() != items)
			summary = (View) summary.getParent();
		items.performItemClick(AppRun.shown(summary), items.getPositionForView(summary), 0);
		// No activity was queued to start, so tapping the summary row opened nothing.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "h640dp")
	public void orderToEvaluateShowsItsLogisticsAndIsReturnedWithAPhoto() throws Exception {
		// Status "4" with supportReturn 1 in the goods row opens the to-evaluate screen with its
		// apply-service control present.
		Activity details = details("4", ",\"supportReturn\":1");
		// The upload answer's file name and extension are expected back in the return request as
		// "p1.jpg".
		AppRun.answer("upload/image", "{\"fileName\":\"p1\",\"ext\":\"jpg\"}");
		assertEquals(NoEvaluateOrderDetailsActivity.class, details.getClass());
		ListView shown = (ListView) details.findViewById(R.id.list_order_items);
		AppRun.tap(reveal(shown, R.id.linear_order_header_btns));
		assertEquals(LogisticsInfoActivity.class, AppRun.next(details).getClass());
		AppRun.tap(reveal(shown, R.id.applyService));
		Activity service = AppRun.next(details);
		assertEquals(CustomerServiceActivity.class, service.getClass());
		String sent = returnWithAPhoto(service);
		// The return request is JSON with numeric order, goods and user ids, and after-sale type
		// 1.
		assertTrue(sent, sent.contains("\"orderId\":31,\"goodsId\":11,\"userId\":7,\"afterSaleType\":1") && sent.contains("\"picutures\":\"p1.jpg\""));
	}

	@Test
	@Config(qualifiers = "h640dp")
	public void completedOrderIsReturnedWithinItsQuantity() throws Exception {
		Activity details = details("5", ",\"supportReturn\":1");
		AppRun.answer("upload/image", "{\"fileName\":\"p1\",\"ext\":\"jpg\"}");
		AppRun.tap(reveal((ListView) details.findViewById(R.id.order_list), R.id.applyService));
		Activity service = AppRun.next(details);
		// The quantity starts at 1, the tap raises it to 2, and two decreases bring it back to 1.
		// The second decrease leaves it at 1, the floor.
		AppRun.tap(service.findViewById(R.id.increaseButton));
		assertEquals("2", ((TextView) service.findViewById(R.id.quantityText)).getText().toString());
		AppRun.tap(service.findViewById(R.id.decreaseButton));
		AppRun.tap(service.findViewById(R.id.decreaseButton));
		assertEquals("1", ((TextView) service.findViewById(R.id.quantityText)).getText().toString());
		String sent = returnWithAPhoto(service);
		assertTrue(sent, sent.contains("\"orderId\":31,\"goodsId\":11,\"userId\":7,\"afterSaleType\":1,\"quantity\":1"));
	}

	/** Picks a photo from the album for the return screen, submits it and returns the request sent. */
	static String returnWithAPhoto(Activity service) throws Exception {
		// Writes a 40 by 40 PNG under target, so the faked album result points at a real image
		// file.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/return.png"));
		AppRun.tap(service.findViewById(R.id.photo_1));
		choose("Choose from album");
		Activity album = AppRun.next(service);
		// Keeps the intent started for a result, so the faked result can be delivered as its
		// answer.
		Intent pick = shadowOf(service).getNextStartedActivityForResult().intent;
		album.finish();
		// Builds the album's answer by hand: a list with one image item whose title is the file's
		// absolute path, under the extra "data".
		MyImageItem photo = new MyImageItem();
		photo.setTitle(new File("target/return.png").getAbsolutePath());
		ArrayList<MyImageItem> photos = new ArrayList<MyImageItem>();
		photos.add(photo);
		shadowOf(service).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", photos));
		AppRun.settle(300);
		AppRun.shown(service.findViewById(R.id.photo_1));
		AppRun.shown(service.findViewById(R.id.photo_2));
		AppRun.tap(service.findViewById(R.id.submitButton));
		return AppRun.awaitRequest("addSaleAfterInfo");
	}

	/** The signed-in buyer's order of this status, its goods row ending in the extra fields, opened from the Mine tab's orders. */
	static Activity details(String status, String goods) {
		AppRun.serve();
		// The list answer carries the chosen status and an orderId of 31, which the return
		// requests send back as orderId 31.
		AppRun.answer("getOrderList", ORDERS.replace("\"status\":\"1\"", "\"status\":\"" + status + "\"").replace("\"orderNum\"", "\"orderId\":\"31\",\"orderNum\""));
		AppRun.answer("getOrderDetail", "{\"data\":{\"id\":\"31\",\"orderId\":\"31\",\"orderNum\":\"N31\",\"money\":\"20\",\"totalMoney\":\"20\",\"createTime\":1400000000000,"
				+ "\"goods\":[{\"id\":\"11\",\"name\":\"Tea\",\"salePrice\":\"10\",\"goods_num\":\"2\"" + goods + "}],\"address\":{\"consignee\":\"Li Lei\"}}}");
		// Logistics answer with one express entry and one step; the logistics and detail
		// assertions look for this step's text.
		AppRun.answer("getLogistics", "{\"data\":{\"expressList\":[{\"expressCompanyName\":\"EMS\",\"expressOrderNum\":\"E1\",\"steps\":[{\"time\":1400000000000,\"context\":\"Left Hangzhou\"}]}]}}");
		Buyer.signIn(7);
		Buyer.mountStorage();
		Activity orders = mine(AppRun.home(), R.id.rl_if2c_order);
		final ListView list = (ListView) orders.findViewById(R.id.order_list);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(list).contains("Tea");
			}
		});
		// The detail screen opened depends on the status given; callers check its class.
		tap(list, "Tea");
		return AppRun.next(orders);
	}

	@Test
	public void unpaidOrderInTheListCancels() {
		AppRun.serve();
		AppRun.answer("getOrderList", ORDERS);
		AppRun.answer("cancelOrder", "{\"s\":\"1\",\"data\":\"1\"}");
		Buyer.signIn(7);
		Activity orders = mine(AppRun.home(), R.id.rl_if2c_order);
		String row = AppRun.texts(unpaid(orders));
		// An unpaid row shows the unpaid status label, not the cancelled one.
		assertTrue(row, row.contains("Order common nopay") && !row.contains("Order common repealed"));
		// The row's secondary action opens the cancel dialog; the dialog's yes button sends the
		// cancel request.
		AppRun.tap(reveal(unpaid(orders), R.id.order_secondary_action));
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
		String sent = AppRun.awaitRequest("cancelOrder");
		// This request sends the user id as a quoted string with single-quoted keys, unlike the
		// JSON return requests.
		assertTrue(sent, sent.contains("'userId':'7','orderNo':'B31'"));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		assertEquals("Do confirm receipt success", AppRun.texts(ShadowToast.getLatestToast().getView()).trim());
	}

	@Test
	public void unpaidOrderInTheListAsksForTheConsigneesIdCard() {
		AppRun.serve();
		// No ID-card flag, with idCardStatus "0", makes the row's status label open the ID-card
		// flow.
		AppRun.answer("getOrderList", ORDERS.replace("\"needIdCard\":true", "\"needIdCard\":false,\"idCardStatus\":\"0\""));
		AppRun.answer("getOrderDetailByOrderBatchNum", "{\"data\":{\"id\":\"31\",\"orderBatchNum\":\"B31\",\"address\":{\"consignee\":\"Li Lei\"}}}");
		Buyer.signIn(7);
		Activity orders = mine(AppRun.home(), R.id.rl_if2c_order);
		AppRun.tap(reveal(unpaid(orders), R.id.order_status));
		// Tapping the label first fetches the order detail by batch number to get the consignee.
		assertTrue(AppRun.awaitRequest("getOrderDetailByOrderBatchNum").contains("\"order_batch_num\":\"B31\""));
		Activity idCard = AppRun.next(orders);
		assertEquals(AddIdCardActivity.class, idCard.getClass());
		// The consignee's name reaches the ID-card screen as the "NAME" extra.
		assertEquals("Li Lei", idCard.getIntent().getStringExtra("NAME"));
		((android.widget.EditText) idCard.findViewById(R.id.edit_id_card)).setText("330106199001010011");
		AppRun.tap(idCard.findViewById(R.id.btn_front));
		choose("Take photo");
		// Choosing "Take photo" starts the camera capture intent for a result.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(idCard).getNextStartedActivityForResult().intent.getAction());
	}

	/** Taps the choice of the shown list dialog that says the words. */
	static void choose(String words) {
		// Matches the first dialog choice that contains the words, not only one that equals them.
		// The choices are populated first so the search can see them.
		ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
		shadowOf(choices).populateItems();
		shadowOf(choices).performItemClick(shadowOf(choices).findIndexOfItemContainingText(words));
		AppRun.idle();
	}

	/** The all-orders list, once it shows the unpaid order. */
	static ListView unpaid(Activity orders) {
		ListView list = (ListView) orders.findViewById(R.id.order_list);
		// The unpaid order is the only one in the list answers, so waiting for its goods is
		// enough.
		scrollTo(list, "Tea");
		return list;
	}

	/** Scrolls the list down as its user does until it shows the text. */
	static void scrollTo(final ListView list, final String text) {
		// Each poll checks before scrolling, so a list that already shows the text is not moved.
		// AppRun.await repeats the poll while it returns false.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				if (AppRun.texts(list).contains(text))
					return true;
				list.scrollListBy(20);
				return false;
			}
		});
	}

	/** Scrolls the list or scroll view down as its user does until the view with the id shows, and returns it. */
	static View reveal(final ViewGroup page, final int id) {
		// A view can be attached and report being shown while it lies off screen, so it also needs
		// a visible rectangle that is not empty.
		final Rect shown = new Rect();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				View view = page.findViewById(id);
				if (view != null && view.isShown() && view.getGlobalVisibleRect(shown) && !shown.isEmpty())
					return true;
				// A ListView scrolls its rows with scrollListBy; other containers scroll their own
				// content with scrollBy.
				if (page instanceof ListView)
					((ListView) page).scrollListBy(20);
				else
					page.scrollBy(0, 20);
				return false;
			}
		});
		return page.findViewById(id);
	}

	/** Scrolls the list down until the row that shows the text shows the view with the id, and returns that view. */
	static View reveal(final ListView list, final String text, final int id) {
		// A one-slot array carries the match out of the anonymous class. Across the loop, the last
		// matching child's view wins.
		final View[] found = new View[1];
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < list.getChildCount(); i++)
					if (AppRun.texts(list.getChildAt(i)).contains(text))
						found[0] = list.getChildAt(i).findViewById(id);
				// found keeps its value from earlier polls. This check needs only a visible
				// rectangle, not one that is non-empty.
				if (found[0] != null && found[0].isShown() && found[0].getGlobalVisibleRect(new Rect()))
					return true;
				list.scrollListBy(20);
				return false;
			}
		});
		return found[0];
	}

	/** Opens the Mine tab and taps its entry. */
	static Activity mine(Activity home, int entry) {
		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(entry));
		// Returns whatever activity the entry's tap started.
		return AppRun.next(home);
	}

	/** Taps the control that holds the text: the nearest view up from it that answers a click. */
	static void tap(View root, String text) {
		// find returns null when no text view holds exactly this text, so the text must already be
		// in the tree.
		View view = find(root, text);
		// The text view itself may have no listener; the climb stops at the first ancestor that
		// has one, such as its row.
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		AppRun.tap(view);
	}

	/**
	 * Depth-first search over every view, hidden ones included, for a text view whose whole text
	 * equals the given text; the first match in child order wins.
	 */
	static View find(View view, String text) {
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
