/*
 * Shows one follow-up plan as a list with a summary header. The plan id comes from the host
 * activity's intent, and a FollowUpInfoApi request for it is queued through the shared API helper
 * in init and again on every resume. succCallBack takes the loaded entity, fills the header (name,
 * three coloured counts, a link to the plan detail) and hands the status entries to the list,
 * while errorCallBack toasts the message and switches to the error state. Tapping a list row opens
 * that patient's follow-up plan, and a "finish" event closes the host activity.
 */
package com.selvotec.android.followup;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.adapter.DocFollowUpInfoAdapter;
import com.selvotec.android.followup.api.FollowUpInfoApi;
import com.selvotec.android.followup.entity.DocFollowUpInfoEntity;
import com.selvotec.android.followup.widget.HandleActivityCallBack;

import java.util.ArrayList;
import java.util.List;

public class DocFollowUpInfoFragment extends AbsBaseListFragment {


    /**
     * Read once in init and reused by every later request.
     */
    private String planId;

    private TextView tvName, tvDetail, tvConfirm, tvDoing, tvDone;
    private LinearLayout llSpace;

    private DocFollowUpInfoEntity.Content.FollowUpInfoEntity followUpInfoEntity;
    private DocFollowUpInfoEntity docFollowUpInfoEntity;
    /**
     * Backs both the list data and row clicks; it stays null until the first successful load.
     */
    private List<DocFollowUpInfoEntity.Content.StatusListEntity> statusListEntityList;

    @Override
    protected void init(Bundle savedInstanceState) {
        planId = getActivity().getIntent().getStringExtra("planId");
        openEventBus();
        FollowUpInfoApi followUpInfoApi = new FollowUpInfoApi(this, planId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(followUpInfoApi);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queues a fresh request each time the fragment resumes, so the header and list reload
        // after returning from screens opened here.
        FollowUpInfoApi followUpInfoApi1 = new FollowUpInfoApi(this, planId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(followUpInfoApi1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row, so list rows start at 1 and map to index position - 1;
        // e.g. position 1 opens the first status entry's patient.
        if (position >= 1) {
            PatientFollowUpPlanActivity.startActivity(getActivity(), statusListEntityList.get(position - 1).getPatientId(), 1, "", "");
        }
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new DocFollowUpInfoAdapter();
    }

    @Override
    public void setFragmentType(int status) {
        //本地提示状态 不需要
    }

    @Override
    protected void onInitHeader(View headerView) {
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvDetail = (TextView) headerView.findViewById(R.id.tv_detail);
        tvConfirm = (TextView) headerView.findViewById(R.id.tv_confirm);
        tvDoing = (TextView) headerView.findViewById(R.id.tv_doing);
        tvDone = (TextView) headerView.findViewById(R.id.tv_done);
        llSpace = (LinearLayout) headerView.findViewById(R.id.ll_space);

    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.doc_follow_up_info_header;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_list_bac_f0f0f0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    public void succCallBack(DocFollowUpInfoEntity docFollowUpInfoEntity) {
        // content is read without a null check, so the entity passed in must carry it.
        statusListEntityList = docFollowUpInfoEntity.content.getStatusList();
        followUpInfoEntity = docFollowUpInfoEntity.content.getFollowUpInfo();
        tvName.setText(followUpInfoEntity.getFollowUpName());

        // Each count is drawn as a grey label followed by a blue number through Html.fromHtml;
        // e.g. a waiting count of 3 shows the label, then "3" in blue.
        String confirm = "<font color='#666666'>待确认 </font>" + "<font color='#48aeff'>" + followUpInfoEntity.getWaitSurePersonNum() + "</font>";
        tvConfirm.setText(Html.fromHtml(confirm));
        String doing = "<font color='#666666'>进行中 </font>" + "<font color='#48aeff'>" + followUpInfoEntity.getCurrentPersonNum() + "</font>";
        tvDoing.setText(Html.fromHtml(doing));

        String done = "<font color='#666666'>已完成 </font>" + "<font color='#48aeff'>" + followUpInfoEntity.getFinishNum() + "</font>";
        tvDone.setText(Html.fromHtml(done));

        // The listener is set again on each load and reads followUpInfoEntity when tapped, so it
        // opens the detail screen of the latest loaded plan.
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/DocFollowUpInfoFragment$1", "onClick", "onClick(Landroid/view/View;)V");
                FollowUpPlanDetailActivity.startActivity(getActivity(), followUpInfoEntity.getFollowUpId());
            }
        });
        // The spacer is shown only when there is at least one status entry.
        if (statusListEntityList.size() == 0) {
            llSpace.setVisibility(View.GONE);
        } else {
            llSpace.setVisibility(View.VISIBLE);
        }
        setData(statusListEntityList);
        // The status codes differ between success (FRAGMENT_STATUS_SUCCESS) and error (FRAGMENT_STATUS_ERROR), and setFragmentStatus
        // uses them to pick the view state.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    public void errorCallBack(String msg) {
        ToastUtil.longShowCommon(msg);
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }


    public void onEvent(HandleActivityCallBack handleActivityCallBack) {
        // Does nothing when the fragment has no activity; any value other than "finish" is
        // ignored.
        if(getActivity()!=null){
            switch (handleActivityCallBack.getData()) {
                case "finish":
                    getActivity().finish();
                    break;
            }

        }

    }
}
