/*
 * Link movement method that turns a down/up pair on a ClickableSpan into a click only when the
 * press was shorter than the long-press timeout. On down it records the time and highlights the
 * span. On up it compares the elapsed time, clicks if the press was short, and clears the
 * highlight. A touch that is not on a link returns false, so the parent view receives it.
 */
package com.selvotec.android.consultationonline.item;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 链接点击: 只有落在 ClickableSpan 上的短按才触发链接; 长按(留给文字的长按复制)不触发,
 * 不在链接上的触摸不消费, 交给外面的条目处理.
 */
public class LinkMovementClickMethodUpdate extends LinkMovementMethod {

    /**
     * One instance is shared by every TextView that uses it and is created on the first
     * getInstance call.
     */
    private static LinkMovementClickMethodUpdate sInstance;

    /**
     * Time of the last ACTION_DOWN on a link. It is shared across all widgets because the instance
     * is shared.
     */
    private long mDownTime;

    public static LinkMovementClickMethodUpdate getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethodUpdate();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves and cancels are left unhandled and return false.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        // Converts the touch point to text-layout coordinates by removing padding and adding
        // scroll. For example, a tap at x=50 with 10 px left padding and no scroll maps to x=40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        if (links.length == 0) {
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mDownTime = System.currentTimeMillis();
            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
        } else {
            // If the timeout were 500 ms, a release after 300 ms would click, while a release
            // after 600 ms would only clear the selection.
            if (System.currentTimeMillis() - mDownTime < ViewConfiguration.getLongPressTimeout()) {
                links[0].onClick(widget);
            }
            Selection.removeSelection(buffer);
        }
        return true;
    }
}
