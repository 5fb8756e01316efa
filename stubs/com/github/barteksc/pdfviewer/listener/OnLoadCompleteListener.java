/* Stand-in for the AndroidPdfViewer library's OnLoadCompleteListener (not served). */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
