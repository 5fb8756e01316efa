/*
 * A title bar view that inflates a fixed layout with left, center and right containers and a title
 * text, and forces its own height from a dimension resource. Its measure pass gives the left and
 * right containers one shared width so the center stays centered. Callers work through the
 * TitleBar proxy returned by getTitleBar, which sets the title, swaps the center view, adds left
 * or right items and clears or rebuilds the bar. The proxy inflates each item into a side
 * container and only then binds it through onCreateView.
 */
package com.selvotec.android.base.frameworks.titlebar;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.utils.R;

/**
 * Title bar.
 */
public class TitleBarLayout extends LinearLayout {
	private static final String TAG = TitleBarLayout.class.getSimpleName();

	private LinearLayout mLeftLayout = null;
	private LinearLayout mRightLayout = null;
	private FrameLayout mCenterLayout = null;
	private TextView mTitleTextView = null;
	private Context context;
	private static final boolean DEBUG = false;

	@TargetApi(11)
	public TitleBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		init();
	}

	public TitleBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		init();
	}

	public TitleBarLayout(Context context) {
		super(context);
		this.context = context;

		init();
	}

	/**
	 * Created once in init, after the views exist; reset rebuilds the views but keeps this same
	 * proxy.
	 */
	private TitleBar mProxy = null;

	public TitleBar getTitleBar() {
		return mProxy;
	}

	private void setPadding(Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		int pa = (int) (15 * scale + 0.5f);
		this.setPadding(pa, 0, pa, 0);
	}

	private void init() {
		initView();
		mProxy = new TitleBar(this);
	}

	/**
	 * TitleBar.reset also runs this after removing all children, which finds every container again
	 * and restores the default background.
	 */
	public void initView() {
		inflate(context, R.layout.base_libs_default_title_bar_layout, this);
		mLeftLayout = (LinearLayout) findViewById(R.id.base_libs_title_bar_left_layout);
		mCenterLayout = (FrameLayout) findViewById(R.id.base_libs_title_bar_center_layout);
		mRightLayout = (LinearLayout) findViewById(R.id.base_libs_title_bar_right_layout);
		mTitleTextView = (TextView) findViewById(R.id.base_title_text_view);
		this.setBackgroundResource(R.color.base_libs_title_bar_background_color);
	}

	/**
	 * Gives the left and right parts the same width so the center part stays centered.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is always forced to the title-bar dimension, whatever the parent asked for.
		int layoutBarHeight = getContext().getResources()
				.getDimensionPixelSize(R.dimen.base_libs_title_bar_height);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutBarHeight,
				MeasureSpec.EXACTLY);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int count = this.getChildCount();
		// Expects the first three children to be the left, center and right parts, in that order.
		View leftChild = this.getChildAt(0);
		View centerChild = this.getChildAt(1);
		View rightChild = this.getChildAt(2);
		this.measureChild(leftChild, widthMeasureSpec, heightMeasureSpec);
		int leftWidth = leftChild.getMeasuredWidth();
		this.measureChild(rightChild, widthMeasureSpec, heightMeasureSpec);
		int rightWidth = rightChild.getMeasuredWidth();
		int iconWidth = leftWidth > rightWidth ? leftWidth : rightWidth;
		int padding = 0;
		int leftPadding = this.getPaddingLeft();
		int rightPadding = this.getPaddingRight();
		padding = leftPadding > rightPadding ? leftPadding : rightPadding;
		// Example: width 1080, left 200, right 120 and padding 45 give a side width of 200 and a
		// center of 1080 - 400 - 90 = 590.
		int centerWidth = widthSize - iconWidth * 2 - padding * 2;
		int origCenterWidth = MeasureSpec.makeMeasureSpec(centerWidth,
				MeasureSpec.EXACTLY);
		this.measureChild(centerChild, origCenterWidth, heightMeasureSpec);
		// Both sides get the wider of the two measured widths, so the narrower side is padded out
		// and the center sits midway.
		iconWidth = MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY);
		leftChild.measure(iconWidth, heightMeasureSpec);
		rightChild.measure(iconWidth, heightMeasureSpec);
		centerChild.measure(origCenterWidth, heightMeasureSpec);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	protected void setTitle(final String title) {
		if (mTitleTextView != null) {
			mTitleTextView.setText(title);
		}
	}

	protected void setTitle(final int title) {
		if (mTitleTextView != null) {
			mTitleTextView.setText(title);
		}
	}

	public static class TitleBar {
		private TitleBarLayout mLayout = null;

		protected TitleBar(TitleBarLayout layout) {
			mLayout = layout;
		}

		public void setTitle(String title) {
			mLayout.setTitle(title);
		}

		public void setTitle(int title) {
			mLayout.setTitle(title);
		}

		/**
		 * Inflates into the center container and attaches the result; with attach set to true the
		 * inflater returns the center container, not the new view's root.
		 */
		public View setTitleView(int layoutResId) {
			return LayoutInflater.from(mLayout.getContext()).inflate(
					layoutResId, mLayout.mCenterLayout, true);
		}

		public void setTitleBarBackground(int resId) {
			mLayout.setBackgroundResource(resId);
		}

		public void show() {
			mLayout.setVisibility(View.VISIBLE);
		}

		public void hide() {
			mLayout.setVisibility(View.GONE);
		}

		/**
		 * Removes only the items on both sides; the title and the center view stay.
		 */
		public void clean() {
			if (mLayout.mRightLayout != null) {
				mLayout.mRightLayout.removeAllViews();
			}
			if (mLayout.mLeftLayout != null) {
				mLayout.mLeftLayout.removeAllViews();
			}
		}

		/**
		 * Discards every added item and any custom center view, then restores the default layout
		 * and background.
		 */
		public void reset() {
			mLayout.removeAllViews();
			mLayout.initView();
		}

		public void setTitleBarBackgroundColor(int color) {
			mLayout.setBackgroundColor(color);
		}

		public TitleBarItem newLeftItem() {
			TitleBarItem item = new TitleBarItem();
			addItem(item, mLayout.mLeftLayout, true);
			return item;
		}

		public TitleBarItem newRightItem() {
			TitleBarItem item = new TitleBarItem();
			addItem(item, mLayout.mRightLayout, false);
			return item;
		}

		private BaseTitleBarItem addItem(BaseTitleBarItem item,
				ViewGroup container, boolean alignLeft) {
			int layoutId = item.getLayoutId();
			View view = LayoutInflater.from(mLayout.getContext()).inflate(
					layoutId, container, false);
			// Inflating against the container with attach set to false still gives the view the
			// container's layout params; both containers are LinearLayouts, so this cast holds.
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view
					.getLayoutParams();

			final float scale = container.getResources().getDisplayMetrics().density;
			// 15dp rounded to pixels, for example 15 × 3 + 0.5 = 45.5, truncated to 45. It is
			// applied on the outer edge of each side.
			int pa = (int) (15 * scale + 0.5f);
			if (alignLeft) {
				param.leftMargin = pa;
			} else {
				param.rightMargin = pa;
			}
			container.addView(view, param);
			// The item binds its views only here, so its setters have no effect on anything before
			// this point.
			item.onCreateView(view);
			return item;
		}
	}

}
