/*
 * Enforces a length limit in afterTextChanged: input past the limit is deleted from the end, and
 * the cursor moves to the new end.
 */
package com.selvotec.android.posttreatment.surgeryorder.listening;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 输入字数限制: keeps the text of editText at most maxNumber characters; longer input is cut back
 * and the toast text is shown.
 */
public class TextNumberListening implements TextWatcher {

    private final String mToast;
    private final int mMaxNumber;
    private final EditText mEditText;

    public TextNumberListening(String toast, int maxNumber, EditText editText) {
        this.mToast = toast;
        this.mMaxNumber = maxNumber;
        this.mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, with a limit of 200 and a paste that makes the text 230 long, characters
        // 200 to 229 are deleted. The cut always takes the end, even when the extra text was
        // inserted in the middle.
        if (s.length() > mMaxNumber) {
            ToastUtil.shortShow(mToast);
            // Cutting the text calls this watcher again, now with the allowed length.
            s.delete(mMaxNumber, s.length());
            mEditText.setSelection(s.length());
        }
    }
}
