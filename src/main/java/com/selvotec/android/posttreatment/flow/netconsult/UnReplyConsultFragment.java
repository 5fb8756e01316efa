/*
 * Shows the list of unreplied consultations by filling in NetConsultBaseFragment's hooks: list
 * type, request key, header layout and empty layout. onInitHeader and onEmptyLayoutInit cache
 * views that getNetConsultSuccess later shows or hides, so both hooks must have run before a
 * result is handled. getNetConsultSuccess shows the unfinished-consultation tip when the count and
 * case service allow it. Row 0 opens the ongoing-consultation list. Any other row lowers the
 * cached unreplied count and opens a team flow or a single flow detail for that case.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 未回复列表
 */
public class UnReplyConsultFragment extends NetConsultBaseFragment {

    /**
     * Returned by getListType and also passed to FlowDetailActivity when a single-doctor row is
     * opened, so the detail screen receives which list it came from.
     */
    public final static String LIST_TYPE_UN_REPLY = "unread";
    private View mEmptyHeader;
    private View mHeader;
    private TextView mEmptyTopTip;
    private TextView mHeaderTopTip;
    private View mTopTip;
    private LinearLayout llEmptyTipView;
    private LinearLayout llNoPatientView;
    private LinearLayout llNoPatientClickView;
    private TextView mTvEmptyTip;

    @Override
    public String getListType() {
        return LIST_TYPE_UN_REPLY;
    }

    @Override
    public String getConstsStr() {
        return "flowref_getunreplylistandrelatedinfo";
    }

    @Override
    public boolean isShowLastPost() {
        return false;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.header_unreply_consult;
    }

    @Override
    protected void onInitHeader(View view) {
        // Kept so getNetConsultSuccess can hide or show the whole header together with its tip
        // row.
        mHeader = view;
        mTopTip = view.findViewById(R.id.top_tip);
        mHeaderTopTip = (TextView) view.findViewById(R.id.tv_top_tip_info);
    }

    @Override
    protected void onRefresh() {
        // Switches to the loading state before asking for fresh data, so the list shows progress
        // during the reload.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        onFresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when this page is the one the user can see, so a hidden tab does not fetch
        // on every resume.
        if (getUserVisibleHint()) {
            updateData();
        }
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_guide_light_service_star;
    }

    @Override
    protected void onEmptyLayoutInit(View view) {
        super.onEmptyLayoutInit(view);
        // The empty layout has its own copy of the top tip, so getNetConsultSuccess updates this
        // copy and the header copy together.
        mEmptyHeader = view.findViewById(R.id.top_tip);
        mEmptyTopTip = (TextView) view.findViewById(R.id.tv_top_tip_info);
        mTvEmptyTip = (TextView) view.findViewById(R.id.no_people);
        llEmptyTipView = (LinearLayout) view.findViewById(R.id.ll_empty_tip_view);
        llNoPatientView = (LinearLayout) view.findViewById(R.id.ll_no_patient_view);
        llNoPatientClickView = (LinearLayout) view.findViewById(R.id.ll_no_patient_click_view);
        llNoPatientClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/UnReplyConsultFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Without a connection the guidance page is not opened and only a toast shows.
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(R.string.no_internet);
                    return;
                }
                Router.go(getActivity(), -1, "https://m.medsite.example/touch/auth/index?redirectUrl=https%3a%2f%2fm.medsite.example%2fndoccenter%2ffollowup%2fguidance");
            }
        });
        view.findViewById(R.id.tv_top_tip_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/UnReplyConsultFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                NetConsultOngoingActivity.start(v.getContext());
            }
        });

        // Only a NetConsultActivity host is asked to set up its order-entry data; other hosts skip
        // this.
        if (getActivity() instanceof NetConsultActivity) {
            ((NetConsultActivity) getActivity()).setGradOrderEnterData();
        }
    }

    @Override
    public void getNetConsultSuccess(NetConsultEntity netConsultEntity) {
        super.getNetConsultSuccess(netConsultEntity);
        NetConsultEntity.ContentEntity.NetCaseTips netCaseTips = netConsultEntity.getContent().getCntOfCase().netCaseTips;

        // The tip shows only for a non-null count other than "0" with case service opened;
        // a missing service info hides the tip.
        if (netCaseTips.acceptCount != null && !"0".equals(netCaseTips.acceptCount) && netConsultEntity.getContent().getServiceInfo() != null && netConsultEntity.getContent().getServiceInfo().isCaseOpened()) {
            mHeader.setVisibility(View.VISIBLE);
            mTopTip.setVisibility(View.VISIBLE);
            mEmptyHeader.setVisibility(View.VISIBLE);
            // With acceptCount "3", both tips read a red 3 followed by the unfinished-consultation
            // text, because Html.fromHtml turns the font tag into a colored span.
            mEmptyTopTip.setText(Html.fromHtml(String.format("<font color='red'>%s</font>个问诊尚未完成，", netCaseTips.acceptCount)));
            mHeaderTopTip.setText(Html.fromHtml(String.format("<font color='red'>%s</font>个问诊尚未完成，", netCaseTips.acceptCount)));
        } else {
            mHeader.setVisibility(View.GONE);
            mTopTip.setVisibility(View.GONE);
            mEmptyHeader.setVisibility(View.GONE);
        }

        // Any service info replaces the plain empty tip with the no-patient guide; without service
        // info both views keep their earlier state.
        if (netConsultEntity.getContent().getServiceInfo() != null) {
            llEmptyTipView.setVisibility(View.GONE);
            llNoPatientView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header tip, so it opens the ongoing-consultation list instead of a
        // case.
        if (position == 0) {
            NetConsultOngoingActivity.start(getActivity());
            return;
        }

        super.onItemClick(listView, view, position, id);
        // Lowers the cached unreplied count by one but never below zero: "3" becomes "2" and "0"
        // stays "0". A value Str.toInt cannot parse falls back to 0 and is written back as "0".
        int count = Str.toInt(mCntOfCase.unReplyCnt, 0);
        if (count > 0) {
            count--;
        }
        mCntOfCase.unReplyCnt = Str.toString(count);

        // Subtracts one because the header takes list position 0, so position 1 maps to the first
        // case.
        NetConsultEntity.ContentEntity.CaseListEntity caseListEntity = mCaseList.get(position - 1);
        // A team account ("1", in any case) opens the multi-owner flow by case id. Otherwise the
        // single flow detail opens with the case's type, ids and patient name.
        if (mNetConsultEntity != null && mNetConsultEntity.getContent() != null && "1".equalsIgnoreCase(mNetConsultEntity.getContent().isTeam)) {
            MultiOwnFlowActivity.startActivity(getActivity(), caseListEntity.getId());
        } else {
            if (caseListEntity != null && getActivity() != null) {
                String type = caseListEntity.getType();
                String caseId = caseListEntity.getId();
                String patientId = caseListEntity.getPatientId();
                String patientName = caseListEntity.getPatientName();
                FlowDetailActivity.startActivity(getActivity(), type, caseId, patientId, patientName, getListType());
            }
        }
    }
}
