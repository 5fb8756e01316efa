/*
 * Builds styled text for TextViews with spans: colours, font styles, sizes and inline images over
 * a start–end range, plus sex-label and ID-number helpers. Most range methods go through
 * checkTextContent, which uses checkPosition. View methods then rebuild the view's text with the
 * span. String methods return a builder whose content depends on the check result. Check failures
 * are logged through showErroLog, not thrown.
 */
package com.android.comm.utils;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 主要在textview 显示的一些帮助类
 */

final public class TextUtil{

    private static String TAG = "textviewutil";
    /**
     * NORMAL, DATA and ERRO are log levels for showErroLog, unrelated to the Style enum.
     */
    private static final int NORMAL = 0;
    private static final int DATA = 1;
    private static final int ERRO = 2;

    /**
     * 1：Normal:正常；<br>
     * 2：Bold:粗体；<br>
     * 3：Bold_Italic:粗斜体；<br>
     * 4：italic:斜体；<br>
     */
    public static enum Style {
        /**
         * getStyleText maps each value to the Typeface constant of the same name.
         */
        NORMAL, BOLD, BOLD_ITALIC, ITALIC
    }

    /**
     * POSITION_ERRO means non-empty text with a bad range; CONTENT_ERRO means null or empty text.
     */
    private enum state {POSITION_ERRO, CONTENT_ERRO, OK}

    ;

    /**
     * Level 0 logs at info, 1 at debug and 2 at error. Unknown levels fall back to info.
     */
    private static void showErroLog(String msg, int erroLevel) {
        switch (erroLevel) {
            case TextUtil.NORMAL:
                UtilLog.i(TAG, msg);
                break;
            case TextUtil.DATA:
                UtilLog.d(TAG, msg);
                break;
            case TextUtil.ERRO:
                UtilLog.e(TAG, msg);
                break;
            default:
                UtilLog.i(TAG, msg);
                break;
        }
    }

    /**
     * 检查开始和结束位置是否有效
     *
     * @param lenth
     * @return true if 开始位置>=0，结束位置>开始位置，结束位置<=内容长度；<br>
     * false else.
     */
    private static boolean checkPosition(int lenth, int start, int end) {
        // Valid only when 0 <= start < end <= lenth. Example: for "hello" (5), 1..5 passes; 1..6
        // fails on the end; 3..3 fails on the start, since start must be below end.
        if (lenth == 0) {
            showErroLog("data erro: content's lenth is zero", TextUtil.ERRO);

            return false;
        }
        if (start >= 0 && start < end) {
            if (end >= 1 && end <= lenth) {
                return true;

            } else {
                showErroLog("deny access： EndPosition erro", TextUtil.ERRO);

                return false;
            }
        }

        showErroLog("deny access：Startposition erro", TextUtil.ERRO);

        return false;
    }

    private static state checkTextContent(String content, int start, int end) {
        if (content == null) {
            showErroLog("data erro: content is empty", TextUtil.ERRO);
            return state.CONTENT_ERRO;
        }

        // Empty text fails here on its zero length and is reported as a content error, not a
        // position error.
        if (!checkPosition(content.length(), start, end)) {
            if (content.length() > 0) {
                return state.POSITION_ERRO;
            } else {
                return state.CONTENT_ERRO;
            }
        }

        return state.OK;

    }

    /**
     * Puts an ImageSpan of the same drawable over every character, not only blanks, so the whole
     * text draws as copies of the image. Empty text returns null; null text throws
     * NullPointerException.
     */
    public static SpannableStringBuilder replaceAllBlankTOHeart(String fullcontent, Drawable bb) {
        SpannableStringBuilder Style;
        String content = fullcontent;

        int num = content.length();
        UtilLog.i(TAG, "num:" + num);
        if (num <= 0) {
            Style = null;
        } else {
            Style = new SpannableStringBuilder(content);
            for (int i = 0; i < num; i++) {
                ImageSpan span = new ImageSpan(bb);
                Style.setSpan(span, i, i + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }

        return Style;
    }

    private static boolean changeTextView(Object span, TextView view, int start, int end) {
        if (view == null) {
            showErroLog("view erro: nullpoint", TextUtil.ERRO);
            return false;
        }

        SpannableStringBuilder Style;

        // toString keeps only the characters, so spans already on the view are dropped and only
        // the new span shows.
        String content = view.getText().toString();
        // Any failed check leaves the view untouched and returns false.
        switch (checkTextContent(content, start, end)) {
            case OK:// 显示正常文字
                Style = new SpannableStringBuilder(content);
                break;
            default:
                return false;

        }

        Style.setSpan(span, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(Style);

        return true;
    }

    private static SpannableStringBuilder changetext(Object span, String content, int start, int end) {
        SpannableStringBuilder Style = null;
        // A bad range returns the content unstyled. Null or empty content returns an empty
        // builder, so callers never get null.
        switch (checkTextContent(content, start, end)) {
            case OK:// 显示正常文字
                Style = new SpannableStringBuilder(content);

                Style.setSpan(span, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case CONTENT_ERRO:
                Style = new SpannableStringBuilder("");
                break;
            case POSITION_ERRO:
                Style = new SpannableStringBuilder(content);
                break;
            default:
                Style = new SpannableStringBuilder("");
                break;

        }
        return Style;
    }

    /**
     * 将文字末尾的*显示为红色
     *
     * @param tv
     */
    public static void fixStarColor(TextView tv) {
        String context = tv.getText().toString();
        // SPAN_EXCLUSIVE_INCLUSIVE also colours text inserted right after the star. Text not
        // ending in a star is left as is.
        if (context.endsWith("*")) {
            SpannableStringBuilder Style = new SpannableStringBuilder(context);
            Style.setSpan(new ForegroundColorSpan(0xffff0000), context.length() - 1, context.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv.setText(Style);
        }
    }

    /**
     * 高亮显示 start与end是字符串位置 color 显示颜色 *
     */
    public static boolean setHeighLightTextView(TextView view, int start, int end, int color) {
        // The colour is a packed ARGB int like 0xffff0000; an alpha of 0 makes the range
        // invisible.
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        return changeTextView(span, view, start, end);
    }

    /**
     * 获得文字风格 NORMAL,BOLD,BOLD_ITALIC,ITALIC四种；内部枚举类型Style来设置。
     *
     * @param content
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder getStyleText(String content, int start, int end,
                                                      Style style) {
        StyleSpan span;
        int mstyle;
        switch (style) {
            case NORMAL:
                mstyle = Typeface.NORMAL;
                break;
            case ITALIC:
                mstyle = Typeface.ITALIC;
                break;
            case BOLD:
                mstyle = Typeface.BOLD;
                break;
            case BOLD_ITALIC:
                mstyle = Typeface.BOLD_ITALIC;
                break;
            default:
                mstyle = Typeface.NORMAL;
                break;

        }
        // A builder comes back even when the range is rejected; see changetext.
        span = new StyleSpan(mstyle);

        return changetext(span, content, start, end);

    }

    /**
     * 显示图片<br>
     * start与end是字符串位置 drawable 显示图片
     */
    public static boolean setImageTextView(TextView view, int start, int end, Drawable drawable) {
        if (drawable == null) {
            return false;
        }
        // ImageSpan draws using the drawable's bounds, so a zero-width or zero-height drawable is
        // first sized to its minimum width and height.
        if (drawable.getBounds() == null || drawable.getBounds().height() == 0
                || drawable.getBounds().width() == 0) {
            final Rect bounds = new Rect(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            drawable.setBounds(bounds);
        }
        // ALIGN_BASELINE puts the image's bottom on the text baseline.
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        return changeTextView(span, view, start, end);
    }

    /**
     * 获取性别
     *
     * @param sexStr
     * @return
     */
    public static String getSex(String sexStr) {
        // Accepts the code or the label: "0" or "男" give "男", "1" or "女" give "女". Anything else,
        // null included, gives "".
        String[] man = {"0", "男"};

        String[] women = {"1", "女"};

        if (man[0].equals(sexStr) || man[1].equals(sexStr)) {

            return man[1];
        } else if (women[0].equals(sexStr) || women[1].equals(sexStr)) {

            return women[1];
        } else {

            return "";
        }

    }

    /**
     * 设置字体大小
     *
     * @param textfield
     * @param begin
     * @param end
     * @param size
     * @param color
     */
    public static void setBigTextView(TextView textfield, int begin, int end, int size, int color) {
        // No range check is done here, so a begin or end outside the text makes setSpan throw
        // IndexOutOfBoundsException.
        if (textfield == null) {
            showErroLog("view erro: nullpoint", TextUtil.ERRO);
            return;
        }
        Spannable sbsize = new SpannableStringBuilder(textfield.getText().toString());
        // The true flag reads size as dip, so the same value scales with density.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);
        sbsize.setSpan(span, begin, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The copy keeps the size span, so the final text has both size and colour over
        // begin..end.
        Spannable sb = new SpannableStringBuilder(sbsize);
        ForegroundColorSpan span2 = new ForegroundColorSpan(color);
        sb.setSpan(span2, begin, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textfield.setText(sb);
    }



    /**
     * 利用正则表达式判断身份证是否有效
     *
     * @param IDCard 身份证号码
     * @return 有效：true 无效：false
     */
    public static boolean isIDCard(String IDCard) {
        // Matches 15 digits, 18 digits, or 17 digits then X, x, Y or y. Only this pattern is
        // checked, not dates or the check digit.
        if (IDCard != null) {
            String IDCardRegex = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)";
            return IDCard.matches(IDCardRegex);
        }

        return false;
    }
}
