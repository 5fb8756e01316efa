/*
 * Screen for building a follow-up plan: a plan name, a base time chosen from a server list, an
 * optional extra text field, an optional voice recording, and numbered tasks that each hold a time
 * offset and subtasks of four kinds. Task state lives in three parallel lists indexed by task
 * position (beans, subtask counts, offsets in days), and every row's clickable views carry that
 * position as a tag, renumbered on removal. init binds views, installs input limits, fetches base
 * times and adds the first task. checkCommitInfo validates, uploads the recording if there is one,
 * then sends the plan with taskList as JSON. A recording arrives through onEvent, and playback
 * animates its icon from a background thread.
 */
package com.selvotec.android.followup;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.AudioplayUtilNew;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.api.GetBaseTimeInfoApi;
import com.selvotec.android.followup.api.PutCreateInfoApi;
import com.selvotec.android.followup.entity.CreatePlanInfoEntity;
import com.selvotec.android.followup.entity.FollowBaseTimesBean;
import com.selvotec.android.followup.entity.PutPlanInfoEntity;
import com.selvotec.android.followup.entity.SubtaskListBean;
import com.selvotec.android.followup.entity.TaskListEntity;
import com.selvotec.android.followup.widget.BaseTimeSelectDialog;
import com.selvotec.android.followup.widget.ClickUtils;
import com.selvotec.android.followup.widget.CreateFollowUpPlanDialog;
import com.selvotec.android.followup.widget.FollowUpRecorderDialog;
import com.selvotec.android.followup.widget.TaskTimeSelectDialog;
import com.selvotec.android.followup.widget.VoiceCallBack;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;
import com.selvotec.android.prehospital.base.components.dialog.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * addSubtaskView is the path that adds subtasks here; clickAddSubtaskBtn opens
 * CreateFollowUpPlanDialog with the task position after checking the limit, and does not add
 * anything itself.
 */
public class CreateNewPlanFragment extends AbsBaseFragment {
    @InjectView(R.id.follow_up_scroll_view)
    ScrollView followUpScrollView;
    @InjectView(R.id.et_plan_name)
    EditText etPlanName;//输入的计划名称
    @InjectView(R.id.tv_base_time)
    TextView tvBaseTime;//基准时间
    @InjectView(R.id.rl_base_time)
    RelativeLayout rlBaseTime;//基准时间按钮
    @InjectView(R.id.et_medicine_time)
    EditText etMedicineTime;//基准时间需要的补充输入
    @InjectView(R.id.tv_record_btn)
    TextView tvRecordBtn;//录音按钮
    @InjectView(R.id.iv_play_voice_view)
    ImageView ivPlayVoiceView;//播放录音布局
    @InjectView(R.id.iv_play_voice_icon)
    ImageView ivPlayVoiceIcon;//播放录音图标
    @InjectView(R.id.tv_play_voice_time)
    TextView tvPlayVoiceTime;//录音的时间
    @InjectView(R.id.iv_delete_voice_btn)
    ImageView ivDeleteVoiceBtn;//删除录音按钮
    @InjectView(R.id.rl_play_and_delete_voice_view)
    RelativeLayout rlPlayAndDeleteVoiceView;//播放和删除录音布局
    @InjectView(R.id.ll_task_tree)
    LinearLayout llTaskTree;//任务树布局
    @InjectView(R.id.iv_add_task_btn)
    ImageView ivAddTaskBtn;//添加任务按钮
    @InjectView(R.id.iv_share_btn)
    ImageView ivShareBtn;//是否共享模板
    /**
     * Both dialogs are created again on each click, so these fields hold the most recent instance.
     */
    private TaskTimeSelectDialog taskTimeSelectDialog;//选择时间的dialog
    private BaseTimeSelectDialog baseTimeSelectDialog;//选择基准时间的dialog

    /**
     * These labels are the case labels in addSubtaskView, are stored as each subtask's type in the
     * payload, and appear as the prefix of some subtask rows. 复诊任务 and 复查任务 both go into
     * reviewSubtaskList.
     */
    public static final String ADD_CARE_SUBTASK = "关心提醒";
    public static final String ADD_REVIEW_SUBTASK = "复诊任务";
    public static final String ADD_CHECK_SUBTASK = "复查任务";
    public static final String ADD_EDUCCATION_SUBTASK = "患教文章";
    public static final String ADD_QUESTIONARY_SUBTASK = "调查表";
    private ProgressDialog progressDialog;
    /**
     * Number of task rows. It starts at 1 because init adds one row, rises with the add button and
     * falls with row removal, and must match llTaskTree's child count and the size of the three
     * task lists.
     */
    private int taskTotleNumber = 1;//任务总数
    /**
     * 1 or 0, toggled by iv_share_btn and sent as a string. It starts at 1 to match a switch that
     * begins in the on state.
     */
    private int isShareTemplate = 1;//是否共享到我的模板
    /**
     * Prefix of every task time label and copied into each task bean. Until a base time is picked,
     * the first row is built with this default.
     */
    private String baseTimeShort = "手术";//选择基准时间的简写
    /**
     * Both limits keep these defaults unless getBaseInfo receives non-empty values from the
     * server.
     */
    private int maxGroupTaskCount = 100;//组任务最大数量
    private int maxChildTaskCount = 20;//子任务最大数量
    /**
     * An empty path means there is no recording. checkCommitInfo uses it to choose between
     * commitPlan and commitVoiceFile.
     */
    private String localVoiceUrl = "";//本地录音地址
    private String recordingDuration = "";//录音时长
    private String baseTimeName = "手术日期";
    /**
     * True while the selected base time has hasInput "1". That makes etMedicineTime visible and
     * required in checkCommitInfo.
     */
    private boolean hasInput = false;//是否有输入框
    private String inputHintStr;
    /**
     * recordingId and recordingUrl are filled from the upload response in commitVoiceFile. Without
     * a recording they are sent as empty strings.
     */
    private String recordingId = "";
    private String recordingUrl = "";
    private String planName;
    /**
     * taskList, totalSubTaskList and dayTimeList stay the same length and are indexed by task
     * position: addTaskTree appends to all three and row removal removes the same index from all
     * three.
     */
    private List<TaskListEntity.TaskListBean> taskList = new ArrayList<>();//任务列表
    private List<FollowBaseTimesBean> baseTimes = new ArrayList<>();//基准时间列表
    private List<Integer> totalSubTaskList = new ArrayList<Integer>();//统计每个大任务中有多少个子任务
    /**
     * Offset of each task from the base time in days. It holds Integer.MIN_VALUE until a time is
     * chosen and is handed whole to TaskTimeSelectDialog.
     */
    private List<Integer> dayTimeList = new ArrayList<Integer>();//存储每个任务的任务时间
    /**
     * Index into baseTimes of the current choice. It starts at 0, matching the first entry that
     * getBaseInfo shows.
     */
    private int baseTimePosition;
    /**
     * state starts at 0, which is STATE_PLAY, so the first tap on the play view starts playback.
     */
    private static int STATE_PLAY = 0; // 准备播放的状态
    private static int STATE_PLAYING = 1; // 正在播放的状态
    private int state;
    /**
     * Keeps the icon animation loop in ImgThread running while true. Being static, it is shared by
     * all instances of this fragment.
     */
    private static boolean IMAGE_STATE = false;

    @Override
    protected int getContentLayout() {
        return R.layout.follow_up_fragment_create_plan;
    }

    @Override
    public void setFragmentType(int type) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // Views must be bound before anything below touches them.
        ButterKnife.inject(this, view);
        // Any touch on the scroll view hides the keyboard for both text fields. Returning false
        // leaves the touch unconsumed, so scrolling still works.
        followUpScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                // Each listener in this class first passes its arguments and its class and method
                // signature to MobileDispatcher.monitorListener, then does its own work.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/CreateNewPlanFragment$1", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etPlanName.getWindowToken(),0);
                imm.hideSoftInputFromWindow(etMedicineTime.getWindowToken(),0);
                return false;
            }
        });
        // Order matters: the text watchers must be in place before typing, and getBaseInfo is
        // asynchronous, so the first row is built with the default baseTimeShort and is relabelled
        // only when the user picks a base time. onEvent below receives the recorder's
        // VoiceCallBack.
        initEtListener();
        getBaseInfo();
        addTaskTree(taskTotleNumber);
        openEventBus();
    }

    /**
     * 限制输入框只能够输入合理的字数
     */
    private void initEtListener() {
        // Limits the plan name by weight, not by length: a character in the CJK range costs 1, any
        // other character costs 0.5, and the budget is 20. For example, 40 Latin letters exactly
        // fit (40 × 0.5 = 20), and a 41st drives the budget to -0.5. With 18 CJK characters and 5
        // letters, the fifth letter at index 22 overflows, so the text is cut to the first 22
        // characters.
        etPlanName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                int len = editable.length();
                float mRemainNum = 20;//以汉字为单位，最多20个汉字，小于0则表示到了最大值
                for (int i = 0; i < len; i++) {
                    char c = editable.charAt(i);
                    if (getCharMode(c) == 1) {
                        mRemainNum--;//汉字
                    } else {
                        mRemainNum -= 0.5;//其他字符为半个汉字
                    }
                    if (mRemainNum < 0) {
                        // setText fires this watcher again, but the shortened text fits the
                        // budget, so the second pass ends without cutting. The cursor is then
                        // placed at the end of the kept text.
                        String newString = editable.substring(0, i);
                        etPlanName.setText(newString);
                        Editable newable = etPlanName.getText();
                        Selection.setSelection(newable, i);
                        ToastUtil.longShow("最多输入20字");
                        break;
                    }
                }
            }
        });
        // Same weighted 20-unit limit as the plan name, applied to the extra base-time input.
        etMedicineTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                int len = editable.length();
                float mRemainNum = 20;//以汉字为单位，最多20个汉字，小于0则表示到了最大值
                for (int i = 0; i < len; i++) {
                    char c = editable.charAt(i);
                    if (getCharMode(c) == 1) {
                        mRemainNum--;//汉字
                    } else {
                        mRemainNum -= 0.5;//其他字符为半个汉字
                    }
                    if (mRemainNum < 0) {
                        String newString = editable.substring(0, i);
                        etMedicineTime.setText(newString);
                        Editable newable = etMedicineTime.getText();
                        Selection.setSelection(newable, i);
                        ToastUtil.longShow("最多输入20字");
                        break;
                    }
                }
            }
        });
    }

    /**
     * 判断字符类型 1 中文，0 其他
     */
    private int getCharMode(char c) {
        // Matches one character against the CJK Unified Ideographs range U+4E00 to U+9FA5. A
        // character outside that range, such as either half of an emoji surrogate pair, returns 0
        // and so costs half a unit in the watchers.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]+");
        Matcher m = p.matcher(String.valueOf(c));
        return (m.matches()) ? 1 : 0;
    }

    /**
     * The whole string must consist of letters, digits, underscore, plus, equals, tilde, any
     * Unicode punctuation, whitespace or the CJK range. Any other code point, such as an emoji,
     * makes matches() fail. The matcher field is reused for both checks in checkCommitInfo.
     */
    private final String reg = "^[a-zA-Z0-9_\\+\\=\\~\\p{P}\\s\\u4e00-\\u9fa5]+$";
    private Pattern pattern = Pattern.compile(reg);//不允许表情等特殊符号
    Matcher matcher;

    /**
     * Validates in this order and stops at the first failure with a toast: empty name, disallowed
     * characters in the name, and then, when hasInput is true, an empty or disallowed extra input.
     * Next comes each task, which needs at least one subtask and a chosen time. If every check
     * passes and the network check succeeds, it shows progress and starts the upload chain.
     */
    public void checkCommitInfo() {
        // Stops any playing recording before submitting, so audio and the animation thread do not
        // keep running during the request.
        stopPlay();
        planName = etPlanName.getText().toString().trim();
        inputHintStr = etMedicineTime.getText().toString().trim();
        if (TextUtils.isEmpty(planName)) {
            ToastUtil.longShow("请输入计划名称");
        } else {
            matcher = pattern.matcher(planName);
            if (matcher.matches()) {
                if (hasInput) {
                    if (TextUtils.isEmpty(inputHintStr)) {
                        ToastUtil.longShow("请输入是何种药物");
                        return;
                    } else {
                        matcher = pattern.matcher(inputHintStr);
                        if (!matcher.matches()) {
                            ToastUtil.longShow("不支持表情等特殊符号");
                            return;
                        }
                    }
                }
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etPlanName.getWindowToken(),0);
                imm.hideSoftInputFromWindow(etMedicineTime.getWindowToken(),0);
                // For example, with three tasks where the second has subtasks but no time yet, the
                // toast reads 第2次任务不完整. A task with no subtasks fails the same way, because its
                // count in totalSubTaskList is 0.
                for (int i = 0; i < totalSubTaskList.size(); i++) {
                    if (totalSubTaskList.get(i) == 0 || TextUtils.isEmpty(taskList.get(i).getTimeStepWhen())) {
                        ToastUtil.longShow("第" + (i + 1) + "次任务不完整");
                        return;
                    }
                }
                // When checkNetWork returns false, this method does nothing further.
                if (NetWorkUtil.checkNetWork()) {
                    // A new dialog is made for each submit. The error and success callbacks in
                    // commitVoiceFile and commitPlan are what dismiss it.
                    progressDialog =new ProgressDialog();
                    progressDialog.showDialog(getActivity());
                    progressDialog.setContentMsg("正在提交");
                    progressDialog.setStepLong(2);
                    progressDialog.setmProgress(10);
                    progressDialog.setmProgress(99);
                    // The recording must be uploaded first, because commitPlan sends the
                    // recordingId and recordingUrl that the upload returns.
                    if (TextUtils.isEmpty(localVoiceUrl)) {
                        commitPlan();
                    } else {
                        commitVoiceFile();
                    }
                }
            } else {
                ToastUtil.longShow("不支持表情等特殊符号");
                return;
            }
        }
    }

    /**
     * Posts the local recording file as a sound upload together with user id, token and device
     * type. The result comes back through the callbacks: onEntityCallback with an entity stores
     * the attachment id and url and then calls commitPlan. A null entity or onErrorCallBack
     * dismisses progress and asks the user to retry. The other two callbacks are empty, so neither
     * of them dismisses progress.
     */
    private void commitVoiceFile() {
        PostFileClient postFileClient = new PostFileClient();
        postFileClient.setPostParam("type", "sound");
        postFileClient.setActionName("flowref_uploadSound");
        postFileClient.setPostFile(new File(localVoiceUrl));
        postFileClient.setPostParam("userId", User.getInstance().getUserId());
        postFileClient.setPostParam("certificateToken", User.getInstance().getCertificateToken());
        postFileClient.setPostParam("deviceType", "android");
        postFileClient.setCallBack(new RequestCallBack() {
            @Override
            public void onActionCallBack(String actionName, int errorCode, String data) {
            }

            @Override
            public void onErrorCallBack(String actionName, int errorCode, String data) {
                progressDialog.dismiss();
                ToastUtil.longShow("上传语音失败，请重试");
            }

            @Override
            public void onEntityCallback(String actionName, int errorCode, String data, Map<String, Object> entity) {
                if (entity == null) {
                    progressDialog.dismiss();
                    ToastUtil.longShow("上传语音失败，请重试");
                } else {
                    recordingId = entity.get("attachmentId").toString();
                    recordingUrl = entity.get("url").toString();
                    commitPlan();
                }
            }

            @Override
            public void onEntityListCallback(String actionName, int errorCode, String data, List<Map<String, Object>> entityList, PageEntity pageEntity) {

            }
        });
        postFileClient.asyncPost();
    }

    /**
     * getParams reads the fields when the request is built, so planName and inputHintStr are the
     * trimmed values from checkCommitInfo, and the recording fields are set by the upload or left
     * empty. baseType carries the full base time name, not the short form. taskList is sent as
     * Gson JSON that includes each task's four subtask lists. On success it opens the detail
     * screen for the returned planId and finishes the host activity.
     */
    private void commitPlan() {
        HelperFactory.getInstance().getAPIHelper().putAPI(
                new PutCreateInfoApi(new PutCreateInfoApi.PutCreateInfoApiRequest() {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("spaceId", User.getInstance().getUserId() + "");
                        params.put("planName", planName);
                        params.put("baseType", baseTimeName);
                        // inputHintStr is sent whatever hasInput is, so a hidden field still
                        // contributes its trimmed text.
                        params.put("inputHintStr", inputHintStr);
                        params.put("recordingId", recordingId);
                        params.put("recordingUrl", recordingUrl);
                        params.put("recordingDuration", recordingDuration);
                        params.put("isShareTemplate", isShareTemplate + "");
                        params.put("taskList", new Gson().toJson(taskList));
                        return params;
                    }
                }, new PutCreateInfoApi.PutCreateInfoApiRespone() {

                    @Override
                    public void onSuccess(PutPlanInfoEntity entity) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.longShow("保存成功");
                        FollowUpPlanDetailActivity.startActivity(getActivity(), entity.content.planId);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.longShow(errorMsg);
                    }
                }));
    }

    /**
     * Loads the base time choices for the current user. Only a non-empty list replaces baseTimes;
     * its first entry then becomes the displayed name and the current short form. The two limits
     * are parsed from strings only when present, otherwise the defaults of 100 and 20 stay. On an
     * empty or missing list nothing changes and baseTimes stays empty.
     */
    private void getBaseInfo() {
        HelperFactory.getInstance().getAPIHelper().putAPI(
                new GetBaseTimeInfoApi(new GetBaseTimeInfoApi.GetBaseTimeInfoApiRequest() {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("spaceId", User.getInstance().getUserId() + "");
                        return params;
                    }
                }, new GetBaseTimeInfoApi.GetBaseTimeInfoApiRespone() {
                    @Override
                    public void onSuccess(CreatePlanInfoEntity entity) {
                        if (entity.getContent() != null && entity.getContent().getFollowBaseTimes() != null && entity.getContent().getFollowBaseTimes().size() > 0) {
                            baseTimes = entity.getContent().getFollowBaseTimes();
                            tvBaseTime.setText(baseTimes.get(0).getBaseTimeName());
                            baseTimeName = baseTimes.get(0).getBaseTimeName();
                            baseTimeShort = baseTimes.get(0).getBaseTimeShort();
                            if (!TextUtils.isEmpty(entity.getContent().getMaxGroupTaskCount())) {
                                maxGroupTaskCount = Integer.parseInt(entity.getContent().getMaxGroupTaskCount());
                            }
                            if (!TextUtils.isEmpty(entity.getContent().getMaxChildTaskCount())) {
                                maxChildTaskCount = Integer.parseInt(entity.getContent().getMaxChildTaskCount());
                            }
                            setFragmentStatus(0xff03);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastUtil.longShow(errorMsg);
                    }
                }));
    }

    /**
     * 添加一个任务树
     *
     * @param totle 任务的次数
     */
    private void addTaskTree(final int totle) {
        final int position = totle - 1;
        TaskListEntity.TaskListBean taskListBean = new TaskListEntity.TaskListBean();
        taskListBean.setBaseTimeShort(baseTimeShort);
        taskListBean.setTimeStepWhen("");
        taskListBean.setTimeStepNum("");
        taskListBean.setTimeStepUnit("");
        List<SubtaskListBean> careSubtaskList = new ArrayList<>();
        List<SubtaskListBean> reviewSubtaskList = new ArrayList<>();
        List<SubtaskListBean> articleSubtaskList = new ArrayList<>();
        List<SubtaskListBean> scaleSubtaskList = new ArrayList<>();
        taskListBean.setCareSubtaskList(careSubtaskList);
        taskListBean.setReviewSubtaskList(reviewSubtaskList);
        taskListBean.setArticleSubtaskList(articleSubtaskList);
        taskListBean.setScaleSubtaskList(scaleSubtaskList);
        taskList.add(taskListBean);
        totalSubTaskList.add(0);
        dayTimeList.add(Integer.MIN_VALUE);
        View view = View.inflate(getContext(), R.layout.follow_up_task_add_view, null);
        View viewTopLine = view.findViewById(R.id.view_top_line);
        ImageView ivCircle = (ImageView) view.findViewById(R.id.iv_circle);
        TextView tvTaskNum = (TextView) view.findViewById(R.id.tv_task_num);
        TextView tvTaskChooseTime = (TextView) view.findViewById(R.id.tv_task_choose_time);
        LinearLayout llAddSubtaskBtn = (LinearLayout) view.findViewById(R.id.ll_add_subtask);
        final LinearLayout llCreateSubtaskBtn = (LinearLayout) view.findViewById(R.id.ll_create_subtask);
        // Click handlers read the index from these tags at click time rather than capturing it, so
        // renumbering after a removal keeps them pointing at the right task.
        view.setTag(position);
        ivCircle.setTag(position);
        llAddSubtaskBtn.setTag(position);
        llCreateSubtaskBtn.setTag(position);
        tvTaskChooseTime.setTag(position);
        tvTaskNum.setText("第" + totle + "次任务：");
        tvTaskChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/CreateNewPlanFragment$9", "onClick",
                        "onClick(Landroid/view/View;)V");
                final int position = (int) v.getTag();
                // The dialog gets the whole dayTimeList and this row's index.
                taskTimeSelectDialog = new TaskTimeSelectDialog(baseTimeShort, dayTimeList, position);
                taskTimeSelectDialog.show(getFragmentManager(), null);
                taskTimeSelectDialog.setConfirmClickListener(new TaskTimeSelectDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(String before, String number, String when) {
                        // A month unit is stored and shown as 个月. The unit check below relies on
                        // that when it converts to days.
                        if ("月".equals(when)) {
                            when = "个" + when;
                        }
                        taskList.get(position).setTimeStepWhen(before);
                        taskList.get(position).setTimeStepNum(number);
                        taskList.get(position).setTimeStepUnit(when);
                        TextView tv = (TextView) llTaskTree.getChildAt(position).findViewById(R.id.tv_task_choose_time);
                        // The offset in days: 前 makes the number negative, 当天 gives 0 without
                        // parsing the number, and any other value keeps it positive. Months count
                        // as 30 days, 周 as 7, and any other unit as days. For example, 前, 3, 周
                        // stores -21, and 个月 with 2 after the base time stores 60.
                        int num;
                        if ("前".equals(before)) {
                            num = -Integer.parseInt(number);
                        } else if ("当天".equals(before)) {
                            num = 0;
                        } else {
                            num = Integer.parseInt(number);
                        }
                        if ("个月".equals(when)) {
                            dayTimeList.set(position, num * 30);
                        } else if ("周".equals(when)) {
                            dayTimeList.set(position, num * 7);
                        } else {
                            dayTimeList.set(position, num);
                        }
                        // Label is base short form, direction, number and unit joined with no
                        // spaces. The same format is rebuilt in onClick when the base time
                        // changes.
                        tv.setText(baseTimeShort + before + number + when);
                    }
                });
            }
        });
        // The create button shown while a task has no subtasks and the add button next to its
        // subtask list lead to the same check-and-dialog step.
        llCreateSubtaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/CreateNewPlanFragment$10", "onClick",
                        "onClick(Landroid/view/View;)V");
                clickAddSubtaskBtn(v);
            }
        });
        llAddSubtaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/CreateNewPlanFragment$11", "onClick",
                        "onClick(Landroid/view/View;)V");
                clickAddSubtaskBtn(v);
            }
        });
        // The first row gets a plain dot that is not clickable, so at least one task remains.
        // Later rows get a remove button in the same place.
        if (totle == 1) {
            viewTopLine.setVisibility(View.INVISIBLE);
            ivCircle.setBackgroundResource(R.drawable.follow_up_task_tree_blue_point);
            ivCircle.setClickable(false);
        } else {
            viewTopLine.setVisibility(View.VISIBLE);
            ivCircle.setBackgroundResource(R.drawable.follow_up_remove_task_btn);
            ivCircle.setClickable(true);
            ivCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/CreateNewPlanFragment$12",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Removes the row and the same index from all three parallel lists, then
                    // renumbers the tags and 第N次任务 labels of the rows after it. For example,
                    // removing index 1 of four rows turns old indices 2 and 3 into 1 and 2,
                    // labelled 第2次 and 第3次.
                    int removeCount = (int) v.getTag();
                    llTaskTree.removeViewAt(removeCount);
                    taskList.remove(removeCount);
                    dayTimeList.remove(removeCount);
                    totalSubTaskList.remove(removeCount);
                    taskTotleNumber--;
                    for (int i = removeCount; i < taskTotleNumber; i++) {
                        View view = llTaskTree.getChildAt(i);
                        view.setTag(i);
                        view.findViewById(R.id.ll_create_subtask).setTag(i);
                        view.findViewById(R.id.ll_add_subtask).setTag(i);
                        view.findViewById(R.id.tv_task_choose_time).setTag(i);
                        view.findViewById(R.id.iv_circle).setTag(i);
                        TextView tv = (TextView) view.findViewById(R.id.tv_task_num);
                        tv.setText("第" + (i + 1) + "次任务：");
                    }
                }
            });
        }
        llTaskTree.addView(view);
    }

    /**
     * 点击添加子任务的按钮
     */
    private void clickAddSubtaskBtn(View v) {
        // The limit counts all four subtask kinds together. The dialog is told whether
        // reviewSubtaskList already has an entry; that list holds both 复诊任务 and 复查任务 items.
        int subtaskPosition = (int) v.getTag();
        if (totalSubTaskList.get(subtaskPosition) >= maxChildTaskCount) {
            ToastUtil.longShow("最多添加" + maxChildTaskCount + "个任务项目");
        } else {
            boolean hasReviewTask = false;
            int reviewSubSize = taskList.get(subtaskPosition).getReviewSubtaskList().size();
            if (reviewSubSize > 0) {
                hasReviewTask = true;
            }
            CreateFollowUpPlanDialog createFollowUpPlanDialog = new CreateFollowUpPlanDialog(subtaskPosition, hasReviewTask);
            createFollowUpPlanDialog.show(getFragmentManager(), null);
        }
    }

    /**
     * 创建一个子任务
     */
    public void addSubtaskView(final int taskPosition, String subtaskType, String subTaskContent, final String detailUrl, String sourceId) {
        // Each list's size before adding is the index the new item takes in that list and, since
        // each kind has its own container, the index of its row view. The delete buttons are
        // tagged with it.
        int careSubPosition = taskList.get(taskPosition).getCareSubtaskList().size();
        int reviewSubPosition = taskList.get(taskPosition).getReviewSubtaskList().size();
        int articleSubPosition = taskList.get(taskPosition).getArticleSubtaskList().size();
        int scaleSubPosition = taskList.get(taskPosition).getScaleSubtaskList().size();
        // These views are looked up by task position, so the caller must pass an index that still
        // matches a row in llTaskTree.
        final LinearLayout llSubtaskView = (LinearLayout) llTaskTree.getChildAt(taskPosition).findViewById(R.id.ll_subtask_view);
        final LinearLayout llCreateSubtaskBtn = (LinearLayout) llTaskTree.getChildAt(taskPosition).findViewById(R.id.ll_create_subtask);
        final LinearLayout llSubtaskCare = (LinearLayout) llTaskTree.getChildAt(taskPosition).findViewById(R.id.ll_subtask_care);
        final LinearLayout llSubtaskReview = (LinearLayout) llTaskTree.getChildAt(taskPosition).findViewById(R.id.ll_subtask_review);
        final LinearLayout llSubtaskEducation = (LinearLayout) llTaskTree.getChildAt(taskPosition).findViewById(R.id.ll_subtask_education);
        final LinearLayout llSubtaskQuestionary = (LinearLayout) llTaskTree.getChildAt(taskPosition).findViewById(R.id.ll_subtask_questionary);
        switch (subtaskType) {
            case ADD_CARE_SUBTASK:
                SubtaskListBean careSubtaskListBean = new SubtaskListBean();
                careSubtaskListBean.setSubtaskType(subtaskType);
                careSubtaskListBean.setSubtaskContent(subTaskContent);
                careSubtaskListBean.setSourceId(sourceId);
                taskList.get(taskPosition).getCareSubtaskList().add(careSubtaskListBean);
                View careSubView = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
                TextView careSubtaskText = (TextView) careSubView.findViewById(R.id.tv_subtask);
                careSubtaskText.setText(subtaskType + "：" + subTaskContent);
                careSubtaskText.setClickable(false);
                ImageView careDeleteBtn = (ImageView) careSubView.findViewById(R.id.iv_delete_subtask_btn);
                careDeleteBtn.setTag(careSubPosition);
                careDeleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/followup/CreateNewPlanFragment$13", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // The task index comes from the create button's tag at click time, because
                        // row removal renumbers tags. The handler removes the view and bean at
                        // this item's index and lowers the task's count. At zero it shows the
                        // create button again; otherwise it renumbers the later care items, so for
                        // items 0, 1, 2, deleting 1 retags the old 2 as 1.
                        int taskPosition = (int) llCreateSubtaskBtn.getTag();
                        int careCount = (int) v.getTag();
                        llSubtaskCare.removeViewAt(careCount);
                        taskList.get(taskPosition).getCareSubtaskList().remove(careCount);
                        int totalCount = totalSubTaskList.get(taskPosition);
                        totalCount--;
                        totalSubTaskList.set(taskPosition, totalCount);
                        if (totalCount <= 0) {
                            llSubtaskView.setVisibility(View.GONE);
                            llCreateSubtaskBtn.setVisibility(View.VISIBLE);
                        }else{
                            int childCount = llSubtaskCare.getChildCount();
                            for (int i = careCount; i < childCount; i++) {
                                View childView = llSubtaskCare.getChildAt(i);
                                childView.findViewById(R.id.iv_delete_subtask_btn).setTag(i);
                            }
                        }
                    }
                });
                llSubtaskCare.addView(careSubView);
                break;
            case ADD_REVIEW_SUBTASK:
                SubtaskListBean reviewSubtaskListBean = new SubtaskListBean();
                reviewSubtaskListBean.setSubtaskType(subtaskType);
                // A 复诊任务 item stores empty content and shows a fixed label, so subTaskContent is
                // not used for it.
                reviewSubtaskListBean.setSubtaskContent("");
                reviewSubtaskListBean.setSourceId(sourceId);
                taskList.get(taskPosition).getReviewSubtaskList().add(reviewSubtaskListBean);
                View reviewSubView = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
                TextView reviewSubtaskText = (TextView) reviewSubView.findViewById(R.id.tv_subtask);
                reviewSubtaskText.setText("复查复诊：直接找我复诊");
                reviewSubtaskText.setClickable(false);
                ImageView reviewDeleteBtn = (ImageView) reviewSubView.findViewById(R.id.iv_delete_subtask_btn);
                reviewDeleteBtn.setTag(reviewSubPosition);
                reviewDeleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/followup/CreateNewPlanFragment$14", "onClick",
                                "onClick(Landroid/view/View;)V");
                        int taskPosition = (int) llCreateSubtaskBtn.getTag();
                        int reviewCount = (int) v.getTag();
                        llSubtaskReview.removeViewAt(reviewCount);
                        taskList.get(taskPosition).getReviewSubtaskList().remove(reviewCount);
                        int totalCount = totalSubTaskList.get(taskPosition);
                        totalCount--;
                        totalSubTaskList.set(taskPosition, totalCount);
                        if (totalCount <= 0) {
                            llSubtaskView.setVisibility(View.GONE);
                            llCreateSubtaskBtn.setVisibility(View.VISIBLE);
                        }else{
                            int childCount = llSubtaskReview.getChildCount();
                            for (int i = reviewCount; i < childCount; i++) {
                                View childView = llSubtaskReview.getChildAt(i);
                                childView.findViewById(R.id.iv_delete_subtask_btn).setTag(i);
                            }
                        }
                    }
                });
                llSubtaskReview.addView(reviewSubView);
                break;
            case ADD_CHECK_SUBTASK:
                SubtaskListBean checkSubtaskListBean = new SubtaskListBean();
                checkSubtaskListBean.setSubtaskType(subtaskType);
                checkSubtaskListBean.setSubtaskContent(subTaskContent);
                checkSubtaskListBean.setSourceId(sourceId);
                // A 复查任务 item goes into reviewSubtaskList and the review container, like 复诊任务, and
                // takes its index from reviewSubPosition. This keeps list indices and view indices
                // aligned across both kinds, and either delete handler renumbers all rows in that
                // container.
                taskList.get(taskPosition).getReviewSubtaskList().add(checkSubtaskListBean);
                View checkSubView = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
                TextView checkSubtaskText = (TextView) checkSubView.findViewById(R.id.tv_subtask);
                checkSubtaskText.setText("复查复诊：先检查" + subTaskContent + "，再找我复诊");
                checkSubtaskText.setClickable(false);
                ImageView checkDeleteBtn = (ImageView) checkSubView.findViewById(R.id.iv_delete_subtask_btn);
                checkDeleteBtn.setTag(reviewSubPosition);
                checkDeleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/followup/CreateNewPlanFragment$15", "onClick",
                                "onClick(Landroid/view/View;)V");
                        int taskPosition = (int) llCreateSubtaskBtn.getTag();
                        int reviewCount = (int) v.getTag();
                        llSubtaskReview.removeViewAt(reviewCount);
                        taskList.get(taskPosition).getReviewSubtaskList().remove(reviewCount);
                        int totalCount = totalSubTaskList.get(taskPosition);
                        totalCount--;
                        totalSubTaskList.set(taskPosition, totalCount);
                        if (totalCount <= 0) {
                            llSubtaskView.setVisibility(View.GONE);
                            llCreateSubtaskBtn.setVisibility(View.VISIBLE);
                        }else{
                            int childCount = llSubtaskReview.getChildCount();
                            for (int i = reviewCount; i < childCount; i++) {
                                View childView = llSubtaskReview.getChildAt(i);
                                childView.findViewById(R.id.iv_delete_subtask_btn).setTag(i);
                            }
                        }
                    }
                });
                llSubtaskReview.addView(checkSubView);
                break;
            case ADD_EDUCCATION_SUBTASK:
                SubtaskListBean articleSubtaskListBean = new SubtaskListBean();
                articleSubtaskListBean.setSubtaskType(subtaskType);
                articleSubtaskListBean.setSubtaskContent(subTaskContent);
                articleSubtaskListBean.setSourceId(sourceId);
                taskList.get(taskPosition).getArticleSubtaskList().add(articleSubtaskListBean);
                View articleSubView = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
                final TextView articleSubtaskText = (TextView) articleSubView.findViewById(R.id.tv_subtask);
                // With a detail url the label shows the type in black and the content in blue and
                // opens the url in ScaleWebActivity. ClickUtils.isFastDoubleClick ignores a rapid
                // second tap. Without a url it is plain, non-clickable text.
                if(!TextUtils.isEmpty(detailUrl)){
                    String str = "<font color='#000000'>" + subtaskType+ "："+ "</font><font color='#48aeff'>" + subTaskContent + "</font>";
                    articleSubtaskText.setText(Html.fromHtml(str));
                    articleSubtaskText.setClickable(true);
                    articleSubtaskText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/followup/CreateNewPlanFragment$16", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            if(!TextUtils.isEmpty(detailUrl)&&!ClickUtils.isFastDoubleClick()){
                                ScaleWebActivity.startActivityFormFlow(getActivity(),detailUrl,false);
                            }
                        }
                    });
                }else{
                    articleSubtaskText.setText(subtaskType + "：" + subTaskContent);
                    articleSubtaskText.setClickable(false);
                }
                ImageView articleDeleteBtn = (ImageView) articleSubView.findViewById(R.id.iv_delete_subtask_btn);
                articleDeleteBtn.setTag(articleSubPosition);
                articleDeleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/followup/CreateNewPlanFragment$17", "onClick",
                                "onClick(Landroid/view/View;)V");
                        int taskPosition = (int) llCreateSubtaskBtn.getTag();
                        int educationCount = (int) v.getTag();
                        llSubtaskEducation.removeViewAt(educationCount);
                        taskList.get(taskPosition).getArticleSubtaskList().remove(educationCount);
                        int totalCount = totalSubTaskList.get(taskPosition);
                        totalCount--;
                        totalSubTaskList.set(taskPosition, totalCount);
                        if (totalCount <= 0) {
                            llSubtaskView.setVisibility(View.GONE);
                            llCreateSubtaskBtn.setVisibility(View.VISIBLE);
                        }else {
                            int childCount = llSubtaskEducation.getChildCount();
                            for (int i = educationCount; i < childCount; i++) {
                                View childView = llSubtaskEducation.getChildAt(i);
                                childView.findViewById(R.id.iv_delete_subtask_btn).setTag(i);
                            }
                        }
                    }
                });
                llSubtaskEducation.addView(articleSubView);
                break;
            case ADD_QUESTIONARY_SUBTASK:
                SubtaskListBean scaleSubtaskListBean = new SubtaskListBean();
                scaleSubtaskListBean.setSubtaskType(subtaskType);
                scaleSubtaskListBean.setSubtaskContent(subTaskContent);
                scaleSubtaskListBean.setSourceId(sourceId);
                taskList.get(taskPosition).getScaleSubtaskList().add(scaleSubtaskListBean);
                View scaleSubView = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
                final TextView scaleSubtaskText = (TextView) scaleSubView.findViewById(R.id.tv_subtask);
                // Same url handling as the article item, for a 调查表 item.
                if(!TextUtils.isEmpty(detailUrl)){
                    String str = "<font color='#000000'>" + subtaskType+ "："+ "</font><font color='#48aeff'>" + subTaskContent + "</font>";
                    scaleSubtaskText.setText(Html.fromHtml(str));
                    scaleSubtaskText.setClickable(true);
                    scaleSubtaskText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/followup/CreateNewPlanFragment$18", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            if(!TextUtils.isEmpty(detailUrl)&&!ClickUtils.isFastDoubleClick()){
                                ScaleWebActivity.startActivityFormFlow(getActivity(),detailUrl,false);
                            }
                        }
                    });
                }else{
                    scaleSubtaskText.setText(subtaskType + "：" + subTaskContent);
                    scaleSubtaskText.setClickable(false);
                }
                ImageView scaleDeleteBtn = (ImageView) scaleSubView.findViewById(R.id.iv_delete_subtask_btn);
                scaleDeleteBtn.setTag(scaleSubPosition);
                scaleDeleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/followup/CreateNewPlanFragment$19", "onClick",
                                "onClick(Landroid/view/View;)V");
                        int taskPosition = (int) llCreateSubtaskBtn.getTag();
                        int questionaryCount = (int) v.getTag();
                        llSubtaskQuestionary.removeViewAt(questionaryCount);
                        taskList.get(taskPosition).getScaleSubtaskList().remove(questionaryCount);
                        int totalCount = totalSubTaskList.get(taskPosition);
                        totalCount--;
                        totalSubTaskList.set(taskPosition, totalCount);
                        if (totalCount <= 0) {
                            llSubtaskView.setVisibility(View.GONE);
                            llCreateSubtaskBtn.setVisibility(View.VISIBLE);
                        }else {
                            int childCount = llSubtaskQuestionary.getChildCount();
                            for (int i = questionaryCount; i < childCount; i++) {
                                View childView = llSubtaskQuestionary.getChildAt(i);
                                childView.findViewById(R.id.iv_delete_subtask_btn).setTag(i);
                            }
                        }
                    }
                });
                llSubtaskQuestionary.addView(scaleSubView);
                break;
        }
        // The count for the task rises after the item is added, and the subtask area replaces the
        // create button.
        int totalCount = totalSubTaskList.get(taskPosition);
        totalCount++;
        totalSubTaskList.set(taskPosition, totalCount);
        llSubtaskView.setVisibility(View.VISIBLE);
        llCreateSubtaskBtn.setVisibility(View.GONE);
    }

    /**
     * The single handler for the six views bound in the view injector; it tells them apart by view
     * id.
     */
    @OnClick({R.id.rl_base_time, R.id.tv_record_btn, R.id.iv_play_voice_view, R.id.iv_delete_voice_btn, R.id.iv_add_task_btn, R.id.iv_share_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_base_time:
                // The dialog receives the current list and selection. The listener is set before
                // show so a confirm is never missed.
                baseTimeSelectDialog = new BaseTimeSelectDialog(baseTimes, baseTimePosition);
                baseTimeSelectDialog.setConfirmClickListener(new BaseTimeSelectDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(int postion) {
                        baseTimePosition = postion;
                        baseTimeShort = baseTimes.get(postion).getBaseTimeShort();
                        baseTimeName = baseTimes.get(postion).getBaseTimeName();
                        tvBaseTime.setText(baseTimes.get(postion).getBaseTimeName());
                        // hasInput "1" shows the extra field with the server's hint. Any other
                        // value hides it, and checkCommitInfo then skips the extra input check.
                        if ("1".equals(baseTimes.get(postion).getHasInput())) {
                            hasInput = true;
                            etMedicineTime.setVisibility(View.VISIBLE);
                            etMedicineTime.setHint(baseTimes.get(postion).getInputHintStr());
                        } else {
                            hasInput = false;
                            etMedicineTime.setVisibility(View.GONE);
                        }
                        // The new short form is written into every task bean. Only rows whose time
                        // has been chosen get a new label, since others still show their
                        // placeholder.
                        for (int i = 0; i < taskList.size(); i++) {
                            taskList.get(i).setBaseTimeShort(baseTimeShort);
                            if (!TextUtils.isEmpty(taskList.get(i).getTimeStepWhen())) {
                                TextView tv = (TextView) llTaskTree.getChildAt(i).findViewById(R.id.tv_task_choose_time);
                                tv.setText(baseTimeShort + taskList.get(i).getTimeStepWhen() + taskList.get(i).getTimeStepNum() + taskList.get(i).getTimeStepUnit());
                            }
                        }
                    }
                });
                baseTimeSelectDialog.show(getFragmentManager(), null);
                break;
            case R.id.tv_record_btn:
                // The recorded file comes back through onEvent rather than through this dialog.
                FollowUpRecorderDialog followUpRecorderDialog = new FollowUpRecorderDialog();
                followUpRecorderDialog.show(getFragmentManager(), null);
                break;
            case R.id.iv_play_voice_view:
                // Toggles on state: from STATE_PLAY it starts playback with a listener whose
                // onStart starts the icon animation; from STATE_PLAYING it stops, resets the icon
                // and ends the animation loop. It does nothing when there is no recording.
                if (StringUtils.isNotEmpty(localVoiceUrl)) {
                    if (state == CreateNewPlanFragment.STATE_PLAY) {
                        AudioplayUtilNew.getInstance().playAudio(localVoiceUrl, 0, new MyVoiceListener());
                        state = CreateNewPlanFragment.STATE_PLAYING;
                    } else if (state == CreateNewPlanFragment.STATE_PLAYING) {
                        AudioplayUtilNew.getInstance().stopPlay();
                        ivPlayVoiceIcon.setImageResource(defaultImg);
                        state = CreateNewPlanFragment.STATE_PLAY;
                        IMAGE_STATE = false;
                    }
                }
                break;
            case R.id.iv_delete_voice_btn:
                // Playback is stopped before the file is deleted. Clearing the path and duration
                // makes checkCommitInfo skip the upload.
                stopPlay();
                File audioFile = new File(localVoiceUrl);
                audioFile.delete();
                localVoiceUrl = "";
                recordingDuration = "";
                tvRecordBtn.setVisibility(View.VISIBLE);
                rlPlayAndDeleteVoiceView.setVisibility(View.GONE);
                break;
            case R.id.iv_add_task_btn:
                // taskTotleNumber is raised first because addTaskTree takes the 1-based number of
                // the new row. The scroll brings the new row into view.
                if (taskTotleNumber >= maxGroupTaskCount) {
                    ToastUtil.longShow("最多添加" + maxGroupTaskCount + "个任务");
                } else {
                    taskTotleNumber++;
                    addTaskTree(taskTotleNumber);
                    followUpScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
                break;
            case R.id.iv_share_btn:
                // The switch image and the value sent as isShareTemplate change together.
                if (1 == isShareTemplate) {
                    ivShareBtn.setBackgroundResource(R.drawable.biz_switch_off);
                    isShareTemplate = 0;
                } else {
                    ivShareBtn.setBackgroundResource(R.drawable.biz_switch_on);
                    isShareTemplate = 1;
                }
                break;
        }
    }

    /**
     * 停止播放录音
     */
    public void stopPlay() {
        if (state == CreateNewPlanFragment.STATE_PLAYING) {
            AudioplayUtilNew.getInstance().stopPlay();
            ivPlayVoiceIcon.setImageResource(defaultImg);
            state = CreateNewPlanFragment.STATE_PLAY;
            IMAGE_STATE = false;
        }
    }

    int imageValue = 0;
    /**
     * Animation frames in display order; the resting icon is the third frame.
     */
    int[] img = {R.drawable.follow_up_voice_play_1, R.drawable.follow_up_voice_play_2, R.drawable.follow_up_voice_play_3};
    int defaultImg = R.drawable.follow_up_voice_play_3;

    //播放时每200毫秒切换一次播放图标
    private Runnable ImgThread = new Runnable() {

        // Runs on its own thread. Every 200 ms it advances imageValue cyclically and posts the
        // frame change through View.post, because views may only be touched on the main thread.
        // Starting from 0, the frames shown are play_2, play_3, play_1, and so on. The check after
        // sleeping skips a frame when playback stopped during the wait. When the loop ends it
        // posts the resting icon.
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            IMAGE_STATE = true;
            while (IMAGE_STATE) {

                try {
                    Thread.sleep(200);
                    if (!IMAGE_STATE) {
                        continue;
                    }
                    imageValue++;
                    if (img != null) {
                        imageValue = imageValue % img.length;
                        ivPlayVoiceIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                MobileDispatcher.CloudwiseThreadStart();
                                if (imageValue >= 0 && imageValue < img.length) {
                                    ivPlayVoiceIcon.setImageResource(img[imageValue]);
                                }
                                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            }
                        });
                    } else {
                        IMAGE_STATE = false;
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ivPlayVoiceIcon.post(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    ivPlayVoiceIcon.setImageResource(defaultImg);
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            });
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    /**
     * Starts a loop only when IMAGE_STATE is false, so a second thread is not started while one is
     * animating.
     */
    void mythread() {
        if (!IMAGE_STATE) {
            new Thread(ImgThread).start();
        }
    }

    /**
     * Playback callbacks: onStart starts the icon animation and marks the state as playing, and
     * onCompletion returns to STATE_PLAY and clears IMAGE_STATE, so the loop exits and restores
     * the resting icon.
     */
    public class MyVoiceListener implements AudioplayUtilNew.AudioPlayNewListener {

        @Override
        public void onStart() {
            UtilLog.i("= =AudioPlayNewListener onStart");
            mythread();
            state = CreateNewPlanFragment.STATE_PLAYING;
        }

        @Override
        public void onPlaying() {
            UtilLog.i("= =AudioPlayNewListener onPlaying...");
        }

        @Override
        public void onCompletion() {
            UtilLog.i("= =AudioPlayNewListener onCompletion");
            if(this != null){
                state = CreateNewPlanFragment.STATE_PLAY;
                IMAGE_STATE = false;
            }
        }
    }

    /**
     * 拿到录音的eventbus回调
     */
    public void onEvent(VoiceCallBack data) {
        if (data.getData() == null) {
            ToastUtil.longShow("录音保存失败");
        } else {
            localVoiceUrl = data.getData().get(0).url;
            recordingDuration = (data.getData().get(0).time);
            tvRecordBtn.setVisibility(View.GONE);
            rlPlayAndDeleteVoiceView.setVisibility(View.VISIBLE);
            tvPlayVoiceTime.setText(recordingDuration + "秒");
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen stops playback and the animation loop.
        super.onPause();
        stopPlay();
    }

    @Override
    public void onDestroy() {
        // Deletes the local recording file at localVoiceUrl when the fragment is destroyed,
        // whether or not the plan was submitted.
        super.onDestroy();
        if (localVoiceUrl != null) {
            File audioFile = new File(localVoiceUrl);
            audioFile.delete();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the views bound in init, after which no view field may be used.
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
