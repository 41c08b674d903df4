/*
 * Runs four parsers from three packages over short bodies and checks where each JSON key lands on
 * the model and what a missing key or a flag given as text yields.
 */
package com.quarivo.f2c.mould.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.mould.types.tag.Badge;
import com.quarivo.f2c.parser.ResultParser;
import com.quarivo.f2c.zenvino.model.FlagResult;
import com.quarivo.f2c.zenvino.parser.BooleanResultParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rules of single parsers that the requests rest on: missing keys, the optional map, flags given
 * as text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParserRulesTest {

    @Test
    public void missingUserKeysGiveEmptyTextAndZero() throws Exception {
        // Missing keys give empty text for the text fields nickname and fansCount and 0 for the
        // int concernCount.
        UserInfo user = (UserInfo) new BlogUserParser().parseEntity("{\"id\":\"5\"}");
        assertEquals("", user.nickname);
        assertEquals("", user.fansCount);
        assertEquals(0, user.concernCount);
    }

    @Test
    public void resultEnvelopeTakesColorFromMapValue() throws Exception {
        // resultCode "-9" lands in key, success in active and map.value in color.
        Badge badge = (Badge) new ResultParser().parseEntity(
                "{\"msg\":\"ok\",\"resultCode\":\"-9\",\"success\":true,\"map\":{\"value\":\"tk\"}}");
        assertEquals("-9", badge.key);
        assertTrue(badge.active);
        assertEquals("tk", badge.color);
    }

    @Test
    public void resultEnvelopeWithoutMapLeavesColorUnset() throws Exception {
        // With no map, color stays null, and msg lands in value.
        Badge badge = (Badge) new ResultParser().parseEntity("{\"msg\":\"fail\",\"success\":false}");
        assertEquals("fail", badge.value);
        assertNull(badge.color);
    }

    @Test
    public void flagGivenAsTextIsRead() throws Exception {
        // returndata given as the string "true" is read as true.
        FlagResult flag = (FlagResult) new BooleanResultParser().parseEntity("{\"returndata\":\"true\"}");
        assertTrue(flag.flag);
    }

    @Test
    public void missingFlagIsFalse() throws Exception {
        // A body with no returndata gives false.
        FlagResult flag = (FlagResult) new BooleanResultParser().parseEntity("{\"status\":{}}");
        assertFalse(flag.flag);
    }
}
