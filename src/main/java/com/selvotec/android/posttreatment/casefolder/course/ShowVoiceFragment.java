/*
 * Shows one voice attachment with a play/pause button, a duration label and a rotating icon. init
 * binds the views, registers with EventBus and then either downloads the remote file through
 * lazyLoad or, for a local-only entry, picks up the shared player's current state. Clicks on the
 * button step a three-state machine (play, playing, pause) that drives the AudioplayUtilNew
 * singleton, and MyVoiceListener callbacks and MyStopVoiceImp events bring the state back to play.
 * Load results go to the hosting CourseAttachDetailActivity, which enables or disables its bottom
 * buttons from them.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.utils.FileUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.AudioplayUtilNew;
import com.selvotec.android.doctor.patientdetail.MyStopVoiceImp;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.support.v7a.appcompat.utils.HttpUtils;
import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class ShowVoiceFragment extends LazyBaseFragment{

    public static final String DATA = "baseentity";
    @InjectView(R.id.btn_play_voice)
    public Button btn_play_voice;
    @InjectView(R.id.tv_time)
    public TextView tv_time;
    @InjectView(R.id.iv_rotate_voice)
    public ImageView iv_rotate_voice;
    /**
     * The three state codes used by playVoice. state starts at the int default 0, which is
     * STATE_PLAY, so the first click starts playback.
     */
    private int STATE_PLAY = 0;
    private int STATE_PLAYING = 1;
    private int STATE_PAUSE = 2;
    private int state;
    private Animation mAnimation;
    private VoiceEntity voiceEntity;
    /**
     * 是否被初始化
     */
    private boolean isPrepared;
    /**
     * 是否已经加载过
     */
    private boolean mHasLoadedOnce;
    /**
     * 初次加载是否成功
     */
    private boolean loadDataSuccess = false;

    /**
     * Builds a separate fragment whose arguments carry the entity under DATA. onAttach reads it
     * back from there.
     */
    public ShowVoiceFragment newInstance(VoiceEntity entity) {
        ShowVoiceFragment mFragmentShowImg = new ShowVoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, entity);
        mFragmentShowImg.setArguments(bundle);
        return mFragmentShowImg;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment must have its arguments set with DATA, as newInstance does. init and every
        // click handler read voiceEntity.
        voiceEntity = (VoiceEntity) getArguments().getSerializable(DATA);
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_show_voice;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Injection must come first so the view fields used below are non-null.
        ButterKnife.inject(this, contentView);
        // Registration is what lets onEvent(MyStopVoiceImp) receive stop events.
        EventBus.getDefault().register(this);
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ptt_rotate_infinite);
        // isPrepared is set before lazyLoad so that lazyLoad's readiness check can pass on this
        // first call.
        isPrepared = true;
        // An entity with a net_url goes through the download path; any other entity is treated as
        // a local file.
        if (StringUtils.isNotEmpty(voiceEntity.net_url)) {
            lazyLoad();
        } else {
            loadLocalFileAudio();
        }
        // For example, a time of 12 is shown as 12".
        tv_time.setText(voiceEntity.time + "\"");
    }

    /**
     * 加载本地的音频文件，如果本地是播放状态则更新播放按钮状态
     */
    private void loadLocalFileAudio() {
        // url defaults to an empty string so the equals call below works when the entity has no
        // local url.
        String url = "";
        if (StringUtils.isNotEmpty(voiceEntity.url)) {
            url = voiceEntity.url;
        }
        // If the shared player is already playing this same url, for example after the fragment
        // was recreated during playback, the UI is set to match and state becomes PLAYING so the
        // next click pauses.
        if ((AudioplayUtilNew.getInstance().isPlay()) && url.equals(AudioplayUtilNew.getInstance().getPreviousUrl())) {
            UtilLog.i("= =isPlaying and net_url");
            btn_play_voice.setBackgroundResource(R.drawable.ptt_voice_pause_icon);
            iv_rotate_voice.startAnimation(mAnimation);
            state = STATE_PLAYING;
        }
        // A local file needs no loading, so success is reported at once and the host's bottom
        // buttons are enabled.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        loadDataSuccess = true;
        mHasLoadedOnce = true;
        changeBottomButtonStatus(true);
    }

    /**
     * 重新加载语音文件的方法
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Clearing the flag lets the !mHasLoadedOnce guard in lazyLoad pass again, so the download
        // is retried.
        mHasLoadedOnce = false;
        lazyLoad();
    }

    @OnClick(R.id.btn_play_voice)
    public void playVoice(View view) {
        if (voiceEntity != null) {
            // The transitions are PLAY to PLAYING (start), PLAYING to PAUSE and PAUSE to PLAYING
            // (resume). Each one updates the icon and the animation together with state.
            if (state == STATE_PLAY) {
                UtilLog.i("= =playVoice state is play change is playing");
                // The local url takes precedence over net_url. The second argument passed to the
                // player is 0 for the local path and 1 for the network one.
                if (StringUtils.isNotEmpty(voiceEntity.url)) {
                    AudioplayUtilNew.getInstance().playAudio(voiceEntity.url, 0,
                            new MyVoiceListener());
                } else if (StringUtils.isNotEmpty(voiceEntity.net_url)) {
                    AudioplayUtilNew.getInstance().playAudio(voiceEntity.net_url, 1,
                            new MyVoiceListener());
                }
                btn_play_voice.setBackgroundResource(R.drawable.ptt_voice_pause_icon);
                iv_rotate_voice.startAnimation(mAnimation);
                state = STATE_PLAYING;
            } else if (state == STATE_PLAYING) {
                UtilLog.i("= =playVoice state is playing change is pause");
                AudioplayUtilNew.getInstance().pausePlay();
                AudioplayUtilNew.getInstance().pausePlay();
                btn_play_voice.setBackgroundResource(R.drawable.ptt_voice_play_icon);
                iv_rotate_voice.clearAnimation();
                state = STATE_PAUSE;
            } else if (state == STATE_PAUSE) {
                UtilLog.i("= =playVoice state is pause change is playing");
                AudioplayUtilNew.getInstance().resumePlay();
                btn_play_voice.setBackgroundResource(R.drawable.ptt_voice_pause_icon);
                iv_rotate_voice.startAnimation(mAnimation);
                state = STATE_PLAYING;
            }
        }
    }

    /**
     * 下载声音文件
     *
     * @param url 声音文件的服务器地址
     */
    private void downloadVoice(final String url) {
        // An empty url returns without touching the fragment status or the load flags.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        /*
         * 如果文件已经存在，则不再重新下载
         */
        if (HelperFactory.getInstance().getSoundHelper().isCaseFile(url)) {
            setLoadVoiceResult(true);
        } else {
            // Both callbacks below end in setLoadVoiceResult, so this loading status is always
            // replaced with success or error.
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            HttpUtils http = new HttpUtils();
            http.download(url, FileUtil.getDiskSoundURL(SelvotecApplication.getInstance()), true, true,
                    new RequestCallBack<File>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            HelperFactory.getInstance().getSoundHelper().save(url, responseInfo.result.getPath());
                            responseInfo.result.delete();
                            setLoadVoiceResult(true);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            UtilLog.i("onFailure" + msg);
                            setLoadVoiceResult(false);
                        }
                    });
        }
    }

    /**
     * 初次加载语音文件之后，设置加载的结果
     *
     * @param isLoadSuccess 初次加载是否成功
     */
    private void setLoadVoiceResult(boolean isLoadSuccess) {
        // The flag is set whether or not the load succeeded, so lazyLoad will not retry on its own
        // until onRefresh clears it.
        mHasLoadedOnce = true;
        if (isLoadSuccess) {
            loadDataSuccess = true;
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            loadDataSuccess = false;
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
        changeBottomButtonStatus(isLoadSuccess);
    }

    /**
     * 收到停止播放事件时，重置播放状态
     *
     * @param myStopVoiceImp
     */
    public void onEvent(MyStopVoiceImp myStopVoiceImp) {
        // EventBus calls this when a MyStopVoiceImp is posted. The state returns to PLAY, so the
        // next click starts playback again instead of resuming.
        UtilLog.i("= =showVoiceFragmetn stop");
        state = STATE_PLAY;
        iv_rotate_voice.clearAnimation();
        btn_play_voice.setBackgroundResource(R.drawable.ptt_voice_play_icon);
    }


    @Override
    public void onPause() {
        super.onPause();
        UtilLog.i("onPause--------------------");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UtilLog.i("onDestroyView-------------------");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        UtilLog.i("onDetach--------------------");
    }

    @Override
    protected void onInVisible() {
        UtilLog.i("onInVisible-------------------");
    }

    /**
     * 正在播放时停止播放
     */
    public void voiceStop() {
        // Acts only while playing. In PAUSE or PLAY state the call changes nothing.
        if (state == STATE_PLAYING) {
            AudioplayUtilNew.getInstance().stopPlay();
            btn_play_voice.setBackgroundResource(R.drawable.voice_play_icon);
            iv_rotate_voice.clearAnimation();
            state = STATE_PLAY;
        }
    }

    @Override
    protected void lazyLoad() {
        // When the fragment becomes visible again after an earlier successful load, the host's
        // bottom buttons are re-enabled without reloading.
        if (loadDataSuccess && isVisible) {
            changeBottomButtonStatus(true);
        }
        // The download runs only once the views exist (isPrepared), the inherited isVisible flag
        // is set and no load has completed yet.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            loadVoiceFromNetwork();
        }
    }

    /**
     * 从网络加载语音文件
     */
    private void loadVoiceFromNetwork() {
        // The UI below is reset to PLAY whatever the outcome of the download.
        downloadVoice(voiceEntity.net_url);
        btn_play_voice.setBackgroundResource(R.drawable.ptt_voice_play_icon);
        tv_time.setText(voiceEntity.time + "\"");
        state = STATE_PLAY;
        iv_rotate_voice.clearAnimation();
    }

    /**
     * 改变底部按钮的可点击状态
     */
    private void changeBottomButtonStatus(boolean isSuccess) {
        // The host must be a CourseAttachDetailActivity or the cast fails. The activity is null
        // while the fragment is detached, and then the update is skipped.
        CourseAttachDetailActivity courseAttachDetailActivity = (CourseAttachDetailActivity) getActivity();
        if (courseAttachDetailActivity != null) {
            courseAttachDetailActivity.setBottomButtonClickable(isSuccess);
        }
    }

    /**
     * An inner class, so the player's callbacks change this fragment's state and views directly. A
     * new instance is passed with each playAudio call.
     */
    public class MyVoiceListener implements AudioplayUtilNew.AudioPlayNewListener {
        @Override
        public void onStart() {
            UtilLog.i("= =AudioPlayNewListener onStart");
            state = STATE_PLAYING;
            iv_rotate_voice.startAnimation(mAnimation);
            btn_play_voice.setBackgroundResource(R.drawable.ptt_voice_pause_icon);
        }

        @Override
        public void onPlaying() {
            UtilLog.i("= =AudioPlayNewListener onPlaying...");
        }

        @Override
        public void onCompletion() {
            UtilLog.i("= =AudioPlayNewListener onCompletion");
            if (this != null) {
                state = STATE_PLAY;
                iv_rotate_voice.clearAnimation();
                btn_play_voice.setBackgroundResource(R.drawable.ptt_voice_play_icon);
            }
        }
    }

}
