/*
 * Shows a paged, pull-to-refresh list of surgery orders and opens an order's detail screen when a
 * row is tapped. Every refresh path resets pageId to 1 and sets isRefresh, while onNextPage only
 * increments pageId. Each path then queues a SurgeryListApi carrying that page number. The
 * response is handled by the public loadDataSuccess or loadDataFail, which read the same pageId,
 * isRefresh, lastPageId and mPageCount fields. mOrders accumulates every loaded row and is what
 * the adapter receives, so a tapped position indexes straight into it.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.activity.ReservationsInfoActivity;
import com.selvotec.android.posttreatment.surgeryorder.api.SurgeryListApi;
import com.selvotec.android.posttreatment.surgeryorder.entity.SurgeryListEntity;
import com.selvotec.android.posttreatment.surgeryorder.event.RefreshSurgeryListEvent;
import com.selvotec.android.posttreatment.surgeryorder.item.SurgeryOrderItem;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 等待接单列表fragment
 */
public class SurgeryListFragment extends AbsBaseDragListFragment {

    /**
     * One-based page number sent with the next request.
     */
    private int pageId = 1;
    private SupplyDataHelper sdh;
    private List<SurgeryListEntity.OrderList> mOrders = new ArrayList<>();
    /**
     * Tells the next successful response to replace mOrders instead of appending to it; cleared
     * once that response is applied.
     */
    private boolean isRefresh;
    /**
     * Total pages from the last successful response; stays 0 until the first success.
     */
    private int mPageCount;
    /**
     * Page of the last successful load. For example, with page 2 loaded and page 3 failing,
     * loadDataFail sets pageId back to 2, so the next pull asks for page 3 again.
     */
    private int lastPageId = 1;

    @Override
    protected void onFresh() {
        // When offline, the pull just ends with a toast and the current rows stay as they are.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            pullDone();
        } else {
            pageId = 1;
            isRefresh = true;
            getSurgeryList();
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Unlike onFresh, being offline here switches the fragment to its error state instead of
        // showing a toast.
        if (!NetWorkUtil.isNetworkConnected()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            pageId = 1;
            isRefresh = true;
            getSurgeryList();
        }
    }

    @Override
    protected void onNextPage() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            pullDone();
        } else if (pageId == mPageCount) {
            ToastUtil.longShow(R.string.no_more);
            pullDone();
        } else {
            // isRefresh stays false, so this page's rows are appended.
            pageId++;
            getSurgeryList();
        }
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
        return new SurgeryOrderItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        openEventBus();
        // The first load does not set isRefresh, but mOrders is still empty, so appending gives
        // the same result.
        getSurgeryList();
        sdh = new SupplyDataHelper();
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }


    private void getSurgeryList() {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SurgeryListApi(this, String.valueOf(pageId)));
    }

    public void loadDataSuccess(SurgeryListEntity entity) {
        if (hasActivity()) {
            pullDone();
            // An empty order list shows the empty state even on a next-page request, and
            // lastPageId is left unchanged.
            if (entity == null || entity.getContent() == null || entity.getContent().getOrderList().isEmpty()) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                lastPageId = pageId;
                // The page count arrives as a string; a non-numeric value throws
                // NumberFormatException here.
                mPageCount = Integer.parseInt(entity.getContent().getPageInfo().getPageCount());
                if (isRefresh) {
                    mOrders.clear();
                }
                mOrders.addAll(entity.getContent().getOrderList());
                // The whole accumulated list is passed each time, not only the new page.
                setData(mOrders);
                if (isRefresh) {
                    isRefresh = false;
                    //刷新完成滑动到顶部
                    getPullListView().getRefreshableView().setSelection(0);
                }
            }
        }
    }

    public void loadDataFail() {
        if (hasActivity()) {
            pageId = lastPageId;
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
        } else {
            UmengUtil.umengClick(getActivity(), "schooseshoushuorder_click");
            // The tapped position is used directly as an index into mOrders.
            String documentId = mOrders.get(position).getDocumentId();
            // Rapid repeated taps open the detail screen only once.
            if (!sdh.isFastDoubleClick()) {
                ReservationsInfoActivity.startReservationsInfoActivity(getActivity(), documentId);
            }
        }
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.ptt_fragmnet_empty_surgery_order_receiving;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(RefreshSurgeryListEvent event) {
        // Receives RefreshSurgeryListEvent from the event bus opened in init and runs the same
        // path as a pull-down refresh, including the offline toast.
        onFresh();
    }
}
