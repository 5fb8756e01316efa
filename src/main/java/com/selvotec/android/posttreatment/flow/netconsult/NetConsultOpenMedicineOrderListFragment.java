/*
 * Shows the doctor's pending open-medicine orders as a pull-to-refresh list, loaded 10 per page
 * from the server. Tapping a row claims that order. onRefresh and onFresh reset mNowPager to 0 and
 * call getListData, and onNextPage calls it again with the current page. The response callback
 * clears the list on page 0, appends only orders whose id is not already held, and advances
 * mNowPager. mIsRequestLock is set by onFresh and cleared by the callback or an offline check, so
 * overlapping refreshes are skipped. Any response whose inUseOrder is non-empty and not "0" raises
 * a modal dialog that can give up or view that order.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.activities.activity.MedicineOrderDetailActivity;
import com.selvotec.android.pharma.activities.entity.OrderAvaliableEntity;
import com.selvotec.android.posttreatment.flow.entity.MedicineEntity;
import com.selvotec.android.posttreatment.flow.item.MedicineItme;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 网诊 - 开药待处理
 */
public class NetConsultOpenMedicineOrderListFragment extends AbsBaseDragListFragment {
    /**
     * 进入开药订单详情页的request code（方便刷新）
     */
    public static final int REQUEST_CODE_MEDICINE_ORDER = 0xff45;

    /**
     * Set only in init by casting getActivity(), so the host must be a
     * NetConsultGradOrderActivity. Used for refreshCount, the selected tab index and the analytics
     * context.
     */
    private NetConsultGradOrderActivity mActivity;
    /**
     * Rows from every page loaded so far, handed to setData as a whole. onItemClick positions
     * index into this list.
     */
    private List<MedicineEntity.MedicineEntityInfo> mListData;
    /**
     * Count of pages already loaded. When it is 0, the next response replaces the list instead of
     * appending, and the request asks for mNowPager + 1.
     */
    private int mNowPager;
    /**
     * While set, onFresh only marks the fragment as loaded and returns, so a second refresh cannot
     * start during one in flight. onNextPage neither checks nor sets it.
     */
    private boolean mIsRequestLock;
    /**
     * Content of the last successful response. onNextPage reads its page count from here, and the
     * "view" dialog button reads its in-use order id from here.
     */
    private MedicineEntity.ContentBean mEntity;

    private TextView tvEmpty;
    private View mFooterView;

    /**
     * Waiting dialog shown while a claim request runs. The claim callback dismisses it.
     */
    private AwaitingDialog mDialog;
    private TextView tvFresh;

    public NetConsultOpenMedicineOrderListFragment() {
        mListData = new ArrayList<>();
    }

    @Override
    protected void onRefresh() {
        // Puts the fragment in its loading state before the shared refresh path runs.
        super.onRefresh();
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        onFresh();
    }

    @Override
    protected void onFresh() {
        // A request is already running; mark the fragment as loaded so the loading state does not
        // linger.
        if (mIsRequestLock) {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            return;
        }

        mIsRequestLock = true;

        // Offline: show the error state and release the lock, so the next pull can try again.
        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            mIsRequestLock = false;
            pullDone();
            return;
        }

        // Resetting to page 0 makes the response callback clear the old rows before adding new
        // ones.
        mNowPager = 0;
        getListData();

        // Asks the host to refresh its counts alongside the list. The null check covers calls made
        // before init has run.
        if (null != mActivity) {
            mActivity.refreshCount();
        }

    }

    @Override
    protected void onNextPage() {
        // Stops paging once the loaded page count reaches the server's total. For example, with
        // pages "3" and mNowPager 3, this only ends the pull and toasts "no more data".
        if (mNowPager >= Integer.valueOf(mEntity.getPageInfo().getPages())) {
            pullDone();
            ToastUtil.longShow(getResources().getString(R.string.brand_common_no_more_data));
            return;
        }

        // Offline while paging: end the pull and keep the rows already shown.
        if (!NetWorkUtil.checkNetWork()) {
            pullDone();
            return;
        }
        getListData();
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.clinic_order_list_footer;
    }

    /**
     * The footer stays hidden until the callback finds that the last page has been loaded.
     */
    @Override
    protected void onInitFooter(View contentView) {
        super.onInitFooter(contentView);
        mFooterView = contentView;
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.fragment_netconsult_open_medicine_empty;
    }

    @Override
    protected void onEmptyLayoutInit(View contentView) {
        // Empty layout: holds the notice text, plus a refresh link that reruns onRefresh.
        tvEmpty = (TextView) contentView.findViewById(R.id.tv_empty);
        tvFresh = (TextView) contentView.findViewById(R.id.tvFresh);
        tvFresh.setVisibility(View.VISIBLE);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the clicked view, the listener class and the method descriptor to the
                // monitoring dispatcher before doing the real work.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/NetConsultOpenMedicineOrderListFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                onRefresh();
            }
        });
        super.onEmptyLayoutInit(contentView);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new MedicineItme();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The list starts in its loading state until the first response arrives.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        mActivity = (NetConsultGradOrderActivity) getActivity();
        mDialog = new AwaitingDialog();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions outside the held rows, so a click cannot index past the list.
        if (position >= mListData.size() || position < 0) {
            return;
        }
        // The waiting dialog stays up until the claim response arrives.
        if (null != mDialog) {
            mDialog.show(getActivity(), " ");
        }

        // 抢单
        UmengUtil.umengClick(mActivity, "orderpool_medclinic_list");
        robOrder(mListData.get(position).getId());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment becomes visible, is attached and visible, and the host's
        // selected index is 1.
        if (isVisibleToUser && isVisible() && mActivity.getSelectIndex() == 1) {
            UmengUtil.umengClick(mActivity, "orderpool_medclinic_visit");
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            onFresh();
        }
    }

    public void getListData() {

        // Offline here ends the pull and shows the loaded state rather than the error state, and
        // releases the lock.
        if (!NetWorkUtil.checkNetWork()) {
            pullDone();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            mIsRequestLock = false;
            return;
        }

        BaseRequest.Builder builder = new BaseRequest.Builder();
        UtilLog.i("======= builder");
        builder.api("mdclinicorder_getOrderList");
        // The server page is 1-based: mNowPager 0 asks for page "1".
        builder.put("nowPage", (mNowPager + 1) + "");
        builder.put("pageSize", "10");
        builder.clazz(MedicineEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                // The lock is released and the pull is ended for every response, including null
                // and error responses.
                mIsRequestLock = false;
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                pullDone();
                if (null != entity) {
                    if (entity.errorCode == 0) {
                        // On the first page, the list scrolls to the top and the old rows are
                        // dropped before the new ones are merged.
                        if (mNowPager == 0) {
                            smoothScrollToTop();
                            mListData.clear();
                        }
                        mEntity = ((MedicineEntity) entity).getContent();

                        // A non-empty noticeText replaces the list with the empty layout showing
                        // that text. mNowPager is not advanced, and the in-use order check is
                        // repeated here because of the early return.
                        if (!TextUtils.isEmpty(mEntity.noticeText)) {
                            //首页提示内容
                            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                            tvEmpty.setText(mEntity.noticeText);
                            mFooterView.setVisibility(View.GONE);
                            if (StringUtils.isNotEmpty(mEntity.getInUseOrder()) && !mEntity.getInUseOrder().equals("0")) {
                                showHaveNotDealOrder(mEntity.getInUseOrder());
                            }
                            return;
                        }

                        dataDuplicateRemoval(); // 数据去重逻辑
                        setData(mListData);
                        // Advances after the merge. With pages "2", the first response leaves
                        // mNowPager at 1 with the footer hidden, and the second sets it to 2 and
                        // shows the footer.
                        mNowPager++ ;
                        if (mNowPager >= Integer.valueOf(mEntity.getPageInfo().getPages())) {
                            mFooterView.setVisibility(View.VISIBLE);
                        } else {
                            mFooterView.setVisibility(View.GONE);
                        }

                        // 有正在进行中的开药门诊
                        if (StringUtils.isNotEmpty(mEntity.getInUseOrder()) && !mEntity.getInUseOrder().equals("0")) {
                            showHaveNotDealOrder(mEntity.getInUseOrder());
                        }
                    } else {
                        // A server error only toasts its message, and the rows shown stay as they
                        // were.
                        ToastUtil.longShow(entity.msg);
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * 数据去重逻辑
     */
    private void dataDuplicateRemoval() {
        // With no rows held, the whole page is taken as is.
        if (mListData.size() == 0) {
            mListData.addAll(mEntity.getOrderList());
        } else {
            // Collects entries of the new page whose id matches a held row, using a nested scan of
            // held rows against page rows. For example, held ids A and B with a page of A and C
            // collect A, so only C is appended.
            List<MedicineEntity.MedicineEntityInfo> orderIdList = new ArrayList<>();
            for (int i = 0; i < mListData.size(); i++) {
                for (int j = 0; j < mEntity.getOrderList().size(); j++) {
                    if (mListData.get(i).getId().equals(mEntity.getOrderList().get(j).getId())) {
                        orderIdList.add(mEntity.getOrderList().get(j));
                    }
                }
            }
            if (orderIdList.size() > 0) {
                for (int i = 0; i < orderIdList.size(); i++) {
                    // Removes the collected entries from the response's own order list, so mEntity
                    // keeps only the new orders afterwards.
                    mEntity.getOrderList().remove(orderIdList.get(i));
                }
            }
            mListData.addAll(mEntity.getOrderList());
        }
    }

    /**
     * 抢单
     *
     * @param order_id 订单Id
     */
    private void robOrder(final String order_id) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("mdclinicorder_robOrder");
        builder.put("orderId", order_id);
        builder.clazz(OrderAvaliableEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                // The waiting dialog is closed whatever the outcome of the claim.
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (null != entity) {
                    if (entity.errorCode == 0) {
                        String result = ((OrderAvaliableEntity) entity).getContent().getIsAvaliable();
                        // isAvaliable "1" means the claim succeeded. The detail screen opens, and
                        // its result returns under REQUEST_CODE_MEDICINE_ORDER.
                        if (StringUtils.isNotEmpty(result) && result.equals("1")) {
                            MedicineOrderDetailActivity.startActivity(getActivity(), order_id, REQUEST_CODE_MEDICINE_ORDER);
                            return;
                        }
                        // Any other value means another doctor already took the patient.
                        // Dismissing this dialog reloads the list.
                        GeneralDialog dialog = new GeneralDialog(getActivity());
                        dialog.builder().setMsg("该患者已经被其他医生接诊").setNegativeButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/posttreatment/flow/netconsult/NetConsultOpenMedicineOrderListFragment$3$1",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                onFresh();
                            }
                        });
                        dialog.show();
                    } else {
                        ToastUtil.longShow(entity.msg);
                    }
                }
            }
        });
        builder.request();
    }

    private void showHaveNotDealOrder(final String order_id) {
        GeneralDialog dialog = new GeneralDialog(getActivity());
        // The dialog cannot be cancelled by touch or back, so the doctor must either give up or
        // view the order.
        dialog.builder().setCancelableOnTouchOutside(false).setCancelable(false).setMsg("您当前有未处理的开药门诊请求")
                .setNegativeButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/posttreatment/flow/netconsult/NetConsultOpenMedicineOrderListFragment$5",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // Gives up the order id this dialog was raised for.
                        giveUpOrderRequest(order_id);
                    }
                }).setPositiveButton("查看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/NetConsultOpenMedicineOrderListFragment$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Reads the in-use id from mEntity at click time, not from the order_id argument.
                MedicineOrderDetailActivity.startActivity(getActivity(), mEntity.getInUseOrder(), REQUEST_CODE_MEDICINE_ORDER);
            }
        });
        // The dialog is built every time but shown only while the fragment is visible.
        if (isVisible()) {
            dialog.show();
        }
    }

    /**
     * 开药门诊的放弃请求
     *
     * @param order_id 订单id
     */
    private void giveUpOrderRequest(String order_id) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("mdclinicorder_giveUpOrder");
        builder.put("orderId", order_id);
        builder.clazz(ResponseEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                if (null == entity) {
                    return;
                }
                // After a successful give-up, the list reloads from page 0 with the loading state
                // shown.
                if (entity.errorCode == 0) {
                    //刷新列表
                    setFragmentStatus(FRAGMENT_STATUS_LOADING);
                    onFresh();
                } else {
                    ToastUtil.longShow(entity.msg);
                }
            }
        });
        builder.request();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes any divider the list view has.
        if (getPullListView().getRefreshableView().getDividerHeight() > 0) {
            getPullListView().getRefreshableView().setDividerHeight(0);
        }
        // Reloads on every resume while the host's selected index is 1.
        if (mActivity.getSelectIndex() == 1) {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            onFresh();
        }
    }
}
