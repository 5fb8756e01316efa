package com.selvotec.android.posttreatment.flow;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import butterknife.InjectView;
import com.android.comm.consts.Config;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.flow.VoiceToWordActivity;
import com.selvotec.android.biz.familydoctor.PhoneCallActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.OtherCaseActivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.PatientFollowUpPlanActivity;
import com.selvotec.android.posttreatment.flow.api.IsShowRefundBtnAPI;
import com.selvotec.android.posttreatment.flow.api.OpenCaseAPI;
import com.selvotec.android.posttreatment.flow.api.PickUpCaseAPI;
import com.selvotec.android.posttreatment.flow.api.SetCaseCloseAPI;
import com.selvotec.android.posttreatment.flow.api.SetCasePrivateAPI;
import com.selvotec.android.posttreatment.flow.api.SetCasePublicAPI;
import com.selvotec.android.posttreatment.flow.api.SetCaseRefuseAPI;
import com.selvotec.android.posttreatment.flow.dialog.FlowPopupWindow;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.entity.IsShowRefundBtnEntity;
import com.selvotec.android.posttreatment.flow.service.SyncUploadImageService;
import com.selvotec.android.posttreatment.flow.util.DialogUtil;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.managepatients.SelectGroupListActivity;
import com.selvotec.android.prehospital.questionnaire.freecall.FreeCallActivity;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlowDetailFragment extends AbsBaseFragment {

    private FlowDetailActivity activity;
    @InjectView(R.id.et_content)
    EditText et_reply;

    public boolean isFirstScan;

    /** 数据记录 */
    //<editor-fold desc="数据记录">
    protected FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity;
    protected String patientLocalId;
    public String content;
    long patientSid;
    //</editor-fold>

    /**
     * 是否可以回复
     */
    public boolean isCanReply = true;
    private DialogUtil dialogUtil;
    private boolean isOption;

    private FlowPopupWindow popupWindow;

    private String morderId, morderType, mprice;
    private WaitingDialog waitDialog;

    /**
     * 根据状态判断先同步图片  再发送信息
     */
    public void isSyncReplyImagesByCaseStatus() {
        hideDialog();
        // The status is compared as a string: "1" reopens the case before re-uploading, "2" means
        // the free replies are used up, and any other value, including null, goes straight to the
        // image upload.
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
        Intent imageIntent = new Intent(activity, SyncUploadImageService.class);
        imageIntent.putExtra("caseId", mCaseInfoEntity.getId());
        imageIntent.putExtra("caseType", mCaseInfoEntity.getType());
        imageIntent.putExtra("patientId", mCaseInfoEntity.getPatientId());
        imageIntent.putExtra("isOption", isOption);
        imageIntent.putExtra("postTime", postTime);
        activity.startService(imageIntent);
        // Replying stays locked from here until clearUploadImageInfo runs, so a second reply
        // cannot start while the service is still uploading.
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
        // Returns "" when no post time is stored for this case, so the upload service may receive
        // an empty postTime extra.
        return activity.getSharedPreferences("sync_upload_case", Context.MODE_PRIVATE).getString( mCaseInfoEntity.getId() + "postTime", "");
    }

    /**
     * 保存要上传的图片数据
     */

    private boolean saveUpLoadImageInfo(ArrayList<String> imgPathList) {
        String imagePath = Eutils.listToString(imgPathList);
        boolean refreshUI = false;
        if (imagePath != null && mCaseInfoEntity != null) {
            SharedPreferences sp = activity.getSharedPreferences("sync_upload_case", Context.MODE_PRIVATE);
            String caseId = mCaseInfoEntity.getId();
            SharedPreferences.Editor edit = sp.edit();
            // Both keys are prefixed with the case id, so pending uploads for different cases in
            // the shared "sync_upload_case" file do not overwrite each other. getPostTime and
            // isHasImage read these same keys, so their suffixes must stay in step.
            edit.putString(caseId + "postTime", getLocalTime());
            edit.putString(caseId + "path", imagePath);
            // Returns false when the list converts to null, when no case is loaded, or when
            // commit() fails, so callers only refresh the UI after the data is actually on disk.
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
        // The "done" key is never written here but is cleared together with the other two, so no
        // per-case upload marker is left behind in the preference file.
        edit.remove(caseId + "done");
        edit.commit();
        // Clearing the cache is what unlocks replying again after syncReplyImages locked it.
        setCanReply(true);
    }

    //</editor-fold>

    /**
     * 弹出隐私 非隐私 切换对话框
     */
    public void dialogConfirmPrivate() {
        String isPrivate = mCaseInfoEntity.getIsPrivate();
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
        setReplyStatus(1);
        showLoading();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SetCaseCloseAPI(this, mCaseInfoEntity.getPatientId()));
    }

    protected void postCaseOpen() {
        postCaseOpenIsByReUpload(false);
    }

    protected void postCaseOpenIsByReUpload(boolean isReUpload) {
        showLoading();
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
        if (et_reply.getText().toString().trim().length() == 0) {      //用户输入为空
            return;
        }
        String patientId = mCaseInfoEntity.getPatientId();
        // This second check catches input that has visible characters but renders to blank once
        // turnString and HTML parsing have run. The first check only rejects plain whitespace.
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
        // The reply button is locked and the status set before the request is queued, so a double
        // tap cannot send the same text twice.
        setCanReply(false);//锁定回复按钮
        setReplyStatus(1);
        showLoading();
        sendTextPost(patientId, content, isOption, caseId, caseType);
        // isOption applies only to the first reply sent after it is set, and is reset after that
        // one send.
        if (isOption) {
            isOption = false;
        }
        // The draft is cleared as soon as the request is queued, not when the server confirms. If
        // the send fails, the typed text is not kept as a draft.
        replyDraftClear();

    }


    /**
     * 退款提示显示与否判断
     */
    public void getIsShowRefundBtn() {
        HelperFactory.getInstance().getAPIHelper().putAPI(new IsShowRefundBtnAPI(new IsShowRefundBtnAPI.submitDoctorRefundAPIRequest(activity.getCaseId()), new IsShowRefundBtnAPI.submitDoctorRefundAPIResponse() {
            @Override
            public void onSuccess(IsShowRefundBtnEntity entity) {
                // The callback can arrive after the activity has closed, so views are only touched
                // while it is still alive.
                if (activity != null && !activity.isFinishing()) {
                    if (entity.getContent() != null) {
                        if ("1".equals(entity.getContent().isShow)) {
                            activity.pre_flow_reimburse.setVisibility(View.VISIBLE);
                        } else {
                            activity.pre_flow_reimburse.setVisibility(View.GONE);
                        }
                        // The order fields are only updated when content is present. Otherwise
                        // they keep their previous values, which may be null.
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
        PermissionUtil.getInstance().requestMicroPhone(getActivity(), new OnPermissionListener() {
            @Override
            public void onGranted() {
                String patientId = mCaseInfoEntity.getPatientId();
                String caseId = mCaseInfoEntity.getId();
                String caseType = mCaseInfoEntity.getType();
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(activity, "case_detail_recognizer");
                }
                // The draft is cleared but the current text is passed on, so the voice page starts
                // from what was already typed.
                replyDraftClear();

                VoiceToWordActivity.startActivityForResult(activity, getReplyContent(), patientId, caseId, caseType);
            }

            @Override
            public void onDenied() {

            }
        });

    }

    public void showDialogClose() {
        // The draft is saved before the close dialog opens, so the typed text survives if the case
        // is closed.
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
        // The dialog is shown 300 ms later on the thread that calls this, not right away.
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
        // Without a case or patient id there is nothing to open, so this returns quietly. The
        // following methods use the same guard.
        if (mCaseInfoEntity == null || mCaseInfoEntity.getPatientId() == null) {
            return;
        }
        isFirstScan = false;
        PatientFollowUpPlanActivity.startActivityForResult(activity, mCaseInfoEntity.getPatientId());
    }


    public void callPatient() {
        if (mCaseInfoEntity == null || mCaseInfoEntity.getPatientId() == null) {
            return;
        }
        // This guard checks the case entity, but the ids passed on come from the activity, not
        // from mCaseInfoEntity.
        PhoneCallActivity.startActivity(activity, activity.getCaseId(), activity.getPatientId());
    }

    public void freeCallPatient() {
        if (mCaseInfoEntity == null || mCaseInfoEntity.getPatientId() == null) {
            return;
        }

        FreeCallActivity.startActivityforResult(activity, activity.getPatientId(), true, 223);
    }


    /**
     * 是否显示打电话按钮
     */
    public boolean isShowTelPatientBtn() {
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
            // patientGroupId is a comma-separated list of numeric ids, for example "3,17" becomes
            // [3, 17]. Empty pieces or non-numeric text throw NumberFormatException, and a null id
            // throws NullPointerException.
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
            // A blank patient id is sent as 0 so that Long.parseLong below does not throw.
            if (StringUtils.isBlank(patientId)) {//为空，则patientId=0
                patientId = "0";
            }
            UtilLog.i("CaseDetailActivity patientId---->" + patientId);
            UtilLog.i("CaseDetailActivity idGroup---->" + idGroup);
            SelectGroupListActivity.startActivity(activity, 65312, 65302, Long.parseLong(patientId), idGroup);
        } else {//网络断开则提示
            ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
        }
    }

    //<editor-fold desc="跳转到患者档案">
    public void goPatientCourseDetail() {

        // patientLocalId must hold a numeric string. Null or text throws, and 0 or less does
        // nothing.
        if (Long.parseLong(patientLocalId) > 0) {
            HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientRequest(patientSid, false));
        }
    }

    /**
     * 跳转到患者档案
     */
    public void getLocalData() {
        // With no patient id there is nothing to look up locally, so only the waiting dialog is
        // closed. A non-numeric id makes Long.valueOf throw.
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
            // With no case loaded the key stays empty and nothing is stored, so drafts are only
            // ever kept under a real case id.
            String key = "";
            if (mCaseInfoEntity != null) {
                key = mCaseInfoEntity.getId();
            }
            String content;
            // Input made only of whitespace is saved as "", which overwrites any earlier draft for
            // this case.
            if (TextUtils.isEmpty(et_reply.getText().toString().trim())) {
                content = "";
            } else {
                content = getReplyContent();
            }
            if (!key.equals("")) {
                editor.putString(key, content);
            }
            editor.commit();
            // clear() is called on the editor after commit(), so it affects nothing already
            // written.
            editor.clear();
        }
    }

    /**
     * 清空草稿
     */
    protected void replyDraftClear() {
        // Any failure, such as a missing case entity, is only logged, so clearing a draft never
        // interrupts sending.
        try {
            SharedPreferences settings = activity.getSharedPreferences("Draft", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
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
        // A blank case id would read a draft stored under the wrong key, so nothing is shown.
        if (StringUtils.isBlank(id)) {
            return;
        }
        SharedPreferences settings = activity.getSharedPreferences("Draft", Context.MODE_PRIVATE);
        String content = settings.getString(id, "");


        if (et_reply != null) {
            // The stored draft is HTML from getReplyContent. Space entities are removed before it
            // is parsed back into styled text.
            et_reply.setText(Html.fromHtml(FlowDetailHelper.turnString(content.replaceAll("&nbsp", "").replaceAll("&#160", ""))));
            et_reply.requestFocus();
            // The cursor is placed at the end of the restored text.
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
        if (content.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    //</editor-fold>

    private boolean isFlow() {
        // The empty check is redundant, since "flow".equals already fails for null or empty, but
        // it does no harm.
        return !(StringUtils.isEmpty(mCaseInfoEntity.getType())) && "flow".equals(mCaseInfoEntity.getType());
    }

    private boolean isHasImage() {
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
        // Time is taken in the Asia/Hong_Kong zone, not the device zone, so the same moment gives
        // the same text on every device. For example, 2020-01-02 03:04:05 is shown in that zone.
        Time t = new Time("Asia/Hong_Kong");//加上时区
        t.setToNow(); // 取得系统时间。
        return t.format("%Y-%m-%d %H:%M:%S");
    }


}
