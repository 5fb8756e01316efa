/*
 * Builds a SpannableString with one colour span over the whole text, then puts the special colour
 * and an optional clickable span over a clamped range. The TextView's text is not set here; the
 * caller passes the result to setText.
 */
package com.selvotec.android.onlineprescribe.Utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Texts of the 备案 screen drawn in two colours: the whole text in one colour and the characters
 * from start to end (end excluded) in another. When a clickable span is given, that part is also
 * tappable, and the TextView is made to pass taps on to it.
 */
public class CommitRecordTextShowUtils {

    public static SpannableString getTwoColorText(TextView textView, Context context, ClickableSpan clickableSpan,
                                                  String text, int colorRes, int specialColorRes, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        int length = spannable.length();
        // start and end are clamped into the text. For a 6-character text with start 4 and end 10,
        // from is 4 and to is 6. With start 8 and end 2, both become 6, an empty range.
        int from = Math.max(0, Math.min(start, length));
        int to = Math.max(from, Math.min(end, length));
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (clickableSpan != null) {
            spannable.setSpan(clickableSpan, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // This span is added after the clickable span, so its colour is drawn over the link colour
        // the clickable span applies.
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(specialColorRes)), from, to,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
