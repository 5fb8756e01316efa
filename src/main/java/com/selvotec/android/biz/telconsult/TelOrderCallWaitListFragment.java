/*
 * Shows the paged list of telephone orders of type "toConfirmTime" inside TelOrderNewActivity,
 * which every activity cast here assumes is the host. onResume and onRefresh go through initData,
 * which resets paging to page 1 and calls getOrderList. getOrderList queues an
 * OrderListRequestAPI, whose onSuccess feeds initView, which fills the adapter and sets the
 * fragment status. mCurrentPage is shared by all paging paths. callwaitdataList mirrors the
 * adapter rows so that onItemClick can map a position to an order.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.telconsult.adapter.OrderCallWaitListItemAdapter;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;
import com.selvotec.android.biz.telconsult.entity.TelOrderExeEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;

public class TelOrderCallWaitListFragment extends AbsBaseDragListFragment {

    private final int FIRST_PAGE = 1;
    private int mCurrentPage;
    public ArrayList<TelOrderExeEntity.content> callwaitdataList = new ArrayList<>();
    private final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Sent as the value of the "type" parameter. The inner request class has its own TYPE
     * constant, which names that key and hides this field inside the inner class.
     */
    private static String TYPE = "toConfirmTime";

    private Dialog mProgressDialog;

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new OrderCallWaitListItemAdapter(getActivity());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        callwaitdataList = new ArrayList<>();
    }

    @Override
    protected void onEmptyLayoutInit(View view) {
        TextView tv = (TextView) view.findViewById(R.id.tv_tel_empty);
        tv.setText("暂无待确认时间的患者");
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.fragment_tel_order_empty;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, discarding rows gathered from later pages.
        initData();
    }

    private void initData() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            // The loading status and the cleared list stay in place until initView or onError sets
            // the final status.
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            mCurrentPage = FIRST_PAGE;
            callwaitdataList.clear();
            getOrderList(mCurrentPage);
        }
    }

    /**
     * Handles one page reply. The activity's left bottom button is shown when rows arrive and
     * hidden when content is null, but only while this list is tab 2. A null content on page 1
     * shows the empty layout. On a later page it steps the counter back, so an empty page 3
     * returns mCurrentPage to 2. Otherwise page 1 replaces the adapter data and later pages append
     * to it.
     */
    private void initView(TelOrderExeEntity telOrderExeEntity) {

        if (telOrderExeEntity.content != null) {
            if (((TelOrderNewActivity) getActivity()).getCurrentItem() == 2) {
                ((TelOrderNewActivity) getActivity()).getLeftBottomBtn().setVisibility(View.VISIBLE);
            }
            // a fresh first page replaces the items kept for clicks
            if (mCurrentPage == FIRST_PAGE) {
                callwaitdataList.clear();
            }
            callwaitdataList.addAll(telOrderExeEntity.content);

        } else {
            if (((TelOrderNewActivity) getActivity()).getCurrentItem() == 2) {
                ((TelOrderNewActivity) getActivity()).getLeftBottomBtn().setVisibility(View.GONE);
            }

        }
        pullDone();
        if (telOrderExeEntity == null || telOrderExeEntity.content == null) {
            if (mCurrentPage == FIRST_PAGE) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                mCurrentPage--;
                ToastUtil.shortShow("没有更多数据了");
            }
            return;
        }

        if (mCurrentPage == FIRST_PAGE) {
            setData(telOrderExeEntity.content);
            updata();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        } else {
            addData(telOrderExeEntity.content);
            updata();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        }
    }

    public void showProgress() {
        mProgressDialog = DialogUtils.getProgressDialog(getActivity(),
                getString(R.string.please_wait));
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog is held, and clears the reference so that a second call has no
     * effect.
     */
    public void closeProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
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
    protected void onInitHeader(View header) {
        ButterKnife.inject(this, header);
    }

    /**
     * Needs no fragment instance: it parses the id, then shows the confirm-time dialog on the
     * given activity's fragment manager with the tag "ConfirmTimeFragment". Long.valueOf throws
     * NumberFormatException if orderid is not a decimal number.
     */
    public static void processCallTime(AbsBaseActivity activity, String orderid) {
        long orderId = Long.valueOf(orderid);
        FragmentTelOrderDialogSupport.ConfirmTimeFragment fragment = FragmentTelOrderDialogSupport.ConfirmTimeFragment.newInstance(orderId);
        fragment.show(activity.getSupportFragmentManager(), "ConfirmTimeFragment");
    }

    /**
     * Sends pageId as text along with the page size of 10. Offline, it ends the pull state and
     * undoes a next-page increment, so mCurrentPage again names the last loaded page; page 1 is
     * left as it is.
     */
    private void getOrderList(int pageId) {
        if (NetWorkUtil.isNetworkConnected()) {
            OrderListRequestAPI api = new OrderListRequestAPI(this, TYPE, String.valueOf(pageId),
                    String.valueOf(DEFAULT_PAGE_SIZE));
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        } else {
            pullDone();
            if (pageId > FIRST_PAGE) {
                mCurrentPage--;
            }
            ToastUtil.shortShow(R.string.no_internet);
        }
    }

    @Override
    public void setFragmentType(int mFragmentVisibleType) {
    }

    @Override
    public void onFresh() {
        // Unlike onRefresh, this keeps the list and status as they are until the reply arrives,
        // and it also asks the activity to refresh its order count.
        mCurrentPage = FIRST_PAGE;
        getOrderList(mCurrentPage);
        ((TelOrderNewActivity) getActivity()).getTelOrderCount();
    }

    @Override
    protected void onNextPage() {
        // Incremented before the request; initView or getOrderList step it back if the page comes
        // back empty or cannot be sent.
        mCurrentPage++;
        getOrderList(mCurrentPage);
    }

    @Override
    protected void onRefresh() {
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        TelOrderDetailParam detailParam = new TelOrderDetailParam();
        detailParam.from = "TelOrderNewActivity";
        // position indexes callwaitdataList directly, so the list must stay in the same order as
        // the adapter rows. A click on an empty list does nothing.
        if (callwaitdataList != null && callwaitdataList.size() > 0) {
            detailParam.orderId = callwaitdataList.get(position).executeOrderId;
            detailParam.patientId = callwaitdataList.get(position).patientId;
            TelOrderDetailActivity.startActivity(getActivity(), detailParam);

        }
    }


    /**
     * Posts type, pageId and pageSize to "payment_getOrderList4DoctorApp" and routes the parsed
     * TelOrderExeEntity back into the owning fragment.
     */
    public class OrderListRequestAPI extends AbsAPIRequestNew<TelOrderCallWaitListFragment, TelOrderExeEntity> {

        private static final String TYPE = "type";
        private static final String PAGE_ID = "pageId";
        private static final String PAGE_SIZE = "pageSize";

        public OrderListRequestAPI(TelOrderCallWaitListFragment fragment, String type, String pageId,
                                   String pageSize) {
            super(fragment);
            putParams(TYPE, type);
            putParams(PAGE_ID, pageId);
            putParams(PAGE_SIZE, pageSize);
        }

        @Override
        public Class<TelOrderExeEntity> getClazz() {
            return TelOrderExeEntity.class;
        }

        @Override
        public String getApi() {
            return "payment_getOrderList4DoctorApp";
        }

        @Override
        public void onSuccess(TelOrderCallWaitListFragment fragment, TelOrderExeEntity orderListEntity) {
            // initView uses getActivity(), so a reply that arrives after the fragment is detached
            // is dropped.
            if (!TelOrderCallWaitListFragment.this.isActivityNull()) {
                fragment.initView(orderListEntity);
            }
        }

        @Override
        public void onError(TelOrderCallWaitListFragment fragment, int errorCode, String errorMessage) {
            // Ends the pull state, lets the base class report the error, then shows the error
            // status; mCurrentPage is not changed here.
            fragment.pullDone();
            fragment.defaultErrorHandle(errorCode, errorMessage);
            fragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    private boolean isActivityNull() {
        return getActivity() == null ? true : false;
    }
}
