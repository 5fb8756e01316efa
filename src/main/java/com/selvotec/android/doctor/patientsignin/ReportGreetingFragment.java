/*
 * Manages a single spoken greeting. It loads the server record, then shows either a record button
 * or a play/delete panel. A new recording is previewed, uploaded as a file, and its attachment id
 * is then submitted in a second request. Playback either uses a local path directly, or first
 * downloads the remote url and plays it when a DownloadVoiceCallBack tagged with this fragment's
 * source arrives. Playback state lives in state, localVoiceUrl and downVoiceUrl. A static
 * IMAGE_STATE flag controls a background thread that animates the play icon.
 */
package com.selvotec.android.doctor.patientsignin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.VoiceShowFragment;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.AudioplayUtilNew;
import com.selvotec.android.doctor.patientsignin.api.ReportGreetingApi;
import com.selvotec.android.doctor.patientsignin.api.ReportGreetingDeleteAudioApi;
import com.selvotec.android.doctor.patientsignin.api.SubmitReportAudioApi;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.widget.DownloadVoiceCallBack;
import com.selvotec.android.followup.widget.FollowUpRecorderDialog;
import com.selvotec.android.followup.widget.RecordingLoadingPlay;
import com.selvotec.android.followup.widget.VoiceCallBack;
import com.selvotec.android.posttreatment.flow.FlowDetailPlayDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ReportGreetingFragment extends AbsBaseFragment {
    @InjectView(R.id.tv_report_greeting_record_btn)
    TextView tvReportGreetingRecordBtn;
    @InjectView(R.id.rl_report_greeting_play_and_delete_voice_view)
    RelativeLayout ivReportGreetingPlayAndDeleteVoiceView;
    @InjectView(R.id.iv_report_greeting_play_voice_icon)
    ImageView ivReportGreetingPlayVoiceIcon;
    @InjectView(R.id.tv_report_greeting_play_voice_time)
    TextView tvReportGreetingPlayVoiceTime;
    @InjectView(R.id.pb_report_greeting_loading_voice)
    ProgressBar pbReportGreetingLoadingVoice;
    @InjectView(R.id.iv_report_greeting_delete_voice_btn)
    ImageView ivReportGreetingRecordDeleteBtn;
    @InjectView(R.id.iv_report_greeting_play_voice_view)
    ImageView ivReportGreetingPlayVoiceView;
    /**
     * Source tag passed to the downloader and checked again in onEvent(DownloadVoiceCallBack), so
     * only downloads started here trigger playback.
     */
    public static final String DOWNLOAD_SOUND_SOUCE = "ReportGreeting";
    /**
     * Playable path: empty after loading from the server, set by a finished download or a
     * successful submit, cleared by showRecord, and deleted from disk on destroy.
     */
    private String localVoiceUrl;
    /**
     * Remote url from the initial load, used to start a download when there is no local path, and
     * cleared once the download arrives.
     */
    private String downVoiceUrl;
    /**
     * Holds STATE_PLAY or STATE_PLAYING, and it starts at 0, which is STATE_PLAY.
     */
    private int state;
    /**
     * Cast in init, so the fragment only works inside ReportGreetingActivity, which supplies the
     * loading dialog.
     */
    private ReportGreetingActivity mActivity;
    /**
     * 音频播放状态-播放
     */
    private static int STATE_PLAY = 0;
    /**
     * 音频播放状态-正在播放
     */
    private static int STATE_PLAYING = 1;
    /**
     * 音频上传类型
     **/
    public static final String TYPE_SOUND = "sound";
    /**
     * Static, so every instance shares this flag. It keeps the icon animation loop running while
     * true and stops it when set to false.
     */
    private static boolean IMAGE_STATE = false;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_report_greeting;
    }

    @Override
    protected void onRefresh() {
        loadDate();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        openEventBus();
        mActivity = ((ReportGreetingActivity) getActivity());
        // Requests the current greeting from the server, and the result arrives in onSuccess.
        loadDate();
    }

    private void loadDate() {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new ReportGreetingApi(this));
    }

    public void onSuccess(ReportGreetingEntity reportGreeting){
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // A non-empty url means a greeting already exists, and anything else, including a null
        // reply, shows the record button.
        if (reportGreeting != null && reportGreeting.content != null && !TextUtils.isEmpty(reportGreeting.content.url)){
            downVoiceUrl = reportGreeting.content.url;
            // The empty local path makes the first play tap take the download branch.
            showPlayAndDelete("", reportGreeting.content.duration);
        }else {
            showRecord();
        }
    }

    @OnClick({R.id.tv_report_greeting_record_btn, R.id.iv_report_greeting_play_voice_view,
            R.id.iv_report_greeting_delete_voice_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report_greeting_record_btn:
                // The recorder dialog opens only after microphone permission is granted, and a
                // denial leaves the screen unchanged.
                PermissionUtil.getInstance().requestMicroPhone(getActivity(), new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        FollowUpRecorderDialog dialog = new FollowUpRecorderDialog();
                        dialog.show(getFragmentManager(), null);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
                break;
            case R.id.iv_report_greeting_play_voice_view:
                // With a local path, a tap toggles between play and stop. Without one, the tap
                // downloads downVoiceUrl while showing the progress bar, and playback starts in
                // onEvent(DownloadVoiceCallBack).
                if (StringUtils.isNotEmpty(localVoiceUrl) && new File(localVoiceUrl) != null){
                    if (state == STATE_PLAY) {
                        /***************** 播放语音 ***********************/
                        AudioplayUtilNew.getInstance().playAudio(localVoiceUrl, 0, new MyVoiceListener());
                        // state is set at once, without waiting for onStart, so a second tap stops
                        // playback even before the player reports that it has started.
                        state = STATE_PLAYING;
                    }else {
                        if (state == STATE_PLAYING) {
                            stopPlay();
                        }
                    }
                }else {
                    RecordingLoadingPlay.loadingPlay(downVoiceUrl, pbReportGreetingLoadingVoice, ivReportGreetingRecordDeleteBtn, DOWNLOAD_SOUND_SOUCE);
                }
                break;
            case R.id.iv_report_greeting_delete_voice_btn:
                // Playback is stopped before the confirmation, so audio is not left playing while
                // the greeting is deleted.
                stopPlay();
                // 确定删除语音
                GeneralDialog confirmDeleteDialog = new GeneralDialog(this.getActivity()).builder()
                        .setTitle("确定删除该条语音？")
                        .setCancelableOnTouchOutside(false)
                        .setNegativeButton("不删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The result comes back in onSuccessReportGreetingDeleteAudio.
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(new ReportGreetingDeleteAudioApi(
                                        ReportGreetingFragment.this));
                            }
                        });
                confirmDeleteDialog.show();
                break;
            default:
                break;
        }
    }

    public void onSuccessReportGreetingDeleteAudio(ReportGreetingDeleteAudioEntity reportGreetingdeleteAudio){
        // Only the string "1" switches back to the record button, and a missing reply or any other
        // value leaves the panel as it is.
        if (reportGreetingdeleteAudio != null && reportGreetingdeleteAudio.content != null && "1".equals(reportGreetingdeleteAudio.content.isSuccess)){
            showRecord();
        }
    }

    public void onEvent(final VoiceCallBack callback){

        // 录音为空
        if (callback.getData() == null) {
            ToastUtil.longShow("录音保存失败");
        }else {
            FlowDetailPlayDialog dialog = new FlowDetailPlayDialog();
            dialog.show(getActivity(), new VoiceShowFragment.VoiceShowFragmentListener() {
                @Override
                public void canSend(String path) {
                    // 无网可用
                    if (!NetWorkUtil.checkNetWork()) {
                        // Returns with no feedback from this method when there is no network.
                        return;
                    }
                    // The file must exist, be a regular file and be non-empty before it is
                    // uploaded.
                    if (checkFile(new File(path))) {
                        postSendVoice(path, callback.getData().get(0).time);
                    } else {
                        ToastUtil.shortShow("文件不存在，请重试");
                    }
                }

            }, callback.getData().get(0).url);
        }
    }

    private boolean checkFile(File file) {
        boolean result = file != null && file.exists() && file.isFile() && file.length() > 0;
        if (result) {
            UtilLog.i("PostFIle", file.getAbsolutePath());
        } else {
            UtilLog.e("PostFIle", "file not exits");
        }
        return result;
    }

    /**
     * Step one of the upload posts the file with the user id and certificate token. The loading
     * dialog stays open until onSuccessSubmitReportAudio, onSuccessErrorReportAudio or the upload
     * error callback hides it.
     */
    public void postSendVoice(final String url, final String time){
        mActivity.showLoadingDialog();
        PostFileClient postFileClient = new PostFileClient();
        postFileClient.setPostParam("type", TYPE_SOUND);
        postFileClient.setActionName("flowref_uploadSound");
        postFileClient.setPostFile(new File(url));
        postFileClient.setPostParam("userId", User.getInstance().getUserId());
        postFileClient.setPostParam("certificateToken", User.getInstance().getCertificateToken());
        postFileClient.setPostParam("deviceType", "android");
        postFileClient.setCallBack(new RequestCallBack() {
            @Override
            public void onErrorCallBack(String s, int i, String s1) {
                // The callback may arrive after the screen has closed, and in that case it touches
                // no UI.
                if (mActivity == null || mActivity.isFinishing()){
                    return;
                }
                mActivity.hideLoading();
                ToastUtil.longShow("上传语音失败，请重试");
            }

            @Override
            public void onActionCallBack(String s, int i, String s1) {}

            @Override
            public void onEntityCallback(String s, int i, String s1, Map<String, Object> map) {
                if (mActivity == null || mActivity.isFinishing()){
                    return;
                }
                if (map == null) {
                    mActivity.hideLoading();
                    ToastUtil.longShow("上传语音失败，请重试");
                }else {
                    // Step two sends the returned attachmentId together with the recording time.
                    // The result arrives in onSuccessSubmitReportAudio or
                    // onSuccessErrorReportAudio.
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new SubmitReportAudioApi(ReportGreetingFragment.this, map.get("attachmentId").toString(), "" + time));
                }
            }

            @Override
            public void onEntityListCallback(String s, int i, String s1, List<Map<String, Object>> list, PageEntity pageEntity) {}
        });
        postFileClient.asyncPost();
    }

    public void onSuccessSubmitReportAudio(ReportGreetingEntity reportGreeting){
        mActivity.hideLoading();
        // The returned url becomes localVoiceUrl, so the next play tap plays it directly instead
        // of downloading it.
        if (reportGreeting != null && reportGreeting.content != null){
            ToastUtil.longShow("上传成功");
            showPlayAndDelete(reportGreeting.content.url, reportGreeting.content.duration);
        }
    }

    public void onSuccessErrorReportAudio(String errorMsg){
        mActivity.hideLoading();
        ToastUtil.longShow(errorMsg);
    }

    /**
     * 下载成功后播放
     */
    public void onEvent(DownloadVoiceCallBack callback) {
        // Downloads tagged with other sources are ignored. Clearing downVoiceUrl and storing the
        // local path means later taps replay the file without downloading it again.
        if (DOWNLOAD_SOUND_SOUCE.equals(callback.getSource())) {
            downVoiceUrl = "";
            localVoiceUrl = callback.getData();
            /***************** 播放语音 ***********************/
            AudioplayUtilNew.getInstance().playAudio(localVoiceUrl, 0, new MyVoiceListener());
            state = STATE_PLAYING;
        }
    }

    /**
     * Feeds player callbacks into the shared state. onStart starts the icon animation, and
     * onCompletion returns to STATE_PLAY and ends the animation loop.
     */
    public class MyVoiceListener implements AudioplayUtilNew.AudioPlayNewListener {
        @Override
        public void onStart() {
            UtilLog.i("= = = AudioPlayNewListener onStart");
            mythread();
            state = STATE_PLAYING;
        }

        @Override
        public void onPlaying() {
            UtilLog.i("= = = AudioPlayNewListener onPlaying...");
        }

        @Override
        public void onCompletion() {
            UtilLog.i("= = = AudioPlayNewListener onCompletion");
            if (this != null) {
                state = STATE_PLAY;
                IMAGE_STATE = false;
            }
        }
    }

    /**
     * The animation frame index cycles through img, and defaultImg is restored when the animation
     * ends.
     */
    int imageValue = 0;
    int[] img = new int[]{R.drawable.follow_up_voice_play_1, R.drawable.follow_up_voice_play_2, R.drawable.follow_up_voice_play_3};
    int defaultImg = R.drawable.follow_up_voice_play_3;

    void mythread() {
        // No new thread is started while the flag says one is already running.
        if (!IMAGE_STATE) {
            new Thread(ImgThread).start();
        }
    }

    private Runnable ImgThread = new Runnable() {
        @Override
        public void run() {
            IMAGE_STATE = true;
            // Every 200 ms the loop advances one frame, for example from 2 to 3, and 3 % 3 gives
            // 0. The image change is posted to the view's UI thread.
            while (IMAGE_STATE) {
                try {
                    Thread.sleep(200L);
                    if (!IMAGE_STATE) {
                        break;
                    }
                    imageValue++;
                    if (img != null) {
                        imageValue = imageValue % img.length;
                        ivReportGreetingPlayVoiceIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                // The index is checked again because the worker thread can change
                                // imageValue between the post and the run.
                                if (imageValue >= 0 && imageValue < img.length) {
                                    ivReportGreetingPlayVoiceIcon.setImageResource(img[imageValue]);
                                }
                            }
                        });
                    } else {
                        IMAGE_STATE = false;
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            // Once the loop ends, the default icon is restored on the UI thread through a local
            // copy of the view reference.
            final ImageView icon = ivReportGreetingPlayVoiceIcon;
            if (icon != null) {
                icon.post(new Runnable() {
                    @Override
                    public void run() {
                        icon.setImageResource(defaultImg);
                    }
                });
            }
        }
    };

    /**
     * Does nothing unless audio is playing. Otherwise it stops the player, resets the icon at
     * once, and clears the flag so the animation thread exits within 200 ms.
     */
    public void stopPlay(){
        if (state == STATE_PLAYING) {
            AudioplayUtilNew.getInstance().stopPlay();
            ivReportGreetingPlayVoiceIcon.setImageResource(defaultImg);
            state = STATE_PLAY;
            IMAGE_STATE = false;
        }
    }

    private void showRecord(){
        tvReportGreetingRecordBtn.setVisibility(View.VISIBLE);
        ivReportGreetingPlayAndDeleteVoiceView.setVisibility(View.GONE);
        // Stops playback and deletes the local file before forgetting its path, so no orphan file
        // remains.
        if (!TextUtils.isEmpty(localVoiceUrl)){
            stopPlay();
            new File(localVoiceUrl).delete();
        }
        localVoiceUrl = "";
    }

    private void showPlayAndDelete(String voiceUrl, String voiceTime){
        tvReportGreetingRecordBtn.setVisibility(View.GONE);
        ivReportGreetingPlayAndDeleteVoiceView.setVisibility(View.VISIBLE);
        localVoiceUrl = voiceUrl;
        // For example, a duration of "12" is shown as "12秒", and a null duration shows "null秒".
        tvReportGreetingPlayVoiceTime.setText(voiceTime + "秒");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any audio that is playing.
        stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes whatever local copy the path still names, after stopping playback.
        if (localVoiceUrl != null){
            stopPlay();
            new File(localVoiceUrl).delete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the view hierarchy is gone.
        ButterKnife.reset(this);
    }

    public boolean hasAudio(){
        // True while the play/delete panel is shown in place of the record button. The activity
        // reads it in ReflashTopSlogan, and it needs the views to still be bound.
        return tvReportGreetingRecordBtn.getVisibility() != View.VISIBLE;
    }
}
