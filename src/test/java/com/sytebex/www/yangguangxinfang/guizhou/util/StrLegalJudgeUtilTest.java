/*
 * Unit-tests the string checks in StrLegalJudgeUtil without any Android setup. For ID cards it
 * covers numbers of eighteen and fifteen characters, a lower-case check character, a wrong check
 * character, an impossible date, a wrong length, a misplaced X and null. It also covers the
 * mobile, all-Chinese, all-digit and blank checks. An empty string is neither Chinese nor numeric
 * but counts as blank, and so does a string of spaces.
 */
package com.sytebex.www.yangguangxinfang.guizhou.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that registration, suggestions, queries and the local records rest on. */
public class StrLegalJudgeUtilTest {

    @Test
    public void idCardNeedsRealBirthDateAndRightCheckCharacter() {
        assertTrue(StrLegalJudgeUtil.IDCardValidate("52010219900101123X"));
        assertTrue(StrLegalJudgeUtil.IDCardValidate("52010219900101123x"));
        assertTrue(StrLegalJudgeUtil.IDCardValidate("11010519491231002X"));
        assertFalse(StrLegalJudgeUtil.IDCardValidate("520102199001011231"));  // wrong check character
        assertFalse(StrLegalJudgeUtil.IDCardValidate("520102199002301238"));  // 2月30日
        assertFalse(StrLegalJudgeUtil.IDCardValidate("5201021990010112"));    // 16 digits
        assertFalse(StrLegalJudgeUtil.IDCardValidate("52010219900101X23X"));
        assertTrue(StrLegalJudgeUtil.IDCardValidate("520102900101123"));      // 15 digits, 1990-01-01
        assertFalse(StrLegalJudgeUtil.IDCardValidate("520102901301123"));     // month 13
        assertFalse(StrLegalJudgeUtil.IDCardValidate(null));
    }

    @Test
    public void mobileChineseNumericAndEmpty() {
        assertTrue(StrLegalJudgeUtil.isMobiPhoneNum("13800000001"));
        // Ten digits fail on length and a leading 2 fails on the prefix, so each false case breaks
        // exactly one rule that the valid 13800000001 keeps.
        assertFalse(StrLegalJudgeUtil.isMobiPhoneNum("1380000000"));
        assertFalse(StrLegalJudgeUtil.isMobiPhoneNum("23800000001"));
        assertTrue(StrLegalJudgeUtil.isChinese("张三"));
        assertFalse(StrLegalJudgeUtil.isChinese("张san"));
        assertFalse(StrLegalJudgeUtil.isChinese(""));
        assertTrue(StrLegalJudgeUtil.isNumeric("20240001"));
        assertFalse(StrLegalJudgeUtil.isNumeric("GZ01"));
        assertFalse(StrLegalJudgeUtil.isNumeric(""));
        assertTrue(StrLegalJudgeUtil.isEmpty("  "));
        assertTrue(StrLegalJudgeUtil.isEmpty(null));
        assertFalse(StrLegalJudgeUtil.isEmpty("a"));
    }
}
