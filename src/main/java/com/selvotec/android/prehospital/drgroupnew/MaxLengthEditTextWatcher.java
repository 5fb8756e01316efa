/*
 * Caps the trimmed length of an EditText's text at maxLen while the user types. Any excess is cut
 * off, the cursor is placed at the new end, and a toast can be shown built from a prefix, the
 * limit and a suffix. All the work happens in onTextChanged; the other two callbacks do nothing.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selvotec.android.doctor.util.ToastUtil;

@Deprecated
public class MaxLengthEditTextWatcher implements TextWatcher {
    private int maxLen = 0;
    private EditText editText = null;
    private boolean closeToast = true;
    private String beforeMaxLen;
    private String afterMaxLen;

    /**
     * closeToast keeps its default of true here, so the toast is shown using the given texts.
     */
    public MaxLengthEditTextWatcher(int maxLen, EditText editText , String beforeMaxLen, String afterMaxLen) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.beforeMaxLen=beforeMaxLen;
        this.afterMaxLen=afterMaxLen;
    }

    /**
     * This constructor leaves the prefix and suffix unset and lets the caller switch the toast on
     * or off.
     */
    public MaxLengthEditTextWatcher(int maxLen, EditText editText, boolean closeToast) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.closeToast = closeToast;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        String str = editable.toString();
        int allLen = str.length();
        // The limit counts characters after trimming, while allLen counts all of them, whitespace
        // included.
        int len = str.trim().length();
        try {
            if (len > maxLen) {
                // Leading whitespace is kept and not counted. Example: "  abcdef" with maxLen 4
                // gives allLen 8 and len 6, so the cut is at 8-6+4=6, leaving "  abcd".
                String newStr = str.substring(0, allLen - len + maxLen);
                // setText fires this watcher again. In the example above, the new trimmed length
                // is 4, which is not above maxLen, so the second pass changes nothing.
                editText.setText(newStr);
                editable = editText.getText();
                Selection.setSelection(editable, allLen - len + maxLen);
                if (closeToast) {
                        ToastUtil.longShow(beforeMaxLen + maxLen + afterMaxLen);
                }
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
