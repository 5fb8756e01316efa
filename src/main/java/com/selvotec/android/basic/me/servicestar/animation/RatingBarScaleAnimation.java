/*
 * Plays a pulse on a star view placed over a five-star RatingBar, then slides that view one star
 * width to the right. Each startAnimation call raises count. The first call also records the bar's
 * on-screen position and size and the display size, and later pivots are computed from these. Each
 * call then cancels any running animation and builds a new ScaleAnimation whose horizontal pivot
 * depends on count.
 */
package com.selvotec.android.basic.me.servicestar.animation;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RatingBar;

import com.android.comm.utils.UtilLog;

public class RatingBarScaleAnimation {
    private final int STAR_NUM = 5;
    private float ratingBarWidth;
    private float ratingBarHeight;
    private float singleStarWidth;
    private View starView;
    private float ratingBarX;
    private float ratingBarY;
    private float windowWidth;
    private float windowHeight;
    private float pivotXValue;
    private float pivotYValue;
    private int[] location;
    /**
     * Number of startAnimation calls so far; zero means initParams has not run yet.
     */
    private int count = 0;
    private RatingBar ratingBar;
    private Activity mActivity;
    private ScaleAnimation scaleAnimation;

    public RatingBarScaleAnimation(Activity activity, RatingBar ratingBar, View view) {
        // On a null argument only an error is logged. The fields stay null, so later calls will
        // reach those nulls.
        if (activity == null || ratingBar == null || view == null) {
            UtilLog.e("------>activity or ratingBar or starView is invalid");
        } else {
            this.ratingBar = ratingBar;
            mActivity = activity;
            starView = view;
        }
    }

    private void initParams() {
        location = new int[2];
        ratingBar.getLocationOnScreen(location);

        ratingBarX = (float) location[0];
        ratingBarY = (float) location[1];
        ratingBarWidth = (float) ratingBar.getWidth();
        ratingBarHeight = (float) ratingBar.getHeight();
        // One fifth of the bar width, so a 500 px bar gives 100 px per star. This value is both
        // the pivot offset and the distance the view moves after each pulse.
        singleStarWidth = ratingBarWidth / STAR_NUM;

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        // Display.getSize exists from API level 13; older devices use the deprecated getWidth and
        // getHeight instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
            Point point = new Point();
            display.getSize(point);
            windowHeight = point.y;
            windowWidth = point.x;
        }else {
            windowHeight = display.getHeight();
            windowWidth = display.getWidth();
        }

        // Vertical centre of the bar as a fraction of screen height. For example, y 800 and height
        // 80 on a 1920 px screen give 840 / 1920 = 0.4375. It is computed once and does not change
        // across calls.
        pivotYValue = (ratingBarY + ratingBarHeight / 2) / windowHeight;
    }

    private void initAnimation() {
        // Uses the current count. With bar x 100, width 500, star width 100, screen width 1080 and
        // count 1, this gives (100 + 500 + 50) / 1080 ≈ 0.60. RELATIVE_TO_SELF makes the pivot
        // that fraction of the star view's own size.
        pivotXValue = (ratingBarX + ratingBarWidth * count + singleStarWidth / 2) / windowWidth;
        scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
        scaleAnimation.setDuration(250);// 动画时间设置
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        // The view grows to 1.5x over 250 ms, then one reversed repeat shrinks it back, so each
        // pulse lasts about 500 ms.
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后移动View
                int left = starView.getLeft() + (int) singleStarWidth;
                int top = starView.getTop();
                // The int cast truncates the star width. Left and right shift by the same whole
                // number of pixels, so the view keeps its width.
                int right = starView.getRight() + (int) singleStarWidth;
                int bottom = starView.getBottom();

                starView.layout(left, top, right, bottom);
            }
        });
    }

    public void startAnimation() {
        if (count == 0) {
            initParams();
        }

        // count is raised before initAnimation, so the first pulse already uses count 1 in the
        // pivot.
        count++;
        // Cancelling the previous animation here keeps a new pulse from stacking on one that is
        // still running.
        clearAnimation();
        initAnimation();

        starView.startAnimation(scaleAnimation);
    }

    public void clearAnimation() {
        starView.clearAnimation();
    }
}
