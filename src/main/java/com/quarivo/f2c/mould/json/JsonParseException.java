/*
 * Checked base exception for JSON parsing errors, carrying only a message.
 */
package com.quarivo.f2c.mould.json;

public class JsonParseException extends Exception{

    public JsonParseException(String detailMessage) {
        super(detailMessage);
    }
}
