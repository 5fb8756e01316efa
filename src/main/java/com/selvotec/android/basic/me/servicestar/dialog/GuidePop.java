/*
 * Shows a full-screen translucent popup over an activity and, on a tap, shrinks it toward a chosen
 * point on screen before closing it. The constructor inflates the layout, builds the PopupWindow
 * and wires clicks, and show places it in the anchor's window. A tap on the image view runs the
 * shrink and then opens ServiceStarIntroductionActivity, while a tap anywhere else only shrinks
 * and dismisses. mFinished is set as soon as a shrink starts, so isShowing reports false during
 * the 500 ms animation and further taps are ignored.
 */
package com.selvotec.android.basic.me.servicestar.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.basic.me.servicestar.ServiceStarIntroductionActivity;
import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class GuidePop implements View.OnClickListener {
    private Activity mActivity;
    private View mAnchor;
    private View mScalePoint;
    private View mContentView;
    private PopupWindow mPopupWindow;

    private ScaleAnimation scaleAnimation;

    private boolean mFinished = false;

    /**
     * With any null argument it logs and returns without building the window, so mPopupWindow
     * stays null and isShowing returns false.
     */
    public GuidePop(Activity activity, View anchor, View scalePoint) {
        if (activity == null || anchor == null || scalePoint == null) {
            UtilLog.e("------>" + "activity or anchor or ratingBar is invalid");
            return;
        }
        this.mActivity = activity;
        this.mAnchor = anchor;
        this.mScalePoint = scalePoint;
        initView();
        initListener();
    }

    private void initView() {
        mContentView = View.inflate(mActivity, R.layout.ptt_pop_service_star, null);
        // Filling the whole window both ways means a tap outside the image still lands on
        // mContentView and reaches onClick.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#90444444")));
    }

    private void initListener() {
        // Both listeners are this object, and onClick tells the two views apart by id.
        mContentView.setOnClickListener(this);
        mContentView.findViewById(R.id.iv_content).setOnClickListener(this);
    }

    /**
     * Built afresh before each shrink, so the pivot follows where the scale point is on screen at
     * that moment rather than when the popup was created.
     */
    private void initAnimation() {
        int[] pivotPosition = new int[2];
        mScalePoint.getLocationOnScreen(pivotPosition);
        float scalePointHeight = mScalePoint.getHeight();

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        float screenHeight;
        // Display.getSize exists from API 13, and older systems fall back to getHeight.
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        } else {
            screenHeight = display.getHeight();
        }
        // Vertical pivot at the centre of the scale point, as a fraction of the screen height
        float pivotY = (pivotPosition[1] + scalePointHeight / 2) / screenHeight;

        // Scales from full size to zero around a pivot at 75% of the width and pivotY of the
        // height; because the view fills the window, this lands near the scale point. Top 1200 and
        // height 80 on a 1920 screen give (1200 + 40) / 1920 ≈ 0.646. setFillAfter keeps it at
        // zero so it does not snap back before the delayed dismiss.
        scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.75f, Animation.RELATIVE_TO_SELF, pivotY);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
    }

    public void show() {
        // The anchor only supplies the window to show in, and Gravity.TOP with zero offsets puts
        // the full-size popup at its top.
        mPopupWindow.showAtLocation(mAnchor, Gravity.TOP, 0, 0);
    }

    public void startAnimationBeforeDismiss() {
        mFinished = true;
        initAnimation();
        mContentView.startAnimation(scaleAnimation);
        // The delay equals the animation length, so the window closes after the shrink. new
        // Handler() binds to the calling thread's looper, so this must run on a looper thread such
        // as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    public void startAnimationBeforeStartActivity() {
        mFinished = true;
        initAnimation();
        mContentView.startAnimation(scaleAnimation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity is started before the popup is dismissed, both after the shrink has
                // finished.
                ServiceStarIntroductionActivity.startServiceStarIntroductionActivity(mActivity);
                dismiss();
            }
        }, 500);
    }

    private void dismiss() {
        // Does nothing when the window is already closed, so repeated calls are harmless.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mFinished = true;
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing() && !mFinished;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Blocks taps during a running shrink, so neither the animation nor the activity start
        // runs twice.
        if (isShowing()) {
            switch (v.getId()) {
                case R.id.iv_content:
                    startAnimationBeforeStartActivity();
                    break;
                default:
                    startAnimationBeforeDismiss();
                    break;
            }
        }
    }
}
