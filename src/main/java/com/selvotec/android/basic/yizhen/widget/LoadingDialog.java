/*
 * Shows one shared loading dialog fragment with an animated GIF and optional text.
 * getLoadingDialogInstance returns a single static instance, and show adds it to the caller's
 * FragmentManager only while ft is null. dismissAllowingStateLoss and onDestroyView clear ft so
 * that a later show can run. The text and back-key flags are stored before the commit and read in
 * onCreateView. interceptBackKey makes back presses be ignored until dismiss clears the flag.
 */
package com.selvotec.android.basic.yizhen.widget;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 自定义加载dialog<br>
 * 点击本dialog不可取消，但通过back键可关闭<br>
 * 使用时，在自定义的activity中增加如下代码： <p>
 * <b>显示：loadingDialog.show(getSupportFragmentManager(), MsgStatus.LOAD_TEXT_FINDDOCTOR);</b><br>
 * <b>关闭：loadingDialog.dismiss();</b><br>
 * 以上两个方法，第一个参数是自定义activity的FragmentManager,第二个是要显示的文字<br>
 */
@SuppressLint("NewApi")
public class LoadingDialog extends DialogFragment {
	/**
	 * Created lazily on first request; both show methods add this shared instance rather than a
	 * new one.
	 */
	private static LoadingDialog loading = null;
	/**
	 * Non-null while a show is pending or displayed, which stops the same fragment from being
	 * added twice.
	 */
	private FragmentTransaction ft = null;
	private String text;
	/**
	 * While true, the key listener consumes back presses; interceptBackKey sets it and dismiss
	 * clears it.
	 */
	private boolean isIntercept = false;
	// 点击back键是否可以取消对话框
	private boolean isBack = true;

	/**
	 * 获取加载对话框的实例
	 * 
	 * @return
	 */
	public static LoadingDialog getLoadingDialogInstance() {
		if (loading == null) {
			loading = new LoadingDialog();
		}
		return loading;
	}

	public void show(FragmentManager fragment, String str) {
		// Reset on every call, so an earlier show(…, false) does not carry over to this one.
		isBack = true;
		if (null == ft) {
			try {
				if (null != loading) {
					// Removes any earlier showing before adding again; exceptions are swallowed so
					// that show still goes ahead.
					dismissAllowingStateLoss();
				}
			} catch (Exception e) {
			}
			// Stored before the commit because onCreateView reads it when it builds the view.
			text = str;

			ft = fragment.beginTransaction();
			ft.add(loading, "loading").commitAllowingStateLoss();
		}
	}

	/**
	 * 显示LoadingDialog
	 * 
	 * @param fragment
	 * @param str
	 * @param isBack
	 *            点击back键是否取消当前的loading对话框，即是否可以退出当前界面
	 */
	public void show(FragmentManager fragment, String str, boolean isBack) {
		if (null == ft) {
			try {
				ft = null;
				if (null != loading) {
					dismissAllowingStateLoss();
				}
			} catch (Exception e) {
			}
			loading.isBack = isBack;
			text = str;

			ft = fragment.beginTransaction();
			ft.add(loading, "loading").commitAllowingStateLoss();
		}
	}

	@Override
	public void dismissAllowingStateLoss() {
		try {
			ft = null;
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_PROGRESS);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getDialog().setCanceledOnTouchOutside(false);
		// Back-key cancel follows isBack, while touches outside the dialog never cancel it.
		getDialog().setCancelable(isBack);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back key, so the dialog stays even when it is
				// cancelable.
				if (keyCode == KeyEvent.KEYCODE_BACK && isIntercept) {
					return true;
				}
				return false;
			}
		});
		setCancelable(isBack);

		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.new_layout_progress, container, false);

		GifImageView givProgress = (GifImageView) layout.findViewById(R.id.giv_loading);
		try {
			// If the asset cannot be opened, the stack trace is printed and the layout is returned
			// without the animation.
			GifDrawable gifFromUri = new GifDrawable(getResources().getAssets(), "icon_niudefu_loading.gif");
			if (null != givProgress) {
				givProgress.setBackground(gifFromUri);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (null != text) {
			TextView textV = (TextView) layout.findViewById(R.id.tv_screen_loading);
			textV.setText(text);
		}
		return layout;
	}

	@Override
	public void onDestroyView() {
		try {
			// Clearing ft here also covers dismissal by the back key, so a later show can add the
			// dialog again.
			ft = null;
		} catch (Exception e) {
		}
		super.onDestroyView();
	}

	/**
	 * 销毁加载对话框
	 */
	@SuppressLint("NewApi")
	public final void dismiss() {
		isIntercept = false;
		dismissAllowingStateLoss();
	}

	/**
	 * 拦截back键，直到调用dismiss为止
	 */
	public LoadingDialog interceptBackKey() {
		isIntercept = true;
		return loading;
	}
}
