/*
 * Static helpers for the college screens: a process-wide click throttle, a string cleaner that
 * maps null and "null" to an empty string, and toggleEllipsize. toggleEllipsize collapses a
 * TextView to a line limit after layout and appends a coloured end label. The throttle's
 * last-click time is static, so every caller in the process shares one window.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 学院模块的工具方法
 */
public class CollegeUtils {

    /**
     * 默认的快速点击间隔（毫秒）
     */
    private static final long FAST_CLICK_DURATION = 500L;

    private static long sLastClickTime;

    private CollegeUtils() {
    }

    /**
     * 与上次点击间隔不到 500 毫秒时为快速点击，返回 true
     */
    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_DURATION);
    }

    /**
     * 与上次点击间隔不到 duration 毫秒时为快速点击，返回 true；不是快速点击时记下这次点击的时间
     */
    public static synchronized boolean isFastClick(long duration) {
        long time = System.currentTimeMillis();
        long delta = time - sLastClickTime;
        // The first call sees a large delta and passes; a non-positive delta also passes and
        // resets the stored time.
        if (delta > 0 && delta < duration) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    /**
     * null 与 "null" 转为空串，其余去掉首尾空白
     */
    public static String trimEmpty(String str) {
        // Only the exact text "null" maps to an empty string; " null " is only trimmed to "null".
        if (str == null || "null".equals(str)) {
            return "";
        }
        return str.trim();
    }

    /**
     * 文字超过 maxLines 行时截断，末尾加 “...” 与 endText（endText 用 colorRes 颜色）；
     * expand 为 true 时显示全文并在末尾加 endText。
     *
     * @param context
     * @param textView
     * @param maxLines 收起时的最多行数
     * @param text     全文
     * @param endText  末尾的提示文字，如“查看”
     * @param colorRes endText 的颜色资源
     * @param expand   是否展开
     */
    public static void toggleEllipsize(final Context context, final TextView textView, final int maxLines,
                                       final String text, final String endText, final int colorRes,
                                       final boolean expand) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }
        final int color = context.getResources().getColor(colorRes);
        if (expand) {
            // Expanding removes any line limit that an earlier collapsed call set.
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setText(withEnd(text, endText, color));
            return;
        }
        // The full text goes in first so that the TextView can lay it out and report its real line
        // breaks.
        textView.setText(text);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on its first call, so the truncation runs once and later layouts
                // do not cut the text again.
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Layout layout = textView.getLayout();
                // When the text fits within the limit, or has not been laid out yet, the full text
                // gets the end label with no dots.
                if (layout == null || layout.getLineCount() <= maxLines) {
                    textView.setText(withEnd(text, endText, color));
                    return;
                }
                // The character offset where the last allowed line ends, for example 40 when
                // maxLines is 2 and each line holds 20 characters.
                int end = layout.getLineEnd(maxLines - 1);
                // 给 “...” 和 endText 腾出位置
                int cut = Math.max(0, end - endText.length() - 2);
                String shown = text.substring(0, cut) + "...";
                textView.setMaxLines(maxLines);
                textView.setText(withEnd(shown, endText, color));
            }
        });
    }

    private static CharSequence withEnd(String text, String endText, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(endText)) {
            int start = builder.length();
            builder.append(endText);
            // The colour covers only the appended label, not the text before it.
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
