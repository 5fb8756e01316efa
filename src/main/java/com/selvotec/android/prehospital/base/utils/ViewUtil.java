/*
 * Static view helpers; the one here sets a GridView's height so that all of its rows show inside a
 * scrolling parent.
 */
package com.selvotec.android.prehospital.base.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * view 相关的工具方法
 */
public class ViewUtil {

    /**
     * 按子 view 的高度重新设置 GridView 的高度，使嵌在 ScrollView 中的 GridView 显示全部行
     *
     * @param gridView
     * @param numColumns 每行的列数
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || numColumns <= 0) {
            return;
        }
        int count = adapter.getCount();
        int totalHeight = 0;
        // Measures only the first item of each row and uses its height as the row height; for
        // example, 7 items in 3 columns measure items 0, 3 and 6.
        for (int i = 0; i < count; i += numColumns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        // Ceiling division: 7 items over 3 columns give 3 rows and therefore 2 vertical gaps.
        int rows = (count + numColumns - 1) / numColumns;
        if (rows > 1) {
            totalHeight += gridView.getVerticalSpacing() * (rows - 1);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Padding is added so that the content area matches the summed rows exactly.
        params.height = totalHeight + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }
}
