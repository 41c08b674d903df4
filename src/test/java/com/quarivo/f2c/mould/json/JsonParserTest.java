/*
 * Feeds cut-off, empty and unusual JSON text through BlogUserParser's entity, array-field and list
 * entry points and through the static JsonParser.parseArray. It checks which inputs raise
 * JsonDataException, which give null and which parse.
 */
package com.quarivo.f2c.mould.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.quarivo.f2c.mould.parser.BlogUserParser;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.UserInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The input rules of the parser base class, run through BlogUserParser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonParserTest {

    @Test
    public void leadingByteOrderMarkIsDropped() throws Exception {
        UserInfo user = (UserInfo) new BlogUserParser().parseEntity("\uFEFF{\"nickname\":\"li\"}");
        assertEquals("li", user.nickname);
    }

    @Test
    public void malformedBodyIsRejected() {
        try {
            new BlogUserParser().parseEntity("{\"nickname\":");
            fail();
        } catch (JsonDataException e) {
            // A cut-off body and an empty object raise the same message, so the message alone
            // cannot tell them apart.
            assertEquals("json data is null", e.getMessage());
        }
    }

    @Test
    public void emptyObjectIsRejected() {
        try {
            new BlogUserParser().parseEntity("{}");
            fail();
        } catch (JsonDataException e) {
            assertEquals("json data is null", e.getMessage());
        }
    }

    @Test
    public void malformedArrayGivesNull() {
        // The static parseArray answers an unterminated array with null rather than an exception.
        assertNull(JsonParser.parseArray("[{\"id\":1}"));
    }

    @Test(expected = JsonDataException.class)
    public void malformedBareArrayIsRejected() throws Exception {
        // parseArrayField throws where parseArray gave null for the same kind of cut-off array.
        new BlogUserParser().parseArrayField("[{\"id\":\"7\"}", "data");
    }

    @Test
    public void bareArrayIsTakenWithoutItsName() throws Exception {
        // After leading whitespace, a body starting with "[" is read as the array itself, and the
        // name "data" goes unused.
        ItemList list = new BlogUserParser().parseArrayField(" [{\"id\":\"7\"}]", "data");
        assertEquals("7", ((UserInfo) list.get(0)).id);
    }

    @Test
    public void arrayIsTakenFromTheNamedField() throws Exception {
        ItemList list = new BlogUserParser().parseArrayField("{\"data\":[{\"id\":\"7\"},{\"id\":\"8\"}]}", "data");
        assertEquals(2, list.size());
        assertEquals("8", ((UserInfo) list.get(1)).id);
    }

    @Test(expected = JsonDataException.class)
    public void missingArrayFieldIsRejected() throws Exception {
        // An object without the named field throws, even though it holds another array.
        new BlogUserParser().parseArrayField("{\"list\":[]}", "data");
    }

    @Test(expected = JsonDataException.class)
    public void emptyBodyIsRejected() throws Exception {
        new BlogUserParser().parseArrayField("", "data");
    }

    @Test
    public void nullElementsAreSkipped() throws Exception {
        // Three entries give a list of one, since the null entries are skipped rather than parsed.
        ItemList list = new BlogUserParser().parseList(new JSONArray("[null,{\"id\":\"3\"},null]"));
        assertEquals(1, list.size());
        assertEquals("3", ((UserInfo) list.get(0)).id);
    }
}
