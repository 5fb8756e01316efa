/*
 * Shows a doctor's paged list of telephone consultation orders fetched with status 1, and reloads
 * it on every resume and after a successful appointment-time change. Requests are built as
 * BaseAPIForOld objects and queued on the API helper. Replies come back through
 * onEntityListCallback or onEntityCallback, which branch on the action string. Each list reply is
 * a set of groups that gets flattened into the list rows, while i_index, which TelOrderAdapter
 * also holds, records which rows start a group. Changing a time takes two steps:
 * onUpdateTime(long) fetches the service times and opens a dialog, then onUpdateTime(long, int)
 * sends the chosen time.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.comm.activity.ProfileLogicListActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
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

/**
 * Implements the dialog and adapter listener interfaces so that list rows and the time dialog can
 * hand time-change requests back to this activity.
 */
public class TelOrderExeAcitvity extends ProfileLogicListActivity implements FragmentTelOrderDialogSupport.UpdateTimeDialogFragment.IUpdateTimeDialogFragment, TelOrderAdapter.IUpdateTime {


    public static final String TAG = "TelOrderExeAcitvity";//标记日志Activity

    /**
     * Looked up again in onEntityListCallback before each use; child 1 is shown only when rows
     * exist and TelOrderActivity.isShowFreeButton is set.
     */
    public ViewAnimator va_tel_order_look_state;//标记是否空载页面状态

    TextView tv_telorder_look_case_two_title;

    private TelOrderAdapter telOrderAdapter;

    String orderId;//订单ID;

    String patientId;//患者ID;

    /**
     * Supplies pageId and pageSize for payment_getOrderList; onReset returns it to its reset
     * state.
     */
    private PageEntity pageEntity = new PageEntity();

    int position;

    /**
     * Order id saved by onUpdateTime(long) so that the later payment_getServiceTime reply can open
     * the dialog for that same order.
     */
    private long tel_Id;

    /**
     * Holds one flag per flattened row, in the same order as the list data: 1 for a group's first
     * row and 0 for the rest. TelOrderAdapter holds this same list object, so it has to be
     * refilled in place rather than replaced.
     */
    ArrayList<Integer> i_index = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the base class has flagged the activity as finishing, the layout and adapter are
        // not set up.
        if (mIsFinishing) {
            return;
        } else {
            pageEntity = new PageEntity();
            setChildContentView(R.layout.activity_telorder_look_case);

            va_tel_order_look_state = (ViewAnimator) findViewById(R.id.va_tel_order_all_state);


            // The adapter shares getmList() and i_index with this activity, so later edits to
            // those lists appear after a notify call; the activity is also passed in as the
            // adapter's time-update listener.
            telOrderAdapter = new TelOrderAdapter(this, getmList(), null,
                    1, i_index, this);
            this.setListAdapter(telOrderAdapter);
        }
    }

    @Override
    public void onReloadClick(View v) {//重新加载
        super.onReloadClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after coming back from the detail
        // screen.
        onRefresh();
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        tv_telorder_look_case_two_title = (TextView) findViewById(R.id.tv_telorder_look_case_two_title);
        tv_telorder_look_case_two_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 免费的按钮
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/telorder/TelOrderExeAcitvity$1", "onClick",
                        "onClick(Landroid/view/View;)V");

                // A true result from addCommant for this key ends the click without sending a
                // second request.
                if (SelvotecApplication.addCommant("payment_doRree")) {
                    return;
                }

                BaseAPIForOld baseAPI = new BaseAPIForOld(
                        TelOrderExeAcitvity.this,
                        new AbsAPIRequest() {

                            @Override
                            public String getApi() {
                                return "payment_doRree";
                            }

                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("userId",
                                        String.valueOf(User.getInstance()
                                                .getUserId()));
                                return params;
                            }

                        }, new APIResponseForOld());

                HelperFactory.getInstance().getAPIHelper()
                        .putOldAPI(baseAPI);

                // The reply arrives in onEntityCallback under the payment_doRree action, which
                // shows a tip whenever an entity came back.
                TelOrderExeAcitvity.this.showProgress();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clears the rows but does not reset pageEntity, so the request uses whatever page it
        // currently holds.
        getmList().clear();

        // The count refresh is skipped when no TelOrderActivity instance is held in its static
        // field.
        if(TelOrderActivity.telOrderActivity != null)
            TelOrderActivity.telOrderActivity.requestCaseCount();
        removeReloadLayout();
        requestNewCase();
    }

    @Override
    protected void onRequest() {
        TelOrderActivity.telOrderActivity.requestCaseCount();
        this.removeReloadLayout();
        requestNewCase();
    }

    @Override
    protected void onReset() {
        super.onReset();
        getmList().clear();
        pageEntity.reset();
    }

    private void requestNewCase() {//节点列表

        // The guard key is specific to this activity; each of the three callbacks releases it
        // through finishCommant, whether the reply is a success or an error.
        if (SelvotecApplication.addCommant("payment_getOrderListTelOrderExeAcitvity")) {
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
                // Status 1 selects the orders this screen lists; the look-case screen asks for
                // status 0.
                params.put("status", String.valueOf(1));
                params.put("pageId", String.valueOf(pageEntity.getPageId()));
                params.put("pageSize",
                        String.valueOf(pageEntity.getPageSize()));
                return params;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper()
                .putOldAPI(baseAPI);
        this.showProgress();

    }

    @Override
    public void onErrorCallBack(String action, int errCode, String errMsg) {
        super.onErrorCallBack(action, errCode, errMsg);
        showTip(errMsg);
        // Clears rows and paging so that the adapter refresh below shows an empty list after the
        // error.
        onReset();

        SelvotecApplication.finishCommant("payment_getOrderListTelOrderExeAcitvity");

        telOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEntityListCallback(String action, int errCode, String errMsg,
                                     List<Map<String, Object>> entitys, PageEntity page) {
        super.onEntityListCallback(action, errCode, errMsg, entitys, page);
        removeProgress();

        SelvotecApplication.finishCommant("payment_getOrderListTelOrderExeAcitvity");

        va_tel_order_look_state = (ViewAnimator) this
                .findViewById(R.id.va_tel_order_all_state);

        if ("payment_getOrderList".equals(action)) {
            // An error code, or a null or empty reply, hides the state view and leaves the
            // existing rows in place.
            if (errCode == 0 && entitys != null && entitys.size() > 0) {

                i_index.clear();
                // Old rows and paging are dropped only once a non-empty reply is in hand, so the
                // result replaces the list rather than extending it.
                onReset();

                // Each entity is cast to a list holding one group of orders, and the groups are
                // joined end to end. For example, groups [a, b] and [c] give values [a, b, c] and
                // i_index [1, 0, 1].
                int count = entitys.size();
                List<Object> values = new ArrayList<Object>();
                for (int i = 0; i < count; i++) {
                    List<Object> list = (List<Object>) entitys.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        if (j == 0) {
                            i_index.add(1);
                        } else {
                            i_index.add(0);
                        }
                        values.add(list.get(j));
                    }
                }

                addAll(values);

                telOrderAdapter.notifyEmptyDataSetChanged();
                // With rows present, the state view changes only when isShowFreeButton is set;
                // otherwise it keeps its previous child and visibility.
                if(telOrderAdapter.getCount() > 0){
                    if(TelOrderActivity.isShowFreeButton){
                        va_tel_order_look_state.setDisplayedChild(1);
                        va_tel_order_look_state.setVisibility(View.VISIBLE);
                    }

                }else{
                    va_tel_order_look_state.setVisibility(View.GONE);
                }
            }else{
                va_tel_order_look_state.setVisibility(View.GONE);
                telOrderAdapter.notifyEmptyDataSetChanged();
            }
        }
    }

    @Override
    protected String getEmptyTip() {
        return "亲, 现在暂时没有等待与您进行电话咨询的患者！\n\n您可以点击右上角的图标, 继续完善您的电话咨询设置。";
    }

    @Override
    public void onEntityCallback(String action, int errCode, String errMsg,
                                 Map<String, Object> entity) {
        super.onEntityCallback(action, errCode, errMsg, entity);

        // Releases the order-list key whatever action this reply is for.
        SelvotecApplication.finishCommant("payment_getOrderListTelOrderExeAcitvity");

        removeProgress();
        if ("payment_updateTime".equals(action)) {//修改预约时间
            // A non-empty reply counts as success: the list is reset and fetched again, and the
            // parent's case count is refreshed.
            if (entity != null && entity.size() > 0) {
                onReset();
                requestNewCase();
                TelOrderActivity.telOrderActivity.requestCaseCount();
            }
        }
        if ("payment_doRree".equals(action)) {//免费电话咨询
            if (entity != null) {
                showTip("工作人员会马上和您联系预约通话时间。");
            }
        }

        if ("payment_getServiceTime".equals(action)) {//电话服务时间
            // Opens the time dialog for the order saved in tel_Id and passes it the "time" value
            // from the reply. commitAllowingStateLoss lets the transaction run even after the
            // state has been saved, though the dialog is then not restored with that state.
            DialogFragment dialogFragment = FragmentTelOrderDialogSupport.UpdateTimeDialogFragment
                    .newInstance(tel_Id, getMapValueByKey(entity, "time"));
            getSupportFragmentManager().beginTransaction().add(dialogFragment, "")
                    .commitAllowingStateLoss();
        }

        if ("payment_sendMsg".equals(action)) {//发送短信追问
            // The toast shows only when errCode is 0 and an entity came back.
            if(errCode == 0){
                if (entity != null) {
                    ToastUtil.longShow("成功");
                }
            }
        }
    }


    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // 显示查看电话咨询详情的界面
        orderId = (String) telOrderAdapter.getEntity(position).get("id");
        patientId = (String) telOrderAdapter.getEntity(position).get(
                "patientId");

        Intent i = new Intent(TelOrderExeAcitvity.this, TelOrderDetailActivity.class);
        i.putExtra("orderId", orderId);
        i.putExtra("patientId", patientId);
        i.putExtra("isShow", false);

        startActivity(i);

    }

    @Override
    protected void onRequestListNextPage() {
        requestNewCase();
    }

    @Override
    public void onUpdateTime(long id, int data) {// 修改预约时间
        // Second step of a time change: sends the chosen value as "time" for the order id, and the
        // reply is handled under payment_updateTime in onEntityCallback.
        if (SelvotecApplication.addCommant("payment_updateTime")) {
            return;
        }

        BaseAPIForOld baseAPI = new BaseAPIForOld(this, new AbsAPIRequest() {

            @Override
            public String getApi() {
                return "payment_updateTime";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId",
                        String.valueOf(User.getInstance().getUserId()));
                params.put("orderId", String.valueOf(id));
                params.put("time", String.valueOf(data));
                return params;
            }

        }, new APIResponseForOld());

        HelperFactory.getInstance().getAPIHelper().putOldAPI(baseAPI);
        this.showProgress();
    }

    @Override
    public void onUpdateTime(long id) {//修改预约时间
        // First step of a time change: sends no parameters and uses no addCommant guard, and the
        // reply opens the dialog in onEntityCallback.
        tel_Id = id;
        BaseAPIForOld baseAPI = new BaseAPIForOld(this, new AbsAPIRequest() {

            @Override
            public String getApi() {
                return "payment_getServiceTime";
            }

            @Override
            public Map<String, String> getParams() {
                return null;
            }

        }, new APIResponseForOld());

        HelperFactory.getInstance().getAPIHelper().putOldAPI(baseAPI);
        this.showProgress();
    }

    /**
     * Dials the account phone from HdfBaseInfo, then removes the call-assistant dialog if it is
     * attached under its tag; the public method taking a View matches the signature an
     * android:onClick handler needs.
     */
    public void onCall(View v) {
        String telNum = HdfBaseInfo.getInstance().getAccountPhone();
        PhoneUtil.callPhone(this, telNum);
        TelOrderDetailActivity.SelvotecDialogCallAssistant selvotecCallAssistant = (TelOrderDetailActivity.SelvotecDialogCallAssistant) this
                .getSupportFragmentManager().findFragmentByTag(
                "selvotecDialogCallAssistant");
        if (selvotecCallAssistant != null) {
            this.getSupportFragmentManager().beginTransaction()
                    .remove(selvotecCallAssistant).commitAllowingStateLoss();
        }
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
