/*
 * PopupWindow that, on API 24 and later, replaces a MATCH_PARENT height with the space from the
 * anchor's visible bottom edge to the bottom of the screen before showing as a drop-down.
 */
package com.android.comm.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 高度为 MATCH_PARENT 时，7.0 起 showAsDropDown 会盖住锚点，这里把高度改为锚点下方到屏幕底部
 */
public class SupportPopupWindow extends PopupWindow {

    public SupportPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= 24 && getHeight() == android.view.ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // For example, screen height 1920 with the anchor's bottom at 300 gives a 1620 px
            // popup.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            // After this, getHeight is no longer MATCH_PARENT, so later calls keep this height and
            // do not recompute it.
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
