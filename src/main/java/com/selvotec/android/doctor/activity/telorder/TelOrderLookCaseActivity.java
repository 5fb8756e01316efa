/*
 * Shows the doctor's paged list of telephone consultation orders fetched with status 0, with a
 * header giving the number of waiting rows and a footer view under the list. It reloads on every
 * resume and refresh, and asks TelOrderActivity to update its case count when that instance
 * exists. Replies come back through onEntityListCallback, which flattens the grouped entities into
 * list rows while filling i_index, shared with TelOrderAdapter, with group-start flags. Tapping a
 * row opens TelOrderDetailActivity for that order.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.comm.activity.ProfileLogicListActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.PhoneUtil;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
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

public class TelOrderLookCaseActivity extends ProfileLogicListActivity {

    public static final String TAG = "TelOrderLookCaseActivity";// 标记日志Activity

    /**
     * Assigned only in onEntityListCallback, where it is looked up again on every reply.
     */
    public ViewAnimator va_tel_order_look_state;// 标记是否空载页面状态

    private TextView tv_telorder_look_case_title;

    private TelOrderAdapter telOrderAdapter;

    String orderId;// 订单ID;

    String patientId;// 患者ID;

    private PageEntity pageEntity = new PageEntity();

    /**
     * Inflated once in onCreate with no parent, then attached to the list on the first order-list
     * reply.
     */
    private View mListFooterView;

    /**
     * Runs parallel to the flattened rows: 1 marks a group's first row and 0 the rest.
     * TelOrderAdapter holds this same list, so it is cleared and refilled in place.
     */
    ArrayList<Integer> i_index = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mIsFinishing) {
            return;
        } else {
            pageEntity = new PageEntity();
            setChildContentView(R.layout.activity_telorder_look_case);

            // Passes 0 and a null listener to the adapter, where the status 1 screen passes 1 and
            // itself.
            telOrderAdapter = new TelOrderAdapter(this, getmList(), null, 0,
                    i_index, null);

            this.setListAdapter(telOrderAdapter);

            mListFooterView = LayoutInflater.from(this).inflate(
                    R.layout.telordercompleted_footer, null);

        }
    }

    @Override
    public void onReloadClick(View v) {// 重新加载
        super.onReloadClick(v);
    }

    @Override
    protected void onRequest() {
        // The count refresh is skipped when no TelOrderActivity instance is held in its static
        // field.
        if(TelOrderActivity.telOrderActivity != null)
            TelOrderActivity.telOrderActivity.requestCaseCount();
        this.removeReloadLayout();
        requestNewCase();
    }

    @Override
    public void onRefresh() {
        if(TelOrderActivity.telOrderActivity != null)
            TelOrderActivity.telOrderActivity.requestCaseCount();
        this.removeReloadLayout();
        requestNewCase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after coming back from the detail
        // screen.
        onRefresh();
    }

    @Override
    protected void onReset() {
        super.onReset();
        getmList().clear();
        pageEntity.reset();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // 显示查看电话咨询详情的界面
        orderId = (String) telOrderAdapter.getEntity(position).get("id");
        patientId = (String) telOrderAdapter.getEntity(position).get(
                "patientId");

        Intent i = new Intent(TelOrderLookCaseActivity.this, TelOrderDetailActivity.class);
        i.putExtra("orderId", orderId);
        i.putExtra("patientId", patientId);
        i.putExtra("isShow", true);
        startActivity(i);

    }

    private void requestNewCase() {// 节点列表
        // A true result from addCommant for this activity's key skips the request; each callback
        // below releases the key.
        if (SelvotecApplication.addCommant("payment_getOrderListTelOrderLookCaseActivity")) {
            return;
        }

        BaseAPIForOld baseAPI = new BaseAPIForOld(this, new AbsAPIRequest() {

            @Override
            public String getApi() {
                return "payment_getOrderList";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId",
                        String.valueOf(User.getInstance().getUserId()));
                // Status 0 selects the orders this screen lists.
                params.put("status", String.valueOf(0));
                params.put("pageId", String.valueOf(pageEntity.getPageId()));
                params.put("pageSize",
                        String.valueOf(pageEntity.getPageSize()));
                return params;
            }

        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(baseAPI);
        this.showProgress();
    }

    @Override
    protected String getEmptyTip() {
        return "亲, 现在暂时没有等待与您进行电话咨询的患者！\n\n您可以点击右上角的图标, 继续完善您的电话咨询设置。";
    }

    @Override
    public void onErrorCallBack(String action, int errCode, String errMsg) {
        super.onErrorCallBack(action, errCode, errMsg);

        // Clearing rows and paging before the adapter refresh leaves an empty list after an error.
        onReset();
        showTip(errMsg);

        SelvotecApplication.finishCommant("payment_getOrderListTelOrderLookCaseActivity");

        telOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEntityListCallback(String action, int errCode, String errMsg,
                                     List<Map<String, Object>> entitys, PageEntity page) {

        super.onEntityListCallback(action, errCode, errMsg, entitys, page);
        removeProgress();

        SelvotecApplication.finishCommant("payment_getOrderListTelOrderLookCaseActivity");

        va_tel_order_look_state = (ViewAnimator) this
                .findViewById(R.id.va_tel_order_all_state);
        tv_telorder_look_case_title = (TextView) this
                .findViewById(R.id.tv_telorder_look_case_one_title);
        if ("payment_getOrderList".equals(action)) {
            // Rows and paging are reset before the reply is checked, so an error or an empty reply
            // leaves the list empty.
            onReset();
            // The footer-count check keeps repeated reloads from stacking more than one footer.
            if (getListView().getFooterViewsCount() == 0) {
                getListView().addFooterView(mListFooterView);
            }
            if (errCode == 0 && entitys != null && entitys.size() > 0) {
                i_index.clear();
                int count = entitys.size();
                // temp_cont counts every flattened row. For example, groups [a, b] and [c] make
                // the header read 3 while i_index becomes [1, 0, 1].
                int temp_cont = 0;
                List<Object> values = new ArrayList<Object>();
                for (int i = 0; i < count; i++) {
                    List<Object> list = (List<Object>) entitys.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        if (j == 0) {
                            i_index.add(1);
                        } else {
                            i_index.add(0);
                        }
                        temp_cont++;
                        values.add(list.get(j));
                    }
                }

                addAll(values);

                if (telOrderAdapter.getCount() > 0) {
                    // Child 0 carries the header text that is set just below.
                    va_tel_order_look_state.setDisplayedChild(0);
                    va_tel_order_look_state.setVisibility(View.VISIBLE);

                    tv_telorder_look_case_title.setText("现在有" + temp_cont
                            + "个电话咨询的患者等待您查看病情后通话。");
                } else {
                    va_tel_order_look_state.setVisibility(View.GONE);
                }
                telOrderAdapter.notifyEmptyDataSetChanged();
            } else {
                va_tel_order_look_state.setVisibility(View.GONE);
                telOrderAdapter.notifyEmptyDataSetChanged();
            }
        }
    }

    @Override
    public void onEntityCallback(String action, int errCode, String errMsg,
                                 Map<String, Object> entity) {
        super.onEntityCallback(action, errCode, errMsg, entity);

        removeProgress();

        // Releases the order-list key on every entity reply, whatever its action.
        SelvotecApplication.finishCommant("payment_getOrderListTelOrderLookCaseActivity");

        if ("payment_sendMsg".equals(action)) {// 发送短信追问
            // The toast shows only when errCode is 0 and an entity came back.
            if (errCode == 0) {
                if (entity != null) {
                    ToastUtil.longShow("成功");
                }
            }
        }
    }

    @Override
    protected void onRequestListNextPage() {
        requestNewCase();
    }

    /**
     * Removes the call-assistant dialog if it is attached, then dials the account phone from
     * HdfBaseInfo.
     */
    public void onCall(View v) {
        TelOrderDetailActivity.SelvotecDialogCallAssistant selvotecCallAssistant = (TelOrderDetailActivity.SelvotecDialogCallAssistant) this
                .getSupportFragmentManager().findFragmentByTag(
                        "selvotecDialogCallAssistant");
        if (selvotecCallAssistant != null) {
            this.getSupportFragmentManager().beginTransaction()
                    .remove(selvotecCallAssistant).commitAllowingStateLoss();
        }
        String telNum = HdfBaseInfo.getInstance().getAccountPhone();
        PhoneUtil.callPhone(this, telNum);

    }

    /**
     * Removes the call-assistant dialog by tag without dialing, and does nothing when no dialog is
     * attached.
     */
    public void onCancel(View v) {
        TelOrderDetailActivity.SelvotecDialogCallAssistant selvotecCallAssistant = (TelOrderDetailActivity.SelvotecDialogCallAssistant) this
                .getSupportFragmentManager().findFragmentByTag(
                        "selvotecDialogCallAssistant");
        if (selvotecCallAssistant != null) {
            this.getSupportFragmentManager().beginTransaction()
                    .remove(selvotecCallAssistant).commitAllowingStateLoss();
        }
    }
}
