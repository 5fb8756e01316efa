/*
 * Adds nothing to Dialog but its own type; the second constructor passes a theme style resource on
 * to Dialog.
 */
package com.selvotec.android.basic.flow.entity;

import android.app.Dialog;
import android.content.Context;

/**
 * 领取暖心（心意）的弹窗，内容由WarmHeartDialogUtils设置
 */
public class WarmHeartDialog extends Dialog {

    public WarmHeartDialog(Context context) {
        super(context);
    }

    public WarmHeartDialog(Context context, int theme) {
        super(context, theme);
    }
}
