/*
 * Shows a left-side card for a feed post with a title, text, tip and up to two action buttons, and
 * hides each part whose data is empty. For each button whose params.subType is "NotResolved" or
 * "Resolved", onBindData shows and wires the matching view. The unresolved button opens
 * UnResolvedQuestionActivity for a result with request code 101. The resolved button submits
 * evaluateStatus "2" directly and, on success, calls the host activity's refresh.
 */
package com.selvotec.android.feedback.cards;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.feedback.activity.FeedbackFlowActivity;
import com.selvotec.android.feedback.activity.UnResolvedQuestionActivity;
import com.selvotec.android.feedback.entities.CustomerListEntity;
import com.selvotec.android.feedback.entities.EvaluateInfoEntity;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;
import com.selvotec.libs.utils.Str;
import com.selvotec.libs.widgets.OnSingleClickListener;

/**
 * 医生端意见反馈流水呈现界面通用Card，能够自定义提供<br/>
 *
 * - Header显示<br/>
 * - Content显示<br/>
 * - Tips内容<br/>
 * - 底部按钮信息，已解决、未解决的处理<br/>
 * <p/>
 * 全部功能都在左边显示
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class ItemCard1005 extends BaseCard {

	/**
	 * 头部的显示内容
	 */
	private TextView mTvTitle;

	/**
	 * 内容显示
	 */
	private TextView mTvContent;

	/**
	 * 备注内容显示
	 */
	private TextView mTvTips;

	/**
	 * 未解决处理
	 */
	private TextView mTvUnsolved;

	/**
	 * 已经解决处理
	 */
	private TextView mTvSolved;

	/**
	 * title与内容标题之间的间隔
	 */
	private View mViewLineTitle;

	/**
	 * 构造函数，card显示在左边
	 *
	 * @param activity 调用者
	 */
	public ItemCard1005(@NonNull final FeedbackFlowActivity activity) {
		// The card is always placed on the left.
		super(activity, LEFT);
	}

	/**
	 * 返回该类型的Card展示流水的布局
	 *
	 * @return 布局的ID
	 */
	@Override
	protected int getChildLayoutId() {
		return R.layout.feedback_tpl_type_1005_item;
	}

	/**
	 * 将数据进行显示
	 *
	 * @param entity 数据实体
	 * @param position position
	 */
	@Override
	protected void onBindData(
			@NonNull final CustomerListEntity.ContentEntity.PostEntity entity,
			final int position) {

		// Both branches pass the title to setTextView, which hides the title view when it is
		// empty, and the separator line follows the same rule.
		if (Str.isEmpty(entity.tplData.title)) {
			mViewLineTitle.setVisibility(View.GONE);
			setTextView(mTvTitle, entity.tplData.title);
		} else {
			setTextView(mTvTitle, entity.tplData.title);
			mViewLineTitle.setVisibility(View.VISIBLE);
		}

		/* 内容显示 */
		setTextView(mTvContent, entity.tplData.text);

		if (entity.tplData.tip != null) {
			setTextView(mTvTips, entity.tplData.tip.content); /* 提示 */
		}

		/* 底部操作按钮 */
		if (entity.tplData.buttons == null || entity.tplData.buttons.isEmpty()) {
			// The buttons are hidden when there are none. Otherwise both are hidden first and a
			// button is made visible only if a matching subType is found.
			mTvSolved.setVisibility(View.GONE);
			mTvUnsolved.setVisibility(View.GONE);
		} else {
			mTvSolved.setVisibility(View.GONE);
			mTvUnsolved.setVisibility(View.GONE);
			// Subtypes other than these two are ignored. If a subType repeats, the later entry's
			// listener replaces the earlier one on the same view.
			for (CustomerListEntity.ContentEntity.PostEntity.TPLData.Button button : entity.tplData.buttons) {
				if (Str.isEquals("NotResolved", button.params.subType)) {
					// The button's params.id is passed as the adviceId, and sourceId is fixed at
					// "0" for both buttons.
					setUnResolvedClick(button.params.id, button.params.sourceType, "0");
				} else if (Str.isEquals("Resolved", button.params.subType)) {
					setResolvedClick(button.params.id, button.params.sourceType, "0");
				}
			}
		}

	}

	/**
	 * 通用设置文本框方法，设置文本框的内容，当文本框内容为空时隐藏
	 *
	 * @param textView textView
	 * @param content 文本框要显示的内容，若为空字符串，隐藏当前文本显示框
	 */
	private void setTextView(
			TextView textView,
			String content) {

		// On empty content the view is hidden, and its earlier text is left in place.
		if (Str.isEmpty(content)) {
			/* 没有内容 */
			textView.setVisibility(View.GONE);
		} else {
			/* 有内容 */
			textView.setVisibility(View.VISIBLE);
			textView.setText(content);
		}
	}

	/**
	 * 设置未解决按钮的点击事件
	 *
	 * @param adviceId 问诊的编号
	 * @param sourceType 问诊类型
	 * @param sourceId 卡片id
	 */
	private void setUnResolvedClick(
			final String adviceId,
			final String sourceType,
			final String sourceId) {

		mTvUnsolved.setVisibility(View.VISIBLE);
		mTvUnsolved.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				UnResolvedQuestionActivity.Starter start =
						new UnResolvedQuestionActivity.Starter();
				start.mAdviceId = adviceId;
				start.mSourceId = sourceId;
				start.mSourceType = sourceType;
				// The host activity sees request code 101 in onActivityResult once
				// UnResolvedQuestionActivity finishes with RESULT_OK after a submission.
				start.startForResult(getActivity(), 101);
			}
		});
	}

	/**
	 * 设置已经处理的按钮的点击事件
	 *
	 * @param adviceId 问诊的编号
	 * @param sourceType 问诊类型
	 * @param sourceId 卡片id
	 */
	private void setResolvedClick(
			final String adviceId,
			final String sourceType,
			final String sourceId) {

		mTvSolved.setVisibility(View.VISIBLE);
		mTvSolved.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				RequestBuilder builder = new RequestBuilder(getActivity());
				builder.api("doctoradvice_submitEvaluateInfo");
				builder.withLoading("正在提交...");
				// The evaluation page sends "1" together with typed content, while this request
				// sends "2" and no content.
				builder.put("evaluateStatus", "2");
				builder.put("sourceId", sourceId);
				builder.put("sourceType", sourceType);
				builder.put("adviceId", adviceId);
				builder.request(new RequestCallbackV3<EvaluateInfoEntity>() {
					@NonNull @Override public Class<EvaluateInfoEntity> getClazz() {
						return EvaluateInfoEntity.class;
					}

					// On success only the host activity's refresh is called with "0"; nothing on
					// this card itself changes.
					@Override
					public boolean onSuccess(
							@NonNull APIRequest request,
							@NonNull EvaluateInfoEntity entity) {

						/* 刷新页面 */
						getActivity().refresh("0");

						return false;
					}

					@Override
					public boolean onFailed(
							@NonNull APIRequest request,
							int errorCode,
							@Nullable String message) {
						// On failure the server message is shown as a toast and the buttons stay
						// as they were.
						ToastUtil.longShow(message);
						return false;
					}
				});
			}
		});
	}

	/**
	 * 获取需要的View控件
	 *
	 * @param rootView rootView
	 */
	@Override
	protected void onCreatedView(View rootView) {
		mTvTitle = (TextView) rootView.findViewById(R.id.dc_card_tv_title);
		mTvContent = (TextView) rootView.findViewById(R.id.dc_card_tv_content);
		mTvTips = (TextView) rootView.findViewById(R.id.dc_card_tv_tips);

		mTvUnsolved = (TextView) rootView.findViewById(R.id.dc_card_tv_unsolved);
		mTvSolved = (TextView) rootView.findViewById(R.id.dc_card_tv_solved);

		// This is the separator under the title, and it is shown or hidden together with the
		// title.
		mViewLineTitle = rootView.findViewById(R.id.dc_card_line_title);
	}
}
