/*
 * Lists the doctor's VIP orders grouped by day in a pinned-header list, under a header showing
 * finished and pending patient counts; an empty layout with the same counts replaces the list when
 * there are no orders. init injects views, inflates and wires the header, then calls getData.
 * getData checks connectivity and queues AllOrderListApi with mLastOrderId and LIMIT. On success
 * initViews fills the counters, stores FinishedOrderNum, and regroups the day entries through sort
 * and getClassifyData into VIPAllOrderCategory sections for OrderListOfDayAdapter. Tapping a
 * finished count opens VIPOrderListActivity only when FinishedOrderNum is nonzero.
 */
package com.selvotec.android.biz.vipConsultation;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.vipConsultation.adapter.OrderListOfDayAdapter;
import com.selvotec.android.biz.vipConsultation.api.AllOrderListApi;
import com.selvotec.android.biz.vipConsultation.entity.VIPAllOrderCategory;
import com.selvotec.android.biz.vipConsultation.entity.VIPAllOrderListEntity;
import com.selvotec.android.biz.vipConsultation.utils.StrUtils;
import com.selvotec.android.biz.vipConsultation.widget.PinnedHeaderListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.NewClinicViewPagerActivity;
import com.selvotec.android.doctor.activity.clinic.PushClinicActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class VIPAllOrderListFragment extends AbsBaseFragment {
    /**
     * Page size, sent in the request as the string "10".
     */
    private int LIMIT = 10;
    private String mLastOrderId = "";
    private ArrayList<VIPAllOrderListEntity.dayOrderListBean> mVIPOrderEntityLists = new ArrayList<VIPAllOrderListEntity.dayOrderListBean>();
    /**
     * Replaced on each successful load with the regrouped sections handed to a new adapter.
     */
    private ArrayList<VIPAllOrderCategory> mVipDayOrderList = new ArrayList<VIPAllOrderCategory>();
    private OrderListOfDayAdapter mAdapter;
    /**
     * Scratch fields reused by getClassifyData for the section being built and the item being
     * added.
     */
    private VIPAllOrderCategory vipAllOrderCategory;
    private VIPAllOrderListEntity.locationBean mBean;
    public static final String COME_FROM_VIP_ALL_ORDER_LIST = "VIPAllOrderListFragment";

    @InjectView(R.id.pinnedListView)
    PinnedHeaderListView pinnedListView;

    @InjectView(R.id.ll_empty_layout)
    LinearLayout emptyLayout;

    @InjectView(R.id.empty_tv_finished_patient_num)
    TextView tvEmptyFinishedOrderNum;

    @InjectView(R.id.empty_tv_finished_patient_num_right)
    TextView tvEmptyFinishedOrderNumRight;

    @InjectView(R.id.empty_tv_not_finished_patient_num)
    TextView tvEmptyNotFinishedOrderNum;

    /**
     * The header views are looked up by hand because they live in the separately inflated header,
     * not in the content view that ButterKnife injects.
     */
    LinearLayout lay_finished_patient_num;

    TextView tvFinishedOrderNum;

    TextView tvFinishedOrderNumRight;

    TextView tvNotFinishedOrderNum;
    private View headView;

    int headViewHeight = 0;
    /**
     * Parsed count of finished orders. It gates navigation from both the header row and the
     * empty-state row, and stays 0 until a load succeeds.
     */
    public int FinishedOrderNum = 0;


    @Override
    protected int getContentLayout() {
        return R.layout.biz_vip_all_order_list_fragment;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        //添加头部数据
        headView = getHeadView();

        tvFinishedOrderNum = (TextView) headView.findViewById(R.id.tv_finished_patient_num);
        tvFinishedOrderNumRight = (TextView) headView.findViewById(R.id.tv_finished_patient_num_right);
        tvNotFinishedOrderNum = (TextView) headView.findViewById(R.id.tv_not_finished_patient_num);
        lay_finished_patient_num = (LinearLayout) headView.findViewById(R.id.lay_finished_patient_num);


        lay_finished_patient_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to the monitoring dispatcher with this listener's class and
                // method descriptors, before the navigation check.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/VIPAllOrderListFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (FinishedOrderNum != 0) {
                    VIPOrderListActivity.startVIPOrderListActivity(getActivity());
                }
            }
        });

        // The header is added here, before initViews calls setAdapter, which ListView requires
        // before API 19.
        pinnedListView.addHeaderView(headView);

        //加载数据
        getData(mLastOrderId);

    }

    private void getData(String lastPatientId) {
        // Loading state first. Without a network connection a toast and the error state are shown
        // and no request is made.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        // Sends lastPatientId and LIMIT as strings; the result arrives through the response
        // callbacks.
        AllOrderListApi api = new AllOrderListApi(new AllOrderListApi.AllOrderListAPIRequest(lastPatientId, LIMIT + "") {
        }, new AllOrderListApi.AllOrderListAPIRespone() {
            @Override
            public void onSuccess(VIPAllOrderListEntity vipAllOrderListEntity) {
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                initViews(vipAllOrderListEntity);
            }

            @Override
            public void onError(int errorCode, String msg) {
                defaultErrorHandle(errorCode, msg);
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        });

        HelperFactory.getInstance().getAPIHelper().putAPI(api);
    }


    @OnClick({R.id.empty_lay_finished_patient_num, R.id.rl_temporary_stop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty_lay_finished_patient_num:
                // Mirrors the header row: there is nothing to open when no orders are finished.
                if (FinishedOrderNum != 0) {
                    VIPOrderListActivity.startVIPOrderListActivity(getActivity());
                }
                break;
            case R.id.rl_temporary_stop:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "UMengVipAllOrderListStopOrder");
                }

                // Sets the static flag on PushClinicActivity before opening the clinic pager.
                PushClinicActivity.mIsClinicFromVipOrder = true;
                NewClinicViewPagerActivity.startNewClinicViewPageActivity(getActivity());
                break;
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Reissues the request with the same mLastOrderId.
        getData(mLastOrderId);
    }

    private void initViews(VIPAllOrderListEntity vipAllOrderListEntity) {
        // With no entity or content, only the empty-state counters are zeroed and the arrow
        // hidden. List and empty-layout visibility and the header counters keep their previous
        // state.
        if (vipAllOrderListEntity == null || vipAllOrderListEntity.content == null) {
            FinishedOrderNum = 0;
            tvEmptyFinishedOrderNumRight.setVisibility(View.GONE);
            tvEmptyFinishedOrderNum.setText("0名");
            tvEmptyNotFinishedOrderNum.setText("0位");
            return;
        }
        tvFinishedOrderNum.setText(StrUtils.isBlank(vipAllOrderListEntity.content.successOrderCnt) + "名");
        tvNotFinishedOrderNum.setText(StrUtils.isBlank(vipAllOrderListEntity.content.pendingOrderCnt) + "位");

        // Header and empty-state counters get the same text, so whichever one is visible agrees.
        tvEmptyFinishedOrderNum.setText(StrUtils.isBlank(vipAllOrderListEntity.content.successOrderCnt) + "名");
        tvEmptyNotFinishedOrderNum.setText(StrUtils.isBlank(vipAllOrderListEntity.content.pendingOrderCnt) + "位");

        // StringUtils.isBlank treats null, empty and whitespace alike. "3" sets 3 and shows both
        // arrows, "0" hides them, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        if (!StringUtils.isBlank(vipAllOrderListEntity.content.successOrderCnt)) {
            FinishedOrderNum = Integer.parseInt(vipAllOrderListEntity.content.successOrderCnt);
            if (FinishedOrderNum == 0) {
                tvEmptyFinishedOrderNumRight.setVisibility(View.GONE);
                tvFinishedOrderNumRight.setVisibility(View.GONE);
            } else {
                tvEmptyFinishedOrderNumRight.setVisibility(View.VISIBLE);
                tvFinishedOrderNumRight.setVisibility(View.VISIBLE);
            }
        } else {
            FinishedOrderNum = 0;
            tvEmptyFinishedOrderNumRight.setVisibility(View.GONE);
            tvFinishedOrderNumRight.setVisibility(View.GONE);
        }

        // A non-empty list shows the list and hides the empty layout. Otherwise the two swap and
        // the method returns, leaving any earlier adapter in place.
        if (vipAllOrderListEntity.content.orderList != null && vipAllOrderListEntity.content.orderList.size() > 0) {
            pinnedListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            pinnedListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        // Raw day entries are appended, so each successful load, refreshes included, adds to this
        // list.
        mVIPOrderEntityLists.addAll(vipAllOrderListEntity.content.orderList);
        mVipDayOrderList = getClassifyData(vipAllOrderListEntity.content.orderList);

        if (mVipDayOrderList != null) {
            // Each successful load installs a fresh adapter, replacing the sections from the
            // previous one.
            mAdapter = new OrderListOfDayAdapter(getActivity(), mVipDayOrderList);
            pinnedListView.setAdapter(mAdapter);
        }
    }


    public View getHeadView() {
        // Inflated with no parent so that it can be passed to addHeaderView.
        View view = View.inflate(getActivity(), R.layout.biz_vip_all_order_list_head_view, null);
        headViewHeight = view.getMeasuredHeight();
        return view;
    }


    /**
     * 将获取到的数据按天分类
     *
     * @param dayOrderListBean 每天的订单数据
     * @return 分类后的列表
     */
    private ArrayList<VIPAllOrderCategory> getClassifyData(ArrayList<VIPAllOrderListEntity.dayOrderListBean> dayOrderListBean) {

        ArrayList<VIPAllOrderCategory> VipOrderCategoryList = new ArrayList<>();
        // sort returns a LinkedHashMap, so iteration follows insertion order and sections keep the
        // server's day order.
        Map<String, ArrayList<VIPAllOrderListEntity.locationBean>> map = sort(dayOrderListBean);
        Set<String> keys = map.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // One section per key; the key text, such as "D1(3)", becomes the section title.
            vipAllOrderCategory = new VIPAllOrderCategory(key);
            ArrayList<VIPAllOrderListEntity.locationBean> list = map.get(key);
            for (int j = 0; j < list.size(); j++) {
                mBean = list.get(j);
                vipAllOrderCategory.addItem(mBean);
            }
            VipOrderCategoryList.add(vipAllOrderCategory);
        }
        return VipOrderCategoryList;
    }

    // 以"日期(人数)"为键，按顺序汇总每天的地点列表
    public Map<String, ArrayList<VIPAllOrderListEntity.locationBean>> sort(ArrayList<VIPAllOrderListEntity.dayOrderListBean> dayOrderListBeans) {
        LinkedHashMap<String, ArrayList<VIPAllOrderListEntity.locationBean>> tm = new LinkedHashMap<String, ArrayList<VIPAllOrderListEntity.locationBean>>();
        for (int i = 0; i < dayOrderListBeans.size(); i++) {
            VIPAllOrderListEntity.dayOrderListBean dayOrderListBean = dayOrderListBeans.get(i);
            // Day and patient count together form the key. Two entries with day "A" and count 2
            // both map to "A(2)" and their location lists are concatenated in order, while day "A"
            // with count 3 gets a separate "A(3)" section.
            String key = dayOrderListBean.day + "(" + dayOrderListBean.patientCnt + ")";
            if (tm.containsKey(key)) {
                ArrayList<VIPAllOrderListEntity.locationBean> list = tm.get(key);
                for (int j = 0; j < dayOrderListBean.locationList.size(); j++) {
                    list.add(dayOrderListBean.locationList.get(j));
                }
            } else {
                ArrayList<VIPAllOrderListEntity.locationBean> list = new ArrayList<>();
                for (int j = 0; j < dayOrderListBean.locationList.size(); j++) {
                    list.add(dayOrderListBean.locationList.get(j));
                }
                tm.put(key, list);
            }
        }
        return tm;
    }
}
