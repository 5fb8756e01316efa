/*
 * One clickable title-bar entry made from an inflated layout that holds a root view, a text view
 * and a red-point marker. The title bar inflates the item's layout, adds it to a side container
 * and only then calls onCreateView, which binds the three views. Until that call every setter does
 * nothing and setOnClickListener throws. After binding, callers set the text, color, background,
 * compound icons and marker visibility on those views.
 */
package com.selvotec.android.base.frameworks.titlebar;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.utils.R;

public class TitleBarItem extends BaseTitleBarItem {

	private static final String TAG = TitleBarItem.class.getSimpleName();
	/**
	 * Stays null until onCreateView runs, which is why each setter checks it first.
	 */
	private TextView mTextView = null;
	private View mRedPointView = null;
	private View mRootView = null;

	@Override
	protected int getLayoutId() {
		return R.layout.base_libs_title_bar_text_item;
	}

	@Override
	protected void onCreateView(View view) {
		mRootView = view.findViewById(R.id.base_libs_root);
		mTextView = (TextView) view.findViewById(R.id.base_libs_text);
		mRedPointView = view.findViewById(R.id.base_libs_red_point);

	}

	public void setText(String text) {
		if (mTextView != null) {
			mTextView.setText(text);
		}
	}

	public void setTextColor(int id) {
		if (mTextView != null) {
			mTextView.setTextColor(mTextView.getContext().getResources()
					.getColor(id));
		}
	}

	/**
	 * Each argument is a drawable resource id, or -1 for no drawable on that side; the order here
	 * is left, right, top, bottom, while setCompoundDrawables takes left, top, right, bottom.
	 */
	public void setTextIcon(int left, int right, int top, int bottom) {

		if (mTextView != null) {
			Drawable leftD = null;
			Drawable topD;
			Drawable rightD;
			Drawable bottomD;
			if (left == -1) {
				leftD = null;
			} else {
				leftD = mTextView.getContext().getResources().getDrawable(left);
			}
			if (leftD != null) {
				// setCompoundDrawables draws nothing for a drawable without bounds, so each one is
				// sized to its minimum width and height.
				leftD.setBounds(0, 0, leftD.getMinimumWidth(),
						leftD.getMinimumHeight());
			}
			if (top == -1) {
				topD = null;
			} else {
				topD = mTextView.getContext().getResources().getDrawable(top);
			}
			if (topD != null) {
				topD.setBounds(0, 0, topD.getMinimumWidth(),
						topD.getMinimumHeight());
			}
			if (right == -1) {
				rightD = null;
			} else {
				rightD = mTextView.getContext().getResources()
						.getDrawable(right);
			}
			if (rightD != null) {
				rightD.setBounds(0, 0, rightD.getMinimumWidth(),
						rightD.getMinimumHeight());
			}
			if (bottom == -1) {
				bottomD = null;
			} else {
				bottomD = mTextView.getContext().getResources()
						.getDrawable(bottom);
			}
			if (bottomD != null) {
				bottomD.setBounds(0, 0, bottomD.getMinimumWidth(),
						bottomD.getMinimumHeight());
			}
			mTextView.setCompoundDrawables(leftD, topD, rightD, bottomD);
			// The gap between the text and its icons is 2dp, for example 6 pixels at density 3.
			mTextView.setCompoundDrawablePadding((int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mTextView
							.getContext().getResources().getDisplayMetrics()));
		}
	}

	public void showRedPoint(boolean isShow) {
		if (mRedPointView != null) {
			if (isShow) {
				mRedPointView.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so a hidden marker takes no space in the item.
				mRedPointView.setVisibility(View.GONE);
			}
		}
	}

	public void setIcon(int id) {
		if (mTextView != null) {
			// Replaces the text view's background, not a compound drawable, so any text is drawn
			// over it.
			mTextView.setBackgroundResource(id);
		}
	}

	public final void setOnClickListener(View.OnClickListener l) {
		// A null root means the item was never bound, so the listener is refused with an exception
		// instead of being silently dropped.
		if (mRootView == null) {
			throw new RuntimeException("super.onCreateView(View view) not invoked on " + getClass().getCanonicalName() +
					" onCreateView(View view)");
		}
		if (mRootView != null) {
			mRootView.setOnClickListener(l);
		}
	}

	public View getContentView() {
		return mRootView;
	}

	public TextView getTextView() {
		return mTextView;
	}

}
