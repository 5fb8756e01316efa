/*
 * Screen for writing and publishing a communication post made of text, up to nine photos, at most
 * one video, an optional patient case record and a set of reminded doctors. mAttachments is shared
 * by the grid adapter and every attachment method; photos sit first and a video, if present, is
 * always its last entry, which getPhotos, isHasVideo and the insert positions rely on. Publishing
 * runs as a chain of callbacks: send uploads the video first, then the photos, and each step ends
 * in createCommunication, whose success closes the screen. patientSid equal to "0" means that no
 * case record is attached; with a record attached, the record is checked on the server before send
 * runs. init registers the screen with EventBus, which later delivers the captured-video and
 * photo-delete events, and onDestroy unregisters it.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.album.LocalPhotoWallActivity;
import com.android.comm.album.helper.CameraUtil;
import com.android.comm.album.helper.SingleMediaScanner;
import com.android.comm.utils.FileUtil;
import com.android.comm.utils.FlyTekUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.video.UploadEvent;
import com.android.comm.video.VideoCaptureActivity;
import com.android.comm.video.utils.FileUtils;
import com.android.comm.view.XGridView;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.config.GlobalConfigHelper;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SyncCallBack;
import com.selvotec.android.doctor.async.utils.SynWifiConfigManager;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.DeletePhotoCallBack;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.course.CourseAttachDetailActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.CollegeUtils;
import com.selvotec.android.prehospital.brandcollege.communication.adapter.CommunicationPhotoAdapter;
import com.selvotec.android.prehospital.brandcollege.communication.api.CheckBingliAPI;
import com.selvotec.android.prehospital.brandcollege.communication.api.CreateCommunicationAPI;
import com.selvotec.android.prehospital.brandcollege.communication.api.UploadVideoHelper;
import com.selvotec.android.prehospital.brandcollege.communication.api.UploadVideoRequest;
import com.selvotec.android.prehospital.brandcollege.communication.entity.CheckBingliEntity;
import com.selvotec.android.prehospital.brandcollege.communication.entity.CreateCommunicationEntity;
import com.selvotec.android.prehospital.brandcollege.communication.entity.UploadVideoResult;
import com.selvotec.android.prehospital.brandcollege.communication.entity.VideoEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseSelectGroupActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CreateCommunicationActivity extends AbsPreBaseActivity implements View.OnTouchListener, UploadManager.UploadRequest, UploadVideoRequest.IUploadVideoListener, AbsAPICallback {
    /**
     * Counts photos only, because isOverMaxPhotosCount measures getPhotos, which leaves the video
     * out.
     */
    private static final int MAX_SELECTED_COUNT = 9;
    private static final int PREVIEW_PHOTO_REQUEST_CODE = 0x101;//照片预览页
    private static final int PREVIEW_VIDEO_REQUEST_CODE = 0x102;//视频预览页
    private static final int REFER_DOCTOR_REQUEST_CODE = 0x103;//医生列表预览页
    private final static String EXTRA_ROLE = "role";
    private final static String EXTRA_SCHOOL_ID = "school_id";
    private static final int CHOOSE_CASE = 0x003;
    public static final String PATIENT = "patient";
    public static final String PATIENT_ID = "patientId";
    @InjectView(R.id.iv_actionbar_left)
    ImageView mIvActionbarLeft;
    @InjectView(R.id.tv_actionbar_title)
    TextView mTvActionbarTitle;
    @InjectView(R.id.tv_actionbar_right)
    TextView mTvActionbarRight;
    @InjectView(R.id.iv_content_voice)
    ImageView mIvContentVoice;
    @InjectView(R.id.et_communication_content)
    EditText mEtCommunicationContent;
    @InjectView(R.id.rl_content)
    RelativeLayout mRlContent;
    @InjectView(R.id.ll_to_album)
    LinearLayout mLlToAlbum;
    @InjectView(R.id.ll_to_camera)
    LinearLayout mLlToCamera;
    @InjectView(R.id.ll_to_video)
    LinearLayout mLlToVideo;
    @InjectView(R.id.rl_refer)
    RelativeLayout mRlRefer;
    private SimpleDialog mLeaveDialog;
    /**
     * These three flags are passed unchanged to the photo preview screen.
     */
    private boolean mIsAddOrEdit = true;//默认为添加
    private boolean mIsShowDel = true;
    private boolean mIsUpdateDb = false;
    /**
     * Written by startCamera and read by onResultFromCamera, so a camera result always refers to
     * the path from the most recent capture request.
     */
    private String mTakePhonePath;
    private int mHasSelectedCount = 0;
    /**
     * Photos come first and at most one VideoEntity comes last: the video button refuses a second
     * video, and photo inserts go in front of an existing video.
     */
    private List<BaseEntity> mAttachments = new ArrayList<>();
    /**
     * Reusable buffer that getPhotos and the grid click both clear and refill; callers get this
     * same list object, so a later call overwrites what an earlier caller holds.
     */
    private List<BaseEntity> mPhotos = new ArrayList<>();
    private CommunicationPhotoAdapter mPhotoAdapter;
    /**
     * Recomputed from isHasContent on every text change and attachment change; it controls the
     * publish button.
     */
    private boolean mIsClickAble = false;
    private String mSchoolId = null;
    private boolean mIsRemindAll = false;
    private String mRole = null;
    /**
     * patientSid "0" means no record is attached; showDeleteDialog and the refresh dialog put both
     * fields back to these defaults.
     */
    private Long patientId = 0l;
    private String patientSid = "0";
    private static final String TAG = "CreateCommunicationActivity";

    @Override
    protected int getLayoutID() {
        return R.layout.college_create_communication_layout;
    }

    @Override
    protected void init() {
        // Injection must come first, because every line below reads injected fields such as the
        // edit box and the grid.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        mEtCommunicationContent.addTextChangedListener(mTextWatcher);
        mEtCommunicationContent.setOnTouchListener(this);
        initAdapter();
        mSchoolId = getIntent().getStringExtra(EXTRA_SCHOOL_ID);
        mRole = getIntent().getStringExtra(EXTRA_ROLE);
        // Starts with the publish button disabled, since there is no text or attachment yet.
        setActionBarRightClickAble(mIsClickAble);
    }

    private void initAdapter() {
        mPhotoAdapter = new CommunicationPhotoAdapter(this, mAttachments, null);
        mGvPhoto.setAdapter(mPhotoAdapter);
        // Clicking the video tile opens the player. Clicking any other tile opens the photo
        // preview with the video left out; because photos come first, the position indexes the
        // photo list unchanged. For example, with 3 photos and a video (size 4), position 3 plays
        // the video and position 1 previews photo index 1 of 3.
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PatientInfoListTypeDataNew mData = new PatientInfoListTypeDataNew();
                if (!mAttachments.isEmpty()) {
                    mPhotos.clear();
                    if (isHasVideo()) {
                        if (position == mAttachments.size() - 1) {
                            //当点击的位置是最后一块视频时
                            VideoPlayActivity.startActivity(CreateCommunicationActivity.this, ((VideoEntity) mAttachments.get(position)).videoUrl, PREVIEW_VIDEO_REQUEST_CODE);
                            return;
                        } else {
                            mPhotos.addAll(mAttachments.subList(0, mAttachments.size() - 1));
                        }
                    } else {
                        mPhotos.addAll(mAttachments);
                    }
                    mData.list = mPhotos;
                    CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(CreateCommunicationActivity.this, mData, position, PREVIEW_PHOTO_REQUEST_CODE, mIsAddOrEdit, mIsShowDel, mIsUpdateDb);
                }
            }
        });
    }

    /**
     * Returns every attachment except a trailing video, as the shared mPhotos list.
     */
    private List<BaseEntity> getPhotos() {
        mPhotos.clear();
        if (isHasVideo()) {
            mPhotos.addAll(mAttachments.subList(0, mAttachments.size() - 1));
        } else {
            mPhotos.addAll(mAttachments);
        }
        return mPhotos;
    }

    @OnClick({R.id.iv_actionbar_left, R.id.tv_actionbar_right, R.id.iv_content_voice, R.id.ll_to_album, R.id.ll_to_camera, R.id.ll_to_bl, R.id.ll_to_video, R.id.rl_refer, R.id.rl_delete})
    public void onClick(View v) {
        // Ignores taps that come too quickly after the previous one, on top of the injector's own
        // debouncing.
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_actionbar_left:
                KeyBoardManager.hide(CreateCommunicationActivity.this);
                // Asks before leaving when text, attachments or a case record would be lost.
                if (isHasContent() || !"0".equals(patientSid)) {
                    showLeaveDialog();
                } else {
                    finish();
                }
                break;

            case R.id.tv_actionbar_right:
                // With no record, publishes at once; otherwise checkBingli first checks the
                // attached record on the server.
                if ("0".equals(patientSid)) {
                    send();
                } else {
                    checkBingli();
                }
                break;

            case R.id.iv_content_voice:
                showTalkDialog(mEtCommunicationContent);
                break;

            case R.id.ll_to_camera:
                if (isOverMaxPhotosCount()) {
                    ToastUtil.longShow(getString(R.string.album_over_selected_count));
                    return;
                }
                startCamera();
                break;

            case R.id.ll_to_bl:
                // With no record, goes straight to sync and selection; with one already attached,
                // the user must first confirm that it will be replaced.
                if ("0".equals(patientSid)) {
                    checkNet();
                } else {
                    showReplaceDialog();
                }
                break;

            case R.id.ll_to_album:
                if (isOverMaxPhotosCount()) {
                    ToastUtil.longShow(getString(R.string.album_over_selected_count));
                    return;
                }
                // The count already chosen is passed along with the cap of 9, so the album picker
                // can limit the total. Request code 17 is the one that onActivityResult sends to
                // onResultFromAlbum.
                mHasSelectedCount = getPhotos().size();
                LocalPhotoWallActivity.startActivityForResult(this, mHasSelectedCount, MAX_SELECTED_COUNT, 17, "CreateCommunicationActivity");
                break;

            case R.id.ll_to_video:
                // A second video is refused because mAttachments holds at most one video, in the
                // last slot.
                if (isHasVideo()) {
                    ToastUtil.longShow(getString(R.string.video_over_select_count));
                    return;
                }
                VideoCaptureActivity.startActivity(this);
                break;

            case R.id.rl_refer:
                if (NetWorkUtil.checkNetWork()) {
                    // Passes the current selection and the remind-all flag, and the result comes
                    // back through REFER_DOCTOR_REQUEST_CODE.
                    RemindDoctorListActivity.startActivityForResult(CreateCommunicationActivity.this, REFER_DOCTOR_REQUEST_CODE, mSchoolId, mRole, mReferDoctors, mIsRemindAll);
                }
                break;

            case R.id.rl_delete:
                showDeleteDialog();
                break;


        }
    }

    /**
     * Asks the server about the attached record before publishing. If the content reports isCut
     * "1", the user must confirm through showCutDialog; any other successful answer publishes at
     * once. A null entity, or a success after the screen has started finishing, only dismisses the
     * loading dialog.
     */
    private void checkBingli() {
        showLoadingDialog();
        CheckBingliAPI checkBingliAPI = new CheckBingliAPI(new AbsAPICallback() {
            @Override
            public void onSuccess(ResponseData entity) {
                dismissLoadingDialog();
                if (!isFinishing() && entity != null) {
                    CheckBingliEntity checkBingliEntity = (CheckBingliEntity) entity;
                    if (checkBingliEntity.getContent() != null && "1".equals(checkBingliEntity.getContent().getIsCut())) {//被裁剪
                        showCutDialog();
                    } else {
                        send();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                dismissLoadingDialog();
                // 81708 marks a record that no longer exists; the refresh dialog lets the user
                // drop it. Any other error is only shown as a toast.
                if (errorCode == 81708) {//病历不存在
                    showRefreshDialog(msg);
                } else {
                    ToastUtil.longShow(msg);
                }
            }
        }, patientSid);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(checkBingliAPI);
    }


    private SimpleDialog cutDialog;

    /**
     * Built once and reused, and its text is set on every show. The second button publishes
     * anyway, the first just closes the dialog.
     */
    public void showCutDialog() {
        if (cutDialog == null) {
            cutDialog = SimpleDialog.getDialog(this);
            cutDialog.setButton1Text("取消").
                    setButton2Text("继续发布").
                    setCancelable(false).
                    setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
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
     * Syncs case records before a record can be chosen. When getNetType returns "1", Wi-Fi-only
     * sync is enabled and the local sync version is 0, the user must first confirm in a dialog
     * that warns that the network is not Wi-Fi; in every other case the sync starts at once.
     */
    private void checkNet() {
        String net = HelperFactory.getInstance().getAppInfoHelper().getNetType();
        GlobalConfigHelper mConfigHelper = HelperFactory.getInstance().getGlobalHelper();
        String mLocVer = String.valueOf(mConfigHelper.getSynVersion());
        if ("1".equals((net)) && SynWifiConfigManager.isOnlyWifiSyn() && "0".equals(mLocVer)) {
            if (null == askDialog) {
                SpannableStringBuilder DiaLogContentString = new SpannableStringBuilder("数据需要同步,网络为非WIFI,确定要同步到云端吗？");
                String syntitlecontent = getResources().getString(R.string.syn_locver0);
                DiaLogContentString.append("\n\n" + syntitlecontent);
                // Highlights the resource text appended after the warning in the given colour.
                SpannableStringBuilder DiaLogContent = TextHelper.hightText(0xFF0099FF, DiaLogContentString.toString(), syntitlecontent);
                askDialog = new SimpleDialog(this);
                askDialog.setCancelable(false);
                askDialog.setCotnentText(DiaLogContent).setButton1Text("稍后同步").setButton2Text("继续同步").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        askDialog.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        askDialog.dismissDialog();
                        doSynchronization();
                    }
                });
            }
            askDialog.showDialog();
        } else {
            doSynchronization();
        }
    }

    private SimpleDialog askDialog;

    ProgressBarTextDialog progressBarDialog;

    /**
     * Set by cancelling the progress dialog and cleared at the start of every sync, so only a
     * cancel during the current sync blocks the move to group selection.
     */
    private boolean isCancel = false;//用户点击退出同步，不再跳转到选择分组页面

    /**
     * 同步病历
     */
    private void doSynchronization() {
        if (null == progressBarDialog) {
            progressBarDialog = new ProgressBarTextDialog(this);
            progressBarDialog.setCancelable(true);
            progressBarDialog.SetOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    isCancel = true;
                }
            });
        }
        progressBarDialog.showDialog();
        isCancel = false;
        HelperFactory.getInstance().getSynHelper().startSyn(new SyncCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCheck() {

            }

            @Override
            public void onEnd(int type) {
                switch (type) {
                    case 5://同步失败
                        progressBarDialog.dismissDialog();
                        ToastUtil.longShow("同步失败，请重试");
                        break;
                    case 8://同步失败，没有网络连接
                        progressBarDialog.dismissDialog();
                        ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
                        break;
                    case 7:
                        break;
                    default:
                        if (!isCancel) {
                            progressBarDialog.dismissDialog();
                            UtilLog.i("同步成功");
                            Intent intent = new Intent(CreateCommunicationActivity.this, CaseSelectGroupActivity.class);
                            intent.putExtra(PATIENT_ID, patientId);
                            startActivityForResult(intent, CHOOSE_CASE);
                        }
                        break;
                }
            }

        });
    }

    private SimpleDialog simpleDialog;


    /**
     * After confirmation, runs the same sync and selection path as choosing a record for the first
     * time.
     */
    public void showReplaceDialog() {
        if (simpleDialog == null) {
            simpleDialog = SimpleDialog.getDialog(this);
            simpleDialog.setButton1Text("取消").
                    setButton2Text("替换").
                    setCancelable(false).
                    setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            simpleDialog.dismissDialog();
                        }

                        @Override
                        public void onButton2Click() {
                            checkNet();
                            simpleDialog.dismissDialog();
                        }
                    });
        }
        simpleDialog.setCotnentText("替换当前病历？");
        simpleDialog.showDialog();
    }

    private SimpleDialog deleteDialog;


    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = SimpleDialog.getDialog(this);
            deleteDialog.setButton1Text("取消").
                    setButton2Text("删除").
                    setCancelable(false).
                    setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            deleteDialog.dismissDialog();
                        }

                        @Override
                        public void onButton2Click() {
                            ll_patient_info.setVisibility(View.GONE);
                            patientId = 0l;
                            patientSid = "0";
                            deleteDialog.dismissDialog();
                            setActionBarRightClickAble(mIsClickAble);
                        }
                    });
        }
        deleteDialog.setCotnentText("删除已选病历？");
        deleteDialog.showDialog();
    }

    private SimpleDialog refreshDialog;

    /**
     * Only the first button's text is set here. An empty server message is replaced with a fixed
     * notice that the record no longer exists.
     */
    public void showRefreshDialog(String content) {
        if (refreshDialog == null) {
            refreshDialog = SimpleDialog.getDialog(this);
            refreshDialog.setButton1Text("确定").
                    setCancelable(false).
                    setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            refreshDialog.dismissDialog();
                        }

                        @Override
                        public void onButton2Click() {
                            ll_patient_info.setVisibility(View.GONE);
                            patientId = 0l;
                            patientSid = "0";
                            refreshDialog.dismissDialog();
                            setActionBarRightClickAble(mIsClickAble);
                        }
                    });
        }
        if (TextUtils.isEmpty(content)) {
            refreshDialog.setCotnentText("该病历不存在，请重新选择");
        } else {
            refreshDialog.setCotnentText(content);
        }
        refreshDialog.showDialog();
    }

    /**
     * Does nothing when there is no network. With no attachments, it publishes text directly.
     * Otherwise it uploads the video first if there is one, or else the photos, and the upload
     * callbacks continue the chain. The loading dialog opens after the upload starts, and it is
     * closed only by the final API callbacks.
     */
    public void send() {
        if (NetWorkUtil.checkNetWork()) {
            if (mAttachments.size() <= 0) {
                createCommunication();
            } else {
                // isAllAttachmentDeleted is evaluated first, so missing files are always removed
                // from mAttachments here. The early return happens only when every file is gone,
                // there is no text and no record is attached, and in that case no loading dialog
                // is shown.
                if (isAllAttachmentDeleted() && (TextUtils.isEmpty(mEtCommunicationContent.getText().toString())) && "0".equals(patientSid)) {
                    ToastUtil.longShow("文件不存在或已被删除,请检查文件");
                    return;
                }
                if (isHasVideo()) {
                    uploadVideo();
                } else {
                    uploadImage();
                }
            }
            showLoadingDialog();
        }
    }

    /**
     * Checks each attachment's local file, using videoUrl for a video and url otherwise. It
     * removes the missing ones and returns true only when every file was missing, which includes
     * an empty list. For example, 3 attachments with 2 missing leaves 1 entry and returns false.
     */
    private boolean isAllAttachmentDeleted() {
        boolean isDeleted = true;
        String url;
        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < mAttachments.size(); i++) {
            BaseEntity entity = mAttachments.get(i);
            if (entity instanceof VideoEntity) {
                url = ((VideoEntity) entity).videoUrl;
            } else {
                url = entity.url;
            }
            if (!FileUtil.isFileExit(url)) {
                positions.add(i);
            }
            isDeleted = isDeleted && !FileUtil.isFileExit(url);
        }
        // remove from the end so the remaining positions stay valid
        for (int j = positions.size() - 1; j >= 0; j--) {
            mAttachments.remove(mAttachments.get(positions.get(j)));
        }
        return isDeleted;
    }

    private void uploadImage() {
        UploadResManager mUploadResManager = new UploadResManager();
        // This activity is passed as the UploadRequest callback, so the result arrives in
        // onSuccess(String, List), onError() or cancel().
        UploadManager mUploadManager = new UploadManager(mUploadResManager, (ArrayList) getPhotos(), this);
        mUploadResManager.upload(mUploadManager);
    }

    private void uploadVideo() {
        // By the ordering rule the video is the last attachment; its rotation is read from the
        // file and sent with the upload.
        String videoPath = ((VideoEntity) mAttachments.get(mAttachments.size() - 1)).videoUrl;
        UploadVideoRequest mUploadVideoRequest = new UploadVideoRequest(this, videoPath, FileUtils.getRotation(videoPath));
        UploadVideoHelper.getInstance().put(mUploadVideoRequest);
    }

    /**
     * Both start empty and are filled by the upload callbacks; createCommunication sends whatever
     * they hold at that moment.
     */
    private String mImageIds = "";
    private String mVideoId = "";

    private void createCommunication() {
        // This activity is the API callback, so the result arrives in onSuccess(ResponseData) or
        // onError(int, String).
        CreateCommunicationAPI communicationAPI = new CreateCommunicationAPI(this, mSchoolId, mEtCommunicationContent.getText().toString(), mImageIds, mVideoId, mRemindDoctorIds, this.mIsRemindAll, patientSid);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(communicationAPI);
    }

    @Override
    public void onUpdateVideoSuccess(UploadVideoResult result) {
        UtilLog.e("uploadvideo", "上传视频成功啦");
        this.mVideoId = result.getContent().getSmallVideoInfoId();
        // Continues with the photo upload if there are any photos; otherwise publishes with the
        // video id alone.
        if (getPhotos().size() > 0) {
            uploadImage();
        } else {
            createCommunication();
        }
    }

    @Override
    public void onUpdateVideoProgress(int progress) {

    }

    @Override
    public void onUpdateVideoFail(int errorCode, String errorMsg) {
        UtilLog.e("uploadvideo", "上传视频失败咯" + (errorMsg));
        // A failed video upload does not stop the post: it goes on without a new video id.
        if (getPhotos().size() > 0) {
            uploadImage();
        } else {
            createCommunication();
        }
    }

    @Override
    public void onSuccess(String attachmentIds, List<String> attachmentIdList) {
        // attachmentIds is the joined id string that the upload returns, and it is stored for
        // createCommunication.
        mImageIds = attachmentIds;
        createCommunication();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onError() {//上传图片出错，发布文字
        // A failed photo upload still publishes the post, without image ids.
        createCommunication();
    }

    @Override
    public void onSuccess(ResponseData entity) {
        // Only the publish result closes the screen. Other response types leave the loading dialog
        // open.
        if (entity instanceof CreateCommunicationEntity) {
            dismissLoadingDialog();
            ToastUtil.longShow("发布交流成功");
            finish();
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        dismissLoadingDialog();
        if (errorCode == 81708) {//病历不存在
            showRefreshDialog(msg);
        } else {
            ToastUtil.longShow(msg);
        }
    }

    /**
     * LoadingDialog is a shared instance; interceptBackKey stops the back key from closing it
     * while a publish is running.
     */
    private void showLoadingDialog() {
        LoadingDialog
                .getLoadingDialogInstance()
                .interceptBackKey()
                .show(getSupportFragmentManager(), "正在发布");

    }

    public void dismissLoadingDialog() {

        LoadingDialog
                .getLoadingDialogInstance()
                .dismissAllowingStateLoss();
    }

    /**
     * With no record attached, both the text colour and clickability follow isAble. With a record
     * attached, the text is always blue and clickability still follows isAble.
     */
    private void setActionBarRightClickAble(boolean isAble) {
        if ("0".equals(patientSid)) {
            if (isAble) {
                mTvActionbarRight.setTextColor(getResources().getColor(R.color.color_48aeff));
            } else {
                mTvActionbarRight.setTextColor(getResources().getColor(R.color.color_999999));
            }
            mTvActionbarRight.setClickable(isAble);
        } else {
            mTvActionbarRight.setTextColor(getResources().getColor(R.color.color_48aeff));
            mTvActionbarRight.setClickable(isAble);
        }
    }

    private void showTalkDialog(EditText inputContent) {
        FlyTekUtil.showDialog(this, inputContent);
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        // Updates the publish button, then cuts text longer than 1999 characters down to 1999 and
        // moves the cursor to the end. setText fires this watcher again, but the new length is no
        // longer over the limit, so it stops. For example, pasting 2500 characters leaves 1999 and
        // shows a toast.
        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            mIsClickAble = isHasContent();
            setActionBarRightClickAble(mIsClickAble);
            if (content.length() > 1999) {
                content = content.substring(0, 1999);
                mEtCommunicationContent.setText(content);
                mEtCommunicationContent.setSelection(content.length());
                ToastUtil.longShow("最多可输入2000字");
            }
        }
    };

    /**
     * True when the trimmed text is non-empty or there is at least one attachment. Whitespace-only
     * text with no attachments counts as empty.
     */
    private boolean isHasContent() {
        return !TextUtils.isEmpty(mEtCommunicationContent.getText().toString().trim()) || mAttachments.size() > 0;
    }

    /**
     * Checks only the last element, which is correct because a video is never stored anywhere
     * else.
     */
    private boolean isHasVideo() {
        BaseEntity baseEntity;
        if (mAttachments.size() > 0) {
            baseEntity = mAttachments.get(mAttachments.size() - 1);
            if (baseEntity instanceof VideoEntity) {
                return true;
            }
        }
        return false;
    }

    private boolean isOverMaxPhotosCount() {
        return getPhotos().size() >= MAX_SELECTED_COUNT;
    }

    /**
     * The path is kept so that onResultFromCamera can add the photo once the camera returns.
     */
    private void startCamera() {
        mTakePhonePath = CameraUtil.generatePhotoPath();
        CameraUtil.startCamera(this, mTakePhonePath);
    }

    /**
     * Built once and reused. Confirming closes the screen and throws away the draft.
     */
    private void showLeaveDialog() {
        if (mLeaveDialog == null) {
            mLeaveDialog = SimpleDialog.getDialog(this);
            mLeaveDialog.setButton1Text("取消");
            mLeaveDialog.setButton2Text("确定");
            mLeaveDialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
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
        String title = getString(R.string.college_create_communication_leave_dialog_content);
        mLeaveDialog.setCotnentText(title);
        mLeaveDialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_CASE:
                if (resultCode == RESULT_OK) {
                    onResultFromBingLi(data);
                }
                break;
            // Request code 1 carries the camera result, and the photo path comes from
            // mTakePhonePath.
            case 1:
                if (resultCode == RESULT_OK) {
                    onResultFromCamera();
                }
                break;
            // Handled whatever the result code is; onResultFromAlbum skips a null intent.
            case 17:
                onResultFromAlbum(data);
                break;

            case PREVIEW_VIDEO_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    onResultFromPreviewVideo();
                }
                break;
            // A successful return from the doctor list replaces the current reminder selection.
            case REFER_DOCTOR_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    onResultFromRefersList(data);
                }

        }
    }

    @InjectView(R.id.ll_patient_info)
    LinearLayout ll_patient_info;

    @InjectView(R.id.tv_name_and_age)
    TextView tv_name_and_age;

    @InjectView(R.id.tv_diagnosis)
    TextView tv_diagnosis;

    /**
     * Attaches the chosen patient record. Setting patientSid changes what publishing and the back
     * key do, and the panel shows sex, age and diagnosis, with a fixed fallback when there is no
     * diagnosis.
     */
    private void onResultFromBingLi(Intent data) {
        if (data != null) {
            setActionBarRightClickAble(true);
            Patient patient = (Patient) data.getSerializableExtra(PATIENT);
            patientId = patient.getId();
            patientSid = patient.getSid();
            ll_patient_info.setVisibility(View.VISIBLE);
            tv_name_and_age.setText("患者 " + CollegeUtils.trimEmpty(patient.getSex()) + " " + CollegeUtils.trimEmpty(patient.getAge()));
            tv_diagnosis.setText(TextUtils.isEmpty(patient.getDiagnose()) ? "疾病诊断: 无" : "疾病诊断: " + patient.getDiagnose());
        }
    }

    @InjectView(R.id.gv_photo)
    XGridView mGvPhoto;
    @InjectView(R.id.tv_refer)
    TextView mTvRefer;
    /**
     * The current reminder selection; it is sent back to the doctor list when that list is opened
     * again.
     */
    private ArrayList<CooperationDoctorEntity.DoctorListEntity> mReferDoctors = new ArrayList<>();
    private List<String> mSelectedDoctorsNames = new ArrayList<>();
    private List<String> mSelectedDoctorsIds = new ArrayList<>();
    private String mDoctorsNames = null;
    /**
     * Comma-joined doctor ids that createCommunication sends.
     */
    private String mRemindDoctorIds = "";//被提醒人ids



    /**
     * An entry with an empty doctorId stands for everyone: the first such entry is removed and
     * mIsRemindAll is set. The rest are joined into the label and the id string, and the id string
     * changes only when not everyone is selected. For example, [A(id 1), everyone, B(id 2)] gives
     * the label for everyone, while [A, B] gives label "A,B" and ids "1,2". An empty list clears
     * both.
     */
    private void onResultFromRefersList(Intent data) {
        mReferDoctors = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra("selected_doctor_list");
        if (mReferDoctors.size() > 0) {
            mIsRemindAll = false;
            for (int i = 0; i < mReferDoctors.size(); i++) {
                if (mReferDoctors.get(i).doctorId.equals("")) {
                    mReferDoctors.remove(i);
                    mIsRemindAll = true;
                    break;
                }
            }
            mSelectedDoctorsNames.clear();
            mSelectedDoctorsIds.clear();
            for (CooperationDoctorEntity.DoctorListEntity entity : mReferDoctors) {
                mSelectedDoctorsNames.add(entity.doctorName);
                mSelectedDoctorsIds.add(entity.doctorId);
            }
            mDoctorsNames = StringUtils.join(mSelectedDoctorsNames.toArray(new String[mSelectedDoctorsNames.size()]), ",");
            if (mIsRemindAll) {
                mTvRefer.setText("所有人");
            } else {
                mTvRefer.setText(mDoctorsNames);
            }
            String[] ids = mSelectedDoctorsIds.toArray(new String[mSelectedDoctorsIds.size()]);
            if (!mIsRemindAll) {
                mRemindDoctorIds = StringUtils.join(ids, ",");
            }
        } else {
            mTvRefer.setText("");
            mRemindDoctorIds = "";
        }
    }

    /**
     * A successful return from the video player means the video was removed, so the last entry is
     * dropped only if it really is a video.
     */
    private void onResultFromPreviewVideo() {
        int index = mAttachments.size() - 1;
        if (mAttachments.get(index) instanceof VideoEntity) {
            mAttachments.remove(index);
        }
        update();
    }

    private void onResultFromAlbum(Intent data) {
        if (data != null) {
            ArrayList<PhotoEntity> photoEntities = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
            int index = mAttachments.size() - 1;
            if (mAttachments.size() > 0 && mAttachments.get(index) instanceof VideoEntity) {
                // Inserting at the video's index keeps the video last. For example, [p1, p2, v]
                // plus [p3] gives [p1, p2, p3, v].
                mAttachments.addAll(index, photoEntities);
            } else {
                mAttachments.addAll(photoEntities);
            }
            update();
        }
    }

    private void onResultFromCamera() {
        // Lets the media scanner index the new file, then inserts it in front of any video, as the
        // album path does.
        scanFile(mTakePhonePath);
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.url = mTakePhonePath;
        int index = mAttachments.size() - 1;
        if (mAttachments.size() > 0 && mAttachments.get(index) instanceof VideoEntity) {
            mAttachments.add(index, photoEntity);
        } else {
            mAttachments.add(photoEntity);
        }
        update();
    }

    /**
     * EventBus delivers a finished video path. The video is appended last with a thumbnail from
     * FileUtils; the video button already refuses a second video, so the ordering rule holds.
     */
    public void onEvent(UploadEvent event) {
        String videoPath = event.getData();
        String picPath = FileUtils.getThumbnail(videoPath);
        VideoEntity videoEntity = new VideoEntity();
        videoEntity.thumbnailUrl = picPath;
        videoEntity.videoUrl = videoPath;
        mAttachments.add(videoEntity);
        update();
    }

    /**
     * Because photos come before the video, an index into the photo-only preview list also points
     * at the same entry in mAttachments.
     */
    public void onEvent(DeletePhotoCallBack deletePhotoCallBack) {
        mAttachments.remove(deletePhotoCallBack.getIndex());
        update();
    }

    /**
     * Redraws the grid from the shared list and recomputes the publish button. The grid is made
     * visible here but never hidden.
     */
    private void update() {
        if (mAttachments.size() > 0) {
            mGvPhoto.setVisibility(View.VISIBLE);
        }
        mPhotoAdapter.notifyDataSetChanged();
        mIsClickAble = isHasContent();
        setActionBarRightClickAble(mIsClickAble);
    }

    private void scanFile(String path) {
        File photoFile = new File(path);
        new SingleMediaScanner(this, photoFile);
    }

    /**
     * While a finger is on the edit box, the parent may not take over the touch, so the text box
     * can scroll its own content; ACTION_UP gives control back. Returning false lets the EditText
     * still handle the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.et_communication_content:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key works like the action bar's back button and is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isHasContent() || !"0".equals(patientSid)) {
                showLeaveDialog();
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The school id and role put here are read back in init, and they are used for publishing and
     * for the doctor list.
     */
    public static void startActivity(Context context, String schoolId, String role) {
        Intent intent = new Intent();
        intent.setClass(context, CreateCommunicationActivity.class);
        intent.putExtra(EXTRA_SCHOOL_ID, schoolId);
        intent.putExtra(EXTRA_ROLE, role);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so events stop arriving once the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
