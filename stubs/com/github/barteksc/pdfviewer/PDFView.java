/* Stand-in for the AndroidPdfViewer library's PDFView (not served), handed on to Android's
 * android.graphics.pdf.PdfRenderer: the pages of a PDF file are rendered into bitmaps, fitted to the
 * view's width (or height when swiping horizontally), laid end to end and scrolled by drag and fling.
 * The listeners hear of the load, of errors, of the page on screen and of each drawn page. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;

public class PDFView extends FrameLayout {

    /** Rendered pages kept, at most. */
    private static final int CACHED_PAGES = 6;

    private File file;
    private int defaultPage;
    private boolean swipeHorizontal;
    private boolean annotationRendering;
    private OnPageChangeListener onPageChangeListener;
    private OnErrorListener onErrorListener;
    private OnLoadCompleteListener onLoadCompleteListener;
    private OnDrawListener onDrawListener;
    private ScrollHandle scrollHandle;

    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;
    private int pageCount;
    /** Each page's size in PDF points. */
    private float[] pageWidths;
    private float[] pageHeights;
    /** Each page's start along the scroll axis and the pages' total length, in pixels. */
    private float[] pageStarts;
    private float totalLength;
    private float offset;
    private int currentPage = -1;
    private boolean loadPending;

    private final LruCache<Integer, Bitmap> cache = new LruCache<Integer, Bitmap>(CACHED_PAGES) {
        @Override
        protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
            oldValue.recycle();
        }
    };
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
        setBackgroundColor(Color.LTGRAY);
        scroller = new OverScroller(context);
        // Only drag and fling are handled; unlike the library's PDFView, there is no pinch or
        // double-tap zoom.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollTo(offset + (swipeHorizontal ? distanceX : distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int max = (int) Math.max(0, totalLength - viewLength());
                if (swipeHorizontal) {
                    scroller.fling((int) offset, 0, (int) -velocityX, 0, 0, max, 0, 0);
                } else {
                    scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, 0, max);
                }
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Scrolls so that the page (from 0) starts at the top (or left) of the view. */
    public void jumpTo(int page) {
        if (pageStarts == null || pageCount == 0) {
            return;
        }
        page = Math.max(0, Math.min(pageCount - 1, page));
        scrollTo(pageStarts[page]);
    }

    /** Closes the file and drops the rendered pages. */
    public void recycle() {
        cache.evictAll();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException ignored) {
            }
            fileDescriptor = null;
        }
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        pageCount = 0;
        pageStarts = null;
        currentPage = -1;
    }

    private void load(Configurator c) {
        recycle();
        file = c.file;
        defaultPage = c.defaultPage;
        swipeHorizontal = c.swipeHorizontal;
        annotationRendering = c.annotationRendering;
        onPageChangeListener = c.onPageChangeListener;
        onErrorListener = c.onErrorListener;
        onLoadCompleteListener = c.onLoadCompleteListener;
        onDrawListener = c.onDrawListener;
        scrollHandle = c.scrollHandle;
        // The file is opened and every page size read on the calling thread, whereas the library
        // decodes the document in a background task before calling the load listener.
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);
            pageCount = renderer.getPageCount();
            pageWidths = new float[pageCount];
            pageHeights = new float[pageCount];
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                pageWidths[i] = page.getWidth();
                pageHeights[i] = page.getHeight();
                page.close();
            }
        } catch (Throwable t) {
            recycle();
            if (onErrorListener != null) {
                onErrorListener.onError(t);
            }
            return;
        }
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
        }
        if (onLoadCompleteListener != null) {
            onLoadCompleteListener.loadComplete(pageCount);
        }
        if (getWidth() > 0 && getHeight() > 0) {
            layoutPages();
            jumpTo(defaultPage);
        } else {
            loadPending = true;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer == null || w == 0 || h == 0) {
            return;
        }
        float fraction = totalLength > 0 ? offset / totalLength : 0;
        layoutPages();
        if (loadPending) {
            loadPending = false;
            jumpTo(defaultPage);
        } else {
            scrollTo(fraction * totalLength);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /** Works out each page's pixel size and start for the view's present size. */
    private void layoutPages() {
        cache.evictAll();
        pageStarts = new float[pageCount];
        float pos = 0;
        for (int i = 0; i < pageCount; i++) {
            pageStarts[i] = pos;
            pos += swipeHorizontal ? pagePixelWidth(i) : pagePixelHeight(i);
        }
        totalLength = pos;
    }

    private float pageScale(int i) {
        return swipeHorizontal ? getHeight() / pageHeights[i] : getWidth() / pageWidths[i];
    }

    private float pagePixelWidth(int i) {
        return pageWidths[i] * pageScale(i);
    }

    private float pagePixelHeight(int i) {
        return pageHeights[i] * pageScale(i);
    }

    private float viewLength() {
        return swipeHorizontal ? getWidth() : getHeight();
    }

    private void scrollTo(float newOffset) {
        offset = Math.max(0, Math.min(newOffset, totalLength - viewLength()));
        updateCurrentPage();
        invalidate();
    }

    private void updateCurrentPage() {
        if (pageStarts == null || pageCount == 0) {
            return;
        }
        float middle = offset + viewLength() / 2;
        int page = 0;
        while (page + 1 < pageCount && pageStarts[page + 1] <= middle) {
            page++;
        }
        if (page != currentPage) {
            currentPage = page;
            if (scrollHandle != null) {
                scrollHandle.setPageNum(page + 1);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, pageCount);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(swipeHorizontal ? scroller.getCurrX() : scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (renderer == null) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null || pageStarts == null) {
            return;
        }
        float end = offset + viewLength();
        for (int i = 0; i < pageCount; i++) {
            float start = pageStarts[i];
            float width = pagePixelWidth(i);
            float height = pagePixelHeight(i);
            float length = swipeHorizontal ? width : height;
            if (start + length <= offset || start >= end) {
                continue;
            }
            // Pages are rendered on the drawing thread as they come into view, whereas the library
            // renders page parts off the main thread.
            Bitmap bitmap = pageBitmap(i, width, height);
            canvas.save();
            if (swipeHorizontal) {
                canvas.translate(start - offset, 0);
            } else {
                canvas.translate(0, start - offset);
            }
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            if (onDrawListener != null) {
                onDrawListener.onDrawPageDivider(canvas, width, height, i, pageCount);
            }
            canvas.restore();
        }
    }

    private Bitmap pageBitmap(int index, float width, float height) {
        Bitmap bitmap = cache.get(index);
        if (bitmap != null) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(height));
        try {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            PdfRenderer.Page page = renderer.openPage(index);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
        } catch (Throwable t) {
            if (onErrorListener != null) {
                onErrorListener.onError(t);
            }
            return null;
        }
        cache.put(index, bitmap);
        return bitmap;
    }

    /** What to show and whom to tell, set before load(). */
    public class Configurator {

        private final File file;
        private int defaultPage;
        private boolean swipeHorizontal;
        private boolean annotationRendering;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnDrawListener onDrawListener;
        private ScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** PdfRenderer's display mode always draws the annotations; the choice is only kept. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            this.onDrawListener = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
