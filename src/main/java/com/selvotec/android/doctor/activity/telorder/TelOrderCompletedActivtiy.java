/*
 * Lists the doctor's completed phone-consultation orders (requested with status "3") page by page,
 * with an optional rating header and a footer. Each resume calls onRefresh, which clears the list
 * and paging through onReset; onRequest and next-page loads both go through requestNewCase, which
 * sends the rating request and the order-list request. onEntityListCallback appends results and
 * attaches header and footer, then isShowEmpty toggles the empty view and requests service
 * settings, whose reply in onEntityCallback shows or hides the referral entry. The onRefresh flag
 * is shared by these steps to block overlapping refreshes.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.PhoneUtil;
import com.android.comm.view.XGridView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.RecommendActivity;
import com.selvotec.android.doctor.activity.telorder.api.TelOrderRatingApi;
import com.selvotec.android.doctor.activity.telorder.entity.TelOrderRatingEntity;
import com.selvotec.android.doctor.adapter.telorder.TelOrderCompletedAdapter;
import com.selvotec.android.doctor.adapter.telorder.TelRatingContentAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelOrderCompletedActivtiy extends ProfileLogicListActivity {

    public static final String TAG = "TelOrderCompletedActivtiy";

    private TelOrderCompletedAdapter telOrderAdapter;

    /**
     * Paging state for the order list; its page id and size are read each time a list request
     * builds its parameters, and it is overwritten from each successful reply's page data.
     */
    private PageEntity pageEntity = new PageEntity();

    /**
     * Header holding the rating grid; inflated in onCreate but attached to the list only after a
     * rating has arrived and a non-empty page has loaded.
     */
    private View mListHeaderView = null;

    private View mListFooterView;

    /**
     * Last rating returned by getTelOrderRating; stays null until a successful response, which
     * keeps the header off the list.
     */
    private TelOrderRatingEntity mTelOrderRatingEntity;

    private XGridView mXGridView;

    private TelRatingContentAdapter mRatingContentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is skipped when the base class has already flagged the activity as finishing,
        // leaving the adapter and views unset.
        if (!mIsFinishing) {
            this.pageEntity = new PageEntity();
            setChildContentView(R.layout.activity_telordercompleted);
            telOrderAdapter = new TelOrderCompletedAdapter(TelOrderCompletedActivtiy.this,
                    getmList(), pageEntity, 3, null);
            setListAdapter(telOrderAdapter);
            // Starts cleared so the first onRefresh, called from onResume, is let through.
            onRefresh = false;
            LayoutInflater mInflater = LayoutInflater.from(this);
            // Header and footer are inflated without a parent; they are attached in
            // onEntityListCallback, only once data exists.
            mListHeaderView = mInflater.inflate(R.layout.biz_tel_order_completed_header, null);
            mListFooterView = mInflater.inflate(R.layout.telordercompleted_footer, null);
            mXGridView = (XGridView) mListHeaderView.findViewById(R.id.rating_content);

        }
    }

    @Override
    protected void onRequest() {
        super.onRequest();
        // Reads the static TelOrderActivity.telOrderActivity reference, so that activity must
        // already exist when this request runs.
        TelOrderActivity.telOrderActivity.requestCaseCount();
        removeReloadLayout();
        requestNewCase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from the first page, for example after returning from an order's
        // detail screen, unless a refresh is still in flight.
        onRefresh();
    }

    @Override
    protected void onReset() {
        super.onReset();
        // The header is hidden rather than removed, so it stays attached and the header-count
        // check in onEntityListCallback does not add it twice.
        if (mListHeaderView != null) {
            mListHeaderView.setVisibility(View.GONE);
        }
        getmList().clear();
        pageEntity.reset();
        telOrderAdapter.notifyDataSetChanged();
    }

    String orderId;
    String patientId;

    private void requestNewCase() {
        // When addCommant returns true for this action name, nothing is sent and no progress is
        // shown.
        if (SelvotecApplication.addCommant("payment_getOrderList")) {
            return;
        }
        // The rating is re-requested with every page, and its reply may arrive before or after the
        // list reply.
        getTelOrderRating();
        BaseAPIForOld api = new BaseAPIForOld(this,
                new AllTelorderListAPIRequest(), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    @Override
    public void onRefresh() {
        // Acts as a latch: once set, further calls are ignored until an error, list or entity
        // callback clears it.
        if (!onRefresh) {
            onReset();
            super.onRefresh();
            onRefresh = true;
        }
    }

    public boolean onRefresh;

    @Override
    public void onErrorCallBack(String actionName, int status, String err) {
        super.onErrorCallBack(actionName, status, err);
        if (isFinishing() || this == null) {
            return;
        }
        // On failure the rows are emptied and paging reset, so the next refresh starts over;
        // clearing the flag lets that refresh run.
        onReset();
        showTip(err);
        onRefresh = false;
        telOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEntityListCallback(String actionName, int status, String err,
                                     List<Map<String, Object>> list, PageEntity pageEntity) {
        super.onEntityListCallback(actionName, status, err, list, pageEntity);
        removeProgress();
        //全部咨询列表
        if ("payment_getOrderList".equals(actionName)) {
            onRefresh = false;
            // Rows are added only for a successful, non-empty page; an empty or failed reply
            // leaves the current rows and paging as they were.
            if (status == 0 && (list != null) && (list.size() > 0)) {
                addAll(list);
                // The callback's pageEntity parameter shadows the field; this copies its paging
                // data into the field read by the next request.
                if (pageEntity != null) {
                    this.pageEntity.pageEntity(pageEntity);
                }
                if (mTelOrderRatingEntity != null && mTelOrderRatingEntity.content != null) {
                    // The header is added only while the list has exactly one header view, so
                    // after the first addition (count 2) later pages skip it; it also needs a
                    // rating that arrived earlier.
                    if (getListView().getHeaderViewsCount() == 1) {
                        getListView().addHeaderView(mListHeaderView);
                    }
                }

                // The footer is attached once, on the first non-empty page.
                if (getListView().getFooterViewsCount() == 0) {
                    getListView().addFooterView(mListFooterView);
                }

                mListHeaderView.setVisibility(View.VISIBLE);
            }
            // These run for every order-list reply, so the empty view is also updated after an
            // empty or failed page.
            telOrderAdapter.notifyEmptyDataSetChanged();
            isShowEmpty();
        }
    }

    /**
     * Shows the ll_empty container only when no rows are loaded, then always asks for the service
     * settings that drive the referral entry.
     */
    public void isShowEmpty() {
        View containerView = (LinearLayout) findViewById(R.id.ll_empty);
        if (containerView != null) {
            containerView.setVisibility(getmList().size() == 0 ? View.VISIBLE : View.GONE);
        }
        isShowAndHideIntent();
    }


    public void isShowAndHideIntent() {
        if (SelvotecApplication.addCommant("payment_get3ServiceMsg")) {
            return;
        }

        BaseAPIForOld api = new BaseAPIForOld(this,
                new AllTelorderSpaceAPIRequest(), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
    }

    @Override
    protected String getEmptyTip() {
        return "亲,  您现在还没有电话咨询的订单! 为什么没有呢? 并非您不好,  只是酒香也怕巷子深啊!";
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (telOrderAdapter != null && telOrderAdapter.getEntity(position) != null) {
            // Both values are cast to String from the row map, kept in fields and passed to the
            // detail screen.
            orderId = (String) telOrderAdapter.getEntity(position).get("id");
            patientId = (String) telOrderAdapter.getEntity(position).get("patientId");
            TelOrderDetailParam telOrderDetailParam = new TelOrderDetailParam();
            telOrderDetailParam.orderId = orderId;
            telOrderDetailParam.patientId = patientId;
            com.selvotec.android.biz.telconsult.TelOrderDetailActivity.startActivity(this, telOrderDetailParam);
        }
    }

    @Override
    public void onEntityCallback(final String actionName, int status, String err,
                                 Map<String, Object> map) {
        super.onEntityCallback(actionName, status, err, map);
        removeProgress();
        onRefresh = false;
        SelvotecApplication.finishCommant("payment_getOrderListTelOrderCompletedActivtiy");
        if ("payment_get3ServiceMsg".equals(actionName)) {
            if (map != null && status == 0) {
                // 转诊跳转入口
                TextView mIntentView = (TextView) findViewById(R.id.tv_empty_intent);
                // Only the exact String "1" shows the entry; any other value, a non-String value
                // or a missing key hides it.
                if ("1".equals(map.get("isOpenRecommend"))) {
                    mIntentView.setVisibility(View.VISIBLE);
                    mIntentView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<Object>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/telorder/TelOrderCompletedActivtiy$1", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            Intent intent = new Intent();
                            intent.setClass(TelOrderCompletedActivtiy.this,
                                    RecommendActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    mIntentView.setVisibility(View.GONE);
                }
            }
        }
        // Replies to this action only raise a success toast; failures show nothing here.
        if ("payment_sendMsg".equals(actionName)) {
            if (status == 0 && map != null) {
                ToastUtil.longShow("成功");
            }
        }
    }

    private class AllTelorderListAPIRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "payment_getOrderList";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> entity = new HashMap<String, String>();
            entity.put("userId", String.valueOf(User.getInstance().getUserId()));
            // Status "3" selects the orders this screen lists; pageId and pageSize come from the
            // field when the request builds its parameters.
            entity.put("status", "3");
            entity.put("pageId", String.valueOf(pageEntity.getPageId()));
            entity.put("pageSize", String.valueOf(pageEntity.getPageSize()));
            return entity;
        }

    }

    private class AllTelorderSpaceAPIRequest extends AbsAPIRequest {


        @Override
        public String getApi() {
            return "payment_get3ServiceMsg";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> entity = new HashMap<String, String>();
            // Only the user id is sent.
            entity.put("userId", String.valueOf(User.getInstance().getUserId()));
            return entity;
        }

    }

    /**
     * Dials the account phone number from HdfBaseInfo, then dismisses the call-assistant dialog
     * found by its tag.
     */
    public void onCall(View v) {
        String telNum = HdfBaseInfo.getInstance().getAccountPhone();
        PhoneUtil.callPhone(this, telNum);
        TelOrderDetailActivity.SelvotecDialogCallAssistant SelvotecDialogCallAssistant = (TelOrderDetailActivity.SelvotecDialogCallAssistant)
                getSupportFragmentManager().findFragmentByTag("selvotecDialogCallAssistant");
        if (SelvotecDialogCallAssistant != null) {
            // commitAllowingStateLoss lets the removal go ahead even after the activity state has
            // been saved, where commit would throw.
            getSupportFragmentManager().beginTransaction().remove(SelvotecDialogCallAssistant).commitAllowingStateLoss();
        }
    }

    /**
     * Dismisses the same tagged dialog without calling.
     */
    public void onCancel(View v) {
        TelOrderDetailActivity.SelvotecDialogCallAssistant SelvotecDialogCallAssistant = (TelOrderDetailActivity.SelvotecDialogCallAssistant)
                getSupportFragmentManager().findFragmentByTag("selvotecDialogCallAssistant");
        if (SelvotecDialogCallAssistant != null) {
            getSupportFragmentManager().beginTransaction().remove(SelvotecDialogCallAssistant).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onRequestListNextPage() {
        // Next pages use the same request method, so each one also re-requests the rating.
        requestNewCase();
    }

    private void getTelOrderRating() {
        TelOrderRatingApi telOrderRatingApi = new TelOrderRatingApi(new TelOrderRatingApi.Request() {

        }, new TelOrderRatingApi.Response() {
            // Stores the rating and binds a new grid adapter; the header itself is attached only
            // on a later successful order-list reply.
            @Override
            public void onSuccess(TelOrderRatingEntity telOrderRatingEntity) {
                mTelOrderRatingEntity = telOrderRatingEntity;
                mRatingContentAdapter = new TelRatingContentAdapter(TelOrderCompletedActivtiy.this, telOrderRatingEntity);
                mXGridView.setAdapter(mRatingContentAdapter);
                mRatingContentAdapter.notifyDataSetChanged();
            }

            // Failures are ignored, leaving any earlier rating and header as they were.
            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
        HelperFactory.getInstance().getAPIHelper().putAPI(telOrderRatingApi);
    }
}
