/*
 * Shows the doctor's task menu for one activity. init binds the views and reads activityId from
 * the host intent. It wires the review-check and care-reminder rows to open their screens, and
 * queues DocTaskNameApi. initData then fills the first title from the response and marks the
 * fragment loaded. The follow-up-plan row is wired through @OnClick instead.
 */
package com.selvotec.android.pharma.activities.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.followup.FollowUpListActivity;
import com.selvotec.android.pharma.activities.api.DocTaskNameApi;
import com.selvotec.android.pharma.activities.entity.DocTaskNameEntity;

import java.util.ArrayList;
import java.util.List;

public class DocTaskManagerFragment extends AbsBaseFragment {


    @InjectView(R.id.ll_review_check)
    LinearLayout tvReviewCheck;
    @InjectView(R.id.ll_care_remind)
    LinearLayout tvCareRemind;
    @InjectView(R.id.tv_title_1)
    TextView tvTitle1;
    @InjectView(R.id.tv_title_2)
    TextView tvTitle2;
    @InjectView(R.id.tv_title_3)
    TextView tvTitle3;
    @InjectView(R.id.ll_publish_suifang_plan)
    LinearLayout llPublishSuifangPlan;


    private DocTaskManagerActivity mActivity;
    private String activityId;

    @Override
    protected int getContentLayout() {
        return R.layout.pha_task_manager_fragment;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        ButterKnife.inject(this, rootView);
        // The cast requires a DocTaskManagerActivity host; activityId comes from the extra that
        // startDocTaskManagerActivity puts in the intent.
        mActivity = (DocTaskManagerActivity) getActivity();
        activityId = mActivity.getIntent().getStringExtra("activityId");

        tvReviewCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Passes the clicked view and fixed identifying strings to MobileDispatcher before
                // the row's own work runs.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/activities/activity/DocTaskManagerFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Logs the click under a fixed Umeng event name and then opens the review-check
                // screen.
                UmengUtil.umengClick(mActivity, "pharmaproject_revisit");
                ReviewCheckActivity.startReviewCheckActivity(mActivity);
            }
        });
        tvCareRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/activities/activity/DocTaskManagerFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(mActivity, "pharmaproject_reminder");
                // Logs the reminder event first, then opens CareRemindActivity, whose fragment
                // composes the reminder.
                CareRemindActivity.startCareRemindActivity(mActivity);
            }
        });
        // The request is queued at the end of init, after the fields and listeners are in place
        // for initData.
        DocTaskNameApi docTaskNameApi = new DocTaskNameApi(this, activityId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(docTaskNameApi);
    }

    /**
     * A null entity or null content leaves the fragment in its current status. An empty title
     * keeps tvTitle1's existing text but still marks the fragment successful.
     */
    public void initData(final DocTaskNameEntity docTaskNameEntity) {
        if (docTaskNameEntity != null && docTaskNameEntity.content != null) {
            if (!TextUtils.isEmpty(docTaskNameEntity.content.title)) {
                tvTitle1.setText(docTaskNameEntity.content.title);
            }
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    @OnClick(R.id.ll_publish_suifang_plan)
    public void onPublishSuifangPlan(View view) {
        FollowUpListActivity.startActivity(mActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so the fragment does not hold them after its view is destroyed.
        ButterKnife.reset(this);
    }
}
