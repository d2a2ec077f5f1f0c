/*
 * Returns text as a SpannableString with characters from start (inclusive) to end (exclusive) in
 * bold; out-of-range indices make setSpan throw.
 */
package com.sytebex.www.yangguangxinfang.guizhou.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

public class FontSetting {
	public static SpannableString setFont(String text, int start, int end) {
		SpannableString msp = new SpannableString(text);
		msp.setSpan(new StyleSpan(Typeface.BOLD), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}
}
