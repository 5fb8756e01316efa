/*
 * Base for the two workbench pages: after the view is bound it hands the view to the subclass's
 * initView and supplies the actions its buttons call. Actions that touch the conversation screen
 * forward to the FlowDetailFragment of a hosting FlowDetailActivity and do nothing under any other
 * host. Others check the network and start activities: LanguageActivity with request 101,
 * ArticleActivity with 102 after a one-page article fetch, or a scale web page. type tells which
 * page this is, and isCanClick stops a second article fetch while one is running.
 */
package com.selvotec.android.posttreatment.flow.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.album.LocalPhotoWallActivity;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.Constans;
import com.selvotec.android.basic.flow.ArticleActivity;
import com.selvotec.android.basic.flow.ArticleEntity;
import com.selvotec.android.basic.flow.EmptyArticleLanguageActivity;
import com.selvotec.android.basic.flow.GetArticleListAPI;
import com.selvotec.android.basic.flow.LanguageActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.dto.ReplyDto;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;
import com.selvotec.android.prehospital.questionnaire.MakeTaskFromFlow;

public abstract class ReplyWorkbenchItemBaseFragment extends AbsBaseFragment {

	/**
	 * Cleared when the article request is sent and set again in its success path and error
	 * callback.
	 */
	public boolean isCanClick = true;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.inject(this, view);
		// initView runs after injection, so subclasses can use their bound fields there.
		initView(view);
	}

	public final static String TYPE_FIRST = "first";
	public final static String TYPE_SECOND = "second";

	protected String type;
	protected ReplyDto replyDto;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isFirstFragment() {
		// A null type counts as the first page.
		return type != null ? type.equals(TYPE_FIRST) : true;
	}

	public ReplyDto getReplyDto() {
		return replyDto;
	}

	public void setReplyDto(ReplyDto replyDto) {
		this.replyDto = replyDto;
	}

	protected abstract void initView(View view);

	/**
	 * 
	 * <p>
	 * 关闭更多工具
	 * <p>
	 */
	protected void closeWorkbench() {
		// getActivity() may be null or another activity; the instanceof check fails for both, so
		// the call is skipped.
		Activity activity = getActivity();
		if (activity instanceof FlowDetailActivity) {
			FlowDetailActivity flowDetailActivity = (FlowDetailActivity) activity;
			flowDetailActivity.getFlowDetailFragment().closeReplyMore();
		}
	}

	protected void doVoice(View view) {
		Activity activity = getActivity();
		if (activity instanceof FlowDetailActivity) {
			FlowDetailActivity flowDetailActivity = (FlowDetailActivity) activity;
			flowDetailActivity.getFlowDetailFragment().goVoiceToWordActivity();
		}
	}

	protected void doFinish() {
		Activity activity = getActivity();
		if (activity instanceof FlowDetailActivity) {
			FlowDetailActivity flowDetailActivity = (FlowDetailActivity) activity;
			flowDetailActivity.getFlowDetailFragment().showDialogClose();
		}
	}

	protected void doFamilyDoctor() {
		Activity activity = getActivity();
		if (activity instanceof FlowDetailActivity) {
			FlowDetailActivity flowDetailActivity = (FlowDetailActivity) activity;
			// Needs a sub-case status; its isFamilyDoctor, lastTimesToPassOtherDoctor, patient
			// name and mobile are passed on unchanged.
			if (replyDto != null && replyDto.getSubCaseStatus() != null) {
				flowDetailActivity.getFlowDetailFragment().dealFdWorkBench(
						replyDto.getSubCaseStatus().isFamilyDoctor,
						replyDto.getSubCaseStatus().lastTimesToPassOtherDoctor,
						replyDto.getSubCaseStatus().getPatientName(),
						replyDto.getSubCaseStatus().getMobile());
			}
		}
	}

	protected void doSetPrivate() {
		Activity activity = getActivity();
		if (activity instanceof FlowDetailActivity) {
			FlowDetailActivity flowDetailActivity = (FlowDetailActivity) activity;
			// The popup is hidden before the private-setting confirmation dialog is shown.
			flowDetailActivity.getFlowDetailFragment().hidePopupWindow();
			flowDetailActivity.getFlowDetailFragment().dialogConfirmPrivate();
		}
	}

	protected void goPhotoActivity() {
		LocalPhotoWallActivity.startActivityForResult(getActivity(), 0, 9, 17,
				"TYPE_FLOW");
	}

	protected void getFirstArticleList() {
		// Cleared before the request goes out, so goArticleListActivity ignores taps until a
		// callback runs.
		isCanClick = false;
		HelperFactory
				.getInstance()
				.getAPIHelper()
				.putAPI(new GetArticleListAPI(

						new GetArticleListAPI.GetArticleListAPIRequest() {
							@Override
							public String getPageSize() {
								// Asks for page 1 with 10 articles per page; both values are sent
								// as strings.
								return "10";
							}

							@Override
							public String getPageId() {
								return "1";
							}

						},

						new GetArticleListAPI.GetArticleListAPIRequestResponse() {
							@Override
							public void onSuccess(
									ArticleEntity articleEntity) {
								// The result is used only while the host activity exists and is
								// not finishing.
								if (ReplyWorkbenchItemBaseFragment.this != null && getActivity() != null && !getActivity().isFinishing()) {
									isCanClick = true;
									// A non-empty list opens ArticleActivity from this fragment
									// with request 102, so the result comes back to this fragment;
									// an empty or null list opens EmptyArticleLanguageActivity
									// from the activity with type 0 and no result.
									if (articleEntity.content.articleList != null
											&& articleEntity.content.articleList
													.size() != 0) {
										Intent intent = new Intent();
										intent.setClass(getActivity(),
												ArticleActivity.class);
										startActivityForResult(intent, 102);
									} else {
										Intent intent = new Intent(getActivity(),
												EmptyArticleLanguageActivity.class);
										intent.putExtra("type", 0);
										getActivity().startActivity(
												intent);
									}
								}
							}

							@Override
							public void onError(int errorCode, String msg) {
								// Errors clear the guard and show the returned message as a long
								// toast.
								isCanClick = true;
								ToastUtil.longShow(msg);
							}

						}));
	}

	protected void goArticleListActivity() {
		// Offline, a toast is shown and no request is made.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(getString(R.string.net_break));
			return;
		}
		if (isCanClick) {
			getFirstArticleList();
		}
	}

	protected void getFirstQuicklyReplyList() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LanguageActivity.class);
		// Request code 101 identifies this result in onActivityResult.
		startActivityForResult(intent, 101);
	}
	protected void goQuicklyReplyActivity() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(getString(R.string.net_break));
			return;
		}
		getFirstQuicklyReplyList();
	}

	protected void goFuChaActivity() {
		MakeTaskFromFlow.show(getActivity(), replyDto.getPatientId(),
				replyDto.getPatientName(), replyDto.isFlow());
	}

	protected void goLiangBiaoActivity(String type) {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(getString(R.string.net_break));
			return;
		}
		// Patient id and type are stored on the shared ReplyDto instance, not on this fragment's
		// replyDto, before the page opens.
		ReplyDto.getInstance().setPatientId(replyDto.getPatientId());
		ReplyDto.getInstance().setAskType(type);
		// type is appended without encoding; e.g. type "a" ends the URL in "&from=flow&type=a".
		String url = Constans.BASE_URL + "transmit/doctorapi/showscalelist?"
				+ "spaceId=" + User.getInstance().getSpaceId()
				+ "&helptype=scale" + "&from=flow" + "&type=" + type;
		ScaleWebActivity.startActivityForResult(getActivity(), url);
	}

	/**
	 * Saves the seen state for type through ReplyDto.markRedPoint, then hides dots among the host
	 * activity's views, looked up by id.
	 */
	protected void markPPTRedPoint(String type) {
		// 在具体保存的地方去保存状态
		ReplyDto.markRedPoint(getActivity(), type);

		// 设置底部导航每一项的上方的小红点的显隐
		TextView tvFuchaRedPoint = (TextView) getActivity().findViewById(
				R.id.tv_fucha_red_ponit);
		TextView tvLiangbiaoRedPoint = (TextView) getActivity().findViewById(
				R.id.tv_liangbiao_red_ponit);
		// Both bottom dots must be found; "xiadarenwu" hides the fucha dot, "wenzhenbiao_all" the
		// liangbiao dot, and any other type hides neither.
		if (tvFuchaRedPoint != null && tvLiangbiaoRedPoint != null) {
			if (type.equals("xiadarenwu")) {
				tvFuchaRedPoint.setVisibility(View.GONE);
			} else if (type.equals("wenzhenbiao_all")) {
				tvLiangbiaoRedPoint.setVisibility(View.GONE);
			}
		}

		// 设置更多的右上角的小红点的显隐
		TextView tvMoreRedPoint = (TextView) getActivity().findViewById(
				R.id.tv_more_red_point);
		// The More dot is hidden only when neither type can still show its dot; it is never shown
		// here.
		if (tvMoreRedPoint != null) {
			// 查看是否还有小红点存在，如果没有的话，隐藏更多上方的小红点
			if (!ReplyDto.canShowRedPoint(getActivity(), "xiadarenwu")
					&& !ReplyDto.canShowRedPoint(getActivity(),
							"wenzhenbiao_all")) {
				tvMoreRedPoint.setVisibility(View.GONE);
			}
		}
	}
}
