/*
 * Shows a dialog fragment with a title, an optional text above an input box, the input box and up
 * to two text buttons. Callers fill the plain string fields through the chained setters. init
 * binds the views and then copies each value that was set into its view and makes that view
 * visible. The setters only store values, so calling them after init does not change the dialog.
 * Both buttons report to the IDialog given to setDOnClick, and when hosted by
 * BatchEnterGroupActivity the input is also capped by a weighted character count.
 */
package com.selvotec.android.base.components.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.managepatients.BatchEnterGroupActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 带输入框的dialog
 */
public class DialogWritable extends AbsDialogFragment implements View.OnClickListener{

	/**
	 * Receives every button click from onClick and is set through setDOnClick.
	 */
	IDialog iDialog;

	public static final String TAG = "DialogWritable";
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
	String mTitle;
	String mBtn_one;
	String mBtn_two;
	String mHint;
	String mTvContent;
    String mEditContent;
	/**
	 * Created once in init with the top activity, then shown again by getLimitSubstring each time
	 * the weighted limit is crossed.
	 */
	private Toast toast;

	@Override
	protected int getLayout() {
		return R.layout.a_dialog_writable;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this,contentView);
		//分组名字符数提示Toast
        toast = Toast.makeText(HelperFactory.getInstance().getTopActivity(),"分组名字不能超过10个汉字",Toast.LENGTH_LONG);
		// Buttons and title need only a non-empty string, so a whitespace-only label is still
		// shown; a button without a label gets no click listener.
		if (StringUtils.isNotEmpty(mBtn_one)) {
			setText(mTv_left, mBtn_one);
			mTv_left.setOnClickListener(this);
		}
		if (StringUtils.isNotEmpty(mBtn_two)) {
			setText(mTv_right, mBtn_two);
			mTv_right.setOnClickListener(this);
		}
		if (StringUtils.isNotEmpty(mTitle)) {
			setText(mTv_title, mTitle);
		}
        // Hint and both contents use isNotBlank instead, so whitespace-only values are ignored.
        if (StringUtils.isNotBlank(mHint)) {
            mEt_content.setHint(mHint);
        }
        if (StringUtils.isNotBlank(mEditContent)) {
            setText(mEt_content,mEditContent);
        }
		if(StringUtils.isNotBlank(mTvContent))
		{
			mTv_content.setVisibility(View.VISIBLE);
			setText(mTv_content,mTvContent);
		}
		if(getActivity() instanceof BatchEnterGroupActivity){
			// The filter stops input beyond 22 chars, while the watcher trims at a weighted count
			// of 20; for plain ASCII text the watcher is the tighter limit and cuts the 21st
			// character.
			InputFilter[] filters={new InputFilter.LengthFilter(22)};
			mEt_content.setFilters(filters);
			mEt_content.addTextChangedListener(new TextWatcher() {
				private CharSequence tempC;
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					// Holds the CharSequence seen before the change, for the comparison in
					// afterTextChanged.
					tempC = s;
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!TextUtils.isEmpty(s)) {
						String substring = getLimitSubstring(s.toString());
						// Rewrites the field only when the limited text differs; setText fires
						// this watcher again, but on that pass the text is already within the
						// limit, so the rewrite stops there.
						if (!TextUtils.isEmpty(substring) && !substring.equals(tempC.toString())) {
							tempC = substring;
							mEt_content.setText(substring);
							// Puts the cursor at the end of the trimmed text.
							mEt_content.setSelection(substring.length());
						}
					}
				}

				// 汉字按2个字符计算，超过20个字符时截断并提示
				private String getLimitSubstring(String orignStr){
					// Starts as the whole input and is replaced only when the weighted count
					// passes 20.
					String result=orignStr;
					int counter = 0;
					int orignLen = orignStr.length();
					for (int i = 0; i < orignLen; i++) {
						String indexStr = orignStr.substring(i, i+1);
						byte[] bytes = null;
						try {
							bytes = indexStr.getBytes("utf-8");
							// A char whose UTF-8 form takes three bytes, which includes common
							// Chinese characters, counts 2, and every other char counts 1.
							// Example: ten such characters reach 20 and pass, and an eleventh
							// brings 22 and cuts to the first ten. "ab" followed by Chinese
							// characters keeps "ab" plus nine of them.
							if (bytes.length == 3) {
								counter += 2;
							}else {
								counter += 1;
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						// The check runs after the current char is counted, so substring(0, i)
						// drops the char that crossed 20 and everything after it.
						if (counter > 20) {
							toast.show();
							result = orignStr.substring(0, i);
							break;
						}
					}
					return result;
				}
			});
			// The keyboard is opened only in this branch; other hosts leave focus as it is.
			KeyboardUtil.showSoftInputDelay(getActivity(),mEt_content);
		}
	}

	/**
	 * 设置view控件显示
	 * 
	 * @param view
	 * @param value
	 */
	private void setText(View view, String value) {
		((TextView) view).setText(value);
		// Any view given a value is made visible here; EditText is a TextView, so the cast also
		// covers mEt_content.
		view.setVisibility(View.VISIBLE);

	}

	/**
	 * dialog按钮点击监听
	 * 
	 * @param iDialog
	 * @return
	 */
	public DialogWritable setDOnClick(IDialog iDialog) {
		this.iDialog = iDialog;
		return this;
	}

	/**
	 * 获取EditText值
	 * 
	 * @return
	 */
	public String getEditTextContent() {
		// Returns the text without surrounding whitespace, and works only after init has bound
		// mEt_content.
		return mEt_content.getText().toString().trim();
	}

	/**
	 * 
	 * @param title
	 *            布局title内容
	 * @return
	 */
	public DialogWritable setDTitle(String title) {
		mTitle = title;
		return this;
	}

	/**
	 * 按钮上的提示字符
	 * 
	 * @param s
	 *            布局按钮内容
	 * @return
	 */
	public DialogWritable setButtonOne(String s) {
		mBtn_one = s;
		return this;
	}

	/**
	 * 
	 * @param s
	 *            布局按钮内容
	 * @return
	 */
	public DialogWritable setButtonTwo(String s) {
		mBtn_two = s;
		return this;
	}

	/**
	 * 
	 * @param s
	 *            布局装填提示内容
	 * @return
	 */
	public DialogWritable setEditHint(String s) {
		mHint = s;
		return this;
	}

	/**
	 * Prefills the input box; the value is applied only in init and only when it is not blank.
	 */
	public DialogWritable setEtContent(String s){
		mEditContent = s;
		return this;
	}

	/**
	 * 设置输入框上方显示的文字内容
	 * 
	 * @param message
	 * @return
	 */
	public DialogWritable setTvContent(String message) {
		mTvContent = message;
		return this;
	}

	@Override
	public boolean isCloseDialog() {
		return false;
	}

	@Override
	protected boolean isOpenFull() {
		return false;
	}

	@Override
	protected boolean onKeyBack() {
		return false;
	}

	@Override
	protected String getDialogTag() {
		return TAG;
	}

	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogWritable", "onClick",
				"onClick(Landroid/view/View;)V");
		// Both buttons share this listener, so the IDialog gets the clicked view and must tell
		// left from right itself; the view and method signature go to monitorListener first.
		iDialog.onClickButton(view);
	}
}
