/*
 * Lets a doctor choose a professional title from a wheel dialog, upload a proof photo, and submit
 * both to the server for review. Callers launch it through the static startActivityForResult,
 * which passes the current title, the option list, the photo url and the photo id as extras, and
 * onViewCreated reads them back. A result with request code 17 delivers chosen photos, and those
 * photos are uploaded. The returned attachment ids replace imageId. Submitting works only after
 * isCanCommit is set, either at start when a photo already exists or after a successful upload. On
 * success the screen returns RESULT_OK and closes.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.entity.BannerTipInfo;
import com.selvotec.android.doctor.activity.me.doctorinfo.entity.CommitSuccessEntity;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.CommitPictureTipDialog;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.DoctorBaseInfoWheelSelectDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

import java.util.ArrayList;
import java.util.List;

public class DoctorGradeEditActivity extends BaseActivity {

    @InjectView(R.id.tv_grade)
    EditText tvGrade;
    @InjectView(R.id.ll_grade)
    LinearLayout llGrade;
    @InjectView(R.id.iv_grade_image)
    ImageView ivGradeImage;
    @InjectView(R.id.tv_select_grade_pic)
    TextView tvSelectGradePic;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * 更新医师信息的职称
     */
    private String grade;
    /**
     * 职称列表
     */
    private ArrayList<String> gradeArray;
    /**
     * 医师信息的职称图片url
     */
    private String image;
    /**
     * 医师信息的职称图片的id
     */
    private String imageId;
    /**
     * One loading dialog serves both the upload and the submit request, and every show and hide of
     * it is skipped once the activity is finishing.
     */
    private AwaitingDialog mLoadingDialog;
    /**
     * Holds only the latest picker result, because it is cleared before each refill; the upload
     * preview reads its first entry.
     */
    private List<PhotoEntity> mAttachments = new ArrayList<>();
    private CommitPictureTipDialog commitPictureTipDialog;
    /**
     * Filled with three sample entries by initBannerInfo and handed to the tip dialog when that
     * dialog is first built.
     */
    private List<BannerTipInfo> bannerTipInfoList = new ArrayList<>();
    /**
     * 标记提交按钮是否可以点击
     */
    private boolean isCanCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_doctor_grade;
    }

    @Override
    protected void onViewCreated(View view) {
        // Injection must run before any bound field is touched, including the tvGrade and image
        // view uses just below.
        ButterKnife.inject(this);
        mLoadingDialog = new AwaitingDialog();

        //获取传进来的数据
        grade = getIntent().getStringExtra("grade");
        gradeArray = getIntent().getStringArrayListExtra("gradeArray");
        image = getIntent().getStringExtra("image");
        imageId = getIntent().getStringExtra("imageId");

        // When no title is passed in, the field stays blank and the wheel later preselects
        // "副主任医师".
        if (!TextUtils.isEmpty(grade)) {
            tvGrade.setText(grade);
        }

        //显示响应的职称图片
        if (!TextUtils.isEmpty(imageId) && !TextUtils.isEmpty(image)) {
            HelperFactory.getInstance().getImaghelper().load(image, ivGradeImage, R.drawable.edu_grade_tip_pic1);
            tvSelectGradePic.setText("重新上传");
            //重新上传，则直接可以提交
            setCommitBtnClickable();
        }

        // This must run before the tip dialog is first opened, because the dialog receives this
        // list when it is created.
        initBannerInfo();
    }

    private void initBannerInfo() {
        BannerTipInfo bannerTipInfo1 = new BannerTipInfo();
        bannerTipInfo1.imageId = R.drawable.grade_tip_pic1;
        bannerTipInfo1.tip = "聘书";
        bannerTipInfoList.add(bannerTipInfo1);

        BannerTipInfo bannerTipInfo2 = new BannerTipInfo();
        bannerTipInfo2.imageId = R.drawable.grade_tip_pic2;
        bannerTipInfo2.tip = "胸牌";
        bannerTipInfoList.add(bannerTipInfo2);

        BannerTipInfo bannerTipInfo3 = new BannerTipInfo();
        bannerTipInfo3.imageId = R.drawable.grade_tip_pic3;
        bannerTipInfo3.tip = "聘用文件";
        bannerTipInfoList.add(bannerTipInfo3);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("职称");
    }

    @OnClick({R.id.tv_grade, R.id.ll_grade, R.id.tv_select_grade_pic, R.id.tv_submit})
    public void onViewClicked(View view) {
        // The title text and its row open the same wheel picker; the image view is not among the
        // handled ids.
        switch (view.getId()) {
            case R.id.tv_grade:
            case R.id.ll_grade:
                showGradeDialog();
                break;
            case R.id.tv_select_grade_pic:
                // The tip dialog is built lazily on first use and then reused for every later tap.
                if (commitPictureTipDialog == null) {
                    commitPictureTipDialog = new CommitPictureTipDialog(this, "职称证明示例", bannerTipInfoList);
                    commitPictureTipDialog.setCancelable(false);
                }
                commitPictureTipDialog.show();
                break;
            case R.id.tv_submit:
                // Taps are silently ignored until a photo id is known.
                if (isCanCommit) {
                    commitInfo();
                }
                break;
        }
    }

    private void commitInfo() {
        // When offline, only a toast is shown and no loading dialog is started.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
        } else {
            showLoadingDialog();
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctoruser_modifyDoctorGrade");
            builder.clazz(CommitSuccessEntity.class);
            // The request sends the field name "grade" as the key. The value comes from the intent
            // or from the wheel selection, and imgId comes from the intent or from the latest
            // upload.
            builder.put("key", "grade");
            builder.put("value", grade);
            builder.put("imgId", imageId);
            builder.callback(new RequestCallbackV2() {
                @Override
                public void onSuccess(long taskId, BaseRequest baseRequest, ResponseEntity responseEntity) {
                    hideLoading();
                    CommitSuccessEntity entity = (CommitSuccessEntity) responseEntity;
                    String tip = "职称修改审核后生效，预计1个工作日内完成，请您耐心等待，感谢您的支持与配合！";
                    // The built-in review notice is shown unless the server supplies its own
                    // message.
                    if (entity.content != null && !TextUtils.isEmpty(entity.content.msg)) {
                        tip = entity.content.msg;
                    }
                    ToastUtil.longShow(tip);
                    // RESULT_OK tells the launching screen, under its own request code, that a
                    // change was submitted.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailed(long taskId, BaseRequest baseRequest, ResponseEntity responseEntity) {
                    hideLoading();
                    // On failure the screen stays open with its state intact, so the user can tap
                    // submit again.
                    ToastUtil.longShow(responseEntity.msg);
                }
            });
            builder.request();
        }
    }

    /**
     * 选择职称
     */
    private void showGradeDialog() {
        DoctorBaseInfoWheelSelectDialog dialog = new DoctorBaseInfoWheelSelectDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(DoctorBaseInfoWheelSelectDialog.DATA_ARRAY, gradeArray);
        // With a null option list no selected index is put into the arguments, and the dialog
        // falls back to its own default.
        if (gradeArray != null) {
            int selectIndex;
            if (TextUtils.isEmpty(grade)) {
                selectIndex = getIndex(gradeArray, "副主任医师");
            } else {
                // The current text of the field is used rather than the grade field, trimmed to
                // match the list entries exactly.
                selectIndex = getIndex(gradeArray, tvGrade.getText().toString().trim());
            }
            args.putInt(DoctorBaseInfoWheelSelectDialog.SELECTED_INDEX, selectIndex);
        }
        dialog.setArguments(args);
        dialog.setGradeSelectListener(new DoctorBaseInfoWheelSelectDialog.GradeSelectListener() {
            @Override
            public void getGradeSelect(String grade) {
                // The qualified this is needed because the callback parameter shadows the grade
                // field; updating the field is what makes the next submit send the choice.
                DoctorGradeEditActivity.this.grade = grade;
                tvGrade.setText(grade);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 查找位置
     */
    private int getIndex(ArrayList<String> strings, String gradeStr) {
        // Returns the first index whose entry equals gradeStr. Given
        // ["住院医师","主治医师","副主任医师","主任医师"], "副主任医师" yields 2, and an absent title yields 4, the list
        // size. A null list or string yields 0.
        int index = 0;
        if (strings != null && gradeStr != null) {
            for (; index < strings.size(); index++) {
                if (gradeStr.equals(strings.get(index))) {
                    break;
                }
            }
        }
        return index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 17 with non-null data triggers an upload; the result code itself is
        // not inspected.
        if (requestCode == 17 && data != null) {
            mAttachments.clear();
            mAttachments.addAll((ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos"));
            uploadImage();
        }
    }

    private ArrayList<BaseEntity> getPhotos() {
        // Each attachment is copied into a fresh entity that carries only its url, typed as
        // BaseEntity for the upload manager.
        ArrayList<BaseEntity> list = new ArrayList<>();
        for (int i = 0; i < mAttachments.size(); i++) {
            BaseEntity baseEntity = new PhotoEntity();
            baseEntity.url = mAttachments.get(i).url;
            list.add(baseEntity);
        }
        return list;
    }

    private void uploadImage() {
        showLoadingDialog();
        // A new manager pair is built for each upload, and nothing is sent until upload is called
        // at the end of this method.
        UploadResManager mUploadResManager = new UploadResManager();
        UploadManager mUploadManager = new UploadManager(mUploadResManager, getPhotos(), new UploadManager.UploadRequest() {
            @Override
            public void onSuccess(String attachmentIds, List<String> attachmentIdList) {
                // Callbacks can arrive after the user has left, so each one skips all view work
                // once the activity is finishing.
                if (!isFinishing()) {
                    hideLoading();
                    commitPictureTipDialog.dismiss();//上传图片之后，弹框就消失
                    tvSelectGradePic.setText("重新上传");
                    // The preview is decoded from the local file of the first selected photo
                    // instead of being fetched back from the server.
                    Bitmap bm = BitmapInjector.decodeFile(mAttachments.get(0).url,
                            "android.graphics.BitmapFactory", "decodeFile");
                    ivGradeImage.setImageBitmap(bm);

                    // The new ids replace any id passed in, so the next submit refers to this
                    // upload.
                    imageId = attachmentIds;
                    setCommitBtnClickable();
                }
            }

            @Override
            public void onError() {
                if (!isFinishing()) {
                    hideLoading();
                    // After a failed upload, imageId and the submit state keep their earlier
                    // values.
                    ToastUtil.longShow("图片上传失败");
                }
            }

            @Override
            public void cancel() {
                if (!isFinishing()) {
                    hideLoading();
                }
            }
        });
        mUploadResManager.upload(mUploadManager);
    }

    public void showLoadingDialog() {
        if (!isFinishing()) {
            mLoadingDialog.show(this, null);
        }
    }

    public void hideLoading() {
        if (!isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }

    //提交按钮可点击
    private void setCommitBtnClickable() {
        // The new background shows the button as active, while the flag is what actually gates
        // submit; nothing here sets the flag back to false.
        tvSubmit.setBackgroundResource(R.drawable.shape_rect_b_46a0f0_r_3dp);
        isCanCommit = true;
    }

    public static void startActivityForResult(Activity activity, String grade, ArrayList<String> gradeArray, String image,
                                              String imageId, int requestCode) {
        // The extra keys must match the ones onViewCreated reads, or the screen opens empty.
        Intent intent = new Intent(activity, DoctorGradeEditActivity.class);
        intent.putExtra("grade", grade);
        intent.putStringArrayListExtra("gradeArray", gradeArray);
        intent.putExtra("image", image);
        intent.putExtra("imageId", imageId);
        activity.startActivityForResult(intent, requestCode);
    }
}
