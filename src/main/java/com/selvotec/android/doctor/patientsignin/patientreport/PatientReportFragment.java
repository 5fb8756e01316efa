/*
 * Shows one patient sign-in report fetched from the server and lets the doctor reply, start
 * follow-up, and open group or remark pages. On each resume a detail request is queued, and its
 * success handler fills the views and stores baseFlowId, serverPatientId and the reply and
 * discussion flags that later clicks check. Replies are posted through a Volley proxy, and the
 * result returns to onEntityCallback, which updates baseFlowId and navigates on. Local-database
 * work runs as a chain: the patient is found by server id, its groups fill cached id and name
 * lists, and a transfer code picks the next page.
 */
package com.selvotec.android.doctor.patientsignin.patientreport;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.UtilLog;
import com.android.comm.view.XGridView;
import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.VolleyProxy;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SyncCallBack;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.patientdetail.PhotoAdapterItemNew;
import com.selvotec.android.doctor.patientdetail.VoiceAdapterItemNew;
import com.selvotec.android.doctor.patientsignin.PatientInfoLayout;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.sqlite.GetPatientRequest;
import com.selvotec.android.doctor.sqlite.entity.PatientAndGroupEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.followup.PatientFollowUpPlanActivity;
import com.selvotec.android.posttreatment.casefolder.FileDetailActivity;
import com.selvotec.android.posttreatment.casefolder.course.CourseAttachDetailActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.GetPatientByIdOrServerIdRequest;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.selvotec.android.prehospital.managepatients.SelectGroupListActivity;
import com.umeng.analytics.MobclickAgent;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements RequestCallBack so that the reply post made by postReplyContent reports back to the
 * callback methods below; the detail load goes through PatientInfoRequest instead.
 */
public class PatientReportFragment extends AbsPreBaseFragment implements View.OnClickListener,RequestCallBack
{

	private RelativeLayout		preAttachmentContent;
	/**
	 * Grid of attachment thumbnails; parseData sets its height to one item, so it shows a single
	 * row of at most five tiles.
	 */
	private XGridView			listview;


	/**
	 * Shows the total attachment count and is visible only when there are more than five
	 * attachments, because the grid stops at five.
	 */
	private TextView				tvAttachmentSize;

	/**
	 * Holds one row per sign-in detail entry; parseData clears it before adding rows so a reload
	 * does not duplicate them.
	 */
	private LinearLayout		ll_message_details_container;
	/**
	 * Host activity, cast in init and again before each load; PatientInfoRequest reads the sign-in
	 * id from its intent, so this must be set before that request is built.
	 */
	private PatientReportActivity	mActivity;
	private PatientInfoLayout	vg_patient_info;
	private LinearLayout		infoBottom;
	private TextView			infoPatientTv, mPatientWeightView = null;
	/**
	 * Parallel arrays from the last detail response; entry i of the original array belongs to
	 * entry i of the thumbnail array.
	 */
	private String[]			thumbnailImgUrl;
	private String[]			originalImgUrl;
	/**
	 * Created on the first follow-up tap that finds baseFlowId equal to "0", then reused on later
	 * taps.
	 */
	private SimpleDialog		simpleDialog;
	/**
	 * Flow id from the server: null before the first load, empty or "0" while no reply flow
	 * exists, otherwise the flow that the answer button opens.
	 */
	private String				baseFlowId;

	/**
	 * The action bar and the reply bar swap visibility; the keyboard listener and the reply
	 * buttons always show one and hide the other.
	 */
	public LinearLayout			bottomBtn;
	public RelativeLayout		noFlowResponse;
	private EditText			responseText;
	private TextView			inGroupsText, leftTextGroup, noteDetailsText, sendRespnose;

	private String				disease;
	/**
	 * Server-side patient id, trimmed in parseData; the local lookup parses it as a long, which is
	 * why onResume starts that lookup only after a parse.
	 */
	private String				serverPatientId;
	private String				patientName;
	private LinearLayout		patientReportLl;
	/**
	 * Read from the intent in init and sent with each reply post.
	 */
	private String				patientSigninId;
	/** 随访需要是否复诊 */
	private String				isUseBaseFlow;
	/** 是否已回复 */
	private boolean				isHasRegroup;
	/**
	 * True only when the server sends exactly "1"; sends the remark tap to the online case page
	 * instead of the local case.
	 */
	private boolean				isDiscuss;
	/**
	 * Tracks whether the reply bar is meant to be open; reset on each load and set again by the
	 * keyboard listener and the reply buttons.
	 */
	public boolean				isShowMesDialog;
	/**
	 * Root height minus report layout height from the latest layout pass; used to judge whether
	 * the soft keyboard is open.
	 */
	public int					heightDiff;
	/**
	 * While true, onResume skips both the local lookup and the server reload; init clears it.
	 */
	public boolean				isFromRusult		= false;
	/**
	 * Set after the first successful parse; before that serverPatientId is unset, so onResume must
	 * not start the local lookup.
	 */
	private boolean				isHasParse			= false;
	/**
	 * 1 when the reply bar was opened from the follow-up dialog, 0 when it was opened from the
	 * answer button; after a successful reply it chooses between the follow-up plan and the flow
	 * page.
	 */
	private int					isFollowUp;
	private View				forthLine;
	private View				statusIcon;
	/**
	 * Progress dialog shared by the reply post and the sync path; syncBackground swaps in one with
	 * the preparation text, and dismisDialog closes whichever one is current.
	 */
	private WaitingDialog		waitDialog;

	/**
	 * Local database row found by server id, null until MyGetPatientInfoRequest succeeds; the
	 * group load and the local case page both need it.
	 */
	private Patient			patient;



	@Override
	protected int getContentLayout() {
		return R.layout.pre_fragment_patient_report;
	}

	@Override
	protected void init(Bundle arg0, View inflate) {
		assignViews(inflate);
		// Later database lookups use serverPatientId from the response rather than the patientId
		// read here.
		patientSigninId = getActivity().getIntent().getStringExtra("patientSigninId");
		patientId = getActivity().getIntent().getStringExtra("patientId");
		mActivity = (PatientReportActivity) getActivity();
		// Default progress dialog for the reply post, labeled with the submitting text.
		waitDialog = WaitingDialog.getDialog(getActivity());
		waitDialog.setCotnentText("提交中");
		isFromRusult = false;
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	/**
	 * After the base refresh runs, reloads the report from the server.
	 */
	protected void onRefresh() {
		super.onRefresh();
		getNetData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including returns from pages opened here, unless isFromRusult
		// is set.
		if(!isFromRusult){
			// The local lookup needs serverPatientId, which exists only after a parse; code 0
			// refreshes the cached groups without navigating.
			if (isHasParse) {
				isHaveLocalCase(0);
			}
			getNetData();
		}
	}

	public void getNetData() {
		// Without a connection the fragment shows its error state and no request is queued.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
			return;
		}
		mActivity = (PatientReportActivity) getActivity();
		// The reply-bar flag is reset before each load; the keyboard listener sets it again if the
		// keyboard is still open.
		isShowMesDialog = false;
		// The request is built with this fragment as referent; its success and error handlers
		// update this fragment's state and views.
		PatientInfoRequest request = new PatientInfoRequest(PatientReportFragment.this);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
	}


	/**
	 * Binds all views, registers this fragment as click listener for the tappable rows, starts the
	 * send button disabled, and installs the keyboard and text listeners.
	 */
	private void assignViews(View view) {

		// 扩展（新
		ll_message_details_container = (LinearLayout) view.findViewById(R.id.ll_message_details_container);
		// 扩展（新

		namePatientTv = (TextView) view.findViewById(R.id.name_patient_tv);
		sexAndOlderPatientTv = (TextView) view.findViewById(R.id.sex_and_older_patient_tv);
		reportStatePatientTv = (TextView) view.findViewById(R.id.report_state_patient_tv);
		mPatientWeightView = (TextView) view.findViewById(R.id.patient_weight);
		sicknessPatientTv = (TextView) view.findViewById(R.id.sickness_patient_tv);
		groupPatientTv = (RelativeLayout) view.findViewById(R.id.group_patient_tv);
		remarkPatientTv = (RelativeLayout) view.findViewById(R.id.remark_patient_tv);
		infoPatientTv = (TextView) view.findViewById(R.id.info_patient_tv);
		preAttachmentContent = (RelativeLayout) view.findViewById(R.id.pre_attachment_content);
		listview = (XGridView) view.findViewById(R.id.list_new);
		tvAttachmentSize = (TextView) view.findViewById(R.id.tv_attachment_size);

		visitPatientTv = (TextView) view.findViewById(R.id.visit_patient_tv);
		answerPatientTv = (TextView) view.findViewById(R.id.answer_patient_tv);
		infoBottom = (LinearLayout) view.findViewById(R.id.info_bottom);
		statusIcon = view.findViewById(R.id.status_icon);
		forthLine = view.findViewById(R.id.forth_line);


		// 底部回复
		noFlowResponse = (RelativeLayout) view.findViewById(R.id.response_no_flow_rl);
		bottomBtn = (LinearLayout) view.findViewById(R.id.btn_bottom_ll);
		responseText = (EditText) view.findViewById(R.id.response_text_et);
		inGroupsText = (TextView) view.findViewById(R.id.in_groups_text);
		leftTextGroup = (TextView) view.findViewById(R.id.left_text_group);
		noteDetailsText = (TextView) view.findViewById(R.id.note_details_text);
		sendRespnose = (TextView) view.findViewById(R.id.send_response_tv);
		patientReportLl = (LinearLayout) view.findViewById(R.id.patient_report_ll);
		vg_patient_info = (PatientInfoLayout) view.findViewById(R.id.vg_patient_info);
		// 小组
		groupPatientTv.setOnClickListener(this);

		// 备注
		remarkPatientTv.setOnClickListener(this);
		visitPatientTv.setOnClickListener(this);
		answerPatientTv.setOnClickListener(this);


		sendRespnose.setOnClickListener(this);
		setSendButton(false);

		// Runs after every layout pass; the keyboard shrinks the layout, so a gap of more than a
		// third of the root counts as keyboard open. With a 1920 px root and a 1100 px layout the
		// gap is 820, above 640, so the reply bar shows; with an 1800 px layout the gap is 120 and
		// the action bar returns.
		patientReportLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				heightDiff = patientReportLl.getRootView().getHeight() - patientReportLl.getHeight();
				if (heightDiff > patientReportLl.getRootView().getHeight() / 3) {
					// 说明虚拟键盘显示
					isShowMesDialog = true;
					bottomBtn.setVisibility(View.GONE);
					noFlowResponse.setVisibility(View.VISIBLE);
					// The field is made focusable and given focus so typed input goes into the
					// reply box once the bar appears.
					responseText.setFocusable(true);
					//自动回去焦点
				    responseText.requestFocus();
				    //弹出键盘
				    responseText.setFocusableInTouchMode(true);
				} else {
					// 说明虚拟键盘隐藏
					isShowMesDialog = false;
					bottomBtn.setVisibility(View.VISIBLE);
					noFlowResponse.setVisibility(View.GONE);
				}
			}
		});

		// All three callbacks apply one rule: send is enabled only when the trimmed text is
		// non-empty, so text made only of spaces cannot be sent.
		responseText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s.toString().trim())) {
					setSendButton(false);
				} else {
					setSendButton(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (TextUtils.isEmpty(s.toString().trim())) {
					setSendButton(false);
				} else {
					setSendButton(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString().trim())) {
					setSendButton(false);
				} else {
					setSendButton(true);
				}
			}
		});

	}

	/**
	 * Background and clickability change together, so the button's look matches whether a tap on
	 * send is handled.
	 */
	private void setSendButton(boolean isHasText) {
		if (isHasText) {
			sendRespnose.setBackgroundResource(R.drawable.selector_blue_btn);
			sendRespnose.setClickable(true);
		} else {
			sendRespnose.setBackgroundResource(R.drawable.pre_shape_btn_start_unclickable);
			sendRespnose.setClickable(false);
		}
	}

	/**
	 * Posts to a handler on the calling thread's looper, so it must run on the main thread, as the
	 * click handlers do; after 100 ms it toggles the soft keyboard, which opens it when closed.
	 */
	public void showMyDialog() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) responseText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 小组详情
		case R.id.group_patient_tv:
			turnToGroupList();
			break;

		// 备注
		case R.id.remark_patient_tv:
			turnToRemarkDetails();
			break;

		// 随访
		case R.id.visit_patient_tv:
			if (Config.RELEASE)
				MobclickAgent.onEvent(getActivity(), "reportpatient_details_followup");
			// A null baseFlowId means the report has not loaded yet, so the tap does nothing.
			if (baseFlowId != null) {
				// "0" means no reply yet, so follow-up is refused and the dialog offers to open
				// the reply bar; any other id goes straight to the follow-up plan.
				if (baseFlowId.equals("0")) {
					// The dialog and its listener are built once and reused on later taps.
					if (simpleDialog == null) {
						simpleDialog = SimpleDialog.getDialog(getActivity());
						simpleDialog.setCotnentText("回复患者后才可以对Ta进行随访").setButton1Text("取消").setButton2Text("现在回复").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {

							@Override
							public void onButton2Click() {
								simpleDialog.dismissDialog();
								// Marks this reply as a follow-up start so that a successful send
								// opens the follow-up plan instead of the flow page.
								isFollowUp = 1;
								bottomBtn.setVisibility(View.GONE);
								noFlowResponse.setVisibility(View.VISIBLE);
								responseText.setFocusable(true);
								//自动回去焦点
							    responseText.requestFocus();
							    //弹出键盘
							    responseText.setFocusableInTouchMode(true);
								isShowMesDialog = true;
								// The reply bar is shown directly and the keyboard is requested,
								// because the layout listener reacts only after the keyboard has
								// opened.
								showMyDialog();

							}

							@Override
							public void onButton1Click() {
								simpleDialog.dismissDialog();
							}
						});
					}
					simpleDialog.showDialog();
				} else {
					PatientFollowUpPlanActivity.startActivity(mActivity, serverPatientId, disease);
				}

			} else {
				return;
			}
			break;

		// 回复
		case R.id.answer_patient_tv:
			if (Config.RELEASE)
				MobclickAgent.onEvent(getActivity(), "reportpatient_details_reply");
			// Empty or "0" means no reply flow exists yet, so the inline reply bar opens;
			// otherwise the existing flow page opens.
			if (TextUtils.isEmpty(baseFlowId) || baseFlowId.equals("0")) {
				isFollowUp = 0;
				bottomBtn.setVisibility(View.GONE);
				noFlowResponse.setVisibility(View.VISIBLE);
				responseText.setFocusable(true);
				//自动回去焦点
				responseText.requestFocus();
				//弹出键盘
				responseText.setFocusableInTouchMode(true);
				isShowMesDialog = true;
				showMyDialog();
			} else {
				MultiOwnFlowActivity.startActivity(getActivity(), baseFlowId);
			}
			break;

		case R.id.send_response_tv:
			// Checked again at send time because the connection may have dropped since the report
			// loaded.
			if (!NetWorkUtil.isNetworkConnected()) {
				ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
				return;
			}
			// 发送到网络
			if (responseText.getText().toString().trim().length() == 0) {
				ToastUtil.longShow("发送内容不可为空");
				return;
			} else {
				postReplyContent();
			}
			// The keyboard is hidden only after a send has started; on the early returns it stays
			// open so the doctor can try again.
			hideInputMethod(v);
			break;


		default:
			break;
		}

	}

	/**
	 * Returns the reply field's y coordinate within its window, taken from the second slot filled
	 * by getLocationInWindow.
	 */
	public int getEtLocation() {
		int[] location = new int[2];
		responseText.getLocationInWindow(location);
		return location[1];
	}

	/**
	 * Shows the progress dialog, then posts the user id, the sign-in id and the trimmed text; the
	 * answer arrives in onEntityCallback with this service name as its action.
	 */
	private void postReplyContent() {
		waitDialog.showDialog();
		VolleyProxy volley = new VolleyProxy(this);
		volley.setServiceName("flowref_spaceReplyPatientSignin");
		volley.setPostParams("userId", "" + User.getInstance().getUserId());
		volley.setPostParams("patientSigninId", patientSigninId);

		try {
			String content = responseText.getText().toString().trim();
			volley.setPostParams("content", content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		volley.commit();
	}

	/**
	 * Uses the given view's window token; a null view does nothing.
	 */
	protected void hideInputMethod(View v) {
		if (v != null) {
			InputMethodManager applicationInMm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			applicationInMm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 字体变色
	 * 
	 * @param textview
	 */
	public void setTextColor(TextView textview) {
		// Colors the label up to and including the first full-width colon black; for "体重：60" the
		// span covers the first three characters. Text with only an ASCII colon, or with no colon,
		// is left unchanged.
		String text = textview.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			int index = text.indexOf("：");
			if (index != -1) {
				// 设置字体颜色
				SpannableStringBuilder style = new SpannableStringBuilder(text);
				ForegroundColorSpan bs = new ForegroundColorSpan(Color.BLACK);
				style.setSpan(bs, 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textview.setText(style);
			}
		}
	}

	// 扩展（新
	private View createItem(String title, String text, boolean isShowLine) {
		// Builds one detail row with the title in black followed by the value; the divider shows
		// unless isShowLine is false, which parseData passes only for the last row.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_baodao_layout, null);
		SpannableStringBuilder style = new SpannableStringBuilder(title + text);
		ForegroundColorSpan bs = new ForegroundColorSpan(Color.BLACK);
		style.setSpan(bs, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content.setText(style);

		View view_line = view.findViewById(R.id.view_line);
		if (isShowLine) {
			view_line.setVisibility(View.VISIBLE);
		} else {
			view_line.setVisibility(View.GONE);
		}
		return view;
	}

	// 未回复页面
	private TextView	namePatientTv;
	private TextView	sexAndOlderPatientTv;
	private TextView	reportStatePatientTv;
	private TextView	sicknessPatientTv;
	private RelativeLayout	groupPatientTv;
	private RelativeLayout	remarkPatientTv;

	// 已回复页面
	private TextView	answerPatientTv;
	/**
	 * Styled as active or disabled from baseFlowId after each parse and after each successful
	 * reply.
	 */
	private TextView	visitPatientTv;



	/**
	 * Applies one detail response to the fields and views. The patient id, isHasRegroup, isDiscuss
	 * and status must be present because trim() is called on each, and the two flags are true only
	 * for exactly "1" after trimming.
	 */
	private void parseData(PatientDetail.ContentEntity content) {

		isUseBaseFlow = content.isUseBaseFlow;
		baseFlowId = content.baseFlowId;
		serverPatientId = content.patientBaseInfo.patientId.trim();
		isHasRegroup = "1".equals(content.isHasRegroup.trim()) ? true : false;
		isDiscuss = "1".equals(content.isDiscuss.trim()) ? true : false;
		// 第一次显示控件
		// 随访需要复诊
		if (!TextUtils.isEmpty(baseFlowId) && !"0".equals(baseFlowId)) {

			// A real flow id gives the follow-up button its active look; empty or "0" gives the
			// disabled look, although taps still reach the click handler.
			visitPatientTv.setBackgroundResource(R.drawable.pre_patient_sign_bottom_left);
			visitPatientTv.setTextColor(getResources().getColor(R.color.pre_color_48aeff));
		} else {
			visitPatientTv.setBackgroundResource(R.drawable.pre_shape_patient_bg_disable);
			visitPatientTv.setTextColor(getResources().getColor(R.color.pre_text_gray_999));
		}

		// 1 姓名 年龄 性别
		if (TextUtils.isEmpty(content.patientBaseInfo.patientName)) {
			// patientName holds the trimmed name or an empty string, while the view shows a
			// placeholder when the name is missing.
			patientName = "";
			namePatientTv.setText("姓名无");
		} else {
			patientName = content.patientBaseInfo.patientName.trim();
			namePatientTv.setText(content.patientBaseInfo.patientName);
		}
		// 年龄 性别
		if (TextUtils.isEmpty(content.patientBaseInfo.sex)) {
			// Sex and age are appended with three-space separators: sex "男" and age "45" give "
			// 男   45", no sex with age "45" gives "   45", and no age leaves the sex text as it
			// is.
			sexAndOlderPatientTv.setText("");
		} else {
			sexAndOlderPatientTv.setText("   " + content.patientBaseInfo.sex);
		}
		if (TextUtils.isEmpty(content.patientBaseInfo.age)) {
			sexAndOlderPatientTv.setText("" + sexAndOlderPatientTv.getText().toString());
		} else {
			sexAndOlderPatientTv.setText(sexAndOlderPatientTv.getText().toString() + "   " + content.patientBaseInfo.age);
		}


		// 2 所患疾病
		disease = content.patientBaseInfo.disease;
		// The placeholder carries its own label, while a real disease value is shown exactly as
		// sent.
		if (TextUtils.isEmpty(content.patientBaseInfo.disease)) {
			sicknessPatientTv.setText("所患疾病：暂无诊断");
		} else {
			sicknessPatientTv.setText(content.patientBaseInfo.disease);
		}
		//体重
		if (TextUtils.isEmpty(content.patientBaseInfo.patientWeight)) {
			mPatientWeightView.setVisibility(View.GONE);
		} else {
			mPatientWeightView.setVisibility(View.VISIBLE);
			mPatientWeightView.setText("体重："+content.patientBaseInfo.patientWeight);
		}

		// Only status "0" shows the in-progress color and text; every other value, including
		// unknown ones, shows success.
		if (content.status.trim().equals("0")) {
			// 3 报到中
			statusIcon.setBackgroundResource(R.color.orange_ff8c28);
			reportStatePatientTv.setText("报到中");
		} else {
			// 报到成功
			statusIcon.setBackgroundResource(R.color.blue_48aeff);
			reportStatePatientTv.setText("报到成功");
		}

		// 4 小组名
		setGroupsNameUi(content.patientGroupList);

		boolean isLastLineHide = false;
		View lastLineView = null;
		if (content.imgUrl.thumbnailImgUrl.length == 0 || content.imgUrl.thumbnailImgUrl.length == 0) {
			infoPatientTv.setVisibility(View.GONE);
			preAttachmentContent.setVisibility(View.GONE);
		} else {
			isLastLineHide = false;
			lastLineView = null;
			infoPatientTv.setVisibility(View.VISIBLE);
			preAttachmentContent.setVisibility(View.VISIBLE);
			thumbnailImgUrl = content.imgUrl.thumbnailImgUrl;
			originalImgUrl = content.imgUrl.originalImgUrl;
			// The loop runs over the thumbnail count and reads the original array at the same
			// index, so the server must send at least as many originals as thumbnails.
			int length = thumbnailImgUrl.length;
			List<BaseEntity> list_five = new ArrayList<BaseEntity>();
			for (int i = 0; i < length; i++) {
				PhotoEntity pe = new PhotoEntity();
				pe.thumbnailUrl = thumbnailImgUrl[i];
				pe.net_url = originalImgUrl[i];
				list_five.add(pe);
			}
			// With seven images the grid shows five tiles and the badge reads 7; with five or
			// fewer the badge is hidden.
			if (list_five.size() > 5) {
				tvAttachmentSize.setText(String.valueOf(thumbnailImgUrl.length));
				tvAttachmentSize.setVisibility(View.VISIBLE);
			} else {
				tvAttachmentSize.setVisibility(View.GONE);
			}
			// 显示适配器
			listview.setAdapter(new MyGridViewAdapter(list_five));
			// Must come after setAdapter, because the height is measured from the adapter's first
			// item.
			setGridViewHeight2ItemHeight(listview);
		}
		if (isLastLineHide) {
			lastLineView.setVisibility(View.GONE);
		}

		// 扩展（新 数据逻辑
		if (content.signinDetail != null && content.signinDetail.size() > 0) {
			// Rows are rebuilt from scratch on every parse, and the last row is created without a
			// divider.
			ll_message_details_container.removeAllViews();
			for (int i = 0; i < content.signinDetail.size(); i++) {
				if (i == content.signinDetail.size() - 1) {
					ll_message_details_container.addView(createItem(content.signinDetail.get(i).title, content.signinDetail.get(i).value, false));
				} else {
					ll_message_details_container.addView(createItem(content.signinDetail.get(i).title, content.signinDetail.get(i).value, true));
				}
			}
			infoBottom.setVisibility(View.VISIBLE);
			forthLine.setVisibility(View.VISIBLE);
		} else {
			infoBottom.setVisibility(View.GONE);
			forthLine.setVisibility(View.GONE);
		}
		// Runs after isHasRegroup was set above, so the group and remark rows match the new reply
		// state.
		updateGroupDetailsState();
		// From here on onResume may start the local lookup, since serverPatientId is now set.
		isHasParse = true;

		// Both requestLayout calls are posted 10 ms later instead of called directly, so they run
		// after this method has returned.
		vg_patient_info.postDelayed(new Runnable() {
			@Override
			public void run() {
				vg_patient_info.requestLayout();
			}
		}, 10);
		infoBottom.postDelayed(new Runnable() {
			@Override
			public void run() {
				infoBottom.requestLayout();
			}
		}, 10);
	}

	/**
	 * Sets the grid height to the measured height of its first item, which leaves one visible row.
	 * Measuring with 0, 0 uses unspecified specs, so the item reports its natural height. At least
	 * one item is needed, and parseData calls this only for a non-empty list.
	 */
	private void setGridViewHeight2ItemHeight(GridView listview2) {
		if (listview2 != null) {
			ListAdapter adapter = listview2.getAdapter();
			if (adapter != null) {
				View item = adapter.getView(0, null, listview2);
				item.measure(0, 0);
				int height = item.getMeasuredHeight();
				ViewGroup.LayoutParams lp = listview2.getLayoutParams();
				lp.height = height;
				listview2.setLayoutParams(lp);
			}

		}

	}

	@Override
	public void onErrorCallBack(String action, int errorCode, String errorMessage) {
		// Failure of the reply post: the progress dialog closes and the server message is shown.
		dismisDialog();
		ToastUtil.longShow(errorMessage);
	}

	@Override
	public void onActionCallBack(String action, int errorCode, String errorMessage) {
		// Only closes the progress dialog; the reply result itself is handled in onEntityCallback.
		dismisDialog();
	}

	@Override
	public void onEntityCallback(String action, int errorCode, String errorMessage, Map<String, Object> result) {
		dismisDialog();
		// The fragment may have been detached while the post ran, and in that case views and
		// resources are left alone.
		if (!isAdded()) {
			return;
		}
		if ("flowref_spaceReplyPatientSignin".equals(action)) {
			if (errorCode != 0) {
				ToastUtil.longShow(errorMessage);
				return;
			}
			ToastUtil.longShow("回复成功");
			responseText.setText("");
			// The server returns the flow id for this reply, and storing it makes the answer
			// button open that flow next time. The result must contain this key, because
			// toString() is called on it.
			baseFlowId = result.get("baseFlowId").toString();
			if (!TextUtils.isEmpty(baseFlowId) && !baseFlowId.equals("0")) {

				visitPatientTv.setBackgroundResource(R.drawable.pre_patient_sign_bottom_left);
				visitPatientTv.setTextColor(getResources().getColor(R.color.pre_color_48aeff));
			} else {
				visitPatientTv.setBackgroundResource(R.drawable.pre_shape_patient_bg_disable);
				visitPatientTv.setTextColor(getResources().getColor(R.color.pre_text_gray_999));
			}
			// isFollowUp picks the next page: 1 opens the follow-up plan, and 0 opens the new
			// flow.
			if(isFollowUp==1){
				PatientFollowUpPlanActivity.startActivity(mActivity, serverPatientId, disease);
			}else{
				MultiOwnFlowActivity.startActivity(getActivity(), baseFlowId);
			}
			
		}

	}

	@Override
	public void onEntityListCallback(String action, int errorCode, String errorMessage, List<Map<String, Object>> results, PageEntity page) {
		// List results are not read here; only the dialog is closed.
		dismisDialog();
	}

	// 小组
	/** 分组 IDs */
	List<Long>								mGroupIds			= new ArrayList<Long>();
	/**
	 * Group names cached next to mGroupIds, index for index; MyGetPatientRequest clears and
	 * refills both together.
	 */
	ArrayList<String>				mGroupNameStrings	= new ArrayList<String>();
	/**
	 * Set from the intent in init.
	 */
	private String						patientId;

	/**
	 * Joins the names with commas and cuts the result at 10 UTF-16 chars plus an ellipsis:
	 * "Alpha", "Beta", "Gamma" join to 16 chars and show as "Alpha,Beta...". A null or empty list,
	 * or an empty join, shows the ungrouped label.
	 */
	public void setGroupsNameUI(ArrayList<String> groupNamelist) {
		// 修改标记小组名
		if (groupNamelist != null && groupNamelist.size() > 0) {
			String groupString = "";
			for (int i = 0; i < groupNamelist.size(); i++) {
				if (i == groupNamelist.size() - 1) {
					groupString += groupNamelist.get(i);
				} else {
					groupString += groupNamelist.get(i) + ",";
				}
			}

			String finnalyString = null;
			if (groupString.toCharArray().length > 10) {
				finnalyString = groupString.substring(0, 10) + "...";
			} else {
				finnalyString = groupString;
			}
			if (TextUtils.isEmpty(finnalyString)) {
				inGroupsText.setText("未分组");
			} else {
				inGroupsText.setText(finnalyString);
			}
		} else {
			inGroupsText.setText("未分组");
		}
	}

	/**
	 * Same join and 10-character cut as setGroupsNameUI, applied to the gname of each group in the
	 * server response.
	 */
	private void setGroupsNameUi(List<PatientDetail.ContentEntity.GroupInfoEntity> grouplist) {

		// 修改标记小组名
		if (grouplist != null && grouplist.size() > 0) {
			String groupString = "";
			for (int i = 0; i < grouplist.size(); i++) {
				if (i == grouplist.size() - 1) {
					groupString += grouplist.get(i).gname;
				} else {
					groupString += grouplist.get(i).gname + ",";
				}
			}

			String finnalyString = null;
			if (groupString.toCharArray().length > 10) {
				finnalyString = groupString.substring(0, 10) + "...";
			} else {
				finnalyString = groupString;
			}
			if (TextUtils.isEmpty(finnalyString)) {
				inGroupsText.setText("未分组");
			} else {
				inGroupsText.setText(finnalyString);
			}
		} else {
			inGroupsText.setText("未分组");
		}
	}

	/**
	 * 显示本地病例的小组名
	 */
	private void goLocalPatientSelectGroupPageForName(int transferTowhere) {
		// Cached names show at once; otherwise the local group load runs, and the given code
		// decides what happens when it finishes.
		if (mGroupNameStrings == null || mGroupNameStrings.size() == 0) {
			loadGroupsInfo(transferTowhere);
		} else {
			setGroupsNameUI(mGroupNameStrings);
		}
	}

	/**
	 * 跳转至本地病例的 小组选择页面
	 */
	private void goLocalPatientSelectGroupPage() {
		// Opens the group picker with the cached ids; with an empty cache it loads groups with
		// code 2, and that callback calls this method again.
		if (mGroupIds == null || mGroupIds.size() == 0) {
			loadGroupsInfo(2);
		} else {
			SelectGroupListActivity.startActivity(getActivity(), 40965, 65299, 0L, mGroupIds);
		}
	}

	/**
	 * Replaces the cached ids with the new selection and writes the change for the local patient.
	 * On failure the sync-conflict dialog gets the error first, and the generic failure message
	 * shows only when that dialog did not.
	 */
	public void onGroupChanged(List<Long> group_id_list) {
		mGroupIds.clear();
		mGroupIds.addAll(group_id_list);

		HelperFactory.getInstance().getDbHelper().exe(new ChangePatientGroupRequest(patient, mGroupIds) {

			@Override
			public void onCallBack(Object obj) {
				// 提示设置成功
				ToastUtil.longShow("设置成功");
			}

			@Override
			public void onError(DbError error) {
				// 失败就提示失败
				if (!AvoidSynConflictDialog.showAvoidSynConflictDialog(error)) {
					ToastUtil.longShow("设置失败");
				}
			}
		});

	}

	/**
	 * 是否有本地病例
	 */
	private boolean isHaveLocalCase;

	/**
	 * 是否有本地病例
	 */
	private void isHaveLocalCase(int transferToWhere) {
		// Looks the patient up by server id, not local id; on success the patient and the flag are
		// set and groups load with the same transfer code, and on failure the flag is cleared.
		HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientInfoRequest(this, Long.parseLong(serverPatientId), false, transferToWhere));
	}

	/**
	 * isHasRegroup switches both rows between the black active style and the grey style that goes
	 * with their refusal toast.
	 */
	private void updateGroupDetailsState() {
		if (isHasRegroup) {
			// 小组详情状态
			inGroupsText.setTextColor(getResources().getColor(R.color.black));
			leftTextGroup.setTextColor(getResources().getColor(R.color.black));

			// 备注状态
			noteDetailsText.setTextColor(getResources().getColor(R.color.black));
			groupPatientTv.setBackgroundResource(R.drawable.pre_selector_remind_edittext);
			remarkPatientTv.setBackgroundResource(R.drawable.pre_selector_remind_edittext);
		} else {
			// 小组详情状态
			inGroupsText.setTextColor(getResources().getColor(R.color.pre_text_gray_999));
			leftTextGroup.setTextColor(getResources().getColor(R.color.pre_text_gray_999));

			// 备注状态
			noteDetailsText.setTextColor(getResources().getColor(R.color.pre_text_gray_999));
			groupPatientTv.setBackgroundResource(R.drawable.pre_shape_remind_bg_normal);
			remarkPatientTv.setBackgroundResource(R.drawable.pre_shape_remind_bg_normal);
		}
	}

	/**
	 * 分组点击
	 */
	private void turnToGroupList() {
		// Group settings need a prior reply; without one, only the toast shows.
		if (isHasRegroup) {
			if (Config.RELEASE)
				MobclickAgent.onEvent(getActivity(), "reportpatient_details_group");
			SelectUserInGroupsActivity.startSelectUserInGroupsActivity(this, serverPatientId);
		} else {
			if (Config.RELEASE)
				MobclickAgent.onEvent(getActivity(), "reportpatient_details_nogroup");
			ToastUtil.longShow("您还没有回复过该患者，暂时无法进行设置");
		}
	}

	/**
	 * 备注点击
	 */
	private void turnToRemarkDetails() {
		if (isHasRegroup) {
			if (Config.RELEASE)
				MobclickAgent.onEvent(getActivity(), "reportpatient_details_remark");
			// Discussed cases open online. Otherwise a found local case opens directly, and a
			// missing one starts a sync whose end reruns the lookup with code 1, which opens the
			// local case if it is found then.
			if (isDiscuss) {
				// 在线病例详情
				OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(mActivity, serverPatientId);
			} else {
				// 判断是否与服务器同步
				if (isHaveLocalCase) {
					// 跳转本地病例详情
					LocalPatientCourseDetailActivity.startActivity(mActivity, patient.getId());
				} else {
					// 同步
					syncBackground(1);
				}

			}
		} else {
			if (Config.RELEASE)
				MobclickAgent.onEvent(getActivity(), "reportpatient_details_noremark");
			ToastUtil.longShow("您还没有回复过该患者，暂时无法进行设置");
		}

	}

	/**
	 * 加载小组列表
	 */
	private void loadGroupsInfo(int transferTowhere) {
		// Without a local patient only the code 0 lookup runs, which refreshes the caches without
		// navigating; with one, its groups are read and the transfer code is passed on.
		if (patient == null) {
			isHaveLocalCase(0);
		} else {
			HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientRequest(patient.getId(), transferTowhere));
		}

	}

	/**
	 * 先后台同步 再做操作
	 */
	private void syncBackground(final int which) {
		// A new dialog with the preparation text replaces the submit dialog for this sync.
		waitDialog = WaitingDialog.getDialog(mActivity).setCotnentText("数据准备中");
		HelperFactory.getInstance().getSynHelper().startSyn(new SyncCallBack() {

			@Override
			public void onCheck() {
			}

			@Override
			public void onStart() {
				waitDialog.showDialog();
			}

			@Override
			public void onEnd(int code) {
				// Codes 8 and 5 end with an error toast and no lookup; any other code reruns the
				// local lookup with the caller's transfer code, and the dialog closes when that
				// chain ends.
				if (code == 8) {
					dismisDialog();
					ToastUtil.longShow("网络不给力，请检查您的网络设置");
				} else if (code == 5) {
					dismisDialog();
					ToastUtil.longShow("加载失败,请稍后再试");
				} else {
					isHaveLocalCase(which);
				}
			}
		});
	}

	/**
	 * 关闭对话框
	 */
	public void dismisDialog() {
		// 加载中对话框
		if (waitDialog != null && waitDialog.isShowing()) {
			// Checking isShowing lets every callback call this without tracking whether a dialog
			// was opened.
			waitDialog.dismissDialog();
		}
	}

	// 获取患者报到详情
	public class PatientInfoRequest extends AbsAPIRequestNew<PatientReportFragment, PatientDetail> {

		/**
		 * Reads the sign-in id from mActivity, which is why getNetData sets mActivity before
		 * building this request.
		 */
		public PatientInfoRequest(PatientReportFragment referent) {
			super(referent);
			putParams("patientSigninId", mActivity.getIntent().getStringExtra("patientSigninId"));
		}

		@Override
		public Class<PatientDetail> getClazz() {
			return PatientDetail.class;
		}

		@Override
		public String getApi() {
			// Service name of the detail call; its response is parsed into PatientDetail.
			return "flowref_showPatientSigninDetailVer2";

		}

		@Override
		public void onSuccess(PatientReportFragment referent, PatientDetail data) {
			// A missing activity or referent ends the callback without changing state, and a
			// response with no content switches to the error state.
			if(mActivity==null||referent==null)return;
			if (data == null||data.content==null) {
				setFragmentStatus(FRAGMENT_STATUS_ERROR);
				return;
			}
			parseData(data.content);
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}

		@Override
		public void onError(PatientReportFragment referent, int errorNo, String errorMsg) {
			// The base fragment's default error handling runs first, then the error state is set.
			referent.defaultErrorHandle(errorNo, errorMsg);
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

	/**
	 * Shape of the detail response; values arrive as strings, and flags such as isHasRegroup and
	 * isDiscuss count as true only for "1".
	 */
	public static class PatientDetail extends ResponseData {
		public ContentEntity	content;

		public class ContentEntity {
			public String						diseaseContent;
			public String						tipTitle;
			public String						isNew;
			public String						isShowDoctorTip;
			public String						isDelete;
			public String						tipContent;
			/**
			 * "0" shows as in progress, and parseData treats every other value as success.
			 */
			public String						status;
			
			public String						hospitalCaseNo;
			public String						bingLiNo;
			public List<String>					message;
			public String						messageQuestion;

			public List<GroupInfoEntity>	patientGroupList;
			public ImgUrlEntity					imgUrl;
			/**
			 * parseData and the click handlers treat empty or "0" as having no reply flow.
			 */
			public String						baseFlowId;
			public String						isUseBaseFlow;
			/** 患者信息 */
			public PatientInfo					patientBaseInfo;
			public String						isHasRegroup;
			public String						isDiscuss;
			/**
			 * Ordered title and value pairs shown as rows under the patient info; null or empty
			 * hides that section.
			 */
			public ArrayList<SignEntity> signinDetail;
			public class SignEntity{
				public String title;
				public String value;
			}

			public class PatientInfo {
				public String	age;
				public String	disease;
				public String	patientId;
				public String	patientName;
				public String	patientWeight;
				public String	phoneNumber;
				public String	sex;
				public String	city;
			}

			public class GroupInfoEntity {
				public String	gid;
				public String	gname;
			}

			/** 图片列表 */
			public class ImgUrlEntity {
				/** 缩略 */
				public String[]	thumbnailImgUrl;
				/** 原图 */
				public String[]	originalImgUrl;
			}
		}
	}

	/**
	 * Grid adapter that shows at most five attachment tiles; photo and voice items each use their
	 * own item view, and taps on either open a detail page with the full list.
	 */
	public class MyGridViewAdapter extends BaseAdapter implements VoiceAdapterItemNew.IVoiceAdapterItemNew, PhotoAdapterItemNew.IPhotoAdapterItem {

		public List<BaseEntity>	list;

		public MyGridViewAdapter(List<BaseEntity> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// Caps the tile count at five even when the list is longer; the badge set in parseData
			// shows the real total.
			return list.size() <= 5 ? list.size() : 5;
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int i) {
			// Two view types keep recycled views matched to their kind: voice items are type 0 and
			// every other entity is type 1.
			return list.get(i) instanceof VoiceEntity ? 0 : 1;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			AbsHorizontalAdapterItem item = null;
			// A new view gets a voice or photo item holder, is inflated from the app context, and
			// stores the holder as its tag; a recycled view reuses its tag. Only those two entity
			// kinds are handled.
			if (view == null) {

				if (list.get(i) instanceof VoiceEntity) {
					item = new VoiceAdapterItemNew(this);
				} else if (list.get(i) instanceof PhotoEntity) {
					item = new PhotoAdapterItemNew(this);
				}
				view = LayoutInflater.from(HelperFactory.getInstance().getContext()).inflate(item.getItemLayout(), null, false);
				item.init(view);
				view.setTag(item);
			} else {
				item = (AbsHorizontalAdapterItem) view.getTag();
			}
			// Binding runs for both new and recycled views, so each tile shows the entity at its
			// own position.
			item.bindData(list.get(i), i);
			return view;
		}

		@Override
		public void onClickPhoto(PhotoEntity item, int position) {
			goShowDetail(position);
		}

		@Override
		public void onClickVoice(VoiceEntity item, int position) {
			goShowDetail(position);
		}

		/**
		 * Passes the whole list, not just the five tiles shown. Lists longer than five open the
		 * file page, and shorter ones open the attachment page at the tapped position.
		 */
		public void goShowDetail(int postion) {
			PatientInfoListTypeDataNew pDate = new PatientInfoListTypeDataNew();
			pDate.list = list;
			pDate.refPatientSid = mActivity.getIntent().getStringExtra("patientSigninId");
			if (pDate.list.size() > 5) {
				FileDetailActivity.startFileDetailActivity(HelperFactory.getInstance().getTopActivity(), pDate, "fromOldPatient");
			} else {
				CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(HelperFactory.getInstance().getTopActivity(), pDate, postion, 1, false, false, "fromOldPatient");
			}

		}
	}

	/**
	 * Reads the local patient's groups, then acts on the transfer code: 1 opens the local case
	 * page, 2 opens the group picker, -1 shows the names, and any other code only refreshes the
	 * caches.
	 */
	class MyGetPatientRequest extends GetPatientRequest {
		private int	transferTowhere;

		public MyGetPatientRequest(long pid, int transferTowhere) {
			super(pid);
			this.transferTowhere = transferTowhere;
		}

		@Override
		public void onCallBack(PatientAndGroupEntity patientAndGroupEntity) {
			UtilLog.d("onCallBack: ct" + System.currentTimeMillis());
			// Both caches are cleared and refilled in one loop, which keeps ids and names
			// index-aligned; a null or empty group list leaves them empty.
			mGroupIds.clear();
			mGroupNameStrings.clear();
			if (patientGroupList != null && patientGroupList.size() > 0) {
				for (PatientGroup group : patientGroupList) {
					mGroupIds.add(group.getId());
					mGroupNameStrings.add(group.getName());
				}
			}
			switch (transferTowhere) {
			case 1:
				// The local case page opens only while the fragment is attached and a local
				// patient was found.
				if (getActivity() != null && patient != null) {
					LocalPatientCourseDetailActivity.startActivity(getActivity(), patient.getId());
				}
				break;

			case 2:
				// Code 2 calls back into the picker method, which now finds the cached ids.
				goLocalPatientSelectGroupPage();
				break;
			case -1:
				setGroupsNameUI(mGroupNameStrings);
				break;

			default:
				break;
			}
			// Closes any progress dialog left open by the sync path once the groups have loaded.
			dismisDialog();

		}

		@Override
		public void onError(DbError error) {
			super.onError(error);
			// The base error handling runs first, then any progress dialog closes.
			dismisDialog();
		}
	}

	/**
	 * Finds the local patient by server id and stores it on the fragment; on failure, the next
	 * remark tap syncs first.
	 */
	public class MyGetPatientInfoRequest extends GetPatientByIdOrServerIdRequest {
		private int					transferToWhere;
		PatientReportFragment	fragment;

		public MyGetPatientInfoRequest(PatientReportFragment fragment, long patientId, boolean isLocalPatientId, int transferToWhere) {
			super(patientId, isLocalPatientId);
			this.transferToWhere = transferToWhere;
			this.fragment = fragment;
		}

		@Override
		public void onCallBack(Patient patient) {
			fragment.patient = patient;
			// patient is stored before the group load so that loadGroupsInfo takes its database
			// branch instead of starting another lookup.
			fragment.loadGroupsInfo(transferToWhere);
			fragment.isHaveLocalCase = true;
		}

		@Override
		public void onError(DbError error) {
			// Clearing the flag sends the next remark tap through syncBackground.
			fragment.isHaveLocalCase = false;
			dismisDialog();
		}
	}

}
