/*
 * Checks identity card numbers of 15 or 18 characters. getIdCardErrorCode returns 0 for valid, 1
 * for null or wrong length, 5 for non-digits, 2 for an impossible birth date, 3 for a bad check
 * character and 4 for an unexpected exception. isValidIdCard only asks whether the code is 0.
 */
package com.quarivo.f2c.ui.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号有效性和验证
 * 
 */
public class IdCardValidator {

	/**
	 * 有效性验证
	 */
	public static boolean isValidIdCard(String id) {
		return getIdCardErrorCode(id) == 0;
	}

	/**
	 * 验证日期
	 */
	@SuppressLint("SimpleDateFormat")
	private static boolean isValidDate(String year, String month, String day) {
		boolean isValid = false;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		try {
			String date = year + month + day;
			// Strict parsing rejects dates such as 19990230 instead of rolling them into March.
			dateFormat.setLenient(false);
			dateFormat.parse(date);
			isValid = true;
		} catch (ParseException e) {
		}
		return isValid;
	}

	/**
	 * 18位身份证中最后一位校验码
	 */
	private static boolean checkIdCheckDigit(String id) {
		if (id == null || "".equals(id))
			return false;
		// 加权因子
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2,
				1 };
		// 身份证验证位值.10代表X
		if (id.length() == 18) {
			int checkCode = 0;
			char[] char_id = id.toCharArray();
			for (int i = 0; i < 18; i++) {
				int tmp = char_id[i];
				// 88 is 'X' and counts as 10; 48 to 57 are the digits. All 18 characters are
				// weighted, the last with weight 1, and the sum must be 1 mod 11. E.g. if the
				// first 17 sum to 100, then 100 mod 11 is 1, so the last character must be 0.
				if (tmp == 88) {
					tmp = 10;
				} else if (tmp > 57 || tmp < 48) {
					return false;
				} else {
					tmp -= 48;
				}
				checkCode += tmp * weights[i];
			}
			return (checkCode % 11) == 1;
		} else {
			return false;
		}
	}

	/**
	 * 验证身份证
	 * 
	 * @param id
	 * 15位：  
	 *   1.长度为15位;  
	 *   2.全部数字;  
	 * 18位：  
	 *   1.长度为18位;  
	 *   2.前17位全为数字;  
	 *   3.校验位按照ISO 7064:1983.MOD 11-2的规定生成,X可以认为是数字10;  
	 */
	private static int getIdCardErrorCode(String id) {
		int errorCode = 0;
		try {
			if (id != null && (id.length() == 15 || id.length() == 18)) {
				// Upper-casing lets a lowercase x check character through.
				id = id.toUpperCase();
				if (id.length() == 15) {
					if (!isNumeric(id)) {
						return 5;
					}
					// The 15-character form stores a two-digit year at positions 6 and 7, read as
					// 19xx.
					String year = id.substring(6, 8);
					String month = id.substring(8, 10);
					String day = id.substring(10, 12);
					if (!isValidDate("19" + year, month, day)) {
						return 2;
					}
				}

				if (id.length() == 18) {
					// Only the first 17 characters must be digits, leaving room for X as the check
					// character.
					if (!isNumeric(id.substring(0, 17))) {
						return 5;
					}
					String year = id.substring(6, 10);
					String month = id.substring(10, 12);
					String day = id.substring(12, 14);
					if (!isValidDate(year, month, day)) {
						return 2;
					}
					if (!checkIdCheckDigit(id)) {
						return 3;
					}
				}
			} else {
				errorCode = 1;
			}
		} catch (Exception e) {
			errorCode = 4;
		}
		return errorCode;
	}

	/**
	 * Any string that Long.parseLong accepts counts as numeric; 15 or 17 digits fit in a long.
	 */
	private static boolean isNumeric(String str) {
		try {
			Long.parseLong(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
