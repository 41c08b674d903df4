package com.quarivo.f2c.mould.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.quarivo.f2c.mould.parser.UserParser2;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.UserInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The input rules of the parser base class, run through UserParser2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonParserTest {

    @Test
    public void leadingByteOrderMarkIsDropped() throws Exception {
        UserInfo user = (UserInfo) new UserParser2().parseEntity("\uFEFF{\"nickname\":\"li\"}");
        assertEquals("li", user.nickname);
    }

    @Test
    public void malformedBodyIsRejected() {
        try {
            new UserParser2().parseEntity("{\"nickname\":");
            fail();
        } catch (JsonDataException e) {
            assertEquals("json data is null", e.getMessage());
        }
    }

    @Test
    public void emptyObjectIsRejected() {
        try {
            new UserParser2().parseEntity("{}");
            fail();
        } catch (JsonDataException e) {
            assertEquals("json data is null", e.getMessage());
        }
    }

    @Test
    public void malformedArrayGivesNull() {
        assertNull(JsonParser.parseArray("[{\"id\":1}"));
    }

    @Test(expected = JsonDataException.class)
    public void malformedBareArrayIsRejected() throws Exception {
        new UserParser2().parseArrayField("[{\"id\":\"7\"}", "data");
    }

    @Test
    public void bareArrayIsTakenWithoutItsName() throws Exception {
        ItemList list = new UserParser2().parseArrayField(" [{\"id\":\"7\"}]", "data");
        assertEquals("7", ((UserInfo) list.get(0)).id);
    }

    @Test
    public void arrayIsTakenFromTheNamedField() throws Exception {
        ItemList list = new UserParser2().parseArrayField("{\"data\":[{\"id\":\"7\"},{\"id\":\"8\"}]}", "data");
        assertEquals(2, list.size());
        assertEquals("8", ((UserInfo) list.get(1)).id);
    }

    @Test(expected = JsonDataException.class)
    public void missingArrayFieldIsRejected() throws Exception {
        new UserParser2().parseArrayField("{\"list\":[]}", "data");
    }

    @Test(expected = JsonDataException.class)
    public void emptyBodyIsRejected() throws Exception {
        new UserParser2().parseArrayField("", "data");
    }

    @Test
    public void nullElementsAreSkipped() throws Exception {
        ItemList list = new UserParser2().parseList(new JSONArray("[null,{\"id\":\"3\"},null]"));
        assertEquals(1, list.size());
        assertEquals("3", ((UserInfo) list.get(0)).id);
    }
}
