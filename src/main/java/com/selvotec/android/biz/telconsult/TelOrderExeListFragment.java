/*
 * Shows the paged list of telephone orders of type "waitCall" inside TelOrderNewActivity, with the
 * same paging flow as the call-wait list. initData or onFresh start at page 1, onNextPage
 * advances, and the nested OrderListRequestAPI hands each reply to initView. The fragment also
 * serves as the CallTimeView for GetTelCallTimeApi: processCallTime shows a progress dialog and
 * queues that request, and showUpdateCallTimeDialog opens the dialog for changing an order's call
 * time. exedataList mirrors the adapter rows for item clicks.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.telconsult.adapter.OrderExeListItemAdapter;
import com.selvotec.android.biz.telconsult.api.GetTelCallTimeApi;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;
import com.selvotec.android.biz.telconsult.entity.TelOrderExeEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;

public class TelOrderExeListFragment extends AbsBaseDragListFragment implements GetTelCallTimeApi.CallTimeView {

    private final int FIRST_PAGE = 1;
    private int mCurrentPage;
    public ArrayList<TelOrderExeEntity.content> exedataList = new ArrayList<>();
    private final int DEFAULT_PAGE_SIZE = 10;
    private Dialog mProgressDialog;
    private SelvotecDialogNotifaction mCallTimeSettingSuccessDialog;
    /**
     * Value of the "type" parameter. The inner request class has its own TYPE constant, which is
     * the parameter key and hides this field inside that class.
     */
    private static String TYPE = "waitCall";

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new OrderExeListItemAdapter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Replaces the field-initialized list, so each init starts with no rows.
        exedataList = new ArrayList<>();
    }

    @Override
    protected void onEmptyLayoutInit(View view) {
        TextView tv = (TextView) view.findViewById(R.id.tv_tel_empty);
        tv.setText("暂无待通话的患者");
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.fragment_tel_order_empty;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, dropping rows gathered from later pages.
        initData();
    }

    private void initData() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            // The same error status as the request's onError sets.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            // Unlike the call-wait list, no loading status is set here; the status changes only
            // when initView or onError runs.
            mCurrentPage = FIRST_PAGE;
            exedataList.clear();
            getOrderList(mCurrentPage);
        }
    }

    /**
     * Handles one page reply. The activity's left bottom button is shown when rows arrive and
     * hidden when content is null, but only while this list is tab 1. With rows, page 1 replaces
     * the adapter data and later pages append to it. With no rows on a later page the counter
     * drops back: an empty page 4 leaves mCurrentPage at 3 and shows a no-more-data toast.
     */
    private void initView(TelOrderExeEntity telOrderExeEntity) {
        if (telOrderExeEntity.content != null) {
            if (((TelOrderNewActivity) getActivity()).getCurrentItem() == 1) {
                ((TelOrderNewActivity) getActivity()).getLeftBottomBtn().setVisibility(View.VISIBLE);
            }
            // a fresh first page replaces the items kept for clicks
            if (mCurrentPage == FIRST_PAGE) {
                exedataList.clear();
            }
            exedataList.addAll(telOrderExeEntity.content);
        } else {
            if (((TelOrderNewActivity) getActivity()).getCurrentItem() == 1) {
                ((TelOrderNewActivity) getActivity()).getLeftBottomBtn().setVisibility(View.GONE);
            }

        }
        // Ends the pull-to-refresh state before any status is set, on every path.
        pullDone();
        if (telOrderExeEntity == null || telOrderExeEntity.content == null) {
            if (mCurrentPage == FIRST_PAGE) {
                // An empty first page shows the empty layout (FRAGMENT_STATUS_EMPTY).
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
     * Shows the progress dialog first, then queues a GetTelCallTimeApi with this fragment as its
     * CallTimeView and the order id as given.
     */
    public void processCallTime(String orderid) {
        showProgress();
        GetTelCallTimeApi getCallTimeApi = new GetTelCallTimeApi(this, orderid);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getCallTimeApi);
    }

    /**
     * Long.valueOf throws NumberFormatException if Orderid is not a decimal number.
     * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
     * state, where commit would throw.
     */
    public void showUpdateCallTimeDialog(String time, String Orderid) {
        long orderId = Long.valueOf(Orderid);
        DialogFragment dialogFragment = FragmentTelOrderDialogSupport.UpdateTimeDialogFragment.newInstance(orderId, time);
        getActivity().getSupportFragmentManager().beginTransaction().
                add(dialogFragment, "").commitAllowingStateLoss();
    }

    /**
     * With no network, the pull state is ended, a toast is shown and a next-page increment is
     * undone; no request is sent.
     */
    private void getOrderList(int pageId) {
        if (NetWorkUtil.isNetworkConnected()) {
            OrderListRequestAPI api = new OrderListRequestAPI(this, TYPE, String.valueOf(pageId),
                    String.valueOf(DEFAULT_PAGE_SIZE));
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        } else {
            pullDone();
            // Only a next-page request is undone; a failed page-1 request leaves mCurrentPage at
            // FIRST_PAGE.
            if (pageId > FIRST_PAGE) {
                mCurrentPage--;
            }
            ToastUtil.shortShow(R.string.no_internet);
        }
    }

    public void showProgress() {
        mProgressDialog = DialogUtils.getProgressDialog(getActivity(),
                getString(R.string.please_wait));
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog is held; clearing the field means a repeated call also does
     * nothing.
     */
    public void closeProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void setFragmentType(int mFragmentVisibleType) {
    }

    @Override
    public void onFresh() {
        // Asks for page 1 without clearing exedataList or changing the status, then has the
        // activity reload its order count.
        mCurrentPage = FIRST_PAGE;
        getOrderList(mCurrentPage);
        ((TelOrderNewActivity) getActivity()).getTelOrderCount();
    }

    @Override
    protected void onNextPage() {
        // Raised before the request; getOrderList or initView lower it again if the page cannot be
        // sent or comes back empty.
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
        // position is used as an index into exedataList, so the list must match the adapter's row
        // order. A click on an empty list does nothing.
        if (exedataList != null && exedataList.size() > 0) {
            detailParam.orderId = exedataList.get(position).executeOrderId;
            detailParam.patientId = exedataList.get(position).patientId;
            TelOrderDetailActivity.startActivity(getActivity(), detailParam);

        }
    }

    /**
     * Queues a "payment_getOrderList4DoctorApp" request with type, pageId and pageSize, and passes
     * the result back to the owning fragment.
     */
    public class OrderListRequestAPI extends AbsAPIRequestNew<TelOrderExeListFragment, TelOrderExeEntity> {

        private static final String TYPE = "type";
        private static final String PAGE_ID = "pageId";
        private static final String PAGE_SIZE = "pageSize";

        public OrderListRequestAPI(TelOrderExeListFragment fragment, String type, String pageId,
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
        public void onSuccess(TelOrderExeListFragment fragment, TelOrderExeEntity orderListEntity) {
            // initView calls getActivity(), so a reply that arrives once the fragment has lost its
            // activity is ignored.
            if (!TelOrderExeListFragment.this.isActivityNull()) {
                fragment.initView(orderListEntity);
            }
        }

        @Override
        public void onError(TelOrderExeListFragment fragment, int errorCode, String errorMessage) {
            // The error path ends the pull, leaves reporting to the base class's
            // defaultErrorHandle and sets the error status; mCurrentPage is left unchanged here.
            fragment.pullDone();
            fragment.defaultErrorHandle(errorCode, errorMessage);
            fragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    private boolean isActivityNull() {
        return getActivity() == null ? true : false;
    }

}
