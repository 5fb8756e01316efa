/*
 * Binds the four views of UnResolvedQuestionActivity into its fields and clears them again. inject
 * looks each view up by id through the finder as a required view and casts it to the field's type,
 * and reset sets the same four fields back to null.
 */
package com.selvotec.android.feedback.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.libs.widgets.VoiceEditText;

/**
 * {@link UnResolvedQuestionActivity} 的View注入
 */
public class UnResolvedQuestionActivity$$ViewInjector {

	public static void inject(ButterKnife.Finder finder, final UnResolvedQuestionActivity target, Object source) {
		View view;

		/* mTvTitle评价的标题 */
		view = finder.findRequiredView(source, R.id.dc_tv_title, "field 'mTvTitle'");
		target.mTvTitle = (TextView) view;

		/* mTvContent评价的内容 */
		view = finder.findRequiredView(source, R.id.dc_tv_content, "field 'mTvContent'");
		target.mTvContent = (TextView) view;

		/* mEtInput输入框 */
		view = finder.findRequiredView(source, R.id.dc_et_input, "field 'mEtInput'");
		target.mEtInput = (VoiceEditText) view;

		/* mTvSubmit提交按钮 */
		view = finder.findRequiredView(source, R.id.dc_tv_submit, "field 'mTvSubmit'");
		target.mTvSubmit = (TextView) view;
	}

	/**
	 * This must clear exactly the fields that inject sets, so a field added to inject needs a
	 * matching line here.
	 */
	public static void reset(UnResolvedQuestionActivity target) {
		target.mTvTitle = null;
		target.mTvContent = null;
		target.mEtInput = null;
		target.mTvSubmit = null;
	}
}
