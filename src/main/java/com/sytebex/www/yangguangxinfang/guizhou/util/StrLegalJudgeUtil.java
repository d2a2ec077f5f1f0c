/*
 * Static input checks: empty after trimming, digits only, 11-digit numbers starting with 1,
 * CJK-only text, and ID numbers, where the 15-digit form only needs a valid birth date and the
 * 18-digit form also needs a matching check character.
 */
package com.sytebex.www.yangguangxinfang.guizhou.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 字符串合法性判断
 */
public class StrLegalJudgeUtil {

	// 身份证前17位的加权因子
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	// 校验码，按加权和除以11的余数取
	private static final String CHECK_CODE = "10X98765432";

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	// 是否全为数字
	public static boolean isNumeric(String str) {
		return str != null && str.matches("[0-9]+");
	}

	// 手机号：1开头的11位数字
	public static boolean isMobiPhoneNum(String str) {
		return str != null && str.matches("1[0-9]{10}");
	}

	// 是否全为汉字
	public static boolean isChinese(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5]+");
	}

	// 身份证号：18位（出生日期与校验码）或15位
	public static boolean IDCardValidate(String idCard) {
		if (idCard == null) {
			return false;
		}
		// In the 15-digit form, characters 7 to 12 are a two-digit-year date, which is prefixed
		// with 19 before it is checked.
		if (idCard.matches("[0-9]{15}")) {
			return isDate("19" + idCard.substring(6, 12));
		}
		if (!idCard.matches("[0-9]{17}[0-9Xx]") || !isDate(idCard.substring(6, 14))) {
			return false;
		}
		// The weighted sum of the first 17 digits, taken mod 11, picks the expected check
		// character; for example a remainder of 2 selects X. The last character is upper-cased
		// before the comparison, so x passes as well.
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHT[i];
		}
		return CHECK_CODE.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}

	// yyyyMMdd 是否为真实日期
	private static boolean isDate(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible values such as month 13 instead of rolling them
		// over into the next year.
		format.setLenient(false);
		try {
			format.parse(str);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
