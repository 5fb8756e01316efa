/*
 * Collects a course draft and hands it to SetCoursePriceActivity once it passes its checks. The
 * draft holds a title, a description, up to 12 photos, one case record, one video, one document
 * and the doctors to remind. Each picker is started for a result; onActivityResult routes that
 * result to an onResultFrom method, which fills an AttachMentEntity and shows the matching row.
 * Case sync progress arrives over EventBus, and video progress arrives through a listener
 * registered with the upload manager. The visibility of the case, video and file rows doubles as
 * the record of what is attached. isHasContent reads that record to enable the Next item and to
 * ask before leaving.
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
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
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
import com.selvotec.android.prehospital.brandcollege.video.LocalVideoActivity;
import com.selvotec.android.prehospital.brandcollege.video.base.Utils;
import com.selvotec.android.prehospital.brandcollege.video.txupload.PerUploadListener;
import com.selvotec.android.prehospital.brandcollege.video.txupload.TXUploadInfo;
import com.selvotec.android.prehospital.brandcollege.video.txupload.TXUploadManager;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.drgroupexpand.ZiXunCaseEntity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.GetPatientByIdOrServerIdRequest;

import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 发布课程页面
 */
public class PublishCourseActivity extends BaseActivity implements View.OnTouchListener, IDeletePhotoInterface {
    /**
     * Extra key written by the static startActivityForResult and read back in onViewCreated.
     */
    private final static String INTENT_SCHOOL_ID = "school_id";
    private static final int PREVIEW_PHOTO_REQUEST_CODE = 0x101;// 预览图片
    private static final int CHOOSE_CASE = 0x003;
    /**
     * Photo cap: opening the album is refused once this many photos are attached, and update and
     * onPhotoDelete grey the album icon at this count.
     */
    private final static int MAX_SELECTED_COUNT = 12;
    private static final String TAG = PublishCourseActivity.class.getSimpleName();
    private final static int PUBLISH_COURSE_CODE = 0x005;// 发布课程
    private static final int PREVIEW_VIDEO_REQUEST_CODE = 0x102;// 视频导入
    public final static String PATIENT = "patient";
    public final static String PATIENT_ID = "patientId";
    /**
     * Number of photos already attached, refreshed just before the album picker opens and passed
     * to it together with the cap.
     */
    private int mHasSelectedCount = 0;
    private final static int REFER_DOCTOR_REQUEST_CODE = 0x103;// 选择提醒的协作医生

    private static final int IMPORT_FILE_FROM_PC_REQUEST_CODE = 0X004;// 从电脑导入文件请求码


    @InjectView(R.id.et_description)
    public EditText mEtDescription;
    @InjectView(R.id.et_title)
    public EditText mEtTitle;
    @InjectView(R.id.gv_photo)
    public XGridView mGvPhoto;
    /**
     * This same list instance is handed to the photo adapter, so adding or removing items only
     * shows after update calls notifyDataSetChanged. The whole list is also passed to the price
     * page.
     */
    private final ArrayList<BaseEntity> mAttachments = new ArrayList<>();
    private CommunicationPhotoAdapter mPhotoAdapter;

    private String mSchoolId = null;
    @InjectView(R.id.tv_refer)
    public TextView mTvRefer;
    /**
     * Set when the doctor picker returns its entry with an empty doctorId. It is sent to the price
     * page as "1" or "0" and also counts as content.
     */
    private boolean mIsRemindAll = false;

    @InjectView(R.id.tv_name_and_age)
    public TextView mTvCaseInfo;
    @InjectView(R.id.tv_video_name)
    public TextView mTvVideoName;
    @InjectView(R.id.tv_video_desc)
    public TextView mTvVideoDesc;
    @InjectView(R.id.tv_diagnosis_info)
    public TextView mTvDiagnoseInfo;
    @InjectView(R.id.iv_from_pic)
    public ImageView mIvFromPic;
    @InjectView(R.id.iv_from_case)
    public ImageView mIvFromCase;
    @InjectView(R.id.iv_from_video)
    public ImageView mIvFromVideo;
    @InjectView(R.id.iv_from_computer)
    public ImageView mIvFromPC;

    /**
     * True when the case came from the consult-record branch of onResultFromBingLi;
     * MyGetPatientRequest.onCallBack branches on it.
     */
    private boolean isFlowInfo = false;

    /**
     * Consult records chosen with the case. When non-empty, Next skips the server check and goes
     * straight to the price page.
     */
    private ArrayList<ZiXunCaseEntity> mResultList;
    @InjectView(R.id.tv_video_duration)
    public TextView mTvVideoDuration;

    private TitleBarItem mRightItem;
    @InjectView(R.id.ll_add_case)
    public LinearLayout mLlAddCase;

    @InjectView(R.id.ll_to_bl)
    public LinearLayout mLlBingLi;
    @InjectView(R.id.ll_add_video)
    public LinearLayout mLlAddVideo;

    @InjectView(R.id.ll_add_file)
    public LinearLayout mLlAddFile;

    @InjectView(R.id.tv_case_percent)
    public TextView mTvCasePercent;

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
    public TextView mTvFileName;

    @InjectView(R.id.tv_file_size)
    public TextView mTvFileSize;



    private String mRole = null;
    //病历主键信息
    private AttachMentEntity mCaseIntentEntity;
    private AttachMentEntity mVideoIntentEntity;
    private AttachMentEntity mFileIntentEntity;
    /**
     * "0" means the attached case has no server id yet. Next is refused while the case row is
     * visible and this is still "0", and the case deletion and refresh dialogs put it back to "0".
     */
    private String patientSid = "0";//服务端病历id
    private long patientId = 0;//本地sqlite数据库id

    private ArrayList<CooperationDoctorEntity.DoctorListEntity> mReferDoctors = new ArrayList<>();
    private List<String> mSelectedDoctorsNames = new ArrayList<>();
    private List<String> mSelectedDoctorsIds = new ArrayList<>();
    private String mDoctorsNames = null;

    /**
     * Comma-joined ids of the doctors to remind; an empty string means none, and isHasContent
     * counts any non-empty value.
     */
    private String mRemindDoctorIds = "";
    private CompleteVideoEntity mVideoEntity;
    /**
     * Only the delete dialog's wording reads this flag; publishing gates on patientSid instead.
     */
    private boolean isBingliSyncOk = false;
    /**
     * Next refuses to continue while the video row is visible and this is false.
     */
    private boolean isVideoUploadOk = false;
    /**
     * Kept so the retry text can restart the same upload without going back to the video page.
     */
    private TXUploadInfo mUploadInfo;
    private SimpleDialog askDialog;
    private SimpleDialog cutDialog;
    private String mVideoUrl;
    /**
     * Filled, along with mVideoUrl, only by the upload listener's success callback; both are
     * passed to the price page.
     */
    private String mFileId;//课程视频的id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_course_layout;
    }

    @Override
    protected void onViewCreated(View view) {
        // Binding must come first, because every @InjectView field is null until then and the
        // lines below use them. The EventBus registration is matched by the unregister in
        // onDestroy.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        //监听editText
        mEtDescription.addTextChangedListener(mTextWatcher);
        // The touch listener lets the description box scroll its own text inside a scrolling
        // parent; see onTouch.
        mEtDescription.setOnTouchListener(this);
        mEtTitle.addTextChangedListener(mTitleWatcher);
        mSchoolId = getIntent().getStringExtra(INTENT_SCHOOL_ID);
        mRole = getIntent().getStringExtra("role");
        // Runs after binding because the adapter is attached to mGvPhoto.
        initAdapter();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("发布新课程");
        mRightItem = titlebar.newRightItem();
        mRightItem.setText("下一步");
        mRightItem.getTextView().setTextColor(getResources().getColorStateList(R.color.clickable_text_blue_selector));
        // Next starts disabled, and judgePublishButtonLight enables it once isHasContent is true.
        mRightItem.getTextView().setEnabled(false);
        mRightItem.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Passes the click's arguments to the monitoring dispatcher before any of the
                // handler's own logic runs.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/home/PublishCourseActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Rapid repeat taps are dropped here, so a double tap cannot start two price pages
                // or two checks.
                if (!ClickUtil.isFastClick()) {
                    String titleStr = mEtTitle.getText().toString().trim();
                    if (TextUtils.isEmpty(titleStr)) {
                        ToastUtil.shortShow("标题不可为空");
                        return;
                    }
                    // The length is taken after trimming, so " abc " counts as 3 characters and is
                    // rejected.
                    if (titleStr.length() < 4) {
                        ToastUtil.shortShow("标题至少4个字");
                        return;
                    }
                    //介绍内容不可为空
                    String descriptionStr = mEtDescription.getText().toString().trim();
                    if (TextUtils.isEmpty(descriptionStr)) {
                        ToastUtil.shortShow("介绍内容不可为空");
                        return;
                    }
                    //是否显示病历
                    if ("0".equals(patientSid) && mLlAddCase.getVisibility() == View.VISIBLE) {
                        ToastUtil.shortShow("附件还未添加成功，请稍后发布");
                        return;
                    }
                    if (!isVideoUploadOk && mLlAddVideo.getVisibility() == View.VISIBLE) {
                        ToastUtil.shortShow("附件还未添加成功，请稍后发布");
                        return;
                    }
                    // A consult-record case already carries its patient id from the consult data,
                    // so the server check is skipped on this path.
                    if (mResultList != null && mResultList.size() > 0) {
                        SetCoursePriceActivity.startActivity(PublishCourseActivity.this, titleStr, mSchoolId, descriptionStr, mRemindDoctorIds,
                                mIsRemindAll ? "1" : "0", mFileId, mVideoUrl, mAttachments, mVideoIntentEntity, mCaseIntentEntity, mFileIntentEntity, PUBLISH_COURSE_CODE);
                    } else {
                        checkBingli();
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_voice_input, R.id.rl_refer, R.id.btn_delete_case, R.id.tv_sync_case_retry
            , R.id.btn_delete_video, R.id.tv_upload_video_retry, R.id.btn_delete_file, R.id.ll_to_album
            , R.id.ll_to_bl, R.id.ll_to_video, R.id.ll_to_computer})
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/brandcollege/home/PublishCourseActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        // The same fast-click guard as the Next item; a blocked tap does nothing at all.
        if (ClickUtil.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.iv_voice_input://录音
                showTalkDialog(mEtDescription);
                break;
            case R.id.rl_refer://选择提醒的协作医生
                if (NetWorkUtil.checkNetWork()) {
                    RemindDoctorListActivity.startActivityForResult(this, REFER_DOCTOR_REQUEST_CODE, mSchoolId, mRole, mReferDoctors, mIsRemindAll);
                }
                break;
            case R.id.btn_delete_case:
                showDeleteDialog();
                break;
            case R.id.tv_sync_case_retry://重新加入队列
                // The retry resets the case row to its in-progress look first, then starts a fresh
                // sync whose callbacks update that row again.
                onUploadCaseStart();
                doSynchronization();
                break;
            case R.id.btn_delete_video:
                showDeleteVideoDialog();
                break;
            case R.id.tv_upload_video_retry://重新上传视频
                // The retry is silently ignored when no upload info was ever received from the
                // video page.
                if (mUploadInfo != null)
                    startUploadVideo(mUploadInfo);
                break;

            case R.id.btn_delete_file:
                showDeleteFileDialog();
                break;
            case R.id.ll_to_album:// 从相册选
                // With 12 photos already attached the picker is not opened at all.
                if (isOverMaxPhotosCount()) {
                    ToastUtil.shortShow("一次只能添加" + MAX_SELECTED_COUNT + "张图片");
                    return;
                }
                mHasSelectedCount = getPhotos().size();
                // The literal 17 is the request code, and onActivityResult matches it with the
                // same literal.
                LocalPhotoWallActivity.startActivityForResult(this, mHasSelectedCount, MAX_SELECTED_COUNT, 17, "PublishCourseActivity");
                break;
            case R.id.ll_to_bl:// 从病历导入
                // Only one case may be attached, and the visible case row is the marker that one
                // is already attached.
                if (mLlAddCase.getVisibility() == View.VISIBLE) {
                    ToastUtil.shortShow("一次只能添加一个病历");
                    return;
                }
                // patientId is still 0 until a local case has been chosen.
                ImportCaseActivity.startActivity(this, String.valueOf(patientId), CHOOSE_CASE);
                break;
            case R.id.ll_to_video:// 从视频导入
                if (isHasVideo()) {
                    ToastUtil.shortShow("一次只能添加一个视频");
                    return;
                }
                LocalVideoActivity.startActivity(this, mSchoolId, "1", PREVIEW_VIDEO_REQUEST_CODE);
                break;
            case R.id.ll_to_computer:// 从电脑导入
                if (mLlAddFile.getVisibility() == View.VISIBLE) {
                    ToastUtil.shortShow("一次只能添加一个文档");
                    return;
                }
                ImportFileFromPCActivity.startActivityForResult(this, IMPORT_FILE_FROM_PC_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onBackKeyPressed() {
        KeyBoardManager.hide(this);
        // The keyboard is hidden first. A draft with any content asks before closing; an empty
        // draft closes at once.
        if (isHasContent()) {
            showLeaveDialog();
        } else {
            finish();
        }
    }

    private void initAdapter() {
        // Passing this as the delete interface routes the adapter's photo deletions to
        // onPhotoDelete.
        mPhotoAdapter = new CommunicationPhotoAdapter(this, mAttachments, this);
        mGvPhoto.setAdapter(mPhotoAdapter);
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(position);
                list.add(id);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/home/PublishCourseActivity$2", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                PatientInfoListTypeDataNew photoList = new PatientInfoListTypeDataNew();
                // Preview opens only when photos exist. It gets a copy of the list, so the preview
                // page cannot change mAttachments directly; deletions come back as a
                // DeletePhotoCallBack event.
                if (!mAttachments.isEmpty()) {
                    photoList.list = new ArrayList<BaseEntity>(mAttachments);
                    CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(PublishCourseActivity.this, photoList, position, PREVIEW_PHOTO_REQUEST_CODE,
                            true, true, false);
                }
            }
        });
    }

    /**
     * Removes the photo at the index reported by the preview page. That index matches mAttachments
     * because the preview received a copy in the same order.
     */
    public void onEvent(DeletePhotoCallBack deletePhotoCallBack) {
        mAttachments.remove(deletePhotoCallBack.getIndex());
        update();
    }

    /**
     * 讯飞录音入口
     */
    private void showTalkDialog(EditText inputContent) {
        FlyTekUtil.showDialog(this, inputContent);
    }

    private List<BaseEntity> getPhotos() {
        return mAttachments;
    }

    /**
     * Sends the current patientSid to the server, which is still "0" when no case is attached,
     * then opens the price page or a warning from the reply.
     */
    private void checkBingli() {
        showLoadingDialog();
        CheckBingliAPI checkBingliAPI = new CheckBingliAPI(new AbsAPICallback<CheckBingliEntity>() {
            @Override
            public void onSuccess(CheckBingliEntity entity) {
                dismissLoadingDialog();
                // The loader is hidden first in every case; if the activity is closing or the
                // reply is empty, nothing else happens.
                if (isFinishing() || entity == null) {
                    return;
                }
                // An isCut value of "1" shows the notice dialog first, and publishing continues
                // only from its second button. Any other reply goes straight to the price page.
                if (entity.getContent() != null && "1".equals(entity.getContent().getIsCut())) {
                    showCutDialog();
                } else {
                    SetCoursePriceActivity.startActivity(PublishCourseActivity.this, mEtTitle.getText().toString().trim(), mSchoolId,
                            mEtDescription.getText().toString().trim(), mRemindDoctorIds, mIsRemindAll ? "1" : "0",
                            mFileId, mVideoUrl, mAttachments, mVideoIntentEntity, mCaseIntentEntity, mFileIntentEntity, PUBLISH_COURSE_CODE);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                dismissLoadingDialog();
                // This one error code opens the refresh dialog, which falls back to its own text
                // when the message is empty; every other error is just toasted.
                if (81708 == errorCode) {
                    showRefreshDialog(errorMessage);
                } else {
                    ToastUtil.shortShow(errorMessage);
                }
            }
        }, patientSid);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(checkBingliAPI);
    }

    /**
     * The dialog is built and wired once and reused; later calls only reset its text and show it.
     */
    public void showCutDialog() {
        if (cutDialog == null) {
            cutDialog = SimpleDialog.getDialog(this);
            cutDialog.setButton1Text("取消").setButton2Text("继续发布")
                    .setCancelable(false).setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    cutDialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    // Title and description are read again at the moment of the tap, so edits made
                    // while the dialog was open are included.
                    SetCoursePriceActivity.startActivity(PublishCourseActivity.this, mEtTitle.getText().toString().trim(), mSchoolId,
                            mEtDescription.getText().toString().trim(), mRemindDoctorIds, mIsRemindAll ? "1" : "0",
                            mFileId, mVideoUrl, mAttachments, mVideoIntentEntity, mCaseIntentEntity, mFileIntentEntity, PUBLISH_COURSE_CODE);
                    cutDialog.dismissDialog();
                }
            });
        }
        cutDialog.setCotnentText("系统所限，目前仅支持导入最近20条病历备注");
        cutDialog.showDialog();
    }

    /**
     * 执行同步方法
     */
    private void doSynchronization() {
        // Starts the sync helper, and its callbacks drive the case row through start, failure or
        // success.
        HelperFactory.getInstance().getSynHelper().startSyn(new SyncCallBack() {

            @Override
            public void onStart() {
                onUploadCaseStart();
            }

            @Override
            public void onEnd(int type) {
                // End types 5, 7 and 8 are treated as failures; type 8 shows the no-internet
                // toast, and 5 and 7 ask the user to retry.
                if (type == 5) {
                    ToastUtil.shortShow("同步失败，请重试");
                    onUploadCaseFailed();
                    return;
                }

                if (type == 8) {
                    ToastUtil.shortShow("您的互联网好像没有连接，请连接之后再试");
                    onUploadCaseFailed();
                    return;
                }

                if (type == 7) {
                    ToastUtil.shortShow("同步失败，请重试");
                    onUploadCaseFailed();
                    return;
                }

                // 同步结束后再拿最新数据
                HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientRequest(patientId, true));
                onUploadCaseSuccess();
            }

            @Override
            public void onCheck() {

            }
        });
    }

    /**
     * Sync progress goes straight into the case bar and percent label, whether or not the case row
     * is visible.
     */
    public void onEvent(SynStateEvent event) {
        if (event != null) {
            mProgressBarCase.setProgress(event.progress);
            mTvCasePercent.setText(event.progress + "%");
        }
    }

    /**
     * Each of the three case-state methods does nothing once the case row is hidden, so sync
     * callbacks that arrive after a deletion leave the screen alone.
     */
    private void onUploadCaseStart() {
        if (mLlAddCase.getVisibility() == View.VISIBLE) {
            isBingliSyncOk = false;
            mProgressBarCase.setVisibility(View.VISIBLE);
            mProgressBarCase.setProgress(0);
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
     * Resets the video row to its uploading look and clears the ready flag; it keeps the current
     * percent and bar value.
     */
    private void prepareVideoUI() {
        if (mLlAddVideo.getVisibility() == View.VISIBLE) {
            isVideoUploadOk = false;
            mProgressBarVideo.setVisibility(View.VISIBLE);
            mTvUploadVideoPercent.setVisibility(View.VISIBLE);
            mTvUploadVideoRetry.setVisibility(View.GONE);
            mTvVideoDesc.setVisibility(View.GONE);
        }
    }

    private void onUploadVideoSuccess() {
        if (mLlAddVideo.getVisibility() == View.VISIBLE) {
            isVideoUploadOk = true;
            // The entity is rebuilt here because onUploadFail nulls it, so a successful retry
            // restores it.
            mVideoIntentEntity = new AttachMentEntity("Video");
            mVideoIntentEntity.attachmentId = mVideoEntity.courseVideoId;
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
     * A new dialog is built on each call. Its first button only dismisses, and its label reads
     * continue-sync while the case is still syncing.
     */
    public void showDeleteDialog() {
        final SimpleDialog deleteDialog = SimpleDialog.getDialog(this);
        deleteDialog.setButton1Text(isBingliSyncOk ? "取消" : "继续同步").setButton2Text("删除")
                .setCancelable(false).setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
            @Override
            public void onButton1Click() {
                deleteDialog.dismissDialog();
            }

            @Override
            public void onButton2Click() {
                // Deleting clears the case entity and resets patientSid to "0", so the case check
                // in Next no longer blocks, and a new case may be imported.
                mCaseIntentEntity = null;
                isBingliSyncOk = false;
                mLlAddCase.setVisibility(View.GONE);
                patientSid = "0";
                deleteDialog.dismissDialog();
                mIvFromCase.setImageResource(R.drawable.import_from_case);
                judgePublishButtonLight();
            }
        });
        deleteDialog.setCotnentText(isBingliSyncOk ? "删除该病历吗？" : "病历正在同步，现在删除？");
        deleteDialog.showDialog();
    }

    public void showDeleteFileDialog() {
        final SimpleDialog deleteDialog = SimpleDialog.getDialog(this);
        deleteDialog.setButton1Text("取消").setButton2Text("删除")
                .setCancelable(false).setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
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

    public void showDeleteVideoDialog() {
        final SimpleDialog deleteDialog = SimpleDialog.getDialog(this);
        // While the bar is visible the first button reads continue-upload; like cancel, it only
        // dismisses and the upload keeps running.
        deleteDialog.setButton1Text(mProgressBarVideo.getVisibility() == View.VISIBLE ? "继续上传" : "取消").setButton2Text("删除")
                .setCancelable(false).setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
            @Override
            public void onButton1Click() {
                deleteDialog.dismissDialog();
            }

            @Override
            public void onButton2Click() {
                // The upload is removed from the manager before the local state is cleared.
                if (mVideoEntity != null) {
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

    private SimpleDialog refreshDialog;

    /**
     * Built once and reused. It shows the given message, or a case-not-found text when the message
     * is empty.
     */
    public void showRefreshDialog(String error) {
        if (refreshDialog == null) {
            refreshDialog = SimpleDialog.getDialog(this);
            refreshDialog.setButton1Text("确定")
                    .setCancelable(false).setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    refreshDialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    // This handler drops the case row and resets patientSid to "0" without
                    // clearing the case entity.
                    mLlAddCase.setVisibility(View.GONE);
                    patientSid = "0";
                    refreshDialog.dismissDialog();
                }
            });
        }
        if (TextUtils.isEmpty(error)) {
            refreshDialog.setCotnentText("该病历不存在，请重新选择");
        } else {
            refreshDialog.setCotnentText(error);
        }
        refreshDialog.showDialog();
    }

    /**
     * 获取我的患者显示字符串,6个字数以上添加...显示
     */
    private CharSequence getPatientStr(String name, String gender, String age) {
        StringBuffer patientInfoBuffer = new StringBuffer();
        if (name.length() > 5) {
            patientInfoBuffer.append(name.substring(0, 5)).append("... ");
        } else {
            patientInfoBuffer.append(name).append(" ");
        }
        patientInfoBuffer.append(gender).append(" ").append(age);
        return patientInfoBuffer;
    }

    /**
     * The loader is a shared instance; back is blocked while it shows.
     */
    private void showLoadingDialog() {
        LoadingDialog.getLoadingDialogInstance()
                .interceptBackKey()
                .show(getSupportFragmentManager(), "正在发布");
    }

    public void dismissLoadingDialog() {
        // dismissAllowingStateLoss lets this run from an API callback even after the activity
        // state has been saved.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
    }

    /**
     * 内容是否为空
     *
     * @return true内容不为空
     */
    private boolean isHasContent() {
        // True if either text field is non-blank, any attachment row is visible, any photo is
        // attached, or any reminder is set.
        return !TextUtils.isEmpty(mEtDescription.getText().toString().trim()) || !TextUtils.isEmpty(mEtTitle.getText().toString().trim())
                || mLlAddCase.getVisibility() == View.VISIBLE || mLlAddVideo.getVisibility() == View.VISIBLE || mLlAddFile.getVisibility() == View.VISIBLE || mAttachments.size() > 0 || mIsRemindAll || mRemindDoctorIds.length() > 0;
    }

    /**
     * 添加图片数量是否达到最大限制
     *
     * @return true 达到最大限制
     */
    private boolean isOverMaxPhotosCount() {
        // Uses >= so that reaching exactly 12 photos already counts as full.
        return getPhotos().size() >= MAX_SELECTED_COUNT;
    }

    private boolean isHasVideo() {
        return mLlAddVideo.getVisibility() == View.VISIBLE;
    }

    private SimpleDialog mLeaveDialog;

    /**
     * Built once; the second button closes the page and discards the draft.
     */
    private void showLeaveDialog() {
        if (mLeaveDialog == null) {
            mLeaveDialog = SimpleDialog.getDialog(this);
            mLeaveDialog.setButton1Text("继续编辑").setButton2Text("去意已决").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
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

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch other than the album returns early on a non-OK result, which also skips the
        // Next refresh at the end.
        switch (requestCode) {
            case PUBLISH_COURSE_CODE:// 发布成功返回
                if (resultCode != RESULT_OK) {
                    return;
                }
                // A successful publish on the price page closes this page and passes RESULT_OK
                // back to whoever opened it.
                setResult(RESULT_OK);
                finish();
                break;
            case 17:// 从相册选择返回
                // The album branch does not check resultCode; it relies on a cancelled pick
                // returning no data.
                onResultFromAlbum(data);
                break;
            case REFER_DOCTOR_REQUEST_CODE:// 选择协作医生返回
                if (resultCode != RESULT_OK) {
                    return;
                }
                onResultFromRefersList(data);
                break;
            case CHOOSE_CASE:// 病历选择返回
                if (resultCode != RESULT_OK) {
                    return;
                }
                onResultFromBingLi(data);
                break;
            case IMPORT_FILE_FROM_PC_REQUEST_CODE:// 从电脑导入文件返回
                if (resultCode != RESULT_OK) {
                    return;
                }
                onResultFromPC(data);
                break;
            case PREVIEW_VIDEO_REQUEST_CODE:// 视频导入返回
                if (resultCode != RESULT_OK) {
                    return;
                }
                onResultFromPreviewVideo(data);
                break;
            default:
                break;
        }
        judgePublishButtonLight();
    }

    private void onResultFromPC(Intent data) {
        if (data != null) {
            // A missing or wrong-typed fileEntity extra leaves the file row unchanged.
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

    private void onResultFromBingLi(Intent data) {
        if (data != null) {
            Serializable resultEntity = data.getSerializableExtra(PATIENT);
            // A Patient extra means a local case record; without it, the data is read as a consult
            // record and its selected entries.
            if (resultEntity != null) {//HD病历
                isFlowInfo = false;
                Patient patient = (Patient) resultEntity;
                patientSid = patient.getSid();
                patientId = patient.getId();
                mCaseIntentEntity = new AttachMentEntity("BingLi");
                mLlAddCase.setVisibility(View.VISIBLE);
                mTvCaseInfo.setText(getPatientStr(CollegeUtils.trimEmpty(patient.getName()), CollegeUtils.trimEmpty(patient.getSex()),
                        CollegeUtils.trimEmpty(patient.getAge())));
                mTvDiagnoseInfo.setText(TextUtils.isEmpty(patient.getDiagnose()) ? "疾病诊断: 无" : "疾病诊断: " + patient.getDiagnose());

                // A case with no server id, or an id of "0", must sync first; a case that has one
                // is attached and marked done at once.
                if (TextUtils.isEmpty(patientSid) || TextUtils.equals("0", patientSid)) {
                    doSynchronization();
                } else {
                    mCaseIntentEntity.attachmentId = patient.getSid();
                    onUploadCaseSuccess();
                }
            } else {//问诊病历
                Serializable caseInfoObj = data.getSerializableExtra("caseInfo");
                Serializable selectDataObj = data.getSerializableExtra("selectData");
                // If either extra is missing or the selection is empty, the method returns before
                // touching any state or the icon.
                if (caseInfoObj == null || selectDataObj == null) {
                    return;
                }
                NetConsultEntity.ContentEntity.CaseListEntity caseInfo = (NetConsultEntity.ContentEntity.CaseListEntity) caseInfoObj;
                mResultList = (ArrayList<ZiXunCaseEntity>) selectDataObj;
                if (mResultList.size() == 0) {
                    return;
                }
                isFlowInfo = true;
                mCaseIntentEntity = new AttachMentEntity("YiHuanBingLi");
                mCaseIntentEntity.consultInfo = new ArrayList<>();
                // Each selected record is copied into a ConsultInfo, with its text and its
                // attachments, for the price page.
                for (int i = 0; i < mResultList.size(); i++) {
                    AttachMentEntity.ConsultInfo consultInfo = new AttachMentEntity.ConsultInfo();
                    consultInfo.content = mResultList.get(i).content;
                    consultInfo.attachmentList = new ArrayList<>();
                    for (int j = 0; j < mResultList.get(i).attachmentList.size(); j++) {
                        consultInfo.attachmentList.add(mResultList.get(i).attachmentList.get(j));
                    }
                    mCaseIntentEntity.consultInfo.add(consultInfo);
                }
                mCaseIntentEntity.attachmentId = caseInfo.getPatientId();
                // Using the consult patient id as patientSid lets the case check in Next pass
                // without a sync.
                patientSid = caseInfo.getPatientId();
                mLlAddCase.setVisibility(View.VISIBLE);
                mTvCaseInfo.setText(getPatientStr(CollegeUtils.trimEmpty(caseInfo.getPatientName()), CollegeUtils.trimEmpty(caseInfo.getPatientSex()),
                        CollegeUtils.trimEmpty(caseInfo.getPatientAge())));
                mTvDiagnoseInfo.setText("疾病记录:对话内容" + mResultList.size() + "条");
                isBingliSyncOk = true;
                onUploadCaseSuccess();
            }

            // Both branches grey the case icon to show that a case is already attached.
            mIvFromCase.setImageResource(R.drawable.import_from_case_gray);
        }
    }

    private void onResultFromRefersList(Intent data) {
        // The picker's list is read directly, so a null extra would fail at the size check below.
        mReferDoctors = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra("selected_doctor_list");
        mIsRemindAll = false;
        if (mReferDoctors.size() > 0) {
            for (int i = 0; i < mReferDoctors.size(); i++) {
                // The entry with an empty doctorId stands for everyone. Only the first such entry
                // is removed and it sets mIsRemindAll; the loop then stops.
                if (TextUtils.isEmpty(mReferDoctors.get(i).doctorId)) {
                    mReferDoctors.remove(i);
                    mIsRemindAll = true;
                    break;
                }
            }
            mSelectedDoctorsNames.clear();
            mSelectedDoctorsIds.clear();
            for (CooperationDoctorEntity.DoctorListEntity referDoctor : mReferDoctors) {
                mSelectedDoctorsNames.add(referDoctor.doctorName);
                mSelectedDoctorsIds.add(referDoctor.doctorId);
            }
            // Names are joined with commas; for example, doctors A and B give "A,B".
            mDoctorsNames = StringUtils.join(mSelectedDoctorsNames.toArray(new String[mSelectedDoctorsNames.size()]), ",");
            if (mIsRemindAll) {
                mTvRefer.setText("所有人");
            } else {
                mTvRefer.setText(mDoctorsNames);
            }

            String[] ids = mSelectedDoctorsIds.toArray(new String[mSelectedDoctorsIds.size()]);
            // The id string is rebuilt only for named doctors; choosing everyone is sent through
            // the remind-all flag instead.
            if (!mIsRemindAll) {
                mRemindDoctorIds = StringUtils.join(ids, ",");
            }
        } else {
            // An empty selection clears both the label and the ids, and mIsRemindAll is already
            // false from above.
            mTvRefer.setText("");
            mRemindDoctorIds = "";
        }
    }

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
                // The duration is cut to whole seconds and shown in mm:ss form.
                mTvVideoDuration.setText(getTimeFormat((int) mVideoEntity.duration));

                // The upload starts as soon as the video is attached; retry later reuses the same
                // mUploadInfo.
                startUploadVideo(mUploadInfo);// 上传视频
            }
        }
    }

    /**
     * Order matters: the UI is reset first, the manager is initialised, the upload starts, and the
     * listener is then registered under courseVideoId. mVideoEntity must therefore already be set.
     */
    private void startUploadVideo(TXUploadInfo uploadInfo) {
        prepareVideoUI();
        Utils.logD("上传视频：准备上传视频...");
        //上传开始友盟统计
        UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "scvideopub2");
        TXUploadManager.getInstance().init(this);
        TXUploadManager.getInstance().uploadVideo(uploadInfo);
        TXUploadManager.getInstance().addPerUploadListener(mVideoEntity.courseVideoId, videoUploadListener);
    }

    private void onResultFromAlbum(Intent data) {
        if (data != null) {
            ArrayList<PhotoEntity> photoEntities = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
            // The picked photos are appended after the existing ones, and update refreshes the
            // grid and the icon.
            mAttachments.addAll(photoEntities);
            update();
        }
    }

    /**
     * 判断发布按钮是否高亮
     */
    private void judgePublishButtonLight() {
        if (isHasContent()) {
            mRightItem.getTextView().setEnabled(true);
        } else {
            mRightItem.getTextView().setEnabled(false);
        }
    }

    /**
     * Splits seconds into minutes and seconds, padding each to two digits. For example, 125 gives
     * "02:05", and 3725 gives "62:05" because minutes never roll over into hours.
     */
    private String getTimeFormat(int time) {
        int min = time / 60;
        int sec = time % 60;
        StringBuffer curTimeBuffer = new StringBuffer();
        if (min < 10) {
            curTimeBuffer.append(0);
        }
        curTimeBuffer.append(min);
        curTimeBuffer.append(":");
        if (sec < 10) {
            curTimeBuffer.append(0);
        }
        curTimeBuffer.append(sec);
        return curTimeBuffer.toString();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Setting truncated text fires this watcher again with exactly 1000 characters, so the
        // second pass stops; the cursor is moved to the end.
        public void afterTextChanged(Editable s) {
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

    private TextWatcher mTitleWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Same pattern with a 30-character cap; the re-entry sees 30 characters and stops.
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
     * The grid is only ever made visible here, once there is at least one photo.
     */
    private void update() {
        // 设置图片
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        list.add(event);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/brandcollege/home/PublishCourseActivity",
                "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
        if (v instanceof EditText && canVerticalScroll((EditText) v)) {
            // 禁止父控件拦截触摸事件，由输入框自身滚动
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 恢复父控件拦截触摸事件
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the event to the EditText, so typing, cursor placement and its
        // own scrolling still work.
        return false;
    }

    /**
     * For example, a layout 500 high in a view 220 high with 10 padding top and bottom gives an
     * extent of 200 and a difference of 300. At scrollY 0 the check 0 < 299 is true, so the field
     * can scroll.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();// 垂直滚动的距离
        int scrollRange = editText.getLayout().getHeight(); // 滚动的范围
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();// 控件显示的高度
        int scrollDifference = scrollRange - scrollExtent;

        // A difference of zero, or text shorter than the box with scrollY 0, yields false, and the
        // parent keeps handling the gesture.
        return scrollDifference != 0 && (scrollY > 0 || scrollY < scrollDifference - 1);
    }

    @Override
    protected void onDestroy() {
        // Any upload still tied to this page is removed from the manager, and the EventBus
        // registration from onViewCreated is undone.
        super.onDestroy();
        if (mVideoEntity != null) {
            TXUploadManager.getInstance().removeUpload(mVideoEntity.courseVideoId);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Writes the school id and role extras that onViewCreated reads.
     */
    public static void startActivityForResult(Activity activity, String schoolId, String role, int requestCode) {
        Intent intent = new Intent(activity, PublishCourseActivity.class);
        intent.putExtra(INTENT_SCHOOL_ID, schoolId);
        intent.putExtra("role", role);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads a patient back from the local database after a sync; onCallBack stores the server id
     * the sync produced.
     */
    public class MyGetPatientRequest extends GetPatientByIdOrServerIdRequest {

        public MyGetPatientRequest(long mPatientId, boolean isLocalPatientId) {
            super(mPatientId, isLocalPatientId);
        }

        @Override
        public void onCallBack(Patient patient) {
            // patientSid is updated first, which is what lets the case check in Next pass.
            patientSid = patient.getSid();
            if (isFlowInfo) {
                if (mCaseIntentEntity == null) {
                    mCaseIntentEntity = new AttachMentEntity("BingLi");
                }
                mCaseIntentEntity.attachmentId = patient.getSid();
                mLlAddCase.setVisibility(View.VISIBLE);
                mTvCaseInfo.setText(getPatientStr(CollegeUtils.trimEmpty(patient.getName()), CollegeUtils.trimEmpty(patient.getSex()),
                        CollegeUtils.trimEmpty(patient.getAge())));
                // This path reads mResultList, which the consult branch set before isFlowInfo
                // became true.
                mTvDiagnoseInfo.setText("疾病记录:对话内容" + mResultList.size() + "条");
                onUploadCaseSuccess();
            } else {
                // For a local case, only the entity id is filled; onUploadCaseSuccess has already
                // run in doSynchronization.
                if (mCaseIntentEntity != null) {
                    mCaseIntentEntity.attachmentId = patient.getSid();
                }
            }
        }
    }


    /**
     * A single listener shared across uploads; it is registered per courseVideoId and removed
     * after success or failure.
     */
    private PerUploadListener videoUploadListener = new PerUploadListener() {
        @Override
        public void onStatusChanged(int status) {

        }

        @Override
        public void onProgressChanged(long uploadBytes, long totalBytes) {
            // Computed in long before the cast; for example, 512 of 2048 bytes gives 25.
            int progress = (int) (100 * uploadBytes / totalBytes);
            mTvUploadVideoPercent.setText(progress + "%");
            mProgressBarVideo.setProgress(progress);
        }

        @Override
        public void onUploadSuccess(TXUploadInfo txUploadInfo) {
            mFileId = txUploadInfo.fileId;
            mVideoUrl = txUploadInfo.videoUrl;

            onUploadVideoSuccess();
            // The file id and URL are kept for the price page before the listener is removed.
            TXUploadManager.getInstance().removePerUploadListener(mVideoEntity.courseVideoId);
        }

        @Override
        public void onUploadFail(int status) {
            // A failed upload drops the video entity, so the price page gets no video unless a
            // retry succeeds.
            mVideoIntentEntity = null;
            onUploadVideoFailed();
            TXUploadManager.getInstance().removePerUploadListener(mVideoEntity.courseVideoId);
        }
    };

    @Override
    public void onPhotoDelete() {
        if (mAttachments.size() >= MAX_SELECTED_COUNT) {
            mIvFromPic.setImageResource(R.drawable.import_from_pic_gray);
        } else {
            mIvFromPic.setImageResource(R.drawable.import_from_pic);
        }
        judgePublishButtonLight();
    }
}
