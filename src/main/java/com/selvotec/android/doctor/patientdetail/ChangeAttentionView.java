/*
 * A two-state follow switch that shows its state as a text label. A tap on rl_attention slides
 * tv_choose_backgroup across half the measured width while tv_choose dims, takes the new label and
 * brightens; the listener hears the new state when the slide ends. Animations are rebuilt on every
 * measure pass. The first two builds also play the animation for the current isFocus, so the label
 * starts out matching it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

public class ChangeAttentionView extends RelativeLayout {
	@InjectView(R.id.tv_choose)
	TextView tv_choose;
	@InjectView(R.id.rl_attention)
	RelativeLayout rl_attention;
	@InjectView(R.id.tv_choose_backgroup)
	RelativeLayout tv_choose_backgroup;
	Animation animation_alpha_down;
	Animation animation_alpha_up;

	AnimationSet set;

	private int width;
	private Animation animation_right;
	private Animation animation_left;
	/**
	 * Counts down from 2; each of the first two animation builds also replays the current state
	 * onto the label.
	 */
	private int isfirst = 2;
	private ChangeAttentionListener chageAttentionListener;
	private boolean isChange = false;
	boolean isFocus = true;// true是已关注，false是普通病患
	private Context context;
	/**
	 * Slide length in ms; each alpha half is TIME / 2 = 62 ms.
	 */
	private int TIME = 125;

	public ChangeAttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public ChangeAttentionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChangeAttentionView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		this.context = context;
		View view = View.inflate(context, R.layout.a_item_patients_attention, this);
		ButterKnife.inject(this, view);
	}

	public void initAnimation() {
		// The background slides from 0 to width/2, for example 0 to 150 px for a 300 px width.
		animation_right = new TranslateAnimation(0, width / 2, 0, 0);
		animation_left = new TranslateAnimation(width / 2, 0, 0, 0);

		set = new AnimationSet(true);
		animation_alpha_down = new AlphaAnimation(1.0f, 0.5f);
		animation_alpha_up = new AlphaAnimation(0.5f, 2.0f);
		animation_right.setDuration(TIME);
		animation_right.setFillAfter(true);
		animation_right.setInterpolator(new AccelerateDecelerateInterpolator());
		animation_right.setAnimationListener(new Animation.AnimationListener() {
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
		// Offset so the label brightens only after dimming: 0-62 ms down, 62-124 ms up.
		animation_alpha_up.setStartOffset(TIME / 2);
		animation_alpha_up.setFillAfter(true);
		UtilLog.i("XYZ 初始化多少次");
		// true shows the followed label with the left slide; false shows the ordinary label with
		// the right slide.
		if (isfirst > 0) {
			if (isFocus) {
				animationAlpha(animation_left, tv_choose, context.getResources().getString(R.string.patient_attention_focus));
			} else {
				animationAlpha(animation_right, tv_choose, context.getResources().getString(R.string.patient_attention_general));
			}
			isfirst--;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every measure pass rebuilds the animations, not only passes where the size changed.
		width = measureWidth(widthMeasureSpec);
		initAnimation();
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		// specMode可取值的常量为 UNSPECIFIED, EXACTLY, AT_MOST,分别表示未指定值、精确值和最大值
		int specMode = MeasureSpec.getMode(measureSpec);
		// The spec size is returned whatever the mode, so an AT_MOST 600 spec gives 600.
		int specSize = MeasureSpec.getSize(measureSpec);
		result = specSize;
		// width就是该控件最终伸展后所占的宽度
		// 打印出来，用于调试
		UtilLog.i("width" + result);

		return result;
	}

	/**
	 * Reports isFocus as already flipped by the tap: from true, a tap sets it false and deal sends
	 * false.
	 */
	public void deal() {
		if (isChange && chageAttentionListener != null) {
			isChange = false;
			chageAttentionListener.setAttention(isFocus);
		}
	}

	public void setChangeAttention(ChangeAttentionListener chageAttentionListener) {
		this.chageAttentionListener = chageAttentionListener;
	}

	public void animationAlpha(Animation translateAnimation, TextView textView, String text) {
		// The label text changes when the fade-down ends, at the dimmest point, through a post on
		// the text view.
		animation_alpha_down.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				textView.post(new Runnable() {
					@Override
					public void run() {
						MobileDispatcher.CloudwiseThreadStart();
						textView.setText(text);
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
		textView.startAnimation(set);
		// The slide drives only the background, separately from the label's alpha set.
		tv_choose_backgroup.startAnimation(translateAnimation);
	}

	/**
	 * Stores the state only, with no animation and no report. The label catches up at the next
	 * animation, such as one of the first two builds in initAnimation.
	 */
	public void setAttention(boolean isattention) {
		isFocus = isattention;
		isChange = false;
	}

	public void updateAttention(boolean isattention) {
		isFocus = isattention;
		isChange = false;
		// Unlike the tap path, which reads the state before it changes, this uses the new state:
		// true animates to the followed label, false to the ordinary one.
		if (!isFocus) {
			animationAlpha(animation_right, tv_choose, context.getResources().getString(R.string.patient_attention_general));
		} else {
			animationAlpha(animation_left, tv_choose, context.getResources().getString(R.string.patient_attention_focus));
		}
	}

	/**
	 * Chooses the animation and label from the state before the tap, then flips isFocus; deal
	 * later reports the flipped value.
	 */
	@OnClick(R.id.rl_attention)
	public void chageAttention() {
		isChange = true;
		if (isFocus) {
			animationAlpha(animation_right, tv_choose, context.getResources().getString(R.string.patient_attention_general));
		} else {
			animationAlpha(animation_left, tv_choose, context.getResources().getString(R.string.patient_attention_focus));
		}
		isFocus = isFocus ? false : true;
	}

	public interface ChangeAttentionListener {
		public void setAttention(boolean isattention);
	}
}
