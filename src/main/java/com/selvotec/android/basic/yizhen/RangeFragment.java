/*
 * Edits the text that RangeActivity returns, tracks whether it differs from the starting value the
 * activity passes in, and switches the activity's save button to match. Typed input goes through a
 * TextWatcher. Voice input goes through a network speech-recognition dialog, which writes the
 * recognized words into the same box at the caret. The activity reads getIsChange to decide
 * whether leaving needs a confirmation, and getEditContent for the result. The keyboard is shown
 * when the view is set up and hidden on every pause.
 */
package com.selvotec.android.basic.yizhen;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.home.RecogniseVoice;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public class RangeFragment extends AbsBaseFragment implements View.OnClickListener {

	/**
	 * Set in init from the hosting activity; the watcher, onResume and the voice listener call
	 * toogleTitleRight on it, so they depend on init having run first.
	 */
	public RangeActivity activity = null;
	private EditText inputContent;
	private ImageView ivVoice;
	/**
	 * Starting text, kept only when it is non-blank; null means the screen opened empty. The
	 * save-button checks and getIsChange compare the box against it.
	 */
	private String reRange = null;
	private RecognizerDialog mIatDialog;

	@Override
	protected int getContentLayout() {
		return R.layout.bas_yz_fragment_range;
	}

	@Override
	protected void init(Bundle savedInstanceState, View bottomView) {
		activity = (RangeActivity) getActivity();
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		ButterKnife.inject(this, bottomView);
		inputContent = (EditText) bottomView.findViewById(R.id.ed_yz_range);
		// A null or whitespace-only starting value leaves the box empty and reRange null.
		if (activity.getReRangeStr() == null || TextUtils.isEmpty(activity.getReRangeStr().trim())) {
		} else {
			inputContent.setText(activity.getReRangeStr());
			setEditTextCursorLocation(inputContent);
			reRange = activity.getReRangeStr();
		}
		inputContent.requestFocus();
		// The watcher is added after the prefill, so setText does not fire it; onResume sets the
		// button state for the prefilled text instead.
		inputContent.addTextChangedListener(textWatcher);
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(inputContent, 0);
		ivVoice = (ImageView) bottomView.findViewById(R.id.iv_yz_voicechange);
		ivVoice.setOnClickListener(this);
	}

	public void setEditTextCursorLocation(EditText editText) {
		CharSequence text = editText.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			// Puts the caret after the last character so that typing continues the prefilled text.
			Selection.setSelection(spanText, text.length());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Zero length disables save; otherwise save is on unless the untrimmed text equals the
		// starting value.
		if (TextUtils.isEmpty(inputContent.getText())) {
			activity.toogleTitleRight(false);
		} else {
			if (reRange != null && reRange.equals(inputContent.getText().toString())) {
				activity.toogleTitleRight(false);
			} else {
				activity.toogleTitleRight(true);
			}
		}
	}

	/**
	 * True when leaving would lose nothing: the trimmed text is blank, or it equals reRange. For
	 * example, reRange "abc" and text "abc " give true, since "abc " trims to "abc".
	 */
	public boolean getIsChange() {
		if (reRange == null) {
			// 进入时文本框为空，点击完成时文本框内容为空
			return TextUtils.isEmpty(inputContent.getText()) || TextUtils.isEmpty(inputContent.getText().toString().trim());
		} else {
			// 进入时文本框不为空，点击完成时文本框内容为空，或者文本框值不变化
			return TextUtils.isEmpty(inputContent.getText()) || TextUtils.isEmpty(inputContent.getText().toString().trim())
					|| reRange.equals(inputContent.getText().toString().trim());
		}
	}

	public String getEditContent() {
		// Returns the trimmed text, so "  fever " becomes "fever", or null when the text is empty
		// or only whitespace.
		return (!TextUtils.isEmpty(inputContent.getText()) && !TextUtils.isEmpty(inputContent.getText().toString().trim())) ? inputContent
				.getText().toString().trim() : null;
	}

	@Override
	public void setFragmentType(int fragmentType) {
	}

	@Override
	protected int getFragmentStatus() {
		return super.getFragmentStatus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_yz_voicechange: // 用语音显示代替
			showIflytekDialog();
			break;
		}
	}

	public void showIflytekDialog() {
		// Ignored while a dialog is already open, so a second tap does not stack a new recognizer
		// on top of it.
		if (mIatDialog != null && mIatDialog.isShowing()) {
			return;
		}
		if (NetWorkUtil.isNetworkConnected()) {
			RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
				/**
				 * 有语音识别结果的时候回调
				 * 该回调方法中的RecognizerResult参数是一个json数据，
				 * 使用Gson包进行解析后获取关键字拼接后的文本结果再进行展示
				 */
				@Override
				public void onResult(RecognizerResult recognizerResult, boolean b) {
					UtilLog.i("recognizerResult---->" + recognizerResult.getResultString());
					// 当出现输入法时，点击麦克风显示去掉语音之前的光标
					inputContent.requestFocus();
					Gson gson = new Gson();
					// Each result string is parsed into RecogniseVoice; every ws entry holds a cw
					// list, and the w of each cw entry is written into the box in order.
					RecogniseVoice words = gson.fromJson(recognizerResult.getResultString(), RecogniseVoice.class);
					for (RecogniseVoice.RecogniseWords recogniseWords : words.ws) {
						for (RecogniseVoice.RecogniseWords.CreateWord createWord : recogniseWords.cw) {
							// The caret is read again for each word. With text "ab", caret 1 and
							// word "X", index 1 is inside the text and gives "aXb". A caret at 2
							// (the end), or at -1 when there is no selection, falls through to
							// append.
							int index = inputContent.getSelectionStart();
							String editStr = inputContent.getText().toString();
							Editable edit = inputContent.getEditableText();
							if (index >= 0 && index < editStr.length()) {
								edit.insert(index, createWord.w);
							} else {
								edit.append(createWord.w);
							}
						}
					}
					// The keyboard is brought back only once the dialog has closed.
					if (mIatDialog.isShowing()) {
					} else {
						KeyBoardManager.show(inputContent);
					}
				}

				/**
				 * 识别回调错误.
				 */
				@Override
				public void onError(SpeechError speechError) {
					UtilLog.i("Iflytek init error---->" + speechError.getErrorCode());
					if (mIatDialog.isShowing()) {
					} else {
						inputContent.requestFocus();
						KeyBoardManager.show(inputContent);
					}
				}
			};
			// A new recognizer dialog is built on every accepted tap; the listener above reads
			// this field to check whether it is still showing.
			mIatDialog = new RecognizerDialog(getActivity(), null);
			// 静音超时时间，即多长时间无声音输入时会自动停止，单位为ms
			mIatDialog.setParameter("vad_eos", "5000");
			mIatDialog.setParameter("keep_alive", "1");
			mIatDialog.setListener(recognizerDialogListener);
			mIatDialog.show();
		} else {
			ToastUtil.shortShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Save is enabled only for non-blank text that differs from reRange; this comparison
			// is untrimmed, unlike the one in getIsChange.
			if ((!TextUtils.isEmpty(s)) && !TextUtils.isEmpty(s.toString().trim())) {
				if (reRange == null || !reRange.equals(s.toString())) {
					activity.toogleTitleRight(true);
				} else {
					activity.toogleTitleRight(false);
				}
			} else {
				activity.toogleTitleRight(false);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard on each pause, using the window token of whichever view in the
		// activity has focus.
		hideKbOne();
	}

	private void hideKbOne() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
