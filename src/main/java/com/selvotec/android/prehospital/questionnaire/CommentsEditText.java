package com.selvotec.android.prehospital.questionnaire;

import android.content.Context;
import android.util.AttributeSet;

import com.selvotec.android.followup.widget.CareEditText;

/**
 * 任务留言输入框（带常用语按钮、限制字数）。与随访的 CareEditText 是同一个控件，
 * 问卷任务页的布局以这个名字引用它。
 */
public class CommentsEditText extends CareEditText {

    public CommentsEditText(Context context) {
        super(context);
    }

    public CommentsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
