/*
 * Shows a pull-to-refresh list of in-progress beauty orders for the current user's space, loaded
 * ten per page. mCurrentPage is raised before a next-page request and lowered again when that page
 * is empty or fails, so the next pull asks for the same page. Page 1 replaces the adapter rows and
 * later pages are appended, while mOrderListData keeps its own copy of the loaded items. Each
 * response's counters go up to the hosting BeautyOrderListActivity through setNumbers.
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

public class BeautyOrderDoingListFragment extends AbsBaseDragListFragment
        implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * The server's page numbers start at 1, and this value also decides whether a response
     * replaces the rows or is appended to them.
     */
    private final int FIRST_PAGE = 1;
    private int mCurrentPage;
    /**
     * A separate copy of the loaded orders. Its size decides whether a response without content
     * means "no more data" or a first-page error.
     */
    public List<BeautyOrderInfo> mOrderListData = new ArrayList<BeautyOrderInfo>();

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected void onInitHeader(View view) {
        // After binding the header views, this also requests the list, on top of the request init
        // makes through onFresh.
        ButterKnife.inject(this, view);
        getDoingOrderList();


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
        // BeautyListAdapter is built with the hosting BeautyOrderListActivity. Under any other
        // host, no adapter is returned.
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
        // Resets the page without clearing mOrderListData. The first-page success branch clears it
        // before adding the new items.
        mCurrentPage = FIRST_PAGE;
        getDoingOrderList();
    }

    @Override
    protected void onRefresh() {
        refresh();
    }

    @Override
    protected void onNextPage() {
        // The page is raised before the request, and each empty or failed path below lowers it
        // again. For example, at page 2 a pull requests page 3, and an empty answer sets the
        // counter back to 2.
        mCurrentPage++;
        getDoingOrderList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refresh() {
        // When offline, this only shows the error status and keeps the counter and loaded data.
        // When online, it clears the copy and reloads from page 1.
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
            // Offline requests end the pull animation silently; a next-page pull while offline
            // rolls the page counter back so the same page is retried.
            if (mCurrentPage > FIRST_PAGE) {
                mCurrentPage--;
            }
            pullDone();
            return;
        }
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("cosmetology_videoDoingOrderList");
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
                if (listResponseEntity.content == null) {
                    // If items are already loaded, missing content is treated as the end of the
                    // list and the page steps back. If nothing is loaded, it is handled like a
                    // page-1 error.
                    if (mOrderListData != null && mOrderListData.size() > 0) {
                        mCurrentPage--;
                        ToastUtil.shortShow("没有更多数据了");
                        pullDone();
                    } else {
                        dealFirstPageError();
                    }
                    return;
                }
                // An empty page 1 shows the empty layout. An empty later page means the list has
                // ended, so the counter steps back and a toast reports it.
                if (listResponseEntity.content.data == null || listResponseEntity.content.data.size() == 0) {
                    if (mCurrentPage == FIRST_PAGE) {
                        setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                    } else {
                        mCurrentPage--;
                        ToastUtil.shortShow("没有更多数据了");
                        pullDone();
                    }
                } else {
                    // setData replaces the adapter rows for page 1 and addData appends them for
                    // later pages. Both paths then add the same items to mOrderListData and stop
                    // the pull animation.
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
                // The counters are forwarded even when the list part was empty, as long as content
                // and dataNum are present.
                if (listResponseEntity.content.dataNum != null) {
                    dealnumbers(listResponseEntity.content.dataNum.redPoint,
                            listResponseEntity.content.dataNum.doneNum);
                }
            }

            @Override
            public void onFailed(long id, BaseRequest request, ResponseEntity responseEntity) {
                // The server message is shown only if a response object exists, and recovery is
                // then the same as for a null response.
                if (responseEntity != null) {
                    ToastUtil.shortShow(responseEntity.msg);
                }
                dealFirstPageError();
            }
        });
        builder.request();
    }

    private void dealnumbers(String redPoint, String numberStr) {
        // Counters reach the activity only when it is a BeautyOrderListActivity; under any other
        // host they are dropped.
        if (getActivity() instanceof BeautyOrderListActivity) {
            ((BeautyOrderListActivity) getActivity()).setNumbers(redPoint, numberStr);
        }
    }

    /**
     * The error status is shown only on page 1, where there are no earlier rows to keep. On later
     * pages the loaded rows stay and the counter steps back for a retry. pullDone runs in both
     * cases to end the pull animation.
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
