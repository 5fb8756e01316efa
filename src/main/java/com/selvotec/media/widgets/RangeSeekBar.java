/*
 * Draws a horizontal trim bar with draggable left and right thumbs, a dimmed overlay outside the
 * selected range and a playback-position marker. Positions are kept in pixels and converted to and
 * from time with the view width and mDuration. onLayout decodes each bitmap and scales it to the
 * view height once. onTouchEvent picks a target on ACTION_DOWN and moves it on ACTION_MOVE only
 * when the listener accepts the new time, and onDraw renders everything from the current pixel
 * fields.
 */
package com.selvotec.media.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.selvotec.media.R;

public class RangeSeekBar extends ViewGroup {
    private static final String TAG = RangeSeekBar.class.getSimpleName();

    /**
     * 根据Touch坐标设置mMoveThumbIndex属性, 判断点击空白的地方无效果
     */
    private static final int THUMB_NONE = 0x00;
    private static final int THUMB_LEFT = 0x01;
    private static final int THUMB_RIGHT = 0x02;
    private static final int THUMB_POSITION = 0x03;

    /**
     * Touch slop in pixels, added to both sides of each bitmap when hit-testing on ACTION_DOWN.
     */
    private static final int OFFSET = 25;
    /**
     * Set on ACTION_DOWN and read by each ACTION_MOVE of the same gesture.
     */
    private int mMoveThumbIndex = THUMB_NONE;

    private int mLeftThumbWidth = 0;
    private int mRightThumbWidth = 0;
    /**
     * Left edges of the thumb bitmaps, in pixels; mRightThumbX stays 0 until onLayout places it.
     */
    private int mLeftThumbX = 0;
    private int mRightThumbX = 0;

    private final Paint mPaint = new Paint();
    private final Paint mAlphaPaint = new Paint();
    private final Rect mLeftAlphaRect = new Rect(0, 0, 0, 0);
    private final Rect mRightAlphaRect = new Rect(0, 0, 0, 0);

    private Bitmap mLeftThumb = null;
    private Bitmap mRightThumb = null;
    private Bitmap mBitmapVideoPosition = null;
    /** 当前视频播放指示在视频中的位置x的坐标*/
    private int mVideoPositionX = 0;
    /** 当前视频播放指示的宽度*/
    private int mVideoPostionWidth = 0;

    /**
     * Divisor in every conversion between pixels and time, so it must not be 0.
     */
    private int mDuration = 100;

    private OnRangeSeekChangedListener mListener = null;

    public RangeSeekBar(Context context) {
        super(context);
        init(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        mAlphaPaint.setColor(Color.parseColor("#80000000"));
        mAlphaPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mRightThumb == null) {
            mRightThumb = scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.media_seekbar_right_thumb));
            mRightThumbWidth = mRightThumb.getWidth();
        }

        if (mLeftThumb == null) {
            mLeftThumb = scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.media_seekbar_left_thumb));
            mLeftThumbWidth = mLeftThumb.getWidth();
        }

        if (mBitmapVideoPosition == null) {
            mBitmapVideoPosition = scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.media_video_player_position));
            mVideoPostionWidth = mBitmapVideoPosition.getWidth();
        }
        // Places the right thumb at r minus its width, e.g. 720 - 40 = 680, only while it has no
        // positive position, so a later layout keeps a dragged or limited position.
        if (mRightThumb != null && mRightThumbX <= 0) {
            mRightThumbX = r - mRightThumbWidth;
        }
    }

    /**
     * 更新视频播放指示位置.
     *
     * @param position 当前视频播放位置.
     */
    public void updateVideoPosistion(int position, boolean audioRecord) {
        // Integer math that multiplies first: width 600, position 30 and mDuration 100 give x =
        // 180.
        int videoPosistion = getWidth() * position / mDuration;
        // 只向前移动, 除非强制更新
        if (videoPosistion > mVideoPositionX || audioRecord) {
            mVideoPositionX = videoPosistion;
            invalidate();
        }
    }

    //视频时长修改
    public void setDuration(int d) {
        // Only stores the value; pixel positions already set are not recomputed.
        this.mDuration = d;
    }

    /**
     * 最大录制时间降时 影响seekbar改变
     */
    public void setMaxDuration(int d) {
        if (d < mDuration) {
            // Only a smaller limit moves the right thumb: width 600, mDuration 100 and d 50 put it
            // at 300.
            mRightThumbX = getWidth() * d / mDuration;
            invalidate();
        }
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Both factors reduce to viewHeight / h, so the bitmap keeps its aspect ratio and takes
        // the view height: a 20x40 bitmap in an 80 px tall view becomes 40x80.
        float scaleWidht = ((float) getHeight() / (h / (float) w)) / w;
        float scaleHeight = ((float) getHeight()) / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = true;
        int action = event.getAction();
        float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Tested in the order left, right, marker, so where hit areas overlap the left
                // thumb wins; returning false on a miss means the rest of that gesture does not
                // reach this view.
                if (x > mLeftThumbX - OFFSET && x < mLeftThumbX + mLeftThumbWidth + OFFSET) {
                    mMoveThumbIndex = THUMB_LEFT;
                } else if (x > mRightThumbX - OFFSET && x < mRightThumbX + mRightThumbWidth + OFFSET) {
                    mMoveThumbIndex = THUMB_RIGHT;
                } else if (x > mVideoPositionX - OFFSET && x < mVideoPositionX + mVideoPostionWidth + OFFSET) {
                    mMoveThumbIndex = THUMB_POSITION;
                } else {
                    mMoveThumbIndex = THUMB_NONE;
                    flag = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMoveThumbIndex == THUMB_NONE) {
                    flag = false;
                } else if (mMoveThumbIndex == THUMB_LEFT) {
                    int x1 = (int) event.getX();
                    // All three targets turn x into time the same way: x 150 in a 600 px view with
                    // mDuration 100 gives 25. mListener must be set before any drag, and a false
                    // return leaves the target where it was.
                    int p = mDuration * x1 / getWidth();
                    if (mListener.onLeftPositionChanged(p)) {
                        mLeftThumbX = (int) event.getX();
                        // Dragging the left thumb also moves the marker to the thumb.
                        mVideoPositionX = mLeftThumbX;
                        invalidate();
                    } else {
                        flag = false;
                    }
                } else if (mMoveThumbIndex == THUMB_RIGHT) {//移动右边的时候的处理
                    int x1 = (int) event.getX();
                    int p = mDuration * x1 / getWidth();
                    if (mListener.onRightPositionChanged(p)) {
                        mRightThumbX = x1;
                        invalidate();
                    } else {
                        flag = false;
                    }
                } else if (mMoveThumbIndex == THUMB_POSITION) { //移动视频播放的时候的处理
                    int x1 = (int) event.getX();
                    int p = mDuration * x1 / getWidth();
                    if (mListener.onPositionChanged(p)) {
                        mVideoPositionX = x1;
                        invalidate();
                    } else {
                        flag = false;
                    }
                }
                break;
            default:
                // ACTION_UP, ACTION_CANCEL and other actions keep mMoveThumbIndex as it is and go
                // to the default view handling.
                flag = super.onTouchEvent(event);
                break;
        }
        return flag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dimmed areas run from 0 to the right edge of the left thumb and from the right
        // thumb's left edge to the view width.
        mLeftAlphaRect.set(0, 0, mLeftThumbX + mLeftThumbWidth, getHeight());
        mRightAlphaRect.set(mRightThumbX, 0, getWidth(), getHeight());
        canvas.drawRect(mLeftAlphaRect, mAlphaPaint);
        canvas.drawRect(mRightAlphaRect, mAlphaPaint);
        if (mBitmapVideoPosition != null) {
            // The marker is kept between the thumbs: with mLeftThumbX 0, mLeftThumbWidth 40 and a
            // 10 px marker, any x below 35 is drawn at 35; with mRightThumbX 500, any x above 495
            // is drawn at 495.
            if (mVideoPositionX < (mLeftThumbX + mLeftThumbWidth - mVideoPostionWidth / 2)) {
                canvas.drawBitmap(mBitmapVideoPosition, (mLeftThumbX + mLeftThumbWidth - mVideoPostionWidth / 2), 0, mPaint);
            } else if (mVideoPositionX > (mRightThumbX - mVideoPostionWidth / 2)) {
                canvas.drawBitmap(mBitmapVideoPosition, (mRightThumbX - mVideoPostionWidth / 2), 0, mPaint);
            } else {
                canvas.drawBitmap(mBitmapVideoPosition, mVideoPositionX, 0, mPaint);
            }
        }
        if (mLeftThumb != null) {
            canvas.drawBitmap(mLeftThumb, mLeftThumbX, 0, mPaint);
        }
        if (mRightThumb != null) {
            canvas.drawBitmap(mRightThumb, mRightThumbX, 0, mPaint);
        }
    }

    /** 拉动左右边界滑块的监听 */
    public interface OnRangeSeekChangedListener {

        /**
         * Each callback gets the time computed from the touch x and returns whether the move is
         * accepted.
         */
        public boolean onLeftPositionChanged(int px);

        public boolean onRightPositionChanged(int px);

        public boolean onPositionChanged(int px);
    }

    /**
     * Without this call, ACTION_MOVE on a thumb or the marker throws NullPointerException.
     */
    public void setOnRangleSeekChangedListener(OnRangeSeekChangedListener listener) {
        this.mListener = listener;
    }

}
