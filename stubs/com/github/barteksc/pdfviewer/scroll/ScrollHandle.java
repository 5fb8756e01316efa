/* Stand-in for the AndroidPdfViewer library's ScrollHandle (not served): a view on the PDFView that
 * shows which page is on screen. */
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * The library's interface also has scroll, show and hide methods.
 */
public interface ScrollHandle {

    /** Puts the handle on the PDFView. */
    void setupLayout(PDFView pdfView);

    /** Takes the handle off the PDFView. */
    void destroyLayout();

    /** The page on screen, counted from 1. */
    void setPageNum(int pageNum);
}
