/*
 * Replaces the touch handling of LinkMovementMethod. On down or up it maps the touch point to a
 * character offset in the text layout and looks for a ClickableSpan there. A down over a link
 * selects the link's text as press feedback and takes the event, and an up over a link runs its
 * onClick. Any other touch, or one right of a line's end, clears the selection and returns false
 * so the view handles it.
 */
package com.selvotec.android.posttreatment.flow;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens the links (ClickableSpan, URLSpan) of a post's text on tap. Touches elsewhere in the text
 * are not taken, so the row keeps its own clicks and long presses and the text does not scroll.
 */
public class LinkMovementClickMethod extends LinkMovementMethod {

    /**
     * One shared instance, created on first use. It has no fields, so one instance serves every
     * text view.
     */
    private static LinkMovementClickMethod sInstance;

    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Move and cancel are not taken, so dragging never scrolls the text.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // current scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        // getOffsetForHorizontal snaps to the nearest character, so a touch right of a line's end
        // would hit its last character; the line-right check rejects it.
        if (links.length == 0 || x > layout.getLineRight(line)) {
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
        }
        return true;
    }
}
