/*
 * Signals unusable JSON input; JsonParser throws it, and callers may catch it as
 * JsonParseException.
 */
package com.quarivo.f2c.mould.json;

public class JsonDataException extends JsonParseException{

    public JsonDataException(String detailMessage) {
        super(detailMessage);
    }
}
