/*
 * Replaces every link span in a Spannable so links keep their URL and click handling but are drawn
 * without an underline.
 */
package com.teldavia.fca.utils;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {
    /**
     * The constructor is private, so instances only come from removeUnderlines.
     */
    private URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }

    public static Spannable removeUnderlines(Spannable textBlock) {
        URLSpan[] spans = textBlock.getSpans(0, textBlock.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = textBlock.getSpanStart(span);
            int end = textBlock.getSpanEnd(span);
            textBlock.removeSpan(span);
            // The replacement covers the same start and end with flags 0. The Spannable is changed
            // in place and the same object is returned.
            span = new URLSpanNoUnderline(span.getURL());
            textBlock.setSpan(span, start, end, 0);
        }
        return textBlock;
    }
}
