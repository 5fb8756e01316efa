/*
 * A GridView that measures all of its rows instead of scrolling, with an adapter that shows one
 * square, center-cropped ImageView per item, filled from a URL. Subclasses of ThumbnailAdapter
 * supply the URL and the click action. The adapter copies the list it is given, so later changes
 * to the caller's list do not show until a new adapter is set.
 */
package com.selvotec.libs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvotec.libs.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 只展示网络缩略图的 GridView（正方形格子），点击缩略图交给 {@link ThumbnailAdapter#onItemClick(int)}
 */
public class ThumbnailGridView extends GridView {

    public ThumbnailGridView(Context context) {
        super(context);
    }

    public ThumbnailGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbnailGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 解决 ScrollView / 列表中嵌套 GridView 只显示一行的问题
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can hold; with AT_MOST, GridView measures every row and reports their total
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setImageAdapter(ThumbnailAdapter<?> adapter) {
        setAdapter(adapter);
    }

    /**
     * @param <T> 图片数据
     */
    public static abstract class ThumbnailAdapter<T> extends BaseAdapter {

        private final List<T> mList = new ArrayList<>();

        public ThumbnailAdapter(List<T> list) {
            // A null list gives an empty grid.
            if (list != null) {
                mList.addAll(list);
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public T getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SquareFrameLayout container;
            ImageView imageView;
            // Only a SquareFrameLayout built below is reused, and its single child at index 0 is
            // always the ImageView, so the cast holds.
            if (convertView instanceof SquareFrameLayout) {
                container = (SquareFrameLayout) convertView;
                imageView = (ImageView) container.getChildAt(0);
            } else {
                container = new SquareFrameLayout(parent.getContext());
                imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The image is loaded again and the click listener is replaced on every bind, so a
            // recycled cell never reports the position it had before.
            ImageLoader.load(imageView, getThumbnailUrl(getItem(position), position));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
            return container;
        }

        /**
         * @return 缩略图地址
         */
        public abstract String getThumbnailUrl(T data, int position);

        /**
         * @param position 被点击的缩略图位置
         */
        public abstract void onItemClick(int position);
    }
}
