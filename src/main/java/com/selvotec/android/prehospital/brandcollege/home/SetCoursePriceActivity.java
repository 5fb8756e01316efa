/*
 * Final step of publishing a course: the user picks free or charged mode and taps upload. Launch
 * extras carry the course text, reminder settings, file and video values, and the photo list. send
 * posts at once when there are no photos. Otherwise it uploads them first and posts from
 * onSuccess, adding the returned resource id as an image attachment. publishCourseRequest builds
 * one request from these values plus the chosen price, and on success sets RESULT_OK and finishes,
 * so callers start it for a result.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.entity.AttachMentEntity;
import com.selvotec.android.prehospital.brandcollege.entity.PublishResultEntity;
import com.selvotec.libs.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
* 业务功能：SetCoursePriceActivity 发布新课程带价格的Activity
*/
public class SetCoursePriceActivity extends BaseActivity implements UploadManager.UploadRequest {

    @InjectView(R.id.tv_free_left_select) public TextView mFreeIcon;

    @InjectView(R.id.tv_charge_left_select) public TextView mChargeIcon;

    @InjectView(R.id.tv_charge_wenan) public TextView mTvChargeNumber;
    /**
     * transformAttachment rebuilds this list from the separate attachment fields right before each
     * publish request, so it never keeps entries from an earlier attempt.
     */
    private ArrayList<AttachMentEntity> mAttachmentList = new ArrayList<>();
    private String mTitle;
    private String mSchoolId;
    private String mDescription;
    private String mRemindUserIDs;
    private String mIsRemindAll;
    /**
     * The video, file and case entities come only from the launch intent. mImageEntity is set only
     * by onSuccess after the photo upload.
     */
    private AttachMentEntity mVideoEntity;
    private AttachMentEntity mFileEntity;
    private AttachMentEntity mCaseEntity;
    private AttachMentEntity mImageEntity;
    /**
     * Photos waiting for upload. send calls size() on this list, so the intent must carry a list,
     * empty when there are no photos.
     */
    private ArrayList<BaseEntity> mPhotoList;
    /**
     * Price is sent as text: "0" in free mode, which is the default, and "1.00" once charge mode
     * is picked.
     */
    private String mPrice = "0";
    private String mFileId;
    private String mVideoUrl;

    @Override protected int getLayoutId() {
        return R.layout.activity_set_course_price_layout;
    }

    @Override protected void onViewCreated(View root) {
        ButterKnife.inject(this);
        handleIntent();

        mTvChargeNumber.setText(Html.fromHtml(getString(R.string.pre_brand_college_shoufei_tip)));
        // Free mode starts selected to match the default price "0".
        mFreeIcon.setSelected(true);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // Extras that are missing stay null. For example, a launch without videoEntity leaves
        // mVideoEntity null, and transformAttachment then skips it.
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            mSchoolId = intent.getStringExtra("schoolId");
            mDescription = intent.getStringExtra("description");
            mRemindUserIDs = intent.getStringExtra("remindUserIDs");

            mVideoEntity = (AttachMentEntity) intent.getSerializableExtra("videoEntity");
            mFileEntity = (AttachMentEntity) intent.getSerializableExtra("fileEntity");
            mCaseEntity = (AttachMentEntity) intent.getSerializableExtra("caseEntity");

            mIsRemindAll = intent.getStringExtra("isRemindAll");
            mPhotoList = (ArrayList<BaseEntity>) intent.getSerializableExtra("attachmentList");
            mFileId = intent.getStringExtra("fileId");
            mVideoUrl = intent.getStringExtra("videoUrl");
        }
    }

    /**
     * Order in the posted list is image, video, file, then case. Video and file also need a
     * non-empty attachmentId; image and case need only be non-null. Example: a video with an empty
     * id plus a case gives a one-item list holding only the case.
     */
    private void transformAttachment() {
        mAttachmentList.clear();
        if (mImageEntity != null) {
            mAttachmentList.add(mImageEntity);
        }
        if (mVideoEntity != null && !TextUtils.isEmpty(mVideoEntity.attachmentId)) {
            mAttachmentList.add(mVideoEntity);
        }
        if (mFileEntity != null && !TextUtils.isEmpty(mFileEntity.attachmentId)) {
            mAttachmentList.add(mFileEntity);
        }
        if (mCaseEntity != null) {
            mAttachmentList.add(mCaseEntity);
        }
    }

    @OnClick({ R.id.rl_free_mode, R.id.rl_charge_mode, R.id.btn_upload })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_free_mode:
                mFreeIcon.setSelected(true);
                mChargeIcon.setSelected(false);
                mPrice = "0";
                break;
            case R.id.rl_charge_mode:
                mFreeIcon.setSelected(false);
                mChargeIcon.setSelected(true);
                mPrice = "1.00";
                break;
            case R.id.btn_upload:
                if (!ClickUtil.isFastClick()) {
                    send();
                }
                break;
        }
    }

    /**
     * 确认上传
     */
    public void send() {
        //检查网络是否可用
        if (!NetWorkUtil.checkNetWork()) {
            // Returns before showing the loading dialog, so there is nothing to dismiss.
            return;
        }
        // With no photos the request goes out directly. Otherwise publishing waits for the
        // upload's onSuccess, which calls publishCourseRequest.
        if (mPhotoList.size() <= 0) {
            publishCourseRequest();
        } else {
            //图片上传
            uploadImage();
        }
        // The dialog is shown after the request or upload has started. The reply callback, onError
        // and cancel each dismiss it.
        showLoadingDialog();
    }

    /**
     * 图片上传
     */
    private void uploadImage() {
        UploadResManager mUploadResManager = new UploadResManager();
        // This activity is the UploadRequest, so the manager reports back through onSuccess,
        // onError or cancel.
        UploadManager mUploadManager = new UploadManager(mUploadResManager, mPhotoList, this);
        mUploadResManager.upload(mUploadManager);
    }

    private void showLoadingDialog() {
        LoadingDialog.getLoadingDialogInstance().interceptBackKey().show(getSupportFragmentManager(), "正在发布");
    }

    public void dismissLoadingDialog() {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
    }

    private void publishCourseRequest() {
        transformAttachment();

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.put("title", mTitle);
        builder.put("schoolId", mSchoolId);
        builder.put("description", mDescription);
        builder.put("remindUserIds", mRemindUserIDs);
        builder.put("isRemindAll", mIsRemindAll);
        // Attachments are sent as one JSON string built by GsonUtil from mAttachmentList.
        builder.put("attachmentList", GsonUtil.toJson(mAttachmentList));
        builder.put("price", mPrice);
        builder.put("fileId", mFileId);
        builder.put("videoUrl", mVideoUrl);

        builder.api("doctorcollege_publishCourseNew");
        builder.clazz(PublishResultEntity.class);
        builder.callback(new RequestCallback() {
            // The dialog closes before any check, so it goes away for every reply. A null response
            // is otherwise ignored.
            @Override public void onReceived(long identity, BaseRequest request, ResponseEntity response) {
                //关闭进度条
                dismissLoadingDialog();
                if (response != null) {
                    PublishResultEntity reslutEntity = (PublishResultEntity) response;
                    if (reslutEntity.errorCode == 0) {
                        // errorCode 0 finishes with RESULT_OK only when content has a non-empty
                        // courseId. Otherwise the screen stays open with no message.
                        if (reslutEntity.content != null && StringUtils.isNotEmpty(reslutEntity.content.courseId)) {
                            ToastUtil.longShow("发布成功");
                            SetCoursePriceActivity.this.setResult(RESULT_OK);
                            SetCoursePriceActivity.this.finish();
                        }
                    } else if (81708 == reslutEntity.errorCode) {
                        // Code 81708 keeps the screen open and shows the server message in a
                        // dialog.
                        showRefreshDialog(reslutEntity.msg);
                    } else if (81901 == reslutEntity.errorCode
                            || 81318 == reslutEntity.errorCode
                            || 81902 == reslutEntity.errorCode) {
                        // These three codes show the server message but still finish with
                        // RESULT_OK, as a success does. Any other code only shows the message and
                        // stays open.
                        ToastUtil.longShow(reslutEntity.msg);
                        SetCoursePriceActivity.this.setResult(RESULT_OK);
                        SetCoursePriceActivity.this.finish();
                    } else {
                        ToastUtil.longShow(reslutEntity.msg);
                    }
                }
            }
        });
        builder.request();
    }

    public void showRefreshDialog(String msg) {
        //显示弹窗，刷新页面
        final SimpleDialog refreshDialog = SimpleDialog.getDialog(this);
        // Both buttons only dismiss the dialog; neither refreshes the page nor closes the
        // activity.
        refreshDialog.setButton1Text("确定").setCancelable(false).setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
            @Override public void onButton1Click() {
                refreshDialog.dismissDialog();
            }

            @Override public void onButton2Click() {
                refreshDialog.dismissDialog();
            }
        });

        // A null or empty msg falls back to a fixed case-not-found text.
        if (StringUtils.isEmpty(msg)) {
            refreshDialog.setCotnentText("该病历不存在，请重新选择");
        } else {
            refreshDialog.setCotnentText(msg);
        }
        refreshDialog.showDialog();
    }

    @Override protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("发布新课程");
    }

    public static void startActivity(Activity activity, String title, String schoolId, String description,
            String remindUserIDs, String isRemindAll, String fileId, String videoUrl,
            ArrayList<BaseEntity> photoList, AttachMentEntity videoEntity, AttachMentEntity fileEntity,
            AttachMentEntity caseEntity, int requestCode) {
        Intent intent = new Intent(activity, SetCoursePriceActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("description", description);
        intent.putExtra("remindUserIDs", remindUserIDs);
        intent.putExtra("isRemindAll", isRemindAll);
        intent.putExtra("fileId", fileId);
        intent.putExtra("videoUrl", videoUrl);

        // photoList is always put, even when null. The three entities below are put only when
        // non-null, so handleIntent reads null for the missing ones.
        intent.putExtra("attachmentList", photoList);
        if (videoEntity != null) {
            intent.putExtra("videoEntity", videoEntity);
        }
        if (caseEntity != null) {
            intent.putExtra("caseEntity", caseEntity);
        }
        if (fileEntity != null) {
            intent.putExtra("fileEntity", fileEntity);
        }
        // The caller gets RESULT_OK after a successful publish or after one of the finishing error
        // codes.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 图片上传回调成功
     */
    @Override
    public void onSuccess(String resId, List<String> resIdList) {
        // An empty resId leaves mImageEntity unchanged. The course is then posted without an image
        // attachment, or with one kept from an earlier upload.
        if (StringUtils.isNotEmpty(resId)) {
            AttachMentEntity attachMentEntity = new AttachMentEntity("Attachment");
            attachMentEntity.attachmentId = resId;
            mImageEntity = attachMentEntity;
        }
        //提交发布请求
        publishCourseRequest();
    }

    /**
     * 图片上传回调失败
     */
    @Override public void onError() {
        // No publish request is sent. The screen stays open, so upload can be tapped again.
        ToastUtil.longShow("上传图片失败");
        //取消进度条
        dismissLoadingDialog();
    }

    @Override public void cancel() {
        //关闭进度条
        dismissLoadingDialog();
    }
}
