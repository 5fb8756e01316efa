/*
 * Shows a withdrawal detail screen: the account totals in a header and a paged list of settlement
 * records below. Each load, whether first or next page, first asks for the totals; when that reply
 * arrives, onEntityCallback fills the header and then requests the current page of records.
 * onEntityListCallback then appends those records to the shared list. pageEntity is shared by both
 * requests and the adapter. It is updated from each list reply, and both requests read its page id
 * when sending. A button opens the bank card screen.
 */
package com.selvotec.android.doctor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.consts.Config;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.TextUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.biz.account.ShowBankCardActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.account.WithDrawAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现明细
 */
public class WithdrawActivity extends ProfileLogicListActivity {
    TextView tv_remit;
    TextView tv_subsidy;
    TextView tv_remited;
    WithDrawAdapter adaper;
    TextView tv_empty;
    PageEntity pageEntity = new PageEntity();
    private Button mCashButton;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        // Stops before the layout is set, so no views, adapter or button listener exist for a
        // finishing activity.
        if (mIsFinishing) {
            return;
        }

        setChildContentView(R.layout.activity_withdraw);

        // The adapter gets the same pageEntity instance, so page updates made in the list callback
        // reach it without being passed again.
        adaper = new WithDrawAdapter(this, getmList(), pageEntity);
        getListView().setAdapter(adaper);
        mCashButton = (Button) findViewById(R.id.me_withdraw_cash);

        mCashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Hands the clicked view to the monitoring agent before the click's own work runs.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/WithdrawActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                Intent intent = new Intent();
                intent.setClass(WithdrawActivity.this,
                        ShowBankCardActivity.class);
                startActivity(intent);
                // The analytics event is sent only in release builds, while navigation happens in
                // every build.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(WithdrawActivity.this, "card_withdraw_item");
                }
            }
        });
    }

    @Override
    protected String onInitTitle() {
        return getString(R.string.withdraw_detail);
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        tv_empty = (TextView) findViewById(R.id.empty);
        tv_remit = (TextView) findViewById(R.id.tv_remit);
        tv_subsidy = (TextView) findViewById(R.id.tv_subsidy);
        tv_remited = (TextView) findViewById(R.id.tv_remited);
    }

    @Override
    protected void onRequest() {
        super.onRequest();
        // Only the totals request is started here; the records request follows from its callback,
        // so the two calls never overlap.
        requestAccountBalance();
    }

    @Override
    protected void onRequestListNextPage() {
        super.onRequestListNextPage();
        // Paging also refreshes the totals first, because the records request is only issued from
        // the totals callback.
        requestAccountBalance();
    }

    private void requestAccountBalance() {
        BaseAPIForOld api = new BaseAPIForOld(this,
                new APIRequestAccountBalance(), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        // Each request shows its own progress indicator, and each callback removes one.
        showProgress();
    }

    private void requestAccountBalanceDetail() {
        BaseAPIForOld api = new BaseAPIForOld(this,
                new APIRequestAccountBalanceDetail(), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    @Override
    public void onEntityCallback(String api, int errno, String errmsg,
                                 Map<String, Object> entity) {
        super.onEntityCallback(api, errno, errmsg, entity);
        removeProgress();
        // Only the totals reply triggers the records request; other single-entity replies just
        // clear the progress indicator.
        if ("doctoruser_getIncomeAndWithdrawAccountAmount".equals(api)) {
            updateBalance(entity);
            requestAccountBalanceDetail();
        }
    }

    @Override
    public void onEntityListCallback(String api, int errno, String errmsg,
                                     List<Map<String, Object>> entitys, PageEntity page) {
        super.onEntityListCallback(api, errno, errmsg, entitys, page);
        removeProgress();
        // Taking the reply's paging state here means the next records request sends the following
        // page id.
        if (page!=null)pageEntity.pageEntity(page);

        // An empty or null page shows the empty view and a tip and returns, so nothing is appended
        // and the header row is not added.
        if (entitys == null || entitys.size() < 1) {
            tv_empty.setVisibility(View.VISIBLE);
            showTip("\u6682\u65e0\u660e\u7ec6");
            return;
        }

        // A header row goes in only when the list is still empty, so it appears once above the
        // first page and not before later pages.
        if (getmList().size() == 0) {
            addObject(newSectionTip());
        }
        addAll(entitys);
        adaper.notifyEmptyDataSetChanged();
    }

    private Object newSectionTip() {
        // A map whose "type" key holds a layout id, which the adapter can use to tell this row
        // from record rows.
        HashMap<String, Object> entity = new HashMap<String, Object>();
        entity.put("type", R.layout.item_withdraw_tip);
        return entity;
    }

    private void updateBalance(Map<String, Object> entity) {
        // The highlight runs from index 8, the length of the 8-character prefix, up to the first
        // suffix character, so only the amount is coloured.
        String text = "\u6536\u5165\u5e10\u6237\u5f85\u6c47\u6b3e\uff1a" + getMapValueByKey(entity, "incomeAmount") + "\u5143";
        setTextValue(R.id.tv_remit, text);
        TextUtil.setHeighLightTextView((TextView) findViewById(R.id.tv_remit),
                8, text.indexOf("\u5143"), getResources().getColor(R.color.orange_dark));

        // Only the subsidy amount swaps an empty value for "0.00"; the other two amounts are shown
        // as returned.
        text = "\u8865\u8d34\u5e10\u6237\u5f85\u6c47\u6b3e\uff1a"
                + (getMapValueByKey(entity, "subsidyAmount").equals("") ? "0.00"
                : getMapValueByKey(entity, "subsidyAmount")) + "\u5143";
        setTextValue(R.id.tv_subsidy, text);
        TextUtil.setHeighLightTextView(
                (TextView) findViewById(R.id.tv_subsidy), 8,
                text.indexOf("\u5143"), getResources()
                        .getColor(R.color.orange_dark));

        text = "\u7d2f\u79ef\u5df2\u6c47\u6b3e\uff1a" + getMapValueByKey(entity, "withdrawAmount") + "\u5143";
        setTextValue(R.id.tv_remited, text);
        // The prefix here is 6 characters, so the highlight starts at 6 instead of 8.
        TextUtil.setHeighLightTextView((TextView) findViewById(R.id.tv_remited), 6,
                text.indexOf("\u5143"), getResources().getColor(R.color.orange_dark));
    }

    private class APIRequestAccountBalance extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctoruser_getIncomeAndWithdrawAccountAmount";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> reqParams = new HashMap<String, String>();
            reqParams.put("userId", String.valueOf(User.getInstance().getUserId()));
            // Sends the same page id as the records request, even though this call returns only
            // totals.
            reqParams.put("pageId", String.valueOf(pageEntity.getPageId()));
            return reqParams;
        }
    }

    private class APIRequestAccountBalanceDetail extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctoruser_getSettleOrders";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> reqParams = new HashMap<String, String>();
            reqParams.put("userId", String.valueOf(User.getInstance().getUserId()));
            reqParams.put("pageId", String.valueOf(pageEntity.getPageId()));
            // Records are asked for 20 per page.
            reqParams.put("pageSize", "20");
            return reqParams;
        }
    }
}
