/*
 * Collects a doctor's department area code, department phone, ID number and two photos (hand-held
 * ID card, then licence), and submits them to the server. The form contents live in static fields,
 * so they survive leaving and reopening the page; only when all of them are empty is the saved
 * data fetched from the server. Photos come back from an album screen through onActivityResult,
 * and the mSelectorUploadView field records which of the two slots is waiting for a result. On
 * submit, the form is validated and any photo without a server_id is uploaded first. The resulting
 * attachment ids are then posted, and the static state is cleared once the server accepts them.
 */
package com.selvotec.android.doctor.activity.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.album.LocalPhotoWallActivity;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.TermsOfServices;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.HandleCommitInfoHelper;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RegisterUploadIDCardActivity extends BaseActivity {

    @InjectView(R.id.rl_upload_idcard1)
    RelativeLayout mRlUploadIDCard1;
    @InjectView(R.id.iv_upload_idcard1)
    ImageView mIvUploadIDCard1;
    @InjectView(R.id.tv_upload_idcard1)
    TextView mTvUploadIDCard1;

    @InjectView(R.id.rl_upload_idcard2)
    RelativeLayout mRlUploadIDCard2;
    @InjectView(R.id.iv_upload_idcard2)
    ImageView mIvUploadIDCard2;
    @InjectView(R.id.tv_upload_idcard2)
    TextView mTvUploadIDCard2;

    @InjectView(R.id.tv_commit)
    TextView mTvCommit;

    @InjectView(R.id.tvXieYiCheck)
    TextView mTvXieYiCheck;

    @InjectView(R.id.etFacultyPhone)
    EditText mEtFacultyPhone;
    @InjectView(R.id.etAreaCode)
    EditText mEtAreaCode;
    @InjectView(R.id.et_idcard)
    EditText mEtIDCard;


    @InjectView(R.id.tv_terms_services)
    TextView mTvTermsServices;

    /**
     * Slot list: index 0 is the ID-card photo and index 1 is the licence photo. Index 0 may hold a
     * null placeholder when only the licence has been chosen. Being static, it is shared by every
     * instance of this page until clearSaveData runs.
     */
    public static ArrayList<PhotoEntity> mSaveSelectPicByPosition = new ArrayList<PhotoEntity>();
    public static String mSaveAreaCode = "";
    public static String mSaveFacultyPhone = "";
    public static String mSaveIDCard = "";
    /**
     * Holds the last server reply whatever its errorCode; this class only writes and clears it.
     */
    public static GetPapersInfoEntity mRequestEntity = null;
    /**
     * Attachment ids in slot order, rebuilt on each commit. After an upload it can mix old
     * server_ids with newly returned ones.
     */
    ArrayList<String> mAttachementIds = new ArrayList<>();

    private WaitingDialog mWaitingDialog;
    private SimpleDialog mSimpleDialog;
    /**
     * R.id of the slot whose album result is pending, or 0 when none is pending; it is reset after
     * each result is handled.
     */
    private int mSelectorUploadView = 0;
    /**
     * Terms-of-service agreement flag. It starts checked, and submit is refused while it is false.
     */
    private boolean mXieYiCheck = true;
    /**
     * Comes from the launching intent and may be empty; only the initial fetch falls back to the
     * logged-in user's id.
     */
    private String mUserId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_upload_idcard;
    }

    @Override
    protected void onViewCreated(View v) {
        // Views must be injected before the click setup and page fill below, which dereference
        // them.
        ButterKnife.inject(this, v);
        mUserId = getIntent().getStringExtra("userId");
        initViewsClick();
        initPageShow();
    }

    /**
     * Wires both photo slots, submit, the three text mirrors, the terms toggle and the terms link.
     */
    private void initViewsClick() {

        mRlUploadIDCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the pending slot before the dialog opens, so the album result is later
                // stored at index 0.
                mSelectorUploadView = R.id.rl_upload_idcard1;
                showIDCardDialog();
            }
        });
        mRlUploadIDCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectorUploadView = R.id.rl_upload_idcard2;
                showDoctorLicenceDialog();
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check comes first, then the fast-click guard, so a repeated tap
                // cannot start a second commit.
                if (!mXieYiCheck) {
                    ToastUtil.longShow("请阅读并同意服务条款");
                    return;
                }
                if (Utils.isFastClick()) {
                    return;
                }
                UmengUtil.umengClick(RegisterUploadIDCardActivity.this, "submission_of_authentication");
                commit();
            }
        });

        mEtAreaCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors every edit into the static cache, so the values outlive this instance.
                // setText in showPageBysave also triggers this and writes back the same value.
                mSaveAreaCode = mEtAreaCode.getText().toString();
            }
        });

        mEtFacultyPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSaveFacultyPhone = mEtFacultyPhone.getText().toString();
            }
        });

        mEtIDCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSaveIDCard = mEtIDCard.getText().toString();
            }
        });

        mTvXieYiCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the agreement flag and swaps both backgrounds together, so the submit
                // button looks disabled exactly when commit would be refused.
                if (mXieYiCheck == true) {
                    mTvXieYiCheck.setBackgroundResource(R.drawable.selector_grey_check_bg);
                    mTvCommit.setBackgroundResource(R.drawable.shape_disable_btn);
                    mXieYiCheck = false;
                } else {
                    mTvXieYiCheck.setBackgroundResource(R.drawable.selector_blue_check_bg);
                    mTvCommit.setBackgroundResource(R.drawable.shape_blue_btn);
                    mXieYiCheck = true;
                }
            }
        });

        mTvTermsServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterUploadIDCardActivity.this, TermsOfServices.class);
                RegisterUploadIDCardActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 根据已缓存的照片数量，将对应位置的按钮文字置为“重拍”
        if (!mSaveSelectPicByPosition.isEmpty()) {
            if (mSaveSelectPicByPosition.size() == 1) {
                mTvUploadIDCard1.setText("重拍");
            }
            if (mSaveSelectPicByPosition.size() == 2) {
                mTvUploadIDCard2.setText("重拍");
            }
        }
    }

    private void initPageShow() {
        // Fetches saved papers only when every cached value is empty; otherwise the cache is shown
        // as is. For example, returning after typing only an area code skips the request.
        if (mSaveSelectPicByPosition.isEmpty() && TextUtils.isEmpty(mSaveAreaCode) && TextUtils.isEmpty(mSaveFacultyPhone) && TextUtils.isEmpty(mSaveIDCard)) {
            BaseRequest.Builder builder = new BaseRequest.Builder();
            // Falls back to the logged-in user's id when none was passed in the intent.
            builder.put("userId", TextUtils.isEmpty(mUserId) ? "" + User.getInstance().getUserId() : mUserId);
            builder.api("doctoruser_getPapersInfo");
            builder.clazz(GetPapersInfoEntity.class);
            builder.callback(new RequestCallback() {
                @Override
                public void onReceived(long taskId, BaseRequest request, ResponseEntity responseEntity) {
                    GetPapersInfoEntity getPapersInfoEntity = (GetPapersInfoEntity) responseEntity;
                    // The cast above is fine when responseEntity is null; this check catches both
                    // a null reply and a reply without content.
                    if (responseEntity == null || getPapersInfoEntity.content == null) {
                        ToastUtil.longShow("数据出错啦~");
                        return;
                    }
                    mRequestEntity = getPapersInfoEntity;
                    // Only errorCode 0 fills the cache and the page; any other code leaves the
                    // form empty without a message.
                    switch (responseEntity.errorCode) {
                        case 0:
                            // 填充数据
                            mSaveAreaCode = getPapersInfoEntity.content.areaCode;
                            mSaveFacultyPhone = getPapersInfoEntity.content.facultyPhone;
                            mSaveIDCard = getPapersInfoEntity.content.idCard;

                            if (getPapersInfoEntity.content.idCardPhoto != null) {
                                PhotoEntity entity = new PhotoEntity();
                                entity.thumbnailUrl = getPapersInfoEntity.content.idCardPhoto.thumbnailUrl;
                                entity.net_url = getPapersInfoEntity.content.idCardPhoto.originalPhotoUrl;
                                entity.server_id = getPapersInfoEntity.content.idCardPhoto.photoId;
                                // The ID photo goes to index 0 and the licence to index 1, with
                                // server_id already set. Because of that, commit will not upload
                                // these photos again.
                                mSaveSelectPicByPosition.add(0, entity);
                            }
                            if (getPapersInfoEntity.content.licensePhoto != null) {
                                PhotoEntity entity = new PhotoEntity();
                                entity.thumbnailUrl = getPapersInfoEntity.content.licensePhoto.thumbnailUrl;
                                entity.net_url = getPapersInfoEntity.content.licensePhoto.originalPhotoUrl;
                                entity.server_id = getPapersInfoEntity.content.licensePhoto.photoId;
                                mSaveSelectPicByPosition.add(1, entity);
                            }

                            showPageBysave();
                            break;
                        default:
                            break;
                    }
                }
            });
            builder.request();
        } else {
            showPageBysave();
        }
    }

    /**
     * Pushes the cached text and photos into the views. A single photo means the ID slot; two
     * photos fill both slots. If index 0 is a null placeholder, setSelectIcon skips it.
     */
    private void showPageBysave() {
        mEtAreaCode.setText(mSaveAreaCode);
        mEtFacultyPhone.setText(mSaveFacultyPhone);
        mEtIDCard.setText(mSaveIDCard);

        if (mSaveSelectPicByPosition.size() == 1 && mSaveSelectPicByPosition.get(0) != null) {// 进入页面时
            setSelectIcon(mIvUploadIDCard1, mSaveSelectPicByPosition.get(0));
            mTvUploadIDCard1.setText("重拍");
        }
        if (mSaveSelectPicByPosition.size() == 2 && mSaveSelectPicByPosition.get(1) != null) {
            setSelectIcon(mIvUploadIDCard1, mSaveSelectPicByPosition.get(0));
            setSelectIcon(mIvUploadIDCard2, mSaveSelectPicByPosition.get(1));
            mTvUploadIDCard1.setText("重拍");
            mTvUploadIDCard2.setText("重拍");
        }
    }

    /**
     * The dialog can be closed only by its two buttons, since back and outside touches are
     * disabled. Taking a photo dismisses it first and then opens the album.
     */
    private void showIDCardDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(RegisterUploadIDCardActivity.this).inflate(R.layout.register_idcard_dialog, null);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_take_photo_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToPhotoAlbum();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Same flow as showIDCardDialog but with the licence layout; which slot receives the photo
     * depends only on mSelectorUploadView.
     */
    private void showDoctorLicenceDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(RegisterUploadIDCardActivity.this).inflate(R.layout.register_doctor_licence_dialog, null);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_take_photo_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToPhotoAlbum();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void goToPhotoAlbum() {
        // Request code 17 is the value onActivityResult checks for.
        LocalPhotoWallActivity.startActivityForResult(this, 0, 1, 17, "REGISTER_UPLOAD_IDCARD");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored: any reply carrying data for code 17 counts as a selection. A null
        // data, such as when the user backs out, leaves the pending slot set.
        if (requestCode == 17 && data != null) {
            String pageSource = data.getStringExtra("flag");
            @SuppressWarnings("unchecked")
            ArrayList<PhotoEntity> selectedPics = (ArrayList<PhotoEntity>) data
                    .getSerializableExtra("selected_photos");
            // view渲染和数据赋值
            selectedPhotoBack(selectedPics);
            // Besides updating this page, rebroadcasts the selection on EventBus with the flag the
            // album returned.
            EventBus.getDefault().post(
                    new PhotoCallBack(selectedPics, pageSource));
        }
    }

    /**
     * 设置上传照片后view的渲染
     *
     * @param selectedPics
     */
    public void selectedPhotoBack(ArrayList<PhotoEntity> selectedPics) {
        // 回传照片数据，填充本地数据源
        if (mSelectorUploadView == R.id.rl_upload_idcard1) {
            // Only the first selected photo is used. ID slot: it is appended to an empty list,
            // otherwise it replaces index 0.
            if (mSaveSelectPicByPosition.isEmpty()) {
                mSaveSelectPicByPosition.add(0, selectedPics.get(0));
            } else {
                mSaveSelectPicByPosition.set(0, selectedPics.get(0));
            }
        } else if (mSelectorUploadView == R.id.rl_upload_idcard2) {
            // Licence slot: a null placeholder is inserted at index 0 when the list is empty, so
            // the licence always sits at index 1. For example, [] becomes [null, pic]; [id]
            // becomes [id, pic]; [id, old] becomes [id, pic].
            if (mSaveSelectPicByPosition.isEmpty()) {
                mSaveSelectPicByPosition.add(0, null);
            }
            if (mSaveSelectPicByPosition.size() == 1) {
                mSaveSelectPicByPosition.add(1, selectedPics.get(0));
            } else {
                mSaveSelectPicByPosition.set(1, selectedPics.get(0));
            }
        }

        //照片view的渲染
        if (mSelectorUploadView == R.id.rl_upload_idcard1) {
            setSelectIcon(mIvUploadIDCard1, selectedPics.get(0));
            mTvUploadIDCard1.setText("重拍");
        } else if (mSelectorUploadView == R.id.rl_upload_idcard2) {
            setSelectIcon(mIvUploadIDCard2, selectedPics.get(0));
            mTvUploadIDCard2.setText("重拍");

        }
        // Clears the pending slot so a later stray result is not stored.
        mSelectorUploadView = 0;
    }

    /**
     * A local file path (url) is preferred over the remote thumbnailUrl, which gets a default
     * certificate icon. A null entity, or one with neither url, leaves the image unchanged.
     */
    private void setSelectIcon(ImageView imageview, PhotoEntity photoEntity) {
        if (photoEntity != null) {
            if (!TextUtils.isEmpty(photoEntity.url)) {
                HelperFactory.getInstance().getImaghelper().load(imageview, new File(photoEntity.url));
            } else if (!TextUtils.isEmpty(photoEntity.thumbnailUrl)) {
                HelperFactory.getInstance().getImaghelper().load(photoEntity.thumbnailUrl, imageview, 0, 0, R.drawable.default_icon_certificate);
            }
        }
    }

    private void commit() {
        // Cleared on every attempt, including a retry from the error dialog, so ids never pile up
        // across runs.
        mAttachementIds.clear();
        // 如果图片都已上传过，直接走提交接口，否则先走上传图片接口。
        if (isCanCommit()) {
            // The waiting dialog is created once and reused; every path that ends the attempt
            // dismisses it.
            if (mWaitingDialog == null) {
                mWaitingDialog = WaitingDialog.getDialog(this).setCotnentText("正在上传");
            }
            mWaitingDialog.showDialog();

            // When every slot already has a server_id (for example, both came from the server
            // fetch), the upload is skipped and the ids are posted in slot order.
            if (getUploadList().isEmpty()) {
                for (PhotoEntity p : mSaveSelectPicByPosition) {
                    mAttachementIds.add(p.server_id);
                }
                commitInfo(mAttachementIds);
            } else {
                UploadResManager upRes = new UploadResManager();
                upRes.upload(new UploadResManager.UploadResRequest() {
                    @Override
                    public List<BaseEntity> getResList() {
                        // getUploadList is rebuilt on each call, so it reflects the cache at the
                        // moment the uploader asks.
                        return getUploadList();
                    }

                    @Override
                    public void onProgress(long uploadByteLen, long totalByteLen) {
                    }

                    @Override
                    public void onResponse(int error_code, List<BaseEntity> photos, int total_size, boolean isFinish) {
                        // Partial responses are ignored; only the finished one goes on to
                        // submission.
                        if (!isFinish) {
                            return;
                        }
                        // With two uploaded photos, the helper builds the id list from the upload
                        // result. With one, the list is rebuilt in slot order, and the slot
                        // without a server_id takes the new id. For example, slots ("a", "") plus
                        // returned "b" give ["a", "b"]. Any other count does not call commitInfo.
                        if (photos.size() == 2) {
                            commitInfo(HandleCommitInfoHelper.getAttachments(photos));
                        } else if (photos.size() == 1) {
                            for (int i = 0; i < mSaveSelectPicByPosition.size(); i++) {
                                if (TextUtils.isEmpty(mSaveSelectPicByPosition.get(i).server_id)) {
                                    mAttachementIds.add(photos.get(0).server_id);
                                } else {
                                    mAttachementIds.add(mSaveSelectPicByPosition.get(i).server_id);
                                }
                            }
                            commitInfo(mAttachementIds);
                        }
                    }

                    @Override
                    public void onCancel() {
                        mWaitingDialog.dismissDialog();
                    }

                    @Override
                    public void onError(int error_code, String description) {
                        mWaitingDialog.dismissDialog();
                        // Error 90007 shows the server's own description and offers no retry.
                        if (error_code == 90007) {
                            ToastUtil.longShow(description);
                        } else {
                            // The retry dialog is built once and reused. Retry runs commit again,
                            // which validates and uploads anything still lacking a server_id.
                            if (mSimpleDialog == null) {
                                mSimpleDialog = SimpleDialog.getDialog(RegisterUploadIDCardActivity.this).setCotnentText("上传资源失败 是否重试").setButton1Text("取消").setButton2Text("重试")
                                        .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                                            @Override
                                            public void onButton1Click() {
                                                mSimpleDialog.dismissDialog();
                                            }

                                            @Override
                                            public void onButton2Click() {
                                                mSimpleDialog.dismissDialog();
                                                commit();
                                            }
                                        });
                            }
                            // Skips showing the dialog once the activity is finishing.
                            if (!isFinishing()) {
                                mSimpleDialog.showDialog();
                            }
                        }
                    }
                }, "main_uploadattach", mUserId);
            }
        }
    }

    private void commitInfo(ArrayList<String> attaches) {
        // With one id, the licence is sent as "0". For example, ["a"] gives idCardAttachmentId "a"
        // and licenceAttachmentId "0".
        String licenceAttachId = attaches.size() == 1 ? "0" : attaches.get(1);

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctoruser_submitPapers");
        // Sends mUserId as passed in, without the fallback that the initial fetch uses.
        builder.put("userId", mUserId);
        builder.put("areaCode", mEtAreaCode.getText().toString().trim());
        builder.put("facultyPhone", mEtFacultyPhone.getText().toString().trim());
        builder.put("idCard", mEtIDCard.getText().toString().trim());
        builder.put("idCardAttachmentId", attaches.get(0));// 身份证图片id
        builder.put("licenceAttachmentId", licenceAttachId);

        builder.clazz(RegisterIDCardCommitEntity.class);
        builder.callback(new RequestCallback() {

            @Override
            public void onReceived(long taskId, BaseRequest request, ResponseEntity responseEntity) {
                // The waiting dialog is closed before any branch, so failures also clear it.
                mWaitingDialog.dismissDialog();
                if (responseEntity == null) {
                    ToastUtil.longShow("数据出错啦~");
                    return;
                }
                RegisterIDCardCommitEntity registerIDCardCommitEntity = (RegisterIDCardCommitEntity) responseEntity;
                switch (responseEntity.errorCode) {
                    case 0:
                        // Success also requires content with a successMessage; without them the
                        // page stays and the cache is kept.
                        if (registerIDCardCommitEntity.content == null || registerIDCardCommitEntity.content.successMessage == null) {
                            ToastUtil.longShow("数据出错啦~");
                            return;
                        }
                        // 清除缓存
                        clearSaveData();
                        // 保存医生名称到专用的sp中
                        if (!TextUtils.isEmpty(registerIDCardCommitEntity.content.userName)) {
                            saveUserData(registerIDCardCommitEntity.content.userName);
                        }
                        // 跳转
                        IdCardAuthenticationSuccessActivity.startActivity(RegisterUploadIDCardActivity.this,
                                registerIDCardCommitEntity.content.successMessage.title,
                                registerIDCardCommitEntity.content.successMessage.message,
                                registerIDCardCommitEntity.content.isNewRegister);
                        // 销毁当前页
                        RegisterUploadIDCardActivity.this.finish();
                        break;

                    default:
                        ToastUtil.longShow(responseEntity.msg);
                        break;
                }

            }
        });
        builder.request();
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: area code, phone, ID
     * number, then the ID photo. Only lengths are checked, not the characters. For example, area
     * code "010" passes and "01" fails; a 6-digit phone fails and a 7-digit one passes. The
     * licence photo is optional.
     */
    private boolean isCanCommit() {
        boolean isCommit = false;
        String areaCode = mEtAreaCode.getText().toString().trim();
        String facultyPhone = mEtFacultyPhone.getText().toString().trim();
        String idCard = mEtIDCard.getText().toString().trim();
        if (areaCode.length() == 0) {
            ToastUtil.longShow("请输入科室电话区号");
        } else {
            if (areaCode.length() < 3 || areaCode.length() > 5) {
                ToastUtil.longShow("请输入正确的科室电话区号（不能包含字符或空格，长度为3至5个数字）");
            } else {
                if (facultyPhone.length() == 0) {
                    ToastUtil.longShow("请输入科室电话号码");
                } else if (facultyPhone.length() < 7 || facultyPhone.length() > 20) {
                    ToastUtil.longShow("请输入正确的科室电话号码（不能包含字符或空格，长度为7至20个数字）");
                } else {
                    if (idCard.length() == 0) {
                        ToastUtil.longShow("请输入身份证号码");
                    } else {
                        // Catches the null placeholder at index 0 left by choosing only a licence
                        // photo.
                        if (mSaveSelectPicByPosition == null || mSaveSelectPicByPosition.isEmpty() || mSaveSelectPicByPosition.get(0) == null) {
                            ToastUtil.longShow("请上传手持身份证明照片");
                        } else {
                            isCommit = true;
                        }
                    }
                }
            }
        }
        return isCommit;
    }

    /**
     * Slots with an empty server_id, that is, photos not yet on the server, in slot order.
     */
    private List<BaseEntity> getUploadList() {
        List<BaseEntity> needUploadList = new ArrayList<BaseEntity>();
        for (int i = 0; i < mSaveSelectPicByPosition.size(); i++) {
            if (TextUtils.isEmpty(mSaveSelectPicByPosition.get(i).server_id)) {
                needUploadList.add(mSaveSelectPicByPosition.get(i));
            }
        }
        return needUploadList;
    }

    /**
     * Resets every static field, so the next visit fetches from the server again.
     */
    public void clearSaveData() {
        mSaveAreaCode = "";
        mSaveFacultyPhone = "";
        mSaveIDCard = "";
        mSaveSelectPicByPosition.clear();
        mRequestEntity = null;
        mAttachementIds.clear();
    }

    private void saveUserData(String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(
                "config", Context.MODE_PRIVATE).edit();
        // The flag key includes mUserId, so it is tracked per user. commit writes the preferences
        // synchronously before the page moves on.
        editor.putBoolean("applyDoc" + mUserId, true);
        editor.putString("userName", userName);
        editor.commit();
        // The name is also stored through ShareData under its own key.
        ShareData.savePHONEDATE(getBaseContext(),
                "SHARE_FILE_USER_NAME", userName);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar bar) {
        bar.setTitle("注册医生账号");
    }


    @Override
    public void onReload() {
        super.onReload();
    }

    /**
     * Entry point; the userId extra is read back in onViewCreated.
     */
    public static void startActivity(Activity activity, String userId) {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterUploadIDCardActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);

    }
}
