/*
 * JsonParser subclass whose items are ContactVersion objects. Each JSON body's "version" is read
 * with optInt, so a missing or non-numeric value becomes 0.
 */
package com.quarivo.f2c.contacts;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

public class ContactVersionParser extends JsonParser {

    protected ContactVersion parseVersion(JSONObject body) {
        ContactVersion item = new ContactVersion();
        item.version = body.optInt("version");
        return item;
    }

    @Override
    protected Entity parseItem(JSONObject body) {
        return parseVersion(body);
    }

}
