/*
 * Runs a short video capture: a camera preview on a SurfaceView, a recording with audio of up to
 * 20 seconds into a temporary file, and then a hand-off of that file to a preview screen before
 * closing. init binds the views and builds a MediaRecorder. onStart asks for permissions, opens
 * the back camera (or the front one) and attaches it to the preview once surfaceCreated has
 * supplied a holder. The begin/end button drives startRecorder and stopRecorder. While recording,
 * a 100 ms timer feeds the handler, which samples the recorder's amplitude to confirm that sound
 * is really being captured. onPause stops any recording and releases the camera, and the next
 * onStart reopens it.
 */
package com.android.comm.video;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.permissions.OnDialogClickListener;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.android.comm.video.utils.FileUtils;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.video.VideoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoCaptureFragment extends AbsBaseFragment implements SurfaceHolder.Callback {

    /**
     * 最大录制长度 20s
     */
    private static final int MAX_DURATION = 20 * 1000;
    /**
     * Button captions for the idle and recording states, swapped by startRecorder and by the
     * failure path of stopRecorder.
     */
    private static final String BEGIN = "开始";
    private static final String END = "结束";
    // @formatter:off
    @InjectView(R.id.sfv_preview)        SurfaceView  mSfvPreview;
    @InjectView(R.id.iv_video_flash)     ImageView mIvVideoFlash;
    @InjectView(R.id.iv_video_shot_turn) ImageView mIvVideoShotTurn;
    @InjectView(R.id.ctr_timer)          Chronometer mCtrTimer;
    @InjectView(R.id.iv_video_status_on) ImageView mIvVideoStatusOn;
    @InjectView(R.id.timer_view)         TimerView mTimerView;
    @InjectView(R.id.tv_video_cancel)    TextView mTvVideoCancel;
    @InjectView(R.id.tv_video_begin_end) TextView mTvVideoBeginEnd;
    @InjectView(R.id.tv_video_list)      TextView mTvVideoList;
    // @formatter:on
    private boolean isRecording = false;
    // true当前摄像头为后置
    private boolean isCameraBack = true;
    // true当前闪光灯打开
    private boolean isFlashOn = false;
    private AudioManager mAudioManager;
    private MediaRecorder mMediaRecorder;
    private Camera mCamera;
    /**
     * Stays 0 until initVisibility finds a front-facing camera; if there are several, the highest
     * index wins.
     */
    private int mShotFront;
    /**
     * -1 marks the back camera: openCamera then calls Camera.open() with no index, which opens the
     * first back-facing camera.
     */
    private int mShotBack = -1;
    private SurfaceHolder mSurfaceHolder;
    private long mStartTime;
    /**
     * Set by checkMemory, where 0 means no free space and -1 means the storage card is unusable;
     * any other value becomes the maximum output file size in startRecorder.
     */
    private long mFreeMemory;
    private String mTempFilePath;
    /**
     * Keeps alertDialog from stacking a second dialog while one is open.
     */
    private boolean isShowing = false;
    /**
     * Handler ticks since the current recording started, reset in startRecorder.
     */
    private int timerCount = 0;
    private Timer timer;
    /**
     * Cleared when the amplitude check hears nothing; stopRecorder then skips opening the preview
     * screen.
     */
    private boolean hasAudioPermission = true;
    /**
     * Ticks from the tenth onward that saw a positive amplitude.
     */
    private int cycleCount = 0;
    private static final int MESSAGE_AUDIO = 0;

    /**
     * Bound to the looper of the thread that creates the fragment, so MESSAGE_AUDIO posted from
     * the Timer's own thread is handled there, where the views can be touched.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_AUDIO:
                    if (mMediaRecorder != null) {
                        // getMaxAmplitude returns the peak since the previous call, so each tick
                        // sees the loudest sound of roughly the last 100 ms.
                        int amplitude = mMediaRecorder.getMaxAmplitude();
                        timerCount++;
                        // Ticks fire at 0, 100, 200 ms and so on, so tick n arrives at (n-1)*100
                        // ms. Only ticks 10 to 15 (900 to 1400 ms) count; the first 900 ms are
                        // ignored.
                        if (timerCount >= 10 && amplitude > 0) {
                            cycleCount++;
                        }

                        // At the 15th tick (about 1400 ms), any counted sound stops the timer and
                        // the recording goes on. Otherwise the else branch runs, and
                        // releaseResources nulls the recorder, so messages still in the queue fall
                        // through the null check.
                        if (timerCount >= 15) {
                            if (timerCount == 15 && cycleCount > 0) {
                                cancelTimer();
                            } else {
                                // 不能录音，界面上显示
                                mTvVideoBeginEnd.setClickable(false);
                                releaseResources();
                                alertDialog(false);
                                hasAudioPermission = false;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // Views must be bound first, because preOnRecord and checkMemory touch mSfvPreview and
        // mTvVideoBeginEnd.
        ButterKnife.inject(this, view);
        // Registers for events so that onEvent(UploadEvent) can close the screen.
        openEventBus();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        preOnRecord();
    }

    /**
     * Also called from the failure path of stopRecorder to build a fresh recorder after the old
     * one was released.
     */
    private void preOnRecord() {
        checkMemory();
        mAudioManager = (AudioManager) getActivity()
                .getSystemService(Context.AUDIO_SERVICE);
        // 创建一个MediaRecorder实例
        mMediaRecorder = new MediaRecorder();
        // The callback lets surfaceCreated pass the holder to initCamera once the surface exists.
        mSfvPreview.getHolder().addCallback(this);
        // 设置Surface内部不自主管理
        mSfvPreview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 设置文件录音的回调处理
        VideoOnInfoListener onInfoListener = new VideoOnInfoListener(this);
        // The listener calls back into stopRecorder when the duration or size limit is hit or an
        // unknown error is reported.
        mMediaRecorder.setOnInfoListener(onInfoListener);
    }

    /**
     * 打开摄像头
     *
     * @param shot
     */
    private boolean openCamera(int shot) {
        // Returns false and shows the camera dialog when opening throws, for example when the
        // camera is held elsewhere; mCamera is then null.
        boolean success = true;
        try {
            if (shot == mShotBack) {
                mCamera = Camera.open();
            } else {
                mCamera = Camera.open(shot);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCamera = null;
            alertDialog(true);
            success= false;
        }
        return success;
    }

    /**
     * isCamera picks a camera or an audio message. On API 23 and above (above LOLLIPOP_MR1) the
     * "in use" text is shown; older versions get the "not allowed" text.
     */
    private void alertDialog (boolean isCamera) {
        if (!isShowing) {
            String string;
            if (isCamera) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) { // 6.0
                    string = getString(R.string.camera_is_used);
                } else {
                    string = getString(R.string.ptt_video_disallow_camera);
                }
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) { // 6.0
                    string = getString(R.string.audio_is_used);
                } else {
                    string = getString(R.string.ptt_video_disallow_audio);
                }
            }
            // The dialog can't be dismissed by the back key or by touching outside it, so its
            // single button, which finishes the activity, is the only way out.
            GeneralDialog dialog = new GeneralDialog(getActivity()).builder().setTitle("提示").setMsg(string)
                    .setCancelable(false)
                    .setCancelableOnTouchOutside(false).setPositiveButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // Hands the clicked view, this listener's class path and the method signature
                    // to MobileDispatcher.monitorListener before doing the button's own work.
                    MobileDispatcher.monitorListener(list, "com/android/comm/video/VideoCaptureFragment$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    isShowing = false;
                    getActivity().finish();
                }
            });
            dialog.show();
            isShowing = true;
        }
    }

    private void checkMemory() {
        mFreeMemory = FileUtils.getFreeStorage();
        // Both 0 and -1 disable the begin/end button, which is the only thing that keeps recording
        // from starting.
        if (mFreeMemory == 0) {
            ToastUtil.longShow(R.string.ptt_video_noFree);
            mTvVideoBeginEnd.setClickable(false);
        } else if (mFreeMemory == -1) {//SD卡不可用
            ToastUtil.longShow(R.string.ptt_video_sd_damage);
            mTvVideoBeginEnd.setClickable(false);
        }
    }

    /**
     * The flash button is shown only when the camera offers both torch and off, the two modes
     * flashClick switches between. The switch button is shown when any front camera exists.
     */
    private void initVisibility() {
        if (mCamera != null) {
            try {
                Camera.Parameters params = mCamera.getParameters();
                List<String> supportFlash = params
                        .getSupportedFlashModes();
                if (supportFlash != null
                        && (supportFlash.contains(Camera.Parameters.FLASH_MODE_TORCH) && supportFlash
                        .contains(Camera.Parameters.FLASH_MODE_OFF))) {
                    mIvVideoFlash.setVisibility(View.VISIBLE);
                } else {
                    mIvVideoFlash.setVisibility(View.GONE);
                }

                int cameraCount = Camera.getNumberOfCameras();
                for (int i = 0; i < cameraCount; i++) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        mShotFront = i;
                        mIvVideoShotTurn.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                alertDialog(true);
                e.printStackTrace();
                mCamera = null;
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_video_capture;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. Because onPause releases the camera, this is where it is reopened
        // when the screen comes back.
        PermissionUtil.getInstance().requestVideoRecordPermissions(getActivity(),  new OnPermissionListener() {
            @Override
            public void onGranted() {
                // 后置摄像头打开失败时改用前置摄像头
                if (mCamera == null && isCameraBack && openCamera(mShotBack)) {
                    // Reached when the back camera opens. Otherwise the next branch tries the
                    // front camera, which also covers isCameraBack being false; a failed back open
                    // has already shown the dialog by then.
                    initCamera();
                } else if (mCamera == null && openCamera(mShotFront)) {
                    initCamera();
                }
                // Runs after a camera is chosen because it reads that camera's flash modes.
                initVisibility();
                if (mAudioManager != null) {
                    // Transient audio focus is held while the screen is started and is given up in
                    // onStop or stopRecorder.
                    mAudioManager.requestAudioFocus(null,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                }
            }

            @Override
            public void onDenied() {

            }
        });
        PermissionUtil.getInstance().setDialogDismissListener(new OnDialogClickListener() {
            @Override
            public void onCancel() {
                getActivity().finish();
            }

            @Override
            public void onGoSettings() {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A successful stopRecorder finishes the activity, so pausing mid-recording ends the
        // screen with the clip passed on.
        if (isRecording) {
            stopRecorder();
        }
        releaseCamera();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.release();
            } catch (Exception e) {
            } finally {
                // Nulling in finally makes later null checks treat the camera as gone even if
                // stopPreview or release threw.
                mCamera = null;
            }
        }
    }

    /**
     * Event-bus subscriber registered in init; any UploadEvent closes the screen.
     */
    public void onEvent(UploadEvent event) {
        getActivity().finish();
    }

    @OnClick({R.id.iv_video_flash, R.id.iv_video_shot_turn, R.id.iv_video_status_on, R.id.tv_video_cancel,
            R.id.tv_video_begin_end, R.id.tv_video_list})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_flash:
                flashClick();
                break;

            case R.id.iv_video_shot_turn:
                turnShot();
                break;

            case R.id.tv_video_cancel:
                cancel();
                break;

            case R.id.tv_video_begin_end:
                // isFastClick is checked on top of the listener's debouncing, and beginOrEnd adds
                // its own 1500 ms guard.
                if (!ClickUtil.isFastClick()) {
                    beginOrEnd();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击闪光灯
     */
    private void flashClick() {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            // isFlashOn mirrors the last mode written, which keeps the icon and the torch in step;
            // nothing happens when no camera is open.
            if (isFlashOn) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(params);
                mIvVideoFlash.setImageResource(R.drawable.ptt_video_flash_off);
                isFlashOn = false;
            } else {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(params);
                mIvVideoFlash.setImageResource(R.drawable.ptt_video_flash_on);
                isFlashOn = true;
            }
        }
    }

    /**
     * 点击切换摄像头
     */
    private void turnShot() {
        // The current camera is released before the other is opened, since a camera that is still
        // held can't be opened again. initCamera then reattaches the new camera to the preview
        // surface.
        try {
            if (isCameraBack) {
                releaseCamera();
                openCamera(mShotFront);
                // The flash button is hidden for the front camera and shown again for the back one
                // only when the back camera supports flash.
                mIvVideoFlash.setVisibility(View.GONE);
                isCameraBack = false;
            } else {
                releaseCamera();
                openCamera(mShotBack);
                initVisibility();
                isCameraBack = true;
            }
            initCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both surfaceCreated and onStart call this, so whichever comes second of the camera opening
     * and the surface being created starts the preview with a real holder.
     */
    private void initCamera() {
        if (mCamera != null) {
            try {
                Camera.Parameters params = mCamera.getParameters();
                List<String> focusModes = params.getSupportedFocusModes();
                if (null != focusModes
                        && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                mCamera.setParameters(params);
                // Rotates the preview by 90 degrees; startRecorder writes a matching orientation
                // hint into the file.
                mCamera.setDisplayOrientation(90);
                mCamera.setPreviewDisplay(mSurfaceHolder);
                // 开始预览
                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击取消
     */
    public void cancel() {
        // Ignored while recording, so the only way out mid-recording is to stop.
        if (!isRecording) {
            getActivity().finish();
        }
    }

    /**
     * 点击开始结束
     */
    private void beginOrEnd() {
        // mStartTime is 0 before the first start, so the first click always passes. After a start,
        // stop clicks within 1500 ms are ignored, which outlasts the audio check that ends at
        // about 1400 ms.
        if (System.currentTimeMillis() - mStartTime >= 1500) {
            if (isRecording) {
                stopRecorder();
            } else {
                startRecorder();
            }
        }
    }

    /**
     * 停止录像
     */
    public void stopRecorder() {
        // Called from the button, from onPause and from VideoOnInfoListener.
        try {
            cancelTimer();
            if (mMediaRecorder != null) {
                mMediaRecorder.stop();
                mMediaRecorder.reset();
                mMediaRecorder.release();
            }
            // Takes the camera back from the recorder after startRecorder's unlock.
            mCamera.lock();

            // 执行相关的状态
            mCtrTimer.stop();
            isRecording = false;
            if (mAudioManager != null) {
                mAudioManager.abandonAudioFocus(null);
            }

            // Refreshes the media index for the new file before its path is handed on.
            FileUtils.refreshMedia(getActivity(), mTempFilePath);
            // 跳转到预览页面
            if (hasAudioPermission) {
                // Opens the preview screen in mode 1 only if the amplitude check did not clear
                // hasAudioPermission.
                VideoActivity.startVideoActivity(1, mTempFilePath,
                        getActivity());
            }

            getActivity().finish();
        } catch (Exception e) {
            // MediaRecorder.stop throws a RuntimeException when no valid data was captured, and
            // that lands here. The recorder and camera are released and the partial file deleted.
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
            }
            releaseCamera();
            FileUtils.deleteFile(mTempFilePath);

            // 恢复相关UI
            mIvVideoStatusOn.setVisibility(View.GONE);
            // Restores the idle layout that updateRecordingUI hid.
            mTvVideoCancel.setVisibility(View.VISIBLE);
            mTvVideoList.setVisibility(View.VISIBLE);
            mIvVideoShotTurn.setVisibility(View.VISIBLE);
            mIvVideoFlash.setVisibility(View.VISIBLE);
            mCtrTimer.stop();
            mCtrTimer.setBase(SystemClock.elapsedRealtime());
            mTimerView.stopMoving();
            mTimerView.reset();
            mTvVideoBeginEnd.setText(BEGIN);

            mTvVideoBeginEnd.setBackgroundDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.ptt_video_begin));

            // 重新初始化
            boolean success = openCamera(mShotBack);
            // Recovery reopens the back camera and rebuilds the recorder through preOnRecord. If
            // the back camera fails, the dialog from openCamera is left to close the screen.
            if (success) {
                isCameraBack = true;
                initCamera();
                initVisibility();
                preOnRecord();
                isRecording = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters for MediaRecorder: camera and sources come before setProfile, which sets the
     * format and encoders; then come output, preview and limits, then prepare. The camera is
     * unlocked between prepare and start so the recorder can use it.
     */
    private void startRecorder() {
        if (null != mCamera) {
            try {
                mTempFilePath = FileUtils.getVideoFilePath();
                mMediaRecorder.setCamera(mCamera);
                // 视频源
                mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// 摄像头采集
                // 音频源
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                setSuitableQuality();
                // 视频输出路径
                mMediaRecorder.setOutputFile(mTempFilePath);
                // 预览
                mMediaRecorder.setPreviewDisplay(mSfvPreview.getHolder()
                        .getSurface());

                // The hint is stored in the file for players to rotate by: 90 for the back camera,
                // 270 for the front one.
                if (isCameraBack) {
                    mMediaRecorder.setOrientationHint(90);
                } else {
                    mMediaRecorder.setOrientationHint(270);
                }
                // 设置最大录制长度
                mMediaRecorder.setMaxDuration(MAX_DURATION);
                // 设置最大输出文件长度
                mMediaRecorder.setMaxFileSize(mFreeMemory);

                mMediaRecorder.prepare();
                mCamera.unlock();
                mMediaRecorder.start();

                updateRecordingUI();
                // Feeds the 1500 ms guard in beginOrEnd.
                mStartTime = System.currentTimeMillis();
                isRecording = true;
                mTvVideoBeginEnd.setText(END);
                mTvVideoBeginEnd.setBackgroundDrawable(getActivity().getResources()
                        .getDrawable(R.drawable.ptt_video_end));

                // Counters are reset for each recording. The timer fires at once and then every
                // 100 ms, posting to handler for the amplitude check.
                timerCount = 0;
                cycleCount = 0;
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.obtainMessage(MESSAGE_AUDIO).sendToTarget();
                    }
                }, 0, 100);
            } catch (Exception e) {
                // 不能录音，界面上显示
                mTvVideoBeginEnd.setClickable(false);
                // On failure the button stays disabled, the recorder is released and nulled, the
                // camera is locked again, and the temp file is removed both directly and through
                // DeleteFileService.
                releaseResources();
                mCamera.lock();
                alertDialog(false);

                FileUtils.deleteFile(mTempFilePath);
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulling the timer makes repeated calls from the handler, stopRecorder and releaseResources
     * harmless.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * mMediaRecorder is left null, so the handler's null check ends any further sampling.
     */
    private void releaseResources() {
        cancelTimer();
        Intent service = new Intent(getActivity(), DeleteFileService.class);
        service.putExtra("path", mTempFilePath);
        getActivity().startService(service);

        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Hides the flash and camera-switch buttons so neither can be changed mid-recording.
     */
    private void updateRecordingUI() {
        mTimerView.startMoving();

        mCtrTimer.setBase(SystemClock.elapsedRealtime());
        mCtrTimer.start();

        mIvVideoStatusOn.setVisibility(View.VISIBLE);
        mTvVideoCancel.setVisibility(View.GONE);
        mTvVideoList.setVisibility(View.GONE);
        mIvVideoFlash.setVisibility(View.GONE);
        mIvVideoShotTurn.setVisibility(View.GONE);
    }

    /**
     * Takes the first available of CIF, 480P, QVGA and LOW; a device without CIF but with 480P
     * records at 480P. Below API 11, or with none of them available, no profile is applied.
     */
    private void setSuitableQuality() {
        CamcorderProfile profile = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_CIF)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_CIF);
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_QVGA)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_QVGA);
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_LOW)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            }
        }

        if (profile != null) {
            // Whatever profile was found, its container and codecs are overridden to MPEG-4, H.264
            // and AAC.
            profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            profile.videoCodec = MediaRecorder.VideoEncoder.H264;
            profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
            mMediaRecorder.setProfile(profile);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {
            releaseCamera();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the holder for later initCamera calls and starts the preview at once if a camera
        // is already open.
        mSurfaceHolder = holder;
        if(mCamera != null){
            initCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = holder;
    }
}
