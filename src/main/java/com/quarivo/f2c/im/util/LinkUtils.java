/*
 * Turns plain message text into a SpannableString whose web-URL matches carry MyURLSpan links with
 * an explicit scheme; linkify just delegates to linkifyUrls.
 */
package com.quarivo.f2c.im.util;

import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;

import com.quarivo.f2c.im.lib.MyURLSpan;

public class LinkUtils {
    public static SpannableString linkify(String str) {
        return linkifyUrls(str);
    }

    public static SpannableString linkifyUrls(String body) {

        // Only a body that both starts with "[" and ends with "]" gets one trailing space before
        // matching; any other body is matched as given.
        if (body.startsWith("[") && body.endsWith("]")) {
            body = body + " ";
        }
        SpannableString str = SpannableString.valueOf(body);
        Linkify.addLinks(str, Patterns.WEB_URL, "");
        URLSpan[] spans = str.getSpans(0, str.length(), URLSpan.class);
        for (URLSpan span : spans) {
            String url = span.getURL();
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("ftp://")) {
                url = "http://" + url;
            }
            MyURLSpan newSpan = new MyURLSpan(url);
            int start = str.getSpanStart(span);
            int end = str.getSpanEnd(span);
            str.removeSpan(span);
            str.setSpan(newSpan, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }
}
