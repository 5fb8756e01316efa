/*
 * Shows a paged, pull-to-refresh list of one month's family-doctor orders for the current user's
 * space, and fills the host activity's header with that month's totals. setCurrentMonth picks the
 * month and starts a first-page load, while onFresh, onRefresh and onNextPage also go through
 * loadData, which queues a MyApi request on the API helper. MyApi's constructor reads currentMonth
 * and mPageSize, so a month must be set before any load. Its onSuccess stores the page number the
 * server returns, then shows the empty state, reports that no more data exists, replaces the list
 * with page one, or appends a later page. Refunded rows use their own item view.
 */
package com.selvotec.android.biz.familydoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorListEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

public class FamilyDoctorServiceListFragment extends AbsBaseDragListFragment {

    /**
     * Last page number confirmed by a server response. onNextPage asks for the page after it, and
     * setCurrentMonth resets it to the first page.
     */
    private int mPageId = FIRST_PAGE_ID;
    /**
     * Rows requested per page, sent as the pageSize parameter.
     */
    private int mPageSize = 10;

    private static final int FIRST_PAGE_ID = 1;

    @Override
    protected void onFresh() {
        // Without a connection, shows a toast and the error state instead of loading.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        loadData(FIRST_PAGE_ID);
    }

    @Override
    protected void onNextPage() {
        // With mPageId at 2 after the second page, this requests page 3. mPageId itself only
        // advances when the response arrives.
        loadData(mPageId + 1);
    }

    @Override
    protected void onRefresh() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        // Clears the rows and refreshes the adapter before showing the loading state, so old rows
        // are not shown while the new first page loads.
        getData().clear();
        updata();
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        loadData(FIRST_PAGE_ID);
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
    protected int getAbsViewTypeCount() {
        // Must cover both values that getAbsItemViewType returns: 0 for ordinary orders and 1 for
        // refunds.
        return 2;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // Every item is cast to OrderListEntity, so a row of any other type fails here.
        FamilyDoctorListEntity.ContentEntity.OrderListEntity orderListEntity = (FamilyDoctorListEntity.ContentEntity.OrderListEntity) getItem(position);
        return orderListEntity.isRefund() ? 1 : 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        // Type 1, a refunded order, gets the refund layout. Every other type gets the ordinary
        // order item.
        if (type == 1) {
            return new FamilyDoctorServiceRefundItem();
        }
        return new FamilyDoctorServiceAdapterItem();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        setDividerHeight(0);
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_family_doctor_empty;
    }

    /**
     * Sets the text of the empty view, which is shown when the first page comes back with no
     * orders.
     */
    @Override
    protected void onEmptyLayoutInit(View view) {
        ((TextView) view.findViewById(R.id.empty_text)).setText("本月无订单");
    }

    private void loadData(int page) {
        // Queues the request on the shared API helper. The result comes back in MyApi.onSuccess or
        // onError.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(this, page));
    }

    private FamilyDoctorServiceListActivity.MonthBean currentMonth;

    /**
     * Scrolls to the top, shows loading and reloads from the first page. Existing rows are not
     * cleared here; a non-empty first page replaces them through setData.
     */
    public void setCurrentMonth(FamilyDoctorServiceListActivity.MonthBean currentMonth) {
        this.currentMonth = currentMonth;
        smoothScrollToTop();
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        mPageId = FIRST_PAGE_ID;
        loadData(mPageId);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }


    /**
     * Request for one page of the month's finance info. All parameters are fixed in the
     * constructor, so it uses the month and page size in effect when the request is built.
     */
    class MyApi extends AbsAPIRequestNew<FamilyDoctorServiceListFragment, FamilyDoctorListEntity> {
        public MyApi(FamilyDoctorServiceListFragment ref, int pageid) {
            super(ref);
            // Reads currentMonth, so a null month fails here with a NullPointerException.
            putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
            putParams("startTime", currentMonth.getStartTime());
            putParams("endTime", currentMonth.getEndTime());
            putParams("nowPage", String.valueOf(pageid));
            putParams("pageSize", String.valueOf(mPageSize));
        }

        @Override
        public Class<FamilyDoctorListEntity> getClazz() {
            return FamilyDoctorListEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorfamilydoctor_getMemberFinanceInfo";
        }

        @Override
        public void onSuccess(FamilyDoctorServiceListFragment ref, FamilyDoctorListEntity result) {
            // Uses the page number from the response rather than the requested one, and every
            // branch below checks it.
            mPageId = result.pageInfo.pageId;
            // An empty first page shows the empty layout and clears the activity header.
            if (result.content.memberFinanceInfo == null || result.content.memberFinanceInfo.size() == 0) {
                if (mPageId == FIRST_PAGE_ID) {
                    setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                    ((FamilyDoctorServiceListActivity) getActivity()).setHeaderText(null);
                    return;
                }
            }

            // An empty later page, such as a requested page 3 past the last page, shows a
            // no-more-data toast, stops the pull indicator and keeps the existing rows.
            if (result.content.memberFinanceInfo == null || result.content.memberFinanceInfo.size() == 0) {
                if (mPageId > FIRST_PAGE_ID) {
                    ToastUtil.longShow("没有更多数据了");
                    pullDone();
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    return;
                }
            }

            // A non-empty first page replaces all rows. The header with order count, refund count
            // and settlement amount is set only when currentMonth.getLast() is non-null, and is
            // cleared otherwise.
            if (result.content.memberFinanceInfo != null && result.content.memberFinanceInfo.size() != 0 && mPageId == FIRST_PAGE_ID) {
                setData(result.content.memberFinanceInfo);
                if (currentMonth.getLast() != null) {
                    ((FamilyDoctorServiceListActivity) getActivity()).setHeaderText(getString(R.string.family_doctor_sevice_list_header_tip, result.content.financeInfo.getOrderNums(), result.content.financeInfo.getRefundOrderNums(), result.content.financeInfo.getSettlementAmount()));
                } else {
                    ((FamilyDoctorServiceListActivity) getActivity()).setHeaderText(null);
                }
                pullDone();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                return;
            } else if (result.content.memberFinanceInfo != null && result.content.memberFinanceInfo.size() != 0 && mPageId > FIRST_PAGE_ID) {
                addData(result.content.memberFinanceInfo);
                pullDone();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                return;
            }
        }

        @Override
        public void onError(FamilyDoctorServiceListFragment familyDoctorServiceListFragment, int errno, String errmsg) {
            // Errors are passed to the base class's default handling.
            defaultErrorHandle(errno, errmsg);
        }
    }
}
