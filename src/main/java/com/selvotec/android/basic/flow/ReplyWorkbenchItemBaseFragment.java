/*
 * Base fragment for the pages of the reply drawer on a case detail screen: once the view exists it
 * binds injected fields with ButterKnife and then calls the subclass's initView, and it offers
 * helpers that subclass click handlers call. Drawer, voice, finish and privacy helpers forward to
 * the hosting activity only when it is a CaseDetailActivity and otherwise do nothing. The
 * navigation helpers start other screens, some through the fragment's startActivityForResult and
 * some through the activity's, which decides where each result is delivered. type and replyDto are
 * plain fields set by setters, and isCanClick blocks repeat article requests while one is pending.
 */
package com.selvotec.android.basic.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.api.Constans;
import com.selvotec.android.basic.flow.entity.ReplyDto;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.CaseDetailActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.table.FurtherNotificationActivity;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;

public abstract class ReplyWorkbenchItemBaseFragment extends Fragment {

	/**
	 * Reply data set through setReplyDto; goPhotoActivity, goFuChaActivity and goLiangBiaoActivity
	 * read it without a null check, so it must be set before they run.
	 */
	protected ReplyDto replyDto;

	/**
	 * TYPE_FIRST or TYPE_SECOND selects which drawer page a subclass shows; null is treated as the
	 * first page by isFirstFragment.
	 */
	protected String type;

	public final static String TYPE_FIRST = "first";
	public final static String TYPE_SECOND = "second";

	/**
	 * Cleared when an article list request starts and set again on error or on success while the
	 * activity is alive; if a success arrives after the activity is finishing, it stays false.
	 */
	public boolean isCanClick = true;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding has to come before initView so the subclass's injected view fields are non-null
		// when initView uses them.
		ButterKnife.inject(this, view);
		initView(view);
	}

	protected abstract void initView(View view);

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isFirstFragment() {
		// Examples: null gives true, "first" gives true, "second" gives false, and any other
		// string also gives false.
		return type != null ? type.equals(TYPE_FIRST) : true;
	}

	public ReplyDto getReplyDto() {
		return replyDto;
	}

	public void setReplyDto(ReplyDto replyDto) {
		this.replyDto = replyDto;
	}

	/**
	 * 关闭抽屉窗口
	 */
	protected void closeWorkbench() {
		// getActivity() may be null when detached; instanceof is then false, so the call is
		// skipped rather than failing.
		Activity activity = getActivity();
		if (activity instanceof CaseDetailActivity) {
			CaseDetailActivity caseDetailActivity = ((CaseDetailActivity) activity);
			caseDetailActivity.closeReplyMore();
		}
	}

	/**
	 * 语音对话
	 * 
	 * @param v
	 */
	protected void doVoice(View v) {
		Activity activity = getActivity();
		if (activity instanceof CaseDetailActivity) {
			CaseDetailActivity caseDetailActivity = ((CaseDetailActivity) activity);
			caseDetailActivity.goVoiceMode(v);
		}
	}

	protected void doFinish() {
		Activity activity = getActivity();
		if (activity instanceof CaseDetailActivity) {
			CaseDetailActivity caseDetailActivity = ((CaseDetailActivity) activity);
			caseDetailActivity.showDialogClose();
		}
	}

	protected void doSetPrivate() {
		Activity activity = getActivity();
		if (activity instanceof CaseDetailActivity) {
			CaseDetailActivity caseDetailActivity = ((CaseDetailActivity) activity);
			// The popup is hidden before the privacy confirmation dialog is shown.
			caseDetailActivity.hidePop();
			caseDetailActivity.dialogConfirmPrivte();
		}
	}

	protected void goPhotoActivity() {
		Intent it = new Intent();
		// Existing image paths are passed as "pic" so the picker starts from the current
		// selection; a null list is simply not added.
		it.putExtra("isPhotoPicker", true);
		if (replyDto.getImgPath() != null) {
			it.putStringArrayListExtra("pic", replyDto.getImgPath());
		}
		it.setClass(getActivity(), PhotosAcitivity.class);
		// Started through the fragment so the result returns to this fragment; the support library
		// only accepts request codes in the lower 16 bits, and 65289 is below 65536.
		startActivityForResult(it, 65289);
	}

	protected void getFirstArticleList() {
		// Cleared before the request is queued, so goArticleListActivity ignores a second tap
		// until the response arrives.
		isCanClick = false;
		HelperFactory
				.getInstance()
				.getAPIHelper()
				.putAPI(
						new GetArticleListAPI(
								new GetArticleListAPI.GetArticleListAPIRequest() {
									@Override
									public String getPageSize() {
										// Only the first page of 10 is asked for; the response
										// decides which screen to open and its list is not passed
										// on.
										return "10";
									}

									@Override
									public String getPageId() {
										return "1";
									}
								},
								new GetArticleListAPI.GetArticleListAPIRequestResponse() {

									@Override
									public void onSuccess(ArticleEntity dto) {
										// The callback may run after the fragment has detached or
										// the activity is closing, so nothing is started in that
										// case.
										if (ReplyWorkbenchItemBaseFragment.this != null
												&& getActivity() != null
												&& !getActivity().isFinishing()) {
											isCanClick = true;
											// A non-empty list opens ArticleActivity for a result
											// (code 102, back to this fragment); a null or empty
											// list opens the empty-state screen with type 0 from
											// the activity, with no result expected.
											if (null != dto.content.articleList
													&& dto.content.articleList
															.size() != 0) {
												Intent intent = new Intent();
												intent.setClass(
														getActivity(),
														ArticleActivity.class);
												startActivityForResult(
														intent,
														102);
											} else {
												Intent intent = new Intent(
														getActivity(),
														EmptyArticleLanguageActivity.class);
												intent.putExtra("type", 0);
												getActivity().startActivity(
														intent);
											}
										}

									}

									@Override
									public void onError(int errorCode, String msg) {
										isCanClick = true;
										ToastUtil
												.longShow(R.string.net_break);
									}
								}));
	}

	protected void goArticleListActivity() {
		// Offline shows a toast and sends nothing; online sends a request only while isCanClick is
		// true.
		boolean isConnected = NetWorkUtil.isNetworkConnected();
		if (!isConnected) {
			ToastUtil.longShow(getString(R.string.net_break));
		} else {
			if (isCanClick) {
				getFirstArticleList();
			}
		}
	}

	protected void getFirstQuicklyReplyList() {
		Intent intent = new Intent();
		// No network call happens here; the connectivity check in goQuicklyReplyActivity is the
		// only gate before LanguageActivity opens with request code 101.
		intent.setClass(getActivity(), LanguageActivity.class);
		startActivityForResult(intent,
				101);
	}

	protected void goQuicklyReplyActivity() {
		boolean isConnected = NetWorkUtil.isNetworkConnected();
		if (!isConnected) {
			ToastUtil.longShow(getString(R.string.net_break));
		} else {
			getFirstQuicklyReplyList();
		}
	}

	protected void goFuChaActivity() {
		// Started on the activity, so the result goes to the activity rather than to this
		// fragment.
		FurtherNotificationActivity.startFurtherNotificationActivityForResult(
				getActivity(), 65286,
				replyDto.getPatientId(), replyDto.getPatientName(), 0x100);
	}

	protected void goLiangBiaoActivity(String askType) {
		// Patient id and ask type go onto the shared ReplyDto instance, which is a different
		// object from this fragment's replyDto field.
		ReplyDto.getInstance().setPatientId(replyDto.getPatientId());
		ReplyDto.getInstance().setAskType(askType);
		// Example: askType "ASK" gives a URL ending in "&from=flow&os=a&type=ASK&v=" followed by
		// the app version name; spaceId comes from the current User.
		String showscaleUrl = Constans.BASE_URL
				+ "transmit/doctorapi/showscalelist?spaceId="
				+ User.getInstance().getSpaceId() + "&helptype=scale"
				+ "&from=flow" + "&os=a" + "&type=" + askType + "&v="
				+ HelperFactory.getInstance().getAppInfoHelper()
						.getAppVersionName();
		ScaleWebActivity.startActivityForResult(getActivity(), showscaleUrl);
	}

	/**
	 * 为PPT上的按钮，标注已读状态，去除红点
	 * 
	 * @param type
	 */
	protected void markPPTRedPoint(String type) {
		// Records the type as read through ReplyDto before any badge views are changed.
		ReplyDto.markRedPoint(getActivity(), type);

		TextView fucha_red_ponit = (TextView) getActivity().findViewById(
				R.id.tv_fucha_red_ponit);
		TextView liangbiao_red_ponit = (TextView) getActivity().findViewById(
				R.id.tv_liangbiao_red_ponit);
		// Per-type badges change only when both badge views exist in the activity: "fucha" hides
		// the recheck badge and "wenzhenbiao" hides the scale badge.
		if (fucha_red_ponit != null && liangbiao_red_ponit != null) {
			if (type.equals("fucha")) {
				fucha_red_ponit.setVisibility(View.GONE);
			} else if (type.equals("fuzhen")) {
			} else if (type.equals("wenzhenbiao")) {
				liangbiao_red_ponit.setVisibility(View.GONE);
			} else if (type.equals("diaochabiao")) {
			}
		}

		TextView more = (TextView) getActivity().findViewById(
				R.id.tv_more_red_point);
		// The "more" badge is hidden only when none of the four types can still show a red point;
		// otherwise its visibility is left untouched.
		if (more != null
				&& !ReplyDto.canShowRedPoint(getActivity(),
						"fucha")
				&& !ReplyDto.canShowRedPoint(getActivity(),
						"fuzhen")
				&& !ReplyDto.canShowRedPoint(getActivity(),
						"diaochabiao")
				&& !ReplyDto.canShowRedPoint(getActivity(),
						"wenzhenbiao")) {
			more.setVisibility(View.GONE);
		}
	}

}
