/*
 * Assembles a RefHolder from up to three optional sections: "topic" into parent via
 * TopicPostParser, "reply" into child via ReplyParser, and "topicGroup" into owner via
 * GroupParser. Each present section is turned back into JSON text with optString and reparsed by a
 * new parser instance; absent sections leave their field at its default.
 */
package com.quarivo.f2c.mould.parse.order;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.parser.GroupParser;
import com.quarivo.f2c.mould.parser.ReplyParser;
import com.quarivo.f2c.mould.parser.TopicPostParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.mould.types.Settings;
import com.quarivo.f2c.mould.types.ref.RefHolder;

import org.json.JSONObject;

/** 话题、回复与话题组解析 */
public class TopicParser extends JsonParser
{
	// [[====|INNER METHODS|====]]

	protected RefHolder parseTopic(JSONObject json) throws JsonDataException
	{
		RefHolder topic = new RefHolder();
		if (json.has("topic"))
		{
			String st = json.optString("topic");
			// The cast expects TopicPostParser to return a Post. Any other type throws
			// ClassCastException.
			topic.parent = (Post)new TopicPostParser().parseEntity(st);
		}
		if (json.has("reply"))
		{
			String st = json.optString("reply");
			// The reply result must be a ProductSpec and the group result below a Settings for
			// these casts to succeed.
			topic.child = (ProductSpec)new ReplyParser().parseEntity(st);
		}
		if (json.has("topicGroup"))
		{
			String st = json.optString("topicGroup");
			topic.owner = (Settings)new GroupParser().parseEntity(st);
		}
		return topic;
	}


	// [[====|OVERRIDE METHODS|====]]

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException
	{
		return parseTopic(json);
	}

}
