/*
 * Gives the popup panel from the posttreatment package a class name in this package. All three
 * constructors forward their arguments unchanged, so XML inflation and code construction behave
 * exactly like the parent.
 */
package com.selvotec.android.patienteducation.article.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 功能：添加标题、内容、图片选项的弹出面板。
 * 面板本身（布局与四个按钮的点击设置）来自 posttreatment 的同名控件，此处只让本包的类名可用。
 */
public class EditAddPopView extends com.selvotec.android.posttreatment.article.view.EditAddPopView {

    public EditAddPopView(Context context) {
        super(context);
    }

    public EditAddPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditAddPopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
