/*
 * Converts emoticon codes made of a slash, 'f', three digits, 'f' and a slash (e.g. "/f012f/") in
 * chat text. They become either inline ImageSpans drawn from drawable resources, or replacement
 * strings from the expressions string array. describeMessage also turns a message's JSON content
 * into a one-line summary and uses the same code expansion for text messages.
 */
package com.quarivo.f2c.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;

import com.quarivo.f2c.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressionUtil {
	private static String expressionPattern = "/f[0-9]{3}f/";
	/**
	 * Set from the ptt_thumb_size dimension on every addExpressionSpans call and used as both the
	 * width and the height of each emoticon drawable.
	 */
	static int thumbSize;

	public ExpressionUtil() {
	}

	public static SpannableString addExpressionSpans(Context context,
			SpannableString spanString) {
		thumbSize = (int) context.getResources().getDimension(R.dimen.ptt_thumb_size);
		Pattern pattern = Pattern.compile(expressionPattern,
				Pattern.CASE_INSENSITIVE);
		// Any failure, such as a code with no matching drawable field, is logged, and the spans
		// already added stay on the string.
		try {
			insertImageSpans(context.getResources(), spanString, pattern);
		} catch (Exception e) {
			Log.e("ExpressionUtil", e.getMessage());
		}
		return spanString;
	}

	public static SpannableString createExpressionText(Context context,
			String text) {
		SpannableString spanString = new SpannableString(text);
		return addExpressionSpans(context, spanString);
	}

	private static SpannableString insertImageSpans(Resources res,
			SpannableString spanString, Pattern patten)
			throws IllegalAccessException, NoSuchFieldException {
		Matcher matcher = patten.matcher(spanString);

		while (matcher.find()) {
			Class drawable = R.drawable.class;
			String key = matcher.group();
			int keyLength = key.length();
			// Drops the leading slash and the trailing "f/", so "/f012f/" names the drawable field
			// "f012".
			String resourceName = key.substring(1, keyLength - 2);

			// The drawable is found by reflection on R.drawable; a code with no such field throws
			// NoSuchFieldException, which ends the scan.
			Field temp = drawable.getDeclaredField(resourceName);
			int resId = Integer.parseInt(temp.get(null).toString());
			if (resId != 0) {
				Drawable emotion = res.getDrawable(resId);
				emotion.setBounds(0, 0, thumbSize, thumbSize);
				ImageSpan span = new ImageSpan(emotion);
				// The span covers exactly the matched code, so the image is drawn in place of the
				// code's characters.
				int spanEnd = key.length() + matcher.start();
				spanString.setSpan(span, matcher.start(), spanEnd,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		return spanString;
	}

	private static String replaceExpressionCodes(String[] expressions,
			String text, Pattern pattern, int i) {
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			String key = matcher.group();
			String code = key;
			int keyLength = key.length();
			// Keeps only the three digits, so "/f012f/" selects expressions[12]; a number past the
			// end of the array throws and stops the expansion.
			code = code.substring(2, keyLength - 2);
			int idx = Integer.parseInt(code);
			String repl = expressions[idx];
			// replaceAll swaps every occurrence of this code at once, while the matcher keeps
			// scanning the original text, so later matches of the same code change nothing.
			text = text.replaceAll(key, repl);
		}
		return text;
	}

	public static String expandExpressionText(Context context, String text) {
		Pattern pattern = Pattern.compile(expressionPattern,
				Pattern.CASE_INSENSITIVE);
		try {
			String[] res = context.getResources().getStringArray(
					R.array.expressions);
			text = replaceExpressionCodes(res, text, pattern, 0);
		} catch (Exception e) {
			Log.e("ExpressionUtil", e.getMessage());
		}
		return text;
	}
	public static String describeMessage(Context context, String contentJson){
		String text = contentJson;
		try {
			JSONObject content = new JSONObject(contentJson);
			int type = content.optInt("type");
			// The "type" field picks the summary. Types 2, 3 and 4 give fixed picture, audio and
			// video labels, 5 adds the product title, and 1 expands emoticon codes in "text". Any
			// other or missing type keeps the raw JSON string.
			switch(type){
			case 2:
				text = context.getString(R.string.msg_text_picture1);
				break;
			case 3:
				text = context.getString(R.string.msg_text_audio);
				break;
			case 4:
				text = context.getString(R.string.msg_text_video);
				break;
			case 5:
				text = context.getString(R.string.msg_text_product)
						+ content.optString("title");
				break;
			case 1:
				Pattern pattern = Pattern.compile(expressionPattern,
						Pattern.CASE_INSENSITIVE);
				try {
					String[] res = context.getResources().getStringArray(
							R.array.expressions);
					text = content.optString("text");
					text = replaceExpressionCodes(res, text, pattern, 0);
				} catch (Exception e) {
					Log.e("ExpressionUtil", e.getMessage());
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text;
	}
}
