/* Stand-in for the AndroidPdfViewer library's DefaultScrollHandle (not served): a small label at the
 * PDFView's top right corner with the number of the page on screen. */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Unlike the library's handle, this label cannot be dragged to scroll the document, and it does
 * not hide itself after a delay; it only shows the page number.
 */
public class DefaultScrollHandle extends TextView implements ScrollHandle {

    private PDFView pdfView;

    public DefaultScrollHandle(Context context) {
        super(context);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xccdddddd);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        this.pdfView = pdfView;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        pdfView.addView(this, lp);
    }

    @Override
    public void destroyLayout() {
        if (pdfView != null) {
            pdfView.removeView(this);
            pdfView = null;
        }
    }

    @Override
    public void setPageNum(int pageNum) {
        setText(String.valueOf(pageNum));
    }
}
