/*
 * String constants tagging course content as text, structured record or attachment, plus the label
 * for uncategorized content.
 */
package com.selvotec.android.posttreatment.bizentity;

public class BizPatientCourseContent {
    public static final String TYPE_TEXT = "TEXT"; // 文字描述
    public static final String TYPE_RECORD = "RECORD"; // 结构化数据
    public static final String TYPE_ATTACHMENT = "ATTACHMENT"; // 附件
    public static final String CATEGORY_NONE = "未分类"; // 没有分类
}
