/*
 * A TextWatcher that cuts an EditText back to maxLength characters as soon as it grows past that
 * limit. It then shows a long toast with the given message, or a default text naming the limit.
 */
package com.selvotec.android.base.textwatcher;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 控制最多输入文字
 */
public class MaxLengthTextWatcher implements TextWatcher {

    private EditText editText = null;
    private int maxLength = 0;
    private String message = null;

    /**
     * 构造函数
     *
     * @param editText
     * @param maxLength
     * @param message
     */
    public MaxLengthTextWatcher(EditText editText, int maxLength, String message) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.message = message;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // E.g. maxLength 10 and a 12-character paste: the first 10 characters are kept, the cursor
        // moves to the end, and the toast shows. setText fires this watcher again, but the new
        // length equals maxLength, so the check stops there.
        if (!TextUtils.isEmpty(s)) {
            if (s.length() > maxLength) {
                editText.setText(s.subSequence(0, maxLength));
                editText.setSelection(maxLength);
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.longShow("最多输入"
                            + maxLength
                            + "字");
                } else {
                    ToastUtil.longShow(message);
                }

            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
