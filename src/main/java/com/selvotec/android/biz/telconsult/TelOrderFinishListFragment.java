/*
 * Shows the paged list of completed telephone orders, with a rating summary in the header, inside
 * a TelOrderNewActivity host. refresh clears the cached list and requests page 1, and onNextPage
 * requests the following page. bindData fills the list from a response, and handleResponseError
 * undoes a failed page. Both keep mCurrentPage at the last page actually loaded, so a failed or
 * empty next page is retried rather than skipped. The rating section is requested when the header
 * is set up and is hidden when the response has no content.
 */
package com.selvotec.android.biz.telconsult;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.view.XGridView;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.biz.telconsult.adapter.OrderFinishListItemAdapter;
import com.selvotec.android.biz.telconsult.api.TelOrderFinishListApi;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;
import com.selvotec.android.biz.telconsult.entity.TelOrderListEntity;
import com.selvotec.android.biz.vipConsultation.widget.PullToRefreshView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.api.TelOrderRatingApi;
import com.selvotec.android.doctor.activity.telorder.entity.TelOrderRatingEntity;
import com.selvotec.android.doctor.adapter.telorder.TelRatingContentAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TelOrderFinishListFragment extends AbsBaseDragListFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    @InjectView(R.id.ll_tel_order_rating_header)
    LinearLayout llTelOrderRatingHeader;
    @InjectView(R.id.tv_sign)
    TextView tvSign;

    /**
     * Created anew on every rating response and attached to mXGridView.
     */
    private TelRatingContentAdapter mTelRatingContentAdapter;
    private XGridView mXGridView;

    private PullToRefreshView mPullToRefreshView;
    /**
     * Page numbers start at 1, and mCurrentPage is never decremented below it.
     */
    private final int FIRST_PAGE = 1;
    private int mCurrentPage;
    /**
     * Holds every order loaded since the last refresh, in page order, and onItemClick indexes into
     * it.
     */
    public List<TelOrderListEntity.Treat> mTelOrderList = new ArrayList<TelOrderListEntity.Treat>();

    @Override
    protected int getHeaderLayout() {
        return R.layout.biz_tel_order_completed_header;
    }

    @Override
    protected void onInitHeader(View headerView) {
        // Fields are bound before getTelOrderRating, whose callback sets visibility on tvSign and
        // llTelOrderRatingHeader.
        ButterKnife.inject(this, headerView);
        mXGridView = ButterKnife.findById(headerView, R.id.rating_content);
        getTelOrderRating();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refresh();
    }

    @Override
    protected int getFooterLayout() {
        return 0 ;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // When the status is FRAGMENT_STATUS_EMPTY, the value set for an empty first page, there is nothing to
        // page through, so the footer spinner is simply stopped.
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
    protected void onEmptyLayoutInit(View baseEmptyView) {
        TextView tvTelEmpty = ButterKnife.findById(baseEmptyView, R.id.tv_tel_empty);
        tvTelEmpty.setText("暂无已完成的订单");
        // The pull-to-refresh view lives in the empty layout, so it exists only once that layout
        // has been set up, and the stop methods below check it for null.
        mPullToRefreshView = ButterKnife.findById(baseEmptyView, R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new OrderFinishListItemAdapter(getActivity());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setDivider(null);
    }

    /**
     * Reloads the list from page 1, and also refreshes the order counts on the
     * host activity.
     */
    @Override
    public void onFresh() {
        refresh();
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
        // Increments before fetching. For example, from page 2 a next-page pull requests page 3,
        // and a failure or an empty answer rolls the counter back to 2.
        getOrderList(++mCurrentPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so the list is rebuilt each time the fragment becomes
        // visible again.
        refresh();
    }

    /**
     * Without a network the status is set to FRAGMENT_STATUS_ERROR and the cached list is kept; otherwise the list
     * is cleared before page 1 is fetched.
     */
    public void refresh() {
        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }

        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        mTelOrderList.clear();
        getOrderList(FIRST_PAGE);
    }

    private void stopHeaderRefresh() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onHeaderRefreshComplete();
        }
    }

    private void stopFooterRefresh() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onFooterRefreshComplete();
        }
    }

    private void getOrderList(int pageId) {
        // The counter is set to the requested page first, so the rollbacks here, in
        // handleResponseError and in bindData undo exactly this step.
        mCurrentPage = pageId;
        if (!NetWorkUtil.checkNetWork()) {
            if (mCurrentPage > FIRST_PAGE) {
                mCurrentPage--;
            }
            pullDone();
        } else {
            // The fragment itself is handed to the request together with the page number as a
            // string.
            TelOrderFinishListApi api = new TelOrderFinishListApi(this, String.valueOf(pageId));
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        }
    }

    // 检查返回数据中是否有订单
    private boolean checkResponseData(TelOrderListEntity telOrderListEntity) {
        // A null at any level or an empty treatList counts as no orders.
        return telOrderListEntity != null
                && telOrderListEntity.content != null
                && telOrderListEntity.content.treatList != null
                && telOrderListEntity.content.treatList.size() >= 1;
    }

    public void handleResponseError(int errorCode, String msg) {
        // Rolls back the page counter, stops both spinners and passes the error to
        // defaultErrorHandle before switching to the error status.
        if (mCurrentPage > FIRST_PAGE) {
            mCurrentPage--;
        }
        pullDone();
        stopHeaderRefresh();
        stopFooterRefresh();
        defaultErrorHandle(errorCode, msg);
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }

    public void bindData(TelOrderListEntity telOrderListEntity) {
        // A response that arrives while the fragment is detached or hosted by another activity is
        // ignored, leaving the status and spinners untouched.
        if (hasActivity() && getActivity() instanceof TelOrderNewActivity) {
            stopHeaderRefresh();
            if (!checkResponseData(telOrderListEntity)) {
                pullDone();
                // An empty first page shows the empty layout. An empty later page keeps the list,
                // undoes the increment and tells the user there is no more data.
                if (mCurrentPage == FIRST_PAGE) {
                    setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                } else {
                    mCurrentPage--;
                    ToastUtil.longShow(R.string.toast_no_more_data);
                }
            } else {
                mTelOrderList.addAll(telOrderListEntity.content.treatList);

                boolean isOpenOnlineEnforcement = ((TelOrderNewActivity) getActivity()).isOpenOnlineEnforcement();
                int currentItem = ((TelOrderNewActivity) getActivity()).getCurrentItem();
                // Example: with isOpenOnlineEnforcement true and the host on item 2, or false and
                // on item 1, the left bottom button is hidden and the right one shown; any other
                // combination leaves both as they are.
                if ((isOpenOnlineEnforcement && currentItem == 2) || (!isOpenOnlineEnforcement && currentItem == 1)) {
                    ((TelOrderNewActivity) getActivity()).getLeftBottomBtn().setVisibility(View.GONE);
                    ((TelOrderNewActivity) getActivity()).getRightBottomBtn().setVisibility(View.VISIBLE);
                }
                pullDone();
                // Page 1 replaces the adapter's items and later pages append, matching how
                // mTelOrderList was cleared in refresh.
                if (mCurrentPage == FIRST_PAGE) {
                    setData(telOrderListEntity.content.treatList);
                } else {
                    addData(telOrderListEntity.content.treatList);
                }
                updata();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (mTelOrderList != null && mTelOrderList.size() > 0) {
            TelOrderDetailParam telOrderDetailParam = new TelOrderDetailParam();
            // Position 0 is treated as the header row, so list position n maps to mTelOrderList
            // index n - 1.
            TelOrderListEntity.Treat treat = mTelOrderList.get(position - 1);
            // A fixed operateDesc label opens the detail as waitWriteSuggest and anything else as
            // finish; isSeePicture then picks which detail activity is started.
            if ("写建议".equals(treat.operateDesc)) {
                telOrderDetailParam.from = "waitWriteSuggest";
            } else {
                telOrderDetailParam.from = "finish";
            }
            telOrderDetailParam.orderId = treat.executeOrderId;
            telOrderDetailParam.patientId = treat.patientId;
            if (treat.isSeePicture()) {
                TelOrderDetailActivity.startActivity(getActivity(), telOrderDetailParam);
            } else {
                TelOrderDetailNewActivity.startActivity(getActivity(), telOrderDetailParam);
            }
        }
    }

    private void getTelOrderRating() {
        // The request carries no parameters, and errors are ignored, so the header keeps whatever
        // visibility it had.
        TelOrderRatingApi ratingApi = new TelOrderRatingApi(new TelOrderRatingApi.Request() {

        }, new TelOrderRatingApi.Response() {
            @Override
            public void onSuccess(final TelOrderRatingEntity telOrderRatingEntity) {
                mTelRatingContentAdapter = new TelRatingContentAdapter(getActivity(), telOrderRatingEntity);
                // A null content hides the sign text, the grid and the header container; the
                // adapter is still created and attached either way.
                if (telOrderRatingEntity.content == null) {
                    tvSign.setVisibility(View.GONE);
                    mXGridView.setVisibility(View.GONE);
                    llTelOrderRatingHeader.setVisibility(View.GONE);
                } else {
                    tvSign.setVisibility(View.VISIBLE);
                    mXGridView.setVisibility(View.VISIBLE);
                    llTelOrderRatingHeader.setVisibility(View.VISIBLE);
                }
                mXGridView.setAdapter(mTelRatingContentAdapter);
                mTelRatingContentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
        HelperFactory.getInstance().getAPIHelper().putAPI(ratingApi);
    }
}
