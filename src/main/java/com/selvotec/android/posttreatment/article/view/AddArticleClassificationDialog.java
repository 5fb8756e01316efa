/*
 * A DialogFragment that shows a title, up to two clickable text buttons, an editable field with
 * optional hint and preset text, and an optional extra text line. The chaining setters only store
 * strings and the click receiver. Callers then show the dialog with showD, showNewD or
 * showD(FragmentManager). The strings reach the views in init, which runs from onActivityCreated
 * after ButterKnife binds the fields to the inflated content view. Button clicks go to the IDialog
 * from setDOnClick, and getEditTextContent reads back the trimmed input.
 */
package com.selvotec.android.posttreatment.article.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang.StringUtils;

@NBSInstrumented
public class AddArticleClassificationDialog extends DialogFragment implements View.OnClickListener,TraceFieldInterface {

	private static final int MAX_COUNT = 15;

	@Override
	public void onClick(View v) {
		// Only the left and right buttons get this listener in init; the clicked view is passed on
		// so the IDialog can tell which button was pressed.
		NBSEventTrace.onClickEvent(v);
		iDialog.onClickButton(v);
	}

	/**
	 * Hook read by onPause; returning false keeps the dialog open across a pause.
	 */
	public boolean isCloseDialog() {
		return false;
	}

	private Dialog dialog;
	private View mContentView;

	IDialog iDialog;

	@InjectView(R.id.dialog_writable_left)
	public TextView mTv_left;
	@InjectView(R.id.dialog_writable_right)
	public TextView mTv_right;
	@InjectView(R.id.tv_dialog_writable_title)
	public TextView mTv_title;
	@InjectView(R.id.et_dialog_writable_content)
	public EditText mEt_content;
	@InjectView(R.id.tv_dialog_writable_content)
	public TextView mTv_content;

	protected int getLayout() {
		return R.layout.ptt_dialog_add_article_classification;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The content view is kept in mContentView because init binds the injected fields against
		// it later, in onActivityCreated.
		dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
		mContentView = getActivity().getLayoutInflater().inflate(getLayout(), null);
		dialog.setContentView(mContentView);
		// Touches outside the window do not cancel the dialog.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	protected boolean isOpenFull() {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only the back key's ACTION_DOWN goes to onKeyBack; every other event, and a false from
		// onKeyBack, leaves the Dialog's default key handling in place.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					return onKeyBack();
				}

				return false;
			}
		});
		// init needs the view inflated in onCreateDialog, so it runs here; setters called after
		// this point do not update the views.
		init(savedInstanceState, mContentView);
	}

	protected boolean onKeyBack() {
		return false;
	}

	protected void init(Bundle savedInstanceState, View contentView) {
		//dialog控件  注射
		ButterKnife.inject(this,contentView);
		// Buttons and title use isNotEmpty, so a label of " " is still shown, while hint and
		// content below use isNotBlank and skip it; a null or empty label leaves that view
		// untouched and without a click listener.
		if (StringUtils.isNotEmpty(mBtn_one)) {
			setText(mTv_left,mBtn_one);
			mTv_left.setOnClickListener(this);
		}
		if (StringUtils.isNotEmpty(mBtn_two)) {
			setText(mTv_right,mBtn_two);
			mTv_right.setOnClickListener(this);
		}
		if (StringUtils.isNotEmpty(mTitle)) {
			setText(mTv_title, mTitle);
		}

		if (StringUtils.isNotBlank(mHint)) {
			mEt_content.setHint(mHint);
		}
		if(StringUtils.isNotBlank(mEditContent)){
			setText(mEt_content, mEditContent);
		}
		if(StringUtils.isNotBlank(mTvContent)){
			mTv_content.setVisibility(View.VISIBLE);
			setText(mTv_content, mTvContent);
		}
	}
	/**
	 * Casts to TextView, which EditText extends, and forces the view VISIBLE, so each field that
	 * gets text is also shown.
	 */
	private void setText(View view,String text){
		((TextView)view).setText(text);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Stores the click receiver and returns this so configuration can be chained before showing.
	 */
	public AddArticleClassificationDialog setDOnClick(IDialog iDialog) {
		this.iDialog = iDialog;
		return this;
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
		super.onStart();
		// isOpenFull is false here, so the window keeps its style's size unless a subclass
		// overrides it.
		if (isOpenFull()) {
			setProperty();
		}
	}

	public String getEditTextContent(){
		// Trims surrounding whitespace, e.g. "  Knee  " returns "Knee"; needs the view injected,
		// so call it only after init has run.
		return mEt_content.getText().toString().trim();
	}

	public AddArticleClassificationDialog setDTitle(String title) {
		this.mTitle = title;
		return this;
	}
	public AddArticleClassificationDialog setButtonOne(String s){
		this.mBtn_one = s;
		return this;
	}
	public AddArticleClassificationDialog setButtonTwo(String s){
		this.mBtn_two = s;
		return this;
	}
	/**
	 * Set by the chaining setters and read only in init; a null or empty value leaves the matching
	 * view as inflated.
	 */
	String mTitle, mBtn_one, mBtn_two,mHint,mEditContent,mTvContent;
	public AddArticleClassificationDialog setEditHint(String hint){
		this.mHint=hint;
		return this;
	}
	public AddArticleClassificationDialog setEtContent(String s){
		this.mEditContent=s;
		return this;
	}
	public AddArticleClassificationDialog setTvContent(String s){
		mTvContent=s;
		return this;
	}
	public void setProperty() {
		// Returns early when the fragment is detached, its activity is finishing, or no dialog
		// exists yet, since there is then no window to resize.
		if (getActivity() == null || getActivity().isFinishing() || getDialog() == null) {
			return;
		}

		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		// Full width, with the height fitted to the content.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		getDialog().getWindow().setAttributes(params);

	}

	protected FragmentManager getSupportManager() {
		return getActivity().getSupportFragmentManager();
	}

	protected boolean isEventBus() {
		return false;
	}

	/**
	 * Null events are ignored; any other event is posted to the default EventBus.
	 */
	public void eventPost(IBaseEvent iEvent) {
		if (iEvent != null) {
			EventBus.getDefault().post(iEvent);
		}
	}

	public void onResume() {
		super.onResume();
		// Register here pairs with unregister in onPause; both are gated by isEventBus, which is
		// false here.
		if (isEventBus()) {
			EventBus.getDefault().register(this);
		}
	};

	public void onPause() {
		super.onPause();
		if (isCloseDialog()) {
			if (getDialog() != null && getDialog().isShowing()) {
				getDialog().dismiss();
			}
		}
		if (isEventBus()) {
			EventBus.getDefault().unregister(this);
		}
	}

	protected String getDialogTag() {
		return "AddArticleClassificationDialog";
	}

	public void showD() {
		String tag = getDialogTag();
		// Uses the top activity's manager from HelperFactory rather than getActivity(), since this
		// fragment is not attached yet.
		FragmentManager fm =HelperFactory.getInstance().getTopActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment f = fm.findFragmentByTag(tag);
		UtilLog.i("****************"+HelperFactory.getInstance().getTopActivity().toString());
		// If a fragment with this tag is already added, nothing happens and this instance is not
		// shown. Otherwise it is added with no back stack entry, and commitAllowingStateLoss lets
		// the commit go through even after the activity saved its state.
		if (f != null && f.isAdded()) {

		} else {
			ft.add(this, tag);
			ft.commitAllowingStateLoss();
		}
	}

	public void showNewD() {
		String tag = getDialogTag();
		FragmentManager fm =HelperFactory.getInstance().getTopActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment f = fm.findFragmentByTag(tag);
		// Unlike showD, an added fragment with the same tag is removed in the same transaction, so
		// this instance takes its place.
		if (f != null && f.isAdded()) {
			ft.remove(f);
		}
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
	}

	/**
	 * @return true 弹框正在显示中 false 弹框不存在
	 */
	public boolean isShowing() {
		// Detached means false; otherwise the result is true whenever any fragment holds the tag,
		// which may be another instance.
		if (getActivity() == null) {
			return false;
		}
		Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag(getDialogTag());
		if (f != null) {
			return true;
		}
		return false;
	}

	public void showD(FragmentManager mFragmentManager) {
		if (mFragmentManager == null) {
			return;
		}
		// Adding an already added fragment again would throw, so this returns early; any fragment
		// holding the tag is removed, whether added or not.
		if (this.isAdded()) {
			return;
		}
		String tag = getDialogTag();
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		Fragment f = mFragmentManager.findFragmentByTag(tag);
		if (f != null) {
			ft.remove(f);
		}
		ft.add(this, tag);
		ft.commitAllowingStateLoss();// 允许状态丢失
	}

	@Override
	public void dismiss() {
		//关闭键盘显示
		if (getActivity() != null) {
			// Hides the soft keyboard through the edit field's window token before dismissing;
			// this step is skipped when detached.
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
		}

		super.dismiss();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop is reported after super.onStop, while onStart reports before super.onStart.
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
	}

}
