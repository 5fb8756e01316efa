/*
 * Shows one team's patient flows as a paged, pull-to-refresh list under a header describing the
 * team. startActivity puts the team id in the intent, and onRecyclerViewCreated reads it, enables
 * pull down and pull up, adds the header and requests page 1. A non-empty response to the latest
 * list request appends its flowList to dataList and advances currentPage, and on page 1 it also
 * fills the header and drops the old rows. Pulling down restarts from page 1, and pulling up asks
 * for currentPage again. Clicking a row opens a screen chosen by its sourceType and marks the row
 * read.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.flow.prestatus.FLowOrderActivity;
import com.selvotec.android.onecase.AcceptOrderActivity;
import com.selvotec.android.posttreatment.flow.netconsult.entity.TeamFlowEntity;
import com.selvotec.android.posttreatment.flow.netconsult.entity.TeamPatientListEntity;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队流程中心 - 患者流程
 */
public class TeamPatientListActivity extends BaseListActivity implements ListViewLayout.PullDownListener, ListViewLayout.PullUpListener {


    /**
     * Intent extra key written by startActivity and read back by getExtras.
     */
    private static final String KEY_TEAM_HOT_ID = "KEY_TEAM_HOT_ID";
    private static final String PAGE_SIZE = "10";
    // 列表信息
    private final ArrayList<TeamFlowEntity> dataList = new ArrayList<>();
    // 第一个表头信息
    private TextView tvTeamName, tvTeamLeader, tvHospitalFaculty;
    // 自定义标题栏信息
    private TextView tvTitle, tvSecondTitle;
    // 获取数据参数信息
    private String teamHotId;
    /**
     * Next page to fetch. It advances only after a non-empty page, so a failed or empty pull-up
     * asks for the same page again.
     */
    private int currentPage = 1;
    // 获取数据请求id
    private long getDataRequestId;

    public static void startActivity(Activity activity, String teamHotId) {
        Intent intent = new Intent(activity, TeamPatientListActivity.class);
        intent.putExtra(KEY_TEAM_HOT_ID, teamHotId);
        activity.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        View titleView = titleBar.setTitleView(R.layout.layout_title_team_patient_list);
        tvTitle = (TextView) titleView.findViewById(R.id.tvTitle);
        tvSecondTitle = (TextView) titleView.findViewById(R.id.tvSecondTitle);
    }

    /**
     * Returns dataList itself rather than a copy, so the clears and appends in onGetDataSuccess
     * change the list handed to the base class.
     */
    @Override
    public List getData() {
        return dataList;
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        // Each item holds this activity so it can call getListSize.
        return new TeamPatientItem(this);
    }


    @Override
    protected void onRecyclerViewCreated(View view) {
        // Order matters here. getExtras must run before getDataRequest because the request sends
        // teamHotId, and initHeader must run before any response because setHeaderContent writes
        // into the header views.
        setStatus(2);
        getExtras();
        setCanPullDown(this);
        setCanPullUp(this);
        // 设置表头信息
        initHeader();
        // 发起获取数据请求
        getDataRequest();
    }

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        // No divider decoration is used, since rows are separated by each item's bottomLine.
        return null;
    }

    // 第一个表头信息
    private void initHeader() {
        View view = View.inflate(this, R.layout.layout_header_team_patient_list, null);
        tvTeamName = (TextView) view.findViewById(R.id.tvTeamName);
        tvTeamLeader = (TextView) view.findViewById(R.id.tvTeamLeader);
        tvHospitalFaculty = (TextView) view.findViewById(R.id.tvHospitalFaculty);
        addHeaderView(view);
    }


    private void getExtras() {
        teamHotId = getIntent().getStringExtra(KEY_TEAM_HOT_ID);
    }

    @Override
    public void onReload() {
        // Resetting to page 1 makes the next success clear dataList and refill the header.
        currentPage = 1;
        setStatus(2);
        getDataRequest();
    }

    // 发起获取数据请求
    private void getDataRequest() {
        BaseRequest.Builder builder = newRequestBuilder();
        builder.clazz(TeamPatientListEntity.class);
        builder.api("flowref_getTeamFlowInfoList");
        builder.put("teamHotId", teamHotId);
        builder.put("pageId", String.valueOf(currentPage));
        builder.put("pageSize", PAGE_SIZE);
        getDataRequestId = builder.request();
    }

    @Override
    protected void onRequestSuccess(long requestId, BaseRequest baseRequest, ResponseEntity responseEntity) {
        setStatus(3);
        refreshComplete();
        if (requestId == getDataRequestId) {
            onGetDataSuccess((TeamPatientListEntity) responseEntity);
        }
    }

    @Override
    protected boolean onRequestFailed(long requestId, BaseRequest baseRequest, ResponseEntity responseEntity) {
        setStatus(3);
        refreshComplete();
        // setStatus(3) and refreshComplete run for any request id. A failed first page of the list
        // changes the status again, while a failed later page keeps the rows already shown, and
        // every failure toasts the response message.
        if (requestId == getDataRequestId && currentPage == 1) {
            setStatus(4);
        }
        ToastUtil.shortShow(responseEntity.msg);
        return true;
    }

    private void onGetDataSuccess(TeamPatientListEntity entity) {
        // currentPage is not advanced here, so another pull-up requests the same page.
        if (entity == null || entity.content == null || entity.content.flowList == null || entity.content.flowList.isEmpty()) {
            // 第一页无数据情况
            if (currentPage == 1) {
                tvSecondTitle.setText("(暂无)");
                setStatus(1);
            } else {
                ToastUtil.shortShow(R.string.no_more);
            }
        } else {
            // Example: page 1 returns 10 rows, so dataList is cleared, holds 10, and currentPage
            // becomes 2. Page 2 returns 4 rows, giving 14 rows and currentPage 3. An empty page 3
            // then only toasts no_more and leaves currentPage at 3.
            if (currentPage == 1) {
                setHeaderContent(entity.content);
                dataList.clear();
            }
            dataList.addAll(entity.content.flowList);
            notifyDataSetChanged();
            currentPage++;
        }
    }


    // 显示表头信息
    private void setHeaderContent(TeamPatientListEntity.Content content) {
        // A null or empty patientNum falls back to the same placeholder used for an empty first
        // page.
        if (TextUtils.isEmpty(content.patientNum)) {
            tvSecondTitle.setText("(暂无)");
        } else {
            tvSecondTitle.setText(content.patientNum);
        }
        tvTeamName.setText(content.teamName);
        tvTeamLeader.setText("领衔专家：" + content.leaderName);
        StringBuilder sb = new StringBuilder();
        // StringBuilder.append writes "null" for a null hospital or faculty name, as the
        // concatenation above does for leaderName.
        sb.append(content.hospitalName).append(" ").append(content.facultyName);
        tvHospitalFaculty.setText(sb);
    }

    // 条目点击事件
    @Override
    public void onItemClickListener(int position, Object entityArgs) {
        // A null item is ignored. An unknown sourceType opens nothing, yet the row is still marked
        // read. isRead is set to "1" only in memory, with no request sent, and the notify call
        // redraws the rows with that change.
        TeamFlowEntity item = (TeamFlowEntity) entityArgs;
        if (item != null) {
            String type = item.sourceType;
            String sourceId = item.sourceId;

            if ("TeamReceptionOrder".equals(type)) {// 团队会诊工单：进入团队工单
                FLowOrderActivity.startActivity(this, sourceId);
            } else if ("TeamCaseExecution".equals(type)) {// 团队复诊工单：进入团队工单
                AcceptOrderActivity.startActivity(this, sourceId, false, 0);
            } else if ("BaseFlow".equals(type)) {// 已建联流程，点击进入流程详情
                MultiOwnFlowActivity.startActivity(this, sourceId);
            }
            item.isRead = "1";
            notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDown() {
        onReload();
    }

    @Override
    public void onPullUp() {
        // Unlike onPullDown, currentPage is not reset, so the request fetches the next page, or
        // repeats one that failed or came back empty.
        getDataRequest();
    }

    /**
     * Counts only dataList, not the header view, and is read by TeamPatientItem to find the last
     * row.
     */
    public int getListSize() {
        return dataList.size();
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.pre_guide_light_service_star;
    }

    /**
     * Hides the top tip and the generic empty tip and shows the no-patient view instead. Its click
     * handler first reports the click to MobileDispatcher, then returns after a toast when there
     * is no network, and otherwise routes to a fixed web page.
     */
    @Override
    protected void onEmptyLayoutCreated(final View view, int contentType, String title, Object object) {
        super.onEmptyLayoutCreated(view, contentType, title, object);
        View topTipView = view.findViewById(R.id.top_tip);
        LinearLayout llEmptyTipView = (LinearLayout) view.findViewById(R.id.ll_empty_tip_view);
        LinearLayout llNoPatientView = (LinearLayout) view.findViewById(R.id.ll_no_patient_view);
        LinearLayout llNoPatientClickView = (LinearLayout) view.findViewById(R.id.ll_no_patient_click_view);
        topTipView.setVisibility(View.GONE);
        llEmptyTipView.setVisibility(View.GONE);
        llNoPatientView.setVisibility(View.VISIBLE);
        llNoPatientClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/TeamPatientListActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (!NetWorkUtil.isNetworkConnected()) {// 判断是否有网络
                    ToastUtil.longShow(R.string.no_internet);
                    return;
                }
                Router.go(TeamPatientListActivity.this, -1,
                        "https://m.portal.example/touch/auth/index?redirectUrl=https%3a%2f%2fm.portal.example%2fndoccenter%2ffollowup%2fguidance");
            }
        });
    }
}
