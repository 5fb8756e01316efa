/*
 * Hosts the case workflow detail screen. It reads the case identity from the launch intent, sets
 * up a custom action bar, and forwards user clicks, dialog buttons, activity results and photo
 * events to the FlowDetailFragment embedded in its layout. init runs view binding and Router
 * injection, registers with EventBus, parses the intent, and only then looks up the fragment;
 * later handlers assume all of this has run. Activity and fragment share state through public
 * fields on both sides. onResume and onActivityResult reload the fragment's list when returning
 * from other screens, onPause saves the reply draft, and finish stops recording and audio
 * playback.
 */
package com.selvotec.android.posttreatment.flow;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.consts.Config;
import com.android.comm.utils.AudioPlayUtil;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.config.GlobalConfigHelper;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.entity.WarmEvent;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.selvotec.libs.router.Router;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Stack;

import org.apache.commons.lang.StringUtils;

/**
 * 工作流详情页
 */


public class FlowDetailActivity extends AbsBaseActivity implements View.OnTouchListener {

    /**
     * A message with this what value sent to mHandler opens the audio permission notice dialog.
     */
    public static final int RADIONPERMISSION_MESSAGE = 998;//打开录音权限对话框
    /**
     * These view fields are filled by FlowDetailActivity$$ViewInjector when ButterKnife.inject
     * runs in init, and are null before that.
     */
    @InjectView(R.id.id_flow_actionbar_left)
    TextView mActionBarLeft;
    @InjectView(R.id.id_flow_actionbar_title)
    TextView mActionBarTitle;
    @InjectView(R.id.id_flow_actionbar_right)
    TextView mActionBarRight;
    @InjectView(R.id.iv_private)
    ImageView ivPrivate;
    @InjectView(R.id.iv_down)
    ImageView ivDown;
    @InjectView(R.id.pre_flow_reimburse)
    Button pre_flow_reimburse;
    @InjectView(R.id.tv_bingli)
    TextView tvBingli;

    /**
     * Router.inject may first fill these from string extras, and then handleIntent overwrites
     * caseId, caseType and patientId (and patientName on the URI and bundle paths). Only
     * Router.inject sets spaceId; getSpaceId reads the fragment instead of this field.
     */
    public String patientId;
    public String patientName;
    public String caseId;
    public String caseType;
    public String spaceId;

    /**
     * Starts as an empty string. The bundle and extras paths of handleIntent replace it with null
     * when the "from" key is absent; the URI path leaves it unchanged.
     */
    private String from = "";
    /**
     * Compared in the btn_pick_up case with the global helper's getIsHaveFreeFlow value; a match
     * with "0" brings up the pick-up notice unless the user has already confirmed it once.
     */
    private String NO_FREE_FOR_NETCONSULT = "0";// 无免费次数要提示
    public FlowDetailFragment flowDetailFragment;
    private GlobalConfigHelper mConfigHelper;
    /**
     * Kept in a field so that the dialog's own button listener can dismiss it; its dismiss
     * listener sets the field back to null.
     */
    private Dialog mSetCaseNoticeDialog;

    /**
     * onActivityResult compares several of these constants with the result code rather than the
     * request code, so the called screen must return them as its result code for the matching
     * branch to run.
     */
    public static final int REQUEST_CODE_QUICK_REPLY = 101;
    public static final int REQUEST_CODE_ARTICLE_REPLY = 102;
    public static final int REQUEST_CODE_POST_DISCUSSION = 103;
    public static final int REQUEST_CODE_ONECASE_ACCEPT_ORDER = 105;
    /**
     * Serves as a dialog tag in onDialogRightClick (close the case) and as the status passed to
     * setFragmentStatus before the list is reloaded.
     */
    public static final int CASE_CLOSE = 0xff01;
    public static final int REQUEST_CODE_SEND_SCALE = 0xff03;// 发送量表
    public static final int REQUEST_CODE_SEND_TIMEING_SCALE = 0xff04;// 发送定时量表
    public static final int REQUEST_CODE_FURTHER_CONSULTATION = 0xff05;// 进一步会诊
    public static final int REQUEST_CODE_FURTHER_CHECK = 0xff06;// 进行检查询
    public static final int REQUEST_CODE_VOICE_TO_WORD = 0xff07;// 语音转文字
    public static final int REQUEST_CODE_SEND_PHOTO = 0xff09;// 发送图片
    public static final int REQUEST_CODE_MODIFY_GROUP = 0xff20;// 修改转院到家、首诊关怀分组
    public static final int REQUEST_CODE_GOTOVIP = 224;  //去vip页面
    public static final int FAMILY_DOCTOR_COMPLETE_DATA = 222;
    public static final int FAMILY_DOCTOR_COMPLETE_RESULT_DATA = 666;
    public static final int REQUEST_CODE_VOICE_CASE_REPLY_SUCCESS = 0xff08;//发送语音回复结果

    /**
     * When REQUEST_CODE_GOTOVIP comes back with this result code, onActivityResult finishes this
     * screen.
     */
    public static final int RESULT_CODE_GOTOVIP = 2; //去vip页面返回码
    /**
     * Equals the literal 223 case in onActivityResult, which reloads the flow list on RESULT_OK.
     */
    public static final int CALLTOPATIENT = 223;//拨打电话界面

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds the
     * activity, the main thread; the dialog is therefore shown on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RADIONPERMISSION_MESSAGE) {
                showNoticeOpenPermissonDialog();
            }
        }
    };

    public FlowDetailFragment getFlowDetailFragment() {
        return flowDetailFragment;
    }

    /**
     * Requires flowDetailFragment and a non-null argument. When the fragment hides on convert
     * team, the right button is GONE whatever the value. Otherwise "1" shows it as the privacy
     * call button wired to callPatient, and any other value leaves its visibility, text and
     * listener unchanged.
     */
    public void setIsFamilyDoctorFlow(String isFamilyDoctorFlow) {
        if (flowDetailFragment.isHideOnConvertTeam) {
            mActionBarRight.setVisibility(View.GONE);
        } else {
            if (isFamilyDoctorFlow.equals("1")) {
                mActionBarRight.setVisibility(View.VISIBLE);
                mActionBarRight.setText("隐私电话");
                mActionBarRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flowDetailFragment.callPatient();
                    }
                });


            }
        }
    }

    public String getCaseType() {
        return caseType;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Set from outside before this screen resumes; onResume consumes it once, resets it, and
     * reloads local data.
     */
    public boolean isResumedFromLocalPatientCourse;// 是否从本地浏览患者历程返回回来
    /**
     * One-shot flag: onResume reloads the list when it is true, then clears it.
     */
    private boolean isRefreshFlow = false;//是否要刷新

    public void setIsRefreshFlow(boolean bool) {
        this.isRefreshFlow = bool;
    }


    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    /**
     * Besides setting the title, each call makes tvBingli visible and underlined and points its
     * click at onCaseTitleClick. The listener reads flowDetailFragment only when clicked, so it is
     * safe to call before the fragment is looked up.
     */
    @Override
    protected void setActionBarTitle(String title) {


        tvBingli.setVisibility(View.VISIBLE);
        tvBingli.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvBingli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowDetailFragment.onCaseTitleClick();
            }
        });

        // Blank or null titles show "医患平台". Titles longer than 6 chars keep their first 6 plus
        // "...", so "ABCDEFGH" becomes "ABCDEF...". A title of exactly 6 is shown whole. The
        // length is counted in UTF-16 units.
        if (StringUtils.isBlank(title))
            mActionBarTitle.setText("医患平台");
        else if (title.length() > 6)
            mActionBarTitle.setText(title.substring(0, 6) + "...");
        else
            mActionBarTitle.setText(title);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_flow_detail_list;
    }

    /**
     * 控制界面右边按钮显示隐藏
     */
    public void isHideRight(boolean isHideRight) {
        // INVISIBLE keeps the button's layout space, unlike the GONE used by setIsFamilyDoctorFlow
        // and hideOnConvertTeamFlow.
        if (isHideRight) {
            mActionBarRight.setVisibility(View.INVISIBLE);
        } else {
            mActionBarRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控制界面右边按钮显示隐藏并能改变右边文字
     */
    public boolean isShowCallToPatient(boolean isShowCallToPatient) {
        // Changes only the right button's text, not its visibility or listener, and returns the
        // argument unchanged.
        if (isShowCallToPatient) {
            mActionBarRight.setText("隐私电话");
        } else {
            mActionBarRight.setText("随访Ta");
        }
        return isShowCallToPatient;
    }


    @Override
    protected void init() {
        // Binding must come first because handleIntent calls setActionBarTitle, which touches
        // tvBingli. Router.inject fills fields from extras before handleIntent so its sources take
        // precedence. setListener can run before the fragment lookup because its listeners read
        // flowDetailFragment only at click time.
        ButterKnife.inject(this);
        Router.inject(this);
        // Paired with unregister in onDestroy; this registration is what delivers PhotoCallBack
        // events to onEvent.
        EventBus.getDefault().register(this);
        handleIntent();
        setListener();
        // The fragment comes from the inflated layout; most handlers in this class dereference it
        // directly.
        flowDetailFragment = (FlowDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.flow_detail_list_fragment);
        mConfigHelper = HelperFactory.getInstance().getGlobalHelper();

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //设置下软键盘的问题
        findViewById(android.R.id.content).setOnTouchListener(this);

        //设置随访ta不可见
        mActionBarRight.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

    }

    /**
     * Source precedence: intent data URI first, then the "caseOption" bundle, then top-level
     * extras. Only the URI and bundle branches set patientName, so the extras path leaves whatever
     * Router.inject put there, and the title falls back to "医患平台" when it is blank.
     */
    private void handleIntent() {
        // With a null intent the fields keep whatever Router.inject set, and the title is still
        // set from patientName.
        Intent intent = getIntent();
        if (intent != null) {
            // Read before the branch, but used only when the intent carries no data URI.
            Bundle oldBundle = intent.getBundleExtra("caseOption");
            Uri uri = intent.getData();
            if (uri != null) {
                caseId = uri.getQueryParameter("caseId");
                caseType = uri.getQueryParameter("caseType");
                patientId = uri.getQueryParameter("patientId");
                patientName = uri.getQueryParameter("patientName");
            } else if (oldBundle != null) {
                caseId = oldBundle.getString("caseId");
                caseType = oldBundle.getString("caseType");
                patientId = oldBundle.getString("patientId");
                patientName = oldBundle.getString("patientName");
                // Bundle.getString gives null for a missing key, which replaces the empty default
                // of from.
                from = oldBundle.getString("from");
            } else {
                caseId = intent.getStringExtra("caseId");
                caseType = intent.getStringExtra("caseType");
                patientId = intent.getStringExtra("patientId");
                from = intent.getStringExtra("from");
            }
        }
        setActionBarTitle(patientName);
    }

    //隐藏家庭医生工作流随访按钮
    public void hideOnConvertTeamFlow(boolean isHideTheVisitButton) {

        // The hide path also hides the fragment's annotate button, but the show path does not make
        // it visible again.
        if (isHideTheVisitButton) {
            tvBingli.setVisibility(View.GONE);
            mActionBarRight.setVisibility(View.GONE);
            mActionBarTitle.setVisibility(View.GONE);
            ivDown.setVisibility(View.GONE);
            flowDetailFragment.pre_flow_annotate_showbutton.setVisibility(View.GONE);
        } else {
            tvBingli.setVisibility(View.VISIBLE);
            mActionBarRight.setVisibility(View.VISIBLE);
            mActionBarTitle.setVisibility(View.VISIBLE);
            ivDown.setVisibility(View.VISIBLE);

        }

    }

    /**
     * The left button acts like the back key in onKeyDown. When the fragment reports a reply
     * dialog is needed, it shows that dialog with argument 1 and stays. Otherwise it closes the
     * voice panel and finishes.
     */
    private void setListener() {
        mActionBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flowDetailFragment.checkNeedDisplayReplyDialog()) {
                    flowDetailFragment.displayReplyDialog(1);
                } else {
                    onBack();
                    finish();
                }
            }
        });
        mActionBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowDetailFragment.onCaseTitleClick();
            }
        });
    }

    /**
     * 领取问题前的提示对话框
     */
    private void showNoticeWhenPickUpQuestionDialog() {
        // The dialog has only a positive button and ignores outside touches. Confirming stores the
        // click flag, so btn_pick_up skips this notice from then on, and then picks up the case.
        GeneralDialog generalDialog = new GeneralDialog(this).builder()
                .setTitle(getResources().getString(R.string.biz_net_freeclose_tip_title))
                .setMsg("    " + getResources().getString(R.string.biz_pickup_question_tip_message))
                .setMsgGravity(Gravity.LEFT)
                .setCancelableOnTouchOutside(false)
                .setPositiveButton(getResources().getString(R.string.biz_pickup_question_tip_right), v -> {
                    mConfigHelper.putPickUpDialogClick(true);
                    flowDetailFragment.postPickUpCase();
                });
        generalDialog.show();
    }


    /**
     * Routes clicks by view id to fragment actions; ids not listed fall to default and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_group:
                flowDetailFragment.modifyGroups();
                break;
            case R.id.tv_send:
                // Tags the popup choice as 2 before attempting to send.
                flowDetailFragment.setPopWindowChoiceTag(2);
                if (NetWorkUtil.isNetworkConnected()) {
                    // If the fragment cannot reply yet, a visible re-upload icon means a failed
                    // upload (error toast); otherwise an upload is still running (uploading
                    // toast).
                    if (flowDetailFragment.canReply()) {
                        // 患者回复，医生确认回复。
                        flowDetailFragment.postReplyContent();
                    } else if (flowDetailFragment.isReUpLoadImageViewVisible()) {
                        ToastUtil.longShow(getString(R.string.ptt_upload_error));
                    } else {
                        ToastUtil.longShow(getString(R.string.ptt_uploading));
                    }
                } else {
                    ToastUtil.longShow(getString(R.string.net_break));
                }
                break;
            case R.id.rl_course:
                flowDetailFragment.UploadCourse();
                break;
            case R.id.et_content:
                flowDetailFragment.setInputStat();
                break;
            case R.id.tv_voice:
                UmengUtil.umengClick(this, "gzt_qhwjp");
                flowDetailFragment.hidePopupWindow();
                // Toggles input mode. If the voice button is visible, it switches to keyboard
                // input: stops voice, shows send only when the trimmed reply has text, focuses the
                // field with the caret at its end, and opens the keyboard. Otherwise it enters
                // voice mode, hides the send button and the keyboard. Both paths then close the
                // more panel.
                if (flowDetailFragment.isFLBtnVoiceVisible()) {
                    flowDetailFragment.setReplayKeyBoardMode();
                    if (flowDetailFragment.mVoice != null) {
                        flowDetailFragment.mVoice.stop();
                    }
                    flowDetailFragment.changeSendAndrMore(flowDetailFragment.et_reply.getText().toString().trim().length() > 0);
                    flowDetailFragment.et_reply.requestFocus();
                    Selection.setSelection(flowDetailFragment.et_reply.getText(), flowDetailFragment.et_reply.getText().length());
                    flowDetailFragment.showInputMethod(flowDetailFragment.et_reply);
                } else {
                    flowDetailFragment.setReplayViceMode();
                    flowDetailFragment.setVoiceListener();
                    flowDetailFragment.changeSendAndrMore(false);
                    flowDetailFragment.hideInputMethod(v);
                }
                flowDetailFragment.closeReplyMore();
                break;
            case R.id.tv_xunfei:
                UmengUtil.umengClick(this, "gzt_qhwyydh");
                flowDetailFragment.goVoiceMode(v);
                break;
            case R.id.iv_more_flow:
                UmengUtil.umengClick(this, "gzt_djjhqhwwzsr");
                KeyBoardManager.hide(this);
                // Toggles the more panel, preparing the reply templates before opening it; either
                // way it clears task tips and returns to keyboard mode.
                if (flowDetailFragment.isReplyMoreVisible()) {
                    flowDetailFragment.closeReplyMore();
                } else {
                    flowDetailFragment.preparedReplyTemplateMore();
                    flowDetailFragment.openReplyMore();
                }
                flowDetailFragment.clearFlowTaskTips();
                flowDetailFragment.setReplayKeyBoardMode();
                break;
            case R.id.iv_retry:
                if (NetWorkUtil.isNetworkConnected()) {
                    flowDetailFragment.showIsUpload();
                } else {
                    ToastUtil.longShow(getString(R.string.net_break));
                }
                break;
            case R.id.btn_open_consulation:
                // Sends "1", which the request's status comment marks as the open value.
                setNewCaseNoticeOpen("1");
                break;
            case R.id.btn_add_three_times:
                flowDetailFragment.showDialogAddTime();
                break;
            case R.id.btn_no_type:
                flowDetailFragment.postGiveUpCase();
                break;
            case R.id.btn_me_reply:
                // The analytics event is recorded only in release builds.
                if (Config.RELEASE)
                    MobclickAgent.onEvent(this, "confirmconsultfromsystem");
                flowDetailFragment.isChoiceReply = true;
                flowDetailFragment.setDoctorChoiceVisibility(View.GONE);
                flowDetailFragment.setDoctorReplyFlowVisibility(View.VISIBLE);
                break;
            case R.id.btn_open_case:
                flowDetailFragment.showDialogOpen();
                break;
            case R.id.btn_pick_up:
                if (Config.RELEASE)
                    MobclickAgent.onEvent(this, "Getconsultfrompool");
                // The notice appears only when the user has not yet confirmed it and the free-flow
                // flag equals "0". For example, flag false with value "0" opens the dialog; after
                // its positive button sets the flag true, later taps pick up the case directly.
                if (!mConfigHelper.getPickUpDialogClick() && NO_FREE_FOR_NETCONSULT.equals(HelperFactory.getInstance()
                        .getGlobalHelper().getIsHaveFreeFlow()))
                    showNoticeWhenPickUpQuestionDialog();
                else
                    flowDetailFragment.postPickUpCase();
                break;
            case R.id.btn_reply_update:
                // Acts only when update info exists and its baseFlowId is non-empty.
                if (flowDetailFragment.mUpdateTipInfo != null && !Str.isEmpty(flowDetailFragment.mUpdateTipInfo.baseFlowId)) {
                    Stack<FragmentActivity> stack = SelvotecApplication.getInstance().getActivityStack();
                    int size = stack.size();
                    // When the activity just below the top of the stack is a MultiOwnFlowActivity,
                    // it returns to it by finishing instead of pushing a new one. For example,
                    // [Home, MultiOwnFlowActivity, this] has size 3 and index 1 matches, so this
                    // screen finishes. With only two entries the size test fails and a new one
                    // starts.
                    if (size > 2 && "MultiOwnFlowActivity".equals(stack.get(size - 2).getClass().getSimpleName())) {
                        finish();
                    } else {
                        MultiOwnFlowActivity.startActivity(this, flowDetailFragment.mUpdateTipInfo.baseFlowId);
                    }
                }
                break;
            case R.id.id_flow_actionbar_right:
                // The choice follows the fragment's isShowTelPatientBtn state, not the button's
                // current text.
                if (flowDetailFragment.isShowTelPatientBtn()) {
                    // 诊中打电话
                    UmengUtil.umengClick(FlowDetailActivity.this, "Flow_FollowupCall");// 友盟统计
                    flowDetailFragment.freeCallPatient();
                } else {
                    UmengUtil.umengClick(FlowDetailActivity.this, "Flow_followupTa");// 友盟统计
                    flowDetailFragment.GoFollowPlan();
                }
                break;
            // The title and the rl_down area deliberately share one action.
            case R.id.id_flow_actionbar_title:
            case R.id.rl_down:
                flowDetailFragment.onCaseTitleClick();
                break;
            case R.id.iv_send_voice_retry:
                if (NetWorkUtil.isNetworkConnected()) {
                    flowDetailFragment.showIsUploadVoice();
                } else {
                    ToastUtil.longShow(getString(R.string.net_break));
                }
                break;
            case R.id.pre_flow_annotate_showbutton:
                flowDetailFragment.onClickCaseBtn();
                break;
            case R.id.pre_flow_reimburse:
                flowDetailFragment.onClickCaseBtnReason();
                break;
            case R.id.pre_flow_deal_call:
                flowDetailFragment.callPatient();
                break;
            case R.id.rl_record:
                flowDetailFragment.InteractionRecord();
                break;
            default:
                break;
        }

    }

    /**
     * Packs the fields into the "caseOption" bundle so handleIntent takes the bundle branch,
     * including from and patientName. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
     * existing instance of this screen in the task.
     */
    public static void startActivity(Activity activity, String caseType, String caseId,
                                     String patientId, String patientName, String from) {
        Intent intent = new Intent(activity, FlowDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bd = new Bundle();
        bd.putString("caseType", caseType);
        bd.putString("caseId", caseId);
        bd.putString("patientId", patientId);
        bd.putString("patientName", patientName);
        bd.putString("from", from);
        intent.putExtra("caseOption", bd);
        activity.startActivity(intent);
    }

    /**
     * Starting from a Service needs FLAG_ACTIVITY_NEW_TASK because it is a non-Activity context.
     */
    public static void startActivity(Service activity, String caseType, String caseId,
                                     String patientId, String patientName, String from) {
        Intent intent = new Intent(activity, FlowDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bd = new Bundle();
        bd.putString("caseType", caseType);
        bd.putString("caseId", caseId);
        bd.putString("patientId", patientId);
        bd.putString("patientName", patientName);
        bd.putString("from", from);
        intent.putExtra("caseOption", bd);
        activity.startActivity(intent);
    }

    /**
     * No launch flags are set. When the 104 request comes back RESULT_OK, this screen sets
     * RESULT_OK for its own caller, which chains the result back.
     */
    public static void startActivityForResult(Activity activity, String caseType, String caseId,
                                              String patientId, String patientName, String from, int requestCode) {
        Intent intent = new Intent(activity, FlowDetailActivity.class);
        Bundle bd = new Bundle();
        bd.putString("caseType", caseType);
        bd.putString("caseId", caseId);
        bd.putString("patientId", patientId);
        bd.putString("patientName", patientName);
        bd.putString("from", from);
        intent.putExtra("caseOption", bd);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the space id from the fragment, not the spaceId field filled by Router.inject.
     */
    public String getSpaceId() {
        return flowDetailFragment.getSpaceId();
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setPatientId(String p_id) {
        patientId = p_id;
    }

    /**
     * Hides the dialog first, then dispatches on the view tag parsed as an integer resource id. An
     * untagged view gives 0 and matches no case. A tag that is not a number throws
     * NumberFormatException.
     */
    public void onDialogLeftClick(View view) {
        flowDetailFragment.hideDialog();
        int tag = 0;
        if (view.getTag() != null)
            tag = Integer.valueOf(view.getTag().toString());
        switch (tag) {
            case R.layout.layout_case_reply_add_reply_times:
                flowDetailFragment.postCaseOpen();
                break;
            case R.id.iv_retry:
                flowDetailFragment.postCaseOpenIsByReUpload(true);
                break;
        }
    }

    /**
     * Uses the same tag parsing as the left button. The fragment's dialog is hidden after the
     * action, whichever case ran, including none.
     */
    public void onDialogRightClick(View view) {
        int tag = 0;
        if (view.getTag() != null)
            tag = Integer.valueOf(view.getTag().toString());
        switch (tag) {
            case R.id.tv_case_title:
                flowDetailFragment.setPrivateStatus();
                break;
            case CASE_CLOSE:
                flowDetailFragment.postCaseClose();
                break;
            case R.id.tv_case_add_three_times:
                flowDetailFragment.postCaseOpen();
                break;
            case R.id.iv_warning:
                flowDetailFragment.isSyncReplyImagesByCaseStatus();
                break;
            case R.id.iv_send_voice_retry:
                flowDetailFragment.isReUpLoadVoiceByCaseStatus();
                break;
            case R.id.tv_case_open:
                flowDetailFragment.postCaseOpen();
                break;
            case R.id.tv_no_type:// 拒绝接诊
                // whichmodelRefuse must be non-null. It chooses one refusal call among "MISMATCH",
                // "INCOMPLETE" and "MISS", and is reset to "" so the next refusal starts with no
                // reason set.
                if (flowDetailFragment.whichmodelRefuse.equals("MISMATCH")) {
                    flowDetailFragment.withoutMajor();
                }
                if (flowDetailFragment.whichmodelRefuse.equals("INCOMPLETE")) {
                    flowDetailFragment.incompleteData();
                }
                if (flowDetailFragment.whichmodelRefuse.equals("MISS")) {
                    flowDetailFragment.getTheWrong();
                }
                flowDetailFragment.whichmodelRefuse = "";
                break;
            case R.id.xlistView:// 长按删除回复
                flowDetailFragment.delLastPost();
                break;
        }
        flowDetailFragment.hideDialog();
    }

    /**
     * Handles the long-press list: delete the post, save the fragment's content as a phrase, or
     * copy it to the clipboard. The list dialog is dismissed afterwards when it exists.
     */
    public void onListClick(View v) {
        switch (v.getId()) {
            case R.id.tv_one:
                flowDetailFragment.showDelPostDialog();
                break;
            case R.id.tv_two:
                flowDetailFragment.set_Phrase(flowDetailFragment.content);
                break;
            case R.id.tv_three:
                flowDetailFragment.set_ClipBoard(flowDetailFragment.content);
                break;
        }
        if (flowDetailFragment.listdialog != null)
            flowDetailFragment.listdialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One-shot: the flag is cleared before the local reload, so it runs once per return.
        if (isResumedFromLocalPatientCourse) {
            // 如果是从本地浏览患者历程回来 切换到工作流程Tab
            isResumedFromLocalPatientCourse = false;
            flowDetailFragment.flag = true;
            flowDetailFragment.getLocalData();
        }
        // Cleared after the reload, so a later resume does not reload again unless
        // setIsRefreshFlow(true) is called.
        if (isRefreshFlow) {
            flowDetailFragment.setFragmentStatus(CASE_CLOSE);//防止是问题单关闭后打开
            flowDetailFragment.getFlowDetailList();
            isRefreshFlow = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK this switch first acts on the request code. The if-chain below then runs
        // regardless and matches mostly on the result code, so one result can go through both.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 去提问
                case REQUEST_CODE_POST_DISCUSSION:
                    // Assumes data is non-null whenever this request returns RESULT_OK.
                    OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(
                            this,
                            data.getStringExtra("patientSid"),
                            true);
                    break;
                case REQUEST_CODE_ONECASE_ACCEPT_ORDER://接诊
                    flowDetailFragment.hideSchemeDialog();
                    break;
                //普通问题单接诊
                case 104:
                    setResult(RESULT_OK);
                    flowDetailFragment.onRefresh();
                    break;
                case 223:
                    flowDetailFragment.setFragmentStatus(CASE_CLOSE);//防止是问题单关闭后打开
                    flowDetailFragment.getFlowDetailList();
                    break;
                // 224 equals REQUEST_CODE_GOTOVIP. RESULT_OK reloads the list here, while result
                // code 2 from the same request finishes the screen below.
                case 224:  //由vip页面返回
                    flowDetailFragment.setFragmentStatus(CASE_CLOSE);//防止是问题单关闭后打开
                    flowDetailFragment.getFlowDetailList();
                    break;
                case REQUEST_CODE_VOICE_TO_WORD:
                    setResult(RESULT_OK);
                    flowDetailFragment.onRefresh();
                    break;
            }
        }
        // Only the first matching branch runs. Request code 17 (album) is checked before the
        // result-code branches, and onResultFromAlbum handles a null intent itself.
        if (requestCode == REQUEST_CODE_GOTOVIP && resultCode == RESULT_CODE_GOTOVIP) {//由vip页面返回到开通vip界面
            finish();
        } else if (requestCode == 17) {
            onResultFromAlbum(data);
        } else if (resultCode == REQUEST_CODE_SEND_PHOTO) {
            if (flowDetailFragment.canReply()) {
                flowDetailFragment
                        .sendPhoto(data.getStringArrayListExtra("imgPath"));
            } else if (flowDetailFragment.isReUpLoadImageViewVisible()) {
                ToastUtil.longShow(getString(R.string.ptt_upload_error));
            } else {
                ToastUtil.longShow(getString(R.string.ptt_uploading));
            }
        } else if (resultCode == REQUEST_CODE_QUICK_REPLY) {
            boolean isEdited = !TextUtils.isEmpty(flowDetailFragment.et_reply.getText().toString().trim());
            // Prefixes "<br>" when the reply box already holds text, so the inserted phrase starts
            // on a new line. For example, with "ok" typed and language "thanks", the stored value
            // is "<br>thanks". The fragment's handler receives a message with the same code and
            // inserts it.
            flowDetailFragment.quickReplyStr = isEdited ? "<br>" + data.getStringExtra("language") : data.getStringExtra("language");
            flowDetailFragment.handler.sendEmptyMessage(REQUEST_CODE_QUICK_REPLY);
        } else if (resultCode == REQUEST_CODE_ARTICLE_REPLY) {
            boolean isEdited = !TextUtils.isEmpty(flowDetailFragment.et_reply.getText().toString().trim());
            String selected_article = data.getStringExtra("selected_article");
            flowDetailFragment.articleReplyStr = isEdited ? "<br>" + selected_article : selected_article;
            flowDetailFragment.handler.sendEmptyMessage(REQUEST_CODE_ARTICLE_REPLY);
        } else if (resultCode == 4081) {
            boolean isSendNow = data.getBooleanExtra("isSendNow", true);
            if (isSendNow) {
                flowDetailFragment.getFlowDetailListByCaseInfoEntity();
            } else {
                flowDetailFragment.mCaseInfoEntity.setIsHaveFollowup("1");
                flowDetailFragment.isFirstScan = true;
                flowDetailFragment.showPopupWindow();
            }
        } else if (resultCode == REQUEST_CODE_SEND_SCALE) {
            flowDetailFragment.getFlowDetailListByCaseInfoEntity();
            ToastUtil.longShow(getString(R.string.send_scale_succ_tip));
        } else if (resultCode == REQUEST_CODE_SEND_TIMEING_SCALE
                || resultCode == REQUEST_CODE_FURTHER_CHECK
                || resultCode == REQUEST_CODE_FURTHER_CONSULTATION) {
            // Only the toast differs between these three result codes; the follow-up marking and
            // popup below are shared.
            switch (resultCode) {
                case REQUEST_CODE_SEND_TIMEING_SCALE:
                    ToastUtil.longShow(getString(R.string.send_timing_scale_succ_tip));
                    break;
                case REQUEST_CODE_FURTHER_CHECK:
                    ToastUtil.longShow(getString(R.string.further_check_succ_tip));
                    break;
                case REQUEST_CODE_FURTHER_CONSULTATION:
                    ToastUtil.longShow(getString(R.string.further_consultation_succ_tip));
                    break;
                default:
                    break;
            }
            flowDetailFragment.mCaseInfoEntity.setIsHaveFollowup("1");
            flowDetailFragment.isFirstScan = true;
            flowDetailFragment.showPopupWindow();
        } else if (resultCode == REQUEST_CODE_MODIFY_GROUP) {
            flowDetailFragment.getFlowDetailListByCaseInfoEntity();
            // Reads the string through the context supplied by HelperFactory rather than this
            // activity.
            ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.case_detail_modify_group_notice));
        } else if (resultCode == REQUEST_CODE_VOICE_CASE_REPLY_SUCCESS) {
            // Restores the draft, then follows the same send rules as the tv_send click.
            flowDetailFragment.replyDraftShow();
            if (NetWorkUtil.isNetworkConnected()) {
                if (flowDetailFragment.canReply()) {
                    // 患者回复，医生确认回复。
                    flowDetailFragment.postReplyContent();
                } else if (flowDetailFragment.isReUpLoadImageViewVisible()) {
                    ToastUtil.longShow(getString(R.string.ptt_upload_error));
                } else {
                    ToastUtil.longShow(getString(R.string.ptt_uploading));
                }
            } else {
                ToastUtil.longShow(getString(R.string.net_break));
            }
        } else if (resultCode == REQUEST_CODE_VOICE_TO_WORD) {
            // Restores the converted text as the draft, returns to keyboard mode, and shows send
            // only when the trimmed reply is non-empty.
            flowDetailFragment.replyDraftShow();
            flowDetailFragment.setReplayKeyBoardMode();
            flowDetailFragment.changeSendAndrMore(!TextUtils.isEmpty(flowDetailFragment.et_reply.getText().toString().trim()));
        } else if (resultCode == FAMILY_DOCTOR_COMPLETE_RESULT_DATA) {//家庭医生完善资料成功  总的刷新操作
            flowDetailFragment.onRefresh();
        }

    }

    /**
     * 获取相册返回数据
     *
     * @param data
     */
    private void onResultFromAlbum(Intent data) {
        // A null result is ignored. A non-null result must carry a non-null "selected_photos"
        // list, because the helper loops over it.
        if (data != null) {
            ArrayList<PhotoEntity> photoEntities = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
            ArrayList<String> imgPaths = getResultImgPaths(photoEntities);
            if (flowDetailFragment.canReply()) {
                flowDetailFragment.sendPhoto(imgPaths);
            } else if (flowDetailFragment.isReUpLoadImageViewVisible()) {
                ToastUtil.longShow(getString(R.string.ptt_upload_error));
            } else {
                ToastUtil.longShow(getString(R.string.ptt_uploading));
            }
        }
    }

    /**
     * Collects each entity's url in list order; an empty list gives an empty path list.
     */
    private ArrayList<String> getResultImgPaths(ArrayList<PhotoEntity> photoEntities) {
        ArrayList<String> resultImgPaths = new ArrayList<>();
        for (BaseEntity entity : photoEntities) {
            resultImgPaths.add(entity.url);
        }
        return resultImgPaths;
    }

    /**
     * 图片选择回调
     */
    public void onEvent(PhotoCallBack photoCallBack) {
        // Null events, null data and empty data are ignored, and only events whose page source is
        // "TYPE_FLOW" are handled, so photo picks from other screens do not reach this case.
        // getPageSource must be non-null when data is present.
        boolean isDateNull = (photoCallBack == null || photoCallBack.getData() == null || photoCallBack.getData().size() <= 0) ? true : false;
        if (!isDateNull && photoCallBack.getPageSource().equals("TYPE_FLOW")) {
            ArrayList<String> imgPaths = getResultImgPaths(photoCallBack);
            if (flowDetailFragment.canReply()) {
                flowDetailFragment.sendPhoto(imgPaths);
            } else if (flowDetailFragment.isReUpLoadImageViewVisible()) {
                ToastUtil.longShow(getString(R.string.ptt_upload_error));
            } else {
                ToastUtil.longShow(getString(R.string.ptt_uploading));
            }
        }
    }

    /**
     * Overload selected by argument type; it reads the urls from the event's data list in order.
     */
    private ArrayList<String> getResultImgPaths(PhotoCallBack photoCallBack) {
        ArrayList<BaseEntity> photos = photoCallBack.getData();
        ArrayList<String> resultImgPaths = new ArrayList<>();
        for (BaseEntity entity : photos) {
            resultImgPaths.add(entity.url);
        }
        return resultImgPaths;
    }

    @Override
    protected void onPause() {
        // Runs every time the screen leaves the foreground, so playback stops and the typed reply
        // is saved as a draft.
        super.onPause();
        AudioPlayUtil.getInstance().stopPlay();
        flowDetailFragment.replyDraftSave();
    }

    @Override
    public void finish() {
        // Every finish, from the left button, back key, update button or VIP result, posts a
        // WarmEvent and hides the keyboard. A running recording is stopped and its reference
        // cleared so it is not stopped again. The fragment null check lets this run even if init
        // never found the fragment.
        EventBus.getDefault().post(new WarmEvent());
        KeyBoardManager.hide(this);
        if (flowDetailFragment != null && flowDetailFragment.record != null) {
            flowDetailFragment.record.stop();
            flowDetailFragment.record = null;
            flowDetailFragment.hideLoading();
        }
        AudioPlayUtil.getInstance().stopPlay();
        super.finish();
    }

    public String getPatientName() {
        return flowDetailFragment.getPatientName();
    }

    public void refreshCase() {
        flowDetailFragment.refreshMySelf();
    }

    /**
     * Acts only on ACTION_DOWN, and skips the voice playback views so tapping them keeps the
     * keyboard. The switch uses the id of the view this listener is attached to. Returning false
     * never consumes the touch, so normal handling continues.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v_touched = getCurrentFocus();
            switch (v.getId()) {
                case R.id.ll_voice_play:
                case R.id.iv_voice_play:
                case R.id.tv_voice_width:
                    break;
                default:
                    if (isShouldHideSoftInput(v_touched, event)) {
                        if (((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).isActive()) {
                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * 判断软键盘是否需要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        // True only when v is an EditText and the touch point falls outside its rectangle, taken
        // from its window location and size. For a field at (0,100) sized 300x80, a touch at y=50
        // returns true. The bounds are strict, so a touch exactly on an edge also counts as
        // outside.
        boolean isHideSoftInput = false;
        if (null != v && v instanceof EditText) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            if (!(event.getX() > left && event.getY() > top && event.getX() < left + v.getWidth() && event.getY() < top + v.getHeight())) {
                isHideSoftInput = true;
            }
        }
        return isHideSoftInput;
    }

    @Override
    protected void onDestroy() {
        // Matches the EventBus registration made in init.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The button listener is empty, and the dialog ignores outside touches. On SDK levels above
     * LOLLIPOP_MR1 (API 23 and up) the message says audio is in use; on older levels it asks for
     * the recording permission.
     */
    private void showNoticeOpenPermissonDialog() {
        GeneralDialog dialog = new GeneralDialog(this).builder()
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            dialog.setMsg(getString(R.string.audio_is_used));
        } else {
            dialog.setMsg(getString(R.string.ptt_request_audio_permission));
        }
        dialog.show();
    }

    /**
     * Only closes the voice panel when it is visible; finishing is left to the caller.
     */
    public void onBack() {
        if (flowDetailFragment.voiceShowFragment != null && flowDetailFragment.voiceShowFragment.isVisible()) {
            flowDetailFragment.voiceShowFragment.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the reply dialog is needed, the dialog is shown and false is returned without
        // calling super, so the default back handling does not run. Otherwise the voice panel is
        // closed and super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flowDetailFragment.checkNeedDisplayReplyDialog()) {
                flowDetailFragment.displayReplyDialog(1);
                return false;
            } else {
                onBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the status to the "flowref_setCaseOpenStatus" API. errorCode 0 shows a one-button
     * notice dialog, and any other code shows the server's msg as a toast.
     */
    private void setNewCaseNoticeOpen(String status) {
        new BaseRequest.Builder()
                .api("flowref_setCaseOpenStatus")
                .put("status", status)//参数status 0为闭诊 1位开诊
                .callback(new RequestCallback() {
                    @Override
                    public void onReceived(long taskId, BaseRequest request, ResponseEntity response) {
                        if (response.errorCode == 0) {
                            mSetCaseNoticeDialog = DialogUtils.get1BtnDialog(FlowDetailActivity.this,
                                    "您的申请已提交！",
                                    "医生助理将在1个工作日内处理，请耐心等待！必要时会与您电话联系，请注意接听000-00开头的来电。",
                                    "知道了",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mSetCaseNoticeDialog != null)
                                                mSetCaseNoticeDialog.dismiss();
                                        }
                                    }
                            );
                            // Clearing the field on dismiss lets a later success build a fresh
                            // dialog and keeps the button listener from dismissing a stale one.
                            mSetCaseNoticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    mSetCaseNoticeDialog = null;
                                }
                            });
                            mSetCaseNoticeDialog.show();
                        } else {
                            ToastUtil.longShow(response.msg);
                        }
                    }
                })
                .request();
    }
}
