/*
 * Shows one consultation proposal for a doctor to accept or decline. The activity is started with
 * a proposalId extra, binds its views, then requests the proposal's details using that id and the
 * current user's id. A good reply fills the insurance tip and link, puts a header entry ahead of
 * the record list and hands that list to a RecyclerView that does not scroll. The bottom bar
 * appears only when the server marks the proposal acceptable. setStatus goes to 2 while a request
 * runs, 3 once the page is filled, and 4 when the reply is missing, carries an error or lacks
 * content.
 */
package com.selvotec.android.onecase;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.AppUpateNew;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onecase.adapter.BingliInfoAdapter;
import com.selvotec.android.onecase.entity.AcceptPageResponseEntity;
import com.selvotec.android.onecase.entity.BingLiInfoEntity;
import com.selvotec.libs.router.Router;

import java.util.List;

public class DefaultAcceptOrderActivity extends BaseActivity {
    @InjectView(R.id.rv_binglis)
    RecyclerView rvBinglis;
    @InjectView(R.id.tv_insurance_tip)
    TextView tvInsuranceTip;

    public String insureUrl;
    @InjectView(R.id.ll_insurance)
    LinearLayout llInsurance;
    @InjectView(R.id.tv_no_reply_problem)
    TextView tvNoReplyProblem;
    @InjectView(R.id.tv_reply_problem)
    TextView tvReplyProblem;
    @InjectView(R.id.ll_btns)
    LinearLayout llBtns;
    @InjectView(R.id.ll_root)
    RelativeLayout llRoot;
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;
    @InjectView(R.id.view_padding)
    View viewPadding;
    public String proposalId;

    /**
     * Stores proposalId under the same key that onViewCreated reads back.
     */
    public static void startActivity(Activity activity, String proposalId) {
        Intent intent = new Intent(activity, DefaultAcceptOrderActivity.class);
        intent.putExtra("proposalId", proposalId);
        activity.startActivity(intent);
    }

    @Override
    protected void onViewCreated(View view) {

        // Views must be bound before the texts below are set and before getPageData, whose reply
        // writes to them.
        ButterKnife.inject(this);
        proposalId = getIntent() == null ? "" : getIntent().getStringExtra("proposalId");
        tvReplyProblem.setText("接单，主导本次咨询");
        tvNoReplyProblem.setText("不接此单");
        getPageData();
    }

    /**
     * 获取咨询单页面数据
     */
    private void getPageData() {
        setStatus(2);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctornetconsult_getProposalInfos");
        builder.clazz(AcceptPageResponseEntity.class);
        builder.put("proposalId", proposalId);
        builder.put("userId", "" + User.getInstance().getUserId());
        builder.callback(new RequestCallback() {
                    @Override
                    public void onReceived(long time, BaseRequest request, ResponseEntity response) {
                        // A null response and a nonzero errorCode both end in status 4, and only
                        // the second shows the server's message. On success the reply is cast to
                        // AcceptPageResponseEntity, the class given to clazz. The update check
                        // runs only after the page is filled.
                        if (response == null) {
                            setStatus(4);
                            return;
                        } else if (response.errorCode != 0) {
                            ToastUtil.longShow(response.msg);
                            setStatus(4);
                            return;
                        }
                        AcceptPageResponseEntity responseEntity = (AcceptPageResponseEntity) response;
                        initDataToPage(responseEntity);
                        AppUpateNew.getInstance().checkUpdate(DefaultAcceptOrderActivity.this, "2");
                    }
                });
        builder.request();
    }

    /**
     * 网络重新加载请求
     */
    @Override
    public void onReload() {
        super.onReload();
        setStatus(2);
        getPageData();
    }

    /**
     * 初始化数据到页面
     */
    private void initDataToPage(AcceptPageResponseEntity responseEntity) {
        // If any level of the reply is missing, down to the record list, the page goes to status 4
        // and no view is touched.
        if (responseEntity == null || responseEntity.content == null || responseEntity.content.bingLiInfos == null) {
            setStatus(4);
            UtilLog.e("bx", "数据出错啦");
            return;
        }
        // isCanAccept is compared with "1", ignoring case. Any other value, null included, hides
        // the bottom bar and its padding view.
        if ("1".equalsIgnoreCase(responseEntity.content.isCanAccept)) {
            llBottom.setVisibility(View.VISIBLE);
            viewPadding.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
            viewPadding.setVisibility(View.GONE);
        }
        tvInsuranceTip.setText(responseEntity.content.insuranceMsg);
        insureUrl = responseEntity.content.insuranceUrl;
        // The header has to be added before the adapter is built, because the adapter receives
        // this same list.
        addHeaderData(responseEntity.content.bingLiInfos, responseEntity.content.applyService, responseEntity.content.hopeHelp, responseEntity.content.patientType, responseEntity.content.proposalTitle);
        BingliInfoAdapter bingliInfoAdapter = new BingliInfoAdapter(this, responseEntity.content.bingLiInfos);
        // canScrollVertically returns false, so the RecyclerView never scrolls its own rows.
        rvBinglis.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvBinglis.setAdapter(bingliInfoAdapter);
        setStatus(3);
    }
    /**
     * Builds one entity from the proposal-level fields and inserts it at index 0 of the reply's
     * own list. A list of three records becomes four, with the header first. changeLine is set to
     * "-1", and hopeHelp goes into subtitleColor.
     */
    private void addHeaderData(List<BingLiInfoEntity> bingLiInfos, String applyService, String hopeHelp, String patientType, String proposalTitle) {
        BingLiInfoEntity headerInfo = new BingLiInfoEntity();
        headerInfo.title = applyService;
        headerInfo.changeLine = "-1";
        headerInfo.subtitleColor = hopeHelp;
        headerInfo.patientType = patientType;
        headerInfo.proposalTitle = proposalTitle;
        bingLiInfos.add(0,headerInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onecase_accept_order;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("接诊新咨询");
    }

    @OnClick({R.id.ll_insurance, R.id.tv_no_reply_problem, R.id.tv_reply_problem})
    public void onClick(View view) {
        // Only the insurance row opens a page, using the link from the last reply. Both reply
        // buttons run the same update check with "2".
        switch (view.getId()) {
            case R.id.ll_insurance:
                Router.go(this, -1, insureUrl);
                break;
            case R.id.tv_no_reply_problem:
                AppUpateNew.getInstance().checkUpdate(this, "2");
                break;
            case R.id.tv_reply_problem:
                AppUpateNew.getInstance().checkUpdate(this, "2");
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 统一错误码处理
     */
    public void dealError(int errorCode, String msg) {
        defaultErrorHandle(errorCode, msg);
        if (NetWorkUtil.isNetworkConnected()) {// 当前网络可用
            setStatus(3);
        } else {
            setStatus(4);
        }
        ToastUtil.longShow(msg);
    }

    /**
     * 默认错误处理
     *
     * @return true : 异常处理结束；false：未处理
     */
    public boolean defaultErrorHandle(int errorCode, String msg) {
        boolean handled = true;
        if (errorCode == 0) {
            setStatus(3);
        } else {
            if (msg != null) {
                // 统一错误处理
                ToastUtil.longShow(msg);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    protected void onBackKeyPressed() {
        finish();
    }
}
