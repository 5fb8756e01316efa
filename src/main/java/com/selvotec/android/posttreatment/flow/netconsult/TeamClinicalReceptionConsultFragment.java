package com.selvotec.android.posttreatment.flow.netconsult;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.flow.prestatus.FLowOrderActivity;
import com.selvotec.android.onecase.AcceptOrderActivity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout;
import com.selvotec.android.posttreatment.flow.api.GetNetConsultInfoApi;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;
import com.selvotec.libs.webview.WebPageRouter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Team consult list. The server decides pagination through currentPageId, dataType and
 * replyStatus, which are all taken from the last response.
 */
public class TeamClinicalReceptionConsultFragment extends NetConsultBaseFragment {

    public static final String LIST_TYPE_TEAM = "team";
    private List<NetConsultEntity.ContentEntity.DoctorTeamListEntity> mDoctorTeamList = new ArrayList<>();
    private TextView tvCountInfo;
    private TextView tvCreatMyTeam;
    private TextView tvNoticeContent;
    private TextView tvPlayer;
    private FlowLayout flowLayout;
    private View mHeaderView;
    private String dataType = "";
    private String currentPageId = "";
    private String replyStatus = "";

    @Override
    public String getConstsStr() {
        return "flowref_getTeamFlowList";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only while the fragment is the visible tab, so hidden pages do not
        // send requests.
        if (getUserVisibleHint()) {
            updateData();
        }
    }

    @Override
    public void updateData() {
        // This value is passed to setFragmentStatus when loading starts. 65282 is used when the
        // list is empty and 65283 when data is shown.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        // Clears the paging cursors, so the first-page request carries no state from the previous
        // list.
        dataType = "";
        replyStatus = "";
        currentPage = INIT_DEFAULT_PAGE;
        initData();
    }

    @Override
    protected void initData() {
        UtilLog.d(getConstsStr(), System.currentTimeMillis() + "接口名：" + getConstsStr());
        HelperFactory.getInstance().getAPIHelper()
                .putNewAPI(new GetNetConsultInfoApi(this, currentPage, dataType, replyStatus, getConstsStr(), true));
    }

    @Override
    public void onNextPage() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
            pullDone();
        } else if (currentPage >= pageCount) {
            ToastUtil.longShow(R.string.toast_no_more_data);
            pullDone();
        } else {
            // Continues from the page id the server returned last. If that id cannot be parsed,
            // the local page counter is used, and then one is added.
            currentPage = Str.toInt(currentPageId, currentPage);
            currentPage++;
            initData();
        }
    }

    @Override
    public boolean isShowLastPost() {
        return false;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new TeamClinicalReceptionConsultItemV2();
    }

    @Override
    protected void onRefresh() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        onFresh();
    }

    @Override
    public String getListType() {
        return LIST_TYPE_TEAM;
    }


    @Override
    protected int getEmptyLayout() {
        return R.layout.fragment_new_create_team_empty_layout;
    }

    @Override
    protected void onEmptyLayoutInit(View view) {
        super.onEmptyLayoutInit(view);
        tvCountInfo = (TextView) view.findViewById(R.id.tv_count_info);
        tvPlayer = (TextView) view.findViewById(R.id.tv_team_export_player);
        tvCreatMyTeam = (TextView) view.findViewById(R.id.tv_create_my_team);
        flowLayout = (FlowLayout) view.findViewById(R.id.flow_layout);
        tvNoticeContent = (TextView) view.findViewById(R.id.tv_notice_content);
        flowLayout.setHorizontalSpacing(30);
        flowLayout.setVerticalSpacing(30);
    }

    @Override
    public void getNetConsultSuccess(final NetConsultEntity netConsultEntity) {

        // With no content, the create button and the counts are hidden, and the empty layout is
        // shown.
        if (netConsultEntity == null || netConsultEntity.getContent() == null) {
            tvCountInfo.setVisibility(View.GONE);
            tvCreatMyTeam.setVisibility(View.GONE);
            tvPlayer.setText(Html.fromHtml(getString(R.string.export_team_notice)));
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        } else if (netConsultEntity.getContent().getDoctorTeamList() == null || netConsultEntity.getContent().getDoctorTeamList().isEmpty()) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            //团队为空
            tvPlayer.setText(Html.fromHtml(getString(R.string.export_team_notice)));
            tvNoticeContent.setText(netConsultEntity.getContent().getEmptyText());
            // The counts and the create button appear only when both getCntOfCase and
            // getNoTeamInfo are present. The button shows only when createButton is "1".
            if (netConsultEntity.getContent().getCntOfCase() != null && netConsultEntity.getContent().getNoTeamInfo() != null) {
                if (StringUtils.isNotEmpty(netConsultEntity.getContent().getNoTeamInfo().createButton)
                        && "1".equals(netConsultEntity.getContent().getNoTeamInfo().createButton)) {
                    tvCreatMyTeam.setVisibility(View.VISIBLE);
                    tvCreatMyTeam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/posttreatment/flow/netconsult/TeamClinicalReceptionConsultFragment$1",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            WebPageRouter.go(getActivity(), netConsultEntity.getContent().getWebUrl());
                        }
                    });
                } else {
                    tvCreatMyTeam.setVisibility(View.GONE);
                }
                tvCountInfo.setVisibility(View.VISIBLE);
                NetConsultEntity.ContentEntity.TeamDataEnity countEntity = netConsultEntity.getContent().getNoTeamInfo();
                tvCountInfo.setText(Html.fromHtml(getString(R.string.doctor_group_count, countEntity.teamCount, countEntity.doctorCount, countEntity.patientCount)));
            } else {
                tvCountInfo.setVisibility(View.GONE);
            }
            return;
        }
        //第一页时根据团队接诊数决定是否显示头部
        if (INIT_DEFAULT_PAGE == Str.toInt(netConsultEntity.getPageInfo().getPageId(), currentPage)) {
            initFirstPage(netConsultEntity);
            // With no case counts on the first page, the header logic is skipped, and
            // mDoctorTeamList is replaced by the first page's items. Unlike the main path, it also
            // does not call showGoToMetarialEnter.
            if (netConsultEntity.getContent().getCntOfCase() == null) {
                List<NetConsultEntity.ContentEntity.DoctorTeamListEntity> result = netConsultEntity.getContent().getDoctorTeamList();
                if (result == null || result.size() == 0) {
                    return;
                } else {
                    mDoctorTeamList.clear();
                    mDoctorTeamList.addAll(result);
                }
                try {
                    pageCount = Integer.parseInt(netConsultEntity.getPageInfo().getPageCount());
                } catch (NumberFormatException e) {
                    // A page count that cannot be parsed becomes 0. Since currentPage >= 0,
                    // onNextPage then reports that there is no more data.
                    pageCount = 0;
                }
                setData(mDoctorTeamList);
                pullDone();
                isPoll = false;
                // replyStatus is taken from the last item, which is the cursor the server expects
                // for the next page.
                replyStatus = result.get(result.size() - 1).replyStatus;
                dataType = netConsultEntity.getContent().dataType;
                currentPageId = netConsultEntity.getPageInfo().getPageId();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                return;
            }
            // A missing or non-numeric count becomes -1. That removes the header rather than
            // adding it.
            int teamReceptionCnt = Str.toInt(netConsultEntity.getContent().getCntOfCase().getTeamReceptionCnt(), -1);
            if (teamReceptionCnt == 0) {
                int headerViewsCount = listView.getHeaderViewsCount();
                // The header is added at most once, and only above Jelly Bean MR1.
                if (headerViewsCount == 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_team_clinic, listView, false);
                    listView.addHeaderView(mHeaderView);
                }
            } else if (mHeaderView != null) {
                listView.removeHeaderView(mHeaderView);
            }
        }
        // Clears on the first page only. Later pages are added to the end of the list.
        if (INIT_DEFAULT_PAGE == currentPage) {
            mDoctorTeamList.clear();
        }
        List<NetConsultEntity.ContentEntity.DoctorTeamListEntity> result = netConsultEntity.getContent().getDoctorTeamList();
        if (result == null || result.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        }
        replyStatus = result.get(result.size() - 1).replyStatus;
        mDoctorTeamList.addAll(result);
        try {
            pageCount = Integer.parseInt(netConsultEntity.getPageInfo().getPageCount());
        } catch (NumberFormatException e) {
            pageCount = 0;
        }
        setData(mDoctorTeamList);
        pullDone();
        isPoll = false;
        if (getActivity() instanceof NetConsultActivity) {
            ((NetConsultActivity) getActivity()).showGoToMetarialEnter();
        }
        dataType = netConsultEntity.getContent().dataType;
        currentPageId = netConsultEntity.getPageInfo().getPageId();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header rows. Subtracting them gives the index into
        // mDoctorTeamList, and taps on the header give a negative index and are ignored.
        int index = position - listView.getHeaderViewsCount();
        if (index >= 0) {
            // Unknown source types open nothing.
            String type = mDoctorTeamList.get(index).sourceType;
            if ("TeamReceptionOrder".equals(type)) { //团队接诊详情
                FLowOrderActivity.startActivity(getActivity(), mDoctorTeamList.get(index).sourceId);
            } else if ("TeamCaseExecution".equals(type)) { //团队会诊详情
                AcceptOrderActivity.startActivity(getActivity(), mDoctorTeamList.get(index).proposalId, false, 0);
            } else if ("BaseFlow".equals(type)) { //一单详情
                MultiOwnFlowActivity.startActivity(getActivity(), mDoctorTeamList.get(index).sourceId);
            }
        }
    }
}
