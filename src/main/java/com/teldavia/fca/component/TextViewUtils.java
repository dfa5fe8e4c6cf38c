/*
 * Builds two-line coloured text: the first value in one colour, a newline, then the second value
 * in another colour.
 */
package com.teldavia.fca.component;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextViewUtils {
    public static SpannableStringBuilder getColorText(String value1, String value2) {
        SpannableStringBuilder str = new SpannableStringBuilder(value1 + "\n" + value2);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#64C8FF"));
        ForegroundColorSpan colorSpan_unit = new ForegroundColorSpan(Color.parseColor("#3D5564"));
        str.setSpan(colorSpan, 0, value1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The second span starts at value1's length, so it also covers the newline; for "12" and
        // "km" the text is "12\nkm" and the spans cover 0–2 and 2–5.
        str.setSpan(colorSpan_unit, value1.length(), str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return str;
    }
}
