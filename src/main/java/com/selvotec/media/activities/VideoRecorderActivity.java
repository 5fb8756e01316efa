/*
 * Records a video as a series of segment files that can be paused and resumed, then merges the
 * segments and hands the result to VideoClipActivity, or lets the user pick a local video to clip
 * instead. onCreate reads the config and data bundle from the intent and requests any missing
 * permissions; only once all are held does initAfterPermissionCheck wire the controls and create
 * the recorder. A three-value status (prepare, recording, pause) is advanced by the control button
 * through toStatusRecording and toStatusPause, and updateStatus decides which controls show.
 * mVideoPaths lists the segment files written so far and is shared by recording, merge, retry,
 * back and result handling, and a successful clip result becomes this activity's result before it
 * finishes.
 */
package com.selvotec.media.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.media.MediaConfig;
import com.selvotec.media.R;
import com.selvotec.media.actions.MediaAction;
import com.selvotec.media.libs.DurationTimer;
import com.selvotec.media.libs.FileNameUtils;
import com.selvotec.media.libs.MediaUtils;
import com.selvotec.media.libs.SensorManagerUtils;
import com.selvotec.media.libs.VideoRecorder;
import com.selvotec.media.libs.ViewClickUtils;
import com.selvotec.media.widgets.CameraPreview;
import com.selvotec.media.widgets.MediaAlertDialog;
import com.selvotec.media.widgets.MediaConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves as the click listener for every control and as the DurationTimer callback, so onTimeOver
 * can pause recording when the limit is reached.
 */
public class VideoRecorderActivity extends Activity implements OnClickListener, DurationTimer.Callback {
    private static final String TAG = VideoRecorderActivity.class.getSimpleName();
    /**
     * Request codes 101 and 104 both lead to VideoClipActivity; keeping them apart lets
     * onActivityResult reopen the local picker after a cancel only for the local flow (104).
     */
    private static final int REQUEST_CODE_CLIP_VIDEO_FROM_RECORD = 101;
    private static final int REQUEST_CODE_PERMISSIONS = 102;
    private static final int REQUEST_CODE_LOCAL_VIDEO = 103;
    private static final int REQUEST_CODE_CLIP_VIDEO_FROM_LOCAL = 104;

    /**
     * Values held in mStatus; updateStatus is the only method that assigns it.
     */
    private static final int STATUS_PREPARE = 0;
    private static final int STATUS_RECORDING = 1;
    private static final int STATUS_PAUSE = 2;
    /**
     * All four must be granted: onCreate requests only the missing ones, and
     * onRequestPermissionsResult rechecks the whole list and finishes the activity if any is still
     * denied.
     */
    private static final String[] PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
            , Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private CameraPreview mSurfaceView = null;
    private View view_record_camera_change;
    private ImageView view_record_light;
    private TextView view_record_control;
    private TextView view_record_timer;
    private SeekBar view_seek_bar = null;
    /**
     * Absolute paths of the segment files in recording order; stays null until
     * initAfterPermissionCheck runs, which is why every cleanup path checks for null. After a
     * successful merge it holds only the merged output.
     */
    private ArrayList<String> mVideoPaths = null;
    private VideoRecorder mVideoRecorder = null;
    private DurationTimer mDurationTimer = null;
    /**
     * Starts as prepare; the control button's behaviour depends entirely on this value.
     */
    private int mStatus = STATUS_PREPARE;
    private TextView view_record_time_limit;
    private View view_record_retry;
    private View view_record_next;
    private ImageView view_local_video_thumbnail;
    private View layout_local_video_thumbnail;
    /**
     * Set the first time the local-video dialog is shown, so later taps on the thumbnail go
     * straight to the picker.
     */
    private boolean isLocalDialogShow = false;
    protected MediaConfig mConfig = null;
    protected Bundle mDataBundle = null;
    /**
     * Latest orientation from the sensor callback; read only when a new segment starts recording.
     */
    private int mOrientation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //hook代码插入
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_video_recorder_activity);
        // Keeps the display awake while the preview and recording run.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        if (intent != null) {
            mConfig = (MediaConfig) intent.getSerializableExtra("_CONFIG");
            // A missing config extra falls back to a default MediaConfig, because later code reads
            // mConfig fields without null checks.
            if (mConfig == null) {
                mConfig = new MediaConfig();
            }
            mDataBundle = intent.getBundleExtra("_DATA");
        }
        mSurfaceView = (CameraPreview) findViewById(R.id.view_record_surfaceView);
        view_record_time_limit = (TextView) findViewById(R.id.view_record_time_limit);
        view_record_camera_change = findViewById(R.id.view_record_camera_change);
        view_record_light = (ImageView) findViewById(R.id.view_record_light);
        view_record_control = (TextView) findViewById(R.id.view_record_control);
        view_record_timer = (TextView) findViewById(R.id.view_record_timer);
        view_record_retry = findViewById(R.id.view_record_retry);
        view_record_next = findViewById(R.id.view_record_next);
        view_local_video_thumbnail = (ImageView) findViewById(R.id.view_local_video_thumbnail);
        layout_local_video_thumbnail = findViewById(R.id.layout_local_video_thumbnail);
        view_seek_bar = (SeekBar) findViewById(R.id.view_seek_bar);
        view_record_time_limit.setText(mConfig.recordingDurationText);
        // Collects only the permissions not yet granted; an empty list means initialisation can go
        // ahead at once.
        ArrayList<String> permissions = new ArrayList<>();
        for (String per : PERMISSION) {
            int state = ContextCompat.checkSelfPermission(this, per);
            if (state != PackageManager.PERMISSION_GRANTED)
                permissions.add(per);
        }
        // The timer is created before the permission branch so it exists on both paths; its views
        // and callback are bound only in initAfterPermissionCheck.
        mDurationTimer = new DurationTimer(mConfig.maxRecordDuration);
        if (!permissions.isEmpty())
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        else
            initAfterPermissionCheck(false);
        // Registered whatever the permission outcome; the matching unregister is in onDestroy.
        SensorManagerUtils.getInstance().register(this, new SensorManagerUtils.CallBack() {
            @Override
            public void onOrientation(int orientation) {
                mOrientation = orientation;
            }
        });
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
//hook代码结束

    }

    /**
     * Runs once every permission is held, either straight from onCreate or after the permission
     * result. Until it runs no click listener is set, so the controls do nothing; it opens the
     * configured default camera, shows a local-video thumbnail when one is found, and puts the
     * screen into the prepare state.
     */
    private void initAfterPermissionCheck(boolean reopenCamera) {
        mVideoPaths = new ArrayList<>();
        mDurationTimer.bindView(view_record_timer, view_seek_bar);
        mDurationTimer.setCallback(this);
        mSurfaceView.openCamera(mConfig.defaultCamera);
        view_record_control.setOnClickListener(this);
        view_record_retry.setOnClickListener(this);
        view_record_next.setOnClickListener(this);
        view_record_camera_change.setOnClickListener(this);
        view_record_light.setOnClickListener(this);
        layout_local_video_thumbnail.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        String path = MediaUtils.getLocalVideoDefaultThumbnail(this);
        // With a null path the thumbnail keeps its layout image.
        if (path != null)
            view_local_video_thumbnail.setImageURI(Uri.parse(path));
        mVideoRecorder = new VideoRecorder();
        updateStatus(STATUS_PREPARE);
    }

    /**
     * Discards everything recorded: resets the timer, deletes each segment file that still exists,
     * empties the list and returns to prepare.
     */
    private void toStatusPrepare() {
        mDurationTimer.clean();
        if (mVideoPaths != null) {
            for (String path : mVideoPaths) {
                File file = new File(path);
                if (file.exists()) file.delete();
            }
            mVideoPaths.clear();
        }
        updateStatus(STATUS_PREPARE);
    }

    private void toStatusRecording() {
        // With a maximum of 60 and a current duration of 60 only the maxRecordDurationText toast
        // is shown and the status stays unchanged, so a finished recording cannot be extended.
        if (mDurationTimer.getCurrentDuration() >= mConfig.maxRecordDuration) {
            Toast.makeText(this, mConfig.maxRecordDurationText, Toast.LENGTH_LONG).show();
        } else {
            mDurationTimer.updateDuration(mVideoPaths);
            // A new segment is started only when none is active; if newVideoFile returns null
            // nothing is recorded or added, yet the timer still starts and the status still
            // becomes recording.
            if (!mVideoRecorder.isRecording()) {
                File file = FileNameUtils.newVideoFile();
                if (file != null) {
                    mVideoRecorder.startRecord(mSurfaceView, file.getAbsolutePath(), mOrientation);
                    // Added after startRecord, so each entry is a segment whose recording was
                    // started.
                    mVideoPaths.add(file.getAbsolutePath());
                }
            }
            mDurationTimer.start();
            updateStatus(STATUS_RECORDING);
        }
    }

    /**
     * Stopping the recorder closes the current segment file, so each pause followed by a resume
     * leaves one more entry in mVideoPaths.
     */
    private void toStatusPause() {
        mDurationTimer.pause();
        if (mVideoRecorder.isRecording())
            mVideoRecorder.stopRecord();
        updateStatus(STATUS_PAUSE);
    }

    /**
     * Confirmation before discarding; only the right button calls toStatusPrepare, while the left
     * button has no listener and just closes the dialog.
     */
    private void onClickRetry() {
        final MediaConfirmDialog dialog = new MediaConfirmDialog(this);
        dialog.show();
        dialog.setTitle("确定放弃这段视频么？");
        dialog.setLeftButton("取消", null);
        dialog.setRightButton("放弃", new OnClickListener() {
            @Override
            public void onClick(View view) {
                MobileDispatcher.monitorListener(Arrays.asList(view), "com/selvotec/media/activities/VideoRecorderActivity$2", "onClick","onClick(Landroid/view/View;)V");
                toStatusPrepare();
            }
        });
    }

    /**
     * In prepare nothing has been recorded, so the activity finishes at once. Otherwise recording
     * is paused first so the segment is closed while the user decides; confirming deletes every
     * segment, sets RESULT_CANCELED only when isSetResult is on, and finishes.
     */
    private void onBackPress() {
        if (mStatus == STATUS_PREPARE) {
            finish();
        } else {
            if (mStatus == STATUS_RECORDING)
                toStatusPause();
            MediaConfirmDialog dialog = new MediaConfirmDialog(this);
            dialog.show();
            dialog.setTitle("确定放弃这段视频么？");
            dialog.setRightButton("放弃", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobileDispatcher.monitorListener(Arrays.asList(view), "com/selvotec/media/activities/VideoRecorderActivity$3", "onClick","onClick(Landroid/view/View;)V");

                    //clean videos.
                    if (mVideoPaths != null) {
                        for (String path : mVideoPaths) {
                            File file = new File(path);
                            if (file.exists()) file.delete();
                        }
                        mVideoPaths.clear();
                    }
                    //set result
                    if (mConfig.isSetResult)
                        setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
            dialog.setLeftButton("取消", null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while recording pauses and closes the segment; the user must tap the
        // control again to resume.
        if (mStatus == STATUS_RECORDING)
            toStatusPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the first one right after onCreate.
        mSurfaceView.reopenCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SensorManagerUtils.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed so it goes through the same confirmation as the on-screen
            // back button.
            case KeyEvent.KEYCODE_BACK:
                onBackPress();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs at least one segment and a duration of at least minRecordDuration: with a minimum of 3
     * and a current duration of 2 only the toast is shown. isFastClick stops a second tap from
     * starting another merge.
     */
    private void onClickNext(View view) {
        if (mVideoPaths != null && !mVideoPaths.isEmpty()) {
            Log.i(TAG, "duration = " + mDurationTimer.getCurrentDuration());
            Log.i(TAG, "min duration = " + mConfig.minRecordDuration);
            if (mDurationTimer.getCurrentDuration() < mConfig.minRecordDuration) {
                Toast.makeText(this, mConfig.minRecordDurationText, Toast.LENGTH_LONG).show();
            } else if (!ViewClickUtils.isFastClick()) {
                MediaAction.runMediaMergeAction(mVideoPaths, new MediaAction.Callback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onSuccess(String output) {
                        // Deletes each input segment except a path equal to the output, so the
                        // merged file survives; the list then holds the output alone before the
                        // clip screen opens.
                        for (String o : mVideoPaths) {
                            if (!o.equals(output)) {
                                File f = new File(o);
                                if (f.exists()) f.delete();
                            }
                        }
                        mVideoPaths.clear();
                        mVideoPaths.add(output);
                        gotoVideoClipActivity(output);
                    }
                });
            }
        }
    }

    /**
     * Sends the merged path with the config and data bundle; its result comes back under
     * REQUEST_CODE_CLIP_VIDEO_FROM_RECORD.
     */
    private void gotoVideoClipActivity(String path) {
        Intent intent = new Intent(VideoRecorderActivity.this, VideoClipActivity.class);
        intent.putExtra("PATH", path);
        intent.putExtra("_CONFIG", mConfig);
        intent.putExtra("_DATA", mDataBundle);
        startActivityForResult(intent, REQUEST_CODE_CLIP_VIDEO_FROM_RECORD);
    }

    /**
     * Shows the alert dialog only when the config enables it, it has not been shown before and the
     * caller asks for it; in every other case the system video picker opens directly. The false
     * argument is used after a cancelled local clip to return straight to the picker.
     */
    private void onClickLocalPhotos(boolean showDialog) {
        if (mConfig.isShowDialogInLocalVideoChooser && !isLocalDialogShow && showDialog) {
            final MediaAlertDialog dialog = new MediaAlertDialog(this);
            dialog.show();
            dialog.setTitle(mConfig.localVideoChooserTitle);
            dialog.setButton(mConfig.localVideoChooserButton, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobileDispatcher.monitorListener(Arrays.asList(view), "com/selvotec/media/activities/VideoRecorderActivity$5", "onClick","onClick(Landroid/view/View;)V");
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_LOCAL_VIDEO);
                }
            });
            // Set when the dialog is shown, not when its button is tapped, so it appears at most
            // once per activity instance.
            isLocalDialogShow = true;
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_LOCAL_VIDEO);
        }
    }

    private void onClickLightChange() {
        // Toggles first and then reads the new state, so the icon matches the light after the
        // change.
        mSurfaceView.lightChange();
        if (mSurfaceView.isLightOpened())
            view_record_light.setImageResource(R.drawable.media_light_open);
        else
            view_record_light.setImageResource(R.drawable.media_light_close);
    }

    /**
     * After switching, the front camera hides the light button and the back camera shows it per
     * isShowLight; the light is reset to closed in both cases so the icon and the camera state
     * agree.
     */
    private void onClickCameraChange() {
        mSurfaceView.changeCamera();
        if (mSurfaceView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            view_record_light.setVisibility(View.INVISIBLE);
        } else {
            if (mConfig.isShowLight)
                view_record_light.setVisibility(View.VISIBLE);
            else
                view_record_light.setVisibility(View.INVISIBLE);
        }
        view_record_light.setImageResource(R.drawable.media_light_close);
        mSurfaceView.setLightClosed();
    }

    /**
     * Prepare shows the setup controls (time limit, light, camera switch, local thumbnail) and
     * hides next and retry; recording hides all of them; pause shows only next and retry. The
     * light rule in prepare matches onClickCameraChange.
     */
    private void updateStatus(int status) {
        mStatus = status;
        switch (mStatus) {
            case STATUS_PREPARE:
                view_record_control.setText("开始");
                view_record_time_limit.setVisibility(View.VISIBLE);
                if (mSurfaceView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    view_record_light.setVisibility(View.INVISIBLE);
                } else {
                    if (mConfig.isShowLight)
                        view_record_light.setVisibility(View.VISIBLE);
                    else
                        view_record_light.setVisibility(View.INVISIBLE);
                }
                view_record_camera_change.setVisibility(View.VISIBLE);
                layout_local_video_thumbnail.setVisibility(View.VISIBLE);
                view_record_next.setVisibility(View.GONE);
                view_record_retry.setVisibility(View.GONE);
                break;
            case STATUS_RECORDING:
                view_record_control.setText("暂停");
                view_record_time_limit.setVisibility(View.GONE);
                view_record_light.setVisibility(View.GONE);
                view_record_camera_change.setVisibility(View.GONE);
                layout_local_video_thumbnail.setVisibility(View.GONE);
                view_record_next.setVisibility(View.GONE);
                view_record_retry.setVisibility(View.GONE);
                break;
            case STATUS_PAUSE:
                view_record_control.setText("继续");
                view_record_time_limit.setVisibility(View.GONE);
                view_record_light.setVisibility(View.GONE);
                view_record_camera_change.setVisibility(View.GONE);
                layout_local_video_thumbnail.setVisibility(View.GONE);
                view_record_next.setVisibility(View.VISIBLE);
                view_record_retry.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOCAL_VIDEO:
                // Needs RESULT_OK and a returned intent; anything else leaves the recorder screen
                // as it was.
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    // The path is read from the MediaStore DATA column. A URI without that
                    // column is skipped.
                    Cursor cursor = cr.query(uri, null, null, null, null);
                    // A null cursor is skipped silently; a non-null one is closed on both branches
                    // before leaving.
                    if (cursor != null) {
                        if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Video.Media.DATA) >= 0) {
                            int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                            String videoPath = cursor.getString(pathIndex);
                            cursor.close();
                            Intent intent = new Intent(VideoRecorderActivity.this, VideoClipActivity.class);
                            intent.putExtra("PATH", videoPath);
                            intent.putExtra("_DATA", mDataBundle);
                            intent.putExtra("_CONFIG", mConfig);
                            // The local path goes to the clip screen under its own request code so
                            // a cancel can bring back the picker.
                            startActivityForResult(intent, REQUEST_CODE_CLIP_VIDEO_FROM_LOCAL);
                        } else {
                            cursor.close();
                        }
                    }
                }
                break;
            case REQUEST_CODE_CLIP_VIDEO_FROM_RECORD:
            case REQUEST_CODE_CLIP_VIDEO_FROM_LOCAL:
                // On success every file still in mVideoPaths is deleted (after a merge that is the
                // merged output), the clip screen's intent is passed on as this activity's result
                // and the activity finishes.
                if (resultCode == RESULT_OK && data != null) {
                    if (mVideoPaths != null) {
                        for (String path : mVideoPaths) {
                            File file = new File(path);
                            if (file.exists()) file.delete();
                        }
                        mVideoPaths.clear();
                    }
                    setResult(RESULT_OK, data);
                    finish();
                } else if (resultCode == RESULT_CANCELED && requestCode == REQUEST_CODE_CLIP_VIDEO_FROM_LOCAL) {
                    onClickLocalPhotos(false);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                // Rechecks each permission instead of reading grantResults, so permissions granted
                // earlier and those granted now count alike; one still missing shows a toast and
                // finishes.
                for (String per : PERMISSION) {
                    int state = ContextCompat.checkSelfPermission(this, per);
                    if (state != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "需要权限", Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                }
                initAfterPermissionCheck(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        //hook代码插入
        MobileDispatcher.monitorListener(Arrays.asList(view), "com/selvotec/media/activities/VideoRecorderActivity", "onClick","onClick(Landroid/view/View;)V");
//hook代码结束

        int id = view.getId();
        if (id == R.id.view_record_retry) {
            onClickRetry();
        } else if (id == R.id.view_record_next) {
            onClickNext(view);
        } else if (id == R.id.view_record_camera_change) {
            onClickCameraChange();
        } else if (id == R.id.view_record_light) {
            onClickLightChange();
        } else if (id == R.id.view_record_control) {
            // Disables the control for a span of 1000 so quick repeated taps cannot start and stop
            // the recorder back to back; prepare and pause both lead to recording, and recording
            // leads to pause.
            ViewClickUtils.setUnClickable(view, 1000);
            switch (mStatus) {
                case STATUS_PREPARE:
                    toStatusRecording();
                    break;
                case STATUS_RECORDING:
                    toStatusPause();
                    break;
                case STATUS_PAUSE:
                    toStatusRecording();
                    break;
            }
        } else if (id == R.id.layout_local_video_thumbnail) {
            onClickLocalPhotos(true);
            // The trace event is recorded after the dialog or picker has been opened.
            mConfig.trace("shipingluzhi_bendishiping");
        } else if (id == R.id.back) {
            onBackPress();
        }
    }

    @Override
    public void onTimeOver() {
        toStatusPause();
    }

    @Override
    public void onStart() {
        // Only forwards to the superclass, with dispatcher calls on either side.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
        super.onStart();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
    }

    @Override
    public void onStop() {
        // Same pattern as onStart; no recording state is touched here.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
        super.onStop();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
    }
}
