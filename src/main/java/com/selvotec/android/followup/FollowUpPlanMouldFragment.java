/*
 * Shows the details of a follow-up plan template and lets the doctor apply it. In init, the views
 * are bound, the template id is read from the host activity's intent, and the id is sent with the
 * user id through GetMouldInfoApi. On success, initData fills the header texts and adds one
 * inflated row per task to llPlanTaskAdd, each row with nested rows for its subtasks. Tapping
 * ll_use_mould shows a progress dialog and posts the same id through UseMouldApi, and success
 * finishes the activity. xfPlanMouldId and progressDialog are shared with the request callbacks,
 * and onDestroyView resets the bindings, which the detail callback checks.
 */
package com.selvotec.android.followup;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.api.GetMouldInfoApi;
import com.selvotec.android.followup.api.UseMouldApi;
import com.selvotec.android.followup.entity.FollowUpPlanMouldEntity;
import com.selvotec.android.followup.entity.PutPlanInfoEntity;
import com.selvotec.android.followup.entity.SubtaskListBean;
import com.selvotec.android.followup.widget.ClickUtils;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;
import com.selvotec.android.prehospital.base.components.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowUpPlanMouldFragment extends AbsBaseFragment{
    @InjectView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @InjectView(R.id.plan_name)
    TextView tvPlanName;
    @InjectView(R.id.plan_time)
    TextView tvPlanTime;
    @InjectView(R.id.tv_input_str)
    TextView tvInputStr;
    @InjectView(R.id.tv_record_btn)
    TextView tvRecordBtn;
    @InjectView(R.id.ll_plan_task_add)
    LinearLayout llPlanTaskAdd;

    /**
     * Read once in init from the intent extra "xfPlanMouldId", so it is null when the extra is
     * absent; the detail request sends it as xfPlanMouldId and useMould sends it as
     * followUpMouldId.
     */
    private String xfPlanMouldId;
    /**
     * A new dialog is created on each use-template tap, and both useMould callbacks dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.follow_up_fragment_plan_mould;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binding has to come before getDetailInfo, because the success callback writes into the
        // injected views.
        ButterKnife.inject(this, contentView);
        xfPlanMouldId = getActivity().getIntent().getStringExtra("xfPlanMouldId");
        getDetailInfo();
    }


    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * 获取随访计划模版详情
     */
    private void getDetailInfo() {
        HelperFactory.getInstance().getAPIHelper().putAPI(new GetMouldInfoApi(new GetMouldInfoApi.GetMouldInfoApiRequest() {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // The user id is turned into a string by concatenation with an empty string.
                map.put("spaceId", User.getInstance().getUserId() + "");
                map.put("xfPlanMouldId", xfPlanMouldId);
                return map;
            }
        }, new GetMouldInfoApi.GetMouldInfoApiRespone() {
            @Override
            public void onSuccess(FollowUpPlanMouldEntity followUpPlanMouldEntity) {
                // ButterKnife.reset in onDestroyView sets this field to null, so a response that
                // arrives after the view is gone returns without touching any views.
                if (tvDoctorName == null) {
                    return;
                }
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                initData(followUpPlanMouldEntity.getContent());
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.longShow(msg);
            }
        }));
    }

    /**
     * Fills the name, plan and base-time texts; TextUtils.isEmpty treats null as empty, so the
     * hint line is hidden for both a null and an empty hint.
     */
    private void initData(FollowUpPlanMouldEntity.ContentBean content) {
        tvDoctorName.setText(content.getDoctorInfo());
        tvPlanName.setText(content.getPlanName());
        tvPlanTime.setText(content.getBaseTimeName());
        //患教语
        if (!TextUtils.isEmpty(content.getInputHintStr())) {
            tvInputStr.setVisibility(View.VISIBLE);
            tvInputStr.setText(content.getInputHintStr());
        }else {
            tvInputStr.setVisibility(View.GONE);
        }
        //init随访任务列表和子任务列表-UI
        initTask(content.getTaskList());
    }


    /**
     * Rows are appended to llPlanTaskAdd in list order; nothing here removes rows added earlier.
     */
    private void initTask(List<FollowUpPlanMouldEntity.ContentBean.TaskListBean> taskList) {
        for (int i = 0; i < taskList.size(); i++) {
            llPlanTaskAdd.addView(addTaskView(taskList,i));
        }

    }

    /**
     * Builds one task row: the title is numbered from position plus one, the timeline connector is
     * hidden on the last task, and subtask rows are nested inside it. For a list of three tasks,
     * position 2 gets number 3 and no connector line.
     */
    public View addTaskView(List<FollowUpPlanMouldEntity.ContentBean.TaskListBean> planTask, int position) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With a null root, the layout parameters of the XML root are not applied, so the
        // match-parent width and wrap-content height are set explicitly on the next line.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.followup_plan_task_item, null /* root */);
        view.setLayoutParams(lp);
        View time_blue_line_view = view.findViewById(R.id.time_blue_line_view);
        ImageView time_blue_circle_view = (ImageView) view.findViewById(R.id.time_blue_circle_view);
        TextView plan_task_name = (TextView) view.findViewById(R.id.plan_task_name);
        LinearLayout ll_plan_subtask_add = (LinearLayout) view.findViewById(R.id.ll_plan_subtask_add);
        FollowUpPlanMouldEntity.ContentBean.TaskListBean planTaskBean = planTask.get(position);

        if (position == planTask.size() - 1) {
            time_blue_line_view.setVisibility(View.GONE);
        }
        if (planTask != null) {
            plan_task_name.setText("第" + (position + 1) + "次任务：" + XString.isBlank(planTaskBean.getTaskTime()));

        }
        // The subtask container is hidden when the list is null or empty, and otherwise gets one
        // row per subtask in order.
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
     * Builds a subtask row in one of three forms. A deleted subtask (isDeleted "1") shows a
     * deleted marker and a toast on tap. A subtask with a url shows link-styled content and opens
     * that url. Any other subtask is plain text that cannot be clicked. The deleted check runs
     * first, so a deleted subtask never opens its url.
     */
    public View addSubTaskView(SubtaskListBean subTask) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.follow_up_plan_detail_subtask_item, null /* root */);
        view.setLayoutParams(lp);
        final TextView aubtask_info = (TextView) view.findViewById(R.id.aubtask_info);
        String title = subTask.getTitle();
        String content = subTask.getSubtaskContent();

        if ("1".equals(subTask.getIsDeleted())) {
            // Html.fromHtml turns the font tags into separately colored spans for the title, the
            // content and the deleted suffix.
            String html =
                    "<font color='#000000'>" + title + "："
                            + "</font>" +
                            "<font color='#999999'>" + content +
                            "</font>" +
                            "<font color='#ff4d52'>（已删除）</font>";
            aubtask_info.setText(Html.fromHtml(html));

            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // Passes the clicked view to MobileDispatcher.monitorListener, with a fixed
                    // listener identifier, before the click is handled.
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/FollowUpPlanMouldFragment$3",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Taps flagged by ClickUtils.isFastDoubleClick are ignored; subtask types
                    // other than the two named here show no toast.
                    if (!ClickUtils.isFastDoubleClick()) {
                        if ("患教文章".equals(subTask.getSubtaskType())) {
                            ToastUtil.longShow("该文章已被删除");
                        } else if ("调查表模板".equals(subTask.getSubtaskType())) {
                            ToastUtil.longShow("该调查表已被删除");
                        }
                    }


                }
            });

        } else if (!TextUtils.isEmpty(subTask.getUrl())) {
            //有的subtask是没有url的,不需要跳转
            String buleContent =
                    "<font color='#000000'>" + title + "："
                    + "</font>" +
                    "<font color='#48aeff'>" + content +
                    "</font>";
            // The content is given a link color, and the whole row becomes the tap target.
            aubtask_info.setText(Html.fromHtml(buleContent));
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/FollowUpPlanMouldFragment$4",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // The url is checked again when the tap happens, not only when the row is
                    // built, and fast repeat taps are skipped.
                    if (!TextUtils.isEmpty(subTask.getUrl()) && !ClickUtils.isFastDoubleClick()) {
                        //外链
                        if ("调查表模板".equals(subTask.getSubtaskType())) {
                            ScaleWebActivity.startActivityFormFlow(getActivity(), subTask.getUrl(), false);
                        } else {
                            ScaleWebActivity.startActivityFormFlow(getActivity(), subTask.getUrl(), false);
                        }
                    }
                }
            });

        } else {
            // The plain form has no markup, and the row is made non-clickable so it gives no touch
            // feedback.
            aubtask_info.setText(title + "：" + content);
            view.setClickable(false);
        }

        return view;
    }

    /**
     * Both bound views arrive here through the debouncing listeners set in inject, and the view id
     * picks the action.
     */
    @OnClick({R.id.tv_record_btn, R.id.ll_use_mould})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_record_btn: //录制语音医嘱
                // The record button only shows a toast saying that voice advice can be recorded
                // after adding.
                ToastUtil.longShow("添加后可录制语音医嘱");
                break;
            case R.id.ll_use_mould: //使用该模板
                // When checkNetWork returns false, nothing happens: no dialog is shown and no
                // request is sent.
                if (NetWorkUtil.checkNetWork()) {
                    progressDialog = new ProgressDialog();
                    progressDialog.showDialog(getActivity());
                    progressDialog.setContentMsg("");
                    progressDialog.setStepLong(2);
                    progressDialog.setmProgress(10);
                    progressDialog.setmProgress(99);
                    // The dialog is shown before the request so that either callback can dismiss
                    // it.
                    useMould();
                }
                break;
        }
    }

    private void useMould() {
        HelperFactory.getInstance().getAPIHelper().putAPI(new UseMouldApi(new UseMouldApi.UseMouldApiRequest() {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("spaceId", User.getInstance().getUserId() + "");
                map.put("followUpMouldId", xfPlanMouldId);
                return map;
            }
        }, new UseMouldApi.UseMouldApiRespone() {
            @Override
            public void onSuccess(PutPlanInfoEntity followUpPlanMouldEntity) {
                // Dismisses the dialog, closes the host activity and then shows the success toast.
                progressDialog.dismiss();
                getActivity().finish();
                ToastUtil.longShow("操作成功");

            }

            @Override
            public void onError(int errorCode, String msg) {
                progressDialog.dismiss();
                ToastUtil.longShow(msg);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; the null check in the detail success callback relies on this.
        ButterKnife.reset(this);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng fragment tracking is started here and paired with the pause call in onPause.
        UmengUtil.umengOnFragmentResume(this, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtil.umengOnFragmentPauseOnBase(this, null);
    }
}
