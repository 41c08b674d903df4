package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Size2;

import org.json.JSONObject;

public class UserScoreParser extends JsonParser {

    @Override
    protected Entity parseItem(JSONObject json) {
        return parseUserScore(json);
    }

    protected Size2 parseUserScore(JSONObject json) {

        Size2 item = new Size2();

        item.uid = json.optInt("uid");
        item.userScore = json.optInt("userScore");
        item.unfinishedNum = json.optInt("unfinishedNum");

        return item;
    }

}
