/*
 * Shows the list of telephone-consultation orders that are in progress, paged through a
 * pull-to-refresh view and loaded one page at a time. refresh (run on every resume, header pull or
 * base-class refresh) and onFresh restart at the first page, and footer pulls ask for the next
 * one. getOrderList records the page and queues the API request. bindData and handleResponseError
 * update the list, the adapter rows, the pull indicators and the fragment status. mTelOrderList
 * mirrors the adapter rows so onItemClick can map a tapped position to an order and open its
 * detail screen.
 */
package com.selvotec.android.biz.telconsult;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.biz.telconsult.adapter.OrderInterrogationListItemAdapter;
import com.selvotec.android.biz.telconsult.api.TelOrderInterrogationListApi;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;
import com.selvotec.android.biz.telconsult.entity.TelOrderListEntity;
import com.selvotec.android.biz.vipConsultation.widget.PullToRefreshView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊中列表
 */
public class TelOrderInterrogationListFragment extends AbsBaseDragListFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Orders shown so far, in adapter order; it is cleared on refresh and on a non-empty first
     * page, and extended by each later page.
     */
    public List<TelOrderListEntity.Treat> mTelOrderList;
    /**
     * Found inside the empty layout, so it stays null until onEmptyLayoutInit has run; the stop
     * methods check for null for that reason.
     */
    private PullToRefreshView mPullToRefreshView;

    private final int FIRST_PAGE = 1;//起始页
    /**
     * Last page that was requested; bindData steps it back by one when a later page comes back
     * empty.
     */
    private int mCurrentPage;//当前页

    public TelOrderInterrogationListFragment() {
        mTelOrderList = new ArrayList<>();
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected void onInitHeader(View header) {
        ButterKnife.inject(this, header);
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
        // While the fragment is in status FRAGMENT_STATUS_EMPTY (set when the first page comes back empty), a
        // footer pull only stops the spinner instead of asking for a page after an empty list.
        if (getFragmentStatus() == FRAGMENT_STATUS_EMPTY) {
            stopFooterRefresh();
        } else {
            onNextPage();
        }
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.fragment_tel_order_empty;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyView) {
        // The empty layout carries both the placeholder text and the pull-to-refresh view, so this
        // fragment registers itself for header and footer pulls here.
        TextView empty_title = (TextView) ButterKnife.findById(emptyView, R.id.tv_tel_empty);
        empty_title.setText("暂无问诊中的患者");
        mPullToRefreshView = (PullToRefreshView) ButterKnife.findById(emptyView, R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new OrderInterrogationListItemAdapter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setDivider(null);
        setBackground(getResources().getColor(R.color.bg_gray));
    }

    @Override
    public void onFresh() {
        // Unlike refresh, this neither clears mTelOrderList nor shows the loading status; the list
        // is replaced only once a non-empty first page arrives in bindData.
        getOrderList(FIRST_PAGE);
        if (hasActivity() && getActivity() instanceof TelOrderNewActivity) {
            ((TelOrderNewActivity) getActivity()).getTelOrderCount();
        }
    }

    @Override
    protected void onRefresh() {
        refresh();
    }

    @Override
    protected void onNextPage() {
        // Requests the page after mCurrentPage, which getOrderList records; if that page comes back empty,
        // bindData steps mCurrentPage back by one so a later pull retries the same page.
        getOrderList(mCurrentPage + 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page every time the fragment resumes, for example after returning
        // from an order detail screen.
        refresh();
    }


    public void refresh() {
        // With no network this goes straight to FRAGMENT_STATUS_ERROR and sends no request, so the
        // current rows and count stay as they are.
        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            mTelOrderList.clear();
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            getOrderList(FIRST_PAGE);
            // The hosting activity's order count is reloaded along with the list, only when that
            // activity is a TelOrderNewActivity.
            if (hasActivity() && getActivity() instanceof TelOrderNewActivity)
                ((TelOrderNewActivity) getActivity()).getTelOrderCount();
        }
    }

    public void stopHeaderRefresh() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onHeaderRefreshComplete();
        }
    }

    private void stopFooterRefresh() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onFooterRefreshComplete();
        }
    }

    /**
     * 获取订单列表
     */
    private void getOrderList(int pageId) {
        // The page is recorded only when a request is sent, so bindData can tell the first page from
        // later ones by comparing mCurrentPage with FIRST_PAGE.
        if (!NetWorkUtil.checkNetWork()) {//没有网络
            // With no network only pullDone runs and mCurrentPage keeps its old value, so the next
            // footer pull asks for the same page again.
            pullDone();
            return;
        }
        mCurrentPage = pageId;
        String tempPageId = String.valueOf(pageId);
        // The page number is sent as a string, and the request is handed to the shared API helper
        // together with this fragment.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new TelOrderInterrogationListApi(this, tempPageId));
    }

    public void bindData(TelOrderListEntity telOrderListEntity) {
        // A response that arrives while the fragment is not attached to a TelOrderNewActivity is
        // dropped before any spinner or status is touched.
        if (!hasActivity() || !(getActivity() instanceof TelOrderNewActivity)) {
            return;
        }
        stopHeaderRefresh();//只要有返回就代表顶部刷新出结果了
        if (!checkResponseData(telOrderListEntity)) {//如果数据不合格
            pullDone();
            // An empty or invalid first page shows the empty layout; on a later page the list
            // keeps its rows and only a toast appears.
            if (mCurrentPage == FIRST_PAGE) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {//第二页以上没更多数据了
                mCurrentPage -= 1;//页数返回上一页
                ToastUtil.longShow(R.string.toast_no_more_data);
            }
        } else {
            // mTelOrderList restarts with page one and grows with every later page in arrival order, so it
            // stays in step with the adapter rows that setData and addData build.
            if (mCurrentPage == FIRST_PAGE) {
                mTelOrderList.clear();
            }
            mTelOrderList.addAll(telOrderListEntity.content.treatList);
            // While the activity's current item is 1, the left bottom button is hidden and the
            // right one shown, and this happens only when the page brought data.
            if (((TelOrderNewActivity) getActivity()).getCurrentItem() == 1) {
                ((TelOrderNewActivity) getActivity()).getLeftBottomBtn().setVisibility(View.GONE);
                ((TelOrderNewActivity) getActivity()).getRightBottomBtn().setVisibility(View.VISIBLE);
            }
            pullDone();
            if (mCurrentPage == FIRST_PAGE) {
                // setData replaces the adapter rows with the first page, and addData appends later
                // pages, matching how mTelOrderList was changed above.
                setData(telOrderListEntity.content.treatList);
            } else {
                addData(telOrderListEntity.content.treatList);
            }
            updata();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    /**
     * 检测返回的数据
     */
    private boolean checkResponseData(TelOrderListEntity telOrderListEntity) {
        // Returns false when the entity, its content or its treat list is null, or when the list
        // has no entries.
        if (telOrderListEntity == null || telOrderListEntity.content == null || telOrderListEntity.content.treatList == null ||
                telOrderListEntity.content.treatList.size() < 1) {//没数据
            return false;
        }
        return true;
    }

    public void handleResponseError(int errorCode, String msg) {
        pullDone();
        stopHeaderRefresh();
        stopFooterRefresh();
        defaultErrorHandle(errorCode, msg);
        // Every error path stops both pull indicators before switching to status FRAGMENT_STATUS_ERROR, so no
        // spinner is left running.
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used directly as an index into mTelOrderList, so rows are assumed
        // to map one to one onto that list.
        super.onItemClick(parent, view, position, id);
        if (mTelOrderList != null && mTelOrderList.size() > 0) {
            TelOrderDetailParam telorderdetailparam = new TelOrderDetailParam();
            telorderdetailparam.from = "inTheInterrogation";
            TelOrderListEntity.Treat treat = mTelOrderList.get(position);
            telorderdetailparam.orderId = treat.executeOrderId;
            telorderdetailparam.patientId = treat.patientId;
            // Orders for which isSeePicture is true open TelOrderDetailActivity, and all others
            // open TelOrderDetailNewActivity, with the same order and patient ids.
            if (treat.isSeePicture()) {
                TelOrderDetailActivity.startActivity(getActivity(), telorderdetailparam);
            } else {
                TelOrderDetailNewActivity.startActivity(getActivity(), telorderdetailparam);
            }
        }
    }

}
