/*
 * Builds a TimeResult from a date JSON object, copying date, day, hours, minutes, month, nanos,
 * seconds, timezoneOffset and year as ints and time as a long.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.TimeResult;

import org.json.JSONObject;

public class DateParser extends JsonParser {

    @Override
    protected Entity parseItem(JSONObject json) {
        return parseDate(json);
    }

    protected TimeResult parseDate(JSONObject json) {

        TimeResult item = new TimeResult();

        item.date = json.optInt("date");
        item.day = json.optInt("day");
        item.hours = json.optInt("hours");
        item.minutes = json.optInt("minutes");
        item.month = json.optInt("month");
        item.nanos = json.optInt("nanos");
        item.seconds = json.optInt("seconds");
        // optLong keeps the full range of time; every other field is an int, and each missing key
        // yields 0.
        item.time = json.optLong("time");
        item.timezoneOffset = json.optInt("timezoneOffset");
        item.year = json.optInt("year");

        return item;
    }

}
