/*
 * Fragment that lists follow-up plans and lets the user either return one plan to the calling
 * activity or send it to a patient. init binds the views and reads the patient and provider extras
 * from the host activity's intent. onResume and onRefresh reload the list through
 * initPlanListInfo, and callBackData turns a list result into either the list or the empty view.
 * The selected plan lives in the adapter's followUpPlan field, which choosePlan, sendPlan and the
 * send request all read. sendPlan asks for confirmation in a dialog before sendPlanToPatientApi
 * posts the request.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.adapter.SendPlanAdapter;
import com.selvotec.android.followup.api.SendPlanApi;
import com.selvotec.android.followup.api.SendPlanListApi;
import com.selvotec.android.followup.entity.SendPlanEntity;
import com.selvotec.android.followup.entity.SendPlanListEntity;

import java.util.ArrayList;
import java.util.List;

public class SendPlanListFragment extends AbsBaseFragment {

    @InjectView(R.id.fragment_choice_plan_list) ListView mListView;
    @InjectView(R.id.ll_empty) LinearLayout mLlEmpty;
    private SendPlanAdapter mAdapter;
    private ArrayList<SendPlanListEntity.FollowUpPlan> dataList;

    /**
     * These four are read from the host activity's intent extras in init and are null when an
     * extra is absent. patientName only appears in the dialog title; the other three feed the send
     * request.
     */
    private String patientId;
    private String patientName;
    private String providerId;
    private String providerType;

    @Override
    public void setFragmentType(final int type) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.followup_fragment_choice_plan_send;
    }

    @Override
    protected void onRefresh() {
        initPlanListInfo();
    }

    SendPlanListEntity sendPlanListEntity;

    @Override
    protected void init(final Bundle savedInstanceState, final View contentView) {
        // Views are looked up through the host activity, not contentView, so both ids must be
        // reachable from the activity's hierarchy.
        ButterKnife.inject(this, getActivity());
        patientId = getActivity().getIntent().getStringExtra("patientId");
        patientName = getActivity().getIntent().getStringExtra("patientName");
        providerId = getActivity().getIntent().getStringExtra("providerId");
        providerType = getActivity().getIntent().getStringExtra("providerType");
        // Reuses an existing adapter when init runs again, so its data and selection are kept
        // rather than replaced.
        if(mAdapter == null){
            mAdapter = new SendPlanAdapter(getActivity());
        }
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
    }

    private void initPlanListInfo() {
        // Without a connection no request is queued and the fragment stays in the error status.
        if (!NetWorkUtil.isNetworkConnected()){
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }else {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            // The request is given this fragment; the list arrives later in callBackData.
            SendPlanListApi request = new SendPlanListApi(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
        }
    }

    /**
     * Empty, null or missing content shows the empty view; either path ends in the same status
     * FRAGMENT_STATUS_SUCCESS.
     */
    public void callBackData(SendPlanListEntity entity) {
        if(entity  == null || entity.content == null || entity.content.followUpList == null || entity.content.followUpList.size() < 1) {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            mLlEmpty.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            return;
        }
        // Shows the list and hides the empty view before filling the adapter, the reverse of the
        // empty case above.
        mLlEmpty.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // dataList gets its own copy of the plans, while the adapter receives the entity's list
        // itself.
        dataList = new ArrayList<>();
        dataList.addAll(entity.content.followUpList);
        mAdapter.setDatas(entity.content.followUpList);
    }

    public void choosePlan(){
        // Nothing is returned and the activity stays open until a plan has been selected in the
        // adapter.
        if(mAdapter.followUpPlan == null){
            ToastUtil.longShow("请选择要发放的随访计划");
            return;
        }
        // Hands the chosen plan's id and title back to the caller as the result intent, then
        // closes the host activity.
        Intent intent = new Intent();
        intent.putExtra("planId", mAdapter.followUpPlan.followUpPlanId);
        intent.putExtra("planName", mAdapter.followUpPlan.title);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void sendPlan(){
        // Checks the network before the selection, so offline users see the no-internet toast even
        // with nothing selected.
        if(!NetWorkUtil.checkNetWork()) {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
        } else if(mAdapter.followUpPlan == null){
            ToastUtil.longShow("请选择要发放的随访计划");
        }else {
            showSendDialog();
        }
    }

    /**
     * Confirmation dialog titled with the patient's name that cannot be dismissed by tapping
     * outside it. Cancel only reports the click to MobileDispatcher. Confirm reports the click and
     * then starts the send.
     */
    public void showSendDialog(){
        GeneralDialog generalDialog = new GeneralDialog(getActivity())
                .builder()
                .setTitle("发给" + patientName +"?")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/SendPlanListFragment$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/SendPlanListFragment$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        sendPlanToPatientApi();
                    }
                });
        generalDialog.show();
    }

    private void sendPlanToPatientApi() {
        // The loading dialog stays up until onSuccess or onError dismisses it.
        LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), getString(R.string.please_wait));
        // The getters read the fields and the adapter's current selection when the API calls them,
        // not when the request is built.
        SendPlanApi api = new SendPlanApi(new SendPlanApi.SendPlanApiRequest() {
            @Override
            public String getPlanId() {
                return mAdapter.followUpPlan.followUpPlanId;
            }

            @Override
            public String getPatientId() {
                return patientId;
            }

            @Override
            public String getProviderId() {
                return providerId;
            }

            @Override
            public String getProviderType() {
                return providerType;
            }
        }, new SendPlanApi.SendPlanApiRespone() {
            @Override
            public void onSuccess(SendPlanEntity entity) {
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                // Sets RESULT_OK with no data intent, unlike choosePlan, then shows a success
                // toast and closes the activity.
                getActivity().setResult(Activity.RESULT_OK);
                ToastUtil.longShow("发放成功");
                getActivity().finish();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On failure the server message is shown and the activity stays open, so the user
                // can try again.
                ToastUtil.longShow(msg);
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
            }
        });
        HelperFactory.getInstance().getAPIHelper().putAPI(api);
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, null);
        // Reloads the plan list on every resume, including the first one after init.
        initPlanListInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtil.umengOnFragmentPauseOnBase(this, null);
    }
}
