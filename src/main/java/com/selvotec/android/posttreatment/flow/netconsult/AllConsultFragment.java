/*
 * Shows the "all" tab of network consultations as a case list with a search header, and opens a
 * different screen for each tapped case depending on the host activity and the case's fields. The
 * base fragment drives the lifecycle. This class supplies the list type, request name and layouts,
 * and reacts through init, onRefresh, onFresh and onItemClick. On the first load and on every
 * refresh it also asks a NetConsultActivity host to refresh through setGradOrderEnterData. The
 * last tapped case is kept in curSelectedCase, so the host can read it through getCurSelectedCase.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.SchemeFlowDetailActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.onecase.AcceptOrderActivity;
import com.selvotec.android.onecase.DefaultAcceptOrderActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;
import com.selvotec.android.posttreatment.flow.netconsult.search.NetPatientSearchActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.SelectConsultPatientActivity;
import com.selvotec.android.prehospital.drgroupnew.drgroupexpand.SelectCommunicateContentActivity;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络会诊 – 全部
 */
public class AllConsultFragment extends NetConsultBaseFragment {

    /**
     * List type tag returned by getListType and handed to the thread and flow detail screens that
     * onItemClick opens.
     */
    public static final String LIST_TYPE_ALL = "all";

    @InjectView(R.id.rl_all_search)
    RelativeLayout rl_all_search;

    private NetConsultEntity.ContentEntity.CaseListEntity curSelectedCase;

    @Override
    public String getListType() {
        return LIST_TYPE_ALL;
    }

    @Override
    public String getConstsStr() {
        // Request name handed to the base fragment; AllTeamPatientFragment returns the same value.
        return "flowref_getallthreadlistandrelatedinfo";
    }

    @Override
    protected int getHeaderLayout() {
        // Header layout that holds rl_all_search, which onInitHeader binds. Because this header
        // takes list position 0, onItemClick shifts row positions by one.
        return R.layout.activity_net_all_search_header;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_guide_light_service_star;
    }

    @Override
    protected void onEmptyLayoutInit(View root) {
        super.onEmptyLayoutInit(root);
        View topTip = root.findViewById(R.id.top_tip);
        LinearLayout llEmptyTipView = (LinearLayout) root.findViewById(R.id.ll_empty_tip_view);
        LinearLayout llNoPatientView = (LinearLayout) root.findViewById(R.id.ll_no_patient_view);
        LinearLayout llNoPatientClickView = (LinearLayout) root.findViewById(R.id.ll_no_patient_click_view);
        // Hides the generic empty tips and shows only the no-patient view, so an empty list offers
        // just the prompt whose click is wired below.
        topTip.setVisibility(View.GONE);
        llEmptyTipView.setVisibility(View.GONE);
        llNoPatientView.setVisibility(View.VISIBLE);
        llNoPatientClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/AllConsultFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // When offline, a tap only shows a toast; otherwise Router opens the fixed web
                // address, with -1 as its second argument.
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(R.string.no_internet);
                } else {
                    Router.go(getActivity(), -1, "https://m.medsite.example/touch/auth/index?redirectUrl=https%3a%2f%2fm.medsite.example%2fndoccenter%2ffollowup%2fguidance");
                }
            }
        });
    }

    @Override
    public boolean isShowLastPost() {
        return true;
    }

    @Override
    protected void onInitHeader(View headerView) {
        // Binding must run before rl_all_search is used below; without it the field is still null
        // and setOnClickListener would throw.
        ButterKnife.inject(this, headerView);
        rl_all_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/AllConsultFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The search screen gets the host's simple class name so it knows which screen
                // started it; under any other host type this click does nothing.
                if (getActivity() instanceof SelectConsultPatientActivity) {
                    NetPatientSearchActivity.startActivity(getActivity(), SelectConsultPatientActivity.class.getSimpleName(), 4626);
                } else if (getActivity() instanceof NetConsultActivity) {
                    NetPatientSearchActivity.startActivity(getActivity(), NetConsultActivity.class.getSimpleName(), -1);
                }
            }
        });
        // The base header setup runs only after the search click listener is attached.
        super.onInitHeader(headerView);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Loads the list data first, then lets a NetConsultActivity host refresh its own data.
        updateData();
        flushPool();
    }

    @Override
    protected void onRefresh() {
        // The loading state is set before reloading, so the fragment shows progress while onFresh
        // runs.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        onFresh();
    }

    @Override
    protected void onFresh() {
        super.onFresh();
        // Runs after the base refresh, so every refresh also refreshes the host's data, the same
        // as init does.
        flushPool();
    }

    private void flushPool() {
        FragmentActivity activity = getActivity();
        // Other hosts, such as SelectConsultPatientActivity, are left untouched.
        if (activity instanceof NetConsultActivity) {
            ((NetConsultActivity) activity).setGradOrderEnterData();
        }
    }

    @Override
    protected void onFreshPager() {
        super.onFreshPager();
        // Once the base has reloaded the page data, the list scrolls back to the top.
        smoothScrollToTop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base handler gets the fragment's listView rather than the parent argument.
        super.onItemClick(listView, view, position, id);
        // Position 0 is the search header and is ignored. Row n maps to mCaseList index n - 1; for
        // example, a tap at position 3 reads mCaseList.get(2).
        if (position != 0) {
            NetConsultEntity.ContentEntity.CaseListEntity caseListEntity = mCaseList.get(position - 1);
            // The row's dot turns gray before the null check, so it changes even when the entry at
            // that index is null.
            ImageView img_point = (ImageView) view.findViewById(R.id.img_point);
            // 点击后的点
            img_point.setImageResource(R.drawable.gray_dot);
            if (null != caseListEntity) {
                // Stored before any navigation, so getCurSelectedCase returns the tapped case
                // while the started screen runs.
                curSelectedCase = caseListEntity;
                String type = caseListEntity.getType();
                String caseId = caseListEntity.getId();
                String patientId = caseListEntity.getPatientId();
                String patientName = caseListEntity.getPatientName();
                // When a consultation patient is being picked, thread records only show a notice
                // dialog, and every other type opens SelectCommunicateContentActivity for the
                // row's patientId.
                if (getActivity() instanceof SelectConsultPatientActivity) {
                    // 选择会诊患者时 无新建会诊 直接选择技诊
                    if ("thread".equals(type)) {
                        // 图文会诊记录 不可点
                        final SimpleDialog dialog = new SimpleDialog(getActivity());
                        dialog.setCotnentText("找不到咨询记录，该患者尚未咨询过您");
                        dialog.setButton1Text("我知道了");
                        // Both buttons only dismiss, so the tap ends without any navigation.
                        dialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                            @Override
                            public void onButton1Click() {
                                dialog.dismissDialog();
                            }

                            @Override
                            public void onButton2Click() {
                                dialog.dismissDialog();
                            }
                        }).showDialog();
                    } else {
                        // 技诊会诊记录 直接到技诊列表
                        SelectCommunicateContentActivity.startActivityForResult(getActivity(), patientId, 0, 4884);
                    }
                } else {//网络会诊
                    // isTeam comes from the whole response in mNetConsultEntity, not from the row,
                    // so it applies to every row; any missing level leaves it false.
                    boolean isTeam = false;
                    // 参与会诊
                    if (null != mNetConsultEntity && null != mNetConsultEntity.getContent() && "1".equalsIgnoreCase(mNetConsultEntity.getContent().isTeam)) {
                        // 是团队医生
                        isTeam = true;
                    }
                    // Branch order sets priority. A team doctor always gets the team view, then
                    // one-stop cases (isOneCase "1", any letter case), then type "thread", then
                    // "flow" in any letter case; anything else opens the default accept-order
                    // screen. For example, a flow row with isOneCase "1" opens
                    // AcceptOrderActivity.
                    if (isTeam) {
                        // 跳转到专家团队会诊详情
                        MultiOwnFlowActivity.startActivity(getActivity(), caseListEntity.getId());
                    } else if ("1".equalsIgnoreCase(caseListEntity.isOneCase)) {
                        //一站式会诊
                        AcceptOrderActivity.startActivity(getActivity(), caseId, false, 0);
                    } else if ("thread".equals(type)) {
                        // 图文会诊记录
                        SchemeFlowDetailActivity.startActivity(getActivity(), type, caseId, patientId, patientName, getListType());
                    } else if ("flow".equalsIgnoreCase(type)) {
                        // 跳转到普通跟单详情
                        FlowDetailActivity.startActivity(getActivity(), type, caseId, patientId, patientName, getListType());
                    } else {
                        // 默认进入的就是待接单页面
                        DefaultAcceptOrderActivity.startActivity(getActivity(), caseId);
                    }
                }
            }
        }
    }

    public NetConsultEntity.ContentEntity.CaseListEntity getCurSelectedCase() {
        // Null until a row with a non-null entry has been tapped.
        return curSelectedCase;
    }
}
