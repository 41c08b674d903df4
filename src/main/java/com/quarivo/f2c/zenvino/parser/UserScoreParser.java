/*
 * Parses each JSON item into a UserScore with int uid, userScore and unfinishedNum, each 0 when
 * its key is missing.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.UserScore;

import org.json.JSONObject;

public class UserScoreParser extends JsonParser {

    @Override
    protected Entity parseItem(JSONObject json) {
        return parseUserScore(json);
    }

    protected UserScore parseUserScore(JSONObject json) {

        UserScore item = new UserScore();

        item.uid = json.optInt("uid");
        item.userScore = json.optInt("userScore");
        item.unfinishedNum = json.optInt("unfinishedNum");

        return item;
    }

}
