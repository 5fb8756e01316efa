/*
 * Lets the user attach extra material to an existing consultation, either as typed text or as a
 * voice recording, and posts it to the "advisory_sendpost" API. The advisory id arrives in the
 * launching intent, and the chosen mode is kept in the type field, which drives the visible
 * layout, the submit parameters and the back-key behaviour. Voice recording is delegated to a
 * separate recording activity whose result supplies the attachment id, duration and local file
 * path used for playback. A successful post returns RESULT_OK to the caller and closes the screen;
 * playback keeps a partial wake lock and a frame animation in step with the MediaPlayer.
 */
package com.selvotec.android.consultationonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.consultationonline.entity.AdvisorySendPostEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainRecordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConsulationAddationActivity extends BaseActivity implements View.OnClickListener, EditTextPlus.AfterTextChangedListener {

    /**
     * Intent extra key shared by startActivityForResult, which writes it, and getExtras, which
     * reads it back.
     */
    private static final String KEY_ADVISORY_ID = "advisoryId";
    /**
     * The two values type can take once a mode is chosen; they are also sent as the "type" request
     * parameter.
     */
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_SOUND = "sound";

    /**
     * Request code that onActivityResult matches to recognise the recording activity's result.
     */
    private static final int REQUEST_CODE_RECORDING = 257;

    private View layoutRecordingOrText;
    private View btnUseVoice;
    private View btnUseText;
    private EditTextPlus edtTextInput;

    private View layoutRecording;
    private View layoutRecordingBubble;
    private ImageView ivVoiceWave;
    private TextView tvRecordingLength;
    private View btnRecordingRedo;

    private Dialog loadingDialog;
    private Dialog backAlergDialog;
    private Dialog redoAlergDialog;
    private View btnSubmit;

    private String advisoryId;

    /**
     * Null until the user picks a mode; onBackKeyPressed treats null as nothing entered and
     * finishes without asking.
     */
    private String type;
    /**
     * Attachment id from the recording activity, sent as "attachmentIds" when type is TYPE_SOUND.
     */
    private String recordingId;
    private int recordingDuration;
    private String recordingPath;
    private MediaPlayer player;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    /**
     * Id returned by the last submit request, so onRequestSuccess can tell the post's response
     * apart from others.
     */
    private long sendPostRequestId;

    /**
     * Callers get RESULT_OK back under requestCode only after the post succeeds.
     */
    public static void startActivityForResult(Activity activity, String advisoryId, int requestCode) {
        Intent intent = new Intent(activity, ConsulationAddationActivity.class);
        intent.putExtra(KEY_ADVISORY_ID, advisoryId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consulation_addation;
    }

    @Override
    protected void onViewCreated(View view) {
        // The extras must be read and the dialogs built before any click can reach submitRequest
        // or onBackKeyPressed.
        getExtras();
        initPowerWakeLock();
        initDialogs();

        layoutRecordingOrText = view.findViewById(R.id.layout_recording_or_text);
        btnUseVoice = view.findViewById(R.id.btn_use_voice);
        btnUseVoice.setOnClickListener(this);
        btnUseText = view.findViewById(R.id.btn_use_text);
        btnUseText.setOnClickListener(this);
        edtTextInput = (EditTextPlus) view.findViewById(R.id.edt_text_input);
        edtTextInput.setHint("请输入要补充的检查资料…");
        edtTextInput.setMinLines(6);
        edtTextInput.setMaxAlertLength(2000);
        edtTextInput.initVoiceInput(this);
        edtTextInput.setAfterTextChangedListener(this);

        layoutRecording = view.findViewById(R.id.layout_recording);
        layoutRecordingBubble = view.findViewById(R.id.layout_recoding_bubble);
        layoutRecordingBubble.setOnClickListener(this);
        ivVoiceWave = (ImageView) view.findViewById(R.id.iv_voice_wave);
        tvRecordingLength = (TextView) view.findViewById(R.id.tv_recording_length);
        btnRecordingRedo = view.findViewById(R.id.btn_recording_redo);
        btnRecordingRedo.setOnClickListener(this);
        btnSubmit = view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        // Resets the wave animation to its first frame so it shows a still image until playback
        // starts.
        stopPlayWaveAnime();
    }

    private void initPowerWakeLock() {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial lock keeps the CPU running while a recording plays; acquireWakeLock and
        // releaseWakeLock control it around playback.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "ConsulationAddationActivityPlayRecording");
    }

    // 点击edittext以外的view,隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_UP, so the keyboard is hidden after a tap or drag ends; the event
        // is still passed on to the views.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View focusView = getCurrentFocus();
            if (isShouldHideInput(focusView, ev)) {
                KeyboardUtil.hideSoftInput(ConsulationAddationActivity.this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch fell outside its window
     * bounds. For an EditText at left 20, top 100, 300 wide and 200 high, the bounds are 20 to 320
     * and 100 to 300, so a touch at (400, 150) hides the keyboard. A touch exactly on an edge also
     * counts as outside, because the comparisons are strict.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                // 点击的不是输入框区域，需要隐藏软键盘
                result = true;
            }
        }
        return result;
    }

    /**
     * Wake locks count acquisitions by default, so the isHeld guard keeps at most one hold and a
     * single release frees it.
     */
    private void acquireWakeLock() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }

    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Builds the loading dialog and two confirm dialogs once, so later code only shows or cancels
     * them.
     */
    private void initDialogs() {
        loadingDialog = DialogUtils.getProgressDialog(this, " ");

        String title = "要放弃当前编辑的内容退出么？";
        String btnText = "取消";
        String btnText2 = "确认退出";
        backAlergDialog = DialogUtils.get2BtnDialog(this, title, null, btnText, btnText2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Passes the clicked view and this listener's class and method descriptor to the
                // monitoring agent before the click is handled; the other listeners in this class
                // do the same.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/activity/ConsulationAddationActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (backAlergDialog != null) {
                    backAlergDialog.cancel();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/activity/ConsulationAddationActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (backAlergDialog != null) {
                    backAlergDialog.cancel();
                }
                // Confirming the discard closes the screen without setting a result.
                finish();
            }
        });

        String redoTitle = "重录会清除原先语音，是否继续";
        String redoBtnText = "取消";
        String redoBtnText2 = "继续";
        redoAlergDialog = DialogUtils.get2BtnDialog(this, redoTitle, null, redoBtnText, redoBtnText2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/activity/ConsulationAddationActivity$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (redoAlergDialog != null) {
                    redoAlergDialog.cancel();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/activity/ConsulationAddationActivity$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (redoAlergDialog != null) {
                    redoAlergDialog.cancel();
                }
                // Opens the recording activity first, then clears the old recording fields and
                // restores the mode-choice layout; a new result arriving in onActivityResult fills
                // those fields again.
                gotoRecording();
                clearRecordingData();

            }
        });
    }

    /**
     * Returns the screen to its no-choice state, so the back key then finishes directly. The
     * player reference is dropped, which makes the next bubble click rebuild it from the new path.
     */
    private void clearRecordingData() {
        resetTypeView();
        type = null;
        recordingId = null;
        recordingDuration = 0;
        recordingPath = null;
        player = null;
    }

    private void resetTypeView() {
        layoutRecordingOrText.setVisibility(View.VISIBLE);
        layoutRecording.setVisibility(View.GONE);
        edtTextInput.setVisibility(View.GONE);
        // Submit stays disabled until text is typed or a recording comes back.
        btnSubmit.setEnabled(false);
    }

    private void getExtras() {
        advisoryId = getIntent().getStringExtra(KEY_ADVISORY_ID);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("要求补充资料");
        TitleBarItem backItem = titlebar.newLeftItem();
        backItem.setText("返回");
        backItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/activity/ConsulationAddationActivity$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The title bar's back item follows the same confirm-or-finish rules as the back
                // key.
                onBackKeyPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/consultationonline/activity/ConsulationAddationActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        // Clicks within one second of the last accepted click are ignored, and the timestamp is
        // updated only for accepted clicks. With clicks at 0 ms, 600 ms and 1100 ms, the second is
        // dropped and the third is handled, since 1100 − 0 is at least 1000.
        if (isHighSpeedClick()) {
            return;
        }
        lastClickTimeMillis = System.currentTimeMillis();
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_use_voice:
                gotoRecording();
                break;
            case R.id.btn_use_text:
                // Only the text button sets type here; the voice button leaves type unchanged
                // until a recording result arrives.
                type = TYPE_TEXT;
                showTextInputView();
                break;
            case R.id.layout_recoding_bubble:
                onRecordingBubbleClick();
                break;
            case R.id.btn_recording_redo:
                // Playback is stopped before the redo dialog appears, so audio does not keep
                // playing while the user decides.
                if(player != null && player.isPlaying()){
                    stopPlayRecording();
                }
                showRedoAlertDialog();
                break;
            case R.id.btn_submit:
                // inputOk returns true, so submitting depends only on the submit button being
                // enabled.
                if (inputOk()) {
                    submitRequest();
                }
                break;
            default:
                break;
        }
    }

    private long lastClickTimeMillis = 0;

    private boolean isHighSpeedClick() {
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastClickTimeMillis) < 1000;
    }

    private void showRedoAlertDialog() {
        if (!redoAlergDialog.isShowing()) {
            redoAlergDialog.show();
        }
    }

    private void gotoRecording() {
        AudioExplainRecordActivity.startActivity(ConsulationAddationActivity.this, "请语音描述需要补齐的资料", REQUEST_CODE_RECORDING);
    }

    private void showTextInputView() {
        layoutRecordingOrText.setVisibility(View.GONE);
        edtTextInput.setVisibility(View.VISIBLE);
    }

    private boolean inputOk() {
        return true;
    }

    private void submitRequest() {

        // With no connection, a toast is shown and nothing is sent, so the screen stays open for a
        // retry.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);

        } else {
            showLoading();

            BaseRequest.Builder builder = newRequestBuilder();
            builder.api("advisory_sendpost");
            builder.clazz(AdvisorySendPostEntity.class);
            builder.put("advisoryId", advisoryId);
            builder.put("type", type);
            builder.put("isSupplyBingLi", "1");
            // Text mode sends the trimmed content. Voice mode sends the attachment id and the
            // duration in seconds as a string. With any other type, only the common parameters are
            // sent.
            if (isTextInput()) {
                String content = edtTextInput.getText().toString().trim();
                builder.put("content", content);
            } else if (isVoiceInput()) {
                builder.put("attachmentIds", recordingId);
                builder.put("duration", String.valueOf(recordingDuration));
            }

            // The returned id is stored so the success callback can match this post.
            sendPostRequestId = builder.request();
        }
    }

    private boolean isTextInput() {
        return TYPE_TEXT.equals(type);
    }

    private boolean isVoiceInput() {
        return TYPE_SOUND.equals(type);
    }

    private void showLoading() {
        // Recreates the dialog if it is missing, and avoids showing it twice.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.getProgressDialog(this, null);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onRequestSuccess(long id, BaseRequest request, ResponseEntity response) {
        hideLoading();

        if (id == sendPostRequestId) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected boolean onRequestFailed(long id, BaseRequest request, ResponseEntity response) {
        hideLoading();

        // Shows the server's message when there is a response, or the no-internet text when there
        // is none, then lets the base class decide the return value.
        if (response != null) {
            ToastUtil.longShow(response.msg);
        } else {
            ToastUtil.longShow(R.string.no_internet);
        }
        return super.onRequestFailed(id, request, response);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed recording leaves the earlier state untouched. On success, the info
        // must be read before initMediaPlayer, because the player is built from recordingPath.
        if (requestCode == REQUEST_CODE_RECORDING && resultCode == RESULT_OK) {
            type = TYPE_SOUND;
            getRecordingInfo(data);
            initMediaPlayer();
            showRecordingView();
            btnSubmit.setEnabled(true);
        }
    }

    /**
     * Tries MediaPlayer.create first, which returns an already prepared player or null. When it
     * returns null, the player is set up by hand from the file path. Returns false, with a toast,
     * when the file is missing or cannot be prepared.
     */
    private boolean initMediaPlayer() {
        boolean initOk = false;
        File file = new File(recordingPath);
        if (file == null || !file.exists()) {
            ToastUtil.shortShow("文件不存在");
            return initOk;
        } else {
            player = MediaPlayer.create(this, Uri.fromFile(file));
            if (player == null) {
                player = new MediaPlayer();
                try {
                    player.setDataSource(file.getAbsolutePath());
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "播放语音文件失败", Toast.LENGTH_SHORT).show();
                    return initOk;
                }
            }
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // After an error the player is released and the field cleared, so the next
                    // bubble click builds a new player through initMediaPlayer.
                    mp.release();
                    player = null;
                    onStopPlay();
                    return false;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Natural end of playback drops the wake lock and resets the animation; the
                    // player itself is kept for replay.
                    onStopPlay();
                }
            });

            initOk = true;
        }

        return initOk;
    }

    private void getRecordingInfo(Intent data) {
        // Reads the extras "id", "time" and "filePath"; the duration defaults to 0 when absent.
        recordingId = data.getStringExtra("id");
        recordingDuration = data.getIntExtra("time", 0);
        recordingPath = data.getStringExtra("filePath");
    }

    /**
     * Formats the duration as minutes and zero-padded seconds, leaving out the minutes part when
     * it is zero. 75 seconds gives 1'15", and 5 seconds gives 05".
     */
    private void showRecordingView() {
        StringBuffer lengthBuffer = new StringBuffer();
        int minuts = recordingDuration / 60;
        if (minuts > 0) {
            lengthBuffer.append(minuts).append("'");
        }
        int seconds = recordingDuration % 60;
        if (seconds < 10) {
            lengthBuffer.append(0);
        }
        lengthBuffer.append(seconds).append("\"");
        tvRecordingLength.setText(lengthBuffer);

        layoutRecordingOrText.setVisibility(View.GONE);
        layoutRecording.setVisibility(View.VISIBLE);
    }

    private void onRecordingBubbleClick() {
        // Builds the player lazily when a previous error or a redo left it null; if that also
        // fails, the user is asked to record again.
        if (player == null) {
            initMediaPlayer();
        }
        if (player == null) {
            ToastUtil.shortShow("录音文件异常，请重新录制");
        } else {
            // The bubble toggles playback: it stops a playing clip, which rewinds it, or starts it
            // from the beginning.
            if (player.isPlaying()) {
                stopPlayRecording();
            } else {
                startPlayRecording();
            }
        }
    }

    private void startPlayRecording() {
        if (player != null) {
            acquireWakeLock();
            try {
                if (player != null) {
                    // A MediaPlayer must be prepared again after stop before it can start.
                    // Stopping first puts it in a known state, and playback then begins from the
                    // prepared callback.
                    player.stop();
                }
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        player.start();
                    }
                });
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The animation starts even when preparing threw an exception, since that exception is
            // only logged.
            startPlayWaveAnime();
        }
    }

    /**
     * Unlike stopPlayRecording, this keeps the current position and the current animation frame.
     */
    private void pausePlayRecording() {
        if (player != null) {
            releaseWakeLock();
            player.pause();
            pausePlayWaveAnime();
        }
    }

    private void stopPlayRecording() {
        if (player != null) {
            releaseWakeLock();
            player.stop();
            // Rewinds so the next start plays from the beginning.
            player.seekTo(0);
            stopPlayWaveAnime();
        }
    }

    /**
     * Used by the player callbacks, where the player has already stopped or been released, so only
     * the wake lock and the animation need resetting.
     */
    private void onStopPlay() {
        releaseWakeLock();
        stopPlayWaveAnime();
    }

    private void startPlayWaveAnime() {
        // Assumes the wave ImageView holds an AnimationDrawable; the three animation helpers cast
        // it the same way.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivVoiceWave.getDrawable();
        animationDrawable.start();
    }

    private void pausePlayWaveAnime() {
        AnimationDrawable animationDrawable = (AnimationDrawable) ivVoiceWave.getDrawable();
        animationDrawable.stop();
    }

    private void stopPlayWaveAnime() {
        AnimationDrawable animationDrawable = (AnimationDrawable) ivVoiceWave.getDrawable();
        // Going back to frame 0 before stopping shows the idle image; pausePlayWaveAnime leaves
        // the current frame instead.
        animationDrawable.selectDrawable(0);
        animationDrawable.stop();
    }

    @Override
    public void afterTextChanger(Editable s) {
        // Enables submit only when the trimmed text is non-empty, so whitespace-only input cannot
        // be submitted.
        int inputCount = s.toString().trim().length();
        if (inputCount <= 0) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    protected void onBackKeyPressed() {
        // Finishes directly when no mode was chosen, or when in text mode with an empty box. A
        // non-empty text or any recording asks for confirmation first.
        if (!TextUtils.isEmpty(type)) {
            if (isTextInput() && isEditEmpty()) {
                finish();
            } else {
                if (!backAlergDialog.isShowing()) {
                    backAlergDialog.show();
                }
            }
        } else {
            finish();
        }
    }

    private boolean isEditEmpty() {
        int inputCount = edtTextInput.getText().toString().trim().length();
        return inputCount == 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideSoftInput(this);
        // Stops playback and releases the wake lock whenever the screen leaves the foreground.
        stopPlayRecording();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the wake lock again in case it is still held when the activity is destroyed.
        releaseWakeLock();
    }
}
