package com.selvotec.android.posttreatment.flow;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.InjectView;

import com.android.comm.audiorecoder.SelvotecAudioRecorder;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.VoiceShowFragment;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SyncCallBack;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.dto.FlowAdapterFactory;
import com.selvotec.android.posttreatment.flow.dto.ReplyDto;
import com.selvotec.android.posttreatment.flow.entity.FinishClinicEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.util.FlowEnterTypeUtils;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlowDetailFragment extends AbsBaseFragment {
    public boolean mIsBiuldRelationship;
    private int mNowPage = 1;
    @InjectView(R.id.id_listview)
    ListView mListView;
    @InjectView(R.id.et_content)
    EditText et_reply;
    @InjectView(R.id.tv_send)
    ImageView sendImageView;
    private boolean isOption;
    protected FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity;
    private List<FlowDetailEntity.ContentEntity.DetailInfoEntity> mDetailInfoEntityList;
    private View voiceFooterView;
    private WaitingDialog waitDialog;
    private ImageView ivVoiceRetry;
    private ImageView ivVoiceLoading;
    private TextView tvRecoder;
    // 最后一页的数量
    private int mLastPageSize;
    public int mPopWindowChoiceTag = 2;
    // 第一次进入需要静默同步一次，保证数据为最新
    private int mIsCompleteSyn = 1;
    protected boolean canShowLimit = false;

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
        sendImageView.setClickable(isEnabled);
    }

    private FlowDetailActivity activity;

    /**
     * Saves enter type 1 so the voice mode can be restored later, then hides the text input and
     * send button and shows the hold-to-record button.
     */
    protected void setReplayViceMode() {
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

    /**
     * The keyboard and popup are closed and the draft saved before switching, so typed text is
     * kept while the text input is hidden.
     */
    public void goVoiceMode(View v) {
        KeyboardUtil.hideSoftInput(activity);
        hidePopupWindow();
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
        // Code 834 only shows a toast, and 8371 opens a dialog that cannot be cancelled and closes
        // the page. Any other code goes to the default handler and also shows a toast.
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
        // The current page and page count are both taken from the server's page info, so they are
        // replaced on every call.
        mNowPage = Integer.parseInt(pageInfoEntity.getNowpage());
        pageCount = Integer.parseInt(pageInfoEntity.getPages());
        int total = Integer.parseInt(pageInfoEntity.getTotal());
        int pagesize = Integer.parseInt(PAGE_SIZE);
        // Worked example: total 23 and pages 3 with a page size of 10 give 23 - (3 - 1) * 10 = 3
        // items on the last page. The three strings must be numeric, or parseInt throws
        // NumberFormatException.
        mLastPageSize = total - (pageCount - 1) * pagesize;
    }

    private static String PAGE_SIZE = "10";
    private int pageCount;

    @Override
    public void onResume() {
        super.onResume();
        // Resets the adapter factory's fromPage to 1 whenever the fragment comes back to the
        // foreground.
        FlowAdapterFactory.getInstance().fromPage = 1;
    }

    public void setPopWindowChoiceTag(int popWindowChoiceTag) {
        mPopWindowChoiceTag = popWindowChoiceTag;
    }

    /**
     * 第一次进入流式页面，需要后台静默同步一次
     */
    private void syncBackground() {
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
                    // waitDialog must already exist here, because both failure branches dismiss
                    // it.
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
        // Results that arrive after the activity has started finishing are ignored, so no views
        // are touched on a closing page.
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

    protected SelvotecAudioRecorder record;

    /**
     * The recorder instance is created once and reused, but the listener and button are bound
     * again on every call.
     */
    protected void setVoiceListener() {
        tvRecoder = (TextView) activity.findViewById(R.id.btn_voice);
        if (record == null)
            record = SelvotecAudioRecorder.getInstance();
        record.setNeedCheckFirstUse(true);
        record.setContext(activity).init(tvRecoder).setListener(new SelvotecAudioRecorder.RecordListener() {
            @Override
            public boolean isFirstUse() {
                return false;
            }

            @Override
            public void onFinish(String path, final int time) {
                // The preview dialog opens only when there is a network connection. canShowLimit
                // is set either way.
                if (NetWorkUtil.isNetworkConnected()) {
                    FlowDetailPlayDialog showDialog = new FlowDetailPlayDialog();
                    showDialog.show(getActivity(), new VoiceShowFragment.VoiceShowFragmentListener() {

                        @Override
                        public void canSend(String path) {
                            // Sending is refused while another upload is pending, and the toast
                            // says whether that upload failed or is still running.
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

    /**
     * Case status "1" first checks whether the case is open, "2" shows the time-limit dialog, and
     * any other status resends straight away.
     */
    public void isReUpLoadVoiceByCaseStatus() {
        hideDialog();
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
        ivVoiceRetry.setVisibility(View.GONE);
        ivVoiceLoading.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.ptt_rotate_infinite);
        ivVoiceLoading.startAnimation(loadAnimation);
        postSendVoice(getUpLoadVoicePath(), getUpLoadVoiceTime());
    }

    /**
     * Marks the reply as in progress before building the request. The canReply/setCanReply flag is
     * set to false only when asyncPost reports the request was queued.
     */
    private void postSendVoice(String path, final int time) {
        setReplyStatus(1);
        try {
            PostFileClient postFileClient = new PostFileClient();
            postFileClient.setPostFile(new File(path));
            postFileClient.setActionName("flowref_spaceReplyCase");
            postFileClient.setPostParam("userId", User.getInstance().getUserId());
            postFileClient.setPostParam("patientId", User.getInstance().getUserId());
            // The removeReplyLimitation option is sent once and then cleared, so a later send has
            // to set isOption again to include it.
            if (isOption) {
                postFileClient.setPostParam("options[removeReplyLimitation]", "1");
                isOption = false;
            }
            // The request needs mCaseInfoEntity to be loaded already, because its id and type are
            // read here.
            postFileClient.setPostParam("caseId", mCaseInfoEntity.getId());
            postFileClient.setPostParam("certificateToken", User.getInstance().getCertificateToken());
            postFileClient.setPostParam("caseType", mCaseInfoEntity.getType());
            postFileClient.setPostParam("deviceType", "android");
            postFileClient.setPostParam("deviceToken", Eutils.getDeviceId());
            // The recorded duration travels in options[time], next to the sound file.
            postFileClient.setPostParam("options[time]", time);
            postFileClient.setPostParam("type", "sound");
            postFileClient.setCallBack(new RequestCallBack() {

                @Override
                public void onErrorCallBack(String url, int errorCode, String errorMessage) {
                    // Every callback enables the record button again, whatever the result, so that
                    // the doctor can record again.
                    View button = activity.findViewById(R.id.btn_voice);
                    button.setEnabled(true);
                    // Error code -3 is handled as final: the saved voice is dropped and the
                    // pending footer removed, so no retry is offered.
                    if (errorCode == -3) {
                        setCanReply(true);
                        clearUpLoadVoiceInfo();
                        mListView.removeFooterView(voiceFooterView);
                        voiceFooterView = null;
                        ToastUtil.longShow("网络不给力，无法查看语音");
                    } else {
                        // Any other error keeps the saved path and time and shows the retry icon,
                        // so retrySendVoice can resend the same file later.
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
                    if (errorCode == 0) {
                        // On success the saved voice for this case is cleared, the footer removed
                        // and the list reloaded, so the sent voice appears as a normal list item.
                        mIsBiuldRelationship = true;
                        setCanReply(true);
                        clearUpLoadVoiceInfo();
                        mListView.removeFooterView(voiceFooterView);
                        voiceFooterView = null;
                        replyDraftSave();
                        getFlowDetailListByCaseInfoEntity();
                        // The server may ask for the add-times dialog in the same response.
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
            if (postFileClient.asyncPost()) {
                setCanReply(false);
                // The footer is created only once per pending upload, so a retry reuses the
                // existing footer and saved info and does not add a second row.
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
        // Code 140000 shows a blocking dialog whose button closes the page if it is still open.
        // Any other code goes to the default handler.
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

    /**
     * Both values default to empty strings when the entity is null, empty or missing a key. A
     * present value must be a String, or the cast throws ClassCastException.
     */
    private void getEntityToShowDialog(Map<String, Object> entity) {
        String isAutoShowAddTimesDialog = "";
        String addTimesDialogMsg = "";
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

    /**
     * All upload-voice keys live in the "UpLoadVoice" preferences file and are prefixed with the
     * case id, so every case keeps its own pending voice.
     */
    private String getUpLoadVoicePostTime() {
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
        edit.commit();
    }

    /**
     * Removes all three per-case keys and also allows replying again.
     */
    private void clearUpLoadVoiceInfo() {
        SharedPreferences.Editor edit = activity.getSharedPreferences("UpLoadVoice", Context.MODE_PRIVATE).edit();
        String caseId = mCaseInfoEntity.getId();
        edit.remove(caseId + "time");
        edit.remove(caseId + "path");
        edit.remove(caseId + "postTime");
        edit.commit();
        setCanReply(true);
    }

    /**
     * 上传图片
     */
    public void sendPhoto(ArrayList<String> localPath) {
        // An empty or null selection only shows a toast. The images are synced only when their
        // upload info was saved.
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
}
