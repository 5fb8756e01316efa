/*
 * Lets a doctor write a suggestion for a phone-consultation order and send it. init reads the
 * order id from the launching intent and queues a TelOrderSuggestApi; bindData fills the patient
 * name, disease and call-time labels from a TelOrderDetail. Tapping the send row checks the
 * network, the order id and the text, then queues a WrightSuggestSendApi. callBackData then
 * returns RESULT_OK and closes the activity. Both API objects are built with this fragment, and
 * orderid is the state shared between init and the send click. init must have injected the views
 * before bindData or a click touches them.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.telconsult.api.TelOrderSuggestApi;
import com.selvotec.android.biz.telconsult.api.WrightSuggestSendApi;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetail;
import com.selvotec.android.biz.telconsult.entity.WritesuggestEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import org.apache.commons.lang.StringUtils;

public class WriteSuggestFragment extends AbsBaseFragment {
    @InjectView(R.id.et_supply_data)
    EditText et_supply_data;
    @InjectView(R.id.iv_add_patientcourse_record)
    ImageView iv_add_patientcourse_record;
    @InjectView(R.id.rl_suggest_send)
    RelativeLayout rl_suggest_send;
    @InjectView(R.id.tv_p_name)
    TextView tv_p_name;
    @InjectView(R.id.tv_p_illness)
    TextView tv_p_illness;
    @InjectView(R.id.tv_calling_time)
    TextView tv_calling_time;
    private String orderid;
    private TelOrderDetail suggestData;
    private String name;
    private String illness;
    private String calling_time;

    /**
     * 绑定Layout
     */
    @Override
    protected int getContentLayout() {
        return R.layout.biz_fragment_suggest;
    }

    /**
     * 网络数据请求、列表适配器等
     * @param contentLayout 内容视图
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentLayout) {
        // Must come first: every view field stays null until this injection runs.
        ButterKnife.inject(this, contentLayout);
        // Status code FRAGMENT_STATUS_SUCCESS is also set once order data is bound, and FRAGMENT_STATUS_LOADING just before the send
        // request is queued.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // 订单ID可能来自推送的Uri，也可能来自Intent参数
        Intent intent = getActivity().getIntent();
        // With no intent, orderid stays null; the detail request is still queued, and a later send
        // stops at the empty-order-id toast.
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // A Uri launch uses the query key "orderId", while a plain launch uses the extra
                // key "orderid"; the two keys differ in case.
                orderid = data.getQueryParameter("orderId");
            } else {
                orderid = getActivity().getIntent().getStringExtra("orderid");
            }

        }
        // Queued whether or not an order id was found.
        TelOrderSuggestApi telorderapi = new TelOrderSuggestApi(this, orderid);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(telorderapi);
    }

    /**
     * 写建议发送回调函数
     */
    public void callBackData(final WritesuggestEntity msgContent) {
        // setResult runs before finish, so the launching screen receives RESULT_OK; finish closes
        // the host activity, not just this fragment.
        KeyboardUtil.hideSoftInput(getActivity());
        UmengUtil.umengClick(getActivity(), "UmengeventTelSug");
        getActivity().setResult(Activity.RESULT_OK);
        ToastUtil.longShow(R.string.mass_send_notice_sucesse);
        getActivity().finish();
    }

    public void bindData(TelOrderDetail telOrderDetail) {
        suggestData = telOrderDetail;
        // A null detail leaves the labels and the fragment status as they were.
        if (suggestData != null) {
            name = telOrderDetail.content.patientName;
            illness = telOrderDetail.content.disease;
            calling_time = telOrderDetail.content.callTime;
            tv_p_name.setText("患者：" + name);
            tv_p_illness.setText("疾病：" + illness);
            tv_calling_time.setText("通话时间：" + calling_time);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    /**
     * 发送建议的网络请求
     */
    public void initLocationListInfo(String orderId) {
        KeyboardUtil.hideSoftInput(getActivity());
        // Trimmed first, so text of only spaces counts as empty. The length rule also applies to
        // the trimmed text: 19 characters after trimming are rejected, and 20 are sent.
        String suggest = et_supply_data.getText().toString().trim();
        // The network check comes before any validation. Offline, the text is not checked, nothing
        // is sent and the status becomes error.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            if (StringUtils.isEmpty(orderId)) {
                ToastUtil.longShow("订单ID不能为空");
                return;
            }
            if (StringUtils.isEmpty(suggest)) {
                ToastUtil.longShow("建议不能为空");
                return;
            } else if (suggest.length() < 20) {
                ToastUtil.longShow("建议不能少于20个字");
                return;
            } else {
                // The loading status is set only after every check has passed, right before the
                // request is queued.
                setFragmentStatus(FRAGMENT_STATUS_LOADING);
                WrightSuggestSendApi request = new WrightSuggestSendApi(this, orderId, suggest);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
            }
        }
    }

    @OnClick({R.id.iv_add_patientcourse_record, R.id.rl_suggest_send})
    public void onClick(View view) {
        // Both clickable views share this handler, so the view id picks the action; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_add_patientcourse_record:
                showTalkDialog();
                break;
            case R.id.rl_suggest_send:
                this.initLocationListInfo(orderid);
                break;
            default:
                break;
        }
    }

    /**
     * 打开讯飞的语音对话框
     */
    private void showTalkDialog(){
        KeyboardUtil.hideSoftInput(getActivity());
        // The dialog is handed the suggestion field itself, so its result goes straight into
        // et_supply_data.
        FlyTekUtil.showDialog(getActivity(), et_supply_data);
    }
}
