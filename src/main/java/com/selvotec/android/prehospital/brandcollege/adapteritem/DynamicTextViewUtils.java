/*
 * Styles a dynamic's tag label from its type string. Each known type picks one of three colour
 * styles and a fixed label. setTextContent then applies the matching rounded background, text
 * colour and text.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.widget.TextView;

import com.selvotec.android.doctor.R;

public class DynamicTextViewUtils {

    /**
     * These keys only choose a colour style and are unrelated to the type strings. Type "2" uses
     * TYPE_ORANGE, not TYPE_BLUE.
     */
    public static final int
            TYPE_ORANGE = 1,
            TYPE_BLUE = 2,
            TYPE_GREEN = 3;

    /**
     * 按动态类型设置标签文字和颜色
     */
    public static void setTagBackground(TextView tv, String type) {
        // The checks are separate ifs on distinct strings, so at most one matches. Null or an
        // unknown type leaves the tag view unchanged, and types "8" and "9" share one label.
        if ("1".equals(type)) {
            setTextContent(tv, TYPE_ORANGE, "新增");
        }
        if ("2".equals(type)) {
            setTextContent(tv, TYPE_ORANGE, "招募");
        }

        if ("3".equals(type)) {
            setTextContent(tv, TYPE_BLUE, "课程");
        }
        if ("4".equals(type)) {
            setTextContent(tv, TYPE_BLUE, "公告");
        }
        if ("5".equals(type)) {
            setTextContent(tv, TYPE_BLUE, "讲座");
        }

        if ("6".equals(type)) {
            setTextContent(tv, TYPE_GREEN, "申请");
        }
        if ("7".equals(type)) {
            setTextContent(tv, TYPE_GREEN, "报名");
        }
        if ("8".equals(type) || "9".equals(type)) {
            setTextContent(tv, TYPE_ORANGE, "审批");

        }
    }

    private static void setTextContent(TextView tv, int type, String content) {
        // Colours are 0xAARRGGBB ints with full alpha, passed straight to setTextColor rather than
        // as resource ids.
        if (type == TYPE_ORANGE) {
            tv.setBackgroundResource(R.drawable.tz_shape_orange_round);
            tv.setTextColor(0xFFFF8C28);
        }
        if (type == TYPE_BLUE) {
            tv.setBackgroundResource(R.drawable.tz_shape_blue_round);
            tv.setTextColor(0xFF48AEFF);
        }
        if (type == TYPE_GREEN) {
            tv.setBackgroundResource(R.drawable.tz_shape_green_round);
            tv.setTextColor(0xFF8DBE87);
        }
        tv.setText(content);
    }
}
