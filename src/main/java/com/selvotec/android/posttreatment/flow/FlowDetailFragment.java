/*
 * Shows one case's message history as a paged, scrollable list, keeps the doctor's reply area and
 * workspace menu in step with the server's case state, and sends text, voice and image replies.
 * Each list request goes through FlowDetailListApi and comes back to dealSuccess. A first page
 * rebuilds mCaseInfoEntity, workDeskInfo and the adapter, while a later page is prepended above
 * the rows already shown. updateView then picks which lazily inflated reply stub is visible from
 * the case's type, status and ownership. Pending voice and image uploads, and unsent drafts, are
 * kept in SharedPreferences keyed by case id, so a reload can rebuild the retry footers.
 * isCanReply blocks new sends while an upload is outstanding.
 */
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
import com.selvotec.android.doctor.helper.PageType;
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
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import butterknife.ButterKnife;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.internethospital.checklist.OtherDoctorAdviceActivity;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.onlineprescribe.activity.PrescribeTypeActivity;
import com.selvotec.android.posttreatment.flow.api.FinishClinicApi;
import com.selvotec.android.posttreatment.flow.dialog.FinishClinicNoCheckListDialog;
import com.selvotec.android.posttreatment.flow.dialog.FinishClinicNoRecipeAlertDialog;
import com.selvotec.android.posttreatment.flow.dialog.FinishNetConsultDialog;
import com.selvotec.android.posttreatment.flow.dialog.FinishOtherClinicDialog;
import android.text.ClipboardManager;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.api.FlowDeleteApi;
import com.selvotec.android.posttreatment.flow.api.FlowDetailListApi;
import com.selvotec.android.posttreatment.flow.api.FlowInsertApi;
import com.selvotec.android.posttreatment.flow.entity.FlowDeleteEntity;
import com.selvotec.android.posttreatment.flow.entity.OpenCaseEntity;
import com.selvotec.android.posttreatment.flow.entity.PickUpCaseEntity;
import com.selvotec.android.posttreatment.flow.entity.SetCaseCloseEntity;
import com.selvotec.android.posttreatment.flow.entity.SetCasePrivateEntity;
import com.selvotec.android.posttreatment.flow.entity.SetCasePublicEntity;
import com.selvotec.android.posttreatment.flow.entity.SetCaseRefuseEntity;
import com.selvotec.android.posttreatment.surgeryorder.activity.EmitSurgeryCardActivity;
import java.util.Collections;
import org.apache.commons.lang.StringUtils;
import com.android.comm.utils.AudioPlayUtil;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.onlineprescribe.activity.OrderDetailActivity;
import com.selvotec.android.posttreatment.flow.adapter.FlowDetailAdapter;
import com.selvotec.android.posttreatment.flow.dto.FlowAdapterFactory;
import com.selvotec.android.posttreatment.flow.entity.WarmHeartDialogUtils;
import android.view.ViewStub;
import com.selvotec.android.biz.familydoctor.CommitPaitentMsgActivity;
import com.selvotec.android.biz.familydoctor.api.AskTimesApi;
import com.selvotec.android.posttreatment.flow.dto.ReplyDto;
import com.selvotec.android.posttreatment.flow.util.FlowEnterTypeUtils;
import com.selvotec.android.posttreatment.flow.workbench.ReplyWorkbenchFragment;
import android.content.SharedPreferences;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.selvotec.android.doctor.async.SyncCallBack;
import com.selvotec.android.posttreatment.flow.entity.FinishClinicEntity;
import java.io.File;
import java.util.Map;
import android.text.format.Time;
import com.android.comm.consts.Config;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.selvotec.android.basic.flow.VoiceToWordActivity;
import com.selvotec.android.biz.familydoctor.PhoneCallActivity;
import com.selvotec.android.doctor.activity.netcase.OtherCaseActivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.followup.PatientFollowUpPlanActivity;
import com.selvotec.android.posttreatment.flow.api.IsShowRefundBtnAPI;
import com.selvotec.android.posttreatment.flow.api.OpenCaseAPI;
import com.selvotec.android.posttreatment.flow.api.PickUpCaseAPI;
import com.selvotec.android.posttreatment.flow.api.SetCaseCloseAPI;
import com.selvotec.android.posttreatment.flow.api.SetCasePrivateAPI;
import com.selvotec.android.posttreatment.flow.api.SetCasePublicAPI;
import com.selvotec.android.posttreatment.flow.api.SetCaseRefuseAPI;
import com.selvotec.android.posttreatment.flow.entity.IsShowRefundBtnEntity;
import com.selvotec.android.posttreatment.flow.service.SyncUploadImageService;
import com.selvotec.android.prehospital.managepatients.SelectGroupListActivity;
import com.selvotec.android.prehospital.questionnaire.freecall.FreeCallActivity;
import com.umeng.analytics.MobclickAgent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import butterknife.OnClick;
import com.android.comm.utils.UtilsContext;
import com.google.gson.Gson;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.biz.redpacket.entity.SavePacketInfo;
import com.selvotec.android.doctor.activity.netcase.OtherReasonActiviy;
import com.selvotec.android.doctor.activity.netcase.RecommendDoctorFacultyActivity;
import com.selvotec.android.posttreatment.flow.api.JudgePopUpWindowSelectedApi;
import com.selvotec.android.posttreatment.flow.api.RefuseReasonApi;
import com.selvotec.android.posttreatment.flow.dialog.ReviewTipsDialog;
import com.selvotec.android.posttreatment.flow.entity.JudgeSelectedNumberEntity;
import com.selvotec.android.posttreatment.flow.event.FlowFreshEvent;
import com.selvotec.android.posttreatment.surgeryorder.entity.SurgeryEvent;
import com.selvotec.android.prehospital.questionnaire.tasks.FurtherTaskActivity;
import java.util.Calendar;
import android.animation.Animator;
import android.support.v4.app.Fragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.biz.redpacket.api.RedPacketInfoApiInFlow;
import com.selvotec.android.biz.redpacket.consts.Consts;
import com.selvotec.android.biz.redpacket.entity.RedPacketBasicInfo;
import com.selvotec.android.posttreatment.flow.entity.CaseReplyNewEntity;
import com.selvotec.android.posttreatment.flow.entity.FinishNetConsultEntity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.GetPatientByIdOrServerIdRequest;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalApplyForTransferCureActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import selvotec.sqlite.doctor.Patient;

/**
 * Description: 双向流程详情页fragment
 * Detail screen of one case's flow: a paged message list with a header, a workspace menu, tips and
 * finish-clinic dialogs. mCaseInfoEntity must be set before the menu is built or any menu action
 * runs.
 */
public class FlowDetailFragment extends AbsBaseFragment {

	/**
	 * Null until the first page arrives; initFirstPage replaces it from every first-page response,
	 * including the one loaded for the next case. Most actions read it without a null check, so
	 * they assume a first page has loaded.
	 */
	protected FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity;//病例信息
	/**
	 * Rows backing the adapter, oldest first. A first page replaces the whole list; older pages
	 * are inserted at index 0 so they appear above the existing rows.
	 */
	private List<FlowDetailEntity.ContentEntity.DetailInfoEntity> mDetailInfoEntityList;
	public static final int SYC_DELAY_TIME = 1000;

	public static final String EXTRA_IS_AUTO_SHOW_ADD_TIMES_DIALOG = "isAutoShowAddTimesDialog";
	public static final String EXTRA_ADD_TIMES_DIALOG_MSG = "addTimesDialogMsg";

	/**
	 * Values for mIsCompleteSyn. The code compares against the literal 0 and assigns the literal
	 * 1, which equal these two constants.
	 */
	public static final int TAG_COMPLETE_SYN = 0;
	public static final int TAG_NOT_COMPLETE_SYN = 1;

	/**
	 * Same value as the literal 104 posted by onClickCaseBtn and MyGetPatientBySIdRquest.onError;
	 * the handler answers it by running syncBackground.
	 */
	public static final int HANDLE_CODE_REQUEST_SYC = 104;

	/**
	 * Values for the "from" argument of displayReplyDialog: 1 closes the screen once the server
	 * answers, 2 loads the next case.
	 */
	public static final int REPLY_DIALOG_FROM_BACK = 1;
	public static final int REPLY_DIALOG_FROM_NEXT = 2;

	/**
	 * The voice upload callbacks compare errorCode with the literal -3. On that code they drop the
	 * pending voice instead of offering a retry.
	 */
	public static final int UP_LOAD_SUCCESS = -3;
	public static final String UP_LOAD_VOICE = "UpLoadVoice";
	public static final String DRAFT = "Draft";
	public static final String CAN_REPLY = "CanReply";
	/**
	 * Chooses what the local-patient lookups do when they return. 0 opens the local course detail,
	 * 1 opens the transfer screen, and -1 or -2 are handled by MyGetPatientRequest. After acting
	 * on 0 or 1 it is reset to TAG_CLICK_POST_NOTHING, so a later lookup does nothing.
	 */
	public int mPopWindowChoiceTag = TAG_CLICK_POST_NOTHING;
	public static final int TAG_CLICK_CHECK_CASE = 0;//查看病历
	public static final int TAG_CLICK_POST_DISCUSSION = 1;//发帖讨论
	public static final int TAG_CLICK_POST_NOTHING = 2;
	/**
	 * Set true after a successful reply, an upload or a case action. onClickCaseBtn and
	 * MyGetPatientRequest refuse to open patient notes while it is false. Loading the next case
	 * resets it.
	 */
	public boolean mIsBiuldRelationship;
	private String morderType;

	private String addReplyChoiceButtonText;
	private String addReplyChoiceTip;
	//同步图片时的tag
	public static final int TAG_CLICK_CHECK_SYNC_SUCCESS = -1;
	public static final int TAG_CLICK_POST_DISCUSSION_SYNC_SUCCESS = -2;
	/**
	 * Counts background-sync attempts made after a failed local lookup. It starts at 1 and onError
	 * retries only while it is below 3, so at most two retries follow the first failure. A
	 * successful lookup resets it to 1.
	 */
	private int mRequestSycTime = 1;
	private String morderId;
	protected SoundMeter mVoice;
	protected SelvotecAudioRecorder record;
	protected FreshDialog refreshDialog;
	protected VoiceShowFragment voiceShowFragment;
	protected SelvotecDialogNotifaction dialogVoice;
	/**
	 * When true, the next voice or text send adds options[removeReplyLimitation]=1, and that path
	 * then clears it. Image uploads pass it to the service without clearing it.
	 */
	private boolean isOption;
	//图片是否全部上传
	private int mIsCompleteSyn = TAG_NOT_COMPLETE_SYN;

	/**
	 * The page number that dealSuccess treats as a fresh load rather than an older page.
	 */
	private static int INIT_DEFAULT_PAGE = 1;
	/**
	 * Kept as a string and parsed to an int wherever it is used. It gives the row count of every
	 * page but the last, in getSomePageInfo and in setListViewLoc.
	 */
	private static String PAGE_SIZE = "10";// 默认每页分页数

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
	private LinearLayout mLlLoading;//loading框
	public String whichmethod;
	/**
	 * Server-side patient id, parsed from mCaseInfoEntity in getLocalData. Both local-database
	 * lookups use it.
	 */
	long patientSid;
	/**
	 * postGiveUpCase reads refuseMsg and isCharge. The confirm dialog showing refuseMsg appears
	 * only when isCharge is "1".
	 */
	public String refuseMsg;
	public String isCharge;
	private LinearLayout mLlTitle;//标题

	private TextView mTvFlowDetailTitle;
	/**
	 * Keywords from the latest list response. dealSendPostSuccess scans each sent text for their
	 * keys to decide whether to show a task tip.
	 */
	private List<FlowDetailEntity.ContentEntity.KeyWord> mKeyworkds = null;
	public FlowDetailEntity.UpDateTipInfo mUpdateTipInfo;//appUpdateTips


	private WarmHeartIntroductionDialog mDialog;//暖心引导弹窗
	/**
	 * Set when a keyword tip is shown. clearFlowTaskTips records the pending tip as seen only when
	 * this is non-null.
	 */
	private String mTipsValue = null;
	protected FlowDetailEntity.ContentEntity.WorkingDesk workDeskInfo;
	private Dialog refuseAlertDialog;
	private TextView mTaskTips = null;
	private ProgressBar mProgressBar;
	private TextView tvImageCount;
	private View tvShadow;
	private TextView tvPostTime;
	private WaitingDialog waitDialog;
	private boolean isHasReceiveWh = false;//是否有待领取的暖心

	protected Boolean isHiddenSendButton = false;//是否隐藏了发送按钮
	/**
	 * Local-database id of the patient whose server id is patientSid. It is null when no local
	 * record was found. onClickCaseBtn opens the local course directly when it is set.
	 */
	protected String patientLocalId;//患者本地Id值
	protected String patientLocalName;
	/**
	 * Passed to the case popup window; GoFollowPlan sets it false.
	 */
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
	/**
	 * One-shot request: updateView opens the case popup and then clears the flag.
	 */
	public boolean isShowWindow;//用来判断是否要显示弹窗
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

	/**
	 * Sent with every list request. updateReplyTemplate sets it when a thread case first shows the
	 * "choose to reply" area.
	 */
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
	private String mSpaceId = "";
	@InjectView(R.id.ll_timer)
	LinearLayout llTimer;
	@InjectView(R.id.tv_timer)
	TextView tvTimer;
	/**
	 * Natural height of the header's loading row, measured before layout. setListViewLoc uses it
	 * as the top offset when restoring the scroll position.
	 */
	private int mLlLoadingHeight;
	private String mTitle;//流程标题

	/**
	 * Data index of the row to delete. longClick sets it only when the pressed row is the newest
	 * one, which is the only case in which delete is offered.
	 */
	private int mDelListId;//删除条目所在list中的下标
	private String mDelPostID;
	private Dialog mConfirmDialog;
	@InjectView(R.id.iv_status)
	ImageView ivStatus;//就诊状态
	@InjectView(R.id.et_content)
	EditText et_reply;
	// 工作区菜单项
	@InjectView(R.id.workspace_view)
	WorkSpaceMenuView mWorkSpaceView;//工作台按钮显示
	private FlowDetailActivity activity;
	@InjectView(R.id.ll_popup_marker)
	LinearLayout llPopupMarker;
	// 发送回复
	@InjectView(R.id.tv_send)
	ImageView sendImageView;

	@InjectView(R.id.btn_reverse)
	public Button fdBtnReverse;

	@InjectView(R.id.ll_next)
	LinearLayout flowNextButton;//下一步按钮
	protected String quickReplyStr;
	protected String articleReplyStr;

	@InjectView(R.id.id_listview)
	ListView mListView;//流程列表
	@InjectView(R.id.ll_fd_call_tip)
	public LinearLayout llFdCallTip;
	@InjectView(R.id.tv_call_tip)
	public TextView tvCallTip;
	@InjectView(R.id.ll_fd_reverse_tip)
	public LinearLayout llFdReverseTip;

	public boolean flag;

	/**
	 * Rows on the last page, derived in getSomePageInfo. It is the number of rows added when the
	 * oldest page is prepended.
	 */
	private int mLastPageSize;//最后一页返回的数量

	private SupplyDataHelper supplyDataHelper;

	BaseAdapter mFlowDetailAdapter;
	/**
	 * pageCount is the total from the server, pageId the page requested next, and mNowPage the
	 * page of the last response.
	 */
	private int pageCount;
	private int pageId = 1;
	private int mNowPage = 1;//当前第几页
	/**
	 * Set by setHeadLoading and cleared by setHeadGone, so a scroll cannot start a second
	 * older-page load while one is in flight.
	 */
	private boolean mIsLoading = false;
	protected boolean isFromNext = false;
	protected boolean canShowLimit = false;
	/**
	 * True after the doctor picks up or chooses to answer a thread case. updateReplyTemplate then
	 * shows the reply area instead of the pickup or choice stub.
	 */
	protected boolean isChoiceReply = false;//增加回复功能判断
	public boolean isCanReply = true;
	/**
	 * isPopWarmHeartDialog is true while this is below 2. initFirstPage increments it on the
	 * second-reminder path, so that reminder runs once unless clearFirstClick resets it.
	 */
	int isFirstClick = 1;

	/**
	 * Handles the warm-heart introduction dialog buttons and the "look at VIP order" button inside
	 * the VIP apply stub.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			List<Object> list = new ArrayList<>();
			list.add(view);
			// Every listener in this class first hands its arguments and its own method signature
			// to MobileDispatcher.monitorListener, then does its own work.
			MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$1",
					"onClick", "onClick(Landroid/view/View;)V");
			switch (view.getId()) {
				case R.id.btn_left: {
					// Static hand-off state is set on the introduction screen and the dialog
					// before it opens, so that screen knows which patient and which activity to
					// return to.
					IntroductionWarmHeartActivity.setBackFlow(getPatientId());
					IntroductionWarmHeartActivity.setCaseDetailActivity(getActivity());
					WarmHeartIntroductionDialog.setIsComeFromWarmHeartIntroduction(true);
					Intent intent = new Intent(getActivity(), IntroductionWarmHeartActivity.class);
					startActivity(intent);
					mDialog.dismiss();
					break;
				}
				case R.id.btn_right:
					WarmHeartIntroductionDialog.setIsComeFromWarmHeartIntroduction(false);
					mDialog.dismiss();
					break;
				case R.id.btn_look_vip:
					// Utils.isFastClick filters a rapid second tap so the order page is not opened
					// twice.
					if (!Utils.isFastClick()) {
						if (!NetWorkUtil.isNetworkConnected()) {
							ToastUtil.shortShow("\u62b1\u6b49\uff0c\u597d\u50cf\u7f51\u7edc\u51fa\u95ee\u9898\u4e86\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e");
							break;
						}
						// Request code 224 lets the hosting activity tell this result apart from
						// the other screens started here.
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
	 * Runs on the main thread. 101 and 102 append a prepared quick-reply or article text to the
	 * reply box, and 104 starts a background sync.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 101: {
					et_reply.requestFocus();
					if (!XString.isEmpty(quickReplyStr)) {
						// The current box text is turned into HTML without paragraph tags. A bare
						// "&lt" or "&gt" not followed by ";" gets its semicolon back, so "a&ltb"
						// becomes "a&lt;b" while "&lt;" is left alone. The quick reply is
						// appended, the whole is run through UnicodeToGBK2, then rebuilt with
						// turnString and fromHtml.
						String content = Eutils.UnicodeToGBK2(Html.toHtml(et_reply.getText())
								.replaceAll("<p>", "").replaceAll("</p>", "").replace("<p dir=\"ltr\">", "")
								.replaceAll("&lt(?!;)", "&lt;").replaceAll("&gt(?!;)", "&gt;")
								+ quickReplyStr);
						et_reply.setText(Html.fromHtml(FlowDetailHelper.turnString(content)));
						// Cleared so that a repeated message 101 does not append the same text
						// again.
						quickReplyStr = "";
						// Puts the caret after the inserted text.
						Selection.setSelection(et_reply.getText(), et_reply.getText().length());
					}
					KeyboardUtil.showSoftInputDelay(activity, et_reply);
					break;
				}
				case 102: {
					et_reply.requestFocus();
					if (!XString.isEmpty(articleReplyStr)) {
						String content = Eutils.UnicodeToGBK2(Html.toHtml(et_reply.getText())
								.replaceAll("<p>", "").replaceAll("</p>", "").replace("<p dir=\"ltr\">", "")
								.replaceAll("&lt(?!;)", "&lt;").replaceAll("&gt(?!;)", "&gt;")
								+ articleReplyStr);
						et_reply.setText(Html.fromHtml(FlowDetailHelper.turnString(content)));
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

	/**
	 * Reacts to the "sync_upload_case_finish" broadcast by its "action" extra: 1 finished, 2
	 * progress, 4 failed, 5 started, 6 reply limit reached.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("sync_upload_case_finish")) {
				int action_code = intent.getIntExtra("action", 0);
				switch (action_code) {
					case 1: {
						// Replying is allowed again before anything else, and the server may ask
						// for the add-times dialog.
						setCanReply(true);
						String isAutoShowAddTimeDialog = intent.getStringExtra("isAutoShowAddTimesDialog");
						String addTimesDialogMsg = intent.getStringExtra("addTimesDialogMsg");
						showAddTimesDialog(isAutoShowAddTimeDialog, addTimesDialogMsg);
						// Work is done only while an image footer is showing. The draft is saved
						// first because the reload refills the reply box from the saved draft.
						if (imgFooterView != null) {
							mIsBiuldRelationship = true;
							canShowLimit = true;
							mListView.removeFooterView(imgFooterView);
							imgFooterView = null;
							replyDraftSave();
							getFlowDetailListByCaseInfoEntity();
						}
						break;
					}
					case 2: {
						// Shows "done/total", e.g. "2/5", plus a 0–100 progress value; the bar's
						// maximum is set to 100 when the footer is built.
						int total = intent.getIntExtra("total", 0);
						int done = intent.getIntExtra("done", 0);
						if (tvImageCount != null && mProgressBar != null) {
							tvImageCount.setText(done + "/" + total);
							mProgressBar.setProgress(intent.getIntExtra("progress", 0));
						}
						// A progress update means the upload is running, so the retry icon is
						// hidden.
						if (ivImageRetry != null && ivImageRetry.getVisibility() == View.VISIBLE) {
							ivImageRetry.setVisibility(View.GONE);
						}
						break;
					}
					case 4:
						if (ivImageRetry != null) {
							ivImageRetry.setVisibility(View.VISIBLE);
						}
						// The error code decides between a blocking dialog (140000) and the
						// default handling.
						replyErrorHandle(intent.getIntExtra("errorCode", 0), intent.getStringExtra("msg"));
						break;
					case 5:
						// The footer is built on the first start event. Selecting position size
						// scrolls to the newest message, because the header takes position 0.
						if (imgFooterView == null) {
							initUpLoadImageFooterView();
							mListView.addFooterView(imgFooterView);
							mListView.setSelection(mDetailInfoEntityList.size());
							break;
						}
						// The footer already exists here, and ivImageRetry was built with it, so
						// it is non-null.
						if (ivImageRetry.getVisibility() == View.VISIBLE) {
							ivImageRetry.setVisibility(View.GONE);
						}
						break;
					case 6:
						if (ivImageRetry != null) {
							ivImageRetry.setVisibility(View.VISIBLE);
						}
						// The reply limit was hit: every reply stub is hidden and only the "add
						// reply times" stub is shown.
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
			// The three checked states cover every scroll state, so the check runs on each state
			// change. Loading starts only with the header row at the top, no load in flight, and
			// pages left. For example, with pageCount 3 and mNowPage 1 a load starts; once page 3
			// arrives nothing more is requested.
			if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_IDLE) {
				if (view.getFirstVisiblePosition() == 0) {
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
			// Whitespace-only text counts as empty, which greys out and disables the send button.
			String content = et_reply.getText().toString().trim();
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

	private String mCaseType;//流程类型
	private View.OnClickListener onClickToConsult = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$15",
					"onClick", "onClick(Landroid/view/View;)V");
			// 当是一度医生接诊时跳转到一度医生接单页面
			if ("1".equalsIgnoreCase(mCaseInfoEntity.isOneCase)) {
				AcceptOrderActivity.startActivity(activity, mCaseInfoEntity.waitNetConsultId, false, 105);
			} else {
				SchemeFlowDetailActivity.startActivity(activity, mCaseInfoEntity.getType(), mCaseInfoEntity.waitNetConsultId, mCaseInfoEntity.getPatientId(), mCaseInfoEntity.getPatientName(), "");
				dialog1.dismiss();
			}
		}
	};
	private View imgFooterView;
	private ImageView ivImageRetry;
    /**
     * Empty until the first page sets it from the case info.
     */
    public String getSpaceId() {
        return mSpaceId;
    }

    // 延时隐藏呼叫提示，需要时显示转诊提示
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each exit path below ends with exactly one CloudwiseThreadEnd to match this start.
            MobileDispatcher.CloudwiseThreadStart();
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (llFdCallTip != null && llFdReverseTip != null && mCaseInfoEntity != null) {
                    llFdCallTip.setVisibility(View.GONE);
                    if (!"0".equalsIgnoreCase(mCaseInfoEntity.getLastBannerTimesToPassOtherDoctor())) {
                        llFdReverseTip.setVisibility(View.VISIBLE);
                    }
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                } else {
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            } else {
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }
    };
    /**
     * True when the response carries an update tip or hiddenCommonBtn is "1". While true the
     * private icon and the action bar's right-hand menu stay hidden.
     */
    boolean isHideOnConvertTeam = false;
    /**
     * Refusal reason picked in a popup, one of "INCOMPLETE", "MISMATCH" or "MISS". It is kept here
     * while the confirm dialog is open.
     */
    public String whichmodelRefuse = "";
    /**
     * Clicking the collapsed clinic-time tab shows the full banner again and slides it in from 140
     * dp to the right over 500 ms.
     */
    private View.OnClickListener onTimeCloseViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            List<Object> list = new ArrayList<>();
            list.add(view);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$41",
                    "onClick", "onClick(Landroid/view/View;)V");
            clinicTimeCloseView.setVisibility(View.GONE);
            clinicTimeView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 11) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(clinicTimeView, "translationX",
                        new float[]{Eutils.getDp2Px(140), 0.0F});
                animator.setDuration(500L);
                animator.start();
            }
        }
    };
    /**
     * Created on first use and reused by every later displayReplyDialog call.
     */
    private UnreplyDialog mUnreplyDialog = null;
    /**
     * 1 by default. dealSuccess copies the server's replyStatus into it, using 1 when the value
     * does not parse. 0 makes "next" ask through the unreply dialog first. Sending, uploading and
     * closing the case set it back to 1.
     */
    private int mReplyStatus = 1;
    /**
     * Unregisters itself on the first broadcast it receives and then refreshes, so each
     * registration triggers at most one refresh.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            onRefresh();
        }
    };


    @Override
    public void setFragmentType(int fragmentType) {
    }

    /**
     * Views are injected before anything touches them. initParams sets activity, which the other
     * steps use. setAllFunctionGone runs early because the first call to each stub setter only
     * inflates and hides the stub; later calls then apply the requested visibility.
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        openEventBus();
        initParams();
        initListView();
        mDetailInfoEntityList = new ArrayList<FlowDetailEntity.ContentEntity.DetailInfoEntity>();
        getFlowDetailList();
        setAllFunctionGone();
        supplyDataHelper = new SupplyDataHelper();
    }

    /**
     * 整理检查单所需要患者信息
     */
    private CheckListPatientInfo getCheckListPatientInfo() {
        String patientAge = mCaseInfoEntity.getPatientAge();
        String patientId = mCaseInfoEntity.getPatientId();
        String patientSex = mCaseInfoEntity.getPatientSex();
        String patientName = mCaseInfoEntity.getPatientName();
        String patientProvince = mCaseInfoEntity.getPatientProvince();
        String spaceId = mCaseInfoEntity.getSpaceId();
        return new CheckListPatientInfo(patientId, patientName, patientSex, patientAge, patientProvince
                , spaceId);
    }


    /**
     * Rebuilt each time the reply area is shown; thread cases hide the workspace menu entirely.
     * "Next" is clickable only when the server gives a next case id that is neither empty nor "0".
     */
    private void initWorkSpaceView() {
        if ("thread".equals(mCaseType)) {
            mWorkSpaceView.setVisibility(View.GONE);
        } else {
            mWorkSpaceView.setVisibility(View.VISIBLE);
            mWorkSpaceView.resetView();
            if (workDeskInfo != null && workDeskInfo.getNextTask() != null) {
                if (TextUtils.isEmpty(workDeskInfo.getNextTask().getNextCaseId()) || "0".equals(
                        workDeskInfo.getNextTask().getNextCaseId())) {
                    mWorkSpaceView.setNextUnClickable();
                } else {
                    mWorkSpaceView.setNextClickable();
                }
            } else {
                mWorkSpaceView.setNextUnClickable();
            }
            final FlowDetailEntity.ContentEntity.CaseInfoEntity.ClinicInfo clinicInfo = mCaseInfoEntity.getClinicInfo();
            String clinicId = "";
            // With no clinic info both finish buttons are hidden. With clinic info, status "1"
            // offers "finish clinic"; otherwise "finish net consult" is offered when an accepted
            // net-consult id exists.
            if (clinicInfo == null) {
                clinicId = "";
                mWorkSpaceView.hideFinishClinic();
                mWorkSpaceView.hideFinishNetConsult();
            } else {
                clinicId = clinicInfo.getClinicId();
                // A clinic id of "0" is passed on as empty.
                if ("0".equals(clinicId)) {
                    clinicId = "";
                }
                if (clinicInfo.getClinicStatus().equals("1")) {
                    mWorkSpaceView.showFinishClinic();
                } else {
                    mWorkSpaceView.hideFinishClinic();
                }
                if (!clinicInfo.getClinicStatus().equals("1") && mCaseInfoEntity != null && !TextUtils.isEmpty(mCaseInfoEntity.acceptNetConsultId)) {
                    mWorkSpaceView.showFinishNetConsult();
                } else {
                    mWorkSpaceView.hideFinishNetConsult();
                }
            }
            final String finalClinicId = clinicId;
            //转诊按钮显隐
            if (mCaseInfoEntity.getIsReferralHidden() != null && "1".equals(mCaseInfoEntity.getIsReferralHidden())) {
                mWorkSpaceView.hideTransfer();
            } else {
                mWorkSpaceView.showTransfer();
            }

            // Each call installs a fresh listener, which captures this call's clinicInfo and
            // finalClinicId.
            mWorkSpaceView.setWorkSpaceViewClickListener(new WorkSpaceMenuView.WorkSpaceViewClickListener() {

                @Override
                public void hideInput() {
                    KeyboardUtil.hideSoftInput(activity);
                    closeReplyMore();
                }

                @Override
                public void toChecklistPage() {
                    UmengUtil.umengClick(getActivity(), "workstation_Openinspectionapplicationentrance1");
                }

                @Override
                public void toTestlistPage() {
                    UmengUtil.umengClick(getActivity(), "workstation_Openinspectionapplicationentrance2");
                }

                @Override
                public void toOperationlistPage() {
                    toEmitSurgeyPage();
                }

                @Override
                public void toOtherDoctorAdvicePage() {
                    UmengUtil.umengClick(getActivity(), "workstation_Otherdoctorsadviceentrance");
                    OtherDoctorAdviceActivity.startOtherDoctorAdviceActivity(activity, finalClinicId, getCheckListPatientInfo());
                }

                @Override
                public void toTransferPage() {
                }

                @Override
                public void toNext() {
                    // Same gate as the next-case button: when the server marked the case
                    // unreplied, the unreply dialog is asked first.
                    if (checkNeedDisplayReplyDialog()) {
                        displayReplyDialog(2);
                    } else {
                        getFlowDetailListByNextCaseInfoEntity();
                    }
                }

                @Override
                public void clickTestPage(View view) {//点击处方按钮
                    // The prescription screen opens only when the case carries recipe details.
                    mWorkSpaceView.clickRecipe();
                    FlowDetailEntity.ContentEntity.CaseInfoEntity.RecipeDetailInfo recipeDetailInfo = mCaseInfoEntity.getRecipeDetailInfo();
                    if (recipeDetailInfo != null) {
                        PrescribeTypeActivity.startActivity(getActivity(), mCaseInfoEntity.recipeSourceId,
                                mCaseInfoEntity.getPatientId(), mCaseInfoEntity.recipeSourceType);
                    }
                }

                @Override
                public void clickDoctorAdvicePage(View view) {
                    UmengUtil.umengClick(getActivity(), "workstation_doctoradvice");
                    mWorkSpaceView.showAdviceSubMenu(view);
                }

                @Override
                public void finishWenZhen() {//我要结束问诊的逻辑
                    // Three confirm dialogs lead to the same finish-clinic request. The "no
                    // checklist" warning applies when isShowNotdeal and hasChecklist are both "0".
                    // The "no prescription" warning applies to quick-medicine clinics without
                    // recipe details. Any other case gets the general dialog.
                    if ("0".equals(clinicInfo.isShowNotdeal) && "0".equals(clinicInfo.hasChecklist)) {
                        FinishClinicNoCheckListDialog dialog = new FinishClinicNoCheckListDialog(getActivity());
                        dialog.showDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$1", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                FinishClinicApi api = new FinishClinicApi(FlowDetailFragment.this, clinicInfo.getClinicId());
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            }
                        });
                    } else if (clinicInfo.isQuickMedicine() && !clinicInfo.isHasRecipeDetail()) {
                        FinishClinicNoRecipeAlertDialog dialog = new FinishClinicNoRecipeAlertDialog(getActivity());
                        dialog.showDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$2", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                FinishClinicApi api = new FinishClinicApi(FlowDetailFragment.this, clinicInfo.getClinicId());
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            }
                        });
                    } else {
                        FinishOtherClinicDialog dialog = new FinishOtherClinicDialog(getActivity());
                        dialog.showDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$3", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                FinishClinicApi api = new FinishClinicApi(FlowDetailFragment.this, clinicInfo.getClinicId());
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            }
                        });
                    }
                }

                @Override
                public void finishNetConsult() {
                    // When the online medicine is on hold ("1"), the clinic-style dialogs are
                    // used; otherwise the net-consult dialog is used. In both, isOpenDocument "0"
                    // selects the warning version. Every confirm ends in finishNetConsultRequest.
                    if (mCaseInfoEntity != null) {
                        FlowDetailEntity.ContentEntity.CaseInfoEntity.RecipeDetailInfo recipeDetailInfo = mCaseInfoEntity.getRecipeDetailInfo();
                        if (recipeDetailInfo != null && "1".equals(recipeDetailInfo.getIsOnlineMedicineHold())) {
                            if ("0".equals(mCaseInfoEntity.isOpenDocument)) {
                                FinishClinicNoCheckListDialog dialog = new FinishClinicNoCheckListDialog(getActivity());
                                dialog.showDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<Object> list = new ArrayList<>();
                                        list.add(v);
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$4",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        finishNetConsultRequest();
                                    }
                                });
                            } else {
                                FinishOtherClinicDialog dialog = new FinishOtherClinicDialog(getActivity());
                                dialog.showDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<Object> list = new ArrayList<>();
                                        list.add(v);
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$5",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        finishNetConsultRequest();
                                    }
                                });
                            }
                        } else {
                            if ("0".equals(mCaseInfoEntity.isOpenDocument)) {
                                FinishNetConsultDialog dialog = new FinishNetConsultDialog(getActivity());
                                dialog.setContent("建议先给患者开检查或者用药等建议后，再结束咨询哦。");
                                dialog.showDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<Object> list = new ArrayList<>();
                                        list.add(v);
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$6",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        finishNetConsultRequest();
                                    }
                                });
                            } else {
                                FinishNetConsultDialog dialog = new FinishNetConsultDialog(getActivity());
                                dialog.setContent("您确认结束本次咨询吗？");
                                // The plain confirmation swaps the button colours so the confirm
                                // button stands out.
                                dialog.setUpBtnBackgroundResourceAndColor(R.drawable.flow_finish_clinic_white, getResources().getColor(R.color.color_48aeff));
                                dialog.setDownBtnBackgroundResourceAndColor(R.drawable.a_shape_btn_2aa7fd, getResources().getColor(com.suirui.zhumu.R.color.white));
                                dialog.showDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<Object> list = new ArrayList<>();
                                        list.add(v);
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$7",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        finishNetConsultRequest();
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The cast needs the hosting activity to implement View.OnTouchListener; any other host throws
     * ClassCastException here.
     */
    private void initListView() {
        mListView.setOnTouchListener((View.OnTouchListener) getActivity());
        View myHead = LayoutInflater.from(getActivity()).inflate(R.layout.head_listview_flowdetail,
                null);
        //点击事件
        myHead.setOnTouchListener((View.OnTouchListener) getActivity());
        mLlTitle = (LinearLayout) myHead.findViewById(R.id.item_title);
        mLlLoading = (LinearLayout) myHead.findViewById(R.id.loading);
        // Must run after mLlLoading is found, because it measures that row.
        measureListViewHeight();
        mTvFlowDetailTitle = (TextView) myHead.findViewById(R.id.tv_title_flowdetail);
        // The header is not selectable and takes position 0, so list positions are one higher than
        // data indexes; longClick subtracts 1.
        mListView.addHeaderView(myHead, null, false);
        mListView.setOnScrollListener(listener);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$3",
                        "onItemLongClick", "onItemLongClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z");
                // Returning true consumes the long press, so no normal click follows it.
                longClick(view, position);
                return true;
            }
        });
        flowNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (checkNeedDisplayReplyDialog()) {
                    displayReplyDialog(2);
                } else {
                    getFlowDetailListByNextCaseInfoEntity();
                }
            }
        });


    }

    /**
     * 测量listView的Head的Loading框大小
     */
    private void measureListViewHeight() {
        // UNSPECIFIED specs let the row report its natural height before any layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mLlLoading.measure(w, h);
        mLlLoadingHeight = mLlLoading.getMeasuredHeight();
    }


    /**
     * 设置head头为标题状态
     */
    private void setHeadTitle() {
        mLlTitle.setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(View.GONE);
    }

    /**
     * 设置头为loading状态
     */
    private void setHeadLoading() {
        // Setting mIsLoading here is what stops the scroll listener from requesting the same page
        // twice.
        mLlTitle.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.VISIBLE);
        mIsLoading = true;
    }

    /**
     * 隐藏头部
     */
    private void setHeadGone() {
        // Called at the start of every dealSuccess and when offline, which clears mIsLoading
        // again.
        mLlTitle.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mIsLoading = false;
    }

    public void loadPb(ProgressBar pb) {
        pb.setVisibility(View.VISIBLE);
    }


    /**
     * 具体实现加载数据
     */
    private void loadNextPageData() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
            setHeadGone();
            return;
        }
        pageId++;
        //翻页前先保存草稿
        replyDraftSave();
        getFlowDetailList();
    }

	public void longClick(View v, int position) {
		// While a failed image upload or any voice footer is pending, a long press only offers to
		// delete that pending item.
		if ((imgFooterView != null && ivImageRetry != null && ivImageRetry
				.getVisibility() == View.VISIBLE) || voiceFooterView != null) {
			// 语音发送失败或是图片发送失败不允许删除其他
			showDelPostDialog();
		} else if (imgFooterView == null) {
			// The header shifts list positions by one; position 3 is data index 2.
			mDelPostID = mDetailInfoEntityList.get(position - 1).getPostId();
			// Only the doctor's own posts, or posts without a user id, of type "Post" react to a
			// long press.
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

	/**
	 * A row counts as voice when its voice layout exists and is visible.
	 */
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
		// An empty user id passes as well as one equal to the signed-in doctor's id.
		String userId = mDetailInfoEntityList.get(position).getUserId();
		String type = mDetailInfoEntityList.get(position).getType();
		return (StringUtils.isEmpty(userId) || userId.equals(""
				+ User.getInstance().getUserId()))
				&& "Post".equals(type);
	}

	private void showLongClickListDialog(Boolean isDelete, Boolean isText) {
		// Nothing is shown when neither action applies. Keys "one", "two" and "three" are set only
		// for the actions that apply.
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
			// commitAllowingStateLoss still shows the dialog after the fragment's state has been
			// saved, instead of throwing.
			getChildFragmentManager().beginTransaction().add(listdialog, "")
					.commitAllowingStateLoss();
		}
	}

	public void showDelPostDialog() {
		dialogUtil.show(getString(com.suirui.zhumu.R.string.app_name), "确定删除此条回复么？", "删除",
				"2131695125");
	}

	public void delLastPost() {
		// A pending image footer is removed first, then a pending voice footer; only with neither
		// does a server delete of mDelPostID run. The image path also stops the upload service and
		// clears its saved data.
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
		// The android.text ClipboardManager's setText replaces the clip with plain text.
		ClipboardManager cmb = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.ptt_fragment_flow_detail_list;
	}

	public void getFlowDetailList() {
		// Before any case has loaded, the ids come from the hosting activity; after that they come
		// from the loaded case. The current pageId is used, which loadNextPageData has already
		// advanced.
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
		// Does nothing while no case is loaded. Passing true as the first argument suppresses the
		// loading dialog, as onRefresh does. pageId goes back to 1, so the response takes the
		// first-page path.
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
		// Leaving the current case, so its reply choice and relationship flags are cleared.
		// Requires workDeskInfo and its next task to be present; the buttons that lead here are
		// clickable only in that case.
		isChoiceReply = false;
		KeyboardUtil.hideSoftInput(activity);
		showLoading();
		pageId = 1;
		mIsBiuldRelationship = false;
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
		// Built once per pending upload. The post time shown is the one saved with the pending
		// images under this case id.
		if (imgFooterView == null) {
			imgFooterView = View.inflate(activity,
					R.layout.ptt_item_flow_progress, null);
			tvPostTime = imgFooterView.findViewById(R.id.tv_post_time);
			tvImageCount = imgFooterView.findViewById(R.id.tv_img_uploading);
			mProgressBar = imgFooterView
					.findViewById(R.id.progress_img_uploading);
			ivImageRetry = imgFooterView.findViewById(R.id.iv_retry);
			mProgressBar.setMax(100);
			tvPostTime.setText(getPostTime());
		}
	}

	private void initUpLoadVoiceFooterView() {
		// Reads the saved duration and post time for this case. A 12-second clip shows 12" and
		// gets a bubble width from FlowDetailHelper.getWidthByTime.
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
			tvVoiceTime.setText(time + "\"");
			tvVoiceWidth.setLayoutParams(FlowDetailHelper.getWidthByTime(
					activity, time));
		}
	}

	private void initParams() {
		// The cast requires the host to be FlowDetailActivity; every later use of activity relies
		// on it.
		activity = (FlowDetailActivity) getActivity();
		record = SelvotecAudioRecorder.getInstance();
		refreshDialog = new FreshDialog(activity);
		popupWindow = new FlowPopupWindow(activity);
		dialogUtil = new DialogUtil(activity);
		waitDialog = WaitingDialog.getDialog(activity).setCotnentText("数据准备中");
		// Registered on the activity; onDestroy unregisters it.
		registerBroadcastReceiver();
		// The task tip view belongs to the activity's layout, not the fragment's.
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
		// Shown when the case already has a valid surgery document. "Continue" opens a new surgery
		// card for the current clinic.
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

	public void clearFlowTaskTips() {
		// The pending tip is stored as seen, followed by a comma ("X" becomes "X,"), which matches
		// the value + "," search in dealSendPostSuccess. The pending slot is then emptied.
		mTaskTips.setVisibility(View.GONE);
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

	private void clearFirstClick() {
		isFirstClick = 1;
	}

	private boolean isPopWarmHeartDialog() {
		// True only while the counter is below 2.
		return (isFirstClick < 2) ? true : false;

	}

	private void setFirstClick() {
		isFirstClick++;
	}

	// 监听数据返回
	public void dealSuccess(ResponseData data) {
		// Status is marked successful before the null checks, so even a response arriving after
		// the activity is gone leaves no error page.
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		if (getActivity() == null || data == null) {

			return;
		}

		setHeadGone();

		if (data instanceof FlowDetailEntity) {
			hideLoading();
			FlowDetailEntity.ContentEntity mTmpEntityList = ((FlowDetailEntity) data)
					.getContent();
			if (mTmpEntityList != null) {
				// A missing or unparsable replyStatus counts as 1, meaning no unreply prompt.
				setReplyStatus(Str.toInt(mTmpEntityList.replyStatus, 1));
				List<FlowDetailEntity.ContentEntity.DetailInfoEntity> detailInfos = mTmpEntityList
						.getDetailInfo();

				getAddReplyTimeText(mTmpEntityList);

				// The doctor's avatar is attached to the item at index 0 before the reversal,
				// which places it last.
				if (!detailInfos.isEmpty() && detailInfos.get(0) != null
						&& mTmpEntityList.getCaseInfo() != null) {
					doctorImgUrl = mTmpEntityList.getCaseInfo()
							.getDoctorImgUrl();
					detailInfos.get(0).setDoctorImgUrl(doctorImgUrl);
				}

				// The page is reversed so that, after display, older messages sit above newer
				// ones.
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
					mDetailInfoEntityList.addAll(0, detailInfos);
					mFlowDetailAdapter.notifyDataSetChanged();
					setListViewLoc();
				}
				updateView();
				getLocalData();
				// A saved draft is put back in the box and the input mode is restored. Otherwise
				// the send button follows whatever text is already in the box.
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

				// The red-packet hint is hidden whenever the response has no red-packet info.
				if (mTmpEntityList.getUnreadRedPackageInfo() != null) {
					dealRedPacketInfo(mTmpEntityList.getUnreadRedPackageInfo());
				} else {
					packetHintView.setVisibility(View.GONE);
				}

				mWorkSpaceView
						.setYouJiangTagVisiable(mTmpEntityList.recipeBtnTip);

				/** 倒计时部分 **/
				boolean isShowRemainingTime = false;
				// The countdown shows only when isShowRemainingTime is "1"; remainingTime is taken
				// as seconds.
				if (mTmpEntityList.getCaseInfo() != null
						&& mTmpEntityList.getCaseInfo().isShowRemainingTime != null
						&& "1".equals(mTmpEntityList.getCaseInfo().isShowRemainingTime)) {
					isShowRemainingTime = true;
				}
				if (isShowRemainingTime) {

					llTimer.setVisibility(View.VISIBLE);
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
			// Delete and insert-phrase share FlowDeleteEntity; the service type tells them apart.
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
				// Picking up switches the thread case to the reply area on the reload. The early
				// return leaves mIsBiuldRelationship unchanged.
				isChoiceReply = true;
				getFlowDetailListByCaseInfoEntity();
				return;
			} else {
				hideLoading();
				// 适用于设置公开、私密及拒绝操作
				if (data instanceof SetCasePublicEntity) {
					// Public and private are applied locally without a reload. The private icon is
					// shown only when the common buttons are not hidden.
					mCaseInfoEntity.setIsPrivate("0");
					activity.ivPrivate.setVisibility(View.INVISIBLE);
				} else if (data instanceof SetCasePrivateEntity) {
					mCaseInfoEntity.setIsPrivate("1");
					if (!isHideOnConvertTeam) {
						activity.ivPrivate.setVisibility(View.VISIBLE);
					}
				} else if (data instanceof SetCaseRefuseEntity) {
					activity.finish();
				}
			}
			// Reached for every non-list response except a pickup.
			mIsBiuldRelationship = true;
		}
	}

    /**
     * Shows hours only when at least one hour remains. For example, 3725 → 1时2分5秒, 125 → 2分5秒, 42
     * → 42秒.
     */
    private String formatCountDownTime(long seconds)
    {
        if (seconds / 3600 >= 1)
        {
            return (seconds / 3600) + "时" + ((seconds / 60) % 60) + "分"
                    + (seconds % 60) + "秒";
        }

        if (seconds / 60 >= 1)
        {
            return (seconds / 60) % 60 + "分" + seconds % 60 + "秒";
        }

        return seconds % 60 + "秒";
    }

    private void showInquiryCountDownTimer(int timeLeft, final String diseaseName)
    {
        // Any earlier timer is cancelled, so a refresh leaves only one countdown running.
        if (mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Ticks every second. Each tick shows the remaining time in red, followed by the server's
        // text in black.
        mCountDownTimer = new CountDownTimer(timeLeft * 1000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // The timer can outlive the screen, so the text is updated only while the activity
                // is alive.
                if (getActivity() != null && !getActivity().isFinishing())
                {
                    tvTimer.setText(Html.fromHtml("<font color='#D0021B'>"
                            + formatCountDownTime(millisUntilFinished / 1000)
                            + "</font>"
                            + "<font color='#000000'>"
                            + diseaseName
                            + "</font>"));
                }
            }

            @Override
            public void onFinish()
            {
                if (getActivity() != null && !getActivity().isFinishing())
                {
                    tvTimer.setText(Html.fromHtml("<font color='#D0021B'>"
                            + formatCountDownTime(0)
                            + "</font>"
                            + "<font color='#000000'>"
                            + diseaseName
                            + "</font>"));
                }
            }
        };
        mCountDownTimer.start();
    }

    private void showAddTimesDialog(String isAutoShowAddFreeConsultDialog, String addTimesDialogMsg)
    {
        // Shown only when the server flag is "1" and a message is present.
        if ("1".equals(isAutoShowAddFreeConsultDialog) && !TextUtils.isEmpty(addTimesDialogMsg))
        {
            dialogUtil.show("提示", addTimesDialogMsg, "赠送3条回复", "2131694871");
        }
    }

    private void setListViewLoc()
    {
        // Setting the adapter again and then selecting a row keeps the rows the user was reading
        // in place after rows are prepended above them.
        mListView.setAdapter(mFlowDetailAdapter);
        mListView.setSelected(true);//加载大于PAGE_SIZE条数据 显示最新数据
        int header = mListView.getHeaderViewsCount();
        // The row to select is the count of rows just added plus the header. With 23 messages over
        // 3 pages, loading page 2 adds 10 rows and selects position 11; loading page 3 adds 3
        // rows, selects position 4 and shows the title.
        if (mNowPage == pageCount)
        {
            mListView.setSelectionFromTop(
                    mLastPageSize + header, mLlLoadingHeight);
            setHeadTitle();
            if (mTitle != null)
            {
                mTvFlowDetailTitle.setText(mTitle);
            }
        } else
        {
            mListView.setSelectionFromTop(Integer
                    .parseInt(PAGE_SIZE) + header, mLlLoadingHeight);
        }
    }

    public void onClickCaseBtn()
    {
        // With a known local patient, the local record is opened through MyGetPatientRequest (tag
        // -1).
        if (patientLocalId != null && !patientLocalId.equals(""))
        {
            mPopWindowChoiceTag = -1;
            goPatientCourseDetail();
        } else
        {
            if (!mIsBiuldRelationship)
            {
                ToastUtil.longShow("您还没有回复过患者，无法添加备注");
            } else
            {
                // Otherwise tag 0 is set, the wait dialog opens, and a sync starts after 1 s. The
                // sync's lookup callback then opens the course detail.
                mPopWindowChoiceTag = 0;
                waitDialog.showDialog();
                Message msg = handler.obtainMessage();
                msg.what = 104;
                handler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    public void onClickCaseBtnReason()
    {
        // The order id, type and price come from getIsShowRefundBtn and stay null until it has
        // answered.
        RefundReasonActivity.startActivity(activity, activity.getCaseId(), morderId, morderType, mprice);
    }

    private void initFirstPage(FlowDetailEntity.ContentEntity content, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> list, FlowDetailEntity.ContentEntity.PageInfoEntity pageInfo)
    {
        // The new list replaces the old one, and a new adapter is created over it.
        mDetailInfoEntityList = list;
        mCaseInfoEntity = content.getCaseInfo();
        mUpdateTipInfo = content.updateAppTips;
        workDeskInfo = content.getWorkingDesk();
        mSpaceId = mCaseInfoEntity.getSpaceId();
        mCaseType = mCaseInfoEntity.getType();
        // Either an app-update tip or hiddenCommonBtn "1" hides the common buttons.
        if ((content.updateAppTips != null && !Str.isEmpty(content.updateAppTips.content))
                || "1".equalsIgnoreCase(content.hiddenCommonBtn))//有更新提示或要求隐藏常用按钮时隐藏
        {
            isHideOnConvertTeam = true;
        } else
        {
            isHideOnConvertTeam = false;
        }
        // The activity's case and patient ids follow the loaded case, which matters after
        // switching to the next case.
        updateCaseIdAndPatientId(mCaseInfoEntity);
        activity.setIsFamilyDoctorFlow(mCaseInfoEntity.getIsFamilyDoctorFlow());
        // These case fields are copied into the FlowAdapterFactory singleton before the adapter is
        // created, overwriting whatever the previous case left there.
        FlowAdapterFactory.getInstance().waitRecipeOrderId = mCaseInfoEntity.waitRecipeOrderId;
        FlowAdapterFactory.getInstance().isOpenRecipe = mCaseInfoEntity.isOpenRecipe;
        FlowAdapterFactory.getInstance().recipeServiceStatus = mCaseInfoEntity.recipeServiceStatus;
        FlowAdapterFactory.getInstance().isPrivate = mCaseInfoEntity.getIsPrivate();
        FlowAdapterFactory.getInstance().isDoctorReply = mCaseInfoEntity.isDoctorReply;
        FlowAdapterFactory.getInstance().nextCaseType = activity.getCaseType();
        FlowAdapterFactory.getInstance().patientId = mCaseInfoEntity.getPatientId();
        FlowAdapterFactory.getInstance().patientName = mCaseInfoEntity.getPatientName();
        mFlowDetailAdapter = new FlowDetailAdapter(activity, mDetailInfoEntityList, mSpaceId);
        mListView.setAdapter(mFlowDetailAdapter);
        String isFirstWh = mCaseInfoEntity.getIsFirstShowWarmHeart();//判断是否第一次显示暖心重要介绍
        String mIsHaveWh = mCaseInfoEntity.getIsHasWaitReceiveWarmHeart();    //判断是否有新的暖心
        // A first-time warm-heart flag opens the introduction dialog. Otherwise, when a warm heart
        // is waiting, the reminder list is fetched once.
        if (isFirstWh != null && isFirstWh.equals("1"))    //先判断第一次出现暖心，再判断二次出现暖心提醒
        {
            setIsHasReceiveWh(mIsHaveWh != null && mIsHaveWh.equals("1"));
            mDialog = DialogUtils.getIntroductionWarmHeartDialog(getActivity(), onClickListener);
            mDialog.show();
        } else if (mIsHaveWh != null && mIsHaveWh.equals("1") && isPopWarmHeartDialog())    //是否是第二次出现暖心提醒并首次点击暖心
        {
            setFirstClick();
            WarmHeartDialogUtils warmHeartDialogUtils = new WarmHeartDialogUtils(getActivity());
            warmHeartDialogUtils.getAllNeedReceiveWarmHeartList(mCaseInfoEntity.getPatientId());
        }

        mTitle = mCaseInfoEntity.getTitle();
        // With a single page, nothing older can load, so the title is shown at once.
        if (pageCount == 1)
        {
            setHeadTitle();
            if (mTitle != null)
            {
                mTvFlowDetailTitle.setText(mTitle);
            }
        }
        // Selecting the adapter count scrolls to the newest message.
        mListView.setSelection(mFlowDetailAdapter.getCount());
        setActionBarRightByFlow();
        showClinicDialog();
        showSchemeDialog();
        checkIsPayPatient(content);
        checkShowClinicTimeView(content);
    }

    @Deprecated
    private void checkIsPayPatient(FlowDetailEntity.ContentEntity content)
    {
        // Only shows the charge note; nothing here hides it for a non-charge case.
        if (content.getCaseInfo().getIsChargePatient().equalsIgnoreCase("1"))//显示收费用户说明
        {
            payPatientLayout.setVisibility(View.VISIBLE);
            payPatientContent.setText(content.getCaseInfo().getChargePatientMsg());//设置说明文字
            payPatientCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$13",
                            "onClick", "onClick(Landroid/view/View;)V");
                    payPatientLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private void checkShowClinicTimeView(FlowDetailEntity.ContentEntity content)
    {
        // The banner shows only when the clinic info carries a left time; every other path hides
        // both banner views.
        if (content.getCaseInfo() != null)
        {
            FlowDetailEntity.ContentEntity.CaseInfoEntity caseInfo = content.getCaseInfo();
            if (caseInfo.getClinicInfo() != null)
            {
                FlowDetailEntity.ContentEntity.CaseInfoEntity.ClinicInfo info = caseInfo.getClinicInfo();
                String leftTime = info.clinicLeftTime;
                if (!TextUtils.isEmpty(leftTime))
                {
                    showClinicTimeView(leftTime);
                } else
                {
                    hideClinicDialog();
                }
            } else
            {
                hideClinicDialog();
            }
        } else
        {
            hideClinicDialog();
        }
    }

    private void dealDeleteSuccess()
    {
        FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity = mDetailInfoEntityList
                .get(mDelListId);
        if (detailInfoEntity.getTplType().equals("7"))
        {
            AudioPlayUtil.getInstance().relaseAudioFocus();
            AudioPlayUtil.getInstance().stopPlay();
        }
        mDetailInfoEntityList.remove(mDelListId);
        if (mFlowDetailAdapter != null)
        {
            mFlowDetailAdapter.notifyDataSetInvalidated();
        }

        getFlowDetailListByCaseInfoEntity();
    }

    private void dealInsertSuccess()
    {
        ToastUtil.longShow("设置成功");
    }

    /**
     * 重立案：显示回复区并重新上传
     */
    public void openCaseReUpload()
    {
        // All reply stubs are hidden and the reply area is shown before the pending upload is
        // retried.
        hideLoading();
        setAllFunctionGone();
        setDoctorReplyFlowVisibility(View.VISIBLE);
        reUpload();
    }

    /**
     * 重立案
     */
    private void reUpload()
    {
        // A pending voice is retried ahead of pending images.
        if (voiceFooterView != null)
        {
            // 重立案上传语音
            retrySendVoice();
        } else if (imgFooterView != null)
        {
            // 重立案上传图片
            syncReplyImages();
        }
    }

    /**
     * 记录是否有待领取的暖心
     */
    private void setIsHasReceiveWh(boolean isHasReceiveWh)
    {
        this.isHasReceiveWh = isHasReceiveWh;
    }


    public void dealError(int errorNo, String errMsg)
    {
        hideLoading();
        defaultErrorHandle(errorNo, errMsg);
        // While the network is up, the fragment keeps its content rather than switching to the
        // error page.
        if (NetWorkUtil.isNetworkConnected())
        {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else
        {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
        ToastUtil.longShow(errMsg);
    }

    //回复内容发送失败的处理
    public void dealReplyContentError(int errorNo, String errMsg)
    {
        hideLoading();
        replyDraftShow();
        changeSendAndrMore(true);
        // 140000 gets no toast here, because replyErrorHandle shows its own blocking dialog.
        if (errorNo != 140000)
        {
            ToastUtil.longShow(errMsg);
        }
        setCanReply(true);
        //842：隐藏回复区，显示添加回复次数提示
        if (errorNo == 842)
        {
            setAllFunctionGone();
            setDoctorReplyAddTimesVisibility(View.VISIBLE);
            replyTimeLayout.setVisibility(View.GONE);
        } else
        {
            replyErrorHandle(errorNo, errMsg);
        }
    }

    @Override
    protected void onRefresh()
    {
        super.onRefresh();
        if (mCaseInfoEntity == null)
        {
            getFlowDetailList();
        } else
        {
            // A refresh after the first load is silent: no loading dialog.
            getFlowDetailListByCaseInfoEntity(true);
        }
    }

    private void updateView()
    {
        activity.setActionBarTitle(mCaseInfoEntity.getPatientName());

        // "0" means not yet treated and picks the before-visit icon.
        if ("0".equals(mCaseInfoEntity.getIsTreated()))
        {
            ivStatus.setBackgroundResource(R.drawable.ptt_before_see_doctor);
        } else
        {
            ivStatus.setBackgroundResource(R.drawable.ptt_after_see_doctor);
        }
        dealFamilyDoctorTopTip();
        if (isShowWindow)
        {
            // The popup opens only once per request.
            showPopupWindow();
            isShowWindow = false;
        }
        if ("1".equals(mCaseInfoEntity.getIsPrivate()))
        {
            if (!isHideOnConvertTeam)
            {
                activity.ivPrivate.setVisibility(View.VISIBLE);
            }
        } else
        {
            activity.ivPrivate.setVisibility(View.GONE);
        }

        if ("thread".equals(mCaseType))
        {
            setRemarkButtonVisible(false);
        } else
        {
            setRemarkButtonVisible(true);
        }
        // The reply template is chosen before the footers are added, because a pending upload
        // disables replying.
        updateReplyTemplate();
        initFooterView();
    }

    public void setRemarkButtonVisible(boolean show)
    {
        if (show)
        {
            pre_flow_annotate_showbutton.setVisibility(View.VISIBLE);
        } else
        {
            pre_flow_annotate_showbutton.setVisibility(View.GONE);
        }
    }

    public void setFlowNextButtonVisible(boolean flowNext, boolean timeline)
    {
        // Shown only when both the server's next case and the local state allow it.
        if (!flowNext || !timeline)
        {
            flowNextButton.setVisibility(View.GONE);
        } else
        {
            flowNextButton.setVisibility(View.VISIBLE);
        }
    }

    private void toEmitSurgeyPage()
    {
        if (mCaseInfoEntity != null && mCaseInfoEntity.getClinicInfo() != null)
        {
            // With a valid surgery document already present, the user must confirm before a new
            // one is made.
            if (mCaseInfoEntity.getHaveValidDocument().equals("1"))
            {
                showHaveValidDocumentDialog();
                return;
            }
            EmitSurgeryCardActivity.startEmitSurgeryActivity(activity,
                    getCheckListPatientInfo(), mCaseInfoEntity.getClinicInfo().getClinicId());
        }
    }

    private void showClinicDialog()
    {
        // Cannot be dismissed by touch or back; its only button opens the order detail.
        if (mCaseInfoEntity.getClinicInfo() != null && mCaseInfoEntity.getClinicInfo().getIsShowDialog().equals("1"))
        {
            GeneralDialog generalDialog = new GeneralDialog(activity);
            generalDialog.builder()
                    .setCancelableOnTouchOutside(false)
                    .setCancelable(false)
                    .setNegativeButton("查看详情", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$14",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            OrderDetailActivity.startActivity(activity, mCaseInfoEntity.getClinicInfo().getClinicId());
                        }
                    })
                    .setMsg(mCaseInfoEntity.getClinicInfo().getDialogContent())
                    .show();
        }
    }

    private void showSchemeDialog()
    {
        // Shown only when the clinic dialog is not, so at most one of the two prompts appears. It
        // is triggered by a waiting net-consult id.
        if (mCaseInfoEntity.getClinicInfo() == null || !mCaseInfoEntity.getClinicInfo().getIsShowDialog().equals("1"))
        {
            if (!TextUtils.isEmpty(mCaseInfoEntity.waitNetConsultId))
            {
                //加载布局
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_flow_to_scheme, null);
                TextView tvMsg = (TextView) dialogView.findViewById(R.id.tv_msg);
                Button btnOK = (Button) dialogView.findViewById(R.id.btn_ok);
                String title;
                String ok;
                if ("1".equalsIgnoreCase(mCaseInfoEntity.isOneCase))
                {
                    title = "您好，该患者购买了您的一问一答，请优先处理！";
                    ok = "立即查看";
                } else
                {
                    title = "您好，该患者付费购买了网络咨询，提交了新的病情！";
                    ok = "立即去查看";
                }
                tvMsg.setText(title);
                btnOK.setText(ok);
                btnOK.setOnClickListener(onClickToConsult);

                dialog1 = new Dialog(activity, R.style.FloadNormalDialogStyle);
                dialog1.setContentView(dialogView);
                dialog1.setCancelable(false);
                dialog1.setCanceledOnTouchOutside(false);
                dialog1.show();
            }
        }
    }

    public void hideSchemeDialog()
    {
        if (dialog1 != null && dialog1.isShowing())
        {
            dialog1.dismiss();
        }
    }


    /**
     * 有未上传成功的图片或语音时，添加重试的尾部视图
     */
    private void initFooterView() {
        // A pending image takes precedence over a pending voice. Either one blocks new replies,
        // and its footer starts in the retry state.
        if(isHasImage()){
            setCanReply(false);
            if(imgFooterView == null){
                initUpLoadImageFooterView();
                ivImageRetry.setVisibility(View.VISIBLE);
                mListView.addFooterView(imgFooterView);
            }
        }
        else if(isHasVoice()){
            setCanReply(false);
            if(voiceFooterView == null){
                initUpLoadVoiceFooterView();
                ivVoiceRetry.setVisibility(View.VISIBLE);
                mListView.addFooterView(voiceFooterView);
            }
        }
    }

    /***
     * 改变发送和更多状态
     * @param isChanged
     */
    protected void changeSendAndrMore(boolean isChanged){
        // false also brings back the "more" red point, except in voice mode.
        if (isChanged) {
            updateSendImgeView(true);
        } else {
            if (!isFLBtnVoiceVisible()) {
                TextView tvMoreRedPoint = (TextView) activity.findViewById(R.id.tv_more_red_point);
                if (tvMoreRedPoint != null && ReplyDto.canShowAllRedPoint(activity)) {
                    tvMoreRedPoint.setVisibility(View.VISIBLE);
                }
            }
            updateSendImgeView(false);
        }
    }

    private void dealFamilyDoctorTopTip() {
        // An announcement takes priority and shows the call tip for 5 s. Otherwise the transfer
        // tip shows when the remaining count is neither "0" nor blank.
        if (!TextUtils.isEmpty(mCaseInfoEntity.getAnnounceToCallBack())) {
            llFdReverseTip.setVisibility(View.GONE);
            replyTimeLayout.setVisibility(View.GONE);
            llFdCallTip.setVisibility(View.VISIBLE);
            delayGone();
            tvCallTip.setText(mCaseInfoEntity.getAnnounceToCallBack());
        } else {
            if (!"0".equalsIgnoreCase(mCaseInfoEntity.getLastBannerTimesToPassOtherDoctor()) && !TextUtils.isEmpty(
                    mCaseInfoEntity.getLastBannerTimesToPassOtherDoctor()) && !TextUtils.isEmpty(mCaseInfoEntity.getLastBannerTimesToPassOtherDoctor().trim())) {
                llFdReverseTip.setVisibility(View.VISIBLE);
                llFdCallTip.setVisibility(View.GONE);
                replyTimeLayout.setVisibility(View.GONE);
            } else {
                llFdReverseTip.setVisibility(View.GONE);
                llFdCallTip.setVisibility(View.GONE);
            }
        }
        boolean isShowReverseTip = llFdReverseTip.getVisibility() == View.VISIBLE ? true : false;
        boolean isShowCallTip = llFdCallTip.getVisibility() == View.VISIBLE ? true : false;
        boolean isShowFD = (isShowReverseTip || isShowCallTip) ? true : false;
        //显示回复时间
        if (!isShowFD && !TextUtils.isEmpty(mCaseInfoEntity.getSpacePostLeft())) {
            replyTimeLayout.setVisibility(View.VISIBLE);
            try {
                replyTimeText.setText(Html.fromHtml(mCaseInfoEntity.getSpacePostLeft()));
            } catch (Exception e) {
                replyTimeLayout.setVisibility(View.GONE);
            }
        } else {
            replyTimeLayout.setVisibility(View.GONE);
        }
        fdBtnReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$16",
                        "onClick", "onClick(Landroid/view/View;)V");
                // AskTimesApi is queued on every tap. A count of "0" then only shows a toast;
                // otherwise the request screen opens with code 222.
                AskTimesApi getRecipeOrderListApi = new AskTimesApi(FlowDetailFragment.this);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(getRecipeOrderListApi);
                if (mCaseInfoEntity != null && "0".equalsIgnoreCase(mCaseInfoEntity.getLastTimesToPassOtherDoctor())) {
                    //提示
                    ToastUtil.longShow("当月次数已经用光啦！");
                } else {
                    CommitPaitentMsgActivity.startActivityForResult(activity, activity.getCaseId(),
                            mCaseInfoEntity.getPatientName(),
                            mCaseInfoEntity.getMobile(),
                            222);

                }
            }
        });
    }

    /**
     * 停留一段时间隐藏控件
     */

    private void delayGone() {
        // The Handler is bound to the calling thread's looper; the runnable checks that the screen
        // is still alive.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 5000);
    }

    //更多的回复模式
    protected boolean isReplyMoreVisible() {
        // Flow cases use the flow "more" panel and thread cases the thread one.
        if (isFlow()) {
            if (mViewMoreFlow.getVisibility() == View.VISIBLE) {
                return true;
            }
        } else {
            if (mViewMoreThread.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public void closeReplyMore() {
        if (mViewMoreFlow != null) {
            mViewMoreFlow.setVisibility(View.GONE);
        }
        if (mViewMoreThread != null) {
            mViewMoreThread.setVisibility(View.GONE);
        }
    }

    protected void openReplyMore() {
        if (isFlow()) {
            mViewMoreFlow.setVisibility(View.VISIBLE);
        } else {
            mViewMoreThread.setVisibility(View.VISIBLE);
        }
    }

    private void updateReplyTemplate() {
        // Everything is hidden first, so exactly one reply stub is visible after this method, or
        // none when the screen closes.
        setAllFunctionGone();
        String caseType = mCaseInfoEntity.getType();
        String isRecommend = mCaseInfoEntity.getIsRecommendCase();
        String isFullPickup = mCaseInfoEntity.getIsFullPickup();
        String caseStatus = mCaseInfoEntity.getCaseStatus();

        //默认隐藏下一个回复控件
        boolean serverNextBtnVisible = false;
        boolean flowNextBtnVisible = false;
        //判断是否有服务端返回的下一病例数据
        if (workDeskInfo != null && workDeskInfo.getNextTask() != null && !TextUtils.isEmpty(workDeskInfo.getNextTask().getNextCaseId()) && !"0".equals(workDeskInfo.getNextTask().getNextCaseId())) {
            serverNextBtnVisible = true;
        }
        // The checks run in order: update tip, hospital stopped ("3"), recommended case, thread
        // case, then other flow cases.
        if (mUpdateTipInfo != null && !Str.isEmpty(mUpdateTipInfo.content)) {
        	setReplyUpdateVisibility(View.VISIBLE);
        	tvUpdateTip.setText(mUpdateTipInfo.content);
        	btnReplyUpdate.setText(mUpdateTipInfo.btnContent);
        } else if ("3".equals(mCaseInfoEntity.getCaseOpenStatus())) {
            //医院停诊
            showConsulationClosedType(View.VISIBLE);
        } else if ("1".equals(isRecommend)) {
            if ("1".equals(isFullPickup)) {
                setDoctorPickUpLimitVisibility(View.VISIBLE);
            } else {
                setDoctorPickUpVisibility(View.VISIBLE);
            }

        } else if ("thread".equals(caseType)) {
            // Thread cases: an earlier choice to reply wins; another doctor's space shows pickup;
            // a recipe case shows the reply area; otherwise the choice stub shows and the next
            // button may appear.
            if (isChoiceReply) {
                setDoctorReplyFlowVisibility(View.VISIBLE);
            } else if (!mCaseInfoEntity.getSpaceId().equals(User.getInstance().getUserId() + "")) {
                setDoctorPickUpVisibility(View.VISIBLE);
            } else if (mCaseInfoEntity.getIsRecipeCase().equals("1")) {
                setDoctorReplyFlowVisibility(View.VISIBLE);
            } else {
                setDoctorChoiceVisibility(View.VISIBLE);
                //首次显示"选择回复",则显示下一个回复
                flowNextBtnVisible = true;
                isNewPatient = true;
            }
        } else {
            // A flow case owned by another doctor opens the other-detail screen and closes this
            // one; the return skips the next-button update.
            if (!mCaseInfoEntity.getSpaceId().equals(User.getInstance().getUserId() + "")) {
                OtherDetailActivity.startActivity(getActivity(), "flow", mCaseInfoEntity.getId(), mCaseInfoEntity.getPatientId(), mCaseInfoEntity.getPatientName(), "", mCaseInfoEntity.getSpaceId());
                getActivity().finish();
                return;
            }
            mWaitFamilyDoctorOrderId = mCaseInfoEntity.waitFamilyDoctorOrderId;
            mWaitFamilyDoctorOrderTips = mCaseInfoEntity.waitFamilyDoctorOrderTips;
            if (TextUtils.isEmpty(mCaseInfoEntity.waitFamilyDoctorOrderId)) {
                // caseStatus "0" is open, "1" closed and "2" out of free replies; the last two
                // allow the next button. A waiting family-doctor order shows the VIP stub instead.
                if ("0".equals(caseStatus)) {
                    setDoctorReplyFlowVisibility(View.VISIBLE);
                } else if ("1".equals(caseStatus)) {
                    setDoctorReplayCaseClosed(View.VISIBLE);
                    //关闭状态，显示下一个回复
                    flowNextBtnVisible = true;
                } else if ("2".equals(caseStatus)) {
                    setDoctorReplyAddTimesVisibility(View.VISIBLE);
                    //关闭状态 ，显示 下一个回复
                    flowNextBtnVisible = true;
                }
            } else {
                setDoctorVipApplyVisibility(View.VISIBLE);
            }
        }
        //设置下一个回复按钮
        setFlowNextButtonVisible(serverNextBtnVisible, flowNextBtnVisible);
        activity.hideOnConvertTeamFlow(isHideOnConvertTeam);

    }

    private void setAllFunctionGone() {
        setDoctorPickUpLimitVisibility(View.GONE);
        setDoctorChoiceVisibility(View.GONE);
        setDoctorReplyFlowVisibility(View.GONE);
        setDoctorReplyAddTimesVisibility(View.GONE);
        setDoctorVipApplyVisibility(View.GONE);
        setDoctorReplayCaseClosed(View.GONE);
        setDoctorPickUpVisibility(View.GONE);
        showConsulationClosedType(View.GONE);
        setReplyUpdateVisibility(View.GONE);
    }

    private void inflateStubView(ViewStub sv, int layoutResId) {
        // A ViewStub can be inflated only once; the callers guard this by checking their cached
        // view first.
        sv.setLayoutResource(layoutResId);
        sv.inflate();
    }

    private void setDoctorPickUpLimitVisibility(int visible) {
        // The first call only inflates the stub and hides it, ignoring the argument; later calls
        // apply the requested visibility. This stub pattern is repeated by each setter below.
        if (doctorPickupLimit == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_pickup_limit), R.layout.ptt_case_reply_pickup_limit);
            doctorPickupLimit = activity.findViewById(R.id.doctor_pickup_limit);
            doctorPickupLimit.setVisibility(View.GONE);
        } else {
            doctorPickupLimit.setVisibility(visible);
        }
    }

    protected void setDoctorChoiceVisibility(int visible) {
        if (doctorChoice == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_choice), R.layout.ptt_case_reply_choice);
            doctorChoice = activity.findViewById(R.id.doctor_choice);
            doctorChoice.setVisibility(View.GONE);
        } else {
            doctorChoice.setVisibility(visible);
        }
    }


    protected void setDoctorReplyFlowVisibility(int visible) {
        // The reply area is an injected view, not a stub, so it applies the visibility from the
        // first call.
        doctorReplyFlow.setVisibility(visible);
        setInputMethod();
        if (visible == View.VISIBLE) {
            // Showing the reply area rebuilds the workspace menu and shows any pending task tip.
            initWorkSpaceView();
            et_reply.addTextChangedListener(watcher);
            if(mViewMoreThread.getVisibility() == View.VISIBLE && isFlow()){
                mViewMoreThread.setVisibility(View.GONE);
            }
            if(mTaskTips != null){
                String tips = HelperFactory.getInstance().getGlobalHelper().getFlowTaskNeedTips();
                if(XString.isEmpty(tips)){
                    mTaskTips.setVisibility(View.GONE);
                }
                else{
                    mTaskTips.setText(tips);
                    mTaskTips.setVisibility(View.VISIBLE);
                }
            }
        } else {

            if(mTaskTips != null){
                mTaskTips.setVisibility(View.GONE);
            }
        }

        updateRedPointStatus();
    }
    public void setReplyUpdateVisibility(int visible) {
    	viewReplyUpdate.setVisibility(visible);
    }

    /**
     * 根据上次回复模式选择回复模式
     */
    private void setInputMethod() {
        // The last mode is saved in FlowEnterTypeUtils. 1 restores voice input; any other value,
        // including none saved yet, gives the keyboard.
        int type = FlowEnterTypeUtils.getLastFlowEnterType();
        switch (type) {
            case 1:
                setReplayViceMode();
                setVoiceListener();
                break;
            case 2:
                setReplayKeyBoardMode();
                break;
            default:
                setReplayKeyBoardMode();
                break;
        }
    }

    private void getAddReplyTimeText(FlowDetailEntity.ContentEntity contentEntity) {
        FlowDetailEntity.ContentEntity.CaseInfoEntity caseInfoEntity = contentEntity.getCaseInfo();
        if (caseInfoEntity != null) {
            addReplyChoiceTip = caseInfoEntity.getNotHasReplyMsg();
            addReplyChoiceButtonText = caseInfoEntity.getNotHasReplyBtnMsg();
        }
    }

    private void showAddThreeFreeTimeText(View doctorReplyAddTimes) {
        final TextView tv_replyAddTime = (TextView) doctorReplyAddTimes.findViewById(R.id.tv_tip);
        TextView btn_add_three_times = (TextView) doctorReplyAddTimes.findViewById(R.id.btn_add_three_times);
        // Without both server texts, the default button text is used and the tip text is left
        // unchanged.
        if (TextUtils.isEmpty(addReplyChoiceTip) || TextUtils.isEmpty(addReplyChoiceButtonText)) {
            btn_add_three_times.setText("免费赠送一个机会（包含3次回复）");
        } else {
            tv_replyAddTime.setText(addReplyChoiceTip);
            tv_replyAddTime.setVisibility(View.VISIBLE);
            btn_add_three_times.setText(addReplyChoiceButtonText);
        }
    }

    private void showConsulationClosedType(int visible) {
        if (consulationClosedView == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_consulation_closed), R.layout.ptt_case_consulation_closed);
            consulationClosedView = activity.findViewById(R.id.doctor_consulation_closed);
            consulationClosedView.setVisibility(View.GONE);
        } else {
            consulationClosedView.setVisibility(visible);
        }
    }

    private void setDoctorReplayCaseClosed(int visible) {
        if (doctorReplyClosed == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_reply_closed), R.layout.ptt_case_reply_closed);
            doctorReplyClosed = activity.findViewById(R.id.doctor_reply_closed);
            doctorReplyClosed.setVisibility(View.GONE);
        } else {
            doctorReplyClosed.setVisibility(visible);
        }
    }

    private void setDoctorPickUpVisibility(int visible) {
        if (doctorPickup == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_pickup), R.layout.ptt_case_reply_pickup);
            doctorPickup = activity.findViewById(R.id.doctor_pickup);
            doctorPickup.setVisibility(View.GONE);
        } else {
            doctorPickup.setVisibility(visible);
        }
    }

    private void setDoctorReplyAddTimesVisibility(int visible) {
        if (doctorReplyAddTimes == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_reply_addtimes), R.layout.ptt_case_reply_add_times);
            doctorReplyAddTimes = activity.findViewById(R.id.doctor_reply_add_times);
            doctorReplyAddTimes.setVisibility(View.GONE);
        } else {
            doctorReplyAddTimes.setVisibility(visible);
            if(visible == View.VISIBLE){
                showAddThreeFreeTimeText(doctorReplyAddTimes);
            }
        }
    }

    private void setDoctorVipApplyVisibility(int visible) {
        if (doctorVipApply == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_vip_apply), R.layout.ptt_case_reply_vip_apply);
            doctorVipApply = activity.findViewById(R.id.doctor_vip_apply);
            doctorVipApply.setVisibility(View.GONE);
            // The button listener is attached only when the stub is inflated. The tip text is set
            // on later calls only.
            doctorVipApply.findViewById(R.id.btn_look_vip).setOnClickListener(onClickListener);
        } else {
            if (mWaitFamilyDoctorOrderTips != null) {
                ((TextView) doctorVipApply.findViewById(R.id.tv_vip_apply_tip)).setText(Html.fromHtml(mWaitFamilyDoctorOrderTips));
            }
            doctorVipApply.setVisibility(visible);
        }
    }

    protected void preparedReplyTemplateMore() {

        String patientId = getPatientId();
        String patientName = getPatientName();
        ReplyDto replyDto = new ReplyDto(patientId, patientName , mCaseInfoEntity);
        if(replyDto.isFlow() && null != activity.findViewById(R.id.layout_template_more_flow)){
            // replace is used when the child manager reports fragments and add otherwise; either
            // way, one workbench fragment is put in the panel matching the case type.
            if(getChildFragmentManager().getFragments() != null){
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.layout_template_more_flow, ReplyWorkbenchFragment
                                .getInstance(replyDto, patientId)).commitAllowingStateLoss();
            }
            else{
                getChildFragmentManager().beginTransaction()
                        .add(R.id.layout_template_more_flow, ReplyWorkbenchFragment
                                .getInstance(replyDto, patientId)).commitAllowingStateLoss();
            }

        }

        if(!replyDto.isFlow() && null != activity.findViewById(R.id.layout_template_more_thread)){
            if(getChildFragmentManager().getFragments() != null){
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.layout_template_more_thread, ReplyWorkbenchFragment
                                .getInstance(replyDto, patientId)).commitAllowingStateLoss();
            }
            else{
                getChildFragmentManager().beginTransaction()
                        .add(R.id.layout_template_more_thread, ReplyWorkbenchFragment
                                .getInstance(replyDto, patientId)).commitAllowingStateLoss();
            }
        }
    }

    protected void setActionBarRightByFlow(){

        //设置actionbar 右侧拨号的显示
        String patientId = getPatientId();
        String patientName = getPatientName();
        ReplyDto replyDto = new ReplyDto(patientId, patientName , mCaseInfoEntity);
        // For flow cases, the call button follows isShowTelPatientBtn and the "more" menu hides
        // only when the common buttons are hidden. Thread cases always hide it.
        if(replyDto.isFlow()){
            //判断拨号按钮
            if("1".equals(mCaseInfoEntity.getIsShowTelPatientBtn())){
                activity.isShowCallToPatient(true);
            }
            else{
                activity.isShowCallToPatient(false);
            }

            //判断是否隐藏"更多"
            if (!isHideOnConvertTeam) {
                activity.isHideRight(false);
            }
            else {
                activity.isHideRight(true);
            }
        }
        else{
            activity.isHideRight(true);
        }
    }

    /**
     * 根据 输入框的文字 是否为空 修改提交按钮 的 可否点击 和 显示样式
     *
     * @param isEnabled 是否可点击
     */
    private void updateSendImgeView(boolean isEnabled) {
        if (mCaseInfoEntity != null && mCaseInfoEntity.getClinicInfo() != null && mCaseInfoEntity.getClinicInfo().getClinicStatus().equals("1")) {
            sendImageView.setImageResource(isEnabled ? R.drawable.send_blue_icon : R.drawable.send_gray_icon);
        } else {
            sendImageView.setImageResource(isEnabled ? R.drawable.send_blue_icon : R.drawable.send_gray_icon);
        }
        // The button only takes clicks while enabled, so empty text cannot be sent.
        sendImageView.setClickable(isEnabled);
    }

    protected void setReplayViceMode() {
        // Saving type 1 makes setInputMethod restore voice mode on the next load.
        FlowEnterTypeUtils.saveLastFlowEnterType(1);
        View flContentFlow = activity.findViewById(R.id.ll_content_flow);
        if (flContentFlow != null) {
            flContentFlow.setVisibility(View.GONE);
        }
        View tvSend = activity.findViewById(R.id.tv_send);
        if (tvSend != null) {
            tvSend.setVisibility(View.GONE);
        }
        View fL_btn_voice = activity.findViewById(R.id.fl_btn_voice);
        if (fL_btn_voice != null) {
            fL_btn_voice.setVisibility(View.VISIBLE);
            // A new touch listener forwards presses to the recorder.
            fL_btn_voice.setOnTouchListener(new VoiceThreadTouchListener());
        }

        TextView tv_xunfei = (TextView) activity.findViewById(R.id.tv_xunfei);
        if (tv_xunfei != null) {
            tv_xunfei.setVisibility(View.GONE);
        }

        TextView tv_voice = (TextView) activity.findViewById(R.id.tv_voice);
        if (tv_voice != null) {
            tv_voice.setVisibility(View.VISIBLE);
            tv_voice.setBackgroundResource(R.drawable.selector_icon_keyboard_green);
        }
    }

    protected void setReplayKeyBoardMode() {

        // Saving type 2 makes the keyboard the restored mode.
        FlowEnterTypeUtils.saveLastFlowEnterType(2);
        View flContentFlow = activity.findViewById(R.id.ll_content_flow);
        if (flContentFlow != null) {
            flContentFlow.setVisibility(View.VISIBLE);
        }
        View tvSend = activity.findViewById(R.id.tv_send);
        if (tvSend != null) {
            tvSend.setVisibility(View.VISIBLE);
        }
        View fL_btn_voice = activity.findViewById(R.id.fl_btn_voice);
        if (fL_btn_voice != null) {
            fL_btn_voice.setVisibility(View.GONE);
        }

        TextView tv_xunfei = (TextView) activity.findViewById(R.id.tv_xunfei);
        if (tv_xunfei != null) {
            tv_xunfei.setVisibility(View.VISIBLE);
        }

        TextView tv_voice = (TextView) activity.findViewById(R.id.tv_voice);
        if (tv_voice != null) {
            tv_voice.setVisibility(View.GONE);
        }

        ImageView iv_more_flow = (ImageView) activity.findViewById(R.id.iv_more_flow);
        if (iv_more_flow != null) {
            iv_more_flow.setVisibility(View.VISIBLE);
        }

        TextView tv_more_red_point = (TextView) activity.findViewById(R.id.tv_more_red_point);
        if (tv_more_red_point != null && ReplyDto.canShowAllRedPoint(activity)) {
            tv_more_red_point.setVisibility(View.VISIBLE);
        }

        // The send button state is recomputed from the text now in the box.
        boolean isHasText = !TextUtils.isEmpty(et_reply.getText().toString().trim());
        changeSendAndrMore(isHasText);
    }

    protected boolean isFLBtnVoiceVisible() {
        View fL_btn_voice = activity.findViewById(R.id.fl_btn_voice);
        if (fL_btn_voice != null && fL_btn_voice.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void goVoiceMode(View v) {
        KeyboardUtil.hideSoftInput(activity);
        hidePopupWindow();
        // The draft is saved before the text box is hidden.
        replyDraftSave();
        setReplayViceMode();
        changeSendAndrMore(false);
        setVoiceListener();
    }

    /**
     * 预抢单错误特殊处理
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public void dealPickCaseError(int errorCode, String errorMsg) {
        hideLoading();
        // 834 shows only a toast; 8371 shows a dialog that closes the screen; anything else goes
        // to default handling and a toast.
        if (errorCode == 834) {
            ToastUtil.longShow(errorMsg);

        } else if (errorCode == 8371) {
            showFenzhenTipsDialog(errorMsg);
        } else {
            defaultErrorHandle(errorCode, errorMsg);
            ToastUtil.longShow(errorMsg);
        }
    }

    /**
     * 已分诊 弹出框
     *
     * @param message
     */
    private void showFenzhenTipsDialog(final String message) {
        GeneralDialog generalDialog = new GeneralDialog(activity);
        generalDialog.builder().setCancelableOnTouchOutside(false)
                .setNegativeButton("知道了",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$18",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                activity.finish();
                            }
                        }).setMsg(message).setTitle("温馨提示").setCancelableOnTouchOutside(false).setCancelable(false).show();
    }

    public void getSomePageInfo(FlowDetailEntity.ContentEntity.PageInfoEntity pageInfoEntity) {
        // With total 23 and 3 pages, the last page holds 23 − 2 × 10 = 3 rows. With total 20 and 2
        // pages it holds 10.
        mNowPage = Integer.parseInt(pageInfoEntity.getNowpage());
        pageCount = Integer.parseInt(pageInfoEntity.getPages());
        int total = Integer.parseInt(pageInfoEntity.getTotal());
        int pagesize = Integer.parseInt(PAGE_SIZE);
        mLastPageSize = total - (pageCount - 1) * pagesize;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared fromPage each time the screen returns to the foreground.
        FlowAdapterFactory.getInstance().fromPage = 1;
    }

    public void setPopWindowChoiceTag(int popWindowChoiceTag) {
        mPopWindowChoiceTag = popWindowChoiceTag;
    }

    /**
     * 第一次进入流式页面，需要后台静默同步一次
     */
    private void syncBackground() {
        // Result types 5 and 8 are failures that close the wait dialog. Any other type marks the
        // sync complete and repeats the local lookup, whose callback acts on mPopWindowChoiceTag.
        HelperFactory.getInstance().getSynHelper().startSyn(new SyncCallBack() {

            @Override
            public void onCheck() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(int type) {
                if (type == 5) {
                    waitDialog.dismissDialog();
                    ToastUtil.longShow("数据准备失败,请稍后再试");
                } else if (type == 8) {
                    waitDialog.dismissDialog();
                    ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
                } else {
                    mIsCompleteSyn = 0;
                    UtilLog.i("----流页面隐式同步成功----");
                    getLocalData();
                }
            }
        });
    }


    public void dealFinishClinicSuccess(FinishClinicEntity entity) {
        if (activity != null && !activity.isFinishing()) {
            hideLoading();
            getFlowDetailListByCaseInfoEntity();
        }
    }

    public void dealFinishClinicError(int errorCode, String errorMessage) {
        if (activity != null && !activity.isFinishing()) {
            hideLoading();
            ToastUtil.longShow(errorMessage);
        }
    }


    public void dealAddAssistantPost4ClinicSuccess(FlowDetailFragment entity) {
        if (activity != null && !activity.isFinishing()) {
            hideLoading();
            refreshMySelf();
        }
    }

    public void dealAddAssistantPost4ClinicError(int errorCode, String errorMessage) {
        if (activity != null && !activity.isFinishing()) {
            hideLoading();
            ToastUtil.longShow(errorMessage);
        }
    }

    protected void setVoiceListener() {
        tvRecoder = (TextView) activity.findViewById(R.id.btn_voice);
        if (record == null)
            record = SelvotecAudioRecorder.getInstance();
        record.setNeedCheckFirstUse(true);
        // The recorder is a shared instance. Each call re-binds it to this screen's voice button
        // and listener.
        record.setContext(activity).init(tvRecoder).setListener(new SelvotecAudioRecorder.RecordListener() {
            @Override
            public boolean isFirstUse() {
                return false;
            }

            @Override
            public void onFinish(String path, final int time) {
                // Offline, the preview dialog does not open. Online, sending from the preview is
                // allowed only while no upload is pending, and the toast says whether the pending
                // upload failed or is still running.
                if (NetWorkUtil.isNetworkConnected()) {
                    FlowDetailPlayDialog showDialog = new FlowDetailPlayDialog();
                    showDialog.show(getActivity(), new VoiceShowFragment.VoiceShowFragmentListener() {

                        @Override
                        public void canSend(String path) {
                            if (canReply()) {
                                postSendVoice(path, time);
                            } else if (isReUpLoadImageViewVisible()) {
                                ToastUtil.longShow(FlowDetailFragment.this.getString(R.string.ptt_upload_error));
                            } else {
                                ToastUtil.longShow(FlowDetailFragment.this.getString(R.string.ptt_uploading));
                            }
                        }
                    }, path);
                } else {
                    ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
                }
                canShowLimit = true;
            }

            @Override
            public void onCancel() {

            }
        });
        record.setBtnBgNormal(R.drawable.shape_black6e);
        record.setBtnBgPress(R.drawable.shape_black6f);
    }

    public void isReUpLoadVoiceByCaseStatus() {
        hideDialog();
        // A closed case ("1") is reopened with the re-upload flag; a case out of free replies
        // ("2") gets the limit dialog; any other case retries at once.
        if ("1".equals(mCaseInfoEntity.getCaseStatus())) {
            postCaseOpenIsByReUpload(true);
        } else if ("2".equals(mCaseInfoEntity.getCaseStatus())) {
            showReUploadLimitTimeDialog();
        } else {
            retrySendVoice();
        }
    }


    /**
     * 重新发送上次保存的语音，并显示加载动画
     */
    protected void retrySendVoice() {
        // The retry sends the path and duration saved for this case.
        ivVoiceRetry.setVisibility(View.GONE);
        ivVoiceLoading.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.ptt_rotate_infinite);
        ivVoiceLoading.startAnimation(loadAnimation);
        postSendVoice(getUpLoadVoicePath(), getUpLoadVoiceTime());
    }

    private void postSendVoice(String path, final int time) {
        // Sending marks the case as replied, so "next" no longer asks the unreply question.
        setReplyStatus(1);
        try {
            PostFileClient postFileClient = new PostFileClient();
            postFileClient.setPostFile(new File(path));
            postFileClient.setActionName("flowref_spaceReplyCase");
            postFileClient.setPostParam("userId", User.getInstance().getUserId());
            postFileClient.setPostParam("patientId", mCaseInfoEntity.getPatientId());
            // The limitation override is used for this upload only.
            if (isOption) {
                postFileClient.setPostParam("options[removeReplyLimitation]", "1");
                isOption = false;
            }
            postFileClient.setPostParam("caseId", mCaseInfoEntity.getId());
            postFileClient.setPostParam("certificateToken", User.getInstance().getCertificateToken());
            postFileClient.setPostParam("caseType", mCaseInfoEntity.getType());
            postFileClient.setPostParam("deviceType", "android");
            postFileClient.setPostParam("deviceToken", Eutils.getDeviceId());
            postFileClient.setPostParam("options[time]", time);
            postFileClient.setPostParam("type", "sound");
            postFileClient.setCallBack(new RequestCallBack() {

                @Override
                public void onErrorCallBack(String url, int errorCode, String errorMessage) {
                    // Every callback re-enables the voice button.
                    View button = activity.findViewById(R.id.btn_voice);
                    button.setEnabled(true);
                    // -3 drops the pending voice and its footer instead of offering a retry.
                    if (errorCode == -3) {
                        setCanReply(true);
                        clearUpLoadVoiceInfo();
                        mListView.removeFooterView(voiceFooterView);
                        voiceFooterView = null;
                        ToastUtil.longShow("网络不给力，无法查看语音");
                    } else {
                        ivVoiceLoading.clearAnimation();
                        ivVoiceLoading.setVisibility(View.GONE);
                        ivVoiceRetry.setVisibility(View.VISIBLE);
                        replyErrorHandle(errorCode, errorMessage);
                    }
                }

                @Override
                public void onEntityListCallback(String url, int errorCode, String errorMessage, List<Map<String, Object>> entities, PageEntity PageEntity) {
                    View button = activity.findViewById(R.id.btn_voice);
                    button.setEnabled(true);
                }

                @Override
                public void onEntityCallback(String url, int errorCode, String errorMessage, Map<String, Object> entity) {
                    View button = activity.findViewById(R.id.btn_voice);
                    button.setEnabled(true);
                    // Success clears the saved voice and its footer, saves the draft before the
                    // reload, then shows the add-times dialog when asked.
                    if (errorCode == 0) {
                        mIsBiuldRelationship = true;
                        setCanReply(true);
                        clearUpLoadVoiceInfo();
                        mListView.removeFooterView(voiceFooterView);
                        voiceFooterView = null;
                        replyDraftSave();
                        getFlowDetailListByCaseInfoEntity();
                        getEntityToShowDialog(entity);
                    } else if (errorCode == -3) {
                        setCanReply(true);
                        clearUpLoadVoiceInfo();
                        mListView.removeFooterView(voiceFooterView);
                        voiceFooterView = null;
                        ToastUtil.longShow("网络不给力，无法查看语音");
                    } else {
                        ivVoiceLoading.clearAnimation();
                        ivVoiceLoading.setVisibility(View.GONE);
                        ivVoiceRetry.setVisibility(View.VISIBLE);
                        replyErrorHandle(errorCode, errorMessage);
                    }
                }

                @Override
                public void onActionCallBack(String url, int errorCode, String errorMessage) {
                    View button = activity.findViewById(R.id.btn_voice);
                    button.setEnabled(true);
                }
            });
            // Replies are blocked only when the post starts. The first attempt saves the voice and
            // adds a spinning footer; a retry reuses the existing footer.
            if (postFileClient.asyncPost()) {
                setCanReply(false);
                if (voiceFooterView == null) {
                    saveUpLoadVoiceInfo(time, path);
                    initUpLoadVoiceFooterView();
                    ivVoiceRetry.setVisibility(View.GONE);
                    ivVoiceLoading.setVisibility(View.VISIBLE);
                    Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.ptt_rotate_infinite);
                    ivVoiceLoading.startAnimation(loadAnimation);
                    mListView.addFooterView(voiceFooterView);
                    // 让listview滚动到最下面
                    mListView.setSelection(mDetailInfoEntityList.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void replyErrorHandle(int errorCode, String errorMessage) {
        // 140000 gets a dialog that cannot be dismissed and closes the screen; any other code gets
        // default handling.
        if (errorCode == 140000) {
            GeneralDialog generalDialog = new GeneralDialog(activity).builder().setCancelableOnTouchOutside(false)
                    .setCancelable(false).setTitle("温馨提示").setMsg(errorMessage).setPositiveButton("知道了", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$22",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            if (activity != null && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    });
            generalDialog.show();
        } else {
            defaultErrorHandle(errorCode, errorMessage);
        }
    }

    private void getEntityToShowDialog(Map<String, Object> entity) {
        String isAutoShowAddTimesDialog = "";
        String addTimesDialogMsg = "";
        // A missing key leaves its value empty, and then no dialog appears.
        if (entity != null && entity.size() > 0) {
            if (entity.containsKey("isAutoShowAddTimesDialog")) {
                isAutoShowAddTimesDialog = (String) entity.get("isAutoShowAddTimesDialog");
            }
            if (entity.containsKey("addTimesDialogMsg")) {
                addTimesDialogMsg = (String) entity.get("addTimesDialogMsg");
            }
        }
        showAddTimesDialog(isAutoShowAddTimesDialog, addTimesDialogMsg);
    }

    private String getUpLoadVoicePostTime() {
        // Keys in the "UpLoadVoice" file are the case id plus a suffix; case "55" uses
        // "55postTime", "55time" and "55path".
        return activity.getSharedPreferences("UpLoadVoice", Context.MODE_PRIVATE).getString(mCaseInfoEntity.getId() + "postTime", "");
    }

    private int getUpLoadVoiceTime() {
        return activity.getSharedPreferences("UpLoadVoice", Context.MODE_PRIVATE).getInt(mCaseInfoEntity.getId() + "time", 0);
    }

    private String getUpLoadVoicePath() {
        return activity.getSharedPreferences("UpLoadVoice", Context.MODE_PRIVATE).getString(mCaseInfoEntity.getId() + "path", "");
    }

    // 保存上次发送的语音地址和语音时长
    private void saveUpLoadVoiceInfo(int time, String path) {
        SharedPreferences.Editor edit = activity.getSharedPreferences("UpLoadVoice", Context.MODE_PRIVATE).edit();
        String caseId = mCaseInfoEntity.getId();
        edit.putInt(caseId + "time", time);
        edit.putString(caseId + "path", path);
        edit.putString(mCaseInfoEntity.getId() + "postTime", getLocalTime());
        // commit writes synchronously, so the pending voice is on disk before the upload begins.
        edit.commit();
    }

    private void clearUpLoadVoiceInfo() {
        SharedPreferences.Editor edit = activity.getSharedPreferences("UpLoadVoice", Context.MODE_PRIVATE).edit();
        String caseId = mCaseInfoEntity.getId();
        edit.remove(caseId + "time");
        edit.remove(caseId + "path");
        edit.remove(caseId + "postTime");
        edit.commit();
        // Clearing the pending voice also allows replying again.
        setCanReply(true);
    }

    /**
     * 上传图片
     */
    public void sendPhoto(ArrayList<String> localPath) {
        // An empty or null selection only shows a toast.
        if (localPath != null && localPath.size() > 0) {
            setReplyStatus(1);
            // 保存上传信息，成功后提交图片
            if (saveUpLoadImageInfo(localPath)) {
                syncReplyImages();
            }
        } else {
            ToastUtil.longShow("请选择照片");
        }
    }

    /**
     * 根据状态判断先同步图片  再发送信息
     */
    public void isSyncReplyImagesByCaseStatus() {
        hideDialog();
        // Same routing as voice retries: reopen, limit dialog, or upload.
        if ("1".equals(mCaseInfoEntity.getCaseStatus())) {//是否是关闭状态  1是  0否
            //重新开放问题
            postCaseOpenIsByReUpload(true);

        } else if ("2".equals(mCaseInfoEntity.getCaseStatus())) {
            //弹框提示  免费指导次数已用完
            showReUploadLimitTimeDialog();
        } else {
            //同步上传图片
            syncReplyImages();
        }
    }


    //<editor-fold desc="图片处理">

    /**
     * 开始同步上传回复图片
     */
    protected void syncReplyImages() {

        String postTime = getPostTime();
        // The intent carries the case ids, the override flag and the saved post time; replying
        // stays blocked until a result unblocks it.
        Intent imageIntent = new Intent(activity, SyncUploadImageService.class);
        imageIntent.putExtra("caseId", mCaseInfoEntity.getId());
        imageIntent.putExtra("caseType", mCaseInfoEntity.getType());
        imageIntent.putExtra("patientId", mCaseInfoEntity.getPatientId());
        imageIntent.putExtra("isOption", isOption);
        imageIntent.putExtra("postTime", postTime);
        activity.startService(imageIntent);
        setCanReply(false);
    }

    /**
     * 停止异步上传图片服务
     */

    private void stopImageService() {
        Intent imageIntent = new Intent(activity, SyncUploadImageService.class);
        activity.stopService(imageIntent);
    }

    /**
     * 获取异步提交时间
     */

    private String getPostTime() {
        return activity.getSharedPreferences("sync_upload_case", Context.MODE_PRIVATE).getString( mCaseInfoEntity.getId() + "postTime", "");
    }

    /**
     * 保存要上传的图片数据
     */

    private boolean saveUpLoadImageInfo(ArrayList<String> imgPathList) {
        // Returns the commit result. It is false when the path string is null or no case is
        // loaded, and then no upload starts.
        String imagePath = Eutils.listToString(imgPathList);
        boolean refreshUI = false;
        if (imagePath != null && mCaseInfoEntity != null) {
            SharedPreferences sp = activity.getSharedPreferences("sync_upload_case", Context.MODE_PRIVATE);
            String caseId = mCaseInfoEntity.getId();
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(caseId + "postTime", getLocalTime());
            edit.putString(caseId + "path", imagePath);
            refreshUI = edit.commit();
        }
        return refreshUI;
    }

    /**
     * 清除上传图片的缓存数据
     */

    private void clearUploadImageInfo() {
        SharedPreferences sp = activity.getSharedPreferences("sync_upload_case", Context.MODE_PRIVATE);
        String caseId = mCaseInfoEntity.getId();
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(caseId + "postTime");
        edit.remove(caseId + "path");
        // Also removes the "done" entry under this case id.
        edit.remove(caseId + "done");
        edit.commit();
        setCanReply(true);
    }

    //</editor-fold>

    /**
     * 弹出隐私 非隐私 切换对话框
     */
    public void dialogConfirmPrivate() {
        String isPrivate = mCaseInfoEntity.getIsPrivate();
        // "1" means private, so the dialog offers to make the case public, and the reverse.
        if ("1".equals(isPrivate)) {
            showDialogPublic();
        } else {
            showDialogPrivate();
        }
    }


    /**
     * 设为公开的确认弹框
     */
    private void showDialogPublic() {
        dialogUtil.show("确定后，所有人都能看此互动记录",  "2131697603");
    }

    /**
     * 设为隐私的确认弹框
     */
    private void showDialogPrivate() {
        dialogUtil.show("确定后，只有您和该患者能看此互动记录",  "2131697603");
    }

    /**
     * 设置隐私状态
     */
    protected void setPrivateStatus() {
        String isPrivate = mCaseInfoEntity.getIsPrivate();
        // Requests the opposite of the current privacy setting; dealSuccess applies the result.
        if ("1".equals(isPrivate)) {
            postSetCasePublic();
        } else {
            postSetCasePrivate();
        }
    }

    private void postSetCasePublic() {
        String patientId = mCaseInfoEntity.getPatientId();
        String caseId = mCaseInfoEntity.getId();
        String caseType = mCaseInfoEntity.getType();
        showLoading();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SetCasePublicAPI(this, patientId, caseId, caseType));
    }

    private void postSetCasePrivate() {
        String patientId = mCaseInfoEntity.getPatientId();
        String caseId = mCaseInfoEntity.getId();
        String caseType = mCaseInfoEntity.getType();
        showLoading();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SetCasePrivateAPI(this, patientId, caseId, caseType));
    }

    protected void postCaseClose() {
        // Closing counts as handling the case, so the unreply prompt is dropped.
        setReplyStatus(1);
        showLoading();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SetCaseCloseAPI(this, mCaseInfoEntity.getPatientId()));
    }

    protected void postCaseOpen() {
        postCaseOpenIsByReUpload(false);
    }

    protected void postCaseOpenIsByReUpload(boolean isReUpload) {
        showLoading();
        // The re-upload flag is passed to OpenCaseAPI so the reopen can lead to retrying the
        // pending upload.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new OpenCaseAPI(this, mCaseInfoEntity.getPatientId(), isReUpload));
    }


    protected void postReleaseCase() {
        showLoading();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SetCaseRefuseAPI(this, mCaseInfoEntity.getId()));
    }


    protected void postPickUpCase() {
        showLoading();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new PickUpCaseAPI(this, mCaseInfoEntity.getId()));
    }

    /**
     * 提交回复内容 先过滤无效信息
     */

    protected void postReplyContent() {
        // Empty text sends nothing. Text that is blank after HTML conversion, e.g. only markup
        // spaces, shows an "invalid" toast.
        if (et_reply.getText().toString().trim().length() == 0) {      //用户输入为空
            return;
        }
        String patientId = mCaseInfoEntity.getPatientId();
        if (StringUtils.isBlank(Html.fromHtml(FlowDetailHelper.turnString(et_reply.getText().toString())).toString())) {
            ToastUtil.longShowCommon("您发送的信息无效");
            return;
        }

        // Non-breaking space entities are stripped before and after the GBK conversion. The bare
        // "&lt"/"&gt" forms are then given back their semicolon. Note that an already complete
        // "&lt;" also becomes "&lt;;".
        String content = Eutils.UnicodeToGBK2(Html.toHtml(et_reply.getText()).replaceAll("&nbsp", "").replaceAll("&#160", "")).replaceAll("&#160", "").replace("&lt", "&lt;").replace("&gt", "&gt;");
        String caseId = mCaseInfoEntity.getId();
        String caseType = mCaseInfoEntity.getType();
        // Reply is locked until the request answers, and the draft is cleared at once; a failed
        // send saves it again in sendTextPost.
        setCanReply(false);//锁定回复按钮
        setReplyStatus(1);
        showLoading();
        sendTextPost(patientId, content, isOption, caseId, caseType);
        if (isOption) {
            isOption = false;
        }
        replyDraftClear();

    }


    /**
     * 退款提示显示与否判断
     */
    public void getIsShowRefundBtn() {
        // Besides toggling the refund button, stores the order id, type and price that
        // onClickCaseBtnReason passes on.
        HelperFactory.getInstance().getAPIHelper().putAPI(new IsShowRefundBtnAPI(new IsShowRefundBtnAPI.submitDoctorRefundAPIRequest(activity.getCaseId()), new IsShowRefundBtnAPI.submitDoctorRefundAPIResponse() {
            @Override
            public void onSuccess(IsShowRefundBtnEntity entity) {
                if (activity != null && !activity.isFinishing()) {
                    if (entity.getContent() != null) {
                        if ("1".equals(entity.getContent().isShow)) {
                            activity.pre_flow_reimburse.setVisibility(View.VISIBLE);
                        } else {
                            activity.pre_flow_reimburse.setVisibility(View.GONE);
                        }
                        morderId = entity.getContent().orderId;
                        morderType = entity.getContent().orderType;
                        mprice = entity.getContent().price;
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.longShow(msg);
            }
        }));
    }

    /**
     * 跳转到语音转文字页面
     */
    public void goVoiceToWordActivity() {
        // The microphone permission is required; when denied, nothing happens.
        PermissionUtil.getInstance().requestMicroPhone(getActivity(), new OnPermissionListener() {
            @Override
            public void onGranted() {
                String patientId = mCaseInfoEntity.getPatientId();
                String caseId = mCaseInfoEntity.getId();
                String caseType = mCaseInfoEntity.getType();
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(activity, "case_detail_recognizer");
                }
                // The draft is cleared because the current text is handed to the recognizer
                // screen.
                replyDraftClear();

                VoiceToWordActivity.startActivityForResult(activity, getReplyContent(), patientId, caseId, caseType);
            }

            @Override
            public void onDenied() {

            }
        });

    }

    public void showDialogClose() {
        // The draft is saved before the close confirmation opens.
        replyDraftSave();
        dialogUtil.show("确定后，该患者无法继续跟您交流",  "65281");
    }

    protected void showDialogOpen() {
        dialogUtil.show("确定后，该患者可以继续跟您交流",  "2131694871");
    }

    protected void showDialogAddTime() {
        dialogUtil.show("提示", "增加后，该患者可获得您的3条免费回复，3条回复后将再次关闭患者提问权限。", "确定增加", "2131694871");
    }

    /**
     * 显示免费指导次数已用完的弹框
     */
    public void showReUploadLimitTimeDialog() {
        // A fresh Handler posts the dialog 300 ms later; both callers call hideDialog first.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                dialogUtil.show("提示", "该患者获取您3次免费指导的机会已用完，网站医生助理已将求助入口暂时关闭，您可以", "增加三次免费指导", "无需特别照顾", "2131695145", "2130904562");
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
            }
        }, 300);

    }


    protected void dialogConfirmGiveUp() {
        dialogUtil.show("我们会根据您的选择改进工作，感谢您的指导！确定不回答该问题吗？",  "2131694875");
    }

    protected void showIsUploadVoice() {
        dialogUtil.show("是否要重新发送",  "2131696738");
    }

    protected void showIsUpload() {
        dialogUtil.show("是否要重新发送",  "2131691093");
    }

    // 顶部标题
    public void onCaseTitleClick() {
        // Each tap toggles the case popup.
        if (popupWindow.isShowing()) {
            hidePopupWindow();
        } else {
            showPopupWindow();
        }
    }

    // 显示弹框
    protected void showPopupWindow() {
        popupWindow.show(mCaseInfoEntity, isFirstScan);
    }


    // 隐藏弹框
    public void hidePopupWindow() {
        popupWindow.dismiss();

    }

    // 上传病程
    public void UploadCourse() {
        Intent intent = new Intent();
        intent.putExtra("patientId", mCaseInfoEntity.getPatientId());
        intent.setClass(activity, PatientsListCaseActivity.class);

        startActivity(intent);
    }

    // 互动记录
    public void InteractionRecord() {
        hidePopupWindow();
        Intent intent = new Intent();
        intent.putExtra("patientId", mCaseInfoEntity.getPatientId());
        intent.putExtra("patientName", mCaseInfoEntity.getPatientName());
        intent.setClass(activity, OtherCaseActivity.class);
        startActivity(intent);
    }

    // 随访计划
    public void GoFollowPlan() {
        if (mCaseInfoEntity == null || mCaseInfoEntity.getPatientId() == null) {
            return;
        }
        // After visiting the follow-up plan, the popup is no longer opened as a first visit.
        isFirstScan = false;
        PatientFollowUpPlanActivity.startActivityForResult(activity, mCaseInfoEntity.getPatientId());
    }


    public void callPatient() {
        if (mCaseInfoEntity == null || mCaseInfoEntity.getPatientId() == null) {
            return;
        }
        PhoneCallActivity.startActivity(activity, activity.getCaseId(), activity.getPatientId());
    }

    public void freeCallPatient() {
        if (mCaseInfoEntity == null || mCaseInfoEntity.getPatientId() == null) {
            return;
        }

        // Request code 223 identifies this result in the hosting activity.
        FreeCallActivity.startActivityforResult(activity, activity.getPatientId(), true, 223);
    }


    /**
     * 是否显示打电话按钮
     */
    public boolean isShowTelPatientBtn() {
        // Only "1" shows the button; null or any other value hides it.
        if (mCaseInfoEntity != null && mCaseInfoEntity.getIsShowTelPatientBtn() != null && "1".equals(mCaseInfoEntity.getIsShowTelPatientBtn())) {
            return true;
        }
        return false;
    }


    // 修改分组
    public void modifyGroups() {
        hidePopupWindow();
        if (NetWorkUtil.isNetworkConnected()) {//网络通
            String patientGroupId = mCaseInfoEntity.getPatientGroupId();//患者所在分组id
            List<Long> idGroup = new ArrayList<>();
            // A comma list such as "3,7" becomes [3, 7]; a single value such as "5" becomes [5].
            if (patientGroupId.contains(",")) {
                String[] arr = patientGroupId.split(",");
                int len = arr.length;
                for (int i = 0; i < len; i++) {
                    idGroup.add(Long.valueOf(Long.parseLong(arr[i])));
                }
            } else {
                idGroup.add(Long.valueOf(Long.parseLong(patientGroupId)));
            }

            String patientId = mCaseInfoEntity.getPatientId();//服务器返回的patientId
            // A blank server patient id is sent as 0.
            if (StringUtils.isBlank(patientId)) {//为空，则patientId=0
                patientId = "0";
            }
            UtilLog.i("CaseDetailActivity patientId---->" + patientId);
            UtilLog.i("CaseDetailActivity idGroup---->" + idGroup);
            SelectGroupListActivity.startActivity(activity, FlowDetailActivity.REQUEST_CODE_MODIFY_GROUP, PageType.CASE_DETAIL_MODIFY_GROUP, Long.parseLong(patientId), idGroup);
        } else {//网络断开则提示
            ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
        }
    }

    //<editor-fold desc="跳转到患者档案">
    public void goPatientCourseDetail() {

        // The lookup runs by server id (patientSid) and only when the local id is positive.
        if (Long.parseLong(patientLocalId) > 0) {
            HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientRequest(patientSid, false));
        }
    }

    /**
     * 跳转到患者档案
     */
    public void getLocalData() {
        // Without a server patient id there is nothing to look up, so only the wait dialog is
        // closed.
        if (TextUtils.isEmpty(mCaseInfoEntity.getPatientId())) {
            if (waitDialog != null) {
                waitDialog.dismissDialog();
            }
        } else {
            patientSid = Long.valueOf(mCaseInfoEntity.getPatientId());
            MyGetPatientBySIdRquest request = new MyGetPatientBySIdRquest(patientSid);
            HelperFactory.getInstance().getDbHelper().exe(request);
        }
    }

    //</editor-fold>

    //<editor-fold desc="草稿">

    /**
     * 保存草稿
     */
    protected void replyDraftSave() {
        if (et_reply != null) {
            SharedPreferences settings = activity.getSharedPreferences("Draft", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Without a case id nothing is stored. Whitespace-only text is stored as "", which
            // clears the saved draft.
            String key = "";
            if (mCaseInfoEntity != null) {
                key = mCaseInfoEntity.getId();
            }
            String content;
            if (TextUtils.isEmpty(et_reply.getText().toString().trim())) {
                content = "";
            } else {
                content = getReplyContent();
            }
            if (!key.equals("")) {
                editor.putString(key, content);
            }
            editor.commit();
            editor.clear();
        }
    }

    /**
     * 清空草稿
     */
    protected void replyDraftClear() {
        try {
            SharedPreferences settings = activity.getSharedPreferences("Draft", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Errors are printed and ignored, so clearing a draft never interrupts a send.
            String caseId = mCaseInfoEntity.getId();
            editor.remove(caseId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示草稿
     */
    protected void replyDraftShow() {

        String id = mCaseInfoEntity.getId();
        // Stops when no case id is known. A missing draft sets the box to empty text.
        if (StringUtils.isBlank(id)) {
            return;
        }
        SharedPreferences settings = activity.getSharedPreferences("Draft", Context.MODE_PRIVATE);
        String content = settings.getString(id, "");


        if (et_reply != null) {
            // Non-breaking-space entities are removed before the HTML is rebuilt.
            et_reply.setText(Html.fromHtml(FlowDetailHelper.turnString(content.replaceAll("&nbsp", "").replaceAll("&#160", ""))));
            et_reply.requestFocus();
            Selection.setSelection(et_reply.getText(), et_reply.getText().length());
        }

    }

    /**
     * 判断缓存中是否有数据
     */
    private Boolean isHaveData() {
        SharedPreferences settings = activity.getSharedPreferences("Draft", Context.MODE_PRIVATE);
        String caseId = mCaseInfoEntity.getId();
        String content = settings.getString(caseId, "");
        // Any non-empty saved draft counts as data.
        if (content.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    //</editor-fold>

    private boolean isFlow() {
        // Only the exact type "flow" counts; thread and unknown types do not.
        return !(StringUtils.isEmpty(mCaseInfoEntity.getType())) && "flow".equals(mCaseInfoEntity.getType());
    }

    private boolean isHasImage() {
        // A pending image is recorded by a non-blank path under this case id in
        // "sync_upload_case".
        SharedPreferences imgPreferences = activity.getSharedPreferences("sync_upload_case", Context.MODE_PRIVATE);
        String imgPath = imgPreferences.getString(mCaseInfoEntity.getId() + "path", "");
        return StringUtils.isNotBlank(imgPath);
    }

    private boolean isHasVoice() {
        String voicePath = getUpLoadVoicePath();
        return StringUtils.isNotBlank(voicePath);
    }

    protected boolean canReply() {
        return isCanReply;
    }

    protected void setCanReply(boolean isCanReply) {
        this.isCanReply = isCanReply;
    }

    public String getPatientName() {
        return mCaseInfoEntity.getPatientName();
    }

    public String getPatientId() {
        return mCaseInfoEntity.getPatientId();
    }

    protected String getReplyContent() {
        if (et_reply == null) {
            return "";
        }
        // Paragraph, direction and underline tags plus "amp;" are stripped so that the stored
        // draft keeps only inline markup. Removing "amp;" turns a literal "&amp;" into "&".
        return Eutils.UnicodeToGBK2(Html.toHtml(et_reply.getText()).replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("amp;", "").replace("<p dir=\"ltr\">", "").replace("<u>", "").replace("</u>", "")).replace("&lt", "&lt;").replace("&gt", "&gt;");
    }

    private String getLocalTime() {
        // The time zone is fixed, so saved post times use the same clock whatever the device zone.
        Time t = new Time("Asia/Hong_Kong");//加上时区
        t.setToNow(); // 取得系统时间。
        // Gives text such as "YYYY-MM-DD HH:MM:SS".
        return t.format("%Y-%m-%d %H:%M:%S");
    }

    protected void setInputStat()
    {
        // The "more" panel is closed before the box takes focus.
        if (isReplyMoreVisible()) {
            closeReplyMore();
        }

        et_reply.requestFocus();
    }

    protected void showInputMethod(EditText et)
    {
        if (et != null) {
            et.requestFocus();
            InputMethodManager imm = (InputMethodManager) et.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, 0);
        }
    }

    protected void hideInputMethod(View v) {
        if(v != null) {
             InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
             imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    //注册同步病例发送成功广播
    protected void registerBroadcastReceiver()
    {
        IntentFilter myIntentFilter = new IntentFilter();
        // Matches the action that mBroadcastReceiver checks.
        myIntentFilter.addAction("sync_upload_case_finish");
        activity.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    protected void unRegisterBroadcastReceiver()
    {
        // Paired with the registration made in initParams.
        activity.unregisterReceiver(mBroadcastReceiver);
    }

    public void showLoading()
    {
        // The loading dialog is anchored to the status icon.
        refreshDialog.showDialog(ivStatus);
    }

    public void hideLoading()
    {
       refreshDialog.dismiss();
    }

    protected void hideDialog() {
        dialogUtil.dismiss();
    }

    public void onEvent(String action)
    {
        // Event-bus callback; "notify" forces every row to be rebuilt.
        if(action.equals("notify")) {
            mFlowDetailAdapter.notifyDataSetInvalidated();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcastReceiver();
    }

    public boolean isReUpLoadImageViewVisible()
    {
        // True when either upload footer is showing its retry icon.
        return (ivImageRetry != null && ivImageRetry.getVisibility() == View.VISIBLE) ||
                (ivVoiceRetry != null && ivVoiceRetry.getVisibility() == View.VISIBLE);
    }
    public void updateRedPointStatus()
    {
        // Shows the red point when ReplyDto allows it and hides it otherwise.
        if (tvMoreRedPoint != null && ReplyDto.canShowAllRedPoint(activity))
        {
            tvMoreRedPoint.setVisibility(View.VISIBLE);
        }
        else if (tvMoreRedPoint != null)
        {
            tvMoreRedPoint.setVisibility(View.GONE);
        }
    }

    public void doPopupWindowsinit(){
        // Builds the two-reason refusal menu. Reason items store their code in whichmodelRefuse
        // and ask for confirmation; the other items open their screens directly.
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.pre_question_noresponse_popupwindowlayout,null);
        //其他
        pre_other_reason= (RelativeLayout) view.findViewById(R.id.pre_other_reason);
        //推荐其他医生或科室
        pre_tuijian_doctororfaulty=(RelativeLayout) view.findViewById(R.id.pre_tuijian_doctororfaulty);
        //信息不全
        pre_incomplete_data=(TextView)view.findViewById(R.id.pre_incomplete_data);
        //科室不符
        pre_notsame_major=(TextView)view.findViewById(R.id.pre_notsame_major);
        //popupwindow
        final PopupWindow mPopupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
         //其他按钮
        pre_other_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$26", "onClick", "onClick(Landroid/view/View;)V");
                OtherReasonActiviy.startOtherReasonActivity(getActivity(),mCaseInfoEntity.getId());
                mPopupWindow.dismiss();
            }
        });

        //推荐其他医生或科室
        pre_tuijian_doctororfaulty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$27", "onClick", "onClick(Landroid/view/View;)V");
                RecommendDoctorFacultyActivity.startRecommendDoctorFacultyActivity(getActivity(), mCaseInfoEntity.getId());
                mPopupWindow.dismiss();
            }
        });

        //信息不完整
        pre_incomplete_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$28", "onClick", "onClick(Landroid/view/View;)V");
                whichmodelRefuse ="INCOMPLETE";

                dialogConfirmGiveUp();


                mPopupWindow.dismiss();

            }
        });
//科室不符
        pre_notsame_major.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$29", "onClick", "onClick(Landroid/view/View;)V");
                whichmodelRefuse="MISMATCH";
                dialogConfirmGiveUp();
                mPopupWindow.dismiss();

            }
        });
        //popupwindow
        mPopupWindow.setTouchable(true);

        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$30", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Returning false lets every touch reach the popup's normal handling.
                return false;
            }
        });
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_popupwindow_background));
        //显示
        int x = UtilsContext.dip2px(getActivity(),22);
        int y = UtilsContext.dip2px(getActivity(),-310);
        mPopupWindow.showAsDropDown(doctorChoice,x,y);
    }



    public void doPopupWindowsThreeSelectedinit(){
        // Variant with a single "disease mismatch" reason, placed 251 dp up.
        final View view= LayoutInflater.from(getActivity()).inflate(R.layout.pre_question_noresponse_threeselected_popupwindowlayout,null);
        //其他
        pre_other_reason_threes= (RelativeLayout) view.findViewById(R.id.pre_other_reason_threes);
        //推荐其他医生或科室
        pre_tuijian_doctororfaulty_threes=(RelativeLayout) view.findViewById(R.id.pre_tuijian_doctororfaulty_threes);
        //科室/疾病不符
        pre_neck_error=(TextView)view.findViewById(R.id.pre_neck_error);
        //popupwindow
        final PopupWindow mPopupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
         //其他按钮
        pre_other_reason_threes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$31", "onClick", "onClick(Landroid/view/View;)V");
                OtherReasonActiviy.startOtherReasonActivity(getActivity(),mCaseInfoEntity.getId());
                mPopupWindow.dismiss();
            }
        });

        //推荐其他医生或科室
        pre_tuijian_doctororfaulty_threes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$32", "onClick", "onClick(Landroid/view/View;)V");
                RecommendDoctorFacultyActivity.startRecommendDoctorFacultyActivity(getActivity(), mCaseInfoEntity.getId());
                mPopupWindow.dismiss();
            }
        });

        //疾病不符
        pre_neck_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$33", "onClick", "onClick(Landroid/view/View;)V");
                whichmodelRefuse="MISS";
                dialogConfirmGiveUp();
                mPopupWindow.dismiss();

            }
        });

        //popupwindow
        mPopupWindow.setTouchable(true);

        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$34", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                return false;
            }
        });
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_popupwindow_background));
        //显示
        int x = UtilsContext.dip2px(getActivity(),22);
        int y = UtilsContext.dip2px(getActivity(),-251);
        mPopupWindow.showAsDropDown(doctorChoice,x,y);
    }

    public  void  selectMehtod(JudgeSelectedNumberEntity judgeSelectedNumberEntity){

        if(getActivity()==null)//销毁时
            return;
        hideLoading();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // "BIND_HOST" selects the three-item menu; any other bind type gets the default menu.
        whichmethod=judgeSelectedNumberEntity.content.bindType;
        if(whichmethod.equals("BIND_HOST")){
            doPopupWindowsThreeSelectedinit();
        }else{
            doPopupWindowsinit();
        }

    }

    protected void postGiveUpCase()
    {
        // Charged cases confirm first: "refuse" asks the server which menu to show, while
        // "continue" hides the choice stub and opens the reply area with the keyboard.
        if (("1").equals(isCharge))
        {
            refuseAlertDialog = DialogUtils.get2BtnDialog(getActivity(),"提示",refuseMsg,"拒绝","继续回答", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$35", "onClick", "onClick(Landroid/view/View;)V");
                    removeRefuseAlertDialog();
                    showLoading();
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new JudgePopUpWindowSelectedApi(FlowDetailFragment.this,mCaseInfoEntity.getId()));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$36", "onClick", "onClick(Landroid/view/View;)V");
                    removeRefuseAlertDialog();
                    if(Config.RELEASE)
                    {
                        MobclickAgent.onEvent(getActivity(), "confirmconsultfromsystem");
                    }
                    isChoiceReply = true;
                    setDoctorChoiceVisibility(View.GONE);
                    setDoctorReplyFlowVisibility(View.VISIBLE);
                    showInputMethod(et_reply);
                }
            });
            refuseAlertDialog.show();
        }else {
            showLoading();
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new JudgePopUpWindowSelectedApi(this, mCaseInfoEntity.getId()));
        }
    }
    private void removeRefuseAlertDialog()
    {
        // Dismissed only if it is still showing.
        if (refuseAlertDialog.isShowing())
        {
            refuseAlertDialog.dismiss();
        }
    }


    protected void incompleteData()
    {
        showLoading();
        // This reason code matches "INCOMPLETE" set in the popup handler.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RefuseReasonApi(this,mCaseInfoEntity.getId(), "INCOMPLETE"));
    }

    protected void withoutMajor()
    {
        showLoading();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RefuseReasonApi(this,mCaseInfoEntity.getId(), "MISMATCH"));
    }

    protected void getTheWrong()
    {
        showLoading();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RefuseReasonApi(this,mCaseInfoEntity.getId(), "MISS"));
    }

    /**
     * 家庭医生自建工作台模式下处理申请专家建议
     */
    public void dealFdWorkBench(String isFamilyDoctor, String remainTime, String patientName, String mobile)
    {
        // "0" means not enabled, "1" enabled without a contract, and "2" signed; only "2" with
        // remaining times opens the request screen.
        if("0".equalsIgnoreCase(isFamilyDoctor))
        {//未开通
            ToastUtil.longShow("请先开通家庭医生服务");
        }
        else if("1".equalsIgnoreCase(isFamilyDoctor))
        {//开通未签约
            ToastUtil.longShow("该患者未开通家庭医生服务");
        }
        else if("2".equalsIgnoreCase(isFamilyDoctor))
        {//开通已签约
            if ("0".equalsIgnoreCase(remainTime)) {
                ToastUtil.longShow("当月次数已经用光啦！");
            }else {
                CommitPaitentMsgActivity.startActivityForResult(activity, activity.getCaseId(), mCaseInfoEntity.getPatientName(), mCaseInfoEntity.getMobile(), 222);
            }
        }
    }


    public void onEvent(FlowFreshEvent flowFreshEvent) {

        // Every fresh event reloads page 1. A review flag of "1" then shows the review tips
        // dialog.
        getFlowDetailListByCaseInfoEntity();
        if (flowFreshEvent != null && flowFreshEvent.getIsShowReviewDialog().equals("1")) {
            showReviewTipsDialog();
        }

    }

    public void onEvent(SurgeryEvent surgeryEvent) {
        // "finish" closes the screen; any other source reloads it.
        if (surgeryEvent.from.equals("finish")) {
            getActivity().finish();
        } else
            getFlowDetailListByCaseInfoEntity();
    }

    private void showReviewTipsDialog() {
        ReviewTipsDialog reviewTipsDialog = new ReviewTipsDialog(activity);
        ReviewTipsDialog generalDialog = reviewTipsDialog.builder().setCancelableOnTouchOutside(false).setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$38", "onClick", "onClick(Landroid/view/View;)V");
                // 不需要处理
            }
        }).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 跳转菜单修改
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$37", "onClick", "onClick(Landroid/view/View;)V");
                // Request code 104 identifies this result in the hosting activity.
                FurtherTaskActivity.startFurtherTaskActivity(activity, mCaseInfoEntity.getPatientId(), "", "", 104, true, false);
            }
        });
        generalDialog.show();
    }

    private void dealRedPacketInfo(FlowDetailEntity.ContentEntity.RedPacketInfo redPacketInfo)
    {
        // The dismissal is saved under the user id plus "1". With none saved, the hint shows. On a
        // later day the hint shows and the record is removed. On the same day it stays hidden.
        if(redPacketInfo.getUnreadRedPackage().equals("1")) {
            String localPacketInfo = SharedPreferencesHelper.getInstace().getValue(User.getInstance().getUserId() + "1");
            if (localPacketInfo == null) {
                packetHintView.setVisibility(View.VISIBLE);
                packetHintContent.setText(redPacketInfo.getRedPackageMsg());
                redPacketId = redPacketInfo.getRedPackageId();
            } else {
                SavePacketInfo packetInfo = new Gson().fromJson(localPacketInfo, SavePacketInfo.class);
                if (com.selvotec.android.biz.redpacket.Utils.isAnotherDay(packetInfo, Calendar.getInstance())) {
                    packetHintView.setVisibility(View.VISIBLE);
                    packetHintContent.setText(redPacketInfo.getRedPackageMsg());
                    redPacketId = redPacketInfo.getRedPackageId();
                    SharedPreferencesHelper.getInstace().removeKey(User.getInstance().getUserId() + "1");
                } else {
                    packetHintView.setVisibility(View.GONE);
                }
            }
        }else {
            packetHintView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.red_packet_open_view, R.id.red_packet_hint_cancel})
    void onPacketInfoClick(View view)
    {
        // isFastDoubleClick drops a second tap that comes too soon.
        if(!supplyDataHelper.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.red_packet_open_view:
                    //弹出红包界面
                    getPacketDetailInfo();
                    break;
                case R.id.red_packet_hint_cancel:
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months start at 0, so 1 is added to store a calendar month.
                    SavePacketInfo packetInfo = new SavePacketInfo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    String infoGson = new Gson().toJson(packetInfo);
                    SharedPreferencesHelper.getInstace().putValue(User.getInstance().getUserId() + "1", infoGson);
                    packetHintView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void getPacketDetailInfo() {
        if (NetWorkUtil.isNetworkConnected()) {
            // Uses the red-packet id remembered by dealRedPacketInfo.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new RedPacketInfoApiInFlow(this, redPacketId));
        } else {
            ToastUtil.longShow(R.string.no_internet);
        }
    }

    public void getPacketInfoSuccess(RedPacketBasicInfo entity) {
        if (hasActivity() && entity != null) {
            RedPacketBasicInfo.Content content = entity.getContent();
            // The static flag is cleared once the dialog opens, so later calls skip the dialog
            // while it stays false.
            if (content != null && Consts.canOpenInFlow) {
                redPacketDialog = RedPacketDialog.builder(getActivity()).setPacketMsg(content.getRedPackageId(),
                        content.getRedPackageType(), content.getRedPackageMsg(), content.getRedPackageTopic1(),
                        content.getRedPackageTopic2(), content.getRedPackageExplain()).setResultListener(new RedPacketDialog.OpenPacketResultListener() {
                    @Override
                    public void openPacketSuccess() {
                        if (hasActivity()) {
                            ((FlowDetailActivity) getActivity()).setIsRefreshFlow(true);
                        }
                    }

                    @Override
                    public void openPacketFail() {

                    }
                });
                redPacketDialog.show();

                Consts.canOpenInFlow = false;
            }

        }
    }

    public void getPacketInfoFail(int errCode, String msg) {
        // Only these two codes show the server message; any other error is reported as no network.
        if (errCode == 3300001 || errCode == 3300002) {
            ToastUtil.longShow(msg);
        } else {
            ToastUtil.longShow(R.string.no_internet);
        }
    }
    /**
     * Result of a local lookup by server id: discussed records open online; others follow the tag
     * chosen before the lookup.
     */
    public class MyGetPatientRequest extends GetPatientByIdOrServerIdRequest {
        public MyGetPatientRequest(long patientId, boolean isLocalPatientId) {
            super(patientId, isLocalPatientId);
        }

        @Override
        public void onCallBack(Patient patientResult) {
            switch (mPopWindowChoiceTag) {
                case -2:
                    if (patientResult.getIsDiscuss() == 1) {
                        // 交流病历
                        // 点击后到线上病历转诊界面
                        OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(activity,
                                patientResult.getSid());
                    }else {
						Intent intent = new Intent();
						intent.setClass(getActivity(), LocalApplyForTransferCureActivity.class);
						intent.putExtra("isHaveFlow", true);
						intent.putExtra("isFromFlow", "OK");
						intent.putExtra("patientId", patientLocalId);
						intent.putExtra("sid", mCaseInfoEntity.getPatientId());
						getActivity().startActivity(intent);
					}
                    break;
                case -1:
                    if (patientResult.getIsDiscuss() == 1) {
                        // 交流病历
                        // 点击后到线上病历转诊界面
                        OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(activity,
                                patientResult.getSid());
                    } else {
                        // The local course opens only after the doctor has replied at least once.
                        if (!mIsBiuldRelationship) {
                            ToastUtil.longShow("您还没有回复过患者，无法添加备注");
                        } else {
                        	activity.isResumedFromLocalPatientCourse = true;

                            LocalPatientCourseDetailActivity.startActivity(activity,
                                    Long.parseLong(patientLocalId), patientSid);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Refreshes the local patient id and name after every list load, then carries out a pending
     * navigation once the sync is complete.
     */
    class MyGetPatientBySIdRquest extends GetPatientByIdOrServerIdRequest {
        public MyGetPatientBySIdRquest(long patientSid) {
            super(patientSid, false);
        }

        @Override
        public void onCallBack(Patient patientResult) {
            if (patientResult != null) {
                if (patientResult.getId() != null)
                    patientLocalId = patientResult.getId() + "";
                else
                    patientLocalId = null;
                patientLocalName = patientResult.getName();
            } else {
                patientLocalId = null;
                patientLocalName = null;
            }

            // A set flag consumes this one callback without navigating.
            if (flag) {
                flag = false;
            } else {
                if (mIsCompleteSyn == 0) {
                    mRequestSycTime = 1;
                    waitDialog.dismissDialog();
                    switch (mPopWindowChoiceTag) {
                        case 0:
                            LocalPatientCourseDetailActivity.startActivity(activity,
                                    patientResult.getId(), patientSid);
                            mPopWindowChoiceTag = TAG_CLICK_POST_NOTHING;
                            break;
                        case 1:
							Intent intent = new Intent();
							intent.setClass(getActivity(), LocalApplyForTransferCureActivity.class);
							intent.putExtra("isHaveFlow", true);
							intent.putExtra("isFromFlow", "OK");
							intent.putExtra("patientId", patientLocalId);
							intent.putExtra("sid", mCaseInfoEntity.getPatientId());
							getActivity().startActivity(intent);
							mPopWindowChoiceTag = TAG_CLICK_POST_NOTHING;
							break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public void onError(DbError dbError) {
            patientLocalId = null;
            patientLocalName = null;
            // Only lookups started for navigation retry through another sync, at most twice,
            // before giving up with a toast.
            if (mPopWindowChoiceTag == 0 || mPopWindowChoiceTag == 1) {
                if (mIsCompleteSyn == 0 && mRequestSycTime < 3) {
                    mIsCompleteSyn = 1;
                    Message msg = handler.obtainMessage();
                    msg.what = 104;
                    handler.sendMessageDelayed(msg, 1000);
                    UtilLog.e("fwc", "同步请求mRequestSycTime" + mRequestSycTime);
                    mRequestSycTime++;
                    return;
                } else {
                    waitDialog.dismissDialog();
                    ToastUtil.longShow("数据准备失败,请稍后再试");
                }
            }
            super.onError(dbError);
        }
    }

    protected void displayReplyDialog(final int from) {

        if (mUnreplyDialog == null) {
            mUnreplyDialog = new UnreplyDialog();
        }
        // Each answer sends a deal type: 1 after a second confirmation, 2 for not needed, 3 for
        // reply later.
        mUnreplyDialog.show(getActivity(), new UnreplyDialog.UnreplayDialogCallback() {

            @Override
            public void onDontWantReply() {
                mConfirmDialog = DialogUtils.get2BtnDialog(getActivity(), "为避免不必要的纠纷，屏蔽后将给患者退费", "",
                        "不屏蔽了", "确认屏蔽", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/posttreatment/flow/FlowDetailFragment$43$1", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                mConfirmDialog.dismiss();
                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/posttreatment/flow/FlowDetailFragment$43$2", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                mConfirmDialog.dismiss();
                                doDontWantReplyRequest(from, 1);
                            }
                        });
                mConfirmDialog.show();
            }

            @Override
            public void onDontNeedReply() {
                doDontWantReplyRequest(from, 2);
            }

            @Override
            public void onReplyLater() {
                doDontWantReplyRequest(from, 3);
            }
        });
    }

    private void doDontWantReplyRequest(final int from, int dealType) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("newflow_setRefReplyStatusByDealType");
        // Ids fall back to the activity's values while no case is loaded.
        if (mCaseInfoEntity == null) {
            builder.put("refId", activity.getCaseId());
        } else {
            builder.put("refId", mCaseInfoEntity.getId());
        }
        builder.put("spaceId", getSpaceId());
        builder.put("patientId", mCaseInfoEntity == null ? getPatientId() : mCaseInfoEntity.getPatientId());
        // 1表示暂不回复，2表示不需要回复，3表示稍后回复
        builder.put("dealType", Str.toString(dealType));
        builder.clazz(null);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity responseEntity) {
                hideLoading();
                // from 1 leaves the screen; from 2 loads the next case.
                if (from == 1) {// 表示是从活动流程离开
                    if (activity != null) {
                        activity.onBack();
                        activity.finish();
                    }
                } else if (from == 2) {
                    getFlowDetailListByNextCaseInfoEntity();
                }
            }
        });
        builder.request();
        // The callback hides the loading dialog, so it must be shown only after the request is
        // issued.
        showLoading();
    }

    protected boolean checkNeedDisplayReplyDialog() {
        // 0需要弹框, 1不需要弹框
        return mReplyStatus == 0;
    }

    private void setReplyStatus(int status) {
        mReplyStatus = status;
    }

    private void showClinicTimeView(String time) {
        clinicTimeView.setVisibility(View.VISIBLE);
        // The banner collapses to a tab when tapped, sliding 140 dp right over 500 ms; older
        // platforms swap the views at once.
        clinicTimeText.setText(Html.fromHtml(getString(R.string.flow_clinic_dialog_time, time)));
        clinicTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$40",
                        "onClick", "onClick(Landroid/view/View;)V");
                // 隐藏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(clinicTimeView, "translationX",
                            0, Eutils.getDp2Px(140));
                    animator.setDuration(500);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            clinicTimeView.setVisibility(View.GONE);
                            clinicTimeCloseView.setVisibility(View.VISIBLE);
                            clinicTimeCloseView.setOnClickListener(onTimeCloseViewClickListener);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();

                } else {
                    clinicTimeView.setVisibility(View.GONE);
                    clinicTimeCloseView.setVisibility(View.VISIBLE);
                    clinicTimeCloseView.setOnClickListener(onTimeCloseViewClickListener);
                }
            }
        });
    }

    private void hideClinicDialog() {
        clinicTimeCloseView.setVisibility(View.GONE);
        clinicTimeView.setVisibility(View.GONE);
    }

    private void finishNetConsultRequest() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctornetconsult_finishNetConsult");
        builder.clazz(FinishNetConsultEntity.class);
        builder.put("netCaseExecutionId", mCaseInfoEntity.acceptNetConsultId);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                // A missing response, or an answer that arrives after the screen is gone, is
                // ignored. Success refreshes silently, and an error shows its message.
                if (getActivity() == null || getActivity().isFinishing() || entity == null) {
                    return;
                }
                switch (entity.errorCode) {
                    case 0:
                        onRefresh();
                        break;
                    default:
                        ToastUtil.longShow(entity.msg);
                        break;
                }
            }
        });
        builder.request();
    }

    private void sendTextPost(final String patientId, final String content, boolean removeReplyLimitation,
                              String caseId, String caseType) {
        BaseRequest.Builder requestBuilder = new BaseRequest.Builder();
        requestBuilder.clazz(CaseReplyNewEntity.class);
        requestBuilder.api("flowref_spaceReplyCase");
        requestBuilder.put("patientId", patientId);
        requestBuilder.put("content", content);
        // The limit override is sent only when requested.
        if (removeReplyLimitation) {
            requestBuilder.put("options[removeReplyLimitation]", "1");
        }
        requestBuilder.put("caseId", caseId);
        requestBuilder.put("caseType", caseType);
        requestBuilder.put("deviceType", "android");
        requestBuilder.request(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                // A null response changes nothing, so the reply stays locked and the loading
                // dialog stays open.
                if (entity != null) {
                    switch (entity.errorCode) {
                        case 0:
                            dealSendPostSuccess(content, entity);
                            break;
                        default:

                            // 回复保存草稿
                            replyDraftSave();
                            dealReplyContentError(entity.errorCode, entity.msg);
                            break;
                    }
                }

            }
        });
    }

    private void dealSendPostSuccess(String postContent, ResponseEntity entity) {
        boolean isShowTaskTips = false;
        String taskTips = HelperFactory.getInstance().getGlobalHelper().getFlowTaskTips();
        // The first keyword found in the sent text whose value is not yet in the seen list,
        // checked as value + ",", shows a task tip. Otherwise the pending tip is cleared.
        for (FlowDetailEntity.ContentEntity.KeyWord keyword : mKeyworkds) {
            if (postContent.indexOf(keyword.key) != -1) {
                if (taskTips != null && taskTips.indexOf(keyword.value + ",") == -1) {
                    isShowTaskTips = true;
                    HelperFactory.getInstance().getGlobalHelper().putFlowTaskNeedTips(keyword.value);
                    mTaskTips.setText(keyword.value);
                    mTaskTips.setVisibility(View.VISIBLE);
                    mTipsValue = keyword.value;
                    break;
                }
            }
        }
        if (!isShowTaskTips) {
            HelperFactory.getInstance().getGlobalHelper().putFlowTaskNeedTips("");
            mTaskTips.setVisibility(View.GONE);
        }
        hideInputMethod(et_reply);
        // The box is emptied and replying unlocked before the reload brings in the new message.
        et_reply.setText("");
        canShowLimit = true;
        changeSendAndrMore(true);
        // 已回复状态, 清空草稿
        replyDraftClear();
        setCanReply(true);

        // 刷新页面
        getFlowDetailListByCaseInfoEntity();

        // activity's actionbar right menu
        setActionBarRightByFlow();
        CaseReplyNewEntity cEntity = (CaseReplyNewEntity) entity;
        CaseReplyNewEntity.ContentEntity content = cEntity.getContent();
        // The server can ask for the add-times dialog along with a successful reply.
        if (content != null) {
            showAddTimesDialog(content.getIsAutoShowAddTimesDialog(), content.getAddTimesDialogMsg());
        }

    }

    class VoiceThreadTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            list.add(event);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/posttreatment/flow/FlowDetailFragment$VoiceThreadTouchListener", "onTouch",
                    "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");

            // Turns view-relative coordinates into window coordinates. A touch at (50, 20) on a
            // button at (0, 1800) becomes (50, 1820).
            int[] location = new int[2];
            v.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
            int btn_rc_Y = location[1];
            int btn_rc_X = location[0];
            event.setLocation(btn_rc_X + event.getX(), btn_rc_Y + event.getY());
            if (record != null && getChildFragmentManager() != null) {
                // Presses reach the recorder only while no preview fragment is in ll_voice_show.
                Fragment f = getChildFragmentManager().findFragmentById(R.id.ll_voice_show);
                if (f == null) {
                    record.ontuch(event);
                }

            }

            // Every touch is consumed, so the button gets no click events.
            return true;
        }
    }

    private void updateCaseIdAndPatientId(FlowDetailEntity.ContentEntity.CaseInfoEntity caseInfo) {
        // Empty ids are not copied to the activity.
        if (!TextUtils.isEmpty(caseInfo.getId())) {
            String caseId = caseInfo.getId();
            ((FlowDetailActivity) getActivity()).setCaseId(caseId);
        }
        if (!TextUtils.isEmpty(caseInfo.getPatientId())) {
            String patientId = caseInfo.getPatientId();
            ((FlowDetailActivity) getActivity()).setPatientId(patientId);
        }
    }

}
