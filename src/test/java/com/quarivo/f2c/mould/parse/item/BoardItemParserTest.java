/*
 * Runs PostParser, ItemElementParser and ThemedElementParser over sparse JSON and checks the
 * defaults each fills in. The expected fields show where JSON keys land, for example an element's
 * h in west and price flags in sortOrder.
 */
package com.quarivo.f2c.mould.parse.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quarivo.f2c.mould.types.advert.BaseItem;
import com.quarivo.f2c.mould.types.advert.DetailedItem;
import com.quarivo.f2c.mould.types.advert.FilterOption;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.mould.types.advert.MapBounds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rules of the home board and post board parsers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardItemParserTest {

    @Test
    public void postWithoutUidGivesAuthorMinusOne() throws Exception {
        // With no uid, both the int height and the text meta.phone hold -1.
        ListingItem post = (ListingItem) new PostParser().parseEntity("{\"type\":1}");
        assertEquals(-1, post.height);
        assertEquals("-1", post.meta.phone);
    }

    @Test
    public void postWithoutActionTextGetsTheDefault() throws Exception {
        ListingItem post = (ListingItem) new PostParser().parseEntity("{\"uid\":3}");
        // Without action text, the subtitle takes the parser's fixed default.
        assertEquals("翻了Ta的牌子", post.subtitle);
    }

    @Test
    public void nullLikerListGivesEmptyList() throws Exception {
        ListingItem post = (ListingItem) new PostParser().parseEntity("{\"uid\":3,\"pL\":null}");
        // A null pL gives an empty children list rather than null.
        assertEquals(0, post.children.size());
    }

    @Test
    public void elementOfUnknownKindIsDropped() throws Exception {
        // An element with f but no t yields null, so the caller receives nothing for it.
        assertNull(new ItemElementParser().parseElement(new JSONObject("{\"f\":2}")));
    }

    @Test
    public void nonPositiveHeightShareBecomesOneTenth() throws Exception {
        // A height share of 0 is raised to 0.1, and the value lands in west.
        MapBounds item = new ItemElementParser().parseElement(new JSONObject("{\"t\":2,\"h\":0}"));
        assertEquals(0.1, item.west, 0.0001);
    }

    @Test
    public void lowPriceAboveHighPriceSetsFlagTwo() throws Exception {
        FilterOption opt = (FilterOption) new ItemElementParser().parseElement(
                new JSONObject("{\"t\":3,\"ext\":{\"price\":50,\"dPrice\":30}}"));
        // A price of 50 above a dPrice of 30 sets both the FLAG_TWO and FLAG_FOUR bits in
        // sortOrder.
        assertTrue((opt.sortOrder & FilterOption.FLAG_TWO) != 0);
        assertTrue((opt.sortOrder & FilterOption.FLAG_FOUR) != 0);
    }

    @Test
    public void optionWithoutFlagsFallsBack() throws Exception {
        FilterOption opt = (FilterOption) new ItemElementParser().parseElement(new JSONObject("{\"t\":3,\"ext\":{}}"));
        // An empty ext sets no bits and leaves fallback at 1.
        assertEquals(0, opt.sortOrder);
        assertEquals(1, opt.fallback);
    }

    @Test
    public void themedElementOfUnknownKindKeepsCaption() throws Exception {
        // An unknown t of 9 still gives an item, carrying the caption passed to the constructor.
        BaseItem item = new ThemedElementParser("home").parseElement(new JSONObject("{\"t\":9}"));
        assertEquals("home", item.caption);
    }

    @Test
    public void wideImageGetsTheLargeSize() throws Exception {
        DetailedItem item = (DetailedItem) new ThemedElementParser("").parseElement(
                new JSONObject("{\"t\":1,\"w\":0.95,\"ext\":{\"url\":\"a.jpg\"}}"));
        // A width share of 0.95 puts the size "-480-0" before the extension, turning a.jpg into
        // a-480-0.jpg.
        assertTrue(item.description.endsWith("a-480-0.jpg"));
    }
}
