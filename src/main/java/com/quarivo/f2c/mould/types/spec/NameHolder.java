package com.quarivo.f2c.mould.types.spec;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NameHolder implements Entity, Serializable {

    private String name;

    /**
     * Keeps the reply text once it reads as a JSON object; otherwise throws and keeps nothing.
     */
    public void parse(String text) throws JSONException {
        new JSONObject(text);
        this.name = text;
    }

    public String getName() {
        return name;
    }

}
