/* Stand-in for the AndroidPdfViewer library's OnErrorListener (not served). */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
