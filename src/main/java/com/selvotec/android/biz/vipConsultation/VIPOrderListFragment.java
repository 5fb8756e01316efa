/*
 * Lists VIP consultation orders page by page as date sections in a pinned-header list, with
 * pull-down refresh, pull-up load-more and a help dialog. Every load goes through getData, whose
 * success callback passes the request type to setDateAndRefresh; that picks initViews, refreshData
 * or loadMoreData. The three share mCurrentPage, mHasMore and the flat order list, and each
 * rebuilds the sections from it with getClassifyData.
 */
package com.selvotec.android.biz.vipConsultation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.biz.vipConsultation.adapter.OrderListSectionedAdapter;
import com.selvotec.android.biz.vipConsultation.api.GetCallAPI;
import com.selvotec.android.biz.vipConsultation.api.GetVIPOrderListByPeriodApi;
import com.selvotec.android.biz.vipConsultation.entity.VIPOrderCategory;
import com.selvotec.android.biz.vipConsultation.entity.VIPOrderEntity;
import com.selvotec.android.biz.vipConsultation.utils.StrUtils;
import com.selvotec.android.biz.vipConsultation.widget.CallAssistantDialog;
import com.selvotec.android.biz.vipConsultation.widget.ContactAssistantDialog;
import com.selvotec.android.biz.vipConsultation.widget.PinnedHeaderListView;
import com.selvotec.android.biz.vipConsultation.widget.PullToRefreshView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 重要会诊订单页
 */
public class VIPOrderListFragment extends AbsBaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Next page to request. First and pull-down loads reset it to 1 and each successful response
     * adds one, so once page 1 arrives a pull-up asks for page 2.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_vip_order_list_fragment;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.biz_vip_order_list_empty;
    }

    @InjectView(R.id.pinnedListView)
    PinnedHeaderListView pinnedListView;

    @InjectView(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    /**
     * 时间段内应诊人数
     */
    @InjectView(R.id.tvPatientCount)
    TextView tvPatientCount;

    /**
     * 未来x天
     */
    @InjectView(R.id.tvDays)
    TextView tvDays;


    @InjectView(R.id.btnCommitHelper)
    Button btnCommitHelper;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Injection has to come first, because the view fields stay null until it binds them.
        ButterKnife.inject(this, contentView);

        mainPullRefreshView.setOnFooterRefreshListener(this);
        mainPullRefreshView.setOnHeaderRefreshListener(this);

        // The initial load is a first request, so its response builds the adapter through
        // initViews.
        getData(FIRST_PAGE, FIRST_REQUEST);
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, null);
    }

    /**
     * Every order received since the last first or pull-down load; load-more appends to it, and
     * the date sections are regrouped from it.
     */
    private ArrayList<VIPOrderEntity.orderListBean> mVIPOrderEntityLists = new ArrayList<>();
    private VIPOrderEntity.orderListBean mBean;
    private OrderListSectionedAdapter mAdapter;
    /**
     * Date sections handed to the adapter, rebuilt from the order lists on every successful
     * response.
     */
    private ArrayList<VIPOrderCategory> mVipOrderCategoryList = new ArrayList<>();
    private VIPOrderCategory vipOrderCategory;
    private final int FIRST_PAGE = 1; // 第一页
    private final int DEFAULT_PAGE_SIZE = 10; // 每页条数
    /**
     * Request types are passed through getData to setDateAndRefresh and choose how a response is
     * merged.
     */
    private final int FIRST_REQUEST = 1; // 第一次请求
    private final int REFRESH_REQUEST = 2; // 刷新请求
    private final int LOADMORE_REQUEST = 3; // 上拉加载更多的请求

    /**
     * Load-more goes ahead only while mHasMore equals this marker. mHasMore is copied from each
     * response's hasMore and starts at 1, so the first pull-up is allowed; after a response with
     * hasMore 0, a pull-up only shows the no-more-data toast.
     */
    private int mHaveData = 1;
    private int mHasMore = 1;

    /**
     * Requests one page; type rides along into the callback, so one request path serves all three
     * load kinds. With no network it shows a toast and the error state and sends nothing.
     */
    private void getData(int currentPage, final int type) {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet),
                    R.drawable.common_attention);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        // Page and size are sent as strings; for example, page 2 with size 10 becomes "2" and
        // "10".
        HelperFactory
                .getInstance()
                .getAPIHelper()
                .putAPI(new GetVIPOrderListByPeriodApi(new GetVIPOrderListByPeriodApi.GetVIPOrderListByPeriodAPIRequest(
                        currentPage + "", DEFAULT_PAGE_SIZE + "") {
                },
                        new GetVIPOrderListByPeriodApi.GetVIPOrderListByPeriodAPIRespone() {

                            @Override
                            public void onSuccess(VIPOrderEntity vipOrderEntity) {
                                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                                // The page counter moves on only after success, so a failed
                                // page is requested again by the next load-more.
                                mCurrentPage += 1;

                                setDateAndRefresh(vipOrderEntity, type);

                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                defaultErrorHandle(errorCode, msg);
                                setFragmentStatus(FRAGMENT_STATUS_ERROR);
                            }

                        }));
    }

    /**
     * Unknown request types are dropped without touching the list.
     */
    private void setDateAndRefresh(VIPOrderEntity vipOrderEntity, int type) {
        switch (type) {
            case FIRST_REQUEST:
                initViews(vipOrderEntity);

                break;
            case REFRESH_REQUEST:

                refreshData(vipOrderEntity);
                break;
            case LOADMORE_REQUEST:
                loadMoreData(vipOrderEntity);
                break;

            default:
                break;
        }

    }

    /**
     * Pull-down handler: it stops the header spinner and replaces the flat list with page one. The
     * list is cleared before the content checks, so even a response without content leaves no
     * earlier pages behind. An empty order list switches to the empty layout.
     */
    private void refreshData(VIPOrderEntity vipOrderEntity) {
        stopRefresh();
        mVIPOrderEntityLists.clear();
        if (vipOrderEntity == null || vipOrderEntity.content == null) {
            return;
        }
        tvPatientCount.setText(StrUtils.isBlank(vipOrderEntity.content.cntForDays));
        mHasMore = vipOrderEntity.content.hasMore;
        if (vipOrderEntity.content.orderList == null || vipOrderEntity.content.orderList.size() <= 0) {

            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        }

        mVIPOrderEntityLists.addAll(vipOrderEntity.content.orderList);

        mVipOrderCategoryList = getClassifyData(vipOrderEntity.content.orderList);
        if (mVipOrderCategoryList == null) return;
        if (mAdapter == null) {
            // The first-load setup builds the adapter here only if the first load never built one,
            // for example after an empty first response.
            initViews(vipOrderEntity);
        } else {
            mAdapter.setmList(mVipOrderCategoryList);
        }
    }

    /**
     * Pull-up handler: it stops the footer spinner, appends the page and regroups everything. An
     * empty page only shows the no-more-data toast and keeps the current sections.
     */
    private void loadMoreData(VIPOrderEntity vipOrderEntity) {
        stopLoadMore();
        if (vipOrderEntity == null || vipOrderEntity.content == null) {
            return;
        }
        tvPatientCount.setText(StrUtils.isBlank(vipOrderEntity.content.cntForDays));
        mHasMore = vipOrderEntity.content.hasMore;
        if (vipOrderEntity.content.orderList == null || vipOrderEntity.content.orderList.size() <= 0) {
            ToastUtil.longShowCommon(getResources().getString(R.string.common_no_more_data));
            return;
        }
        mVIPOrderEntityLists.addAll(vipOrderEntity.content.orderList);
        // Regrouping the whole list keeps a date that spans pages in one section. If page 1 ends
        // with two orders on date D and page 2 starts with one more, there is a single D section
        // of three.
        ArrayList<VIPOrderCategory> mMoreList = getClassifyData(mVIPOrderEntityLists);
        mVipOrderCategoryList.clear();
        mVipOrderCategoryList.addAll(mMoreList);
        if (mVipOrderCategoryList == null) return;
        if (mAdapter == null) {
            mAdapter = new OrderListSectionedAdapter(getActivity(), mVipOrderCategoryList);
            pinnedListView.setAdapter(mAdapter);
        } else {
            mAdapter.setmList(mVipOrderCategoryList);
        }
    }

    /**
     * First-load handler: it shows the count, stores hasMore, resets the flat list to this page
     * and builds a fresh adapter and click listener. A missing or empty order list returns before
     * any adapter is built.
     */
    private void initViews(VIPOrderEntity vipOrderEntity) {
        if (vipOrderEntity == null || vipOrderEntity.content == null) {
            return;
        } else {

            tvPatientCount.setText(StrUtils.isBlank(vipOrderEntity.content.cntForDays));
            mHasMore = vipOrderEntity.content.hasMore;

            if (vipOrderEntity.content.orderList == null || vipOrderEntity.content.orderList.size() <= 0) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                return;
            }
            mVIPOrderEntityLists.clear();
            mVIPOrderEntityLists.addAll(vipOrderEntity.content.orderList);
            mVipOrderCategoryList = getClassifyData(vipOrderEntity.content.orderList);
            if (mVipOrderCategoryList == null) return;
            // An empty header view is added once, before the first setAdapter, since a ListView
            // header must be in place before the adapter is set.
            if (mAdapter == null) {
                pinnedListView.addHeaderView(new View(getActivity()));
            }
            mAdapter = new OrderListSectionedAdapter(getActivity(), mVipOrderCategoryList);
            pinnedListView.setAdapter(mAdapter);
            pinnedListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {

                    // mAdapter is read when the click happens, so the adapter current at that
                    // moment is used; section and position index into the date sections.
                    VIPOrderEntity.orderListBean bean = (VIPOrderEntity.orderListBean) mAdapter.getItem(section,
                            position);
                    // An order without an id opens nothing; otherwise the detail screen gets its
                    // id and type.
                    if (bean.orderId == null || bean.orderId.equals("")) return;
                    else VIPOrderDetailActivity.startVIPOrderDetailActivity(getActivity(), bean.orderId,bean.orderType);

                }

                @Override
                public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
                }

            });
        }
    }

    /**
     * Turns a flat order list into sections, one per date, in the order the dates first appear.
     * Orders dated A, B, A give section A with the first and third orders, then section B with the
     * second.
     */
    private ArrayList<VIPOrderCategory> getClassifyData(ArrayList<VIPOrderEntity.orderListBean> orderList) {

        ArrayList<VIPOrderCategory> VipOrderCategoryList = new ArrayList<VIPOrderCategory>();
        Map<String, ArrayList<VIPOrderEntity.orderListBean>> map = sort(orderList);
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            vipOrderCategory = new VIPOrderCategory(key);
            ArrayList<VIPOrderEntity.orderListBean> dateList = map.get(key);
            for (int i = 0; i < dateList.size(); i++) {
                mBean = dateList.get(i);
                vipOrderCategory.addItem(mBean);
            }
            VipOrderCategoryList.add(vipOrderCategory);
        }
        return VipOrderCategoryList;
    }

    /**
     * LinkedHashMap keeps dates in first-seen order, and each group keeps input order. Orders with
     * a null date share one group, and an empty input yields no groups.
     */
    public Map<String, ArrayList<VIPOrderEntity.orderListBean>> sort(ArrayList<VIPOrderEntity.orderListBean> list) {
        LinkedHashMap<String, ArrayList<VIPOrderEntity.orderListBean>> tm = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            VIPOrderEntity.orderListBean order = list.get(i);
            if (tm.containsKey(order.date)) {
                ArrayList<VIPOrderEntity.orderListBean> existing = tm.get(order.date);
                existing.add(order);
            } else {
                ArrayList<VIPOrderEntity.orderListBean> tem = new ArrayList<VIPOrderEntity.orderListBean>();
                tem.add(order);
                tm.put(order.date, tem);
            }

        }
        return tm;

    }

    private void stopRefresh() {
        if (null != mainPullRefreshView) {
            mainPullRefreshView.onHeaderRefreshComplete();
        }
    }

    private void stopLoadMore() {
        if (null != mainPullRefreshView) {
            mainPullRefreshView.onFooterRefreshComplete();
        }
    }

    private void stopAllRefresh() {
        stopRefresh(); // 停止下拉刷新的进度条
        stopLoadMore();
    }

    /**
     * Stops both spinners and reloads page one as a first request, so the adapter is rebuilt
     * through initViews rather than merged.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        stopAllRefresh();
        mCurrentPage = FIRST_PAGE;
        getData(mCurrentPage, FIRST_REQUEST);
    }

    @OnClick({R.id.btnCommitHelper})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommitHelper:
                showHelp();
                break;
            default:
                break;
        }
    }

    private ContactAssistantDialog mDialogContact;

    private CallAssistantDialog mDialogCall;

    /**
     * The dialog field doubles as an open flag: while it is set nothing new opens, so every
     * closing path also nulls it, letting the next call build a fresh dialog.
     */
    public void showHelp() {
        // 显示提问
        if (null == mDialogContact) {
            mDialogContact = new ContactAssistantDialog();
            // 设置按钮点击
            mDialogContact.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View v) {
                    switch (v.getId()) {
                        case R.id.tv_dialog_contact_doc_assistant_call:
                            // Opens a second dialog with the consultation phone number from the
                            // shared base info.
                            mDialogCall = new CallAssistantDialog(HdfBaseInfo.getInstance().getConsultationPhone());
                            mDialogCall.show(getFragmentManager(), "");
                            break;

                        case R.id.tv_dialog_contact_doc_assistant_assistant:
                            // Posts a request through the shared API helper, passing this
                            // fragment.
                            GetCallAPI.SendAdviceAPI api = new GetCallAPI.SendAdviceAPI(VIPOrderListFragment.this);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            break;

                        case R.id.tv_dialog_contact_doc_assistant_leave_word:
                            getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                            break;
                        case R.id.layout_out:
                            mDialogContact.dismiss();
                            mDialogContact = null;
                            break;
                    }
                    // After any button, even an unlisted id, the dialog is closed and cleared.
                    // layout_out has already done this, and this check keeps it from being
                    // dismissed twice.
                    if (mDialogContact != null) {
                        mDialogContact.dismiss();
                        mDialogContact = null;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    // Returning true consumes the back press after the dialog is closed.
                    mDialogContact.dismiss();
                    mDialogContact = null;
                    return true;
                }
            });

            mDialogContact.show(getFragmentManager(), "");
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // Equal to 1 means the server reported more pages; otherwise the footer spinner stops and
        // a no-more-data toast is shown.
        if (mHasMore == mHaveData) {
            getData(mCurrentPage, LOADMORE_REQUEST);
        } else {
            stopLoadMore(); // 停止上拉刷新的进度条
            ToastUtil.longShowCommon(getResources().getString(
                    R.string.common_no_more_data));
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts at page one; on success mCurrentPage becomes 2, and refreshData replaces the
        // list.
        mCurrentPage = FIRST_PAGE;
        getData(mCurrentPage, REFRESH_REQUEST);
    }
}
