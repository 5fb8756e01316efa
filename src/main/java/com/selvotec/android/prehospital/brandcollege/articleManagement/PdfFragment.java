/*
 * Downloads the PDF named in the host activity's intent and renders it in a PDFView added at
 * runtime, switching between the base fragment's loading, success, empty and error layouts. init
 * creates the view and calls onRefresh, which starts PdfLoader with this fragment as listener. The
 * start, progress and end callbacks drive the status, and the end callback hands the file to the
 * PDFView with this fragment as its error, load and draw listener. The loader is kept so the host
 * can call cancelDownload.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.utils.UtilLog;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import java.io.File;

public class PdfFragment extends AbsPreBaseFragment implements OnPageChangeListener, PdfLoader.PdfDownloadListener,
        OnDrawListener, OnLoadCompleteListener, OnErrorListener {

    /**
     * Fill paint for the page dividers; init configures it only when the PDF view was created.
     */
    private final Paint mPaint = new Paint();

    PDFView mPdfView;
    TextView mTvProgress;

    private PdfLoader mPdfLoader;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.college_fragment_pdf;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);

        // Creates the PDF view in code rather than from the layout. Any throwable here leaves
        // mPdfView null and shows the empty layout, and no download starts because onRefresh
        // checks for null.
        try {
            mPdfView = new PDFView(getContext(), null);
            ((ViewGroup) contentView).addView(mPdfView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Throwable e) {
            e.printStackTrace();
            mPdfView = null;
            // error state
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        }

        mPaint.setColor(0xffc0c0c0);
        mPaint.setStyle(Paint.Style.FILL);

        onRefresh();
    }

    @Override
    protected int getLoadingLayout() {
        return R.layout.college_fragment_pdf_loading;
    }

    @Override
    protected void onLoadingLayoutInit(View loadingView) {
        mTvProgress = (TextView) loadingView.findViewById(R.id.tv_progress);
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.college_fragment_pdf_empty;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    protected void onRefresh() {
        if (mPdfView != null)
            downloadPdf();
    }

    @Override
    public void onPageChanged(int page, int totalCount) {

    }

    private void downloadPdf() {
        // The extras come from the host activity's intent, as set by PdfActivity's starters; a
        // missing size reads as 0.
        String url = getActivity().getIntent().getStringExtra(PdfActivity.EXTRA_PDF_URL);
        long size = getActivity().getIntent().getLongExtra(PdfActivity.EXTRA_PDF_SIZE, 0);
        // Kept so cancelDownload can stop it later. Each refresh replaces it with a new loader.
        mPdfLoader = PdfLoader.download(getContext(), url, size, this);

    }

    public void cancelDownload() {
        if (mPdfLoader != null)
            mPdfLoader.cancel();
    }


    @Override
    public void onPdfDownloadStart(String url) {
        // loading state
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        // mTvProgress stays null until onLoadingLayoutInit has run.
        if (mTvProgress != null)
            mTvProgress.setText("0%");
    }

    @Override
    public void onPdfDownloadProgress(String url, long length, long totalLength) {
        // Gives a truncated integer percentage: 512 of 2048 bytes gives 100*512/2048 = 25, shown
        // as "25%". A non-positive total leaves the text unchanged and avoids dividing by zero.
        if (totalLength > 0 && mTvProgress != null) {
            long progress = (100 * length) / totalLength;
            mTvProgress.setText(progress + "%");
        }
    }

    @Override
    public void onPdfDownloadEnd(String url, File file, boolean success, String msg) {
        // A successful download switches to the content layout before loading. Failures while
        // opening the file fall back to the empty layout, and a failed download shows the error
        // layout.
        if (success) {
            // content state
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

            try {
                mPdfView.fromFile(file)
                        .defaultPage(0)
                        .onPageChange(this)
                        .onError(this)
                        .swipeHorizontal(false)
                        .enableAnnotationRendering(true)
                        .onLoad(this)
                        .onDraw(this)
                        .scrollHandle(new DefaultScrollHandle(getActivity()))
                        .load();
            } catch (Throwable e) {
                e.printStackTrace();
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }

        } else
            // empty state
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }

    @Override
    public void onPdfDownloadCancel(String url) {

    }

    @Override
    public void onDrawPageDivider(Canvas canvas, float pageWidth, float pageHeight, int curPage, int totalPageCount) {
        // Skips the last page: with 3 pages, pages 0 and 1 get a 10-pixel band from pageHeight - 5
        // to pageHeight + 5 across their bottom edge, and page 2 gets none.
        if (curPage + 1 < totalPageCount)
            canvas.drawRect(0, pageHeight - 5, pageWidth, pageHeight + 5, mPaint);
    }

    @Override
    public void loadComplete(int totalPageCount) {

    }

    @Override
    public void onError(Throwable throwable) {
        // Errors the PDF view reports while rendering are logged and replace the view with the
        // empty layout.
        UtilLog.w(throwable);
        setFragmentStatus(FRAGMENT_STATUS_EMPTY);
    }
}
