/*
 * Delete presses reach the listener by two paths: key events in onKeyDown, and the soft keyboard's
 * input connection, wrapped by DelInputConnection. While a listener is set, a delete key press or
 * a one-character backspace goes only to the listener and is not applied to this field. Without a
 * listener both paths fall back to normal editing.
 */
package com.selvotec.android.onlineprescribe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * Input of the verification code boxes: the delete key is reported to the listener (whether it
 * comes as a key event or as a soft keyboard deletion), so the boxes can remove their last digit
 * even when this field itself holds no text.
 */
public class SecurityEditText extends EditText {

    /**
     * Null means deletion behaves as in a plain EditText.
     */
    private OnDelKeyEventListener delKeyEventListener;

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

    public SecurityEditText(Context context) {
        super(context);
    }

    public SecurityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            // Nothing to wrap, so null is passed on unchanged.
            return null;
        }
        // The true flag lets the wrapped target be replaced later, as InputConnectionWrapper
        // allows.
        return new DelInputConnection(target, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && delKeyEventListener != null) {
            delKeyEventListener.onDeleteClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class DelInputConnection extends InputConnectionWrapper {

        DelInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only ACTION_DOWN is taken, so one press gives one callback; the matching up event
            // goes to super.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                    && delKeyEventListener != null) {
                delKeyEventListener.onDeleteClick();
                return true;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a delete of one character before the cursor and none after is taken. Larger
            // deletes, such as a selection, stay normal edits.
            if (beforeLength == 1 && afterLength == 0 && delKeyEventListener != null) {
                delKeyEventListener.onDeleteClick();
                return true;
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
