/*
 * Input filter that turns typed or pasted uppercase letters into lowercase.
 */
package com.teldavia.fca.utils;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class LowerCase implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            // On the first uppercase character, the whole inserted range from start to end is
            // lowercased in the default locale, so "aBc" becomes "abc". Spans from a Spanned
            // source are copied onto the new text.
            if (Character.isUpperCase(source.charAt(i))) {
                char[] v = new char[end - start];
                TextUtils.getChars(source, start, end, v, 0);
                String s = new String(v).toLowerCase();
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(s);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else {
                    return s;
                }

            }
        }
        // Null tells the framework to keep the source unchanged when no uppercase character was
        // found.
        return null;
    }
}
