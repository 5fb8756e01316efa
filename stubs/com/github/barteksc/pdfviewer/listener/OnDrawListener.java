/* Stand-in for the AndroidPdfViewer library's OnDrawListener (not served): called after each page is
 * drawn, with the canvas moved to the page's top left corner. */
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {

    void onDrawPageDivider(Canvas canvas, float pageWidth, float pageHeight, int curPage, int totalPageCount);
}
