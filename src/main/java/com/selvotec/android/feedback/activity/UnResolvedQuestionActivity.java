/*
 * Shows the evaluation page for one consultation record and lets the doctor submit an evaluation.
 * onViewCreated binds the views, reads the Starter from the intent and requests the page data by
 * adviceId. updateUi then shows either the stored evaluation or an input box with a submit button.
 * A submission sends the text together with the Starter's ids. On success, alertSuccess shows a
 * dialog whose button sets RESULT_OK and closes the page, which is why callers open it through
 * Starter.startForResult.
 */
package com.selvotec.android.feedback.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.feedback.entities.EvaluateInfoEntity;
import com.selvotec.android.feedback.entities.UnsolvedPageEntity;
import com.selvotec.libs.dialog.AlertDialog;
import com.selvotec.libs.dialog.OnDialogClickListener;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;
import com.selvotec.libs.utils.Str;
import com.selvotec.libs.widgets.OnSingleClickListener;
import com.selvotec.libs.widgets.VoiceEditText;

import java.io.Serializable;

/**
 * 医生端意见反馈流水点击有待处理的信息进行评价
 * - 引用点击后跳转的参数 {@link Starter#startForResult(Activity, int)}
 */
public class UnResolvedQuestionActivity extends BaseActivity {

	/**
	 * 评价的标题
	 */
	@InjectView(R.id.dc_tv_title) TextView mTvTitle;

	/**
	 * 评价的内容
	 */
	@InjectView(R.id.dc_tv_content) TextView mTvContent;

	/**
	 * 输入框
	 */
	@InjectView(R.id.dc_et_input) VoiceEditText mEtInput;

	/**
	 * 提交按钮
	 */
	@InjectView(R.id.dc_tv_submit) TextView mTvSubmit;

	/**
	 * 启动页面的参数数据
	 */
	private Starter mStart;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback_solved_questions;
	}

	@Override
	protected void onViewCreated(View rootView) {
		// View binding has to run first, because updateUi later uses the injected fields.
		ButterKnife.inject(this);

		// The page status is set to 2 before loading, and the callbacks below move it to 3 on
		// success or 4 on failure.
		setStatus(2);

		final Intent intent = getIntent();
		if (intent != null) {
			// Starter.startForResult writes the Starter under "KEY_START", and mStart is read for
			// the request below and again when submitting, so the page relies on being opened that
			// way.
			mStart = Starter.handleIntent(intent);
		}

		/* 发送请求获取数据 */
		RequestBuilder builder = new RequestBuilder(this);
		builder.api("doctoradvice_getUnsolvedPage");
		builder.put("adviceId", mStart.mAdviceId);
		builder.request(new RequestCallbackV3<UnsolvedPageEntity>() {
			@NonNull @Override public Class<UnsolvedPageEntity> getClazz() {
				return UnsolvedPageEntity.class;
			}

			@Override
			public boolean onSuccess(
					@NonNull APIRequest request,
					@NonNull final UnsolvedPageEntity entity) {
				setStatus(3);
				updateUi(entity);
				return false;
			}

			@Override
			public boolean onFailed(
					@NonNull APIRequest request,
					int errorCode,
					@Nullable String message) {

				setStatus(4);

				return false;
			}
		});
	}

	/**
	 * 根据数据设置界面
	 *
	 * @param entity 用于显示到界面上的数据
	 */
	private void updateUi(@NonNull final UnsolvedPageEntity entity){
		// An evaluateStatus equal to "1" selects the read-only view of the earlier evaluation; any
		// other value shows the input form instead.
		if(Str.isEquals("1", entity.content.evaluateStatus)){
			/* 已经评价过的项目 */
			mTvTitle.setVisibility(View.VISIBLE); /* 标题 */
			// The title is the evaluation time followed by a fixed label, and the stored text goes
			// in the content view while input and submit are hidden.
			mTvTitle.setText(entity.content.evaluateTime + " 您对处理的评价：");
			mTvContent.setVisibility(View.VISIBLE); /* 评论的内容 */
			mTvContent.setText(entity.content.evaluateContent);
			mEtInput.setVisibility(View.GONE); /* 用户输入框 */
			mTvSubmit.setVisibility(View.GONE); /* 提交按钮 */
		}else {
			/* 未评价的项目 */
			mTvTitle.setVisibility(View.VISIBLE); /* 标题 */
			mTvTitle.setText(entity.content.inputTitle);

			mEtInput.setVisibility(View.VISIBLE); /* 用户输入框 */
			// The adapter ties the voice input to this activity and takes its hint text from the
			// page data's inputTips.
			mEtInput.setAdapter(new VoiceEditText.Adapter() {
				@Override
				public Activity getActivity() {
					return UnResolvedQuestionActivity.this;
				}

				@Override
				public int getMinInputNumber() {
					return -1;
				}

				@Override
				public int getMaxInputNumber() {
					return -1;
				}

				@Override
				@NonNull public String getTextHint() {
					return entity.content.inputTips;
				}
			});

			/* 提交按钮 */
			mTvSubmit.setVisibility(View.VISIBLE);
			mTvContent.setVisibility(View.GONE); /* 评论的内容 */
			mTvSubmit.setOnClickListener(new OnSingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					String input = mEtInput.getInput();
					// With empty input the page only shows a toast and sends no request.
					if(Str.isEmpty(input)){
						ToastUtil.longShow("您还没有输入内容呢");
					}else {
						RequestBuilder builder = new RequestBuilder(UnResolvedQuestionActivity.this);
						builder.api("doctoradvice_submitEvaluateInfo");
						builder.withLoading("正在提交...");
						// This submission always sends evaluateStatus "1" along with the Starter's
						// sourceType, adviceId and sourceId. sourceId stays "0" unless the caller
						// set it.
						builder.put("evaluateStatus", "1");
						builder.put("sourceType", mStart.mSourceType);
						builder.put("adviceId", mStart.mAdviceId);
						builder.put("sourceId", mStart.mSourceId);
						// The content is read again from the input box at the moment the request
						// is built.
						builder.put("content", mEtInput.getInput());
						builder.request(new RequestCallbackV3<EvaluateInfoEntity>() {
							@NonNull @Override public Class<EvaluateInfoEntity> getClazz() {
								return EvaluateInfoEntity.class;
							}

							@Override
							public boolean onSuccess(
									@NonNull APIRequest request,
									@NonNull EvaluateInfoEntity entity) {
								alertSuccess(entity);
								return false;
							}

							@Override
							public boolean onFailed(
									@NonNull APIRequest request,
									int errorCode,
									@Nullable String message) {
								// On failure the server message is shown as a toast, and the page
								// stays open so the doctor can submit again.
								ToastUtil.longShow(message);
								return false;
							}
						});
					}
				}
			});
		}
	}

	/**
	 * 提交成功后弹框
	 *
	 * @param entity 数据
	 */
	private void alertSuccess(EvaluateInfoEntity entity){
		// The dialog's title, message and single button label all come from popUpData, and only
		// the first entry of buttons is used.
		final String title = entity.content.popUpData.title;
		final String message = entity.content.popUpData.content;
		final String button = entity.content.popUpData.buttons.get(0).tips;
		AlertDialog dialog = new AlertDialog();
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCenter(button, new OnDialogClickListener() {
			@Override
			public void onClick() {
				/* 设置结果后关闭页面 */
				setResult(RESULT_OK);
				// The result is set before finishing, so the starting activity's onActivityResult
				// receives RESULT_OK with the request code it passed.
				finish();
			}
		});
		dialog.show(this);
	}

	/* 标题栏显示 */
	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		titlebar.setTitle("投诉处理评价");
	}

	/**
	 * 启动页面的启动参数封装
	 */
	public static class Starter implements Serializable {
		/**
		 * 问诊的编号
		 */
		public String mAdviceId;

		/**
		 * 问诊的类型
		 */
		public String mSourceType;

		/**
		 * 卡片id，默认为“0”
		 */
		public String mSourceId = "0"; /* 默认 */

		/**
		 * 启动页面
		 *
		 * @param activity    引用Intent所依赖的启动Activity
		 * @param requestCode requestCode
		 */
		public void startForResult(
				@NonNull final Activity activity,
				final int requestCode) {

			/* 开启页面 */
			final Intent intent = new Intent(activity, UnResolvedQuestionActivity.class);
			// The Starter itself is serialized into the intent under "KEY_START", the same key
			// handleIntent reads back.
			intent.putExtra("KEY_START", this);
			activity.startActivityForResult(intent, requestCode);
		}

		/**
		 * 分析Intent Key-Value，并从中取到Starter
		 *
		 * @param intent 待分析的intent value
		 *
		 * @return 包含已经分析过的数据的 {@link Starter}
		 */
		private static Starter handleIntent(final Intent intent) {
			// Returns the deserialized Starter, or null when the intent carries no such extra.
			return (Starter) intent.getSerializableExtra("KEY_START");
		}
	}
}
