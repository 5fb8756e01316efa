/*
 * Shows a paged list of issued reminder tasks. The page counter pagetId is reset to the first page
 * by onResume (while isFresh is set), onFresh and onRefresh, and onNextPage advances it while the
 * last page info shows more pages. Each request builds a RemindListApi from this fragment and the
 * page number, and the results come in through successCallBack or errorCallBack. remindEntities
 * mirrors the adapter rows so that item clicks can find their entry.
 */
package com.selvotec.android.followup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.followup.adapter.NoticeRemindAdapter;
import com.selvotec.android.followup.api.RemindListApi;
import com.selvotec.android.followup.entity.RemindListEntity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NoticeRemindListFragment extends AbsBaseDragListFragment {
    /**
     * Page info from the last successful response; it stays null until one arrives, and onNextPage
     * reads it.
     */
    private RemindListEntity.ContentEntity.PageInfoEntity pageInfoEntity;
    private final int FIRST_PAGE = 1;
    /**
     * The 1-based page number, sent to the request as a string.
     */
    private int pagetId;
    /**
     * Rows kept in display order, so onItemClick can map a list position to its entry.
     */
    private List<RemindListEntity.ContentEntity.RemindEntity> remindEntities;
    /**
     * While true, the default, every onResume shows the loading state and reloads from the first
     * page.
     */
    public boolean isFresh = true;

    @Override
    protected void onFresh() {
        resetPageIndex(FIRST_PAGE);
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFresh) {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            resetPageIndex(FIRST_PAGE);
            requestData();
        }
    }

    public void resetPageIndex(int currPageId) {
        pagetId = currPageId;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        resetPageIndex(FIRST_PAGE);
        requestData();
    }

    @Override
    protected void onNextPage() {
        // Both values are strings parsed with Integer.parseInt, which throws if either is not
        // numeric. With nowpage "3" and pages "3", the method shows the no-more-data toast and
        // stops the pull without sending a request.
        if (Integer.parseInt(pageInfoEntity.getNowpage()) >= Integer.parseInt(pageInfoEntity.getPages())) {
            ToastUtil.longShow("没有更多数据了");
            pullDone();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            return;
        } else {
            // The page number is incremented before the request is sent; errorCallBack steps it
            // back if the request fails.
            pagetId++;
            requestData();
        }
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.notice_remind_list_header;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyLayout) {
        TextView textView = (TextView) emptyLayout.findViewById(R.id.tv_empty);
        textView.setText("暂无已下达任务");
    }



    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new NoticeRemindAdapter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The list is created here, before any response can add to it.
        remindEntities = new ArrayList<>();
        resetPageIndex(FIRST_PAGE);

    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    private void requestData() {
        RemindListApi reviewVisitApi = new RemindListApi(this, pagetId + "");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(reviewVisitApi);
    }

    /**
     * The first page replaces the adapter data, and later pages are appended to it. In both cases
     * the local list then gets the same rows, so it stays aligned with the adapter: page 1 with 10
     * rows followed by page 2 with 5 rows gives 15 entries.
     */
    public void successCallBack(RemindListEntity remindListEntity) {
        pageInfoEntity = remindListEntity.content.getPageInfo();
        if (pagetId == FIRST_PAGE) {
            // Clearing before the addAll below stops a reload of page 1 from duplicating rows.
            remindEntities.clear();
            setData(remindListEntity.content.getRemindList());
            updata();
        } else {
            addData(remindListEntity.content.getRemindList());
        }
        // The empty state is chosen only when the combined list has no rows at all.
        remindEntities.addAll(remindListEntity.content.getRemindList());
        if (remindEntities.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
        pullDone();

    }

    public void errorCallBack(String msg) {
        ToastUtil.longShow(msg);
        // Steps back the page that onNextPage advanced, so a retry asks for the same page; the
        // counter never drops below the first page.
        if (pagetId > FIRST_PAGE) {
            pagetId--;
        }
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header from getHeaderLayout, so list position p maps to remindEntities
        // entry p minus 1.
        if (position >= 1) {
            String isUseBaseFlow = remindEntities.get(position - 1).isUseBaseFlow;
            // A flag of "1" opens MultiOwnFlowActivity with baseFlowId; any other value opens
            // FlowDetailActivity with the flow and patient fields under "caseOption".
            if ("1".equals(isUseBaseFlow)) {
                MultiOwnFlowActivity.startActivity(getActivity(), remindEntities.get(position - 1).baseFlowId);
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FlowDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("caseType", "flow");
                bundle.putString("caseId", remindEntities.get(position - 1).getFlowId());
                bundle.putString("patientId", remindEntities.get(position - 1).getPatientId());
                bundle.putString("patientName", remindEntities.get(position - 1).getPatientName());
                bundle.putString("from", "noticeRemind");
                intent.putExtra("caseOption", bundle);
                // Started through the activity with request code 2, so the result goes to the host
                // activity's onActivityResult.
                getActivity().startActivityForResult(intent, 2);
            }
        }
    }


}
