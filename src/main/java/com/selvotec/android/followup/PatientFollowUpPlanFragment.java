/*
 * Shows a patient's current follow-up plan (name, time, an optional voice note and a timeline of
 * tasks with subtasks) plus a list of other plans, and lets the user play the voice note or stop
 * the plan. init reads the patient and plan ids from the host activity's intent. onResume and
 * onRefresh call loadData, whose success callback hands the content to initData; initData fills
 * the views, builds the task rows and, when the shown plan is the requested one, scrolls to the
 * requested task. mScrollY is summed by addTaskView and getScrollHeight before the posted scroll
 * uses it. Voice playback is a two-state toggle driven by onClick, onEvent and MyVoiceListener,
 * with a background thread animating the play icon while IMAGE_STATE is true.
 */
package com.selvotec.android.followup;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.android.comm.view.NoScrollerListView;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.AudioplayUtilNew;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.adapter.FinishedFollowUpAdapter;
import com.selvotec.android.followup.api.PatientFollowUpPlanApi;
import com.selvotec.android.followup.api.StopPlanApi;
import com.selvotec.android.followup.entity.PatientDoingPlanDetailEntity;
import com.selvotec.android.followup.entity.StopPlanEntity;
import com.selvotec.android.followup.widget.DownloadVoiceCallBack;
import com.selvotec.android.followup.widget.RecordingLoadingPlay;
import com.selvotec.android.patienteducation.article.activities.ArticleDetailPCActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleDetialActivity;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainDetailChargedActivity;
import com.selvotec.android.patienteducation.video.activity.VideoArticleActivity;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PatientFollowUpPlanFragment extends AbsBaseFragment {
    /**
     * Ids read from the intent in init; the first and last three go with every plan request,
     * mCurId is the one-based index of the task to scroll to, and mPlanId is the plan issue that
     * index belongs to.
     */
    private String mPatientId;
    private String mCurId;
    private String teamHotId;
    private String itemId;
    private String itemType;
    @InjectView(R.id.plan_scroll)
    ScrollView mScrollView;
    @InjectView(R.id.ll_plan_detail)
    LinearLayout llPlanDetail;
    @InjectView(R.id.ll_plan_name)
    LinearLayout llPlanName;
    @InjectView(R.id.plan_name)
    TextView tvPlanName;
    @InjectView(R.id.ll_plan_time)
    LinearLayout llPlanTime;
    @InjectView(R.id.plan_time)
    TextView tvPlanTime;
    @InjectView(R.id.ll_plan_voice)
    LinearLayout llPlanVoice;
    @InjectView(R.id.play_voice)
    LinearLayout playVoice;
    @InjectView(R.id.tv_plan_voice_length)
    TextView tvPlanVoiceLength;
    @InjectView(R.id.pb_loading_voice)
    ProgressBar pbLoadingVoice;
    @InjectView(R.id.imv_play_voice_icon)
    ImageView imgPlayVoiceIcon;

    @InjectView(R.id.ll_plan_task)
    LinearLayout llPlanTask;
    @InjectView(R.id.ll_plan_task_add)
    LinearLayout llPlanTaskAdd;
    @InjectView(R.id.ll_plan_list)
    LinearLayout llPlanList;
    @InjectView(R.id.nslv_plan_list)
    NoScrollerListView slPlanList;

    /**
     * Offset summed for the focus scroll; the three height fields hold the measured header
     * heights, and isSetHeight turns true only when the loaded plan issue id equals mPlanId.
     */
    private int mScrollY;
    private int llPlanNameHeight;
    private int llPlanTimeHeight;
    private int llPlanVoiceHeight;
    private boolean isSetHeight;
    private String localVoiceUrl;
    /**
     * Tag put on voice downloads and checked in onEvent, so only downloads started from this
     * screen start playback here.
     */
    public static final String SOURCE_FROM_PATIENT_PLAN = "PatientFollowUpPlan";
    /**
     * state holds one of these two values and decides whether a tap on the voice button plays or
     * stops.
     */
    private static int STATE_PLAY = 0;
    private static int STATE_PLAYING = 1;
    private int state;
    private String voiceUrl;//语音地址
    private int currentStep;//当前随访执行到第几个task
    /**
     * Plan issue id of the plan shown, filled by initData and sent by stopPlanApi.
     */
    private String followUpId;
    private String mPlanId;

    @Override
    protected int getContentLayout() {
        return R.layout.followup_fragment_plan_detail;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.a_empty_new;
    }

    @Override
    protected void onEmptyLayoutInit(View paramView) {
        // Text for the empty layout, which initData selects when there is neither a current plan
        // nor any other plan.
        TextView tv_empty = (TextView) paramView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无随访计划");
    }

    @Override
    protected void init(Bundle paramBundle, View paramView) {
        // Views are bound first, since every later callback writes to them.
        ButterKnife.inject(this, paramView);
        openEventBus();

        // Missing extras are null; when mCurId is present it must be a decimal integer, because
        // getScrollHeight and addTaskView parse it with Integer.parseInt.
        mPatientId = getActivity().getIntent().getStringExtra("patientId");
        mCurId = getActivity().getIntent().getStringExtra("indexnu");
        mPlanId = getActivity().getIntent().getStringExtra("planIssueId");
        teamHotId = getActivity().getIntent().getStringExtra("teamHotId");
        itemId = getActivity().getIntent().getStringExtra("itemId");
        itemType = getActivity().getIntent().getStringExtra("itemType");

    }

    /**
     * Queues a plan request using the ids from init. Called on each resume and refresh, so the
     * views are rebuilt every time the fragment returns to the screen.
     */
    protected void loadData() {
        PatientFollowUpPlanApi patientFollowUpPlanApi = new PatientFollowUpPlanApi(
                new PatientFollowUpPlanApi.PatientFollowUpPlanApiRequest() {
                    @Override
                    public String getPatientId() {
                        return mPatientId;
                    }

                    @Override
                    public String getTeamHotId() {
                        return teamHotId;
                    }

                    @Override
                    public String getItemId() {
                        return itemId;
                    }

                    @Override
                    public String getItemType() {
                        return itemType;
                    }
                }, new PatientFollowUpPlanApi.PatientFollowUpPlanApiRespone() {
            @Override
            public void onSuccess(PatientDoingPlanDetailEntity entity) {
                // Success is set before initData, which may still switch the status to empty.
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

                if (entity != null && entity.getContent() != null) {
                    initData(entity.getContent());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Errors go through the base class handling before the fragment is marked failed;
                // the views keep whatever the last successful load put there.
                defaultErrorHandle(errorCode, msg);
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        });

        HelperFactory.getInstance().getAPIHelper().putAPI(patientFollowUpPlanApi);
    }

    /**
     * currentStep is parsed before initTask runs, because addTaskView colours each row by it.
     */
    private void initData(PatientDoingPlanDetailEntity.ContentBean content) {
        if (content.getPlanIssueInfo() != null && !TextUtils.isEmpty(content.getPlanIssueInfo().getCurrentStep())) {
            // A non-numeric step becomes 0, which draws every task gray; an empty or missing step
            // keeps the value from the previous load.
            try {
                currentStep = Integer.parseInt(content.getPlanIssueInfo().getCurrentStep());
            } catch (NumberFormatException e) {
                currentStep = 0;
            }
        }
        // The patient header lives in the host activity, so this cast needs the fragment to be
        // hosted by PatientFollowUpPlanActivity.
        if (content.getPatientInfo() != null) {
            ((PatientFollowUpPlanActivity) getActivity()).initHeadView(content.getPatientInfo());//父亲组件初始化
        }
        // Empty status only when both the current plan and the plan list are missing; the code
        // below still runs and hides both sections.
        if(content.getPlanIssueInfo() == null && (content.getFollowUpPlanList() == null || content.getFollowUpPlanList().size() <=0) ){
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
        if (content.getPlanIssueInfo() != null && !TextUtils.isEmpty(content.getPlanIssueInfo().getPlanIssueId())) {
            followUpId = content.getPlanIssueInfo().getPlanIssueId();
            // Focus scrolling is enabled only for the plan issue named in the intent.
            if (followUpId.equals(mPlanId)) {
                isSetHeight = true;
            }
            llPlanDetail.setVisibility(View.VISIBLE);
            tvPlanName.setText(XString.isBlank(content.getPlanIssueInfo().getFollowUpPlanName()));
            tvPlanTime.setText(XString.isBlank(content.getPlanIssueInfo().getFollowUpPlanTime()));

            if (!TextUtils.isEmpty(content.getPlanIssueInfo().getVoiceUrl())) {
                voiceUrl = content.getPlanIssueInfo().getVoiceUrl();

                llPlanVoice.setVisibility(View.VISIBLE);
                // The length is shown with a seconds suffix, e.g. 12 becomes "12秒".
                tvPlanVoiceLength.setText(content.getPlanIssueInfo().getVoiceLength() + "秒");
            } else {
                llPlanVoice.setVisibility(View.GONE);
            }

            if (content.getPlanIssueInfo().getTaskList() != null && content.getPlanIssueInfo().getTaskList().size() > 0) {//初始化条目
                llPlanTask.setVisibility(View.VISIBLE);
                // Old rows are removed first; each resume reloads the data and would otherwise
                // append a second copy of the timeline.
                llPlanTaskAdd.removeAllViews();
                initTask(content.getPlanIssueInfo().getTaskList());
            } else {
                llPlanTask.setVisibility(View.GONE);
            }
        } else {
            llPlanDetail.setVisibility(View.GONE);
        }

        if (content.getFollowUpPlanList() != null && content.getFollowUpPlanList().size() > 0) {
            // The list is captured in a final local so the item click below can map a position
            // straight to its plan issue id.
            final List<PatientDoingPlanDetailEntity.ContentBean.FollowUpPlanListBean> followUpPlanList = content.getFollowUpPlanList();
            llPlanList.setVisibility(View.VISIBLE);

            // A list with no patient info passes an empty patient name.
            FinishedFollowUpAdapter followUpAdapter = new FinishedFollowUpAdapter(getActivity(), content.getPatientInfo() != null ? content.getPatientInfo().patientName : "", content.getFollowUpPlanList());
            slPlanList.setAdapter(followUpAdapter);

            slPlanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SpecificPlanDetailActivity.startActivity(getActivity(), followUpPlanList.get(position).getPlanIssueId(), mPatientId);
                }
            });

        } else {
            llPlanList.setVisibility(View.GONE);
        }

        // Runs after initTask, so mScrollY already holds the heights of the task rows above the
        // focus task.
        getScrollHeight();
    }

    /**
     * Cleared once the focus scroll has run, so later reloads neither measure nor scroll again.
     */
    private boolean haveNotScrollY = true;

    /**
     * 测量布局高度，定位当前条目位置
     */
    private void getScrollHeight() {
        // Requires mCurId above 1, since the first task needs no scroll. Headers are measured with
        // UNSPECIFIED specs because they may not be laid out yet, and only visible ones count.
        // Example: headers of 40, 40 and 60 plus two task rows of 100 give a scroll of 340.
        if (isSetHeight && haveNotScrollY && !TextUtils.isEmpty(mCurId) && Integer.parseInt(mCurId) > 1) {//聚焦
            int intw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int inth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            llPlanName.measure(intw, inth);
            llPlanTime.measure(intw, inth);
            llPlanVoice.measure(intw, inth);
            if (llPlanName.getVisibility() == View.VISIBLE) {
                llPlanNameHeight = llPlanName.getMeasuredHeight();
            }
            if (llPlanTime.getVisibility() == View.VISIBLE) {
                llPlanTimeHeight = llPlanTime.getMeasuredHeight();
            }
            if (llPlanVoice.getVisibility() == View.VISIBLE) {
                llPlanVoiceHeight = llPlanVoice.getMeasuredHeight();
            }
            mScrollY += (llPlanNameHeight + llPlanTimeHeight + llPlanVoiceHeight);
            // The scroll is posted to the view's queue so it runs after initData returns; mScrollY
            // is then zeroed so offsets do not pile up across loads.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0, mScrollY);
                    haveNotScrollY = false;
                    mScrollY = 0;
                }
            });
        }
    }

    /**
     * One row per task in list order, with its index passed for colouring and measuring; only the
     * final row is flagged so its connecting line is hidden.
     */
    private void initTask(List<PatientDoingPlanDetailEntity.ContentBean.PlanIssueInfoBean.TaskListBean> stringList) {
        for (int i = 0; i < stringList.size(); i++) {
            if (i == stringList.size() - 1) {
                llPlanTaskAdd.addView(addTaskView(stringList.get(i), i, true));//最后一条隐藏线
            } else {
                llPlanTaskAdd.addView(addTaskView(stringList.get(i), i, false));
            }
        }
    }


    /**
     * 任务条目构建
     */
    public View addTaskView(PatientDoingPlanDetailEntity.ContentBean.PlanIssueInfoBean.TaskListBean planTask, final int position, boolean isLast) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the layout params are set by hand to fill the container's
        // width.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.followup_plan_task_item, null);
        view.setLayoutParams(lp);
        View time_blue_line_view = view.findViewById(R.id.time_blue_line_view);
        ImageView time_blue_circle_view = (ImageView) view.findViewById(R.id.time_blue_circle_view);
        TextView plan_task_name = (TextView) view.findViewById(R.id.plan_task_name);
        LinearLayout ll_plan_subtask_add = (LinearLayout) view.findViewById(R.id.ll_plan_subtask_add);

        if (isLast) {
            time_blue_line_view.setVisibility(View.GONE);//最后一条隐藏线
        }
        //控制进入条目
        if (currentStep - 1 < position) {//灰色
            time_blue_circle_view.setImageResource(R.drawable.shape_followup_task_point_gray);
            time_blue_line_view.setBackgroundColor(getResources().getColor(R.color.color_dcdcdc));
        } else {//蓝色
            time_blue_circle_view.setImageResource(R.drawable.followup_task_point);
            if (currentStep - 1 == position) {//当前未执行部分置灰
                time_blue_line_view.setBackgroundColor(getResources().getColor(R.color.color_dcdcdc));
            } else {//已执行部分
                time_blue_line_view.setBackgroundColor(getResources().getColor(R.color.color_48aeff));
            }
        }

        if (planTask != null) {
            plan_task_name.setText(XString.isBlank(planTask.getTaskNum()) + ":" + XString.isBlank(planTask.getTaskTime()));//任务时间线
        }
        //子任务信息
        if (planTask.getSubtaskList() != null && planTask.getSubtaskList().size() > 0) {
            ll_plan_subtask_add.setVisibility(View.VISIBLE);
            for (int i = 0; i < planTask.getSubtaskList().size(); i++) {
                ll_plan_subtask_add.addView(addSubTaskView(planTask.getSubtaskList().get(i)));
            }
        } else {
            ll_plan_subtask_add.setVisibility(View.GONE);
        }

        //聚焦
        if (haveNotScrollY && isSetHeight && !TextUtils.isEmpty(mCurId) && Integer.parseInt(mCurId) - 1 > position) {
            int intw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int inth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);//计算第一层布局高度
            view.measure(intw, inth);
            mScrollY += view.getMeasuredHeight();
        }

        return view;
    }

    /**
     * 子任务条目构建
     */
    public View addSubTaskView(final PatientDoingPlanDetailEntity.ContentBean.PlanIssueInfoBean.TaskListBean.SubtaskListBean subTask) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.followup_plan_subtask_item, null);
        view.setLayoutParams(lp);
        TextView aubtask_info = (TextView) view.findViewById(R.id.aubtask_info);
        TextView aubtask_status = (TextView) view.findViewById(R.id.aubtask_status);
        aubtask_status.setText(subTask.getStatusDesc());
        // A subtask is drawn in two colours through Html.fromHtml only when it can be opened,
        // meaning canClick is "1" and it has an article id or a url; otherwise title and content
        // are plain text.
        if ("1".equals(subTask.getCanClick()) && (!TextUtils.isEmpty(subTask.getArticleId()) || !TextUtils.isEmpty(subTask.getUrl()))) {
            String string = "<font color='#000000'>" + XString.isBlank(subTask.getTitle()) + ":" + "</font>" + "<font color='#48aeff'>" + XString.isBlank(subTask.getContent()) + "</font>";
            aubtask_info.setText(Html.fromHtml(string));//任务项
        } else {
            aubtask_info.setText(XString.isBlank(subTask.getTitle()) + ":" + XString.isBlank(subTask.getContent()));//任务项
        }

        // Taps do nothing unless canClick is "1"; a deleted article only shows a toast.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(subTask.getCanClick())) {
                    if ("1".equals(subTask.getIsDelete())) {
                        ToastUtil.longShow("该文章已被删除");
                    } else if (!TextUtils.isEmpty(subTask.getArticleId())){
                        if("1".equals(subTask.getArticleType())) {
                            ArticleDetialActivity.startArticalDetialActivity(getActivity(),
                                    513, subTask.getArticleId(), 0);
                        }else if("3".equals(subTask.getArticleType())){
                            AudioExplainDetailChargedActivity.startActivity(getActivity(),
                                    subTask.getArticleId(), 409);
                        }else if("5".equals(subTask.getArticleType())){
                            VideoArticleActivity.startActivity(getActivity(),
                                    subTask.getArticleId(), 409);
                        }else{
                            ArticleDetailPCActivity.startArticlePCActivityReadOnly(getActivity(), subTask.getArticleId(), "follow_up");
                        }
                    } else if (!TextUtils.isEmpty(subTask.getUrl())) {
                        // "review" and "accessary" urls open with request code 2; any other url
                        // opens through the flow entry point.
                        if ("review".equals(subTask.getType()) || "accessary".equals(subTask.getType())) {
                            ScaleWebActivity.startActivityForResult(getActivity(), subTask.getUrl(), 2);//附件查看或填表
                        }else{
                            ScaleWebActivity.startActivityFormFlow(getActivity(), subTask.getUrl(),false);
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Once a local file exists, the voice button toggles on state; before that, a tap only starts
     * the download.
     */
    @OnClick({R.id.play_voice, R.id.tv_stop_plan})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_voice://点击播放音频
                if (StringUtils.isNotEmpty(localVoiceUrl)) {
                    if (state == STATE_PLAY) {
                        UtilLog.i("= =playVoice state is play change is playing");
                        AudioplayUtilNew.getInstance().playAudio(
                                localVoiceUrl, 0, new MyVoiceListener());
                        playVoice.setBackgroundResource(R.drawable.biz_shape_btn_e1f0ff);
                        state = STATE_PLAYING;
                    } else if (state == STATE_PLAYING) {//播放中点击停止
                        UtilLog.i("= =playVoice state is playing change is stopPlay");
                        AudioplayUtilNew.getInstance().stopPlay();
                        playVoice.setBackgroundResource(R.drawable.biz_shape_btn_e1f0ff);
                        imgPlayVoiceIcon.setImageResource(defaultImg);
                        state = STATE_PLAY;
                        IMAGE_STATE = false;

                    }
                } else {//初次播放，无本地地址，需下载
                    // Starts a download tagged with SOURCE_FROM_PATIENT_PLAN, the same tag onEvent
                    // checks before playing.
                    RecordingLoadingPlay.loadingPlay(voiceUrl, pbLoadingVoice, null, SOURCE_FROM_PATIENT_PLAN);
                }
                break;
            case R.id.tv_stop_plan://停止随访计划
                // The confirm dialog opens only when the network check passes, and the check runs
                // again on confirm.
                if (NetWorkUtil.checkNetWork()) {
                    showStopPlanDialog();
                }
                break;
        }
    }

    /**
     * Called from onPause so audio stops when the fragment leaves the screen; clearing IMAGE_STATE
     * ends the animation loop, which then restores the default icon.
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
     * Keeps the downloaded file path so later taps toggle without downloading again, then plays at
     * once; onDestroy deletes this file.
     */
    public void onEvent(DownloadVoiceCallBack downloadVoiceCallBack) {
        if (SOURCE_FROM_PATIENT_PLAN.equals(downloadVoiceCallBack.getSource())) {
            localVoiceUrl = downloadVoiceCallBack.getData();
            AudioplayUtilNew.getInstance().playAudio(
                    localVoiceUrl, 0, new MyVoiceListener());
            state = STATE_PLAYING;
        }
    }

    /**
     * 录音播放状态
     */
    public class MyVoiceListener implements AudioplayUtilNew.AudioPlayNewListener {
        @Override
        public void onStart() {
            UtilLog.i("= =AudioPlayNewListener onStart");

            // mythread starts the icon animation only when none is flagged as running.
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
            if (this != null) {
                // Resets the toggle and clears IMAGE_STATE so the animation loop exits and posts
                // the default icon.
                state = STATE_PLAY;
                IMAGE_STATE = false;
                playVoice.setBackgroundResource(R.drawable.biz_shape_btn_e1f0ff);
            }
        }
    }

    //---------------------控制音频动画----------------------
    private static boolean IMAGE_STATE = false;
    /**
     * Index into img of the frame last shown; it advances by one modulo 3 every 200 ms, cycling
     * through the three frames.
     */
    int imageValue = 0;
    int[] img = new int[]{R.drawable.follow_up_voice_play_1,
            R.drawable.follow_up_voice_play_2, R.drawable.follow_up_voice_play_3,};
    int defaultImg = R.drawable.follow_up_voice_play_3;

    /**
     * IMAGE_STATE is static, so the running flag is shared by every instance of this fragment.
     */
    void mythread() {
        if (!IMAGE_STATE) {
            new Thread(ImgThread).start();
        }
    }

    /**
     * Runs off the main thread, so each icon change is posted to imgPlayVoiceIcon; the loop checks
     * IMAGE_STATE every 200 ms and, once it is false, posts the default icon.
     */
    private Runnable ImgThread = new Runnable() {
        public void run() {
            IMAGE_STATE = true;
            while (IMAGE_STATE) {
                try {
                    Thread.sleep(200);
                    if (IMAGE_STATE) {
                        imageValue += 1;
                        // 切换所播放的图片
                        if (img != null) {
                            // Wrapping keeps the index inside img; the posted runnable reads the
                            // field later, so it checks the bounds again.
                            imageValue = imageValue % (img.length);
                            imgPlayVoiceIcon.post(new Runnable() {

                                @Override
                                public void run() {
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
            imgPlayVoiceIcon.post(new Runnable() {
                @Override
                public void run() {
                    imgPlayVoiceIcon.setImageResource(defaultImg);
                }
            });
        }
    };

    /**
     * 停止随访计划dialog
     */
    public void showStopPlanDialog() {
        // The left button only closes the dialog. The right button calls stopPlanApi when the
        // network is available, and closes the dialog either way. Back dismisses it and returns
        // true to consume the key.
        final DialogHorizontalButton mDialogStop = Dialog.getDialogHorizontalButton()
                .setDPosition(1)
                .setButtonOne("取消")
                .setButtonTwo("确定");
        mDialogStop.setContent("确定终止该计划？");
        IDialog iDialog = new IDialog() {
            @Override
            public void onClickButton(View v) {
                switch (v.getId()) {
                    case R.id.tv_dialog_horizontal_left:
                        mDialogStop.closeDialog();
                        break;
                    case R.id.tv_dialog_horizontal_right:
                        if (!NetWorkUtil.checkNetWork()) {
                            mDialogStop.closeDialog();
                            break;
                        }
                        stopPlanApi();
                        mDialogStop.closeDialog();
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                mDialogStop.dismiss();
                return true;
            }
        };

        mDialogStop.setDOnClick(iDialog).showD(getActivity().getSupportFragmentManager());
    }

    private void stopPlanApi() {
        // A loading dialog covers the request and is dismissed on both success and error.
        LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), getString(R.string.please_wait));
        StopPlanApi stopPlanApi = new StopPlanApi(new StopPlanApi.StopPlanApiRequest() {
            @Override
            public String getPlanId() {
                // followUpId is set only by initData, so the stop request names the plan issue
                // from the last successful load.
                return followUpId;
            }

            @Override
            public String getPatientId() {
                return mPatientId;
            }
        }, new StopPlanApi.StopPlanApiRespone() {
            @Override
            public void onSuccess(StopPlanEntity entity) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                ToastUtil.longShow(entity.msg);
                // Calls onResume directly so loadData runs again and the screen reflects the
                // stopped plan.
                onResume();
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.longShow(msg);
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
            }
        });

        HelperFactory.getInstance().getAPIHelper().putAPI(stopPlanApi);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh reloads the same data that onResume loads.
        loadData();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
        UmengUtil.umengOnFragmentResume(this, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio and the icon animation before the fragment goes to the background.
        stopPlay();
        UmengUtil.umengOnFragmentPauseOnBase(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the downloaded voice file, so a recreated fragment downloads it again on the
        // first tap.
        if (!TextUtils.isEmpty(localVoiceUrl)) {
            new File(localVoiceUrl).delete();
        }
    }

}
