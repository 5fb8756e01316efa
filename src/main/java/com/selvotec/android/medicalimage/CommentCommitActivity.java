/*
 * Lets the user write a comment or reply on a medical image discussion, optionally with images,
 * and publish it. Callers start it through startActivityForResult with ids that onViewCreated
 * reads back. The title bar's right item runs commit, which checks the network and the text. It
 * then either uploads the selected images or goes straight to requestCommitApi; this class is its
 * own upload callback, so onSuccess stores the attachment ids and then publishes. A successful
 * response returns RESULT_OK and finishes, and a dicom_finish broadcast closes the screen from
 * outside.
 */
package com.selvotec.android.medicalimage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.medicalimage.entity.CommentCommitResponseEntity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.utils.image.ImageBaseEntity;
import com.selvotec.android.utils.image.ImageSelectorFragment;

import java.util.ArrayList;
import java.util.List;

public class CommentCommitActivity extends BaseActivity implements UploadManager.UploadRequest {

    /**
     * These three fields are filled by ButterKnife.inject in onViewCreated, so they are null
     * before that step.
     */
    @InjectView(R.id.ll_patient_diagnose)
    LinearLayout llPatientDiagnose;
    @InjectView(R.id.tv_disease)
    TextView tvDisease;
    @InjectView(R.id.edt_comment_input)
    EditTextPlus edtCommentInput;
    private TitleBarItem titleBarItem;
    private String toUserId;
    private String toDiscussionId;
    private String doctorName;
    private String medicalImageTitle;
    private String medicalImagePatientId;
    private ImageSelectorFragment imageSelectorFragment;
    /**
     * Attachment ids sent with the comment. onSuccess fills it from the upload, and commit resets
     * it to empty when no images are selected.
     */
    private String mImageIds = "";
    /**
     * Created on the first commit and reused afterwards. onError and the response callback dismiss
     * it, which relies on commit having created it first.
     */
    WaitingDialog waitingDialog;
    /**
     * Built once, on the first upload error, and shown again for every later failure.
     */
    SimpleDialog reUploadDialog;
    DicomBroadcastReceiver dicomBroadcastReceiver;

    /**
     * The extra keys must match the names read in onViewCreated. A null or empty doctorName makes
     * the screen a new discussion titled with medicalImageTitle; otherwise it is a reply to that
     * doctor. The request code only comes back with RESULT_OK after a successful publish.
     */
    public static void startActivityForResult(Activity activity, String toUserId, String toDiscussionId, String doctorName,
            String medicalImageTitle, String medicalImagePatientId, int requestCode) {
        Intent intent = new Intent(activity, CommentCommitActivity.class);
        intent.putExtra("toUserId", toUserId);
        intent.putExtra("toDiscussionId", toDiscussionId);
        intent.putExtra("doctorName", doctorName);
        intent.putExtra("medicalImageTitle", medicalImageTitle);
        intent.putExtra("medicalImagePatientId", medicalImagePatientId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("发表评论");
        titleBarItem = titlebar.newRightItem();
        titleBarItem.setText("发表");
        titleBarItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // The click is reported to the monitoring dispatcher, with the listener class and
                // method signature, before the comment is committed.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/medicalimage/CommentCommitActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                commit();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medical_image_comment_commit;
    }

    /**
     * Checks run in order: network first, then non-empty text. A failing check shows a toast and
     * returns before any dialog appears. With no images selected, mImageIds becomes "" and the
     * publish request goes out directly.
     */
    private void commit() {
        if (!NetWorkUtil.isNetworkConnected()) { //无网
            ToastUtil.longShow(R.string.no_internet);
        } else {
            if (isCanCommit()) {
                if (waitingDialog == null) {
                    waitingDialog = WaitingDialog.getDialog(this).setCotnentText("提交中");
                }
                waitingDialog.showDialog();
                // With no images selected, mImageIds is cleared so no earlier attachment ids are
                // sent.
                if (imageSelectorFragment.getSelectedImages() != null && imageSelectorFragment.getSelectedImages().size() > 0) {//判断图片
                    uploadImages();
                } else {
                    mImageIds = "";
                    requestCommitApi();
                }
            }
        }
    }

    /**
     * Builds a fresh UploadResManager and UploadManager for each attempt, so a retry starts a new
     * upload. This activity is passed as the UploadRequest that receives onSuccess, onError and
     * cancel.
     */
    private void uploadImages() {
        UploadResManager mUploadResManager = new UploadResManager();
        UploadManager mUploadManager = new UploadManager(mUploadResManager, getBaseEntities(imageSelectorFragment.getSelectedImages()), this);
        mUploadResManager.upload(mUploadManager);
    }

    /**
     * The ids returned by the upload become the attachmentIds parameter, so the comment is only
     * published after the upload reports success.
     */
    @Override public void onSuccess(String attachmentIds, List<String> imagePaths) {
        mImageIds = attachmentIds;
        requestCommitApi();
    }

    /**
     * Hides the progress dialog and asks whether to retry. isCancelable(false) is applied after
     * showing, so the user must pick one of the two buttons.
     */
    @Override public void onError() {
        waitingDialog.dismissDialog();
        if (reUploadDialog == null) {
            reUploadDialog = SimpleDialog.getDialog(this)
                    .setCotnentText("上传资源失败 是否重试")
                    .setButton1Text("取消")
                    .setButton2Text("重试")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        // Cancel closes both dialogs but keeps the typed text, so the user can
                        // publish again from the title bar.
                        @Override public void onButton1Click() {
                            waitingDialog.dismissDialog();
                            reUploadDialog.dismissDialog();
                        }

                        // The retry button runs the whole commit flow again, so the selected
                        // images are uploaded before the comment is published.
                        @Override public void onButton2Click() {
                            reUploadDialog.dismissDialog();
                            commit();
                        }
                    });
        }
        reUploadDialog.showDialog();
        reUploadDialog.isCancelable(false);
    }

    /**
     * Has no body, so an upload cancel changes no state on this screen.
     */
    @Override public void cancel() {
    }

    /**
     * Wraps each selected image path as the url of a new PhotoEntity, keeping the selection order.
     * Only the path is carried over, and an empty selection gives an empty list.
     */
    private ArrayList<BaseEntity> getBaseEntities(ArrayList<ImageBaseEntity> images) {
        ArrayList<BaseEntity> result = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            BaseEntity baseEntity = new PhotoEntity();
            baseEntity.url = images.get(i).path;
            result.add(baseEntity);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen pauses, including before it is finished
        // after a successful publish.
        KeyboardUtil.hideSoftInput(this);
    }

    /**
     * Publishes to medicalimage_publishDiscussion with the patient id, the target user, the text,
     * the discussion being replied to and the attachment ids. The response is parsed as
     * CommentCommitResponseEntity.
     */
    private void requestCommitApi() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("medicalimage_publishDiscussion");
        builder.put("medicalImagePatientId", medicalImagePatientId);
        builder.put("toUserId", toUserId);
        builder.put("content", edtCommentInput.getText().toString());
        builder.put("toDiscussionId", toDiscussionId);
        builder.put("attachmentIds", mImageIds);
        builder.clazz(CommentCommitResponseEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity responseEntity) {
                // setStatus(3) runs for every response, before the type check below.
                setStatus(3);
                // Only a CommentCommitResponseEntity dismisses the progress dialog. A non-zero
                // errorCode shows the server message and keeps the screen open for another try.
                // Zero sets RESULT_OK and closes the screen.
                if (responseEntity != null && responseEntity instanceof CommentCommitResponseEntity) {
                    waitingDialog.dismissDialog();
                    CommentCommitResponseEntity entity = (CommentCommitResponseEntity) responseEntity;
                    if (responseEntity.errorCode != 0) {
                        ToastUtil.shortShow(responseEntity.msg);
                    } else {
                        ToastUtil.shortShow("评论发表成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * TextUtils.isEmpty only rejects empty text, so a comment made of spaces passes this check.
     */
    private boolean isCanCommit() {
        boolean canCommit = true;
        if (TextUtils.isEmpty(edtCommentInput.getText())) {
            ToastUtil.shortShow("请输入回复内容");
            canCommit = false;
        }
        return canCommit;
    }

    @Override
    protected void onViewCreated(View content) {
        // Binding has to come before initWidget, which uses tvDisease and edtCommentInput.
        ButterKnife.inject(this);
        if (getIntent() != null) {
            toUserId = getIntent().getStringExtra("toUserId");
            toDiscussionId = getIntent().getStringExtra("toDiscussionId");
            doctorName = getIntent().getStringExtra("doctorName");
            medicalImageTitle = getIntent().getStringExtra("medicalImageTitle");
            medicalImagePatientId = getIntent().getStringExtra("medicalImagePatientId");
        }
        initWidget();
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        dicomBroadcastReceiver = new DicomBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dicom_finish");
        registerReceiver(dicomBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(dicomBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * 收到dicom_finish广播时关闭当前页面
     */
    public class DicomBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("dicom_finish".equalsIgnoreCase(intent.getAction())) {
                CommentCommitActivity.this.finish();
            }
        }
    }

    private void initWidget() {
        if (TextUtils.isEmpty(doctorName)) {  //doctorName为空为发表疾病讨论
            tvDisease.setText(medicalImageTitle);
        } else {
            // A reply shows the fixed reply prefix followed directly by the doctor's name, with no
            // separator.
            tvDisease.setText("回复" + doctorName);
        }
        // Input is capped at 500 characters, and the tip toast appears when the cap is exceeded.
        // Voice input is set up after the hint and tip.
        edtCommentInput.setMaxAlertLength(500);
        edtCommentInput.setToastTip("讨论内容不可超500字");
        edtCommentInput.setHint("请谈谈您的看法...");
        edtCommentInput.initVoiceInput(this);
        // The selector is looked up by id in the layout, so it must exist in
        // activity_medical_image_comment_commit; commit and uploadImages read its selection.
        imageSelectorFragment = (ImageSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentImageSelector);
        imageSelectorFragment.setShowNetImageEntrance(false);//不展示从网络获取图片入口
        imageSelectorFragment.setCanSelectSame(true);//同一图片可重复选择
        imageSelectorFragment.setShowPhotographTip(false);//不显示拍照的说明
        imageSelectorFragment.setShowSelectorRightHint(false);//不显示张数限制说明
    }
}
