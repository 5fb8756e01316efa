/*
 * Shows one voice clip as a play/pause button together with its length in seconds. newInstance
 * stores the VoiceEntity in the arguments, and onAttach reads it back. init either fetches the
 * clip from net_url or checks whether the shared AudioplayUtilNew player is already on this clip.
 * playVoice steps a three-state machine that drives the shared player and the button image.
 * MyVoiceListener callbacks and MyStopVoiceImp events reset that state when playback starts, ends
 * or is stopped elsewhere. Downloads report their progress through the fragment status inherited
 * from AbsBaseFragment.
 */
package com.selvotec.android.doctor.patientdetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.utils.FileUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.support.v7a.appcompat.utils.HttpUtils;
import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class ShowVoiceFragment extends AbsBaseFragment {
    /**
     * Arguments key under which newInstance stores the clip and from which onAttach reads it.
     */
    public final static String DATA = "baseentity";

    @InjectView(R.id.btn_play_voice)
    public Button btn_play_voice;
    @InjectView(R.id.tv_time)
    public TextView tv_time;

    private VoiceEntity voiceEntity;

    /**
     * Button states: in STATE_PLAY a tap starts playback, in STATE_PLAYING a tap pauses, and in
     * STATE_PAUSE a tap resumes.
     */
    private static int STATE_PLAY = 0;
    private static int STATE_PLAYING = 1;
    private static int STATE_PAUSE = 2;
    /**
     * Starts at 0, which is STATE_PLAY, until init or a tap changes it.
     */
    private int state;

    public static ShowVoiceFragment newInstance(VoiceEntity voiceEntity) {
        ShowVoiceFragment mFragmentShowImg = new ShowVoiceFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA, voiceEntity);
        mFragmentShowImg.setArguments(args);
        return mFragmentShowImg;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read on attach, so voiceEntity is set before init and playVoice use it.
        voiceEntity = (VoiceEntity) getArguments().getSerializable(DATA);
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_fragment_show_voice;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        UtilLog.i("= =ShowVoiceFragment init");
        ButterKnife.inject(this, view);
        // Registered so that onEvent(MyStopVoiceImp) can reset the button; the matching unregister
        // is in onDestroyView.
        EventBus.getDefault().register(this);
        // 如果有网络地址就加载网络地址 网络地址优先使用
        if (StringUtils.isNotEmpty(voiceEntity.net_url)) {
            // 默认是没有播放的状态 点击播放
            downloadVoice(voiceEntity.net_url);
            // On the net_url path the button always starts idle, showing the play image.
            btn_play_voice.setBackgroundResource(R.drawable.voice_play_icon);
            state = STATE_PLAY;
        } else {
            // url takes the local url when there is one and stays empty otherwise. It is then
            // compared with the player's previous url, so a clip that is still playing shows the
            // pause image.
            String url = "";
            if (StringUtils.isNotEmpty(voiceEntity.net_url)) {
                url = voiceEntity.net_url;
            }
            if (StringUtils.isNotEmpty(voiceEntity.url)) {
                url = voiceEntity.url;
            }

            // 声音存在两种播放地址第一种网络播放地址第二种本地播放地址 这两种地址无论用哪个都只是一个地址 判断是否正在播放
            if (AudioplayUtilNew.getInstance().isPlay() && url.equals(AudioplayUtilNew.getInstance().getPreviousUrl())) {
                UtilLog.i("= =isPlaying and net_url");
                btn_play_voice.setBackgroundResource(R.drawable.voice_pause_icon);
                state = STATE_PLAYING;
            }

            // Nothing is fetched on this path, so the fragment is marked ready at once.
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
        // Duration label: a time of 12 gives 音频:12秒.
        tv_time.setText("音频:" + voiceEntity.time + "秒");
    }

    /**
     * Repeats the fetch of net_url, for example after an error status, and returns the button
     * state to idle.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        downloadVoice(voiceEntity.net_url);
        tv_time.setText("音频:" + voiceEntity.time + "秒");
        state = STATE_PLAY;
    }

    @Override
    public void onPause() {
        super.onPause();
        UtilLog.i("= =fragment pause");
    }

    @Override
    public void onDestroyView() {
        UtilLog.i("= =fragment onDestroyView");
        // Unregistering along with the view stops events from reaching a released button.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        UtilLog.i("= =fragment onDetach");
    }

    // 停止声音
    public void voiceStop() {
        // Stops the shared player, whatever it is playing, and returns this fragment to idle.
        AudioplayUtilNew.getInstance().stopPlay();
        btn_play_voice.setBackgroundResource(R.drawable.voice_play_icon);
        state = STATE_PLAY;
    }

    @OnClick(R.id.btn_play_voice)
    public void playVoice(View view) {
        if (voiceEntity != null) {
            if (state == STATE_PLAY) {
                UtilLog.i("= =playVoice state is play change is playing");
                // Starting playback prefers the local url, passed with mode 0, over net_url,
                // passed with mode 1.
                if (StringUtils.isNotEmpty(voiceEntity.url)) {
                    AudioplayUtilNew.getInstance().playAudio(voiceEntity.url, 0,
                            new MyVoiceListener());
                } else if (StringUtils.isNotEmpty(voiceEntity.net_url)) {
                    AudioplayUtilNew.getInstance().playAudio(voiceEntity.net_url, 1,
                            new MyVoiceListener());
                }
                // State changes at once here instead of waiting for MyVoiceListener.onStart, which
                // sets the same values again.
                btn_play_voice.setBackgroundResource(R.drawable.voice_pause_icon);
                state = STATE_PLAYING;
            } else if (state == STATE_PLAYING) {
                UtilLog.i("= =playVoice state is playing change is pause");
                AudioplayUtilNew.getInstance().pausePlay();
                AudioplayUtilNew.getInstance().pausePlay();
                btn_play_voice.setBackgroundResource(R.drawable.voice_play_icon);
                state = STATE_PAUSE;
            } else if (state == STATE_PAUSE) {
                UtilLog.i("= =playVoice state is pause change is playing");
                AudioplayUtilNew.getInstance().resumePlay();
                btn_play_voice.setBackgroundResource(R.drawable.voice_pause_icon);
                state = STATE_PLAYING;
            }
        }
    }

    /**
     * An empty url does nothing and leaves the status unchanged. A url the sound helper already
     * reports as cached is ready at once. Otherwise the file is downloaded into the app's sound
     * folder, and the status moves from loading to success or error.
     */
    private void downloadVoice(final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (HelperFactory.getInstance().getSoundHelper().isCaseFile(url)) {
            // 声音缓存直接可以播放
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            // 在服务器查询声音文件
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
                            // The downloaded file is handed to the sound helper under its url and
                            // then deleted here.
                            HelperFactory.getInstance().getSoundHelper().save(url, responseInfo.result.getPath());
                            responseInfo.result.delete();
                            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            UtilLog.i("onFailure" + msg);
                            // Error status; onRefresh repeats the download.
                            setFragmentStatus(FRAGMENT_STATUS_ERROR);
                        }
                    });

        }
    }

    /**
     * Posted when playback is stopped elsewhere. Only the state and the button are reset; the
     * player itself is not touched.
     */
    public void onEvent(MyStopVoiceImp imp) {
        UtilLog.i("= =showVoiceFragmetn stop");
        state = STATE_PLAY;
        btn_play_voice.setBackgroundResource(R.drawable.voice_play_icon);
    }

    /**
     * Callbacks from the shared player for a clip that this fragment started, keeping the state
     * and the button image in step with actual playback.
     */
    public class MyVoiceListener implements AudioplayUtilNew.AudioPlayNewListener {
        @Override
        public void onStart() {
            UtilLog.i("= =AudioPlayNewListener onStart");
            state = STATE_PLAYING;
            btn_play_voice.setBackgroundResource(R.drawable.voice_pause_icon);
        }

        @Override
        public void onPlaying() {
            UtilLog.i("= =AudioPlayNewListener onPlaying...");
        }

        @Override
        public void onCompletion() {
            UtilLog.i("= =AudioPlayNewListener onCompletion");
            if (this != null) {
                // When the clip ends, the button returns to idle, so the next tap calls playAudio
                // again.
                state = STATE_PLAY;
                btn_play_voice.setBackgroundResource(R.drawable.voice_play_icon);
            }
        }
    }

}
