/*
 * Arranges tag views left to right and opens a new row when the next tag would overflow the
 * available width. onMeasure groups the visible children into Line objects kept in mLines and
 * sizes the view from them. onLayout then places each Line's views from that same list, so layout
 * always follows the latest measurement. Callers read getLines() after a measure pass to style the
 * tags row by row.
 */
package com.selvotec.android.patienteducation.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章分类、来源、价格标签的流式布局：子 view 从左到右排列，一行放不下时换行。
 * 每次测量后按行记录子 view（getLines），调用方据此逐个设置标签的样式。
 */
public class ArticleClassificationFlowLayout extends ViewGroup {

	/**
	 * 同一行标签之间、行与行之间的默认间距（dp）
	 */
	private static final int DEFAULT_SPACING_DP = 10;

	private int mHorizontalSpacing;
	private int mVerticalSpacing;

	/**
	 * 最近一次测量得到的各行
	 */
	private final List<Line> mLines = new ArrayList<Line>();

	public ArticleClassificationFlowLayout(Context context) {
		this(context, null);
	}

	public ArticleClassificationFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticleClassificationFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Converts the dp default to pixels with rounding: at density 3.0 this gives 10 * 3 + 0.5
		// = 30.5, truncated to 30 px.
		int spacing = (int) (DEFAULT_SPACING_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		mHorizontalSpacing = spacing;
		mVerticalSpacing = spacing;
	}

	/**
	 * 按行返回子 view；行在测量时生成，布局完成之前为空。
	 */
	public void setHorizontalSpacing(int spacing) {
		mHorizontalSpacing = spacing;
		requestLayout();
	}

	public void setVerticalSpacing(int spacing) {
		mVerticalSpacing = spacing;
		requestLayout();
	}

	public List<Line> getLines() {
		return mLines;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An UNSPECIFIED width means no limit, so every child ends up in a single row.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		// Rows are rebuilt from scratch on each pass; GONE children are left out of every row and
		// are therefore never laid out.
		mLines.clear();
		Line line = null;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			// A new row starts only when the current one already holds a view, so a child wider
			// than the limit still gets a row of its own. Example with limit 300 and spacing 10:
			// widths 100 and 100 fit (210), but a third 100 would reach 320, so it opens a second
			// row.
			if (line == null || (!line.views.isEmpty() && line.width + mHorizontalSpacing + childWidth > maxLineWidth)) {
				line = new Line();
				mLines.add(line);
			}
			line.addView(child);
		}

		int usedWidth = 0;
		int totalHeight = 0;
		for (int i = 0; i < mLines.size(); i++) {
			Line l = mLines.get(i);
			usedWidth = Math.max(usedWidth, l.width);
			totalHeight += l.height;
			if (i > 0) {
				// Vertical spacing is added only between rows, never above the first one.
				totalHeight += mVerticalSpacing;
			}
		}
		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		int height = totalHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = getPaddingTop();
		for (Line line : mLines) {
			int left = getPaddingLeft();
			for (View child : line.views) {
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				// 行内垂直居中
				int childTop = top + (line.height - childHeight) / 2;
				child.layout(left, childTop, left + childWidth, childTop + childHeight);
				left += childWidth + mHorizontalSpacing;
			}
			top += line.height + mVerticalSpacing;
		}
	}

	/**
	 * 一行标签
	 */
	public class Line {
		private final List<View> views = new ArrayList<View>();
		private int width;
		private int height;

		private void addView(View view) {
			if (!views.isEmpty()) {
				width += mHorizontalSpacing;
			}
			width += view.getMeasuredWidth();
			height = Math.max(height, view.getMeasuredHeight());
			views.add(view);
		}

		public List<View> getViews() {
			return views;
		}
	}
}
