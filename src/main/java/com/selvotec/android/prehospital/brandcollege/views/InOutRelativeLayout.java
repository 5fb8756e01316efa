/*
 * RelativeLayout whose visibility follows an InOutAnimation: the animation passed to
 * startAnimation is kept, the layout turns VISIBLE when that animation starts, and when it ends
 * the layout goes GONE if its direction is 1 and VISIBLE otherwise. Any other kind of animation
 * leaves visibility untouched.
 */
package com.selvotec.android.prehospital.brandcollege.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.selvotec.android.prehospital.brandcollege.views.animation.InOutAnimation;

public class InOutRelativeLayout extends RelativeLayout {

	private Animation animation;

	public InOutRelativeLayout(Context context) {
		super(context);
	}

	public InOutRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		if (this.animation instanceof InOutAnimation) {
			// 方向为1时隐藏
			if (((InOutAnimation) this.animation).direction == 1) {
				setVisibility(GONE);
			} else {
				setVisibility(VISIBLE);
			}
		}
	}

	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		if (this.animation instanceof InOutAnimation) {
			setVisibility(VISIBLE);
		}
	}

	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
		// Kept so the start and end callbacks can check its type and read its direction.
		this.animation = animation;

		// 重新绘制页面
		getRootView().postInvalidate();
	}
}
