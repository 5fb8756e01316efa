/*
 * Attached as a touch listener. onTouch checks that the touched view has the given id and that the
 * field can scroll, then asks the parent not to intercept the gesture until the finger lifts or
 * the gesture is cancelled. canVerticalScroll compares the laid-out text height with the space
 * inside the compound paddings.
 */
package com.selvotec.android.posttreatment.surgeryorder.Utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Lets a multi-line EditText inside a scrolling page scroll its own text: while a finger is on
 * the field and the text is taller than the field, the page does not take the move.
 */
public class EditTextScrollListent implements View.OnTouchListener {

    private final int mViewId;
    private final EditText mEditText;

    /**
     * @param viewId the id of editText, compared with the touched view
     */
    public EditTextScrollListent(int viewId, EditText editText) {
        this.mViewId = viewId;
        this.mEditText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == mViewId && canVerticalScroll(mEditText)) {
            // Only the direct parent is asked; ViewGroup passes the request on up through its own
            // ancestors.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // The EditText still handles the touch itself (cursor, scrolling).
        return false;
    }

    /**
     * @return whether the text is taller than the visible part of the field
     */
    private boolean canVerticalScroll(EditText editText) {
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        // Example: text 600px high in a 200px field gives a difference of 400, so every scroll
        // position returns true. Text 150px high gives -50 and returns false at scrollY 0, and so
        // does a difference of 1.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
