/*
 * Shows one image placed by mMatrix and draws a centred square crop frame with a dimmed surround.
 * Whenever mInitialized is false (after a new image or a size change), onDraw refits the matrix so
 * the image just covers the frame. Touch events feed both the ScaleGestureDetector, for pinch zoom
 * between mMinScale and MAX_SCALE times it, and a drag handler that follows the centroid of all
 * fingers. After each change, checkBounds shifts the image back over the frame. clip() redraws the
 * drawable through the same matrix into a bitmap the size of the frame.
 */
package com.selvotec.android.doctor.activity.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 裁剪头像用的图片控件：图片可拖动、双指缩放，中间为正方形的裁剪框（框外变暗），
 * {@link #clip()} 返回裁剪框内的图像。图片至少铺满裁剪框。
 */
public class ClipImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /** 裁剪框距左右边缘的距离（dp） */
    private static final int HORIZONTAL_PADDING_DP = 20;
    /** 最大放大倍数（相对铺满裁剪框的大小） */
    private static final float MAX_SCALE = 4.0f;

    /**
     * This matrix alone places the image; each change to it is followed by setImageMatrix.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Scratch array reused by getScale to avoid allocating on every call.
     */
    private final float[] mMatrixValues = new float[9];
    private final Paint mShadowPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mClipRect = new RectF();
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * The scale at which the image just covers the frame; set by initMatrix.
     */
    private float mMinScale = 1.0f;
    private float mLastX;
    private float mLastY;
    /**
     * Pointer count of the previous event; a change resets the drag anchor.
     */
    private int mLastPointerCount;
    /**
     * When false, the next onDraw runs initMatrix.
     */
    private boolean mInitialized;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mShadowPaint.setColor(Color.parseColor("#99000000"));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    /**
     * 显示本地图片文件（按控件大小采样，避免大图占用过多内存）
     */
    public void setFilePath(String path) {
        if (path == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        int sampleSize = 1;
        // Doubles the sample size while halving still leaves a side at least as long as the
        // longest screen side. For a 4000x3000 image and a 1920 px screen, 2000 ≥ 1920 gives
        // sample 2; at sample 4 both sides fall below 1920, so decoding yields 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxSide || options.outHeight / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            // Forces the new image to be fitted to the frame on the next draw.
            mInitialized = false;
            setImageBitmap(bitmap);
            requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change moves the frame, so the matrix is refitted on the next draw.
        mInitialized = false;
    }

    private void updateClipRect() {
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HORIZONTAL_PADDING_DP,
                getResources().getDisplayMetrics());
        // The frame side is the shorter view side minus 20 dp on each side. For a 1080x1600 view
        // at density 3, padding is 60, so size is 960, left is 60 and top is 320.
        float size = Math.min(getWidth(), getHeight()) - 2 * padding;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mClipRect.set(left, top, left + size, top + size);
    }

    /**
     * 第一次绘制前把图片缩放到刚好铺满裁剪框并居中
     */
    private void initMatrix() {
        // Returns with mInitialized still false, so a later draw tries again.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateClipRect();
        int dw = getDrawable().getIntrinsicWidth();
        int dh = getDrawable().getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // Takes the larger ratio so that both sides cover the frame. With a 960 frame and a
        // 2000x1500 image, max(0.48, 0.64) = 0.64, giving 1280x960.
        mMinScale = Math.max(mClipRect.width() / dw, mClipRect.height() / dh);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        // The image is centred in the view, which also centres it over the frame because the frame
        // is centred.
        mMatrix.postTranslate((getWidth() - dw * mMinScale) / 2, (getHeight() - dh * mMinScale) / 2);
        setImageMatrix(mMatrix);
        mInitialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mInitialized) {
            initMatrix();
        }
        super.onDraw(canvas);
        // Until initMatrix has succeeded the frame is empty, so no overlay is drawn.
        if (mClipRect.isEmpty()) {
            return;
        }
        // 裁剪框外变暗
        Path path = new Path();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The outer rect is drawn clockwise and the frame counter-clockwise. Under the default
        // non-zero fill the two cancel inside the frame, so only the area outside the frame is
        // dimmed.
        path.addRect(mClipRect, Path.Direction.CCW);
        canvas.drawPath(path, mShadowPaint);
        canvas.drawRect(mClipRect, mBorderPaint);
    }

    private float getScale() {
        mMatrix.getValues(mMatrixValues);
        // Only uniform postScale and postTranslate are applied, so MSCALE_X is the scale.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        RectF rect = new RectF();
        if (getDrawable() != null) {
            rect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            mMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 移动/缩放后保证图片仍盖住整个裁剪框
     */
    private void checkBounds() {
        RectF rect = getImageRect();
        float dx = 0;
        float dy = 0;
        // Only one side per axis can show a gap, because the scale never drops below mMinScale.
        // For example, an image left edge at 80 with a frame left edge at 60 gives dx = -20.
        if (rect.left > mClipRect.left) {
            dx = mClipRect.left - rect.left;
        } else if (rect.right < mClipRect.right) {
            dx = mClipRect.right - rect.right;
        }
        if (rect.top > mClipRect.top) {
            dy = mClipRect.top - rect.top;
        } else if (rect.bottom < mClipRect.bottom) {
            dy = mClipRect.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // Bends the factor to keep the scale within [mMinScale, 4 × mMinScale]. For example, at
        // scale 0.64 with mMinScale 0.64, a factor of 0.5 becomes 1.0.
        if (scale * factor < mMinScale) {
            factor = mMinScale / scale;
        } else if (scale * factor > mMinScale * MAX_SCALE) {
            factor = mMinScale * MAX_SCALE / scale;
        }
        // Zooms around the fingers' focus, then checkBounds pulls the image back over the frame.
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        checkBounds();
        setImageMatrix(mMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector and then to the drag code below, so a pinch also pans
        // by the movement of the centroid.
        mScaleGestureDetector.onTouchEvent(event);
        // 以所有手指的中心点计算拖动
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // Adding or lifting a finger makes the centroid jump; re-anchoring here keeps the image
        // from jumping.
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
        }
        mLastPointerCount = pointerCount;
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP fall to default; the pointer-count check above
        // covers them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    checkBounds();
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets so the first event of the next gesture sets a fresh anchor.
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 裁剪框内的图像
     */
    public Bitmap clip() {
        if (mClipRect.isEmpty()) {
            // Computes the frame if no draw has done so yet.
            updateClipRect();
        }
        // The output side equals the frame's side in view pixels, with a minimum of 1.
        int size = Math.max(1, (int) mClipRect.width());
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame's corner and then applying the image matrix reproduces the
        // on-screen placement, so the framed pixels land at (0,0)–(size,size).
        canvas.translate(-mClipRect.left, -mClipRect.top);
        if (getDrawable() != null) {
            canvas.concat(mMatrix);
            getDrawable().draw(canvas);
        }
        return bitmap;
    }
}
