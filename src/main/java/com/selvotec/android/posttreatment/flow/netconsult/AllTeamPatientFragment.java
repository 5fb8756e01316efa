/*
 * Shows a paged list that holds either team entries or flow entries, with a search bar and a
 * no-patient empty view. initData requests pages of ten from flowref_getTotalThreadInfoList. Its
 * callback merges each page into teamList or flowList, advances currentPage and hands the whole
 * list to the base through setData. getDataRequestId ties each callback to the latest request, so
 * replies to older requests are ignored. The base fragment drives loading through init,
 * onNextPage, onRefresh and onFreshPager, and rows are built by AllTeamPatientItem, which receives
 * this fragment.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.netconsult.entity.TeamFlowEntity;
import com.selvotec.android.posttreatment.flow.netconsult.entity.TotalTeamListEntity;
import com.selvotec.android.posttreatment.flow.netconsult.search.NetPatientSearchActivity;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家团队的团队患者
 */
public class AllTeamPatientFragment extends NetConsultBaseFragment {
    public static final String LIST_TYPE_ALL = "all";
    /**
     * Kept as a string because RequestBuilder.put takes string values.
     */
    private static final String PAGE_SIZE = "10";
    private NetConsultActivity activity;
    /**
     * Id of the latest page request; both callbacks act only when the reply carries this id.
     */
    private String getDataRequestId;
    /**
     * Filled page by page and cleared when page 1 arrives. Once one of the two lists holds data,
     * later pages are merged into that list only.
     */
    public final ArrayList<TotalTeamListEntity.TeamEntity> teamList = new ArrayList<>();
    public final ArrayList<TeamFlowEntity> flowList = new ArrayList<>();

    private View layoutAllSearch;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a NetConsultActivity; any other host throws
        // ClassCastException here.
        activity = (NetConsultActivity) getActivity();
    }

    @Override
    public String getListType() {
        return LIST_TYPE_ALL;
    }

    @Override
    public String getConstsStr() {
        return "flowref_getallthreadlistandrelatedinfo";
    }

    @Override
    public boolean isShowLastPost() {
        return true;
    }


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_netconsult_alltab;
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
        topTip.setVisibility(View.GONE);
        llEmptyTipView.setVisibility(View.GONE);
        llNoPatientView.setVisibility(View.VISIBLE);
        llNoPatientClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/AllTeamPatientFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(R.string.no_internet);
                } else {
                    Router.go(getActivity(), -1, "https://m.medsite.example/touch/auth/index?redirectUrl=https%3a%2f%2fm.medsite.example%2fndoccenter%2ffollowup%2fguidance");
                }
            }
        });
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // Each row item gets this fragment as a reference.
        return new AllTeamPatientItem(this);
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        PullToRefreshListView pullList = (PullToRefreshListView) contentView.findViewById(R.id.a_list);
        // The base fragment is handed the pull-to-refresh list found in the content layout rather
        // than the whole content view.
        super.init(savedInstanceState, pullList);
        layoutAllSearch = contentView.findViewById(R.id.layoutAllSearch);
        layoutAllSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/AllTeamPatientFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Unlike the header in AllConsultFragment, this search always opens with the
                // NetConsultActivity name and -1, whatever the host.
                NetPatientSearchActivity.startActivity(getActivity(), NetConsultActivity.class.getSimpleName(), -1);
            }
        });
        // Starts the first load, then lets a NetConsultActivity host refresh its data.
        updateData();
        flushPool();
    }

    @Override
    protected void onNextPage() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
            // When offline, the pull ends without a request, so currentPage stays the same and the
            // next attempt asks for that page again.
            pullDone();
        } else {
            initData();
        }
    }

    @Override
    protected void initData() {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.api("flowref_getTotalThreadInfoList");
        // currentPage is sent as the page number; onSuccess increments it only after a page has
        // been applied.
        requestBuilder.put("pageId", String.valueOf(currentPage));
        requestBuilder.put("pageSize", PAGE_SIZE);
        getDataRequestId = requestBuilder.request(new RequestCallbackV3() {
            @NonNull
            @Override
            public Class getClazz() {
                return TotalTeamListEntity.class;
            }

            @Override
            public boolean onSuccess(@NonNull APIRequest apiRequest, @NonNull ResponseEntity response) {
                // A reply to an older request fails this check and is ignored, so it cannot
                // overwrite newer data.
                if (TextUtils.equals(getDataRequestId, apiRequest.id)) {
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    pullDone();
                    // Page 1 clears both lists, so a refresh starts empty and always reaches the
                    // branch that fills both lists.
                    if (currentPage == 1) {
                        teamList.clear();
                        flowList.clear();
                    }
                    TotalTeamListEntity entity = (TotalTeamListEntity) response;
                    if (entity.content != null) {
                        // If flowList already has rows, only the response's flowList is used. An
                        // empty page shows "no more" and returns before setData or currentPage++,
                        // so the same page is asked for on the next pull.
                        if (!flowList.isEmpty()) {
                            if (entity.content.flowList == null || entity.content.flowList.isEmpty()) {
                                ToastUtil.shortShow(R.string.no_more);
                                return true;
                            } else {
                                flowList.addAll(entity.content.flowList);
                            }
                        } else if (!teamList.isEmpty()) {
                            // The same rule applies to teamList when it already holds rows.
                            if (entity.content.teamList == null || entity.content.teamList.isEmpty()) {
                                ToastUtil.shortShow(R.string.no_more);
                                return true;
                            } else {
                                teamList.addAll(entity.content.teamList);
                            }
                        } else {
                            // With both lists empty, the page fills whichever lists the response
                            // carries, and that choice fixes the mode for later pages.
                            if (entity.content.flowList != null) {
                                flowList.addAll(entity.content.flowList);
                            }
                            if (entity.content.teamList != null) {
                                teamList.addAll(entity.content.teamList);
                            }
                        }
                    }
                    // A first page with no rows switches to the empty layout. A later page whose
                    // content is null still falls through to setData and advances currentPage.
                    if (currentPage == 1 && teamList.isEmpty() && flowList.isEmpty()) {
                        setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                    } else {
                        // teamList wins when both have rows; setData always gets the whole
                        // accumulated list. For example, a first page of 10 teams gives teamList
                        // size 10, setData(teamList) and currentPage 2, and page 2 then adds only
                        // teams.
                        if (!teamList.isEmpty()) {
                            setData(teamList);
                        } else {
                            setData(flowList);
                        }
                        if (currentPage == 1) {
                            // Runs only after the first page.
                            invalidated();
                        }
                        currentPage++;
                    }
                }
                // Every success reply returns true, whether or not it matched the current request.
                return true;
            }

            @Override
            public boolean onFailed(@NonNull APIRequest apiRequest, int resultCode, @Nullable String message) {
                if (TextUtils.equals(getDataRequestId, apiRequest.id)) {
                    // Leaves the loading state first. Only a failed first page becomes the error
                    // layout; later pages keep their rows and just show the message.
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    pullDone();
                    if (currentPage == 1) {
                        setFragmentStatus(FRAGMENT_STATUS_ERROR);
                    }
                    ToastUtil.shortShow(message);
                    return true;
                }
                // Returns false for a reply to an older request and true for the current one.
                return false;
            }
        });
    }

    @Override
    protected void onRefresh() {
        // The loading state is set before onFresh reloads, so progress shows during the refresh.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        onFresh();
    }

    private void flushPool() {
        FragmentActivity activity = getActivity();
        // Does nothing under any host other than NetConsultActivity.
        if (activity instanceof NetConsultActivity) {
            ((NetConsultActivity) activity).setGradOrderEnterData();
        }
    }

    @Override
    protected void onFreshPager() {
        super.onFreshPager();
        // After the base has reloaded, the list scrolls back to the top.
        smoothScrollToTop();
    }

    public void notifyDataSetChanged() {
        // Public entry point that only delegates to the base class's updata.
        updata();
    }
}
