/*
 * Expands a keyword into search strings that spell each Chinese character in toneless lowercase
 * pinyin. toPinyinSegments splits the trimmed text into segments. buildCombinations joins
 * consecutive segments into their Cartesian product, placing separator between the parts.
 * getPinyinVariants returns the distinct joined strings, or a single space for blank input.
 */
package com.quarivo.f2c.ui.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

public class PinyinUtils {
	@SuppressWarnings("unchecked")
	public  static ArrayList toPinyinSegments(String keyword) {
		// transform HanZi to PinYin
		HanyuPinyinOutputFormat outformat = new HanyuPinyinOutputFormat();
		outformat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		outformat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		outformat.setVCharType(HanyuPinyinVCharType.WITH_V);
		
		// Runs of characters outside U+4E00 to U+9FA5 accumulate in output and become one
		// single-element segment; each Chinese character becomes a segment of its distinct
		// readings.
		char[] input = keyword.trim().toCharArray();
		String output = "";
		ArrayList<String[]> segments = new ArrayList<String[]>();
		
		try
		{
			ArrayList<String> readings = new ArrayList<String>();
			for (int k = 0; k < input.length; k++){
				// check out whether is Chinese
				if (Character.toString(input[k]).matches("[\\u4E00-\\u9FA5]+")) {
					if (!TextUtils.isEmpty(output))
						segments.add(new String[] {
								output
						});
					String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(input[k], outformat);
					if (pinyin == null) {
						// A character with no reading adds no segment; the pending run was already
						// flushed above.
						output = "";
					} else {
						String[] pinyinNames = pinyin;
						// For keywords longer than 10 characters, each character keeps only its
						// first reading, so characters with several readings do not multiply the
						// number of combinations.
						if (input.length > 10) {
							int length2 = pinyinNames.length;
							if (length2 > 1) {
								pinyinNames = new String[] { pinyinNames[0] };
							}
						}
						
						// Dropping the tone can make several readings identical, so duplicates are
						// skipped.
						readings.clear();
						int length3 = pinyinNames.length;
						for (int i = 0; i < length3; i++) {
							String pinyinLetter = pinyinNames[i];
							if (!readings.contains(pinyinLetter)) {
								readings.add(pinyinLetter);
							}
						}
						segments.add(readings.toArray(new String[0]));
						readings.clear();
						output = "";										
					}
				} else {
					output = output + Character.toString(input[k]);
				}
			}
			
			if (!TextUtils.isEmpty(output))
				segments.add(new String[]{ output });
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}

		// On a format exception, the segments collected so far are returned.
		return segments;		
	}
	
	/**
	 * Placed between joined parts; changing it affects every later join.
	 */
	public static String separator = "-";

	public  static String[] cartesianFirst(String[][] strArr) {
		// Needs at least one segment; an empty outer array has no index 0 and throws
		// ArrayIndexOutOfBoundsException.
		return buildCombinations(strArr, true)[0] ;
	}
	
	/**
	 * Replaces the first two arrays with their product and recurses until one array remains. For
	 * example, [x,y],[p],[q] gives [x-p,y-p], then [x-p-q,y-p-q]. The first array varies slowest,
	 * and the result size is the product of all lengths.
	 */
	private static String[][] buildCombinations(String[][] strArr,
			boolean needSeparator) {
		int iStrArrLen = strArr.length;
		if (iStrArrLen >= 2) {
			String[] firstStrArray = strArr[0];
			int iFirstStrArrLen = firstStrArray.length;
			String[] secondStrArray = strArr[1];
			int iSceondStrArrLen = secondStrArray.length;
			int iRetLen = iFirstStrArrLen * iSceondStrArrLen;

			String[] retStrArray = new String[iRetLen];
			int index = 0;

			for (int j = 0; j < iFirstStrArrLen; j++)
				for (int k = 0; k < iSceondStrArrLen; k++) {
					retStrArray[index++] = (firstStrArray[j]
							+ (needSeparator ? separator : "") + secondStrArray[k]);
				}

			String[][] retStrArr = new String[iStrArrLen - 1][];
			for (int i = 2; i < iStrArrLen; i++) {
				retStrArr[(i - 1)] = strArr[i];
			}
			retStrArr[0] = retStrArray;

			return buildCombinations(retStrArr, needSeparator);
		}

		return strArr;
	}
	
	//return pingying items include all possables
	public static List getPinyinVariants(String input) {
		List results = null;

		if (input != null && !input.trim().equalsIgnoreCase("")) {
			ArrayList arraylist = toPinyinSegments(input);
			String[][] strs = new String[arraylist.size()][];
			for (int i = 0; i < arraylist.size(); i++) {
				strs[i] = (String[]) arraylist.get(i);
			}
			String[] items = PinyinUtils.cartesianFirst(strs);
			results = new ArrayList<String>();
			for (int k = 0; k < items.length; k++) {
				if (!results.contains(items[k]))
					results.add(items[k]);
			}
			
			// An empty product, which comes from a segment with no readings, also falls back to a
			// single space.
			if (results == null || results.size() <= 0) {
				results = new ArrayList<String>();
				results.add(" ");
			} 
		
		} else {
			results = new ArrayList<String>();
			results.add(" ");
		}
		
		return results;
	}	
}
