/*
 * Exposes the prehospital list view under this package's class name so layouts here can reference
 * it. The three constructors forward their arguments unchanged, so inflation and construction
 * behave exactly as in the parent.
 */
package com.selvotec.android.patienteducation.article.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文章、评论等列表所用的滚动监听列表：滚动偏移回调、滑到底部加载更多、顶部下拉回调。
 * 行为全部来自 prehospital 的同名控件（监听接口 OnLoadMoreListener、OnScrollChangedListener、
 * OnOverScrollTopListener 也由它继承而来），此处只让布局和调用方能按本包的类名使用它。
 */
public class ScrollMonitorListView extends com.selvotec.android.prehospital.brandcollege.views.ScrollMonitorListView {

	public ScrollMonitorListView(Context context) {
		super(context);
	}

	public ScrollMonitorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollMonitorListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
