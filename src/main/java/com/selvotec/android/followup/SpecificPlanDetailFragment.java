/*
 * Loads one plan through PlanDetailByPatientIdApi, using the plan id and patient id from the host
 * activity's intent, then fills the shared plan-detail layout. That layout holds the name, the
 * time, an optional voice row, and a timeline built row by row from taskList and each task's
 * subtasks. Around the request, the fragment status moves from loading to success, empty or error.
 * Voice playback is a two-value state: the first tap starts a download whose result returns
 * through onEvent, later taps toggle AudioplayUtilNew, onPause stops playback, and onDestroy
 * deletes the downloaded file.
 */
package com.selvotec.android.followup;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.AudioplayUtilNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.api.PlanDetailByPatientIdApi;
import com.selvotec.android.followup.entity.PlanDetailByIdEntity;
import com.selvotec.android.followup.widget.DownloadVoiceCallBack;
import com.selvotec.android.followup.widget.RecordingLoadingPlay;
import com.selvotec.android.patienteducation.article.activities.ArticleDetailPCActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleDetialActivity;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainDetailChargedActivity;
import com.selvotec.android.patienteducation.video.activity.VideoArticleActivity;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One of a patient's plans, opened from the plan list of PatientFollowUpPlanFragment: name, base
 * time, voice note and the task timeline, read with XfPlan_getPlanDetailByPatientId. It shows the
 * same views as the running plan, without the stop button and the list of other plans.
 */
public class SpecificPlanDetailFragment extends AbsBaseFragment {

    /**
     * Public tag passed into RecordingLoadingPlay.loadingPlay and compared in onEvent, so only
     * downloads started from this screen are played here.
     */
    public static final String SOURCE_FROM_SPECIFIC_PLAN = "SpecificPlanDetail";
    /**
     * Values of state: STATE_PLAY means idle and ready to start, and STATE_PLAYING means audio is
     * running.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;

    /**
     * Both ids are read once in init from the intent and passed to the request as they are; each
     * is null if its extra is absent.
     */
    private String mPlanId;
    private String mPatientId;

    private LinearLayout llPlanDetail;
    private TextView tvPlanName;
    private TextView tvPlanTime;
    private LinearLayout llPlanVoice;
    private LinearLayout playVoice;
    private TextView tvPlanVoiceLength;
    private ProgressBar pbLoadingVoice;
    private ImageView imgPlayVoiceIcon;
    private LinearLayout llPlanTask;
    private LinearLayout llPlanTaskAdd;

    /**
     * One-based number of the task now running; tasks after it are drawn gray.
     */
    private int currentStep;
    /**
     * Remote voice address from the response; the first tap hands it to the download.
     */
    private String voiceUrl;
    /**
     * File path of the downloaded copy; it stays empty until onEvent sets it, and once set, later
     * taps play instead of downloading.
     */
    private String localVoiceUrl;
    /**
     * Starts idle; onPlayVoiceClick, onEvent, stopPlay and MyVoiceListener change it.
     */
    private int state = STATE_PLAY;

    @Override
    protected int getContentLayout() {
        return R.layout.followup_fragment_plan_detail;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.a_empty_new;
    }

    /**
     * Shown for the empty status, which loadData sets when the response or its content is null.
     */
    @Override
    protected void onEmptyLayoutInit(View paramView) {
        TextView tvEmpty = (TextView) paramView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无随访计划");
    }

    /**
     * Left empty: this fragment makes no use of a fragment type.
     */
    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // Opened before anything else so that onEvent can receive the DownloadVoiceCallBack of a
        // download started from this screen.
        openEventBus();
        mPlanId = getActivity().getIntent().getStringExtra(SpecificPlanDetailActivity.FOLLOW_UP_PLAN_ID);
        mPatientId = getActivity().getIntent().getStringExtra(SpecificPlanDetailActivity.PATIENT_ID);

        llPlanDetail = (LinearLayout) view.findViewById(R.id.ll_plan_detail);
        tvPlanName = (TextView) view.findViewById(R.id.plan_name);
        tvPlanTime = (TextView) view.findViewById(R.id.plan_time);
        llPlanVoice = (LinearLayout) view.findViewById(R.id.ll_plan_voice);
        playVoice = (LinearLayout) view.findViewById(R.id.play_voice);
        tvPlanVoiceLength = (TextView) view.findViewById(R.id.tv_plan_voice_length);
        pbLoadingVoice = (ProgressBar) view.findViewById(R.id.pb_loading_voice);
        imgPlayVoiceIcon = (ImageView) view.findViewById(R.id.imv_play_voice_icon);
        llPlanTask = (LinearLayout) view.findViewById(R.id.ll_plan_task);
        llPlanTaskAdd = (LinearLayout) view.findViewById(R.id.ll_plan_task_add);
        view.findViewById(R.id.ll_plan_list).setVisibility(View.GONE);
        view.findViewById(R.id.tv_stop_plan).setVisibility(View.GONE);

        playVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // The clicked view goes to MobileDispatcher.monitorListener before the real
                // handler runs.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/SpecificPlanDetailFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                onPlayVoiceClick();
            }
        });
        // Loading starts only after every view is bound, so initData never touches a field that is
        // still unset.
        loadData();
    }

    private void loadData() {
        // Sets the loading status first, so the screen shows progress until one of the callbacks
        // below replaces it.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        HelperFactory.getInstance().getAPIHelper().putAPI(new PlanDetailByPatientIdApi(
                new PlanDetailByPatientIdApi.PlanDetailByPatientIdApiRequest() {
                    @Override
                    public String getPatientId() {
                        return mPatientId;
                    }

                    @Override
                    public String getPlanId() {
                        return mPlanId;
                    }
                }, new PlanDetailByPatientIdApi.PlanDetailByPatientIdApiRespone() {
            @Override
            public void onSuccess(PlanDetailByIdEntity entity) {
                // A null body or null content counts as no plan and shows the empty layout instead
                // of the details.
                if (entity == null || entity.content == null) {
                    setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                    return;
                }
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                initData(entity.content);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // defaultErrorHandle receives the code and message first, then the error status is
                // set; onRefresh can retry through loadData.
                defaultErrorHandle(errorCode, msg);
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        }));
    }

    @Override
    protected void onRefresh() {
        // super.onRefresh runs first, then the same request is sent again with the ids read in
        // init.
        super.onRefresh();
        loadData();
    }

    private void initData(PlanDetailByIdEntity.ContentEntity content) {
        // A missing or non-numeric currentStep becomes 0, and with 0, addTaskView draws every task
        // as not yet reached.
        try {
            currentStep = Integer.parseInt(content.currentStep);
        } catch (NumberFormatException e) {
            currentStep = 0;
        }
        llPlanDetail.setVisibility(View.VISIBLE);
        tvPlanName.setText(XString.isBlank(content.followUpPlanName));
        tvPlanTime.setText(XString.isBlank(content.followUpPlanTime));
        if (!TextUtils.isEmpty(content.voiceUrl)) {
            voiceUrl = content.voiceUrl;
            llPlanVoice.setVisibility(View.VISIBLE);
            // The length is shown as given plus the unit, so "12" becomes "12秒".
            tvPlanVoiceLength.setText(content.voiceLength + "秒");
        } else {
            llPlanVoice.setVisibility(View.GONE);
        }
        // Cleared first, so a reload through onRefresh replaces the timeline instead of appending
        // a second copy.
        llPlanTaskAdd.removeAllViews();
        if (content.taskList != null && content.taskList.size() > 0) {
            llPlanTask.setVisibility(View.VISIBLE);
            for (int i = 0; i < content.taskList.size(); i++) {
                // isLast is true only for the final index, whose connector line addTaskView hides.
                llPlanTaskAdd.addView(addTaskView(content.taskList.get(i), i, i == content.taskList.size() - 1));
            }
        } else {
            llPlanTask.setVisibility(View.GONE);
        }
    }

    /**
     * 任务条目构建: done tasks are blue, the current one and later ones gray.
     */
    private View addTaskView(PlanDetailByIdEntity.PlanTask planTask, int position, boolean isLast) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated with a null parent, so the layout params are set by hand on the next line.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.followup_plan_task_item, null);
        view.setLayoutParams(lp);
        View timeBlueLineView = view.findViewById(R.id.time_blue_line_view);
        ImageView timeBlueCircleView = (ImageView) view.findViewById(R.id.time_blue_circle_view);
        TextView planTaskName = (TextView) view.findViewById(R.id.plan_task_name);
        LinearLayout llPlanSubtaskAdd = (LinearLayout) view.findViewById(R.id.ll_plan_subtask_add);

        // The last task has no line running down to a next task.
        if (isLast) {
            timeBlueLineView.setVisibility(View.GONE);
        }
        // Positions are zero-based and currentStep is one-based. With currentStep 2, position 0
        // gets a blue point and a blue line, position 1 (the current task) gets a blue point with
        // a gray line, and position 2 onward gets a gray point and a gray line.
        if (currentStep - 1 < position) {
            timeBlueCircleView.setImageResource(R.drawable.shape_followup_task_point_gray);
            timeBlueLineView.setBackgroundColor(getResources().getColor(R.color.color_dcdcdc));
        } else {
            timeBlueCircleView.setImageResource(R.drawable.followup_task_point);
            if (currentStep - 1 == position) {
                timeBlueLineView.setBackgroundColor(getResources().getColor(R.color.color_dcdcdc));
            } else {
                timeBlueLineView.setBackgroundColor(getResources().getColor(R.color.color_48aeff));
            }
        }
        // The heading is the task number and the time joined by a colon, each passed through
        // XString.isBlank.
        planTaskName.setText(XString.isBlank(planTask.taskNum) + ":" + XString.isBlank(planTask.taskTime));
        // Subtasks are added in list order; an empty or null list hides the container.
        if (planTask.subtaskList != null && planTask.subtaskList.size() > 0) {
            llPlanSubtaskAdd.setVisibility(View.VISIBLE);
            for (PlanDetailByIdEntity.SubTask subTask : planTask.subtaskList) {
                llPlanSubtaskAdd.addView(addSubTaskView(subTask));
            }
        } else {
            llPlanSubtaskAdd.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 子任务条目构建: a clickable subtask opens its article, or its url in the web view.
     */
    private View addSubTaskView(final PlanDetailByIdEntity.SubTask subTask) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.followup_plan_subtask_item, null);
        view.setLayoutParams(lp);
        TextView aubtaskInfo = (TextView) view.findViewById(R.id.aubtask_info);
        TextView aubtaskStatus = (TextView) view.findViewById(R.id.aubtask_status);
        // The status text is set as given, without XString.isBlank.
        aubtaskStatus.setText(subTask.statusDesc);
        // Colored text marks subtasks that can be opened: canClick must be "1" and there must be
        // an article id or a url, the same targets the click handler opens.
        if ("1".equals(subTask.canClick) && (!TextUtils.isEmpty(subTask.articleId) || !TextUtils.isEmpty(subTask.url))) {
            String string = "<font color='#000000'>" + XString.isBlank(subTask.title) + ":" + "</font>" + "<font color='#48aeff'>" + XString.isBlank(subTask.content) + "</font>";
            aubtaskInfo.setText(Html.fromHtml(string));
        } else {
            aubtaskInfo.setText(XString.isBlank(subTask.title) + ":" + XString.isBlank(subTask.content));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/SpecificPlanDetailFragment$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The listener is set on every row, but a row whose canClick is not "1" returns
                // here without doing anything.
                if (!"1".equals(subTask.canClick)) {
                    return;
                }
                // A deleted article only shows a toast, even if it still has an id or a url.
                if ("1".equals(subTask.isDelete)) {
                    ToastUtil.longShow("该文章已被删除");
                } else if (!TextUtils.isEmpty(subTask.articleId)) {
                    // articleType picks the screen: "1", "3" and "5" each have their own activity,
                    // and any other value opens the read-only view with source "follow_up".
                    if ("1".equals(subTask.articleType)) {
                        ArticleDetialActivity.startArticalDetialActivity(getActivity(), 513, subTask.articleId, 0);
                    } else if ("3".equals(subTask.articleType)) {
                        AudioExplainDetailChargedActivity.startActivity(getActivity(), subTask.articleId, 409);
                    } else if ("5".equals(subTask.articleType)) {
                        VideoArticleActivity.startActivity(getActivity(), subTask.articleId, 409);
                    } else {
                        ArticleDetailPCActivity.startArticlePCActivityReadOnly(getActivity(), subTask.articleId, "follow_up");
                    }
                } else if (!TextUtils.isEmpty(subTask.url)) {
                    // For types "review" and "accessary", the web page is opened for a result with
                    // request code 2; other types open it through startActivityFormFlow.
                    if ("review".equals(subTask.type) || "accessary".equals(subTask.type)) {
                        ScaleWebActivity.startActivityForResult(getActivity(), subTask.url, 2);
                    } else {
                        ScaleWebActivity.startActivityFormFlow(getActivity(), subTask.url, false);
                    }
                }
            }
        });
        return view;
    }

    /**
     * The first tap downloads the voice note (onEvent then plays it); later taps play or stop.
     */
    private void onPlayVoiceClick() {
        // No local path yet means nothing has been downloaded: this starts the download with
        // pbLoadingVoice as its progress view, and playback begins later in onEvent.
        if (TextUtils.isEmpty(localVoiceUrl)) {
            RecordingLoadingPlay.loadingPlay(voiceUrl, pbLoadingVoice, null, SOURCE_FROM_SPECIFIC_PLAN);
        } else if (state == STATE_PLAY) {
            // Downloaded and idle: plays the local copy and marks the state as playing at once,
            // before MyVoiceListener.onStart confirms it.
            AudioplayUtilNew.getInstance().playAudio(localVoiceUrl, 0, new MyVoiceListener());
            state = STATE_PLAYING;
        } else {
            // While playing, a tap stops playback through stopPlay, which also resets the icon.
            stopPlay();
        }
    }

    public void onEvent(DownloadVoiceCallBack downloadVoiceCallBack) {
        // Downloads from other screens carry other source tags and are ignored; a match stores the
        // path, so later taps skip the download, and starts playback at once.
        if (SOURCE_FROM_SPECIFIC_PLAN.equals(downloadVoiceCallBack.getSource())) {
            localVoiceUrl = downloadVoiceCallBack.getData();
            AudioplayUtilNew.getInstance().playAudio(localVoiceUrl, 0, new MyVoiceListener());
            state = STATE_PLAYING;
        }
    }

    public void stopPlay() {
        // Does nothing unless playing, so onPause before any tap or after completion leaves the
        // player alone.
        if (state == STATE_PLAYING) {
            AudioplayUtilNew.getInstance().stopPlay();
            // The only place the play icon is reset.
            imgPlayVoiceIcon.setImageResource(R.drawable.follow_up_voice_play_3);
            state = STATE_PLAY;
        }
    }

    /**
     * Keeps state in step with the player: onStart sets it to playing, and onCompletion sets it
     * back to idle so the next tap plays again.
     */
    private class MyVoiceListener implements AudioplayUtilNew.AudioPlayNewListener {
        @Override
        public void onStart() {
            state = STATE_PLAYING;
        }

        @Override
        public void onPlaying() {
        }

        @Override
        public void onCompletion() {
            state = STATE_PLAY;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the voice when the fragment leaves the foreground.
        stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The downloaded file is removed when the fragment is destroyed, so a new instance
        // downloads the voice again.
        if (!TextUtils.isEmpty(localVoiceUrl)) {
            new File(localVoiceUrl).delete();
        }
    }
}
