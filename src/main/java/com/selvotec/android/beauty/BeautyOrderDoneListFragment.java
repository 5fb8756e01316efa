/*
 * Shows a pull-to-refresh list of completed beauty orders for the current user's space, loaded ten
 * per page from its own endpoint. mCurrentPage goes up before a next-page request and comes back
 * down when the page turns out empty or fails, so the next pull repeats that page. Page 1 replaces
 * the adapter rows and later pages append to them, and mOrderListData keeps its own copy of every
 * loaded item. The response counters are passed to the hosting BeautyOrderListActivity.
 */
package com.selvotec.android.beauty;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.beauty.adapter.BeautyListAdapter;
import com.selvotec.android.beauty.entity.BeautyOrderInfo;
import com.selvotec.android.beauty.entity.BeautyOrderListResponseEntity;
import com.selvotec.android.biz.vipConsultation.widget.PullToRefreshView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BeautyOrderDoneListFragment extends AbsBaseDragListFragment
        implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * The server's page numbers start at 1. Comparing against this value decides between replacing
     * and appending, and between an error status and a step back.
     */
    private final int FIRST_PAGE = 1;
    private int mCurrentPage;
    /**
     * A separate copy of the loaded orders. Whether it is empty decides how a response without
     * content is handled.
     */
    public List<BeautyOrderInfo> mOrderListData = new ArrayList<BeautyOrderInfo>();

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    /**
     * This header hook does nothing, so the first request comes only from init through onFresh.
     */
    @Override
    protected void onInitHeader(View view) {
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refresh();
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        onNextPage();
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.fragment_beauty_order_empty;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyView) {
        ((TextView) ButterKnife.findById(emptyView, R.id.tv_tel_empty)).setText("暂无预约患者");
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // The adapter is built with the hosting BeautyOrderListActivity. Any other host gets null.
        if (getActivity() instanceof BeautyOrderListActivity) {
            return new BeautyListAdapter((BeautyOrderListActivity) getActivity(), this);
        }
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setDivider(null);
        onFresh();
    }

    @Override
    public void onFresh() {
        // Only the counter is reset here. The copy of loaded orders is cleared later, in the
        // first-page success branch.
        mCurrentPage = FIRST_PAGE;
        getDoingOrderList();
    }

    @Override
    protected void onRefresh() {
        refresh();
    }

    @Override
    protected void onNextPage() {
        // Raised before the request and lowered again on every empty or failed path. For example,
        // from page 4 a pull requests 5, and a failure puts the counter back at 4.
        mCurrentPage++;
        getDoingOrderList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refresh() {
        // When offline, this shows the error status and leaves the data alone. When online, it
        // empties the copy and reloads from page 1 with the loading status.
        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            mCurrentPage = FIRST_PAGE;
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            mOrderListData.clear();
            getDoingOrderList();
        }
    }

    private void getDoingOrderList() {
        if (!NetWorkUtil.checkNetWork()) {
            // No network: stop the pull spinner and step a later page back so a retry asks for
            // it again.
            if (mCurrentPage > FIRST_PAGE) {
                mCurrentPage--;
            }
            pullDone();
            return;
        }
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("cosmetology_videoDoneOrderList");
        builder.clazz(BeautyOrderListResponseEntity.class);
        builder.put("spaceId", "" + User.getInstance().getSpaceId());
        builder.put("nowPage", String.valueOf(mCurrentPage));
        builder.put("pageSize", "10");
        builder.callback(new RequestCallbackV2() {
            @Override
            public void onSuccess(long id, BaseRequest request, ResponseEntity responseEntity) {
                if (responseEntity == null) {
                    dealFirstPageError();
                    return;
                }
                final BeautyOrderListResponseEntity listResponseEntity = (BeautyOrderListResponseEntity) responseEntity;
                // Missing content ends the list if rows are already loaded. Otherwise it falls to
                // the page-1 error handling.
                if (listResponseEntity.content == null) {
                    if (mOrderListData != null && mOrderListData.size() > 0) {
                        mCurrentPage--;
                        ToastUtil.shortShow("没有更多数据了");
                        pullDone();
                    } else {
                        dealFirstPageError();
                    }
                    return;
                }
                // No items on page 1 shows the empty layout. No items on a later page lowers the
                // counter and shows a toast.
                if (listResponseEntity.content.data == null || listResponseEntity.content.data.size() == 0) {
                    if (mCurrentPage == FIRST_PAGE) {
                        setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                    } else {
                        mCurrentPage--;
                        ToastUtil.shortShow("没有更多数据了");
                        pullDone();
                    }
                } else {
                    // The first page replaces the adapter rows through setData, and later pages
                    // append through addData. mOrderListData receives the same items either way.
                    if (mCurrentPage == FIRST_PAGE) {
                        mOrderListData.clear();
                        setData(listResponseEntity.content.data);
                        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    } else {
                        addData(listResponseEntity.content.data);
                    }
                    mOrderListData.addAll(listResponseEntity.content.data);
                    updata();
                    pullDone();
                }
                // Unlike the in-progress list, this also requires a non-null data list, so a
                // response with a null list leaves the activity's numbers unchanged.
                if (getActivity() instanceof BeautyOrderListActivity && listResponseEntity.content.data != null
                        && listResponseEntity.content.dataNum != null) {
                    ((BeautyOrderListActivity) getActivity()).setNumbers(listResponseEntity.content.dataNum.redPoint,
                            listResponseEntity.content.dataNum.doneNum);
                }
            }

            @Override
            public void onFailed(long id, BaseRequest request, ResponseEntity responseEntity) {
                // The server message is shown only when a response object came back, and recovery
                // then goes through dealFirstPageError.
                if (responseEntity != null) {
                    ToastUtil.shortShow(responseEntity.msg);
                }
                dealFirstPageError();
            }
        });
        builder.request();
    }

    /**
     * The error status is shown only on page 1. On a later page the existing rows stay and the
     * counter steps back so the next pull retries that page. The pull animation stops either way.
     */
    private void dealFirstPageError() {
        if (mCurrentPage == FIRST_PAGE) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            mCurrentPage--;
        }
        pullDone();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }
}
