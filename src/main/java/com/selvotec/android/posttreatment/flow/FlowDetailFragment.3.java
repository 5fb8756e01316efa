package com.selvotec.android.posttreatment.flow;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.InjectView;

import com.android.comm.audiorecoder.SelvotecAudioRecorder;
import com.android.comm.dialog.SelvotecFlowDialog;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.api.FlowDeleteApi;
import com.selvotec.android.posttreatment.flow.api.FlowDetailListApi;
import com.selvotec.android.posttreatment.flow.api.FlowInsertApi;
import com.selvotec.android.posttreatment.flow.dialog.FlowPopupWindow;
import com.selvotec.android.posttreatment.flow.dialog.FreshDialog;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDeleteEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.entity.OpenCaseEntity;
import com.selvotec.android.posttreatment.flow.entity.PickUpCaseEntity;
import com.selvotec.android.posttreatment.flow.entity.SetCaseCloseEntity;
import com.selvotec.android.posttreatment.flow.entity.SetCasePrivateEntity;
import com.selvotec.android.posttreatment.flow.entity.SetCasePublicEntity;
import com.selvotec.android.posttreatment.flow.entity.SetCaseRefuseEntity;
import com.selvotec.android.posttreatment.flow.util.DialogUtil;
import com.selvotec.android.posttreatment.flow.views.WorkSpaceMenuView;
import com.selvotec.android.posttreatment.surgeryorder.activity.EmitSurgeryCardActivity;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlowDetailFragment extends AbsBaseFragment {

	private int pageId = 1;
	private FlowDetailActivity activity;
	private static int INIT_DEFAULT_PAGE = 1;
	/**
	 * listView
	 */
	@InjectView(R.id.id_listview)
	ListView mListView;
	BaseAdapter mFlowDetailAdapter;
	private View imgFooterView;
	private ImageView ivVoiceRetry, ivImageRetry, ivVoiceLoading;
	private TextView tvPostTime, tvImageCount, tvVoiceTime, tvVoiceWidth;
	private View voiceFooterView;
	private WaitingDialog waitDialog;
	private ProgressBar mProgressBar;
	private DialogUtil dialogUtil;
	private FlowPopupWindow popupWindow;
	private String doctorImgUrl;
	protected FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity;
	protected FlowDetailEntity.ContentEntity.WorkingDesk workDeskInfo;
	/** 倒计时部分 **/
	@InjectView(R.id.ll_timer)
	LinearLayout llTimer;

	private List<FlowDetailEntity.ContentEntity.DetailInfoEntity> mDetailInfoEntityList;
	private int mDelListId;
	private String mDelPostID;

	public void longClick(View v, int position) {
		// While an image upload shows its retry icon, or any voice footer exists, a long press
		// always targets the pending footer item rather than the pressed row.
		if ((imgFooterView != null && ivImageRetry != null && ivImageRetry
				.getVisibility() == View.VISIBLE) || voiceFooterView != null) {
			// 语音发送失败或是图片发送失败不允许删除其他
			showDelPostDialog();
		} else if (imgFooterView == null) {
			// The adapter position is one ahead of the data index, so every lookup here subtracts
			// one; position 0 is never mapped to a reply.
			mDelPostID = mDetailInfoEntityList.get(position - 1).getPostId();
			if (isCouldLongClick(position - 1)) {
				// 留言与语音都可删除
				boolean isDelete = false;
				// 当点击的为最新回复项
				if (position - 1 == mDetailInfoEntityList.size() - 1) {
					isDelete = true;
					mDelListId = position - 1;
					mListView.getFirstVisiblePosition();
				}

				TextView mTv_Content = (TextView) v
						.findViewById(R.id.id_content);
				if (mTv_Content != null) {
					content = mTv_Content.getText().toString();
					boolean isText;
					// 当文字不为空并且不为语音就显示文字部分
					if (!StringUtils.isEmpty(content) && !isSound(v)) {
						isText = true;
					} else {
						isText = false;
					}

					// 如果是随访包消息只有一条那么不可以删除
					if (mDetailInfoEntityList != null
							&& mDetailInfoEntityList.size() == 1) {
						if (mCaseInfoEntity != null
								&& mCaseInfoEntity.isFamilyDoctorService()) {
							isDelete = false;
						}
					}
					showLongClickListDialog(isDelete, isText);
				}
			}
		}
	}

	private boolean isSound(View v) {
		LinearLayout mSoundLabel = v.findViewById(R.id.id_voice_layout);
		return mSoundLabel != null && mSoundLabel.getVisibility() == View.VISIBLE;
	}

	/**
	 * 判断项目是否带可以长按删除
	 * 
	 * @param position
	 * @return
	 */
	private boolean isCouldLongClick(int position) {
		String userId = mDetailInfoEntityList.get(position).getUserId();
		String type = mDetailInfoEntityList.get(position).getType();
		// A row is long-pressable only when it is a "Post" written by the current user or has no
		// user id at all.
		return (StringUtils.isEmpty(userId) || userId.equals(""
				+ User.getInstance().getUserId()))
				&& "Post".equals(type);
	}

	/**
	 * 点击填充的值
	 */
	public SelvotecFlowDialog listdialog;
	public String content;

	private void showLongClickListDialog(Boolean isDelete, Boolean isText) {
		// With neither option the dialog would be empty, so nothing is shown.
		if (isDelete || isText) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "请选择");
			if (isDelete) {
				bundle.putString("one", "删除");
			}
			if (isText) {
				bundle.putString("two", "设置为常用语");
				bundle.putString("three", "复制文字");
			}
			listdialog = SelvotecFlowDialog.newInstance(bundle);
			// The state-loss commit lets the dialog be added even after the activity has saved its
			// state.
			getChildFragmentManager().beginTransaction().add(listdialog, "")
					.commitAllowingStateLoss();
		}
	}

	public void showDelPostDialog() {
		dialogUtil.show(getString(com.suirui.zhumu.R.string.app_name), "确定删除此条回复么？", "删除",
				"2131695125");
	}

	/**
	 * Pending upload footers are removed locally without a server call; only a real reply triggers
	 * FlowDeleteApi, and only when both the post id and the case id are present.
	 */
	public void delLastPost() {
		if (imgFooterView != null) {
			mListView.removeFooterView(imgFooterView);
			stopImageService();
			clearUploadImageInfo();
			imgFooterView = null;
		} else if (voiceFooterView != null) {
			mListView.removeFooterView(voiceFooterView);
			clearUpLoadVoiceInfo();
			voiceFooterView = null;
		} else {
			// 删除的ID与服务包的CaseId都不为空时才删除
			if (!StringUtils.isBlank(mDelPostID)
					&& !StringUtils.isEmpty(mCaseInfoEntity.getId())) {
				showLoading();
				HelperFactory
						.getInstance()
						.getAPIHelper()
						.putNewAPI(
								new FlowDeleteApi(this, mCaseInfoEntity.getId(),
										mDelPostID));
			}
		}
	}

	/**
	 * 设置常用语
	 ***/
	public void set_Phrase(String content) {
		showLoading();
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(new FlowInsertApi(this, content));
	}

	/**
	 * 复制文字
	 **/
	public void set_ClipBoard(String content) {
		ClipboardManager cmb = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content);
	}

	@InjectView(R.id.et_content)
	EditText et_reply;

	@InjectView(R.id.workspace_view)
	WorkSpaceMenuView mWorkSpaceView;
	@InjectView(R.id.red_packet_hint_view)
	RelativeLayout packetHintView;

	@Override
	protected int getContentLayout() {
		return R.layout.ptt_fragment_flow_detail_list;
	}

	public void getFlowDetailList() {
		// Before the first response, the ids come from the activity; afterwards the loaded case
		// info is used.
		if (mCaseInfoEntity == null) {
			HelperFactory
					.getInstance()
					.getAPIHelper()
					.putNewAPI(
							new FlowDetailListApi(this, pageId, activity
									.getPatientId(), activity.getCaseId(),
									activity.getCaseType(), activity.getFrom(),
									isNewPatient));
		} else {
			HelperFactory
					.getInstance()
					.getAPIHelper()
					.putNewAPI(
							new FlowDetailListApi(this, pageId,
									mCaseInfoEntity.getPatientId(),
									mCaseInfoEntity.getId(),
									mCaseInfoEntity.getType(),
									activity.getFrom(), isNewPatient));
		}
	}

	public void refreshMySelf() {
		getFlowDetailListByCaseInfoEntity();
	}

	/**
	 * 加载第一页数据
	 */
	protected void getFlowDetailListByCaseInfoEntity(Boolean... notShowLoading) {
		if (mCaseInfoEntity != null) {
			if (notShowLoading == null || notShowLoading.length == 0
					|| !notShowLoading[0]) {
				showLoading();
			}
			pageId = 1;
			HelperFactory.getInstance().getAPIHelper()
					.putNewAPI(
							new FlowDetailListApi(this, pageId,
									mCaseInfoEntity.getPatientId(),
									mCaseInfoEntity.getId(),
									mCaseInfoEntity.getType(),
									activity.getFrom(), isNewPatient));
		}
	}

	/**
	 * 加载第一页数据
	 * 
	 */
	protected void getFlowDetailListByNextCaseInfoEntity() {
		// Switching to the next case clears reply state and the relationship flag before the
		// request, so stale values from the previous case are not reused.
		isChoiceReply = false;
		KeyboardUtil.hideSoftInput(activity);
		showLoading();
		pageId = 1;
		mIsBiuldRelationship = false;
		// getNextTask is dereferenced without a check, so workDeskInfo must carry a next task
		// before this is called.
		String nextCaseId = workDeskInfo.getNextTask().getNextCaseId();
		String nextPatientId = workDeskInfo.getNextTask().getNextPatientId();
		String nextCaseType = workDeskInfo.getNextTask().getNextCaseType();

		HelperFactory
				.getInstance()
				.getAPIHelper()
				.putNewAPI(
						new FlowDetailListApi(this, pageId, nextPatientId,
								nextCaseId, nextCaseType, activity.getFrom(),
								isNewPatient));
	}

	private void initUpLoadImageFooterView() {
		// The footer is built only once; calling again while it exists leaves the first upload's
		// time and count untouched.
		if (imgFooterView == null) {
			imgFooterView = View.inflate(activity,
					R.layout.ptt_item_flow_progress, null);
			tvPostTime = imgFooterView.findViewById(R.id.tv_post_time);
			tvImageCount = imgFooterView.findViewById(R.id.tv_img_uploading);
			mProgressBar = imgFooterView
					.findViewById(R.id.progress_img_uploading);
			ivImageRetry = imgFooterView.findViewById(R.id.iv_retry);
			// The bar ranges from 0 to 100, so upload progress is given as a percentage.
			mProgressBar.setMax(100);
			tvPostTime.setText(getPostTime());
		}
	}

	private void initUpLoadVoiceFooterView() {
		if (voiceFooterView == null) {
			voiceFooterView = View.inflate(activity,
					R.layout.ptt_flow_item_right_voice_retry, null);
			tvPostTime = (TextView) voiceFooterView
					.findViewById(R.id.tv_post_time);
			tvVoiceTime = (TextView) voiceFooterView
					.findViewById(R.id.tv_voice_time);
			tvVoiceWidth = (TextView) voiceFooterView
					.findViewById(R.id.tv_voice_width);
			ivVoiceRetry = (ImageView) voiceFooterView.findViewById(R.id.iv_send_voice_retry);
			ivVoiceLoading = (ImageView) voiceFooterView.findViewById(R.id.iv_send_voice_loading);
			tvPostTime.setText(getUpLoadVoicePostTime());
			int time = getUpLoadVoiceTime();
			// The duration is shown in seconds with a trailing double quote, for example 12
			// becomes 12".
			tvVoiceTime.setText(time + "\"");
			tvVoiceWidth.setLayoutParams(FlowDetailHelper.getWidthByTime(
					activity, time));
		}
	}

	protected SelvotecAudioRecorder record;
	protected FreshDialog refreshDialog;

	private void initParams() {
		activity = (FlowDetailActivity) getActivity();
		record = SelvotecAudioRecorder.getInstance();
		refreshDialog = new FreshDialog(activity);
		popupWindow = new FlowPopupWindow(activity);
		dialogUtil = new DialogUtil(activity);
		waitDialog = WaitingDialog.getDialog(activity).setCotnentText("数据准备中");
		registerBroadcastReceiver();
		// The tips view belongs to the activity layout, so this must run after the activity's
		// content view exists.
		mTaskTips = (TextView) getActivity().findViewById(R.id.task_tips);
		mTaskTips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$9",
						"onClick", "onClick(Landroid/view/View;)V");
				clearFlowTaskTips();
			}
		});
	}


	/**
	 * 已开过手术单时的确认对话框
	 */
	private void showHaveValidDocumentDialog() {
		GeneralDialog mCantOrderDialog = new GeneralDialog(activity);
		mCantOrderDialog
				.builder()
				.setCancelableOnTouchOutside(false)
				.setNegativeButton("取消",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								List<Object> list = new ArrayList<>();
								list.add(v);
								MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$11",
										"onClick", "onClick(Landroid/view/View;)V");
							}
						})
				.setPositiveButton("继续开",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								List<Object> list = new ArrayList<>();
								list.add(v);
								MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$10",
										"onClick", "onClick(Landroid/view/View;)V");
								EmitSurgeryCardActivity.startEmitSurgeryActivity(
										activity, getCheckListPatientInfo(),
										mCaseInfoEntity.getClinicInfo()
												.getClinicId());
							}

						})
				.setMsg("您为患者已开过手术单了，要新开一个吗").show();
	}


	private TextView mTaskTips = null;

	public boolean isNewPatient = false;

	public void clearFlowTaskTips() {
		mTaskTips.setVisibility(View.GONE);
		// The pending tips are appended to the stored list with a trailing comma and then cleared,
		// so each tip is recorded once.
		if (mTipsValue != null) {
			String tips = HelperFactory.getInstance().getGlobalHelper()
					.getFlowTaskNeedTips();
			if (!XString.isEmpty(tips)) {
				HelperFactory.getInstance().getGlobalHelper()
						.putFlowTaskTips(tips + ",");
				HelperFactory.getInstance().getGlobalHelper()
						.putFlowTaskNeedTips("");
			}
		}
	}

	public boolean mIsBiuldRelationship;

	private List<FlowDetailEntity.ContentEntity.KeyWord> mKeyworkds = null;
	private String mTipsValue = null;

	private void clearFirstClick() {
		isFirstClick = 1;
	}

	private boolean isPopWarmHeartDialog() {
		// True until setFirstClick has run once after clearFirstClick, since the counter starts at
		// 1.
		return (isFirstClick < 2) ? true : false;

	}

	private void setFirstClick() {
		isFirstClick++;
	}

	protected boolean isChoiceReply = false;

	// 监听数据返回
	public void dealSuccess(ResponseData data) {
		// The status is set before the null checks, so it changes even when the response is
		// dropped because the fragment is detached or the data is null.
		setFragmentStatus(65283);
		if (getActivity() == null || data == null) {

			return;
		}

		setHeadGone();

		if (data instanceof FlowDetailEntity) {
			hideLoading();
			FlowDetailEntity.ContentEntity mTmpEntityList = ((FlowDetailEntity) data)
					.getContent();
			if (mTmpEntityList != null) {
				// A missing or non-numeric replyStatus falls back to 1.
				setReplyStatus(Str.toInt(mTmpEntityList.replyStatus, 1));
				List<FlowDetailEntity.ContentEntity.DetailInfoEntity> detailInfos = mTmpEntityList
						.getDetailInfo();

				getAddReplyTimeText(mTmpEntityList);

				// detailInfos is assumed non-null; an empty list skips the doctor image
				// assignment.
				if (!detailInfos.isEmpty() && detailInfos.get(0) != null
						&& mTmpEntityList.getCaseInfo() != null) {
					doctorImgUrl = mTmpEntityList.getCaseInfo()
							.getDoctorImgUrl();
					detailInfos.get(0).setDoctorImgUrl(doctorImgUrl);
				}

				// The server returns newest first; reversing puts the oldest at the top so the
				// newest reply sits at the bottom of the list. The doctor image URL is set on
				// element 0 before the reverse, so it lands on what becomes the last row.
				Collections.reverse(detailInfos);

				FlowDetailEntity.ContentEntity.PageInfoEntity mPageInfoEntity = mTmpEntityList
						.getPageInfo();
				// 取出一些分页数据
				getSomePageInfo(mPageInfoEntity);
				// 第一次刷新页面
				if (Integer.parseInt(mPageInfoEntity.getNowpage()) == INIT_DEFAULT_PAGE) {
					initFirstPage(mTmpEntityList, detailInfos, mPageInfoEntity);
					getIsShowRefundBtn();
				} else {
					// Later pages hold older replies, so they are inserted at the head of the list
					// instead of appended.
					mDetailInfoEntityList.addAll(0, detailInfos);
					mFlowDetailAdapter.notifyDataSetChanged();
					setListViewLoc();
				}
				updateView();
				getLocalData();
				// With local data the saved draft is restored and the send state is forced on;
				// otherwise it follows whether the trimmed input is non-empty.
				if (isHaveData()) {
					replyDraftShow();
					setInputMethod();
					changeSendAndrMore(true);
				} else if (et_reply != null) {
					changeSendAndrMore(!TextUtils.isEmpty(et_reply.getText()
							.toString().trim()));
				}
				setActionBarRightByFlow();
				mKeyworkds = ((FlowDetailEntity) data).getContent()
						.getKeyWord();

				if (mTmpEntityList.getUnreadRedPackageInfo() != null) {
					dealRedPacketInfo(mTmpEntityList.getUnreadRedPackageInfo());
				} else {
					packetHintView.setVisibility(View.GONE);
				}

				mWorkSpaceView
						.setYouJiangTagVisiable(mTmpEntityList.recipeBtnTip);

				/** 倒计时部分 **/
				boolean isShowRemainingTime = false;
				if (mTmpEntityList.getCaseInfo() != null
						&& mTmpEntityList.getCaseInfo().isShowRemainingTime != null
						&& "1".equals(mTmpEntityList.getCaseInfo().isShowRemainingTime)) {
					isShowRemainingTime = true;
				}
				if (isShowRemainingTime) {

					llTimer.setVisibility(View.VISIBLE);
					// A non-numeric remaining time is only logged, and the timer layout stays
					// visible without a countdown.
					try {
						// 防止 remainingTime 不是数字时引起崩溃
						int duration = Integer
								.parseInt(mTmpEntityList.getCaseInfo().remainingTime);
						showInquiryCountDownTimer(duration,
								mTmpEntityList.getCaseInfo().remainingTimeText);
					} catch (NumberFormatException e) {
						UtilLog.e("FlowDetailFragment NumberFormatException ");
					}
				} else {
					llTimer.setVisibility(View.GONE);
				}
			}

		} else {
			if (data instanceof FlowDeleteEntity) {
				// 删除或设置常用语成功
				if (((FlowDeleteEntity) data).getServiceType().equals(
						FlowDeleteEntity.DELETE)) {
					dealDeleteSuccess();
				} else if (((FlowDeleteEntity) data).getServiceType().equals(
						FlowDeleteEntity.INSERT)) {
					hideLoading();
					dealInsertSuccess();
				}
			} else if (data instanceof SetCaseCloseEntity || data instanceof OpenCaseEntity) {
				// 适用于关闭、打开病历操作
				getFlowDetailListByCaseInfoEntity();
			} else if (data instanceof PickUpCaseEntity) {
				// After picking up a case the list is reloaded and the method returns early, so
				// mIsBiuldRelationship is not set on this path.
				isChoiceReply = true;
				getFlowDetailListByCaseInfoEntity();
				return;
			} else {
				hideLoading();
				// 适用于设置公开、私密及拒绝操作
				if (data instanceof SetCasePublicEntity) {
					mCaseInfoEntity.setIsPrivate("0");
					activity.ivPrivate.setVisibility(View.INVISIBLE);
				} else if (data instanceof SetCasePrivateEntity) {
					mCaseInfoEntity.setIsPrivate("1");
					// The private icon stays hidden while isHideOnConvertTeam is set, even though
					// the case is marked private.
					if (!isHideOnConvertTeam) {
						activity.ivPrivate.setVisibility(View.VISIBLE);
					}
				} else if (data instanceof SetCaseRefuseEntity) {
					activity.finish();
				}
			}
			mIsBiuldRelationship = true;
		}
	}

	int isFirstClick = 1;

	boolean isHideOnConvertTeam = false;
}
