/*
 * Lists the doctor's follow-up plans and offers ways to add one. A GetPlanListApi request is
 * queued in init and again on every onResume. succCallBack keeps the whole response and either
 * shows the empty state when there are no plans or feeds the plans to FollowUpPlanAdapter rows,
 * while errorCallBack toasts the message and marks the fragment failed. Tapping a row opens that
 * plan's details, using its follow-up plan id from the kept response. showDialog opens a chooser
 * for creating a new plan, browsing templates or asking an assistant to call back, and it
 * dismisses and forgets the chooser after every button press.
 */
package com.selvotec.android.followup;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.adapter.FollowUpPlanAdapter;
import com.selvotec.android.followup.api.GetPlanListApi;
import com.selvotec.android.followup.api.SendSuggestionApi;
import com.selvotec.android.followup.entity.GetPlanListEntity;
import com.selvotec.android.followup.widget.NewFollowUpPlanDialog;

import java.util.ArrayList;
import java.util.List;

public class FollowUpListFragment extends AbsBaseListFragment {
    private List<GetPlanListEntity.Content.FollowUpListEntity> followUpListEntity;
    /**
     * The last successful response, which onItemClick reads to find a row's plan id.
     */
    private GetPlanListEntity getPlanListEntity;
    /**
     * Non-null only while the chooser is open, which makes showDialog do nothing during that time.
     */
    private NewFollowUpPlanDialog newFollowUpPlanDialog;

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_list_bac_f0f0f0;
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyLayout) {
        TextView empty = (TextView) emptyLayout.findViewById(R.id.tv_empty);
        empty.setText("暂无随访计划");
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new FollowUpPlanAdapter();
    }

    @Override
    public void onResume() {
        // This also runs after init on first display, and each return to the foreground requests
        // the list again, so plans added or changed on other screens show up here.
        super.onResume();
        GetPlanListApi getPlanListApi = new GetPlanListApi(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getPlanListApi);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        GetPlanListApi getPlanListApi = new GetPlanListApi(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getPlanListApi);
    }

    public void showDialog() {
        if (newFollowUpPlanDialog == null) {
            newFollowUpPlanDialog = new NewFollowUpPlanDialog();
            newFollowUpPlanDialog.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {

                        case R.id.tv_add_new_plan://创建新计划
                            CreateNewPlanActivity.startActivity(getActivity());
                            break;
                        case R.id.tv_add_template://模版库

                            FollowUpMouldListActivity.startActivity(getActivity());
                            break;
                        case R.id.tv_contact:
                            // The contact button asks for confirmation first. Cancel only reports
                            // to the monitor, while confirm posts a SendSuggestionApi request
                            // built from an anonymous SendSuggestionRequest that sets nothing.
                            GeneralDialog dialog = new GeneralDialog(getActivity())
                                    .builder()
                                    .setTitle("医助会在两个工作日内给您回电")
                                    .setCancelableOnTouchOutside(false)
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<Object> list = new ArrayList<>();
                                            list.add(v);
                                            MobileDispatcher.monitorListener(list,
                                                    "com/selvotec/android/followup/FollowUpListFragment$1$2", "onClick",
                                                    "onClick(Landroid/view/View;)V");
                                        }
                                    })
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<Object> list = new ArrayList<>();
                                            list.add(v);
                                            MobileDispatcher.monitorListener(list,
                                                    "com/selvotec/android/followup/FollowUpListFragment$1$1", "onClick",
                                                    "onClick(Landroid/view/View;)V");
                                            HelperFactory.getInstance().getAPIHelper().putAPI(new SendSuggestionApi(new SendSuggestionApi
                                                    .SendSuggestionRequest() {
                                            }, new SendSuggestionApi.SendSuggestionResponse() {
                                                @Override
                                                public void onSuccess(ResponseData doctorInfo) {
                                                    // On both success and error, the toast is shown
                                                    // before the base handler runs.
                                                    ToastUtil.longShow("提交成功");
                                                    super.onSuccess(doctorInfo);
                                                }

                                                @Override
                                                public void onError(int errorCode, String errorMsg) {
                                                    ToastUtil.longShow("提交失败");
                                                    super.onError(errorCode, errorMsg);
                                                }
                                            }));
                                        }
                                    });
                            dialog.show();
                            break;
                    }
                    // Runs for every button, matched or not, so the chooser closes and the next
                    // showDialog builds a fresh one. dismissAllowingStateLoss avoids the exception
                    // a plain dismiss throws once the activity has saved its state.
                    if (newFollowUpPlanDialog != null) {
                        newFollowUpPlanDialog.dismissAllowingStateLoss();
                        newFollowUpPlanDialog = null;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    // Returning true consumes the back key after the chooser is closed and its
                    // reference cleared.
                    newFollowUpPlanDialog.dismissAllowingStateLoss();
                    newFollowUpPlanDialog = null;
                    return true;
                }
            }).show(getFragmentManager(), "");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the stored response's follow-up list directly, since getHeaderLayout
        // returns 0 here.
        DocFollowUpInfoActivity.startActivity(getActivity(), getPlanListEntity.content.getFollowUpList().get(position)
                .getFollowUpPlanId());
    }

    public void succCallBack(GetPlanListEntity getPlanListEntity) {
        this.getPlanListEntity = getPlanListEntity;
        // An empty plan list gives status FRAGMENT_STATUS_EMPTY, showing the empty layout set in
        // onEmptyLayoutInit.
        if (getPlanListEntity.content.getFollowUpList().size() <= 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            followUpListEntity = getPlanListEntity.content.getFollowUpList();
            setData(followUpListEntity);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    /**
     * Example: a failed request shows errorMsg in a long toast and switches the fragment to
     * FRAGMENT_STATUS_ERROR, leaving any earlier rows and the stored response unchanged.
     */
    public void errorCallBack(String errorMsg) {
        ToastUtil.longShowCommon(errorMsg);
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }
}
