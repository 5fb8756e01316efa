/*
 * TextView plus a movement method that together decide, touch by touch, whether the view consumes
 * it. LocalLinkMovementMethod maps the touch point to a character offset, fires or highlights a
 * ClickableSpan found there, and marks the view's linkHit flag. The view's onTouchEvent clears
 * that flag before each touch and reads it afterwards. The flag is set by this movement method, so
 * it must be the one installed on the view.
 */
package com.selvotec.android.biz.present;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView whose clickable spans react to taps without the view taking every touch: with
 * LocalLinkMovementMethod a tap outside a span is not consumed, so the list row around the text
 * still gets its clicks.
 */
public class TextViewFixTouchConsume extends TextView {

    /** 本次触摸落在可点击的文字上 */
    boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared first so a link hit from an earlier touch cannot carry into this one.
        linkHit = false;
        boolean res = super.onTouchEvent(event);
        // && binds tighter than ||: the touch is consumed when it hit a link, or when the view is
        // clickable and the normal handling consumed it.
        return linkHit || res && isClickable();
    }

    /**
     * Handles taps on ClickableSpans and returns false for any other touch.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Moves from view coordinates to layout coordinates: a tap at x 50 with 20 px of
                // left padding and no scroll lands at x 30 in the text layout.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Spans covering the tapped offset; only the first one found is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }
                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).linkHit = true;
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                    // A miss clears the highlight and reports nothing handled, so the view
                    // consumes the touch only if it is itself clickable.
                    return false;
                }
            }
            // Moves and cancels are never handled here.
            return false;
        }
    }
}
