/*
 * Shows sync progress in a full-screen dialog as a bar and a percent label that climb toward a
 * target set by the caller. showD marks the dialog as showing. init then starts a ticker thread
 * that, while showing and not paused, posts a step message to Threadhandler every ProgressMis ms.
 * The handler moves onProgress one point toward maxProgress, with both capped at 100, redraws the
 * views, and calls the end listener when the value reaches 100. Clicks and the back key go to the
 * IDialog set with setDClick.
 */
package com.selvotec.android.doctor.async;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.app.BaseHandler;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class SynDialogProgress extends AbsDialogFragment implements View.OnClickListener  {
	public static final String TAG = null;

	/**
	 * Called from the handler when a step lands onProgress on exactly 100; set through
	 * setProgressEnd.
	 */
	static abstract class OnProgressEndListener {
		abstract void onEnd();
	}

	/**
	 * Ticker sleep in ms. It is static, so every instance shares it, and the ticker rewrites it to
	 * 1500 or 100 on each pass.
	 */
	private static int ProgressMis = 100;
	private int size;
	/**
	 * Animation target; the handler caps it at 100 and ignores ticks while it is 0.
	 */
	private double maxProgress;
	/**
	 * Current animated value, raised by 1 per tick and shown truncated to int.
	 */
	private double onProgress;
	/**
	 * Absolute count used by the private setProgress(int) path, shown as progress/size*100.
	 */
	private int progress;
	private TextView syn_dialog_progress;
	private ProgressBar syn_dialog_progressbar;
	private View syn_dialog_close;
	private Threadhandler handler;
	/**
	 * isShowing keeps the ticker loop alive; isPause only stops it from posting steps.
	 */
	private boolean isShowing, isPause;
	private OnProgressEndListener mOnProgressEndListener;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		//解决在fragment dialog在重建时恢复时,再次弹出dialog因为事务的执行时机在onResume之前,所以报错问题
		outState.putBoolean("SaveInstanceState", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(savedInstanceState!=null) {
			Boolean saveInstanceState = savedInstanceState.getBoolean("SaveInstanceState");
			if(saveInstanceState!=null&&saveInstanceState) {
				// After recreation the dialog closes itself at the next onResume, once the
				// fragment can commit again; onResume runs this callback once and then clears it.
				mSynProgressOnResume = new SynProgressOnResume() {
					@Override
					public void onResume() {
						SynDialogProgress.super.dismiss();
					}
				};
			}
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.bas_home_dialog_syn_progress_parent;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		Window window = getDialog().getWindow();
		// The dialog's own content view is replaced, so views are looked up on the dialog, not on
		// contentView.
		getDialog().setContentView(R.layout.bas_home_dialog_syn_progress);
		window.setGravity(Gravity.CENTER_HORIZONTAL);//此处可以设置dialog显示的位置
		syn_dialog_close = getDialog().findViewById(R.id.syn_dialog_close);
		syn_dialog_progressbar = (ProgressBar) getDialog().findViewById(R.id.syn_dialog_progressbar);
		syn_dialog_progress = (TextView) getDialog().findViewById(R.id.syn_dialog_progress);
		syn_dialog_close.setOnClickListener(this);
		// The bar is seeded from size and progress only when no animation value is set. onProgress
		// is then zeroed in either case, so the animation starts at 0 even if setProgress gave
		// another start earlier.
		if (onProgress == 0) {
			syn_dialog_progressbar.setMax(size);
			syn_dialog_progressbar.setProgress(progress);
		}

		onProgress = 0;
		if (handler == null) {
			handler = new Threadhandler(SynDialogProgress.class, this);
		}
		// Between 30 and 50 inclusive the interval is 1500 ms, so those roughly 21 steps take
		// about 31 s, while every other step takes 0.1 s.
		new Thread() {
			@Override
			public void run() {
				// isShowing is read on each pass, so clearing it ends the thread after the current
				// sleep.
				while (isShowing) {
					if (!isPause && onProgress < maxProgress) {
						handler.sendEmptyMessage(PROGRESSBAR_SETPROGRESS);
					}
					if (onProgress >= 30 && onProgress <= 50) {
						ProgressMis = 1500;
					} else {
						ProgressMis = 100;
					}
					SystemClock.sleep(ProgressMis);
				}
			}
		}.start();
	}


	/**
	 * onClick and onKeyBack call this directly, so it must be set before the dialog can get a
	 * click or a back key.
	 */
	IDialog iDialog;
	public void setDClick(IDialog iDialog) {
		this.iDialog = iDialog;
	}

	private static final int PROGRESSBAR_SETSIZE = 0;
	private static final int PROGRESSBAR_SETCOUNT = 1;
	private static final int PROGRESSBAR_SETPROGRESS = 2;

	private void setProgress(int progress) {
		this.progress = progress;
		if (isShowing) {
			handler.sendEmptyMessage(PROGRESSBAR_SETCOUNT);
		}

	}

	/**
	 * Restarts the animation from starProgress toward maxProgress on a bar of max 100 and unpauses
	 * it. For example, (20, 60) climbs 20, 21 … 60 by one point per tick and then stays there.
	 */
	public void setProgress(int starProgress, int maxProgress) {
		this.isPause = false;
		setSize(100);
		this.onProgress = starProgress;
		this.maxProgress = maxProgress;
	}

	/**
	 * Same as the int form. A fraction is kept through each +1 step and dropped only for display,
	 * so a start of 20.5 shows as 21 after the first tick.
	 */
	public void setProgress(double starProgress, double maxProgress) {
		this.isPause = false;
		setSize(100);
		this.onProgress = starProgress;
		this.maxProgress = maxProgress;
	}

	/**
	 * Jumps to 95 and animates to 100 in about 5 ticks of 100 ms. The listener fires on landing at
	 * 100, and the ticker then stops posting because onProgress is no longer below maxProgress.
	 */
	public void setProgressEnd(OnProgressEndListener mOnProgressEndListener) {
		this.mOnProgressEndListener = mOnProgressEndListener;
		setProgress(95, 100);
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	/**
	 * The new max is pushed through the handler only when the dialog is showing and a handler
	 * exists; otherwise init applies size when it seeds the bar.
	 */
	private void setSize(int size) {
		this.size = size;
		if (isShowing && handler != null) {
			handler.sendEmptyMessage(PROGRESSBAR_SETSIZE);
		}
	}

	public void closeDialog() {
		if (isShowing) {
			dismiss();
			// Clearing isShowing here stops the ticker and makes the later onDestroy skip stopSyn.
			isShowing = false;
			onProgress = 0;
		}
	}
	@Override
	public void dismiss() {
		dismissAllowingStateLoss();
	}
	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		iDialog.onClickButton(view);
	}

	@Override
    protected boolean onKeyBack() {
		return iDialog.onKeyBack();
	}

	@Override
	public boolean isCloseDialog() {
		return false;
	}

	@Override
	protected boolean isOpenFull() {
		return true;
	}

	@Override
	protected String getDialogTag() {
		return TAG;
	}
	interface SynProgressOnResume {

		void onResume();
	}
	SynProgressOnResume mSynProgressOnResume;
	@Override
	public void onResume() {
		super.onResume();
		if(mSynProgressOnResume!=null) {
			mSynProgressOnResume.onResume();
			mSynProgressOnResume = null;
		}
	}

	public void showD(SynProgressOnResume pSynProgressOnResume) {
		super.showD();
		// A null argument clears any callback left from before. Showing is marked after the base
		// show so that the ticker loop can run.
		if (pSynProgressOnResume != null) {
			mSynProgressOnResume = pSynProgressOnResume;
		} else {
			mSynProgressOnResume = null;
		}
		this.isShowing = true;
	}

	public void showD(FragmentManager fragmentManager,SynProgressOnResume pSynProgressOnResume) {
		super.showD(fragmentManager);
		if (pSynProgressOnResume != null) {
			mSynProgressOnResume = pSynProgressOnResume;
		} else {
			mSynProgressOnResume = null;
		}
		this.isShowing = true;
	}
	@Override
	public void onDestroy() {
		// Only a dialog not closed through closeDialog reaches here still marked as showing; this
		// stops the ticker and the running sync.
		if(isShowing) {
			this.isShowing = false;
			HelperFactory.getInstance().getSynHelper().stopSyn();
		}
		super.onDestroy();
	}
	static class Threadhandler extends BaseHandler {
		SynDialogProgress mSynDialogProgress;

		public Threadhandler(Object cls, SynDialogProgress pSynDialogProgress) {
			super(cls);
			this.mSynDialogProgress = pSynDialogProgress;
		}

		@Override
		protected void handleMessage(Object cls, Message msg) {
			switch (msg.what) {
			case PROGRESSBAR_SETSIZE:
				mSynDialogProgress.syn_dialog_progressbar.setMax(mSynDialogProgress.size);
				break;
			case PROGRESSBAR_SETCOUNT:
				// Percent of progress over size, clamped to 0..100; for example, 37 of 50 gives
				// 74%. With size 0 the double division gives infinity, which casts to
				// Integer.MAX_VALUE and clamps to 100; progress 0 over size 0 gives NaN, which
				// casts to 0.
				int i = (int) (mSynDialogProgress.progress * 1.0 / mSynDialogProgress.size * 100);
				if (i < 0) {
					i = 0;
				}

				if (i > 100) {
					i = 100;
				}

				mSynDialogProgress.syn_dialog_progress.setText(i + "%");
				mSynDialogProgress.syn_dialog_progressbar.setProgress(mSynDialogProgress.progress);

				break;
			case PROGRESSBAR_SETPROGRESS:
				// A target of 0 means nothing has been set, so the tick changes nothing.
				if (mSynDialogProgress.maxProgress != 0) {
					// Both values are capped at 100 to match the bar max of 100 set by
					// setProgress.
					if (mSynDialogProgress.onProgress > 100) {
						mSynDialogProgress.onProgress = 100;
					}

					if (mSynDialogProgress.maxProgress > 100) {
						mSynDialogProgress.maxProgress = 100;
					}

					if (mSynDialogProgress.onProgress < mSynDialogProgress.maxProgress) {
						mSynDialogProgress.onProgress++;
					}

					mSynDialogProgress.syn_dialog_progressbar.setProgress((int) mSynDialogProgress.onProgress);
					mSynDialogProgress.syn_dialog_progress.setText((int) mSynDialogProgress.onProgress + "%");
					if (mSynDialogProgress.onProgress == 100) {
						if (mSynDialogProgress.mOnProgressEndListener != null) {
							mSynDialogProgress.mOnProgressEndListener.onEnd();
						}
					}
				}
				break;

			default:
				break;
			}
		}
	}
}
