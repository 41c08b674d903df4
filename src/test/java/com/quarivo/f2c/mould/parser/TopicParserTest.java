/*
 * Feeds JSON strings to TopicPostParser, GroupReplyParser and TopicContentParser and checks the
 * Post or ActivityInfo that parseEntity returns. Each test builds its own parser, so no state
 * passes between tests. The content field is itself JSON held inside a JSON string, which is why
 * its quotes are escaped twice.
 */
package com.quarivo.f2c.mould.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rules of the topic and activity parsers: the nested blog object, forwarded topics, the content
 * text parsed again, promotion prices and image path lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicParserTest {

    @Test
    public void blogInfoObjectIsReadInsteadOfTopLevel() throws Exception {
        // The outer id is 1 and the nested blogInfo id is 2, so getting 2 shows the nested object
        // is read; its tid lands on post.activity, not on the post.
        Post post = (Post) new TopicPostParser().parseEntity(
                "{\"id\":\"1\",\"blogInfo\":{\"id\":\"2\",\"tid\":\"9\",\"content\":\"{\\\"type\\\":3}\"}}");
        assertEquals("2", post.id);
        assertEquals("9", post.activity.tid);
    }

    @Test
    public void contentTypeOneMakesAForwardedTopic() throws Exception {
        // Content type 1 with rawid 77 should give a post of type 5 whose repost has id 77 and
        // type 1.
        Post post = (Post) new TopicPostParser().parseEntity(
                "{\"id\":\"1\",\"rawid\":\"77\",\"content\":\"{\\\"type\\\":1}\"}");
        assertEquals(5, post.type);
        assertEquals("77", post.repost.id);
        assertEquals(1, post.repost.type);
    }

    @Test
    public void favoriteFlagIsTrueOnlyForOne() throws Exception {
        // An isFavorite of 2 is neither 0 nor 1, so this checks that no value other than 1 is read
        // as true.
        Post post = (Post) new TopicPostParser().parseEntity(
                "{\"isFavorite\":2,\"content\":\"{\\\"type\\\":3}\"}");
        assertEquals(false, post.isFavorite);
    }

    @Test
    public void forwardTopicTakesActivityTypeOrFour() throws Exception {
        // The reply's topicType is 5, yet the forward post is expected to have type 4, with its
        // tid taken from rawid 8.
        Post post = (Post) new GroupReplyParser().parseEntity(
                "{\"topicType\":5,\"rawid\":\"8\",\"content\":\"{\\\"type\\\":5}\"}");
        assertEquals(4, post.forwardPost.topicType);
        assertEquals("8", post.forwardPost.tid);
    }

    @Test
    public void promotionPriceIsKeptOnlyBelowPrice() throws Exception {
        // A promotion equal to the price (99 and 99) leaves promotionPrice null, while 79 below 99
        // is kept; startsWith is used because only the leading digits of the stored text are
        // checked.
        ActivityInfo same = (ActivityInfo) new TopicContentParser().parseEntity(
                "{\"commodityPrice\":99,\"promotion_price\":99}");
        assertNull(same.promotionPrice);
        ActivityInfo lower = (ActivityInfo) new TopicContentParser().parseEntity(
                "{\"commodityPrice\":99,\"promotion_price\":79}");
        assertTrue(lower.promotionPrice.startsWith("79"));
    }

    @Test
    public void imagePathsAreSplitOnCommas() throws Exception {
        // The string "a.jpg,b.jpg" becomes a two-element array that keeps the input order.
        ActivityInfo info = (ActivityInfo) new TopicContentParser().parseEntity(
                "{\"inletImgPaths\":\"a.jpg,b.jpg\"}");
        assertEquals(2, info.imgPathList.length);
        assertEquals("b.jpg", info.imgPathList[1]);
    }
}
