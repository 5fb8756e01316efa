/*
 * Shows one follow-up plan and plays its attached voice note. init binds the views, registers for
 * bus events and reads xfPlanId and teamHotId from the host activity's intent; getDetailInfo then
 * fetches the plan. On success, initData fills the header and builds one inflated row per task,
 * with nested subtask rows. Playback is a two-state toggle held in state: the first tap starts a
 * download, onEvent(DownloadVoiceCallBack) receives the local file and plays it, and later taps
 * stop and restart it. A background runnable cycles the play icon while the static IMAGE_STATE
 * flag stays true.
 */
package com.selvotec.android.followup;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.AudioplayUtilNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.api.GetDetailInfoApi;
import com.selvotec.android.followup.entity.FollowUpPlanDetailEntity;
import com.selvotec.android.followup.entity.SubtaskListBean;
import com.selvotec.android.followup.widget.ClickUtils;
import com.selvotec.android.followup.widget.DownloadVoiceCallBack;
import com.selvotec.android.followup.widget.HandleActivityCallBack;
import com.selvotec.android.followup.widget.RecordingLoadingPlay;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FollowUpPlanDetailFragment extends AbsBaseFragment {

    @InjectView(R.id.plan_name)
    TextView tvPlanName;
    @InjectView(R.id.plan_time)
    TextView tvPlanTime;
    @InjectView(R.id.tv_input_str)
    TextView tvInputStr;
    @InjectView(R.id.imv_play_voice_icon)
    ImageView imgPlayVoiceIcon;
    @InjectView(R.id.pb_loading_voice)
    ProgressBar pbLoadingVoice;
    @InjectView(R.id.play_voice)
    LinearLayout playVoice;
    @InjectView(R.id.tv_plan_voice_length)
    TextView tvPlanVoiceLength;
    @InjectView(R.id.ll_plan_voice)
    LinearLayout llPlanVoice;
    @InjectView(R.id.ll_plan_task_add)
    LinearLayout llPlanTaskAdd;
    /**
     * Tag passed to RecordingLoadingPlay.loadingPlay and checked in
     * onEvent(DownloadVoiceCallBack), so download results tagged for other screens are ignored.
     */
    public static final String SOURCE_FROM_DETAIL = "followUpPlanDetail";

    /**
     * Cast from getActivity() in init, so this fragment must be hosted by
     * FollowUpPlanDetailActivity or the cast throws ClassCastException; onSuccess calls
     * showRightBtn on it.
     */
    private FollowUpPlanDetailActivity followUpPlanDetailActivity;
    // 当前状态
    private int state;
    private String xfPlanId;
    private String teamHotId;
    // 语音播放地址
    private String voiceUrl;
    // 本地播放地址
    private String localVoiceUrl;
    /**
     * Static, so one flag is shared by all instances. True keeps ImgThread animating; false ends
     * its loop and makes it restore defaultImg. mythread checks it before starting a thread.
     */
    private static boolean IMAGE_STATE = false;
    /**
     * state starts at 0, which equals STATE_PLAY, so the first tap on an already downloaded file
     * starts playback.
     */
    private static int STATE_PLAY = 0;
    private static int STATE_PLAYING = 1;
    int imageValue = 0;
    int[] img = new int[]{R.drawable.follow_up_voice_play_1,
            R.drawable.follow_up_voice_play_2,
            R.drawable.follow_up_voice_play_3};
    int defaultImg = R.drawable.follow_up_voice_play_3;

    @Override
    protected int getContentLayout() {
        return R.layout.follow_up_fragment_plan_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views must be bound before getDetailInfo, because its callback writes to them.
        // openEventBus is needed for the onEvent methods to receive anything.
        ButterKnife.inject(this, contentView);
        openEventBus();
        followUpPlanDetailActivity = (FollowUpPlanDetailActivity) getActivity();
        xfPlanId = getActivity().getIntent().getStringExtra("xfPlanId");
        teamHotId = getActivity().getIntent().getStringExtra("teamHotId");
        getDetailInfo();
    }

    private void getDetailInfo() {
        HelperFactory.getInstance().getAPIHelper().putAPI(new GetDetailInfoApi(new GetDetailInfoApi.GetDetailInfoApiRequest() {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("spaceId", "" + User.getInstance().getUserId());
                map.put("xfPlanId", xfPlanId);
                map.put("teamHotId", teamHotId);
                return map;
            }
        }, new GetDetailInfoApi.GetDetailInfoApiRespone() {
            @Override
            public void onSuccess(FollowUpPlanDetailEntity followUpPlanDetailEntity) {
                // ButterKnife.reset in onDestroyView nulls tvPlanName. A null here means the view
                // was destroyed before the response arrived, so the result is dropped.
                if (tvPlanName == null) {
                    return;
                }
                followUpPlanDetailActivity.showRightBtn();
                FollowUpPlanDetailEntity.ContentBean contentBean = followUpPlanDetailEntity.getContent();
                initData(contentBean);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On error only the message is shown; the fragment status is left unchanged.
                ToastUtil.longShow(msg);
            }
        }));
    }

    private void initData(FollowUpPlanDetailEntity.ContentBean contentBean) {
        tvPlanName.setText(contentBean.getPlanName());
        tvPlanTime.setText(contentBean.getBaseTimeName());
        if (!TextUtils.isEmpty(contentBean.getInputHintStr())) {
            tvInputStr.setVisibility(View.VISIBLE);
            tvInputStr.setText(contentBean.getInputHintStr());
        } else {
            tvInputStr.setVisibility(View.GONE);
        }
        // The voice row needs a URL, a non-empty length and a length other than "0". For example,
        // length "12" shows "12秒" (12 seconds), while "0" hides the row. voiceUrl is assigned only
        // here, so it keeps any earlier value when the row is hidden.
        if (!TextUtils.isEmpty(contentBean.getVoiceUrl()) && !TextUtils.isEmpty(contentBean.getVoiceLength()) && !"0".equals(contentBean.getVoiceLength())) {
            voiceUrl = contentBean.getVoiceUrl();
            llPlanVoice.setVisibility(View.VISIBLE);
            tvPlanVoiceLength.setText(contentBean.getVoiceLength() + "秒");
        } else {
            llPlanVoice.setVisibility(View.GONE);
        }
        // Task rows are appended without clearing llPlanTaskAdd; the refresh event clears it
        // first, so rows are not duplicated.
        initTask(contentBean.getTaskList());
    }

    private void initTask(List<FollowUpPlanDetailEntity.ContentBean.TaskListBean> taskList) {
        for (int i = 0; i < taskList.size(); i++) {
            llPlanTaskAdd.addView(addTaskView(taskList, i));
        }
    }

    /**
     * Inflates one task row with its own subtask container. The row is inflated without a parent,
     * so its width and height come from the layout params set here.
     */
    public View addTaskView(List<FollowUpPlanDetailEntity.ContentBean.TaskListBean> planTask, int position) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.followup_plan_task_item,
                null);
        view.setLayoutParams(lp);
        View time_blue_line_view = view.findViewById(R.id.time_blue_line_view);
        ImageView timeBlueCircleView = (ImageView) view.findViewById(R.id.time_blue_circle_view);
        TextView plan_task_name = (TextView) view.findViewById(R.id.plan_task_name);
        LinearLayout ll_plan_subtask_add = (LinearLayout) view.findViewById(R.id.ll_plan_subtask_add);
        FollowUpPlanDetailEntity.ContentBean.TaskListBean planTaskBean  = planTask.get(position);
        // The last task hides its connecting line so the timeline ends at the final circle. With
        // three tasks, only position 2 hides it.
        if (position == planTask.size() - 1) {
            time_blue_line_view.setVisibility(View.GONE);
        }
        if (planTask != null) {
            // Tasks are numbered from one: position 0 reads "第1次任务：" (task 1), followed by the
            // result of XString.isBlank on the task time.
            plan_task_name.setText("第" + (position + 1) + "次任务：" + XString.isBlank(planTaskBean.getTaskTime()));
        }
        // A null or empty subtask list hides the container instead of leaving an empty block.
        if (planTaskBean.getSubtaskList() != null && planTaskBean.getSubtaskList().size() > 0) {
            ll_plan_subtask_add.setVisibility(View.VISIBLE);
            for (int i = 0; i < planTaskBean.getSubtaskList().size(); i++) {
                ll_plan_subtask_add.addView(addSubTaskView(planTaskBean.getSubtaskList().get(i)));
            }
        } else {
            ll_plan_subtask_add.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Builds one subtask line in one of three forms, checked in this order: deleted, linked,
     * plain.
     */
    public View addSubTaskView(SubtaskListBean subTask) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.follow_up_plan_detail_subtask_item,
                null);
        view.setLayoutParams(lp);
        TextView aubtask_info = (TextView) view.findViewById(R.id.aubtask_info);
        final String title = subTask.getTitle();
        String content = subTask.getSubtaskContent();
        // A deleted subtask takes precedence over its URL. Its content is greyed and followed by
        // "（已删除）" (deleted). A tap shows a toast only for the titles "患教文章" (patient education
        // article) and "调查表" (questionnaire).
        if ("1".equals(subTask.getIsDeleted())) {
            String grayContent = "<font color='#000000'>" + title + "：</font><font color='#999999'>" + content + "</font><font color='#ff4d52'>（已删除）</font>";
            aubtask_info.setText(Html.fromHtml(grayContent));
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps for which ClickUtils.isFastDoubleClick returns true are ignored.
                    if (!ClickUtils.isFastDoubleClick()) {
                        if ("患教文章".equals(title)) {
                            ToastUtil.longShow("该文章已被删除");
                        } else if ("调查表".equals(title)) {
                            ToastUtil.longShow("该调查表已被删除");
                        }
                    }
                }
            });
        } else if (!TextUtils.isEmpty(subTask.getUrl())) {
            // A subtask with a URL is shown in link colour and opens that URL in ScaleWebActivity.
            // The URL is read again when the row is tapped.
            String buleContent = "<font color='#000000'>" + title + "：</font><font color='#48aeff'>" + content + "</font>";
            aubtask_info.setText(Html.fromHtml(buleContent));
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    if (!TextUtils.isEmpty(subTask.getUrl())) {
                        if (!ClickUtils.isFastDoubleClick()) {
                            if ("调查表".equals(subTask.getSubtaskType())) {
                                ScaleWebActivity.startActivityFormFlow(getActivity(), subTask.getUrl(), false);
                            } else {
                                ScaleWebActivity.startActivityFormFlow(getActivity(), subTask.getUrl(), false);
                            }
                        }
                    }
                }
            });
        } else {
            // A subtask that is neither deleted nor linked is shown as plain text and does not
            // respond to taps.
            aubtask_info.setText(title + "：" + content);
            view.setClickable(false);
        }
        return view;
    }

    @OnClick({R.id.play_voice})
    public void onClick(View v) {
        // A tap either toggles playback of the downloaded file or, when localVoiceUrl is null or
        // empty, asks RecordingLoadingPlay to fetch voiceUrl with pbLoadingVoice as the progress
        // indicator.
        switch (v.getId()) {
            case R.id.play_voice:
                if (StringUtils.isNotEmpty(localVoiceUrl) && new File(localVoiceUrl) != null) {
                    // STATE_PLAY starts the file from position 0. STATE_PLAYING stops it, restores
                    // the idle icon and clears IMAGE_STATE so ImgThread exits.
                    if (state == STATE_PLAY) {
                        UtilLog.i("= =playVoice state is play change is playing");
                        AudioplayUtilNew.getInstance().playAudio(localVoiceUrl, 0, new MyVoiceListener());
                        state = STATE_PLAYING;
                    } else if (state == STATE_PLAYING) {
                        UtilLog.i("= =playVoice state is playing change is stopPlay");
                        AudioplayUtilNew.getInstance().stopPlay();
                        imgPlayVoiceIcon.setImageResource(defaultImg);
                        state = STATE_PLAY;
                        IMAGE_STATE = false;
                    }
                } else {
                    RecordingLoadingPlay.loadingPlay(voiceUrl, pbLoadingVoice, null, SOURCE_FROM_DETAIL);
                }
                break;
        }
    }

    /**
     * Called from onPause so audio stops when the screen leaves the foreground. It does nothing
     * unless state is STATE_PLAYING.
     */
    public void stopPlay() {
        if (state == STATE_PLAYING) {
            AudioplayUtilNew.getInstance().stopPlay();
            imgPlayVoiceIcon.setImageResource(defaultImg);
            state = STATE_PLAY;
            IMAGE_STATE = false;
        }
    }

    /**
     * localVoiceUrl is kept, so later taps play the local file without downloading again.
     */
    public void onEvent(DownloadVoiceCallBack downloadVoiceCallBack) {
        if (SOURCE_FROM_DETAIL.equals(downloadVoiceCallBack.getSource())) {
            localVoiceUrl = downloadVoiceCallBack.getData();
            AudioplayUtilNew.getInstance().playAudio(localVoiceUrl, 0, new MyVoiceListener());
            state = STATE_PLAYING;
        }
    }

    /**
     * Ties the icon animation to the audio. onStart launches the animation thread. onCompletion
     * clears IMAGE_STATE, which ends the loop so it restores defaultImg, and resets state.
     */
    public class MyVoiceListener implements AudioplayUtilNew.AudioPlayNewListener {
        public MyVoiceListener() {
        }

        @Override
        public void onStart() {
            UtilLog.i("= =AudioPlayNewListener onStart");
            mythread();
            state = STATE_PLAYING;
        }

        @Override
        public void onPlaying() {
            UtilLog.i("= =AudioPlayNewListener onPlaying...");
        }

        @Override
        public void onCompletion() {
            UtilLog.i("= =AudioPlayNewListener onCompletion");
            if (MyVoiceListener.this != null) {
                state = STATE_PLAY;
                IMAGE_STATE = false;
            }
        }
    }

    /**
     * "finish" closes the host activity. "refresh" clears the task rows, deletes the downloaded
     * voice file and empties localVoiceUrl so the next tap downloads again, then reloads the plan.
     * Other values are ignored, as are all events while the fragment is detached.
     */
    public void onEvent(HandleActivityCallBack handleActivityCallBack) {
        if (getActivity() != null) {
            switch (handleActivityCallBack.getData()) {
                case "finish":
                    getActivity().finish();
                    break;
                case "refresh":
                    llPlanTaskAdd.removeAllViews();
                    if (!TextUtils.isEmpty(localVoiceUrl)) {
                        new File(localVoiceUrl).delete();
                        localVoiceUrl = "";
                    }
                    getDetailInfo();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check in onSuccess relies on this reset.
        ButterKnife.reset(this);
    }

    /**
     * Runs on a background thread. Every 200 ms it advances imageValue modulo img.length and posts
     * the frame to the UI thread, which must do all view changes. Starting from 0, the frames
     * shown are 1, 2, 0, 1 and so on. Once IMAGE_STATE is false, it posts defaultImg.
     */
    private Runnable ImgThread = new Runnable() {
        public void run() {
            IMAGE_STATE = true;
            // 设定循环停止的条件（注：false时循环停止）
            while (IMAGE_STATE) {
                try {
                    Thread.sleep(200);// 延时200ms
                    // Checked again after the sleep, so a stop during the wait draws no extra
                    // frame.
                    if (IMAGE_STATE) {
                        imageValue++;
                        if (null != img) {
                            imageValue = imageValue % img.length;
                            imgPlayVoiceIcon.post(new Runnable() {
                                @Override
                                public void run() {
                                    // imageValue is read later on the UI thread, after the
                                    // background thread may have changed it, so the index is
                                    // range-checked before use.
                                    if (imageValue >= 0 && imageValue < img.length) {
                                        imgPlayVoiceIcon.setImageResource(img[imageValue]);
                                    }
                                }
                            });
                        } else {
                            IMAGE_STATE = false;
                            return;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            final ImageView icon = imgPlayVoiceIcon;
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
     * Starts a thread only when IMAGE_STATE is false, so two threads are not cycling the same
     * icon.
     */
    void mythread() {
        if (!IMAGE_STATE) {
            Thread imageThread = new Thread(ImgThread);
            imageThread.start();
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
    }

    /**
     * Deletes the downloaded voice file, if a path was recorded, when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != localVoiceUrl) {
            File file = new File(localVoiceUrl);
            file.delete();
        }
    }
}
