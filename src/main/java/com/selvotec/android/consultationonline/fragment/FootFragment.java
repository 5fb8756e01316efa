/*
 * Runs the bottom input and action area of a consultation screen: text, dictation, hold-to-talk
 * voice and photo replies, plus accept, refuse, call-assistant, set-time and video-room actions.
 * Views are bound in onViewCreated and wired in onActivityCreated, which requires the host to be a
 * ConsultationFlowActivity because requests show and hide that activity's loading dialog. Each
 * reply goes out as a SendPostApi request; voice and photos are first uploaded to obtain an
 * attachment id. The canReply flag is cleared when a send starts and is set again by
 * sendPostSuccess, sendPostFail or an upload failure, and new sends are refused while it is false.
 * The host calls the setters before setFootState, which reads their values to choose the visible
 * button row.
 */
package com.selvotec.android.consultationonline.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.album.LocalPhotoWallActivity;
import com.android.comm.audiorecoder.SelvotecAudioRecorder;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.PhoneUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.dialog.SelvotecDialogCallAssistant;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.consultationonline.activity.ConsulationAddationActivity;
import com.selvotec.android.consultationonline.activity.ConsultationFlowActivity;
import com.selvotec.android.consultationonline.api.AcceptConsultApi;
import com.selvotec.android.consultationonline.api.RefuseConsultApi;
import com.selvotec.android.consultationonline.api.SendPostApi;
import com.selvotec.android.consultationonline.api.SetVideoExecutionTimeApi;
import com.selvotec.android.consultationonline.entity.AcceptConsultEntity;
import com.selvotec.android.consultationonline.entity.RefuseConsultEntity;
import com.selvotec.android.consultationonline.entity.SendPostEntity;
import com.selvotec.android.consultationonline.entity.SetVideoExecuteTimeEntity;
import com.selvotec.android.consultationonline.util.ConsultationFlowEntityHelper;
import com.selvotec.android.consultationonline.util.InputMethodUtils;
import com.selvotec.android.consultationonline.util.RefreshEvent;
import com.selvotec.android.consultationonline.util.StopEvent;
import com.selvotec.android.consultationonline.view.DateSelectDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.VoiceShowFragment;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailPlayDialog;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;
import com.selvotec.doctor.libs.zhumu.HDFZhuMuSDK;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Description: 底部公共帖子发送区域<br>
 */
public class FootFragment extends Fragment implements OnClickListener {

    /**
     * Post types passed to SendPostApi. sendPostSuccess compares its type argument with TYPE_TEXT
     * to decide whether to clear the input box.
     */
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_SOUND = "sound";
    public static final String TYPE_TEXT = "text";

    @InjectView(R.id.tv_xunfei) TextView mTvXunfei;
    @InjectView(R.id.tv_voice) TextView mTvVoice;
    @InjectView(R.id.et_input) EditText mEtInput;
    @InjectView(R.id.ll_content_flow) LinearLayout mLlContentFlow;
    @InjectView(R.id.btn_voice) TextView mBtnVoice;
    @InjectView(R.id.fl_btn_voice) FrameLayout mFlBtnVoice;
    @InjectView(R.id.iv_switcher) ImageView mIvSwitcher;
    /**
     * Send button whose icon and clickability follow the input text through the TextWatcher set in
     * setEdittextListener.
     */
    @InjectView(R.id.tv_send) ImageView mTvSend;
    @InjectView(R.id.ll_popup_marker) LinearLayout mLlPopupMarker;
    /**
     * Shared recorder configured in initAudioRecorder. VoiceThreadTouchListener feeds it the touch
     * events of mBtnVoice.
     */
    private SelvotecAudioRecorder record;
    /**
     * 图集浏览器
     */
    @InjectView(R.id.iv_reply_photo) ImageView mIvReplyPhoto;
    @InjectView(R.id.tv_reply_photo) TextView mTvReplyPhoto;
    @InjectView(R.id.rl_reply_photo) RelativeLayout mRlReplyPhoto;
    /**
     * 呼叫助手
     */
    @InjectView(R.id.iv_reply_assistant) ImageView mIvReplyAssistant;
    @InjectView(R.id.tv_reply_assistant) TextView mTvReplyAssistant;
    @InjectView(R.id.rl_reply_assistant) RelativeLayout mRlReplyAssistant;
    /**
     * 发送语音
     */
    @InjectView(R.id.iv_reply_voice) ImageView mIvReplyVoice;
    @InjectView(R.id.tv_reply_voice) TextView mTvReplyVoice;
    @InjectView(R.id.rl_reply_voice) RelativeLayout mRlReplyVoice;
    /**
     * Panel toggled by iv_switcher. isEmotionPanelShowing counts it as open only when it is
     * VISIBLE, so INVISIBLE also counts as closed.
     */
    @InjectView(R.id.v_panel) LinearLayout mVPanel;
    /**
     * 提问操作区
     */
    @InjectView(R.id.ll_question) LinearLayout mLlQuestion;
    /**
     * 接诊，拒绝咨询
     */
    @InjectView(R.id.tv_accept) TextView mTvAccept;
    @InjectView(R.id.tv_refuse) TextView mTvRefuse;
    /*
   拒绝咨询单
    */
    @InjectView(R.id.ll_refuse_new)
    LinearLayout mLlRefuseNew;
    /**
     * 接诊开启
     */
    @InjectView(R.id.ll_open) LinearLayout mLlOpen;
    /**
     * 咨询完成
     */
    @InjectView(R.id.ll_consult_finish) LinearLayout mLlConsultFinish;
    /**
     * 呼叫助手
     */
    @InjectView(R.id.tv_callassistant) TextView mTvCallassistant;
    /**
     * 共管息流接诊提示
     */
    @InjectView(R.id.tv_accept_tip) TextView tvAcceptTip;
    /**
     * These views are changed only in the communication state for advisory type "3".
     * horizontalScrollView is shown when isShowTag is "1", and the time row rlTimeState with
     * tvTime and tvGotoVideoBtn is shown when it is "0".
     */
    @InjectView(R.id.horizontal_list) HorizontalScrollView horizontalScrollView;
    @InjectView(R.id.tv_add_material) TextView tvAddMaterial;
    @InjectView(R.id.tv_set_time) TextView tvSetTime;
    @InjectView(R.id.ll_time_state) RelativeLayout rlTimeState;
    @InjectView(R.id.tv_goto_video_btn) TextView tvGotoVideoBtn;
    @InjectView(R.id.tv_time) TextView tvTime;
    @InjectView(R.id.tip_divider) View tipDivider;

    /**
     * 补充材料按钮
     */
    @InjectView(R.id.add_infomation)
    TextView mAddInfomation;
    /**
     * 设置接诊时间按钮
     */
    @InjectView(R.id.tv_set_order_time)
    TextView mTvSetOrderTime;
    /**
     * 拒绝咨询单按钮
     */
    @InjectView(R.id.tv_refuse_order)
    TextView mTvRefuseOrder;

    /**
     * 呼叫助手弹窗
     */
    private SelvotecDialogCallAssistant mDialogCall;
    /**
     * Set in init from getActivity(). Every network callback checks it against null and
     * isFinishing before touching views or the flag.
     */
    private ConsultationFlowActivity mActivity;
    /**
     * Photos picked in the album. Each album result replaces them, and getPhotos reads them once
     * per upload.
     */
    private List<PhotoEntity> mAttachments = new ArrayList<PhotoEntity>();
    /**
     * Busy flag for outgoing replies. It is false from the start of a send until the post request
     * succeeds or fails, or until an upload fails.
     */
    private boolean canReply = true;
    /**
     * Created lazily in showTalkDialog, bound to mEtInput and reused for later dictations.
     */
    private IFlyTekDialog soundDialog;

    //拒绝咨询界面中控件
    private Dialog dialog;
    /**
     * Checkboxes of the refusal dialog, assigned when that dialog is first built. Because the
     * dialog is reused, they keep their checked state between openings.
     */
    private CheckBox cb_reason_one;
    private CheckBox cb_reason_two;
    /**
     * Progress dialog used only while joining the video room; the other requests use the host
     * activity's loading dialog.
     */
    private Dialog mLoadingDialog;
    /**
     * Video room number set through setRoomNum. When it is empty, tv_goto_video_btn shows a toast
     * instead of joining.
     */
    private String roomNum;
    private Dialog numErrorDialog;
    /**
     * Seconds-since-epoch string used to preset the time picker. An empty or unparsable value
     * presets the picker to the current time.
     */
    public String defaultTime4Str;
    /**
     * dueTime4Str is read as seconds and formatted by getTimeStringTip; dueTime is only stored.
     */
    public String dueTime4Str, dueTime;
    DateSelectDialog dateSelectDialog;
    /**
     * Created lazily by getCalendar and reused by checkTime, which clears it before each use.
     */
    private Calendar mCalendar;
    /**
     * When this is "1", tv_accept asks for confirmation before accepting.
     */
    private String isShowBasic;
    public String mAdvisoryType;
    /**
     * These three start empty, so every branch keyed on "1" stays off until its setter is called.
     */
    private String mIsVideoExecuteDone = "";
    private String mFlowId = "";
    private String mIsShowBaseFlow = "";
    public String isShowTag;
    public String executionTaskDesc;

    public void setIsShowBasic(String isShowBasic) {
        this.isShowBasic = isShowBasic;
    }

    public void setDefaultTime4Str(String defaultTime4Str) {
        this.defaultTime4Str = defaultTime4Str;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Views are bound in onViewCreated and listeners are attached
        // later, in onActivityCreated.
        return inflater.inflate(R.layout.fragment_view_panel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before init, because setListener and initAudioRecorder dereference the injected
        // fields.
        ButterKnife.inject(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onViewCreated because it casts getActivity() and needs the
        // host activity.
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        // The cast throws ClassCastException if any other kind of activity hosts the fragment.
        mActivity = (ConsultationFlowActivity) getActivity();
        // initAudioRecorder installs the voice button's touch listener, setListener wires the
        // clicks, and initDialog builds the dialogs that the video-room path uses later.
        initAudioRecorder();
        setListener();
        initDialog();
    }

    private void initDialog() {
        mLoadingDialog = DialogUtils.getProgressDialog(getActivity(), "");
        // Shown when the video room does not exist. The first button only closes it; the second
        // closes it and dials the remote phone number from HdfBaseInfo.
        numErrorDialog = DialogUtils.get2BtnDialog(getActivity(), "视频诊室号码有误", "请联系医助，更正房间号码", "关闭", "联系医助", new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (numErrorDialog.isShowing()) {
                    numErrorDialog.dismiss();
                }
            }
        }, new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (numErrorDialog.isShowing()) {
                    numErrorDialog.dismiss();
                }
                String telNum = HdfBaseInfo.getInstance().getRemotePhone();
                PhoneUtil.callPhone(getActivity(), telNum);
            }
        });
    }

    /**
     * 初始化语音录制器
     */
    private void initAudioRecorder() {
        // Configures the shared recorder with this activity and the hold-to-talk button. When a
        // recording finishes and a network is present, the clip opens in a playback dialog, and
        // only that dialog's canSend callback uploads it, provided no other send is running. With
        // no network the recording is dropped and a toast is shown.
        record = SelvotecAudioRecorder.getInstance().setContext(mActivity).init(mBtnVoice).setListener(new SelvotecAudioRecorder.RecordListener() {
            @Override
            public boolean isFirstUse() {
                return false;
            }

            @Override
            public void onFinish(final String filePath, final int time) {
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
                    return;
                }
                FlowDetailPlayDialog dialog = new FlowDetailPlayDialog();
                dialog.show(getActivity(), new VoiceShowFragment.VoiceShowFragmentListener() {
                    @Override
                    public void canSend(final String filePath) {
                        if (!canReply) {
                            ToastUtil.longShow("还有未发送完的内容，请稍等");
                        } else {
                            postSendVoice(filePath, time);
                        }
                    }

                }, filePath);
            }

            @Override
            public void onCancel() {
            }
        });
        // Normal and pressed backgrounds the recorder applies to mBtnVoice.
        record.setBtnBgNormal(R.drawable.shape_black6e);
        record.setBtnBgPress(R.drawable.shape_black6f);
        // Routes every touch on the record button through VoiceThreadTouchListener, which passes
        // it on to the recorder.
        mBtnVoice.setOnTouchListener(new VoiceThreadTouchListener());
    }

    /**
     * Sends a voice reply in two requests. First the file is uploaded with PostFileClient under
     * action flowref_uploadSound, together with the user id and token. Then the attachmentId from
     * the reply map is posted through SendPostApi as a sound post, with the duration as text.
     * canReply is reset when the upload fails or returns a null map. After a successful upload it
     * stays false until the post request answers.
     */
    private void postSendVoice(final String filePath, final int time) {
        // Cleared before anything else, so a second send attempt during the upload is refused.
        canReply = false;
        mActivity.showLoadingDialog();
        PostFileClient postFileClient = new PostFileClient();
        postFileClient.setPostParam("type", "sound");
        postFileClient.setActionName("flowref_uploadSound");
        postFileClient.setPostFile(new File(filePath));
        postFileClient.setPostParam("userId", User.getInstance().getUserId());
        postFileClient.setPostParam("certificateToken", User.getInstance().getCertificateToken());
        postFileClient.setPostParam("deviceType", "android");
        postFileClient.setCallBack(new RequestCallBack() {
            @Override
            public void onErrorCallBack(final String actionName, final int errorCode, final String msg) {
                // Both upload handlers act only while the activity is still present and not
                // finishing.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.hideLoading();
                    ToastUtil.longShow("上传语音失败，请重试");
                    canReply = true;
                }
            }

            @Override
            public void onActionCallBack(final String actionName, final int errorCode, final String msg) {

            }

            @Override
            public void onEntityCallback(final String actionName, final int errorCode, final String errMsg, final Map<String, Object> entity) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (entity == null) {
                        mActivity.hideLoading();
                        ToastUtil.longShow("上传语音失败，请重试");
                        canReply = true;
                        return;
                    }
                    // The content argument is empty because the sound is referenced by attachment
                    // id; time + "" passes the recording length as text.
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendPostApi(FootFragment.this, ConsultationFlowEntityHelper.getInstance().getAdvisoryId(), TYPE_SOUND, "", entity.get("attachmentId").toString(), time + ""));
                }
            }

            @Override
            public void onEntityListCallback(final String actionName, final int errorCode, final String errMsg, final List<Map<String, Object>> entitys, final PageEntity page) {
            }
        });
        // Returns at once; the callbacks above report the outcome.
        postFileClient.asyncPost();
    }
    /**
     * Each clickable control funnels into onClick, which dispatches on the view id. mBtnVoice is
     * handled separately by its touch listener.
     */
    private void setListener() {
        mTvXunfei.setOnClickListener(this);
        mTvVoice.setOnClickListener(this);
        mIvSwitcher.setOnClickListener(this);
        mRlReplyPhoto.setOnClickListener(this);
        mRlReplyVoice.setOnClickListener(this);
        mRlReplyAssistant.setOnClickListener(this);
        mTvAccept.setOnClickListener(this);
        mTvRefuse.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mTvCallassistant.setOnClickListener(this);
        tvAddMaterial.setOnClickListener(this);
        tvSetTime.setOnClickListener(this);
        mAddInfomation.setOnClickListener(this);
        mTvSetOrderTime.setOnClickListener(this);
        mTvRefuseOrder.setOnClickListener(this);
        tvGotoVideoBtn.setOnClickListener(this);
        setEdittextListener();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // The TextWatcher already disables the button for blank text; this check repeats
                // it on the trimmed text at click time.
                if (StringUtils.isBlank(mEtInput.getText().toString().trim())) {
                    return;
                }
                if (!canReply) {
                    ToastUtil.longShow("还有未发送完的内容，请稍等");
                    return;
                }
                KeyBoardManager.hide(mActivity);
                sendTextContent();
                break;
            case R.id.tv_refuse:
                showRefuseConsultDialog();
                break;
            case R.id.rl_reply_assistant:
                showCallAssistant();
                break;
            case R.id.rl_reply_voice:
                // Hides the panel and posts StopEvent before dictation starts. The recognised text
                // goes into mEtInput through the IFlyTekDialog bound to it.
                mVPanel.setVisibility(View.GONE);
                EventBus.getDefault().post(new StopEvent());
                showTalkDialog();
                break;
            case R.id.rl_reply_photo:
                // Photos picked here come back through onResultFromAlbum, which reads the
                // selected_photos extra from the result.
                LocalPhotoWallActivity.startActivityForResult(getActivity(), 0, 9, 17, "TYPE_CONSLUT");
                break;
            case R.id.tv_accept:
                //中转模式跳转过来显示接诊提示框
                if ("1".equals(isShowBasic)) {
                    showDialog4ZeroDoctor();
                } else {
                    doAccept();
                }
                break;
            case R.id.tv_voice:
                // Switches the bar back to typing. The input and send button are shown, the
                // hold-to-talk button and panel are hidden, and the keyboard toggle gives way to
                // the voice toggle.
                mTvXunfei.setVisibility(View.GONE);
                mLlContentFlow.setVisibility(View.VISIBLE);
                mTvSend.setVisibility(View.VISIBLE);
                mFlBtnVoice.setVisibility(View.GONE);
                mTvXunfei.setVisibility(View.VISIBLE);
                mTvVoice.setVisibility(View.GONE);
                mVPanel.setVisibility(View.GONE);
                mIvSwitcher.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_xunfei:
                // Switches to hold-to-talk. It closes the keyboard; hides the input, send button
                // and panel; shows the record button; and shows tv_voice with a keyboard icon so
                // the user can switch back.
                InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
                mLlContentFlow.setVisibility(View.GONE);
                mTvSend.setVisibility(View.GONE);
                mFlBtnVoice.setVisibility(View.VISIBLE);
                mTvXunfei.setVisibility(View.GONE);
                mTvVoice.setVisibility(View.VISIBLE);
                mTvVoice.setBackgroundResource(R.drawable.selector_icon_keyboard_gray);
                mVPanel.setVisibility(View.GONE);
                mIvSwitcher.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_switcher:
                // Forces typing mode and focuses the input, then toggles the panel: an open panel
                // closes, and a closed one opens with the keyboard hidden.
                mTvXunfei.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);
                mFlBtnVoice.setVisibility(View.GONE);
                mTvXunfei.setVisibility(View.VISIBLE);
                mTvVoice.setVisibility(View.GONE);
                mLlContentFlow.setVisibility(View.VISIBLE);
                mEtInput.requestFocus();
                //刷新显示FACE区域
                if (isEmotionPanelShowing()) {
                    hideEmotionPanel();
                } else {
                    showEmotionPanel();
                }
                break;
            case R.id.tv_goto_video_btn:
                //进入转诊流程tab
                if ("1".equals(mIsVideoExecuteDone)) {
                    if ("1".equals(mIsShowBaseFlow) && StringUtils.isNotBlank(mFlowId)) {
                        MultiOwnFlowActivity.startActivity(getActivity(), mFlowId);
                    }
                } else {
                    if (TextUtils.isEmpty(roomNum)) {
                        ToastUtil.longShow("视频诊室尚未创建");
                        return;
                    }
                    //这里使用的创建的房间
                    mLoadingDialog.show();
                    HDFZhuMuSDK.getInstance().joinMeetingRoom(getContext(), roomNum, User.getInstance().getDoctorName(),
                            new HDFZhuMuSDK.StatusListener() {

                                @Override
                                public void onInitializeError(int meetingEvent, int internalErrorCode) {
                                    if (mLoadingDialog.isShowing()) {
                                        mLoadingDialog.hide();
                                    }
                                    ToastUtil.longShow("加载失败，请重试");
                                }

                                @Override
                                public void onMeetingConnected(int meetingEvent, int internalErrorCode) {

                                }

                                @Override
                                public void onMeetingReadyToJoin(int meetingEvent, int internalErrorCode) {
                                    if (mLoadingDialog.isShowing()) {
                                        mLoadingDialog.hide();
                                    }
                                }

                                @Override
                                public void onNetworkError(int meetingEvent, int meetingType, int internalErrorCode) {
                                    if (mLoadingDialog.isShowing()) {
                                        mLoadingDialog.hide();
                                    }
                                    ToastUtil.longShow("连接失败，请检查网络");
                                }

                                @Override
                                public void onMeetingNotExist(int meetingEvent, int errorCode, int internalErrorCode) {
                                    if (mLoadingDialog.isShowing()) {
                                        mLoadingDialog.hide();
                                    }
                                    // A room that does not exist is reported through
                                    // numErrorDialog, which offers to call the assistant.
                                    numErrorDialog.show();
                                }

                            }
                    );
                }
                break;
            case R.id.tv_add_material:
                gotoAddMaterial();
                break;
            // Both time buttons open the same picker. The two material buttons, and likewise the
            // two refuse buttons, share a handler.
            case R.id.tv_set_time:
                selectTimeDate();
                break;
            case R.id.tv_set_order_time:
                selectTimeDate();
                break;
            case R.id.add_infomation:
                gotoAddMaterial();
                break;
            case R.id.tv_refuse_order:
                showRefuseConsultDialog();
                break;
            case R.id.tv_callassistant:
                showCallAssistant();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转至补充材料界面
     */
    private void gotoAddMaterial() {
        ConsulationAddationActivity.startActivityForResult(mActivity, mActivity.getAdvisoryId(), 101);
    }

    /**
     * 设置接诊时间
     */
    private void selectTimeDate() {
        // Opens a DateSelectDialog preset to the saved time, or to the current time when none is
        // saved. defaultTime4Str is converted to 年/月/日/时/分/秒 text, and each getX helper cuts its
        // own part out of it. On confirm the chosen time must not be earlier than the current
        // minute and a network must be present. The time is then sent as a seconds string through
        // SetVideoExecutionTimeApi.
        Calendar c = Calendar.getInstance();
        Bundle bundle = new Bundle();
        // An empty defaultTime4Str gives "" and an unconvertible one gives null; either way every
        // getX helper falls back to the Calendar c.
        String timeString = getStrTime(defaultTime4Str);
        bundle.putInt("firstYear", c.get(Calendar.YEAR));
        bundle.putInt("lastYear", c.get(Calendar.YEAR) + 1);
        // The span of 2 covers the two years from firstYear to lastYear.
        bundle.putInt("year_span", 2);// 设置显示的年份跨度
        bundle.putInt("currentYear", getYear(timeString, c));
        bundle.putInt("currentMonth", getMonth(timeString, c));
        bundle.putInt("currentDay", getDay(timeString, c));
        bundle.putInt("currentHour", getHour(timeString, c));
        bundle.putInt("currentMinute", getMinute(timeString, c));
        dateSelectDialog = new DateSelectDialog();
        dateSelectDialog.setArguments(bundle);
        dateSelectDialog.setCanToNext(false);
        dateSelectDialog.setConfirmClickListener(new DateSelectDialog.OnConfirmClickListener() {

            @Override
            public void onConfirm(String year, String month, String day, String hour, String minute) {
                // Calendar months start at 0, so the picked month is lowered by one for checkTime
                // only. The text passed to getTime keeps the picked 1-based month.
                boolean timeValid = checkTime(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day),
                        Integer.parseInt(hour), Integer.valueOf(minute));
                if (!timeValid) {
                    ToastUtil.shortShow("设定时间有误，请您检查");
                    return;
                }

                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(R.string.no_internet);
                    return;
                }
                mActivity.showLoadingDialog();
                // getTime parses this text with the same 年月日时分 pattern it is built from, and
                // returns seconds, or null when parsing fails.
                HelperFactory.getInstance().getAPIHelper().putNewAPI(new SetVideoExecutionTimeApi(FootFragment.this, mActivity.getAdvisoryId(), getTime(year + "年" + month + "月" + day + "日" + hour + "时" + minute + "分")));
            }
        });

        dateSelectDialog.show(getFragmentManager(), "dateSelectDialog");
    }

    /**
     * 获取年
     *
     * @param dateStr 上次保存的日期
     * @param c       当前时间
     * @return 返回年
     */
    private int getYear(String dateStr, Calendar c) {
        // Returns the text before 年 as a number. A non-numeric part falls back to c's year.
        int year = c.get(Calendar.YEAR);
        if (TextUtils.isEmpty(dateStr)) {
            year = c.get(Calendar.YEAR);
        } else {
            try {
                int index = dateStr.indexOf("年");
                dateStr = dateStr.substring(0, index);
                year = Integer.valueOf(dateStr);
            } catch (NumberFormatException e) {
                year = c.get(Calendar.YEAR);
            }
        }
        return year;
    }

    /**
     * 获取月
     *
     * @param dateStr 上次保存的日期
     * @param c       当前时间
     * @return 返回月
     */
    private int getMonth(String dateStr, Calendar c) {
        // Takes the text between 年 and 月, so a segment "03" gives 3, the 1-based month the picker
        // expects. A non-numeric segment falls back to c's month plus one, because Calendar.MONTH
        // counts from 0.
        int month = c.get(Calendar.MONTH) + 1;
        if (TextUtils.isEmpty(dateStr)) {
            month = c.get(Calendar.MONTH) + 1;
        } else {
            try {
                int index = dateStr.indexOf("年");
                int index2 = dateStr.indexOf("月");
                dateStr = dateStr.substring(index + 1, index2);
                month = Integer.valueOf(dateStr);
            } catch (NumberFormatException e) {
                month = c.get(Calendar.MONTH) + 1;
            }
        }
        return month;
    }

    /**
     * 获取日
     *
     * @param dateStr 上次保存的日期
     * @param c       当前时间
     * @return 返回日
     */
    private int getDay(String dateStr, Calendar c) {
        // Takes the text between 月 and 日. A non-numeric segment falls back to c's day of the
        // month.
        int day = c.get(Calendar.DATE);
        if (TextUtils.isEmpty(dateStr)) {
            day = c.get(Calendar.DATE);
        } else {
            try {
                int index = dateStr.indexOf("月");
                int index2 = dateStr.indexOf("日");
                dateStr = dateStr.substring(index + 1, index2);
                day = Integer.valueOf(dateStr);
            } catch (NumberFormatException e) {
                day = c.get(Calendar.DATE);
            }
        }
        return day;
    }

    /**
     * 获取分钟
     *
     * @param dateStr 上次保存的日期
     * @param c       当前时间
     * @return 返回分钟
     */
    private int getMinute(String dateStr, Calendar c) {
        // Takes the text between 时 and 分; the 秒 part of getStrTime's output is never read.
        int minute;
        if (TextUtils.isEmpty(dateStr)) {
            minute = c.get(Calendar.MINUTE);
        } else {
            try {
                int index = dateStr.indexOf("时");
                int index2 = dateStr.indexOf("分");
                dateStr = dateStr.substring(index + 1, index2);
                minute = Integer.valueOf(dateStr);
            } catch (NumberFormatException e) {
                minute = c.get(Calendar.MINUTE);
            }
        }
        return minute;
    }

    /**
     * 获取小时
     *
     * @param dateStr 上次保存的日期
     * @param c       当前时间
     * @return 返回小时
     */
    private int getHour(String dateStr, Calendar c) {
        // Takes the text between 日 and 时 as a 24-hour value, matching the HOUR_OF_DAY fallback.
        int hour;
        if (TextUtils.isEmpty(dateStr)) {
            hour = c.get(Calendar.HOUR_OF_DAY);
        } else {
            try {
                int index = dateStr.indexOf("日");
                int index2 = dateStr.indexOf("时");
                dateStr = dateStr.substring(index + 1, index2);
                hour = Integer.valueOf(dateStr);
            } catch (NumberFormatException e) {
                hour = c.get(Calendar.HOUR_OF_DAY);
            }
        }
        return hour;
    }

    /**
     * 时间转换
     *
     * @param user_time 传入的时间
     * @return 返回时间戳
     */
    public static String getTime(String user_time) {
        // Parses text in the form yyyy年MM月dd日HH时mm分 in the default time zone, then keeps the first
        // ten digits of the epoch milliseconds. For a 13-digit value that yields whole seconds:
        // 1700000000123 becomes "1700000000". Returns null when the text does not parse.
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        Date d;
        try {
            d = sdf.parse(user_time);
            long millis = d.getTime();
            String millisText = String.valueOf(millis);
            re_time = millisText.substring(0, 10);
        } catch (ParseException e) {
        }
        return re_time;
    }

    /**
     * 判断设定时间的时间值
     *
     * @param year        年
     * @param monthOfYear 月
     * @param dayOfMonth  日
     * @param hourOfDay   时
     * @param minute      分
     * @return 设定时间不早于当前时间时返回true
     */
    private boolean checkTime(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
        // The shared Calendar is cleared first so that seconds and milliseconds are zero, the same
        // as in getEffectTimeLong.
        getCalendar().clear();
        getCalendar().set(year, monthOfYear, dayOfMonth, hourOfDay, minute);
        long time = getCalendar().getTimeInMillis();
        // Using >= lets the current minute itself count as a valid time.
        if (time >= getEffectTimeLong()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取系统时间
     *
     * @return 精确到分钟的当前时间毫秒值
     */
    public long getEffectTimeLong() {
        // Rebuilds the current time from year to minute on a cleared Calendar, so seconds and
        // milliseconds are dropped.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取Calendar
     *
     * @return 复用的Calendar实例
     */
    private Calendar getCalendar() {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        return mCalendar;
    }


    /**
     * 执行接诊操作
     */
    private void doAccept() {
        // The activity's loading dialog shown here is hidden by acceptConsultSuccess or
        // acceptConsultFail.
        mActivity.showLoadingDialog();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new AcceptConsultApi(FootFragment.this, mActivity.getAdvisoryId()));
    }

    /**
     * 中转接诊
     */
    private void showDialog4ZeroDoctor() {
        // Confirmation shown when isShowBasic is "1". Only the positive button calls doAccept; the
        // negative handler is empty, and a touch outside does not close the dialog. The message
        // comes from ConsultationFlowEntityHelper.getDesc and is left-aligned.
        GeneralDialog dialog = new GeneralDialog(mActivity);
        dialog.builder().setCancelableOnTouchOutside(false).setNegativeButton("再想想", new OnClickListener() {
            @Override
            public void onClick(final View v) {

            }
        }).setPositiveButton("确定接单", new OnClickListener() {
            @Override
            public void onClick(final View v) {
                doAccept();
            }
        }).setMsg(ConsultationFlowEntityHelper.getInstance().getDesc()).setMsgGravity(Gravity.LEFT).setTitle("接单提示").show();
    }

    private void hideEmotionPanel() {
        if (mVPanel.getVisibility() != View.GONE) {
            mVPanel.setVisibility(View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showEmotionPanel() {
        // Below Honeycomb the panel is simply shown after the keyboard is hidden. From Honeycomb
        // on, the window is set to adjustNothing while the keyboard closes and the panel appears.
        // It returns to adjustResize 200 ms later, so later keyboard openings resize the layout
        // again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
            mVPanel.setVisibility(View.VISIBLE);
        } else {
            //调整为adjustNothing
            InputMethodUtils.updateSoftInputMethod(mActivity,  WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
            mVPanel.setVisibility(View.VISIBLE);
            mVPanel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //调整为adjustResize
                    InputMethodUtils.updateSoftInputMethod(mActivity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }, 200);
        }
    }

    /**
     * 默认显示语音录入
     */
    @SuppressWarnings("deprecation")
    private void showTalkDialog() {
        // Built once and reused for every dictation; beginListen runs on each tap.
        if (soundDialog == null) {
            soundDialog = new IFlyTekDialog(mActivity, mEtInput);
        }
        soundDialog.beginListen();
    }


    /**
     * 呼叫助手
     */
    private void showCallAssistant() {
        // The null check keeps a second tap from stacking dialogs. Both the button handler and the
        // back key dismiss the dialog and clear mDialogCall, so the next tap builds a fresh one.
        // Only the tv_dialog_doc_assistant_call button places a call.
        if (mDialogCall == null) {
            mDialogCall = new SelvotecDialogCallAssistant();
            mDialogCall.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                        case R.id.tv_dialog_doc_assistant_call:
                            assistantCall();
                            break;
                        default:
                            break;
                    }
                    mDialogCall.dismiss();
                    mDialogCall = null;
                }

                @Override
                public boolean onKeyBack() {
                    mDialogCall.dismiss();
                    mDialogCall = null;
                    return true;
                }
            }).setPhone(ConsultationFlowEntityHelper.getInstance().getAssistantTel()).show(getFragmentManager(), "");
        }
    }

    /**
     * 拨打助手电话
     */
    public void assistantCall() {
        // Dials the number from HdfBaseInfo.getHdfPhone through PhoneUtil.
        String telNum = HdfBaseInfo.getInstance().getHdfPhone();
        PhoneUtil.callPhone(getActivity(), telNum);
    }

    /*
        拒绝接诊原因
         */
    private void showRefuseConsultDialog() {
        // Built on first use and kept. Later calls only show it again, so the checkboxes and the
        // typed reason survive between openings.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_refuse_order, null);
            ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            TextView refuse_reason_one = (TextView) v.findViewById(R.id.refuse_reason_one);
            refuse_reason_one.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Tapping a reason's text toggles its checkbox. The checkbox fields are
                    // assigned further down, before dialog.show, so they are set by the time a
                    // click arrives.
                    cb_reason_one.setChecked(!cb_reason_one.isChecked());
                }
            });
            TextView refuse_reason_two = (TextView) v.findViewById(R.id.refuse_reason_two);
            refuse_reason_two.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    cb_reason_two.setChecked(!cb_reason_two.isChecked());
                }
            });
            final EditText et_other_reason = (EditText) v.findViewById(R.id.et_other_reason);
            TextView tv_submit_refuse_reason = (TextView) v.findViewById(R.id.tv_submit_refuse_reason);
            tv_submit_refuse_reason.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Joins the selected reasons with 、 in fixed order: both boxes plus typed text
                    // X give reason one、reason two、X. Typed text counts whenever it is non-empty,
                    // including text that is only spaces. With nothing selected, a toast asks for
                    // a reason and no request is sent.
                    List<String> reasons = new ArrayList<String>();
                    StringBuilder sb = new StringBuilder();
                    if (cb_reason_one.isChecked())
                        reasons.add("病情不符合我的专业方向");
                    if (cb_reason_two.isChecked())
                        reasons.add("最近比较忙，没有时间");
                    if (!"".equals(et_other_reason.getText().toString())) {
                        reasons.add(et_other_reason.getText().toString());
                    }
                    for (int i = 0; i < reasons.size(); i++) {
                        sb.append(reasons.get(i)).append("、");
                    }
                    if (sb.toString().isEmpty()) {
                        ToastUtil.shortShow("辛苦选择或填写拒单原因");
                        return;
                    }
                    // Removes the final separator added by the loop; sb is non-empty at this
                    // point.
                    String refuseString = sb.toString().substring(0, sb.toString().length() - 1);
                    UtilLog.d(refuseString);
                    mActivity.showLoadingDialog();
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new RefuseConsultApi(FootFragment.this, mActivity.getAdvisoryId(), refuseString));
                }
            });
            cb_reason_one = (CheckBox) v.findViewById(R.id.checkbox_reason_one);
            cb_reason_one.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ptt_select_checkbox_icon));
            cb_reason_two = (CheckBox) v.findViewById(R.id.checkbox_reason_two);
            cb_reason_two.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ptt_select_checkbox_icon));
            dialog.setContentView(v);
            Window win = dialog.getWindow();
            // The 50 dp padding on each side of the decor view, combined with MATCH_PARENT width,
            // keeps the dialog inset from both screen edges.
            win.getDecorView().setPadding(ACommonHelper.dp2px(getActivity(), 50), 0, ACommonHelper.dp2px(getActivity(), 50), 0);
            LayoutParams lp = win.getAttributes();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            win.setGravity(Gravity.RIGHT);
            win.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * 发送文本内容
     */
    private void sendTextContent() {
        // sendPostSuccess or sendPostFail restores canReply.
        canReply = false;
        mActivity.showLoadingDialog();
        // Sends the trimmed text, with empty attachment id and duration.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendPostApi(FootFragment.this, ConsultationFlowEntityHelper.getInstance().getAdvisoryId(), TYPE_TEXT, mEtInput.getText().toString().trim(), "", ""));
    }

    /**
     * 监听Edittext
     */
    private void setEdittextListener() {

        //Add onTouch listener for EditText to handle non-keyboard view's visibility
        mEtInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // ACTION_UP closes the panel so the keyboard can take its place. ACTION_DOWN
                // passes 2 to the host's setTranscriptMode. Returning false keeps the EditText's
                // own touch handling, including focus and the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //Non-keyboard view should be hidden
                    if (isEmotionPanelShowing()) {
                        hideEmotionPanel();
                    }
                }
                //记录点击事件
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mActivity.setTranscriptMode(2);
                }
                return false;
            }
        });

        //Listen to the text changing event to change the send button state
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
                // The button is blue and clickable for any non-blank text, and grey and not
                // clickable otherwise, including after sendPostSuccess clears the box.
                if (text.toString().trim().length() > 0) {
                    mTvSend.setImageResource(R.drawable.send_blue_icon);
                    mTvSend.setClickable(true);
                } else {
                    mTvSend.setImageResource(R.drawable.send_gray_icon);
                    mTvSend.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
    }


    /**
     * Posts an image reply whose attachment argument is the ids string from UploadManager.
     * canReply stays false until this post's result arrives.
     */
    private void sendPhoto(String attachmentId) {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendPostApi(FootFragment.this, ConsultationFlowEntityHelper.getInstance().getAdvisoryId(), TYPE_IMAGE, "", attachmentId, ""));
    }

    /**
     * Only VISIBLE counts as showing, so hideEmotionPanel and this check treat INVISIBLE as
     * closed.
     */
    private boolean isEmotionPanelShowing() {
        return mVPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields; the click and touch handlers must not run again until
        // the view is recreated and injected anew.
        ButterKnife.reset(this);
    }

    //api请求回调
    public void acceptConsultSuccess(AcceptConsultEntity entity) {
        // After acceptance the activity is refreshed, the foot switches to the communication
        // state, and the keyboard opens on the input.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.hideLoading();
            mActivity.refreshView();
            setFootState("communication");
            mEtInput.requestFocus();//请求焦点
            KeyBoardManager.show(mEtInput);
        }
    }

    public void setVideoExecTimeSuccess(SetVideoExecuteTimeEntity model) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.hideLoading();
            // Success requires content.isSuccess to equal "1", ignoring case; any other result
            // shows model.msg. dismissAllowingStateLoss closes the picker even if the fragment
            // state has already been saved.
            if (model != null && model.getContent() != null && "1".equalsIgnoreCase(model.getContent().getIsSuccess())) {
                if(dateSelectDialog!=null){
                    dateSelectDialog.dismissAllowingStateLoss();
                }
                // The dialog cannot be cancelled by back or outside touch. Its button cancels it,
                // dismisses the picker again and refreshes the activity.
                setSuccessDialog = DialogUtils.get1BtnDialog(mActivity, "设定时间成功", "工作人员会尽快联系下级医生和患者确认视频时间", "我知道了", new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if(setSuccessDialog != null){
                            setSuccessDialog.cancel();
                            if(dateSelectDialog != null){
                                dateSelectDialog.dismissAllowingStateLoss();
                            }
                            mActivity.refreshView();
                        }
                    }
                });
                setSuccessDialog.setCancelable(false);
                if (!setSuccessDialog.isShowing()) {
                    setSuccessDialog.show();
                }
            } else {
                ToastUtil.shortShow(model.msg);
            }
        }
    }

    /**
     * Confirmation dialog, created anew for each successful set-time result.
     */
    Dialog setSuccessDialog;
    public void setTimeFail(int errorCode, String msg) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.hideLoading();
            ToastUtil.longShow(msg);
        }
    }

    /**
     * While the activity is present, this shows msg. Two error codes have further effects: one
     * switches the foot to the done state, the other posts RefreshEvent and finishes the activity.
     */
    public void acceptConsultFail(int errorCode, String msg) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.hideLoading();
            ToastUtil.longShow(msg);
            if (errorCode == 3400003) {
                //中转模式待支付状态，需要改变Button状态
                setFootState("done");
            } else if (errorCode == 3400002) {
                EventBus.getDefault().post(new RefreshEvent());
                mActivity.finish();//当前咨询单已被接单
            }
        }
    }

    /**
     * Closes the refusal dialog, hides loading, posts RefreshEvent on the default EventBus and
     * finishes the activity.
     */
    public void refuseConsultSuccess(RefuseConsultEntity entity) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            mActivity.hideLoading();
            EventBus.getDefault().post(new RefreshEvent());
            mActivity.finish();
        }
    }

    /**
     * After closing the refusal dialog and hiding loading, this handles the same two error codes
     * as acceptConsultFail.
     */
    public void refuseConsultFail(int errorCode, String msg) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            mActivity.hideLoading();
            ToastUtil.longShow(msg);
            if (errorCode == 3400003) {
                //中转模式待支付状态，需要改变Button状态
                setFootState("done");
            } else if (errorCode == 3400002) {
                EventBus.getDefault().post(new RefreshEvent());
                mActivity.finish();//当前咨询单已被接单
            }
        }
    }

    /**
     * Clears the input only for text posts, so text typed while a photo or voice post was sending
     * is kept. It then reopens sending and asks the activity to reload the posts.
     */
    public void sendPostSuccess(SendPostEntity entity, String type) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (TYPE_TEXT.equals(type)) {
                mEtInput.setText("");
            }
            canReply = true;
            mActivity.freshPosts();
        }
    }

    public void setAdvisoryType(String advisoryType) {
        mAdvisoryType = advisoryType;
    }

    /**
     * These setters only store values. onClick and setFootState read them later, and no view
     * changes when they are called.
     */
    public void setIsVideoExecuteDone(String isVideo) {
        mIsVideoExecuteDone = isVideo;
    }

    public void setFlowId(String flowId) {
        mFlowId = flowId;
    }

    public void setIsShowBaseFlow(String isShow) {
        mIsShowBaseFlow = isShow;
    }

    public void setIsShowTag(String isShowTag) {
        this.isShowTag = isShowTag;
    }

    public void setExecutionTaskDesc(String executionTaskDesc) {
        this.executionTaskDesc = executionTaskDesc;
    }

    public void setDueTime4Str(String dueTime4Str) {
        this.dueTime4Str = dueTime4Str;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    /**
     * Reopens sending for every post type, then handles the same two error codes as the accept and
     * refuse handlers.
     */
    public void sendPostFail(int errorCode, String msg, String type) {
        if (mActivity != null && !mActivity.isFinishing()) {
            ToastUtil.longShow(msg);
            mActivity.hideLoading();
            canReply = true;
            if (errorCode == 3400003) {
                //中转模式待支付状态，需要改变Button状态
                setFootState("done");
            } else if (errorCode == 3400002) {
                //当前咨询单已被接单
                EventBus.getDefault().post(new RefreshEvent());
                mActivity.finish();//当前咨询单已被接单
            }
        }
    }

    /**
     * A null Intent is ignored. While a send is running the picked photos are dropped with a
     * toast. Otherwise the selected_photos extra replaces mAttachments, and the upload starts.
     */
    public void onResultFromAlbum(final Intent data) {
        if (data != null) {
            if (!canReply) {
                ToastUtil.longShow("还有未发送完的内容，请稍等");
                return;
            }
            mAttachments.clear();
            mAttachments.addAll((ArrayList<PhotoEntity>) data
                    .getSerializableExtra("selected_photos"));
            uploadImage();
        }
    }

    /**
     * Uploads the picked photos through UploadManager and UploadResManager. onSuccess forwards the
     * returned ids to sendPhoto, while onError and cancel hide loading and reopen sending.
     */
    private void uploadImage() {
        mActivity.showLoadingDialog();
        canReply = false;
        UploadResManager mUploadResManager = new UploadResManager();
        // getPhotos is evaluated once here, so later changes to mAttachments do not affect this
        // upload.
        UploadManager mUploadManager = new UploadManager(mUploadResManager, getPhotos(), new UploadManager.UploadRequest() {
            @Override
            public void onSuccess(final String ids, final List<String> idList) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    sendPhoto(ids);
                }
            }

            @Override
            public void onError() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.hideLoading();
                    canReply = true;
                    ToastUtil.longShow("图片上传失败");
                }
            }

            @Override
            public void cancel() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.hideLoading();
                    canReply = true;
                }
            }
        });
        mUploadResManager.upload(mUploadManager);
    }

    /**
     * Copies only each attachment's url into a new PhotoEntity. An empty mAttachments gives an
     * empty list.
     */
    private ArrayList<BaseEntity> getPhotos() {
        ArrayList<BaseEntity> list = new ArrayList<BaseEntity>();
        for (int i = 0; i < mAttachments.size(); i++) {
            BaseEntity entity = new PhotoEntity();
            entity.url = mAttachments.get(i).url;
            list.add(entity);
        }
        return list;
    }


    /**
     * Chooses the visible row from a state string. "communication" shows the question row, hides
     * the others, and for advisory type "3" also applies isShowTag. "done" shows only the finish
     * row. "unConfirm" only turns the refuse row on and leaves the others as they were. Any other
     * value, null included, gets the base communication layout. Call the setters first, since
     * their values are read here.
     */
    public void setFootState(String state) {
        if ("communication".equals(state)) {
            mLlQuestion.setVisibility(View.VISIBLE);
            mLlConsultFinish.setVisibility(View.GONE);
            mLlOpen.setVisibility(View.GONE);
            mLlRefuseNew.setVisibility(View.GONE);
            if ("3".equalsIgnoreCase(mAdvisoryType)) {
                if ("1".equalsIgnoreCase(isShowTag)) {
                    horizontalScrollView.setVisibility(View.VISIBLE);
                } else {
                    horizontalScrollView.setVisibility(View.GONE);
                }
                // Both isShowTag checks run in turn, so a value other than "1" or "0" hides the
                // tag list and leaves the time row unchanged.
                if ("0".equalsIgnoreCase(isShowTag)) {
                    rlTimeState.setVisibility(View.VISIBLE);
                    tvTime.setText(getTimeStringTip());
                    // If the video is not done, the goto button keeps its current text and
                    // visibility.
                    if ("1".equals(mIsVideoExecuteDone)) {
                        if ("1".equals(mIsShowBaseFlow)) {
                            tvGotoVideoBtn.setText("联系患者");
                            tvGotoVideoBtn.setVisibility(View.VISIBLE);
                        } else {
                            tvGotoVideoBtn.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if ("done".equals(state)) {
            mLlConsultFinish.setVisibility(View.VISIBLE);
            mLlQuestion.setVisibility(View.GONE);
            mLlOpen.setVisibility(View.GONE);
            mLlRefuseNew.setVisibility(View.GONE);
        } else if ("unConfirm".equals(state)) {
            mLlRefuseNew.setVisibility(View.VISIBLE);
        } else {
            mLlQuestion.setVisibility(View.VISIBLE);
            mLlConsultFinish.setVisibility(View.GONE);
            mLlOpen.setVisibility(View.GONE);
            mLlRefuseNew.setVisibility(View.GONE);
        }
    }

    /**
     * Formats dueTime4Str, read as seconds since the epoch, as yyyy-MM-dd HH:mm in the default
     * time zone. An empty value gives "".
     */
    private String getTimeStringTip() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String s = "";
        if (!TextUtils.isEmpty(dueTime4Str)) {
            long lcc_time = Long.valueOf(dueTime4Str);
            s = sf.format(new Date(lcc_time * 1000L));
        }
        return s;
    }

    /*
        时间戳转换时间
     */
    public String getStrTime(String cc_time) {
        // Turns a seconds string into yyyy年MM月dd日HH时mm分ss秒 text for the getX helpers. Empty input
        // returns "", and a value that fails to convert is logged and returns null. Multiplying by
        // 1000L keeps the product in long arithmetic.
        String re_StrTime = "";
        if (TextUtils.isEmpty(cc_time)) {
            return re_StrTime;
        }
        // From here on, a failure leaves null, which TextUtils.isEmpty in the getX helpers treats
        // like an empty string.
        re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        try {
            // 例如：cc_time=1291778220

            long lcc_time = Long.valueOf(cc_time);
            re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        } catch (Exception e) {
            UtilLog.e("bx", e.toString());
        }

        return re_StrTime;
    }

    /**
     * Passes hold-to-talk touches on mBtnVoice to the shared recorder.
     */
    class VoiceThreadTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            //将触摸位置的坐标转化为当前窗口的坐标
            int[] location = new int[2];
            // Offsets the event by the button's position in the window, so the recorder receives
            // window coordinates instead of coordinates relative to the button. The event object
            // itself is modified.
            view.getLocationInWindow(location);
            int btn_rc_Y = location[1];
            int btn_rc_X = location[0];
            event.setLocation(btn_rc_X + event.getX(), btn_rc_Y + event
                    .getY());
            // Each event is consumed, so the button's own click and press handling never sees it.
            if (record == null || getChildFragmentManager() == null) {
                return true;
            }
            // Touches are passed on only when no fragment occupies ll_voice_show; otherwise they
            // are swallowed. StopEvent is posted for each forwarded event before record.ontuch.
            Fragment f = getChildFragmentManager().findFragmentById(R.id.ll_voice_show);
            if (f == null) {
                EventBus.getDefault().post(new StopEvent());
                record.ontuch(event);
            }
            return true;
        }
    }
}
