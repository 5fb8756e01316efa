package com.selvotec.android.posttreatment.flow;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.InjectView;

import com.android.comm.audiorecoder.SelvotecAudioRecorder;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.dialog.SelvotecFlowDialog;
import com.android.comm.utils.Eutils;
import com.android.comm.view.CusRelativeLayout;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.biz.familydoctor.FamilyDoctorOrderDetailActivity;
import com.selvotec.android.biz.redpacket.dialog.RedPacketDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.SchemeFlowDetailActivity;
import com.selvotec.android.doctor.activity.netcase.VoiceShowFragment;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.doctor.voice.SoundMeter;
import com.selvotec.android.onecase.AcceptOrderActivity;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.flow.dialog.FlowPopupWindow;
import com.selvotec.android.posttreatment.flow.dialog.FreshDialog;
import com.selvotec.android.posttreatment.flow.dialog.WarmHeartIntroductionDialog;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.util.DialogUtil;
import com.selvotec.android.posttreatment.flow.views.WorkSpaceMenuView;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import java.util.ArrayList;
import java.util.List;

public class FlowDetailFragment extends AbsBaseFragment {

	protected FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity;
	private List<FlowDetailEntity.ContentEntity.DetailInfoEntity> mDetailInfoEntityList;
	public static final int SYC_DELAY_TIME = 1000;

	public static final String EXTRA_IS_AUTO_SHOW_ADD_TIMES_DIALOG = "isAutoShowAddTimesDialog";
	public static final String EXTRA_ADD_TIMES_DIALOG_MSG = "addTimesDialogMsg";

	public static final int TAG_COMPLETE_SYN = 0;
	public static final int TAG_NOT_COMPLETE_SYN = 1;

	public static final int HANDLE_CODE_REQUEST_SYC = 104;

	public static final int REPLY_DIALOG_FROM_BACK = 1;
	public static final int REPLY_DIALOG_FROM_NEXT = 2;

	/**
	 * -3 stays clear of both the click tags 0 to 2 and the sync tags -1 and -2.
	 */
	public static final int UP_LOAD_SUCCESS = -3;
	public static final String UP_LOAD_VOICE = "UpLoadVoice";
	public static final String DRAFT = "Draft";
	public static final String CAN_REPLY = "CanReply";
	/**
	 * Starts at TAG_CLICK_POST_NOTHING, meaning no pending popup choice.
	 */
	public int mPopWindowChoiceTag = TAG_CLICK_POST_NOTHING;
	public static final int TAG_CLICK_CHECK_CASE = 0;//查看病历
	public static final int TAG_CLICK_POST_DISCUSSION = 1;//发帖讨论
	public static final int TAG_CLICK_POST_NOTHING = 2;
	public boolean mIsBiuldRelationship;
	private String morderType;

	private String addReplyChoiceButtonText;
	private String addReplyChoiceTip;
	//同步图片时的tag
	public static final int TAG_CLICK_CHECK_SYNC_SUCCESS = -1;
	/**
	 * The sync-success tags are negative so they never collide with the click tags 0 to 2.
	 */
	public static final int TAG_CLICK_POST_DISCUSSION_SYNC_SUCCESS = -2;
	/**
	 * Starts at 1, not 0.
	 */
	private int mRequestSycTime = 1;
	private String morderId;
	protected SoundMeter mVoice;
	protected SelvotecAudioRecorder record;
	protected FreshDialog refreshDialog;
	protected VoiceShowFragment voiceShowFragment;
	protected SelvotecDialogNotifaction dialogVoice;
	private boolean isOption;
	//图片是否全部上传
	private int mIsCompleteSyn = TAG_NOT_COMPLETE_SYN;

	private static int INIT_DEFAULT_PAGE = 1;
	/**
	 * The page size is kept as a string, ready for use as a request parameter.
	 */
	private static String PAGE_SIZE = "10";

	private DialogUtil dialogUtil;
	public SelvotecFlowDialog listdialog;
	private View doctorPickup;
	private View doctorChoice;
	private View consulationClosedView;
	private View doctorPickupLimit;
	private View doctorVipApply;
	private String mWaitFamilyDoctorOrderId;
	private String mWaitFamilyDoctorOrderTips;
	private View doctorReplyClosed;
	private FlowPopupWindow popupWindow;

	private View doctorReplyAddTimes;
	private LinearLayout mLlLoading;
	public String whichmethod;
	long patientSid;
	public String refuseMsg;
	public String isCharge;
	private LinearLayout mLlTitle;

	private TextView mTvFlowDetailTitle;
	private List<FlowDetailEntity.ContentEntity.KeyWord> mKeyworkds = null;
	public FlowDetailEntity.UpDateTipInfo mUpdateTipInfo;


	private WarmHeartIntroductionDialog mDialog;
	private String mTipsValue = null;
	protected FlowDetailEntity.ContentEntity.WorkingDesk workDeskInfo;
	private Dialog refuseAlertDialog;
	private TextView mTaskTips = null;
	private ProgressBar mProgressBar;
	private TextView tvImageCount;
	private View tvShadow;
	private TextView tvPostTime;
	private WaitingDialog waitDialog;
	private boolean isHasReceiveWh = false;

	protected Boolean isHiddenSendButton = false;//是否隐藏了发送按钮
	protected String patientLocalId;
	protected String patientLocalName;
	public boolean isFirstScan;

	Dialog dialog1;
	public String content;

	TextView pre_incomplete_data;
	TextView pre_neck_error;
	TextView pre_notsame_major;
	RelativeLayout pre_other_reason;

	RelativeLayout pre_tuijian_doctororfaulty;
	RelativeLayout pre_other_reason_threes;
	RelativeLayout pre_tuijian_doctororfaulty_threes;
	public boolean isShowWindow;
	@InjectView(R.id.layout_template_more_thread)
	View mViewMoreThread;
	@InjectView(R.id.layout_template_more_flow)
	View mViewMoreFlow;
	@InjectView(R.id.tv_more_red_point)
	TextView tvMoreRedPoint;
	@InjectView(R.id.ll_question)
	LinearLayout llQuestion;
	@InjectView(R.id.pre_flow_annotate_showbutton)
	public Button pre_flow_annotate_showbutton;

	@InjectView(R.id.pay_patient_hint_layout)
	RelativeLayout payPatientLayout;
	@InjectView(R.id.pay_patient_hint_cancel)
	ImageView payPatientCancel;
	@InjectView(R.id.pay_patient_hint_content)
	TextView payPatientContent;
	private String mprice;
	private String doctorImgUrl;

	public boolean isNewPatient = false;

	@InjectView(R.id.cr_root)
	CusRelativeLayout mCrRoot;

	private TextView tvVoiceTime;
	private TextView tvVoiceWidth;
	private View voiceFooterView;

	private ImageView ivVoiceRetry;
	private ImageView ivVoiceLoading;
	private TextView tvRecoder;

	private CountDownTimer mCountDownTimer;
	@InjectView(R.id.tv_update_tip)
	TextView tvUpdateTip;
	@InjectView(R.id.red_packet_hint_view)
	RelativeLayout packetHintView;
	@InjectView(R.id.red_packet_hint_cancel)
	ImageView packetHintCancel;
	@InjectView(R.id.red_packet_hint_content)
	TextView packetHintContent;
	private String redPacketId;
	private RedPacketDialog redPacketDialog;
	@InjectView(R.id.vs_reply_update)
	View viewReplyUpdate;
	@InjectView(R.id.clinic_time_view)
	RelativeLayout clinicTimeView;
	@InjectView(R.id.clinic_time_view_close)
	RelativeLayout clinicTimeCloseView;
	@InjectView(R.id.btn_reply_update)
	TextView btnReplyUpdate;
	@InjectView(R.id.clinic_time_text)
	TextView clinicTimeText;
	@InjectView(R.id.left_reply_time_tv)
	TextView replyTimeText;
	@InjectView(R.id.left_reply_time)
	LinearLayout replyTimeLayout;
	@InjectView(R.id.vs_doctor_reply_flow)
	View doctorReplyFlow;
	/**
	 * Empty until a workspace id is known, never null.
	 */
	private String mSpaceId = "";
	@InjectView(R.id.ll_timer)
	LinearLayout llTimer;
	@InjectView(R.id.tv_timer)
	TextView tvTimer;
	private int mLlLoadingHeight;
	private String mTitle;

	private int mDelListId;
	private String mDelPostID;
	private Dialog mConfirmDialog;
	@InjectView(R.id.iv_status)
	ImageView ivStatus;
	@InjectView(R.id.et_content)
	EditText et_reply;
	// 工作区菜单项
	@InjectView(R.id.workspace_view)
	WorkSpaceMenuView mWorkSpaceView;
	private FlowDetailActivity activity;
	@InjectView(R.id.ll_popup_marker)
	LinearLayout llPopupMarker;
	// 发送回复
	@InjectView(R.id.tv_send)
	ImageView sendImageView;

	@InjectView(R.id.btn_reverse)
	public Button fdBtnReverse;

	@InjectView(R.id.ll_next)
	LinearLayout flowNextButton;
	protected String quickReplyStr;
	protected String articleReplyStr;

	@InjectView(R.id.id_listview)
	ListView mListView;
	@InjectView(R.id.ll_fd_call_tip)
	public LinearLayout llFdCallTip;
	@InjectView(R.id.tv_call_tip)
	public TextView tvCallTip;
	@InjectView(R.id.ll_fd_reverse_tip)
	public LinearLayout llFdReverseTip;

	public boolean flag;

	private int mLastPageSize;//最后一页返回的数量

	private SupplyDataHelper supplyDataHelper;

	BaseAdapter mFlowDetailAdapter;
	private int pageCount;
	/**
	 * Pages are counted from 1.
	 */
	private int pageId = 1;
	private int mNowPage = 1;
	/**
	 * Guards against overlapping page loads from repeated scroll events.
	 */
	private boolean mIsLoading = false;
	protected boolean isFromNext = false;
	protected boolean canShowLimit = false;
	protected boolean isChoiceReply = false;
	public boolean isCanReply = true;
	/**
	 * Starts at 1 to mark that no click has happened yet.
	 */
	int isFirstClick = 1;

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			List<Object> list = new ArrayList<>();
			list.add(view);
			MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$1",
					"onClick", "onClick(Landroid/view/View;)V");
			switch (view.getId()) {
				case R.id.btn_left: {
					// The static targets are set before the activity starts so they are in place
					// when it opens.
					IntroductionWarmHeartActivity.setBackFlow(getPatientId());
					IntroductionWarmHeartActivity.setCaseDetailActivity(getActivity());
					WarmHeartIntroductionDialog.setIsComeFromWarmHeartIntroduction(true);
					Intent intent = new Intent(getActivity(), IntroductionWarmHeartActivity.class);
					startActivity(intent);
					// The dialog is dismissed after the intro screen is launched, and on either
					// button.
					mDialog.dismiss();
					break;
				}
				case R.id.btn_right:
					WarmHeartIntroductionDialog.setIsComeFromWarmHeartIntroduction(false);
					mDialog.dismiss();
					break;
				case R.id.btn_look_vip:
					// Clicks inside the fast-click window are ignored entirely, including the
					// network check.
					if (!Utils.isFastClick()) {
						if (!NetWorkUtil.isNetworkConnected()) {
							ToastUtil.shortShow("\u62b1\u6b49\uff0c\u597d\u50cf\u7f51\u7edc\u51fa\u95ee\u9898\u4e86\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e");
							// With no network the toast is shown and the order screen is not
							// opened.
							break;
						}
						// 224 is the request code under which the result comes back to the
						// activity.
						FamilyDoctorOrderDetailActivity.startActivityForResult(getActivity(),
								mWaitFamilyDoctorOrderId, 224);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Message codes: 101 inserts a quick reply, 102 inserts article text, and
	 * HANDLE_CODE_REQUEST_SYC runs a background sync. Other codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 101: {
					et_reply.requestFocus();
					if (!XString.isEmpty(quickReplyStr)) {
						// Html.toHtml wraps the text in paragraph tags. These are stripped so the
						// quick reply is appended inline instead of starting a new paragraph. The
						// entity replacements run on the HTML before the reply text is added.
						String content = Eutils.UnicodeToGBK2(Html.toHtml(et_reply.getText())
								.replaceAll("<p>", "").replaceAll("</p>", "").replace("<p dir=\"ltr\">", "")
								.replace("&lt", "&lt;").replace("&gt", "&gt;")
								+ quickReplyStr);
						et_reply.setText(Html.fromHtml(FlowDetailHelper.turnString(content)));
						// Cleared after use so the same quick reply is not appended again on the
						// next message 101.
						quickReplyStr = "";
						// The caret goes to the end so typing continues after the inserted text.
						Selection.setSelection(et_reply.getText(), et_reply.getText().length());
					}
					// The keyboard is shown even when there is no text to insert, so message 101
					// alone just focuses the reply box.
					KeyboardUtil.showSoftInputDelay(activity, et_reply);
					break;
				}
				case 102: {
					et_reply.requestFocus();
					if (!XString.isEmpty(articleReplyStr)) {
						String content = Eutils.UnicodeToGBK2(Html.toHtml(et_reply.getText())
								.replaceAll("<p>", "").replaceAll("</p>", "").replace("<p dir=\"ltr\">", "")
								.replace("&lt", "&lt;").replace("&gt", "&gt;")
								+ articleReplyStr);
						et_reply.setText(Html.fromHtml(FlowDetailHelper.turnString(content)));
						// Cleared after use so the same article text is not inserted twice.
						articleReplyStr = "";
						Selection.setSelection(et_reply.getText(), et_reply.getText().length());
					}
					KeyboardUtil.showSoftInputDelay(activity, et_reply);
					break;
				}
				case HANDLE_CODE_REQUEST_SYC:
					syncBackground();
					break;
				default:
					break;
			}
		}
	};

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action is handled. The "action" extra picks the stage: 1 finished, 2
			// progress, 4 and 6 failure, 5 started. A missing extra reads as 0 and falls to
			// default.
			if (intent.getAction().equals("sync_upload_case_finish")) {
				int action_code = intent.getIntExtra("action", 0);
				switch (action_code) {
					case 1: {
						setCanReply(true);
						String isAutoShowAddTimeDialog = intent.getStringExtra("isAutoShowAddTimesDialog");
						String addTimesDialogMsg = intent.getStringExtra("addTimesDialogMsg");
						showAddTimesDialog(isAutoShowAddTimeDialog, addTimesDialogMsg);
						if (imgFooterView != null) {
							mIsBiuldRelationship = true;
							canShowLimit = true;
							// The footer is removed, and the draft saved and the list reloaded,
							// only when an upload footer is present. A repeated finish broadcast
							// with no footer only reapplies the reply flag and the add-times
							// dialog.
							mListView.removeFooterView(imgFooterView);
							imgFooterView = null;
							replyDraftSave();
							// The draft is saved before the reload so text typed during the upload
							// survives the list refresh.
							getFlowDetailListByCaseInfoEntity();
						}
						break;
					}
					case 2: {
						int total = intent.getIntExtra("total", 0);
						int done = intent.getIntExtra("done", 0);
						// Both views are checked because a progress broadcast can arrive while
						// they are null. Progress then updates nothing, but the retry icon is
						// still hidden.
						if (tvImageCount != null && mProgressBar != null) {
							tvImageCount.setText(done + "/" + total);
							mProgressBar.setProgress(intent.getIntExtra("progress", 0));
						}
						// Progress means the upload is running again, so a retry icon left by an
						// earlier failure is hidden.
						if (ivImageRetry != null && ivImageRetry.getVisibility() == View.VISIBLE) {
							ivImageRetry.setVisibility(View.GONE);
						}
						break;
					}
					case 4:
						if (ivImageRetry != null) {
							ivImageRetry.setVisibility(View.VISIBLE);
						}
						// A missing error code reads as 0 and is still passed on to the error
						// handler.
						replyErrorHandle(intent.getIntExtra("errorCode", 0), intent.getStringExtra("msg"));
						break;
					case 5:
						// Case 5 adds the footer only once. Later start broadcasts just hide the
						// retry icon.
						if (imgFooterView == null) {
							initUpLoadImageFooterView();
							mListView.addFooterView(imgFooterView);
							// Selecting position equal to the entry count scrolls past the last
							// entry, so the newly added footer comes into view.
							mListView.setSelection(mDetailInfoEntityList.size());
							break;
						}
						// This branch runs only when the footer already exists.
						if (ivImageRetry.getVisibility() == View.VISIBLE) {
							ivImageRetry.setVisibility(View.GONE);
						}
						break;
					case 6:
						if (ivImageRetry != null) {
							ivImageRetry.setVisibility(View.VISIBLE);
						}
						// Failure of type 6 hides all reply functions and leaves only the
						// add-times entry visible.
						setAllFunctionGone();
						setDoctorReplyAddTimesVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
			}
		}
	};

	/**
	 * 滚动监听
	 */
	AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// These three states are every scroll state, so the top check runs on every state
			// change.
			if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_IDLE) {
				if (view.getFirstVisiblePosition() == 0) {
					// mIsLoading stops a second page request while one is in flight. mNowPage <
					// pageCount stops requests once the last page is loaded, for example on page 3
					// of 3.
					if (!mIsLoading && mNowPage < pageCount) {
						//滚到顶端，显示loading
						setHeadLoading();
						loadNextPageData();
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String content = et_reply.getText().toString().trim();
			// Text that is only whitespace counts as blank, so send stays switched off.
			boolean isBlank = TextUtils.isEmpty(content);
			changeSendAndrMore(!isBlank);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
	};

	private String mCaseType;
	private View.OnClickListener onClickToConsult = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$15",
					"onClick", "onClick(Landroid/view/View;)V");
			// 当是一度医生接诊时跳转到一度医生接单页面
			if ("1".equalsIgnoreCase(mCaseInfoEntity.isOneCase)) {
				// In this branch dialog1 is not dismissed.
				AcceptOrderActivity.startActivity(activity, mCaseInfoEntity.waitNetConsultId, false, 105);
			} else {
				SchemeFlowDetailActivity.startActivity(activity, mCaseInfoEntity.getType(), mCaseInfoEntity.waitNetConsultId, mCaseInfoEntity.getPatientId(), mCaseInfoEntity.getPatientName(), "");
				// dialog1 must be set by the time this listener fires, or this line throws.
				dialog1.dismiss();
			}
		}
	};
	private View imgFooterView;
	private ImageView ivImageRetry;

}
