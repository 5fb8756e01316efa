/*
 * Shows the doctor's list of phone-consultation orders, requested with status 2, and lets the
 * doctor open an order, confirm a call time or ask staff to arrange one. requestNewCase queues the
 * list request through the API helper. The reply comes back in onEntityListCallback, which
 * flattens the grouped response into one row list plus the i_index markers shared with
 * TelOrderAdapter. Each send is guarded by SelvotecApplication.addCommant with a key, and the
 * callbacks call finishCommant with the list key. Single-entity replies (confirm time, doRree,
 * sendMsg) arrive in onEntityCallback; a confirmed time ends in a notice dialog whose button
 * reloads the list through onDialogRightClick.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.comm.activity.ProfileLogicListActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.telorder.TelOrderAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelOrderCallTimeActivity extends ProfileLogicListActivity
        implements FragmentTelOrderDialogSupport.ConfirmTimeFragment.IConfirmTimeFragment {
    public static final String TAG = "TelOrderCallTimeActivity";
    SelvotecDialogNotifaction dialog;
    String orderId;
    String patientId;
    int position;
    public ViewAnimator va_tel_order_look_state;
    TextView tv_telorder_look_case_two_title;
    private TelOrderAdapter telOrderAdapter;
    /**
     * Supplies pageId and pageSize to the list request when its parameters are built, and is reset
     * by onReset.
     */
    private PageEntity pageEntity = new PageEntity();
    /**
     * Per-row markers kept in step with the rows: 1 for the first row of a response group, 0 for
     * the rest. The same list object is handed to the adapter in onCreate, so it is cleared and
     * refilled rather than replaced.
     */
    ArrayList<Integer> i_index = new ArrayList<Integer>();
    private View mListFooterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before any view setup when the base class has flagged the activity as finishing,
        // so the view lookups below are skipped.
        if (mIsFinishing) {
            return;
        }

        pageEntity = new PageEntity();

        setChildContentView(R.layout.activity_telorder_look_case);
        va_tel_order_look_state = (ViewAnimator) findViewById(R.id.va_tel_order_all_state);

        // The footer is inflated without a parent here and is attached to the list only once data
        // arrives in onEntityListCallback.
        mListFooterView = LayoutInflater.from(this).inflate(R.layout.telordercompleted_footer, null);
        // The adapter is built over the base class's own row list (getmList) and i_index, so
        // addAll and onReset change what it shows.
        telOrderAdapter = new TelOrderAdapter(this, getmList(), null, 2, i_index, null);
        setListAdapter(telOrderAdapter);
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        tv_telorder_look_case_two_title = (TextView) findViewById(R.id.tv_telorder_look_case_two_title);
        // Tapping the title sends the payment_doRree request with only the user id;
        // onEntityCallback handles the reply by showing a tip that staff will contact the doctor.
        tv_telorder_look_case_two_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                // The clicked view is passed to MobileDispatcher.monitorListener before any other
                // work.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/telorder/TelOrderCallTimeActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The request is built and queued only when addCommant returns false for this key.
                if (!SelvotecApplication.addCommant("payment_doRree")) {
                    BaseAPIForOld api = new BaseAPIForOld(TelOrderCallTimeActivity.this, new AbsAPIRequest() {
                        @Override
                        public String getApi() {
                            return "payment_doRree";
                        }

                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();

                            params.put("userId", String.valueOf(User.getInstance().getUserId()));

                            return params;
                        }
                    }, new APIResponseForOld());
                    HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
                    showProgress();
                }
            }
        });
    }

    @Override
    public void onRefresh(View v) {

    }

    @Override
    public void onReloadClick(View v) {
        super.onReloadClick(v);
    }

    /**
     * Refreshes the parent TelOrderActivity's case count if that activity exists, then clears any
     * reload layout and sends a fresh list request; onRequest runs the same steps.
     */
    @Override
    public void onRefresh() {
        if (TelOrderActivity.telOrderActivity != null) {
            TelOrderActivity.telOrderActivity.requestCaseCount();
        }
        removeReloadLayout();
        requestNewCase();
    }

    @Override
    protected void onRequest() {
        if (TelOrderActivity.telOrderActivity != null) {
            TelOrderActivity.telOrderActivity.requestCaseCount();
        }
        removeReloadLayout();
        requestNewCase();
    }

    @Override
    protected void onResume() {
        // Because onRefresh runs on every resume, the list and the parent's count are reloaded
        // whenever the user comes back to this screen, for example after leaving the detail
        // screen.
        super.onResume();
        onRefresh();
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Empties the rows and resets paging, so the next request starts from whatever page
        // pageEntity resets to.
        getmList().clear();
        pageEntity.reset();
    }

    @Override
    protected String getEmptyTip() {
        // Shown when the list is empty: no patients are waiting for a phone consultation, and the
        // settings can be completed from the top-right icon.
        return "亲, 现在暂时没有等待与您进行电话咨询的患者！\n\n您可以点击右上角的图标, 继续完善您的电话咨询设置。";
    }

    private void requestNewCase() {
        // The guard key differs from the API name payment_getOrderList; the callbacks call
        // finishCommant with this same longer key.
        if (!SelvotecApplication.addCommant("payment_getOrderListTelOrderCallTimeActivity")) {
            BaseAPIForOld api = new BaseAPIForOld(this, new AllTelorderListAPIRequest(), new APIResponseForOld());
            HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
            showProgress();
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position,
                                   long id) {
        super.onListItemClick(l, v, position, id);
        // Each row is a map; its id and patientId values are cast to String and passed in a
        // TelOrderDetailParam to the detail activity in the biz package, not the same-package
        // TelOrderDetailActivity used in onCall.
        orderId = (String) telOrderAdapter.getEntity(position).get("id");
        patientId = (String) telOrderAdapter.getEntity(position).get("patientId");
        TelOrderDetailParam param = new TelOrderDetailParam();
        param.orderId = this.orderId;
        param.patientId = this.patientId;
        com.selvotec.android.biz.telconsult.TelOrderDetailActivity.startActivity(this, param);
    }

    @Override
    public void onErrorCallBack(final String actionName, final int errorCode, final String msg) {
        super.onErrorCallBack(actionName, errorCode, msg);
        // On a failed request the message is shown, rows and paging are cleared, the list key is
        // passed to finishCommant and the adapter is told to redraw, leaving an empty list.
        showTip(msg);
        onReset();
        SelvotecApplication.finishCommant("payment_getOrderListTelOrderCallTimeActivity");
        telOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEntityListCallback(final String actionName, final int errorCode, final String errMsg,
                                     final List<Map<String, Object>> listInfo, final PageEntity page) {
        super.onEntityListCallback(actionName, errorCode, errMsg, listInfo, page);
        removeProgress();
        SelvotecApplication.finishCommant("payment_getOrderListTelOrderCallTimeActivity");
        // The state view is looked up again on every callback before it is shown or hidden.
        va_tel_order_look_state = (ViewAnimator) findViewById(R.id.va_tel_order_all_state);

        // Only the list reply is handled here; other action names get only the base-class handling
        // and the two calls above.
        if ("payment_getOrderList".equals(actionName)) {
            if (errorCode == 0 && listInfo != null && listInfo.size() > 0) {
                i_index.clear();// 清空角标显示集合
                // onReset runs before addAll, so each successful reply replaces the rows instead
                // of appending to them.
                onReset();
                // The footer count check keeps the footer from being added twice across reloads.
                if (getListView().getFooterViewsCount() == 0) {
                    getListView().addFooterView(mListFooterView);
                }
                int size = listInfo.size();
                List<Object> new_list = new ArrayList<Object>();
                // Worked example: groups of sizes 2 and 1 give three rows in new_list and i_index
                // [1, 0, 1], one marker per row in the same order.
                for (int i = 0; i < size; i++) {
                    // 每组实际是一个列表
                    List<Object> list = (List<Object>) (Object) listInfo.get(i);
                    // 每组的第一项标记为1, 其余为0
                    for (int j = 0; j < list.size(); j++) {
                        if (j == 0) {
                            i_index.add(1);
                        } else {
                            i_index.add(0);
                        }
                        new_list.add(list.get(j));
                    }
                }
                addAll(new_list);
                telOrderAdapter.notifyEmptyDataSetChanged();
                if (telOrderAdapter.getCount() > 0) {
                    // With rows present, child 1 of the state view is shown only while
                    // TelOrderActivity.isShowFreeButton is set; otherwise its visibility is left
                    // as it was.
                    if (TelOrderActivity.isShowFreeButton) {
                        va_tel_order_look_state.setDisplayedChild(1);
                        va_tel_order_look_state.setVisibility(View.VISIBLE);
                    }
                } else {
                    va_tel_order_look_state.setVisibility(View.GONE);
                }
            } else {
                // A non-zero error code or a null or empty reply hides the state view, refreshes
                // the parent's count and leaves an empty list.
                va_tel_order_look_state.setVisibility(View.GONE);
                if (TelOrderActivity.telOrderActivity != null) {
                    TelOrderActivity.telOrderActivity.requestCaseCount();
                }
                onReset();
                telOrderAdapter.notifyEmptyDataSetChanged();
            }
        }
    }

    // 提示确认回调
    public void onDialogRightClick(View v) {
        // Acts only for a view tagged notifaction, the rightTag value set in showDialogContent;
        // any other view is ignored.
        if (v.getTag() != null && v.getTag().toString().equals("notifaction")) {
            dialog.dismiss();
            onReset();
            requestNewCase();
            // The parent activity is checked for null here, as in onRefresh.
            if (TelOrderActivity.telOrderActivity != null) {
                TelOrderActivity.telOrderActivity.requestCaseCount();
            }

        }
    }

    @Override
    public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
        super.onEntityCallback(actionName, errorCode, errMsg, entity);
        removeProgress();
        // The call to finishCommant here always uses the list key, whichever action replied.
        SelvotecApplication.finishCommant("payment_getOrderListTelOrderCallTimeActivity");

        /**
         * 改变时间回调
         */
        if ("payment_confirmTime".equals(actionName) && entity != null) {
            // A confirmed time shows the server's content text in a notice dialog.
            showDialogContent(getMapValueByKey(entity, "content"));
        }

        if ("payment_doRree".equals(actionName) && entity != null) {
            showTip("工作人员会马上和您联系预约通话时间。");
        }

        // Unlike the two branches above, sendMsg also requires errorCode 0.
        if ("payment_sendMsg".equals(actionName) && errorCode == 0 && entity != null) {
            ToastUtil.longShow("成功");
        }
    }

    @Override
    protected void onRequestListNextPage() {
        // Next-page loads reuse the same request, which reads pageId from pageEntity when the
        // parameters are built.
        requestNewCase();
    }

    /**
     * 展示提示信息
     */
    private void showDialogContent(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("button", "我知道了");
        bundle.putString("rightTag", "notifaction");
        bundle.putString("content", content);
        dialog = SelvotecDialogNotifaction.newInstance(bundle);
        // With setCancelable(false), back presses cannot close the notice; onDialogRightClick
        // dismisses it.
        dialog.setCancelable(false);
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(dialog, getString(R.string.app_name))
                .commitAllowingStateLoss();
    }

    // -----------------------fragment选择时间确认------------------------//
    @Override
    public void onClickConfirmTime(final long orderId, final String time) {
        // Called by the confirm-time fragment; sends userId, the order id converted from long and
        // the chosen time string as payment_confirmTime, guarded by its own addCommant key.
        if (!SelvotecApplication.addCommant("payment_confirmTime")) {
            BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
                @Override
                public String getApi() {
                    return "payment_confirmTime";
                }

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("userId", String.valueOf(User.getInstance().getUserId()));
                    params.put("orderId", String.valueOf(orderId));
                    params.put("time", time);

                    return params;
                }
            }, new APIResponseForOld());
            HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
            showProgress();
        }
    }

    // -----------------------fragment选择时间确认------------------------//

    private class AllTelorderListAPIRequest extends AbsAPIRequest {

        /**
         * Describes the list call: action payment_getOrderList for orders with status 2.
         */
        @Override
        public String getApi() {
            return "payment_getOrderList";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();

            params.put("userId", String.valueOf(User.getInstance().getUserId()));
            params.put("status", "2");
            // Paging values are read from pageEntity each time the parameters are built, so they
            // follow any reset done before the request.
            params.put("pageId", String.valueOf(pageEntity.getPageId()));
            params.put("pageSize", String.valueOf(pageEntity.getPageSize()));

            return params;
        }
    }

    /**
     * Dials the account phone from HdfBaseInfo, then removes the call-assistant dialog fragment if
     * one is present under its tag; onCancel only does the removal.
     */
    public void onCall(View v) {
        String telNum = HdfBaseInfo.getInstance().getAccountPhone();
        PhoneUtil.callPhone(TelOrderCallTimeActivity.this, telNum);
        TelOrderDetailActivity.SelvotecDialogCallAssistant f = (TelOrderDetailActivity.SelvotecDialogCallAssistant) getSupportFragmentManager()
                .findFragmentByTag("selvotecDialogCallAssistant");
        if (f != null) {
            getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

    public void onCancel(View v) {
        TelOrderDetailActivity.SelvotecDialogCallAssistant f = (TelOrderDetailActivity.SelvotecDialogCallAssistant) getSupportFragmentManager()
                .findFragmentByTag("selvotecDialogCallAssistant");
        if (f != null) {
            getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }
}
