/*
 * Extends ViewFlipper so that a horizontal swipe flips the banner at most once per gesture. Every
 * flip, from a swipe or from the automatic timer, plays a slide animation matching its direction
 * and reports the new child index to the registered OnViewChangeListener. While an animation runs,
 * touch input is swallowed, so fast back-and-forth swipes cannot start overlapping flips.
 */
package com.selvotec.android.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.selvotec.android.doctor.R;

public class BannerViewFlipper extends ViewFlipper {

	private float xLast;
	private float xDistance;
	private float yDistance;
	private float yLast;
	/**
	 * Cumulative horizontal travel, in pixels, that a gesture must exceed before it flips.
	 */
	private static final int FLIP_SPACING = 100;

	private OnViewChangeListener onViewChange;

	private boolean animRunning; // 动画执行状态 : true 正在执行， false， 不在执行
									// 避免手指在屏幕上左右快速移动造成轮播不展示应有的效果

	public BannerViewFlipper(Context context) {
		super(context);
	}

	public BannerViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 上一个
	 */
	@Override
	public void showPrevious() {
		// Animations are set before the parent call so this flip uses them. The listener hears the
		// new index now and again when an animation ends.
		setShowPreAnimation();
		super.showPrevious();
		if (null != onViewChange) {
			onViewChange.OnViewChange(getDisplayedChild());
		}
	}

	/**
	 * 下一个
	 */
	@Override
	public void showNext() {
		setShowNextAnimation();
		// ViewFlipper's auto-flip timer also calls showNext, so automatic flips get the left-slide
		// animation and the index report too.
		super.showNext();
		if (null != onViewChange) {
			onViewChange.OnViewChange(getDisplayedChild());
		}
	}

	public void setOnViewChange(OnViewChangeListener onViewChange) {
		this.onViewChange = onViewChange;
	}

	public interface OnViewChangeListener {
		public void OnViewChange(int view);
	}

	/**
	 * 处理横向滑动以切换轮播
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Claims the gesture from the parent first. The branches below release it only when there
		// is nothing to flip or the motion is mostly vertical.
		getParent().requestDisallowInterceptTouchEvent(true);
		if(animRunning == true){
			// Returning true without calling super consumes the event, so children and the click
			// listener see nothing until the animation ends.
			return true;
		}

		// Flip视图小于2张时，不拦截，不执行轮播，直接执行父类的dispatchTouchEvent
		if (getChildCount() < 2) {
			getParent().requestDisallowInterceptTouchEvent(false);
			return super.dispatchTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// A new gesture clears the travel totals and the -1 marker left by an earlier flip.
			xDistance = yDistance = 0f;
			xLast = event.getX();
			yLast = event.getY();
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			final float xCurrent = event.getX();
			final float yCurrent = event.getY();

			// xLast is -1 once this gesture has flipped, so later moves are ignored until the next
			// ACTION_DOWN.
			if (xLast == -1) {
				break;
			}

			final float xStep = xCurrent - xLast;
			xDistance += Math.abs(xStep);
			yDistance += Math.abs(yCurrent - yLast);
			xLast = xCurrent;
			yLast = yCurrent;

			// 纵向滑动为主时不进行轮播，交给父控件处理
			if (xDistance < yDistance) {
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}

			getParent().requestDisallowInterceptTouchEvent(true);

			// 开始轮播
			if (xDistance > FLIP_SPACING) {
				// Direction comes from the latest step only. Moves of +40, +40 and +30 px reach
				// 110 px on the third event, and its positive step shows the previous image.
				if (xStep > 0) {
					// 向右滑动
					showPrevious();
				} else {
					// 向左滑动
					showNext();
				}
				xLast = -1;
			}
		}
			break;
		case MotionEvent.ACTION_UP:
		default:
			break;
		}
		// Events still reach super, so a tap that did not flip reaches the click listener set by
		// BannerView.
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Both the in and the out animation share this listener. Whichever starts sets animRunning,
	 * and each end clears it and reports the displayed index again.
	 */
	private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			animRunning = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			animRunning = false;
			if (null != onViewChange) {
				onViewChange.OnViewChange(getDisplayedChild());
			}
		}
	};

	/**
	 * 向左滑动时动画效果
	 */
	public void setShowNextAnimation() {
		// Loads fresh animations on every call and attaches mAnimationListener to each, so every
		// flip updates animRunning.
		Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
		inAnim.setAnimationListener(mAnimationListener);
		setInAnimation(inAnim);
		Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
		outAnim.setAnimationListener(mAnimationListener);
		setOutAnimation(outAnim);
	}

	/**
	 * 向右滑动时动画效果
	 */
	private void setShowPreAnimation() {
		Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
		inAnim.setAnimationListener(mAnimationListener);
		setInAnimation(inAnim);
		Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
		outAnim.setAnimationListener(mAnimationListener);
		setOutAnimation(outAnim);
	}
}
