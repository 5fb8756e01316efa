/*
 * Lets the user compose a new discussion topic for the group passed in as the school id extra: a
 * title, a description, up to twelve photos and at most one case record, one video and one
 * document, plus doctors to remind. Each attachment returns through onActivityResult from a picker
 * screen. A local case may first need syncing to obtain its server sid, and a video starts
 * uploading in the background at once, while photos are uploaded only when publishing. The
 * title-bar handler validates input, may call checkBingli, then send uploads photos and
 * publishDiscussRequest posts everything. The visibility of each attachment container acts as its
 * "attached" flag, patientSid "0" means no server-side case yet, and EventBus delivers sync
 * progress and photo deletions between registration in onViewCreated and unregistration in
 * onDestroy.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.album.LocalPhotoWallActivity;
import com.android.comm.utils.FlyTekUtil;
import com.android.comm.view.XGridView;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynStateEvent;
import com.selvotec.android.doctor.async.SyncCallBack;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.DeletePhotoCallBack;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.course.CourseAttachDetailActivity;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.CollegeUtils;
import com.selvotec.android.prehospital.brandcollege.communication.activity.RemindDoctorListActivity;
import com.selvotec.android.prehospital.brandcollege.communication.adapter.CommunicationPhotoAdapter;
import com.selvotec.android.prehospital.brandcollege.communication.adapter.IDeletePhotoInterface;
import com.selvotec.android.prehospital.brandcollege.communication.api.CheckBingliAPI;
import com.selvotec.android.prehospital.brandcollege.communication.entity.CheckBingliEntity;
import com.selvotec.android.prehospital.brandcollege.entity.AttachMentEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CompleteVideoEntity;
import com.selvotec.android.prehospital.brandcollege.entity.GetFileUploadStatusEntity;
import com.selvotec.android.prehospital.brandcollege.entity.PublishResultEntity;
import com.selvotec.android.prehospital.brandcollege.video.LocalVideoActivity;
import com.selvotec.android.prehospital.brandcollege.video.base.Utils;
import com.selvotec.android.prehospital.brandcollege.video.txupload.PerUploadListener;
import com.selvotec.android.prehospital.brandcollege.video.txupload.TXUploadInfo;
import com.selvotec.android.prehospital.brandcollege.video.txupload.TXUploadManager;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.drgroupexpand.ZiXunCaseEntity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.GetPatientByIdOrServerIdRequest;
import com.selvotec.libs.utils.GsonUtil;

import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @Description 发起讨论
 */
public class PublishDiscussActivity extends BaseActivity implements View.OnTouchListener, UploadManager.UploadRequest, IDeletePhotoInterface {
    /**
     * Passed to the album picker as its tag; it is not used for logging here.
     */
    private static final String TAG = "PublishCourseActivity";

    /**
     * Caps the photo list: the album button refuses at this count, and update and onPhotoDelete
     * grey its icon once the list reaches it.
     */
    private static final int MAX_SELECTED_COUNT = 12;
    /**
     * The request codes must differ from each other and from the literal 17 used for the album,
     * because onActivityResult switches on them.
     */
    private static final int PREVIEW_PHOTO_REQUEST_CODE = 0x101;
    private static final int PREVIEW_VIDEO_REQUEST_CODE = 0x102;
    private static final int REFER_DOCTOR_REQUEST_CODE = 0x103;
    private static final int CHOOSE_CASE = 0x03;
    private static final int IMPORT_FILE_FROM_PC_REQUEST_CODE = 0x04;

    @InjectView(R.id.et_description)
    public EditText mEtDescription;//文本描述
    @InjectView(R.id.et_title)
    public EditText mEtTitle;//标题
    @InjectView(R.id.gv_photo)
    public XGridView mGvPhoto;
    @InjectView(R.id.tv_refer)
    public TextView mTvRefer;//提醒的医生
    @InjectView(R.id.tv_name_and_age)
    public TextView mTvCaseInfo;//病历详情
    @InjectView(R.id.tv_video_name)
    public TextView mTvVideoName;// 视频名称
    @InjectView(R.id.tv_video_desc)
    public TextView mTvVideoDesc;//视频描述或者视频上传过程状态
    @InjectView(R.id.tv_diagnosis_info)
    public TextView mTvDiagnoseInfo;
    @InjectView(R.id.iv_from_pic)
    public ImageView mIvFromPic;//相册image
    @InjectView(R.id.iv_from_case)
    public ImageView mIvFromCase;//病例
    @InjectView(R.id.iv_from_video)
    public ImageView mIvFromVideo;//视频
    @InjectView(R.id.iv_from_computer)
    public ImageView mIvFromPC;//电脑

    @InjectView(R.id.tv_video_duration)
    public TextView mTvVideoDuration;// 视频时长

    @InjectView(R.id.ll_add_case) public LinearLayout mLlAddCase;//添加的病历容器
    @InjectView(R.id.ll_to_bl)
    public LinearLayout mLlBingLi;//添加病历
    @InjectView(R.id.ll_add_video)
    public LinearLayout mLlAddVideo;//添加视频
    @InjectView(R.id.ll_add_file)
    public LinearLayout mLlAddFile;//添加文档
    @InjectView(R.id.tv_case_percent)
    public TextView mTvCasePercent;//病例百分比
    @InjectView(R.id.progress_upload_case)
    public ProgressBar mProgressBarCase;
    @InjectView(R.id.progress_upload_video)
    public ProgressBar mProgressBarVideo;
    @InjectView(R.id.tv_sync_case)
    public TextView mTvSynCaseStatus;
    @InjectView(R.id.tv_sync_case_retry)
    public TextView mTvSynCaseRetry;
    @InjectView(R.id.tv_upload_video_retry)
    public TextView mTvUploadVideoRetry;
    @InjectView(R.id.tv_video_percent)
    public TextView mTvUploadVideoPercent;
    @InjectView(R.id.tv_file_name)
    public TextView mTvFileName;//文件名
    @InjectView(R.id.tv_file_size)
    public TextView mTvFileSize;//文件大小

    private TitleBarItem mRightItem;

    private CommunicationPhotoAdapter mPhotoAdapter;
    /**
     * Refreshed from the photo list just before opening the album, so the picker receives the
     * current count, e.g. 5 of 12.
     */
    private int mHasSelectedCount = 0;
    /**
     * The adapter is built on this same list, so adding or removing items here followed by
     * notifyDataSetChanged is what the grid shows. uploadImage also sends this list.
     */
    private final ArrayList<BaseEntity> mAttachments = new ArrayList<>();

    private String mSchoolId = null;//讨论组id
    private ArrayList<ZiXunCaseEntity> mResultList;//转入的病历会话列表
    private String mRole = null;

    private ArrayList<CooperationDoctorEntity.DoctorListEntity> mReferDoctors = new ArrayList<>();
    private List<String> mSelectedDoctorsNames = new ArrayList<>();
    private List<String> mSelectedDoctorsIds = new ArrayList<>();
    private String mDoctorsNames = null;
    private String mRemindDoctorIds = "";
    private boolean mIsRemindAll = false;
    private ArrayList<AttachMentEntity> mAttachmentList = new ArrayList<>();

    /**
     * "0" means the attached case has no server id yet. The publish handler blocks while a case is
     * shown with this value, and deleting a case resets it.
     */
    private String patientSid = "0";
    private long patientId = 0;
    /**
     * Kept from the video picker result so the retry button can restart the same upload.
     */
    private TXUploadInfo mUploadInfo;
    private CompleteVideoEntity mVideoEntity;
    private boolean isFlowInfo = false;//true： 是转入病历表，而非病历表病历
    /**
     * Drives only the delete-case dialog's wording. Publishing is gated on patientSid instead.
     */
    private boolean isBingliSyncOk = false;
    /**
     * Set only by onUploadVideoSuccess. Publishing is refused while a video is shown and this is
     * false.
     */
    private boolean isVideoUploadOk = false;
    private SimpleDialog mLeaveDialog;
    private SimpleDialog refreshDialog;
    private SimpleDialog cutDialog;

    /**
     * Built from the ids returned by the photo upload. It becomes the first entry of the
     * attachment list.
     */
    private AttachMentEntity mImageEntity;
    private AttachMentEntity mVideoIntentEntity;
    private AttachMentEntity mCaseIntentEntity;
    private AttachMentEntity mFileIntentEntity;

    public static final String PATIENT = "patient";

    public static final String PATIENT_ID = "patientId";

    private static final String INTENT_SCHOOL_ID = "school_id";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_discuss_layout;
    }

    /**
     * Injection must run first, because the listeners below are attached to injected fields that
     * are null until then. The school id and role extras come from startActivityForResult.
     */
    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        mEtDescription.addTextChangedListener(mTextWatcher);
        mEtDescription.setOnTouchListener(this);
        mEtTitle.addTextChangedListener(mTitleWatcher);

        mSchoolId = getIntent().getStringExtra(INTENT_SCHOOL_ID);
        mRole = getIntent().getStringExtra("role");
        initAdapter();
    }

    /**
     * Caps the description at 1000 characters. Pasting 1005 characters truncates the text to 1000
     * and calls setText, which fires afterTextChanged again with 1000 characters, so no further
     * cut happens. The cursor is then moved to the end.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit so the publish button enables as soon as any content exists.
            judgePublishButtonLight();
            String content = s.toString();
            if (content.length() > 1000) {
                content = content.substring(0, 1000);
                mEtDescription.setText(content);
                mEtDescription.setSelection(content.length());
                ToastUtil.shortShow("最多可输入1000字");
            }
        }
    };

    /**
     * The same truncation as the description, with a limit of 30. Publishing separately requires
     * at least 4 characters after trimming.
     */
    private TextWatcher mTitleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            judgePublishButtonLight();
            String content = s.toString();
            if (content.length() > 30) {
                content = content.substring(0, 30);
                mEtTitle.setText(content);
                mEtTitle.setSelection(content.length());
                ToastUtil.shortShow("最多可输入30字");
            }
        }
    };

    /**
     * The publish item starts disabled. judgePublishButtonLight enables it whenever isHasContent
     * is true.
     */
    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("发布新话题");

        mRightItem = titlebar.newRightItem();
        mRightItem.setText("发布");
        mRightItem.getTextView().setTextColor(getResources().getColorStateList(R.color.clickable_text_blue_selector));
        mRightItem.getTextView().setEnabled(false);
        mRightItem.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: non-empty title, title of 4
                // or more characters, non-empty description, then attachment readiness.
                if (!ClickUtil.isFastClick()) {
                    String titleStr = mEtTitle.getText().toString().trim();
                    if (TextUtils.isEmpty(titleStr)) {
                        ToastUtil.shortShow("标题不可为空");
                    } else if (titleStr.length() < 4) {
                        ToastUtil.shortShow("标题至少4个字");
                    } else {
                        String descriptionStr = mEtDescription.getText().toString().trim();
                        if (TextUtils.isEmpty(descriptionStr)) {
                            ToastUtil.shortShow("介绍内容不可为空");
                        } else {
                            // A visible case with patientSid still "0" means the sync has not yet
                            // produced a server sid. A visible video that is not marked uploaded
                            // is refused the same way.
                            if ("0".equals(patientSid) && mLlAddCase.getVisibility() == View.VISIBLE) {
                                ToastUtil.shortShow("附件还未添加成功，请稍后发布");
                            } else if (!isVideoUploadOk && mLlAddVideo.getVisibility() == View.VISIBLE) {
                                ToastUtil.shortShow("附件还未添加成功，请稍后发布");
                            } else {
                                // A conversation transferred as a case skips the server check and
                                // sends at once. Otherwise checkBingli verifies the case with
                                // patientSid before sending.
                                if (mResultList != null && mResultList.size() > 0) {
                                    send();
                                } else {
                                    checkBingli();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles every tap wired by the injector and branches on view id. Single-attachment targets
     * refuse a second item by checking whether their container is already visible.
     */
    @OnClick({R.id.ll_to_bl, R.id.btn_delete_video, R.id.btn_delete_file, R.id.ll_to_album, R.id.ll_to_video,
            R.id.ll_to_computer, R.id.btn_delete_case, R.id.tv_sync_case_retry, R.id.tv_upload_video_retry, R.id.iv_voice_input, R.id.rl_refer})
    public void onClick(View view) {
        //防重复点击
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_to_album:
                if (isOverMaxPhotosCount()) {
                    ToastUtil.shortShow("一次只能添加" + MAX_SELECTED_COUNT + "张图片");
                } else {
                    // The picker gets the current count and the maximum, e.g. 5 and 12. Its result
                    // returns with request code 17.
                    mHasSelectedCount = getPhotos().size();
                    LocalPhotoWallActivity.startActivityForResult(this, mHasSelectedCount, MAX_SELECTED_COUNT, 17, TAG);
                }
                break;

            case R.id.ll_to_bl:
                if (mLlAddCase.getVisibility() == View.VISIBLE) {
                    ToastUtil.shortShow("一次只能添加一个病历");
                } else {
                    // patientId is passed as a string, starting at "0" until a local case has been
                    // chosen.
                    ImportCaseActivity.startActivity(this, "" + patientId, CHOOSE_CASE);
                }
                break;

            case R.id.btn_delete_case:
                showDeleteDialog();
                break;
            case R.id.tv_sync_case_retry: //病例重试
                // Resets the case UI to the in-progress state at once, before doSynchronization
                // runs. The sync callback's onStart repeats the same reset.
                onUploadCaseStart();
                doSynchronization();
                break;

            case R.id.ll_to_video:
                if (isHasVideo()) {
                    ToastUtil.shortShow("一次只能添加一个视频");
                } else {
                    LocalVideoActivity.startActivity(this, mSchoolId, "0", PREVIEW_VIDEO_REQUEST_CODE);
                }
                break;
            case R.id.btn_delete_video:
                showDeleteVideoDialog();
                break;
            case R.id.tv_upload_video_retry: //点击重新上传视频
                if (mUploadInfo != null) {
                    // A failed upload clears mVideoIntentEntity, so it is rebuilt from
                    // mVideoEntity's id. Without this, the retried video would be left out of the
                    // attachment list at publish time.
                    if (mVideoIntentEntity == null && mVideoEntity != null) {
                        mVideoIntentEntity = new AttachMentEntity("Video");
                        mVideoIntentEntity.attachmentId = mVideoEntity.courseVideoId;
                    }
                    startUploadVideo(mUploadInfo);
                }
                break;
            case R.id.ll_to_computer:
                if (mLlAddFile.getVisibility() == View.VISIBLE) {
                    ToastUtil.shortShow("一次只能添加一个文档");
                } else {
                    ImportFileFromPCActivity.startActivityForResult(this, IMPORT_FILE_FROM_PC_REQUEST_CODE);
                }
                break;
            case R.id.btn_delete_file:
                showDeleteFileDialog();
                break;
            case R.id.rl_refer:
                // The remind list opens only when the network check passes. It receives the
                // current selection and the remind-all flag so it can show them again.
                if (NetWorkUtil.checkNetWork()) {
                    RemindDoctorListActivity.startActivityForResult(this, REFER_DOCTOR_REQUEST_CODE, mSchoolId, mRole, mReferDoctors, mIsRemindAll);
                }
                break;

            case R.id.iv_voice_input:
                showTalkDialog(mEtDescription);
                break;

            default:
                break;
        }
    }

    /**
     * Hides the keyboard first. The leave dialog appears only if isHasContent reports something
     * entered, otherwise the screen closes directly.
     */
    @Override
    protected void onBackKeyPressed() {
        KeyBoardManager.hide(this);
        if (isHasContent()) {
            showLeaveDialog();
        } else {
            finish();
        }
    }

    /**
     * The adapter gets this activity both as context and as the IDeletePhotoInterface, so
     * deletions inside the grid call back into onPhotoDelete.
     */
    private void initAdapter() {
        mPhotoAdapter = new CommunicationPhotoAdapter(this, mAttachments, this);
        mGvPhoto.setAdapter(mPhotoAdapter);
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PatientInfoListTypeDataNew photoList = new PatientInfoListTypeDataNew();
                // Preview opens only for a non-empty list and receives a copy of it. That
                // preview's result code is ignored in onActivityResult.
                if (!mAttachments.isEmpty()) {
                    photoList.list = new ArrayList<BaseEntity>(mAttachments);
                    CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(PublishDiscussActivity.this,
                            photoList, position, PREVIEW_PHOTO_REQUEST_CODE, true, true, false);
                }
            }
        });
    }

    /**
     * Received through EventBus. It removes the photo at the event's index from the shared list
     * and refreshes the grid and album icon.
     */
    public void onEvent(DeletePhotoCallBack deletePhotoCallBack) {
        mAttachments.remove(deletePhotoCallBack.getIndex());
        update();
    }

    private void showTalkDialog(EditText editText) {
        FlyTekUtil.showDialog(this, editText);
    }
    private List<BaseEntity> getPhotos() {
        return mAttachments;
    }

    /**
     * Asks the server about the case identified by patientSid. When the response marks it with
     * isCut "1", the cut dialog asks for confirmation. Any other non-null response sends directly,
     * and a null response only closes the loading dialog.
     */
    private void checkBingli() {
        showLoadingDialog();
        CheckBingliAPI checkBingliAPI = new CheckBingliAPI(new AbsAPICallback() {
            @Override
            public void onSuccess(final ResponseData entity) {
                dismissLoadingDialog();
                // The response can arrive after the screen is closing. Returning here avoids
                // showing dialogs on a finishing activity.
                if (isFinishing()) {
                    return;
                }
                if (entity != null) {
                    CheckBingliEntity checkBingliEntity = (CheckBingliEntity) entity;
                    if (checkBingliEntity.getContent() != null &&  "1".equals(checkBingliEntity.getContent().getIsCut())) {
                        showCutDialog();
                    } else {
                        send();
                    }
                }
            }

            @Override
            public void onError(final int errorCode, final String msg) {
                dismissLoadingDialog();
                // Error 81708 gets a dialog, whose default wording asks the user to pick the case
                // again. Every other error only shows its message as a toast.
                if (81708 == errorCode) {
                    showRefreshDialog(msg);
                } else {
                    ToastUtil.shortShow(msg);
                }
            }
        }, patientSid);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(checkBingliAPI);
    }


    /**
     * Built once and reused, so only the content text is set on every call. The second button
     * sends, and the first just closes.
     */
    public void showCutDialog() {
        if (cutDialog == null) {
            cutDialog = SimpleDialog.getDialog(this);
            cutDialog.setButton1Text("取消")
                    .setButton2Text("继续发布")
                    .setCancelable(false)
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            cutDialog.dismissDialog();
                        }

                        @Override
                        public void onButton2Click() {
                            send();
                            cutDialog.dismissDialog();
                        }
                    });
        }
        cutDialog.setCotnentText("系统所限，目前仅支持导入最近20条病历备注");
        cutDialog.showDialog();
    }


    /**
     * Sync progress arrives through EventBus as a percentage that feeds both the bar and the
     * label, e.g. 40 shows "40%".
     */
    public void onEvent(SynStateEvent event) {
        if (event != null) {
            mProgressBarCase.setProgress(event.progress);
            mTvCasePercent.setText(event.progress + "%");
        }
    }

    /**
     * Starts a sync of the local case. End codes 5, 7 and 8 switch the UI to the failed state with
     * a retry button. Any other code looks up the patient by local id and shows success right
     * away, while the server sid only arrives later through MyGetPatientRequest.onCallBack.
     */
    private void doSynchronization() {
        HelperFactory.getInstance().getSynHelper().startSyn(new SyncCallBack() {
            @Override
            public void onCheck() {

            }

            @Override
            public void onStart() {
                onUploadCaseStart();
            }

            @Override
            public void onEnd(int info) {
                if (info == 5) {
                    ToastUtil.shortShow("同步失败，请重试");
                    onUploadCaseFailed();
                } else if (info == 8) {
                    ToastUtil.shortShow("您的互联网好像没有连接，请连接之后再试");
                    onUploadCaseFailed();
                } else if (info == 7) {
                    ToastUtil.shortShow("同步失败，请重试");
                    onUploadCaseFailed();
                } else {
                    HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientRequest(patientId, true));
                    onUploadCaseSuccess();
                }
            }
        });
    }

    /**
     * All three case-state methods act only while the case container is visible, so a sync that
     * ends after the case was deleted leaves the hidden views untouched.
     */
    private void onUploadCaseStart() {
        if (mLlAddCase.getVisibility() == View.VISIBLE) {
            isBingliSyncOk = false;
            mProgressBarCase.setVisibility(View.VISIBLE);
            mTvCasePercent.setText("0%");
            mTvCasePercent.setVisibility(View.VISIBLE);
            mTvSynCaseRetry.setVisibility(View.GONE);
            mTvSynCaseStatus.setVisibility(View.VISIBLE);
            mTvSynCaseStatus.setText("导入中");
            mTvSynCaseStatus.setTextColor(Color.BLACK);
            mTvDiagnoseInfo.setVisibility(View.GONE);
        }
    }

    private void onUploadCaseSuccess() {
        if (mLlAddCase.getVisibility() == View.VISIBLE) {
            isBingliSyncOk = true;
            mProgressBarCase.setVisibility(View.GONE);
            mTvCasePercent.setVisibility(View.GONE);
            mTvSynCaseRetry.setVisibility(View.GONE);
            mTvSynCaseStatus.setVisibility(View.GONE);
            mTvDiagnoseInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the retry link and a red failure label in place of the diagnosis line.
     */
    private void onUploadCaseFailed() {
        if (mLlAddCase.getVisibility() == View.VISIBLE) {
            isBingliSyncOk = false;
            mProgressBarCase.setVisibility(View.GONE);
            mTvCasePercent.setVisibility(View.GONE);
            mTvSynCaseRetry.setVisibility(View.VISIBLE);
            mTvSynCaseStatus.setVisibility(View.VISIBLE);
            mTvSynCaseStatus.setText("病历导入失败");
            mTvSynCaseStatus.setTextColor(Color.RED);
            mTvDiagnoseInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Receives progress and completion for the single video upload. It is registered under the
     * video's id in startUploadVideo and removed on success or failure.
     */
    private PerUploadListener mUploadListener = new PerUploadListener() {
        private long lastUpdateUiMillis;

        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onProgressChanged(long uploadRatio, long speedRatio) {
            long curMillis = System.currentTimeMillis();
            // 控制更新界面的频率
            if (curMillis - lastUpdateUiMillis >= 500) {
                lastUpdateUiMillis = curMillis;
                // The percentage is 100 times uploadRatio over speedRatio in integer arithmetic,
                // e.g. 3 and 12 give 25.
                int progress = (int) (100 * uploadRatio / speedRatio);
                mTvUploadVideoPercent.setText(progress + "%");
                mProgressBarVideo.setProgress(progress);
            }
        }

        @Override
        public void onUploadSuccess(TXUploadInfo info) {
            onUploadVideoSuccess();
            // Uses mVideoEntity's id, the same key used when the listener was added.
            TXUploadManager.getInstance().removePerUploadListener(mVideoEntity.courseVideoId);
        }

        @Override
        public void onUploadFail(int errCode) {
            // On failure the video attachment is cleared. Retrying recreates it before the upload
            // starts again.
            mVideoIntentEntity = null;
            onUploadVideoFailed();
            TXUploadManager.getInstance().removePerUploadListener(mVideoEntity.courseVideoId);
        }

    };

    /**
     * Resets the video row to 0% with the bar visible. This hides the description line, which the
     * success and failure methods later show again with their own text.
     */
    private void prepareVideoUI() {
        if (mLlAddVideo.getVisibility() == View.VISIBLE) {
            isVideoUploadOk = false;
            mProgressBarVideo.setVisibility(View.VISIBLE);
            mTvUploadVideoPercent.setVisibility(View.VISIBLE);
            mTvUploadVideoPercent.setText("0%");
            mTvUploadVideoRetry.setVisibility(View.GONE);
            mTvVideoDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Setting isVideoUploadOk here is what lets the publish handler accept a visible video.
     */
    private void onUploadVideoSuccess() {
        if (mLlAddVideo.getVisibility() == View.VISIBLE) {
            isVideoUploadOk = true;
            mProgressBarVideo.setVisibility(View.GONE);
            mTvUploadVideoPercent.setVisibility(View.GONE);
            mTvUploadVideoRetry.setVisibility(View.GONE);
            mTvVideoDesc.setVisibility(View.VISIBLE);
            mTvVideoDesc.setText(mVideoEntity.videoIntroduce);
            mTvVideoDesc.setTextColor(Color.parseColor("#757575"));
        }
    }

    private void onUploadVideoFailed() {
        if (mLlAddVideo.getVisibility() == View.VISIBLE) {
            isVideoUploadOk = false;
            mProgressBarVideo.setVisibility(View.GONE);
            mTvUploadVideoPercent.setVisibility(View.GONE);
            mTvUploadVideoRetry.setVisibility(View.VISIBLE);
            mTvVideoDesc.setVisibility(View.VISIBLE);
            mTvVideoDesc.setText("视频上传失败");
            mTvVideoDesc.setTextColor(Color.RED);
        }
    }

    /**
     * Confirming clears the document entity and hides its container, which frees the "one
     * document" check in onClick. The import icon is restored, and the publish button is
     * re-evaluated.
     */
    public void showDeleteFileDialog() {
        final SimpleDialog deleteDialog = SimpleDialog.getDialog(this);
        deleteDialog.setButton1Text("取消")
                .setButton2Text("删除")
                .setCancelable(false)
                .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        deleteDialog.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        mFileIntentEntity = null;
                        mLlAddFile.setVisibility(View.GONE);
                        deleteDialog.dismissDialog();
                        mIvFromPC.setImageResource(R.drawable.import_from_pc);
                        judgePublishButtonLight();
                    }
                });
        deleteDialog.setCotnentText("删除该文档吗？");
        deleteDialog.showDialog();
    }

    /**
     * The first button and the message depend on whether the case sync has finished. Confirming
     * resets patientSid to "0" and progress to 0, so a newly chosen case starts clean.
     */
    public void showDeleteDialog() {
        final SimpleDialog deleteDialog = SimpleDialog.getDialog(this);
        deleteDialog.setButton1Text(isBingliSyncOk ? "取消" : "继续同步")
                .setButton2Text("删除")
                .setCancelable(false)
                .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        deleteDialog.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        mCaseIntentEntity = null;
                        isBingliSyncOk = false;
                        mLlAddCase.setVisibility(View.GONE);
                        mProgressBarCase.setProgress(0);
                        patientSid = "0";
                        deleteDialog.dismissDialog();
                        mIvFromCase.setImageResource(R.drawable.import_from_case);
                        judgePublishButtonLight();
                    }
                });
        deleteDialog.setCotnentText(isBingliSyncOk ? "删除该病历吗？" : "病历正在同步，现在删除？");
        deleteDialog.showDialog();

    }

    /**
     * Cancelling the upload by id before clearing state keeps no upload running for a video that
     * is no longer attached.
     */
    public void showDeleteVideoDialog() {
        final SimpleDialog deleteDialog = SimpleDialog.getDialog(this);
        // While the upload is in progress, the first button reads "继续上传". Only the delete
        // button calls removeUpload when a video entity exists.
        deleteDialog.setButton1Text(mProgressBarVideo.getVisibility() == View.VISIBLE ? "继续上传" : "取消")
                .setButton2Text("删除")
                .setCancelable(false)
                .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        deleteDialog.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        //如果正在上传，取消上传。已上传视频，直接删掉
                        if(mVideoEntity != null){
                            TXUploadManager.getInstance().removeUpload(mVideoEntity.courseVideoId);
                        }
                        mVideoIntentEntity = null;
                        isVideoUploadOk = false;
                        mTvUploadVideoPercent.setText("0%");
                        mProgressBarVideo.setProgress(0);
                        mLlAddVideo.setVisibility(View.GONE);
                        deleteDialog.dismissDialog();
                        mIvFromVideo.setImageResource(R.drawable.import_from_video);
                        judgePublishButtonLight();
                    }
                });
        deleteDialog.setCotnentText(isVideoUploadOk ? "删除该视频吗？" : "视频正在上传，现在删除？");
        deleteDialog.showDialog();

    }

    /**
     * A new dialog is built on every call. Empty content falls back to a fixed message, and both
     * buttons just close it.
     */
    public void showRefreshDialog(String content) {
        final SimpleDialog refreshDialog = SimpleDialog.getDialog(this);
        refreshDialog.setButton1Text("确定")
                .setCancelable(false)
                .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        refreshDialog.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        refreshDialog.dismissDialog();
                    }
                });
        if (StringUtils.isEmpty(content)) {
            refreshDialog.setCotnentText("该病历不存在，请重新选择");
        } else {
            refreshDialog.setCotnentText(content);
        }
        refreshDialog.showDialog();
    }

    /**
     * Does nothing without network. With no photos it publishes directly; otherwise photos upload
     * first and onSuccess continues to publishDiscussRequest. The loading dialog is shown after
     * either request starts, and both paths close it in their callbacks.
     */
    public void send() {
        if (NetWorkUtil.checkNetWork()) {
            if (mAttachments.size() <= 0) {
                publishDiscussRequest();
            } else {
                uploadImage();
            }
            showLoadingDialog();
        }
    }

    /**
     * UploadManager gets this activity as its UploadRequest, so the result comes back through
     * onSuccess, onError or cancel below.
     */
    private void uploadImage() {
        UploadResManager mUploadResManager = new UploadResManager();
        UploadManager mUploadManager = new UploadManager(mUploadResManager, (ArrayList<BaseEntity>) getPhotos(), this);
        mUploadResManager.upload(mUploadManager);
    }

    /**
     * Rebuilds the list on each publish in a fixed order: photos, video, document, case. Video and
     * document entries are added only when they carry a non-empty id, while photo and case entries
     * are added whenever they exist.
     */
    private void transformAttachment() {
        mAttachmentList.clear();
        if (mImageEntity != null) {
            mAttachmentList.add(mImageEntity);
        }
        if (mVideoIntentEntity != null && !TextUtils.isEmpty(mVideoIntentEntity.attachmentId)) {
            mAttachmentList.add(mVideoIntentEntity);
        }
        if (mFileIntentEntity != null && !TextUtils.isEmpty(mFileIntentEntity.attachmentId)) {
            mAttachmentList.add(mFileIntentEntity);
        }
        if (mCaseIntentEntity != null) {
            mAttachmentList.add(mCaseIntentEntity);
        }
    }

    private void publishDiscussRequest() {
        transformAttachment();
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.put("title", mEtTitle.getText().toString().trim());
        builder.put("schoolId", mSchoolId);
        builder.put("description", mEtDescription.getText().toString().trim());
        // When remind-all is set the id list is sent empty and the flag is sent as "1".
        builder.put("remindUserIds", mIsRemindAll ? "" : mRemindDoctorIds);
        builder.put("isRemindAll", mIsRemindAll?"1":"0");
        // The attachment field is sent as JSON only when at least one attachment exists.
        if (!mAttachmentList.isEmpty()) {
            builder.put("attachmentList", GsonUtil.toJson(mAttachmentList));
        }
        builder.api("communication_publishCommunicationNew");
        builder.clazz(PublishResultEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                dismissLoadingDialog();
                if (entity != null) {
                    PublishResultEntity resultEntity = (PublishResultEntity) entity;
                    // Error 0 closes the screen with RESULT_OK only when a communicationId comes
                    // back. Without one, nothing beyond closing the loading dialog happens.
                    if (resultEntity.errorCode == 0) {
                        if (resultEntity.content != null && StringUtils.isNotEmpty(resultEntity.content.communicationId)) {
                            ToastUtil.longShow("发布成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else if (81708 == resultEntity.errorCode) {
                        showRefreshDialog(resultEntity.msg);
                    } else if (81901 == resultEntity.errorCode || 81318 == resultEntity.errorCode || 81902 == resultEntity.errorCode) {
                        ToastUtil.shortShow(resultEntity.msg);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.shortShow(resultEntity.msg);//提示
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * Called after the photo upload. The combined id string becomes one attachment entry, and
     * publishing goes on even if it is empty, in which case the entry from any earlier run is
     * kept.
     */
    @Override
    public void onSuccess(final String attachmentIds, List<String> attachmentIdList) {
        if (StringUtils.isNotEmpty(attachmentIds)) {
            AttachMentEntity entity = new AttachMentEntity("Attachment");
            entity.attachmentId = attachmentIds;
            mImageEntity = entity;
        }
        publishDiscussRequest();
    }

    /**
     * A failed photo upload stops publishing. The user taps publish again to retry the whole
     * sequence.
     */
    @Override
    public void onError() {
        dismissLoadingDialog();
        ToastUtil.shortShow("图片上传失败，请重试");
    }

    @Override
    public void cancel() {
    }

    /**
     * Uses one shared dialog instance that intercepts the back key, so the user cannot leave
     * during a request.
     */
    private void showLoadingDialog() {
        LoadingDialog.getLoadingDialogInstance().interceptBackKey()
                .show(getSupportFragmentManager(), "正在发布");
    }

    public void dismissLoadingDialog() {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
    }

    /**
     * Any text, any visible attachment container, any photo or any remind selection counts as
     * content. This drives both the publish button state and the leave confirmation.
     */
    private boolean isHasContent() {
        return !TextUtils.isEmpty(mEtDescription.getText().toString().trim())
                || !TextUtils.isEmpty(mEtTitle.getText().toString().trim())
                || mLlAddCase.getVisibility() == View.VISIBLE
                || mLlAddVideo.getVisibility() == View.VISIBLE
                || mLlAddFile.getVisibility() == View.VISIBLE
                || mAttachments.size() > 0
                || mIsRemindAll
                ||mRemindDoctorIds.length() > 0;
    }

    private boolean isHasVideo() {
        return mLlAddVideo.getVisibility() == View.VISIBLE;
    }


    /**
     * At 12 photos the album button refuses, so the list never grows past the cap through this
     * button.
     */
    private boolean isOverMaxPhotosCount() {
        return getPhotos().size() >= MAX_SELECTED_COUNT;
    }


    /**
     * Built once and reused. The second button closes the screen and drops all edits.
     */
    private void showLeaveDialog() {
        if (mLeaveDialog == null) {
            mLeaveDialog = SimpleDialog.getDialog(this);
            mLeaveDialog.setButton1Text("继续编辑").setButton2Text("去意已决")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            mLeaveDialog.dismissDialog();
                        }

                        @Override
                        public void onButton2Click() {
                            mLeaveDialog.dismissDialog();
                            finish();
                        }
                    });

        }
        mLeaveDialog.setCotnentText("已编辑的内容将不会被保存");
        mLeaveDialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Album results are handled whatever the result code, because onResultFromAlbum only
            // checks that data is non-null.
            case 17: //相册多选
                onResultFromAlbum(data);
                break;
            case PREVIEW_PHOTO_REQUEST_CODE:

                break;
            case PREVIEW_VIDEO_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    onResultFromPreviewVideo(data);
                } else {
                    // Returning early on cancel skips the publish-button update at the end, since
                    // nothing changed.
                    return;
                }
                break;
            case REFER_DOCTOR_REQUEST_CODE: //提醒医生列表
                if (resultCode == Activity.RESULT_OK) {
                    onResultFromRefersList(data);
                } else {
                    return;
                }
                break;
            case CHOOSE_CASE:
                if (resultCode == Activity.RESULT_OK) {
                    onResultFromBingLi(data);
                } else {
                    return;
                }
                break;
            case IMPORT_FILE_FROM_PC_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    onResultFromPC(data);
                } else {
                    return;
                }
                break;
        }
        // Reached after the album, photo preview and successful results, so the button reflects
        // any newly added attachment.
        judgePublishButtonLight();
    }


    /**
     * The document arrives already uploaded with its id, so it is attached at once and its import
     * icon is greyed.
     */
    private void onResultFromPC(Intent data) {
        if (data != null) {
            GetFileUploadStatusEntity.ContentBean fileResult = (GetFileUploadStatusEntity.ContentBean) data.getSerializableExtra("fileEntity");
            if (fileResult != null) {
                mFileIntentEntity = new AttachMentEntity("Document");
                mFileIntentEntity.attachmentId = fileResult.attachmentId;
                mLlAddFile.setVisibility(View.VISIBLE);
                mTvFileName.setText(fileResult.attachmentName);
                mTvFileSize.setText(fileResult.attachmentSize);
                mIvFromPC.setImageResource(R.drawable.import_from_pc_gray);
            }
        }
    }

    /**
     * Handles two result shapes. A local Patient extra marks an ordinary case, while the caseInfo
     * and selectData extras mark a transferred conversation. In both cases the case icon is greyed
     * afterwards.
     */
    private void onResultFromBingLi(Intent data) {
        if (data != null) {
            Serializable resultEntity = data.getSerializableExtra(PATIENT);
            if (resultEntity != null) {//患者列表
                isFlowInfo = false;
                Patient patient = (Patient) resultEntity;

                patientSid = patient.getSid();
                patientId = patient.getId();

                mCaseIntentEntity = new AttachMentEntity("BingLi");
                mLlAddCase.setVisibility(View.VISIBLE);
                mTvCaseInfo.setText(getPatientStr(CollegeUtils.trimEmpty(patient.getName()),
                        CollegeUtils.trimEmpty(patient.getSex()),
                        CollegeUtils.trimEmpty(patient.getAge())));
                mTvDiagnoseInfo.setText(TextUtils.isEmpty(patient.getDiagnose()) ? "疾病诊断: 无" : "疾病诊断: " + patient.getDiagnose());
                // A patient that already has a non-"0" sid is ready to attach immediately.
                // Otherwise the sync is started and its callback fills in the sid later.
                if(!TextUtils.isEmpty(patientSid) && !TextUtils.equals("0", patientSid)){
                    mCaseIntentEntity.attachmentId = patient.getSid();
                    onUploadCaseSuccess();
                }else{
                    doSynchronization();//主动同步
                }
            }else{//会话转组
                // Either extra missing, or an empty conversation list, returns without attaching
                // anything and leaves the case icon unchanged.
                NetConsultEntity.ContentEntity.CaseListEntity caseInfo = (NetConsultEntity.ContentEntity.CaseListEntity) data.getSerializableExtra("caseInfo");//转组病例的信息
                Serializable selectDataObj = data.getSerializableExtra("selectData");//转组病例对话
                if (caseInfo == null || selectDataObj == null) {
                    return;
                }
                mResultList = (ArrayList<ZiXunCaseEntity>) selectDataObj;
                if (mResultList.size() == 0) {
                    return;
                }
                isFlowInfo = true;
                //构造病历信息
                mCaseIntentEntity = new AttachMentEntity("YiHuanBingLi");
                mCaseIntentEntity.consultInfo = new ArrayList<>();
                // Copies each conversation entry's text and its attachments into a ConsultInfo, so
                // the case entry carries the whole conversation, e.g. 3 entries become 3
                // ConsultInfo items.
                for (int i = 0; i < mResultList.size(); i++) {
                    AttachMentEntity.ConsultInfo consultInfo = new AttachMentEntity.ConsultInfo();
                    consultInfo.content = mResultList.get(i).content;
                    consultInfo.attachmentList = new ArrayList<>();
                    for (int j = 0; j < mResultList.get(i).attachmentList.size(); j++) {
                        consultInfo.attachmentList.add(mResultList.get(i).attachmentList.get(j));
                    }
                    mCaseIntentEntity.consultInfo.add(consultInfo);
                }
                // The transferred patient id serves both as the attachment id and as patientSid,
                // which makes it non-"0" so publishing is not blocked.
                mCaseIntentEntity.attachmentId = caseInfo.getPatientId();
                patientSid = caseInfo.getPatientId();

                mLlAddCase.setVisibility(View.VISIBLE);
                mTvCaseInfo.setText(getPatientStr(CollegeUtils.trimEmpty(caseInfo.getPatientName()),
                        CollegeUtils.trimEmpty(caseInfo.getPatientSex()),
                        CollegeUtils.trimEmpty(caseInfo.getPatientAge())));
                mTvDiagnoseInfo.setText("疾病记录:" + "对话内容" + mResultList.size() + "条");
                isBingliSyncOk = true;
                onUploadCaseSuccess();
            }
            mIvFromCase.setImageResource(R.drawable.import_from_case_gray);
        }

    }

    /**
     * Names longer than five characters are cut, e.g. "ABCDEFG", "M", "40" gives "ABCDE... M 40".
     * Shorter names are kept whole, followed by a space.
     */
    private CharSequence getPatientStr(String name, String sex, String age) {
        StringBuffer patientInfoBuffer = new StringBuffer();
        if (name.length() > 5) {
            patientInfoBuffer.append(name.substring(0, 5)).append("... ");
        } else {
            patientInfoBuffer.append(name).append(" ");
        }
        patientInfoBuffer.append(sex).append(" ").append(age);
        return patientInfoBuffer;
    }

    /**
     * Rebuilds the remind state from the returned selection. An empty selection clears the label
     * and the ids and leaves remind-all false.
     */
    private void onResultFromRefersList(Intent data) {
        mReferDoctors = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra("selected_doctor_list");
        mIsRemindAll = false;
        if (mReferDoctors.size() > 0) {
            for (int i = 0; i < mReferDoctors.size(); i++) {
                // An entry without a doctor id stands for "everyone". Only the first such entry is
                // removed and the flag set, e.g. [everyone, A, B] leaves [A, B] with remind-all
                // on.
                if (TextUtils.isEmpty(mReferDoctors.get(i).doctorId)) {
                    mReferDoctors.remove(i);
                    mIsRemindAll = true;//全部提醒标志位
                    break;
                }
            }

            mSelectedDoctorsNames.clear();
            mSelectedDoctorsIds.clear();
            for (CooperationDoctorEntity.DoctorListEntity entity : mReferDoctors) {
                mSelectedDoctorsNames.add(entity.doctorName);
                mSelectedDoctorsIds.add(entity.doctorId);
            }
            // Names are joined with commas, e.g. A and B give "A,B". With remind-all on, the label
            // shows the everyone text instead.
            mDoctorsNames = StringUtils.join(mSelectedDoctorsNames.toArray(new String[mSelectedDoctorsNames.size()]), ",");

            if (mIsRemindAll) {
                mTvRefer.setText("所有人");
            } else {
                mTvRefer.setText(mDoctorsNames);
            }

            String[] ids = mSelectedDoctorsIds.toArray(new String[mSelectedDoctorsIds.size()]);
            // With remind-all on, the stored ids keep their previous value. publishDiscussRequest
            // sends an empty id string in that case anyway.
            if (!mIsRemindAll) {
                mRemindDoctorIds = StringUtils.join(ids, ",");
            }
        } else {
            mTvRefer.setText("");
            mRemindDoctorIds = "";
        }
    }

    /**
     * A video result both attaches the entity and starts its upload at once. The duration is cast
     * to whole seconds for display.
     */
    private void onResultFromPreviewVideo(Intent data) {
        if (data != null) {
            mVideoEntity = (CompleteVideoEntity) data.getSerializableExtra("videoData");
            mUploadInfo = (TXUploadInfo) data.getSerializableExtra("uploadInfo");
            if (mVideoEntity != null) {
                mVideoIntentEntity = new AttachMentEntity("Video");
                mVideoIntentEntity.attachmentId = mVideoEntity.courseVideoId;

                mLlAddVideo.setVisibility(View.VISIBLE);
                mIvFromVideo.setImageResource(R.drawable.import_from_video_gray);
                mTvVideoName.setText(mVideoEntity.videoTitle);
                mTvVideoDesc.setText(mVideoEntity.videoIntroduce);
                mTvVideoDuration.setText(getTimeFormat((int) mVideoEntity.duration));
                startUploadVideo(mUploadInfo);
            }
        }
    }

    /**
     * mVideoEntity must already be set, because its id keys the progress listener. The UI is reset
     * to 0% before the upload starts.
     */
    private void startUploadVideo(TXUploadInfo uploadInfo) {
        prepareVideoUI();
        Utils.logD("上传视频：准备上传视频...");
        UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "scvideopub2");
        TXUploadManager.getInstance().init(this);
        TXUploadManager.getInstance().uploadVideo(uploadInfo);
        TXUploadManager.getInstance().addPerUploadListener(mVideoEntity.courseVideoId, mUploadListener);
    }

    /**
     * Selected photos are appended to the existing list, so earlier picks are kept.
     */
    private void onResultFromAlbum(Intent data) {
        if (data != null) {
            ArrayList<PhotoEntity> photoEntities = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
            mAttachments.addAll(photoEntities);
            update();
        }
    }
    private void judgePublishButtonLight() {
        if (isHasContent()) {
            mRightItem.getTextView().setEnabled(true);
        } else {
            mRightItem.getTextView().setEnabled(false);
        }
    }

    /**
     * Formats seconds as two-digit minutes and seconds, e.g. 125 gives "02:05". Minutes are not
     * capped, so 6000 gives "100:00".
     */
    private String getTimeFormat(int totalSeconds) {
        int minute = totalSeconds / 60;
        int second = totalSeconds % 60;
        StringBuffer curTimeBuffer = new StringBuffer();
        if (minute < 10) {
            curTimeBuffer.append(0);
        }
        curTimeBuffer.append(minute);
        curTimeBuffer.append(":");
        if (second < 10) {
            curTimeBuffer.append(0);
        }
        curTimeBuffer.append(second);
        return curTimeBuffer.toString();
    }

    /**
     * Shows the grid once it has photos, but never hides it here. The album icon turns grey at the
     * cap.
     */
    private void update() {
        if (mAttachments.size() > 0) {
            mGvPhoto.setVisibility(View.VISIBLE);
        }
        if (mAttachments.size() >= MAX_SELECTED_COUNT) {
            mIvFromPic.setImageResource(R.drawable.import_from_pic_gray);
        } else {
            mIvFromPic.setImageResource(R.drawable.import_from_pic);
        }
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the parent from intercepting touches while the description can scroll, so drags scroll
     * the text, and hands control back on ACTION_UP. It returns false so the EditText still
     * handles the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof EditText) {
            if (canVerticalScroll((EditText) v)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Compares the text layout height with the visible height minus compound padding. For example,
     * a 500 px layout in a 300 px view with 20 px padding top and bottom gives 500 - 260 = 240 of
     * scrollable distance.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight()
                - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Text that fits exactly cannot scroll. Shorter text gives a negative difference, so the
        // check below is false when scrollY is 0.
        if (scrollDifference == 0) {
            return false;
        }
        // True when the view is already scrolled down or is not yet at the bottom, e.g. scrollY 0
        // with a difference of 240 returns true.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //离开界面时取消或删除已上传的视频
        if(mVideoEntity != null){
            TXUploadManager.getInstance().removeUpload(mVideoEntity.courseVideoId);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callers must use this so the school id and role extras that onViewCreated reads are present.
     */
    public static void startActivityForResult(Activity activity, String schoolId, String role, int requestCode) {
        Intent intent = new Intent(activity, PublishDiscussActivity.class);
        intent.putExtra(INTENT_SCHOOL_ID, schoolId);
        intent.putExtra("role", role);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Called by the photo adapter after it removes a photo. It re-checks the album icon against
     * the cap and the publish button.
     */
    @Override
    public void onPhotoDelete() {
        if (mAttachments.size() >= MAX_SELECTED_COUNT) {
            mIvFromPic.setImageResource(R.drawable.import_from_pic_gray);
        } else {
            mIvFromPic.setImageResource(R.drawable.import_from_pic);
        }
        judgePublishButtonLight();
    }

    /**
     * 根据病历id获取病历
     */
    public class MyGetPatientRequest extends GetPatientByIdOrServerIdRequest {

        public MyGetPatientRequest(long id, boolean searchWihtLocalId) {
            super(id, searchWihtLocalId);
        }

        /**
         * Delivers the patient that the post-sync lookup found by local id. Setting patientSid
         * here is what finally lets a synced case pass the publish check.
         */
        @Override
        public void onCallBack(Patient patient) {
            patientSid = patient.getSid();
            // When a transferred conversation is the current case, it is switched to a "BingLi"
            // entry only if none exists, and the row is refilled with the patient's details and
            // the conversation count. Otherwise only the existing entry's id is updated.
            if(isFlowInfo){
                if(mCaseIntentEntity == null){
                    mCaseIntentEntity = new AttachMentEntity("BingLi");
                }
                mCaseIntentEntity.attachmentId = patient.getSid();
                mLlAddCase.setVisibility(View.VISIBLE);
                mTvCaseInfo.setText(getPatientStr(CollegeUtils.trimEmpty(patient.getName()),
                        CollegeUtils.trimEmpty(patient.getSex()),
                        CollegeUtils.trimEmpty(patient.getAge())));
                mTvDiagnoseInfo.setText("疾病记录:" + "对话内容" + mResultList.size() + "条");
                onUploadCaseSuccess();
            }else{
                if(mCaseIntentEntity != null){
                    mCaseIntentEntity.attachmentId = patient.getSid();
                }
            }
        }
    }


}
