/*
 * Shows a pull-to-refresh, paged list of surgery appointment orders and opens an order's detail
 * screen when a row is tapped. loadData queues a SurgeryOrderReceivingApi request for pageId, and
 * the request reports back through onSuccess or onError, which update orderList and the fragment's
 * status. pageId is the page being asked for, currentPageId is the last page the server confirmed,
 * and pageCount is the server's total. A refresh, either EventBus event or a confirmed hospital
 * time restarts from the first page, and reaching the end of the list asks for the next page.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryOrderReceivingDetailActivity;
import com.selvotec.android.posttreatment.surgeryordereceiving.adapter.SurgeryOrderReceivingItem;
import com.selvotec.android.posttreatment.surgeryordereceiving.api.SurgeryOrderReceivingApi;
import com.selvotec.android.posttreatment.surgeryordereceiving.entity.SurgeryOrderReceivingEntity;
import com.selvotec.android.posttreatment.surgeryordereceiving.event.ConfirmHospitalTimeEvent;
import com.selvotec.android.posttreatment.surgeryordereceiving.event.SurgeryOrderReceivingRefreshEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约列表
 */
public class SurgeryOrderReceivingFragment extends AbsBaseDragListFragment {

    /**
     * First page number. It is used to reset paging and to decide whether a response replaces the
     * list or is appended to it.
     */
    private static int DEFAULT_PAGEID = 1;
    private int pageId = DEFAULT_PAGEID;
    private int pageCount = 0;
    private int currentPageId = SurgeryOrderReceivingFragment.DEFAULT_PAGEID;
    /**
     * Orders gathered across all loaded pages. Row positions in onItemClick index straight into
     * it.
     */
    private List<SurgeryOrderReceivingEntity.OrderList> orderList = new ArrayList<>();

    @Override
    protected void onRefresh() {
        super.onRefresh();
        onFresh();
    }

    @Override
    protected void onFresh() {
        pageId = DEFAULT_PAGEID;
        currentPageId = SurgeryOrderReceivingFragment.DEFAULT_PAGEID;
        loadData();
    }

    @Override
    protected void onNextPage() {
        // pageCount holds the value from the last successful response. Once that page is loaded,
        // the pull is closed and a "no more" toast is shown instead of a request.
        if (pageId == pageCount) {
            pullDone();
            ToastUtil.longShow(getResources().getString(R.string.no_more));
            return;
        }
        pageId++;
        loadData();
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
    protected AbsAdapterItem getAbsAdapterItem() {
        return new SurgeryOrderReceivingItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The fragment subscribes before the first load, so later confirm-time and refresh events
        // reach the onEvent methods.
        openEventBus();
        loadData();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.ptt_fragmnet_empty_surgery_order_receiving;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 友盟统计
        UmengUtil.umengClick(getActivity(), "schooseorder_click");
        // The tapped position is the index into orderList whose orderId is passed to the detail
        // screen.
        SurgeryOrderReceivingDetailActivity.startActivity(getActivity(), orderList.get(position).orderId);

    }

    public void loadData() {
        SurgeryOrderReceivingApi surgeryOrderReceivingApi = new SurgeryOrderReceivingApi(this, String.valueOf(pageId));
        HelperFactory.getInstance().getAPIHelper().putNewAPI(surgeryOrderReceivingApi);
    }

    public void onSuccess(SurgeryOrderReceivingEntity surgeryOrderReceivingEntity) {
        pullDone();
        // A response without content or orderList shows the error state, even when earlier pages
        // are already on screen.
        if (surgeryOrderReceivingEntity.content != null && surgeryOrderReceivingEntity.content.orderList != null) {
            currentPageId = Integer.parseInt(surgeryOrderReceivingEntity.content.pageInfo.pageId);
            pageCount = Integer.parseInt(surgeryOrderReceivingEntity.content.pageInfo.pageCount);
            // A first-page response replaces the list, and later pages append. For example, pageId
            // 1 clears the list and then adds, while pageId 3 adds after pages 1 and 2.
            if (pageId == DEFAULT_PAGEID) {
                orderList.clear();
            }
            orderList.addAll(surgeryOrderReceivingEntity.content.orderList);
            if (orderList.isEmpty()) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                setData(orderList);
            }
        } else {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    public void onError(int errorCode, String msg) {
        pullDone();
        // The error layout is shown only when the first page failed and nothing is listed.
        // Otherwise the current rows stay and only the toast appears.
        if (pageId == DEFAULT_PAGEID && orderList.isEmpty()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
        // Rolls back to the last confirmed page so the next scroll asks again. If page 2 loaded
        // and page 3 fails, pageId returns to 2 and onNextPage requests 3 again.
        pageId = currentPageId;
        ToastUtil.longShow(msg);
    }

    /**
     * Either event reloads from the first page, so the list reflects the changed order.
     */
    public void onEvent(ConfirmHospitalTimeEvent event) {
        onFresh();
    }

    public void onEvent(SurgeryOrderReceivingRefreshEvent event) {
        onFresh();
    }
}
