/*
 * Draws up to nine member avatars as one square tile. mBitmaps holds one slot per avatar.
 * setImageBitmaps fills it with placeholders, setImageUrls resizes it to the url count and starts
 * one load per url, and each finished load writes its slot and redraws. mLoadTag numbers the
 * setImageUrls calls, so results belonging to an earlier call are dropped. onDraw lays out the
 * slots from their count alone.
 */
package com.selvotec.android.pharma.doctorgroup.view.groupimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.List;

/**
 * 团队(群组)头像: 把成员头像拼成一个方块, 1 张占满, 2 张左右, 3 张上一下二, 4 张田字格, 5~9 张九宫格.
 * 先用 setImageBitmaps 放占位图, 再用 setImageUrls 逐张加载, 加载完成的替换对应位置的占位图.
 */
public class GroupView extends View {

    private static final int MAX_COUNT = 9;

    private Bitmap[] mBitmaps;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect mSrc = new Rect();
    private final RectF mDst = new RectF();
    private float mGap;
    /** 每次 setImageUrls 加一, 旧的加载结果据此丢弃(复用的列表行) */
    private int mLoadTag;

    public GroupView(Context context) {
        this(context, null);
    }

    public GroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 2 dp gap between cells and around the edges.
        mGap = 2 * context.getResources().getDisplayMetrics().density;
    }

    public void setImageBitmaps(Bitmap[] bitmaps) {
        // Bitmaps beyond nine are dropped by copying the first nine into a new array.
        if (bitmaps != null && bitmaps.length > MAX_COUNT) {
            Bitmap[] temp = new Bitmap[MAX_COUNT];
            System.arraycopy(bitmaps, 0, temp, 0, MAX_COUNT);
            bitmaps = temp;
        }
        mBitmaps = bitmaps;
        invalidate();
    }

    public void setImageUrls(List<String> urls) {
        // Bumped before the null check, so even a null list cancels the results of earlier calls.
        mLoadTag++;
        if (urls == null) {
            return;
        }
        int count = Math.min(urls.size(), MAX_COUNT);
        // Existing placeholders are kept for slots that still exist. New slots start null and draw
        // as empty cells.
        if (mBitmaps == null || mBitmaps.length != count) {
            Bitmap[] temp = new Bitmap[count];
            if (mBitmaps != null) {
                System.arraycopy(mBitmaps, 0, temp, 0, Math.min(count, mBitmaps.length));
            }
            mBitmaps = temp;
        }
        for (int i = 0; i < count; i++) {
            String url = urls.get(i);
            if (url == null || url.length() == 0) {
                continue;
            }
            // Built with this call's slot and tag. getTag reads the current field, so the two
            // values differ once a newer call has started.
            final MyICallBack callBack = new MyICallBack(i, mLoadTag) {
                @Override
                public int getTag() {
                    return mLoadTag;
                }

                @Override
                public void onSuccess(Bitmap result) {
                    if (tag == getTag() && mBitmaps != null && index < mBitmaps.length) {
                        mBitmaps[index] = result;
                        invalidate();
                    }
                }
            };
            HelperFactory.getInstance().getImaghelper().load(url, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley may call onResponse first with no bitmap while the request is still
                    // running. Only a real bitmap replaces the slot.
                    if (response.getBitmap() != null) {
                        callBack.onSuccess(response.getBitmap());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    callBack.onError();
                }
            }, 0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmaps == null || mBitmaps.length == 0) {
            return;
        }
        int count = mBitmaps.length;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left0 = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top0 = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;

        // 1 image uses 1 column, 2 to 4 use 2, and 5 to 9 use 3. For example, 3 images give 2
        // columns and 2 rows with 1 on top, and 7 images give 3 rows with 1 on top.
        int columns = count == 1 ? 1 : (count <= 4 ? 2 : 3);
        int rows = (count + columns - 1) / columns;
        // Gaps also surround the grid. For example, size 100, gap 4 and two columns give cells of
        // 44.
        float cell = (size - mGap * (columns + 1)) / columns;
        // 整体垂直居中
        float top = top0 + (size - rows * cell - (rows - 1) * mGap) / 2;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            // 第一行可能不满, 居中放置
            int inRow = row == 0 ? count - (rows - 1) * columns : columns;
            float left = left0 + (size - inRow * cell - (inRow - 1) * mGap) / 2;
            for (int col = 0; col < inRow; col++) {
                Bitmap bitmap = mBitmaps[index++];
                if (bitmap != null && !bitmap.isRecycled()) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    int side = Math.min(w, h);
                    // Takes a centred square crop, so non-square avatars are not stretched.
                    mSrc.set((w - side) / 2, (h - side) / 2, (w - side) / 2 + side, (h - side) / 2 + side);
                    mDst.set(left, top, left + cell, top + cell);
                    canvas.drawBitmap(bitmap, mSrc, mDst, mPaint);
                }
                // Advances even for a missing or recycled bitmap, leaving its cell empty.
                left += cell + mGap;
            }
            top += cell + mGap;
        }
    }
}
