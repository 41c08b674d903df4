/*
 * Checks that screens opened after a pausing one still load their pictures. AppRun.nextPausing
 * pauses the screen left before the next one resumes, then each await polls until an ImageView
 * holds a drawable. picture() writes a small PNG under the directory named by the f2c.data system
 * property, one for each picture a screen must show. The first test goes from home to a post, then
 * a product detail, back home, then to a sub-home; the second goes from a category to its product
 * list.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.HomeFeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.Callable;

/**
 * Each screen a tap leaves pauses before the next resumes, as on Android. A community post and the
 * category screen pause ImageLoaderHelper's loader as they leave: the product gallery a post's goods
 * open, the sub-home opened back on home and the product list a category opens still show their
 * pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesAfterPauseTest {

	/** The stand-in serves a one-pixel picture at the path. */
	static void picture(String path) {
		// The file sits under the directory named by the f2c.data system property; its parent
		// directories are created first.
		File file = new File(System.getProperty("f2c.data"), path);
		try {
			Files.createDirectories(file.getParentFile().toPath());
			Files.write(file.toPath(), Base64.getDecoder().decode(
					"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
		} catch (IOException e) {
			// A write failure becomes an AssertionError, so the test stops at setup rather than
			// waiting for a picture that never appears.
			throw new AssertionError(e);
		}
	}

	@Test
	public void aPostVisitedThenAProductGalleryAndTheSubHomeShowTheirPictures() {
		AppRun.serve();
		// Two cards: Market day's action id 11 matches the post's tid, and Coats' action id 5
		// matches the sub-home's id in the getIndexPageData answer.
		AppRun.answer("getHomeCardV3", "{'returndata':{'id':1,'date':1000,'cards':["
				+ "{'uid':5,'type':1,'rC':3,'items':[{'t':2,'f':10,'w':1,'h':0.2,'ext':{'text':'Market day','action':{'id':'11'}}}]},"
				+ "{'uid':6,'type':1,'rC':3,'items':[{'t':2,'f':-1,'w':1,'h':0.2,'ext':{'text':'Coats','action':{'id':'5'}}}]}]}}");
		// The post's content is a string holding more JSON; its good entry names the Coat that the
		// goods image shows.
		AppRun.answer("group_active_info", "{'returndata':{'tid':'11','replyCount':0,'user':{'id':'8','nickname':'Bob'},'content':\"{'inletCont':'Fresh bread today',"
				+ "'good':{'goods_series_id':'501','content':'{commodityName:Coat,commodityPrice:99,isOnSale:1}'}}\"}}");
		AppRun.answer("getGoodsDetailSpu_new", ProductDetailTest.DETAIL);
		AppRun.answer("getIndexPageData", "{'returndata':{'id':5,'date':1000,'cards':[{'type':2,'h2w':0.2,"
				+ "'items':[{'t':3,'w':1,'h':1,'ext':{'name':'Scarf','price':20,'url':'scarf.jpg'}}]}]}}");
		// One picture for each screen checked below: the product gallery and the sub-home's scarf
		// tile.
		picture("images/coat.jpg");
		picture("images/scarf-480-0.jpg");
		final Activity home = AppRun.home();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return ProductListTest.find(home.getWindow().getDecorView(), "Market day") != null;
			}
		});
		// The home feed is scrolled until the card text is on screen before it is tapped.
		AppRun.tap(HomeFeedTest.scrollTo(home, "Market day"));
		final Activity post = AppRun.nextPausing(home);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(post.findViewById(R.id.goods_image)).contains("Coat");
			}
		});
		AppRun.tap(AppRun.scrolledTo(post.findViewById(R.id.goods_image)));
		final Activity detail = AppRun.nextPausing(post);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				ViewPager gallery = (ViewPager) detail.findViewById(R.id.vp_product_images);
				// The gallery passes once its first page's ImageView has a drawable.
				return gallery.getChildCount() > 0 && ((ImageView) gallery.getChildAt(0)).getDrawable() != null;
			}
		});

		// back on home, the sub-home a card opens shows its tile's picture
		detail.onBackPressed();
		// After back is pressed on the detail, the post resumes; the post is then closed to return
		// home.
		AppRun.back(detail, post);
		AppRun.tap(post.findViewById(R.id.tbar_close));
		assertTrue(post.isFinishing());
		AppRun.back(post, home);
		AppRun.tap(HomeFeedTest.scrollTo(home, "Coats"));
		final Activity sub = AppRun.nextPausing(home);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				View tile = ProductListTest.find(sub.getWindow().getDecorView(), "Scarf");
				// Climbs from the tile's text to the nearest ancestor that holds the tile image.
				while (tile != null && tile.findViewById(R.id.mould_image) == null)
					tile = (View) tile.getParent();
				return tile != null && ((ImageView) tile.findViewById(R.id.mould_image)).getDrawable() != null;
			}
		});
	}

	@Test
	public void aCategoryLeftThenItsProductListShowsItsPictures() {
		AppRun.serve();
		AppRun.answer("getCategoryAll", "{'returndata':[{'id':'1','name':'Clothes','subCategory':"
				+ "[{'id':'11','name':'Shirts','subCategory':[{'id':'111','name':'T-shirts'}]}]}]}");
		AppRun.answer("search", "{'data':{'hits':[{'name':'Wool coat','goods_series_id':'501','min_price':99,"
				+ "'sub_image':[{'img_key':'coat'}]}],'correct':{'hasCorrect':0}}}");
		AppRun.answer("getOnlineHotShops", "{'returndata':[]}");
		// The search hit's img_key is coat, and this file is written at the name the list is
		// expected to load.
		picture("images/coat-240-240");
		final CategoryActivity categories = CategoriesTest.categories(AppRun.home());
		ListView left = (ListView) categories.findViewById(R.id.list_categories);
		// The row and its position are passed together so the category's sub list fills.
		left.performItemClick(left.getChildAt(1), 1, 1);
		AppRun.idle();
		// The first sub-category row holds a grid; its first cell opens the product list.
		AdapterView<?> grid = (AdapterView<?>) ((ListView) categories.findViewById(R.id.list_sub)).getChildAt(0).findViewById(R.id.grid_item);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final ProductListActivity list = (ProductListActivity) AppRun.nextPausing(categories);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				ImageView picture = (ImageView) list.findViewById(R.id.product_image_item);
				// The picture must not be the default_square drawable, meaning the loaded image
				// replaced the placeholder.
				return picture != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.default_square;
			}
		});
	}
}
