/*
 * A two-state follow switch. A tap on rl_attention slides iv_slide_button across half the view's
 * width while the background dims, swaps its drawable and brightens again; the listener is told
 * once the slide ends. The animations are rebuilt from the laid-out width whenever layout bounds
 * change. isFocus holds the shown state and isChange marks a pending tap. The slide's end posts
 * deal(), which reports only while isChange is set and then clears it, so updateAttention animates
 * without reporting.
 */
package com.selvotec.android.doctor.patientdetail;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

public class ChangeAttentionNewView extends RelativeLayout {
    @InjectView(R.id.iv_slide_button)
    ImageView iv_slide_button;
    private Animation animation_alpha_down;
    private Animation animation_alpha_up;
    private AnimationSet set;
    @InjectView(R.id.rl_attention)
    RelativeLayout rl_attention;

    /**
     * Laid-out width in pixels; the slide spans x=2 to width/2, for example 2 to 100 for a 200 px
     * view.
     */
    private int width;
    private Animation animation_right;
    private Animation animation_left;
    private ChangeAttentionListener chageAttentionListener;
    /**
     * Set by a tap and consumed by deal(), so each tap reports at most once.
     */
    private boolean isChange = false;
    private boolean isFocus = true;//true是已关注，false是普通病患

    /**
     * Slide length in ms; each alpha half lasts TIME / 2 = 62 ms by integer division.
     */
    private static final int TIME = 125;

    public ChangeAttentionNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ChangeAttentionNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChangeAttentionNewView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        View view = View.inflate(context, R.layout.a_item_patients_attention_new, this);
        ButterKnife.inject(this, view);
    }

    public void initAnimation() {
        animation_right = new TranslateAnimation(2, width / 2, 0, 0);
        animation_left = new TranslateAnimation(width / 2, 2, 0, 0);

        set = new AnimationSet(true);
        animation_alpha_down = new AlphaAnimation(1.0f, 0.5f);
        animation_alpha_up = new AlphaAnimation(0.5f, 2.0f);
        animation_right.setDuration(TIME);
        // Fill-after keeps the button drawn at its end offset, since the view itself never moves.
        animation_right.setFillAfter(true);
        animation_right.setInterpolator(new AccelerateDecelerateInterpolator());
        animation_right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // deal() is posted rather than called, so it runs after the animation-end callback
                // has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        deal();
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation_left.setDuration(TIME);
        animation_left.setFillAfter(true);
        animation_left.setInterpolator(new AccelerateDecelerateInterpolator());
        animation_left.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        deal();
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation_alpha_down.setDuration(TIME / 2);
        animation_alpha_down.setFillAfter(true);
        animation_alpha_up.setDuration(TIME / 2);
        // Offset by the fade-down's length so the background brightens only after dimming: 0-62 ms
        // down, 62-124 ms up.
        animation_alpha_up.setStartOffset(TIME / 2);
        animation_alpha_up.setFillAfter(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only changed bounds rebuild the animations, so width and the slide offsets follow the
        // latest size.
        if (changed) {
            width = r - l;
            initAnimation();
        }
    }

    /**
     * Reports the negation of isFocus, which after a tap is the state before it: a tap from true
     * flips isFocus to false, and deal then sends true.
     */
    public void deal() {
        if (isChange && chageAttentionListener != null) {
            isChange = false;
            chageAttentionListener.setAttention(isFocus ? false : true);
        }
    }

    public void setChangeAttention(ChangeAttentionListener chageAttentionListener) {
        this.chageAttentionListener = chageAttentionListener;
    }

    /**
     * Overrides View.startAnimation. The argument drives only the slide button, while the
     * background gets the shared alpha set.
     */
    @Override
    public void startAnimation(Animation translateAnimation) {
        animation_alpha_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the dimmest point the drawable is chosen from the already flipped isFocus, so
                // it matches the state after the tap.
                rl_attention.post(new Runnable() {
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        if (!isFocus) {
                            rl_attention.setBackgroundResource(R.drawable.a_switch_choose_backgroun);

                        } else {
                            rl_attention.setBackgroundResource(R.drawable.a_switch_no_choose_background);
                        }
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        set.addAnimation(animation_alpha_down);
        set.addAnimation(animation_alpha_up);
        set.setFillAfter(true);
        rl_attention.startAnimation(set);
        iv_slide_button.startAnimation(translateAnimation);
    }

    /**
     * Sets the state and then runs the tap path, so the switch animates and deal() will report to
     * the listener; before the first layout the tap path waits until the animations exist.
     */
    public void setAttention(boolean isattention) {
        // Example: setAttention(true) slides right, leaves isFocus false, and deal then reports
        // true, the value passed in.
        isFocus = isattention;
        isChange = false;
        if (animation_left == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    chageAttention();
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
                }
            });
            return;
        }
        chageAttention();
    }

    /**
     * Animates to the given state without flipping it or reporting: true slides left, false slides
     * right. It needs the animations from an earlier layout, since it does not defer as
     * setAttention does.
     */
    public void updateAttention(boolean isattention) {
        isFocus = isattention;
        isChange = false;
        if (isFocus) {
            startAnimation(animation_left);
        } else {
            startAnimation(animation_right);
        }
    }

    /**
     * Picks the slide from the state before the tap (true slides right, false slides left), then
     * flips isFocus at once rather than when the slide ends.
     */
    @OnClick(R.id.rl_attention)
    public void chageAttention() {
        isChange = true;
        if (isFocus) {
            startAnimation(animation_right);
        } else {
            startAnimation(animation_left);
        }
        isFocus = isFocus ? false : true;
    }

    /**
     * Receives the value deal() computes once a tap's slide finishes.
     */
    public interface ChangeAttentionListener {
        public void setAttention(boolean isattention);
    }

}
