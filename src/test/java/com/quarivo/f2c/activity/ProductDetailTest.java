/*
 * Robolectric tests drive the product detail through the running app. JSON answers for the server
 * calls are set first, then home starts and a home tile is tapped, and each step waits on a
 * screen's text or on the requests that went out. DETAIL and COLOURS are two answers for the same
 * product, and CARD is the home card whose tile leads to product 501. The helpers detail and
 * shareScreen walk from home to the detail and to its share screen; other test classes reuse them,
 * so a change to their steps reaches those tests too. Answers are always set before the screens
 * that ask for them open.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.fragment.HomeFeedTest;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * A home card opens a product's detail: its name, brand, price range and attribute names show from
 * getGoodsDetailSpu_new and it is on sale; "Select condition" opens the attribute screen with the
 * price range and the colours, where a signed-in user picks a colour and a quantity and adds that
 * goods to the cart; back on the detail the choice and its price show and its own cart button adds
 * the same goods; "Brand home" opens the product's shop; its first comment shows and opens the
 * comments page, a comment without its user among them, and the title bar's back returns to the
 * detail. The gallery's pictures are asked for though home, paused as the detail comes up, has
 * paused its pages' image loader.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	/**
	 * Holds one colour only: goods 121 is Red (value 201), priced 120 with promotion price 99 and
	 * goods_status 4. Its one gallery picture has key coat and suffix jpg, which make the
	 * images/coat.jpg path that the gallery and chat-share tests wait for.
	 */
	public static final String DETAIL = "{\"returndata\":{\"data\":{\"spuImg\":[{\"img_key\":\"coat\",\"img_suffix\":\"jpg\",\"image_type\":1}],"
			+ "\"SpuInfo\":{\"name\":\"Wool coat\",\"shop_id\":\"9\",\"shop_name\":\"Shop Nine\",\"brandName\":\"Acme\",\"goods_status\":4,"
			+ "\"category_id\":\"31\",\"spuAttribute\":{\"id\":\"88\",\"brand_id\":\"7\",\"goods_attr\":[{\"id\":\"77\",\"name\":\"Colour\","
			+ "\"values\":[{\"id\":\"201\",\"value\":\"Red\"}]}]}}},"
			+ "\"attrArr\":{\"121\":\"[201]\"},\"priceArr\":{\"121\":{\"price\":\"120\",\"inventory\":\"5\",\"promotion_price\":\"99\"}}}}";

	/** The same coat in two colours, each its own goods. */
	static final String COLOURS = "{\"returndata\":{\"data\":{\"SpuInfo\":{\"name\":\"Wool coat\",\"shop_id\":\"9\",\"brandName\":\"Acme\","
			+ "\"goods_status\":4,\"priceRegion\":{\"min_promotion_price\":99,\"max_promotion_price\":130},"
			+ "\"spuAttribute\":{\"id\":\"88\",\"goods_attr\":[{\"id\":\"77\",\"name\":\"Colour\","
			+ "\"values\":[{\"id\":\"201\",\"value\":\"Red\"},{\"id\":\"202\",\"value\":\"Blue\"}]}]}}},"
			+ "\"attrArr\":{\"121\":\"[201]\",\"122\":\"[202]\"},"
			+ "\"priceArr\":{\"121\":{\"price\":\"120\",\"inventory\":\"5\",\"promotion_price\":\"99\"},"
			+ "\"122\":{\"price\":\"130\",\"inventory\":\"3\",\"promotion_price\":\"0\"}}}}";

	/** A home card whose tile opens the product 501. */
	static final String CARD = "{\"returndata\":{\"id\":1,\"date\":1000,\"cards\":[{\"uid\":5,\"type\":1,\"rC\":3,"
			+ "\"items\":[{\"t\":2,\"f\":3,\"w\":1,\"h\":0.2,\"ext\":{\"text\":\"Coat of the day\",\"action\":{\"id\":\"501\"}}}]}]}}";

	@Test
	public void detailShowsProductAndOpensItsShop() {
		AppRun.serve();
		AppRun.answer("getHomeCardV3", CARD);
		AppRun.answer("getGoodsDetailSpu_new", COLOURS);
		AppRun.answer("addCart", "{\"s\":\"1\"}");
		// One list answers both comment calls, so whichever call the detail makes, it finds the
		// same two comments; count is 2 to match them.
		String comments = "{\"data\":{\"count\":\"2\",\"comments\":[{\"id\":\"3\",\"comment\":\"Warm and soft\",\"star\":4,"
				+ "\"comment_time\":1000,\"userInfo\":{\"user_id\":\"12\",\"name\":\"Bea\"}},"
				+ "{\"id\":\"4\",\"comment\":\"Fits well\",\"star\":5,\"comment_time\":2000}]}}";
		AppRun.answer("loadProductReviews", comments);
		AppRun.answer("getGoodsCommentList", comments);
		final Activity home = AppRun.home();
		// Signed in as LoginCallback stores a user.
		PreferenceStore.getUserPrefs().edit().putInt("USER_ID", 7).putInt("CMS_USER_ID", 8).commit();
		// The user is stored before the detail opens, so the cart requests below carry user 7.
		final Activity detail = detail(home);
		String texts = AppRun.texts(detail.getWindow().getDecorView());
		assertTrue(texts, texts.contains("Acme") && texts.contains("Colour"));
		// The expected range comes from COLOURS' priceRegion: min 99 and max 130, each formatted
		// to two places, through fmt_product_price.
		assertEquals(detail.getString(R.string.fmt_product_price, "99.00", "130.00"),
				((TextView) detail.findViewById(R.id.tv_product_price_new)).getText().toString());
		// goods_status 4 is the on-sale case: buy now shows and sold out stays hidden.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_buy_now).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.tv_sold_out).getVisibility());

		AppRun.tap(AppRun.scrolledTo(detail.findViewById(R.id.tv_select_condition)));
		Activity attrs = AppRun.next(detail);
		texts = AppRun.texts(attrs.getWindow().getDecorView());
		// The attribute screen joins the same two prices with a space and lists both colour
		// values.
		assertTrue(texts, texts.contains("99.00 130.00") && texts.contains("Red") && texts.contains("Blue"));
		GridView colours = (GridView) attrs.findViewById(R.id.attres);
		// Blue is the second value, so the click passes position 1 and the cell that holds the
		// text, not the text view itself.
		colours.performItemClick((View) ProductListTest.find(colours, "Blue").getParent(), 1, 1);
		// minus and plus show their signs
		assertEquals(R.drawable.attrs_minus, shadowOf(((ImageView) attrs.findViewById(R.id.product_detail_attrs_bt_decrease)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.attrs_plus, shadowOf(((ImageView) attrs.findViewById(R.id.product_detail_attrs_bt_increase)).getDrawable()).getCreatedFromResId());
		// One tap on plus raises the quantity from 1 to 2.
		AppRun.tap(attrs.findViewById(R.id.product_detail_attrs_bt_increase));
		texts = AppRun.texts(attrs.getWindow().getDecorView());
		// Through attrArr, Blue (202) is goods 122, whose promotion price is 0; the screen shows
		// its price, 130.00.
		assertTrue(texts, texts.contains("price 130.00"));
		AppRun.tap(attrs.findViewById(R.id.cart2));
		String added = AppRun.awaitRequest("addCart");
		// The body names goods 122, quantity 2 and user 7, the USER_ID stored above.
		assertTrue(added, added.contains("'goods_id':'122','number':'2','user_id':'7'"));
		AppRun.tap(attrs.findViewById(R.id.control_backbtn));
		// Hands the attribute screen's result code and intent to the detail as its activity
		// result, so the detail can show the choice.
		shadowOf(detail).receiveResult(attrs.getIntent(),
				shadowOf(attrs).getResultCode(), shadowOf(attrs).getResultIntent());
		texts = AppRun.texts(detail.getWindow().getDecorView());
		// The detail shows the picked colour with its quantity, and Blue's price 130.
		assertTrue(texts, texts.contains("Blue  2") && texts.contains("130"));
		AppRun.tap(detail.findViewById(R.id.iv_add_cart));
		// Counts matching addCart bodies. The attribute screen's cart button made one, and the
		// detail's own cart button must make a second with the same goods, quantity and user.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				int added = 0;
				for (String line : AppRun.requests())
					if (line.contains("'goods_id':'122','number':'2','user_id':'7'"))
						added++;
				return added == 2;
			}
		});

		AppRun.tap(detail.findViewById(R.id.btn_brand_home));
		Activity shop = AppRun.next(detail);
		// The shop opens with shop_id 9 from COLOURS.
		assertEquals("9", shop.getIntent().getStringExtra("shopId"));

		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The first comment must show in the detail's top section before that section is
				// tapped.
				return AppRun.texts(detail.findViewById(R.id.detail_top)).contains("Warm and soft");
			}
		});
		AppRun.tap(AppRun.scrolledTo(detail.findViewById(R.id.detail_top)));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The comments list is looked up in the detail's own window. It is null until the
				// tap has shown it, so the wait returns false instead of failing.
				ListView comments = (ListView) detail.findViewById(R.id.comments_list);
				if (comments == null)
					return false;
				// populateItems makes the shadowed list build its rows from its adapter, so their
				// texts can be read.
				shadowOf(comments).populateItems();
				// the second comment has no user info
				return AppRun.texts(comments).contains("Warm and soft") && AppRun.texts(comments).contains("Fits well");
			}
		});
		assertNotNull(((ImageView) detail.findViewById(R.id.tbar_close)).getDrawable());
		AppRun.tap(detail.findViewById(R.id.tbar_close));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// After the close button, framelayout shows the product name again, so the
				// detail's own content is back.
				return AppRun.texts(detail.findViewById(R.id.framelayout)).contains("Wool coat");
			}
		});
	}

	@Test
	public void galleryPicturesLoadAfterHomePauses() {
		// Uses DETAIL, the single-picture answer, so exactly one gallery image is asked for.
		AppRun.serve();
		AppRun.answer("getHomeCardV3", CARD);
		AppRun.answer("getGoodsDetailSpu_new", DETAIL);
		final Activity home = AppRun.home();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return ProductListTest.find(home.getWindow().getDecorView(), "Coat of the day") != null;
			}
		});
		AppRun.tap(HomeFeedTest.scrollTo(home, "Coat of the day"));
		// Android pauses home as the detail comes up.
		new Instrumentation().callActivityOnPause(home);
		// The pause is delivered before next fetches the detail, so the detail comes up while home
		// is paused.
		AppRun.next(home);
		// The path comes from DETAIL's spuImg key and suffix.
		AppRun.awaitRequest("images/coat.jpg");
	}

	/** The wool coat's detail, from home's tile, once it shows the coat. */
	static Activity detail(final Activity home) {
		// find skips hidden views, so the wait lasts until the tile's text is visible. Callers
		// then get a detail that already shows the product name, which means its data has arrived.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return ProductListTest.find(home.getWindow().getDecorView(), "Coat of the day") != null;
			}
		});
		AppRun.tap(HomeFeedTest.scrollTo(home, "Coat of the day"));
		final Activity detail = AppRun.next(home);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(detail.getWindow().getDecorView()).contains("Wool coat");
			}
		});
		return detail;
	}

	/** Signed in, from the start to the share screen of the product that a home tile opens. */
	static Activity shareScreen(String product) {
		// Answers and sign-in come before home starts, so home's first requests are already
		// answered.
		AppRun.answer("getHomeCardV3", CARD);
		AppRun.answer("getGoodsDetailSpu_new", product);
		CommunityTest.signIn();
		final Activity home = AppRun.home();
		final Activity detail = detail(home);
		// The share button can be below the visible area, so it is scrolled to before the tap.
		AppRun.tap(AppRun.scrolledTo(detail.findViewById(R.id.iv_share_product)));
		return AppRun.next(detail);
	}

	/** A product from a home tile is shared to the user's circle: it goes out by its id and prices. */
	@Test
	public void sharesAProductToTheCircle() {
		AppRun.serve();
		AppRun.answer("forwardblog", "{'status':{'code':'200'}}");
		Activity share = shareScreen(COLOURS);
		AppRun.tap(share.findViewById(R.id.linearLayout_ciclehaixuan));
		String sent = AppRun.awaitRequest("forwardblog");
		// The request carries x-uid 7 and ori_bid 501, the id from CARD's action. Both prices are
		// 99, which is COLOURS' lowest promotion price.
		assertTrue(sent, sent.contains("'x-uid':7,'ori_bid':501,")
				&& sent.contains("'commodityPrice':'99','promotion_price':'99'"));
		CommunityTest.sharedAndClosed(share);
	}

	/**
	 * A product shared to a chat friend: the contacts screen opens with the product's card to forward, as
	 * a chat shows one: its title, picture, price on sale, and its id that a tap opens.
	 */
	@Test
	public void sharesAProductToAChatFriend() {
		AppRun.serve();
		Activity share = shareScreen(DETAIL);
		AppRun.tap(share.findViewById(R.id.linearLayout_haixuanfriend));
		Activity contacts = AppRun.next(share);
		assertEquals(ContactsInfoActivity.class, contacts.getClass());
		// The contacts screen receives the card as the first element of the choosedList extra.
		ChatMessage card = (ChatMessage) ((List) contacts.getIntent().getSerializableExtra("choosedList")).get(0);
		assertEquals(3, card.contentType);
		// Joined in order, the card's fields hold the title, the promotion price 99, goods_status
		// 4 and the product id 501; contentType must be 3.
		assertEquals("Wool coat 99 4 501", card.senderAvatar + " " + card.thumbnail + " " + card.duration + " " + card.productId);
		// The picture path ends in the same images/coat.jpg that the gallery asks for.
		assertTrue(card.localPath, card.localPath.endsWith("/images/coat.jpg"));
	}
}
