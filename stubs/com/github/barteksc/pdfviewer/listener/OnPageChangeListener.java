/* Stand-in for the AndroidPdfViewer library's OnPageChangeListener (not served); page counts from 0. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
