/*
 * Screen where the doctor writes and sends feedback. The static starters open it plain, with
 * prefilled text, with a case id, or with the plan type flag. Tapping send checks for fast repeat
 * taps, empty text and network access, then disables the button and queues a
 * doctoruser_sendSuggestion request. A callback with error code 0 shows a tip, then finishes with
 * RESULT_OK one second later. Any other code re-enables the button.
 */
package com.selvotec.android.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.utils.FlyTekUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.dto.FlowAdapterFactory;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AdviceActivity extends ProfileLogicActivity {

    public static final int ACTIVITY_CONTACT = 1044481;
    /**
     * Used here only to filter fast repeated taps on the send button.
     */
    private SupplyDataHelper mSupplyDataHelper = new SupplyDataHelper();
    private String caseId;
    // 从方案页进入时的类型标识
    private static final String TYPE_PLAN = "1";
    private String type;

    public static void startActivity(Activity activity) {
        startActivityWithContent(activity, null);
    }

    /**
     * The content extra is attached only when it is not blank. Otherwise handleIntent reads null
     * and the field stays empty.
     */
    public static void startActivityWithContent(Activity activity, String content) {
        Intent intent = new Intent(activity, AdviceActivity.class);
        if (StringUtils.isNotBlank(content)) {
            intent.putExtra("content", content);
        }
        activity.startActivity(intent);
    }

    public static void startActivityFromFlow(Activity activity, String caseId) {
        Intent intent = new Intent(activity, AdviceActivity.class);
        intent.putExtra("caseId", caseId);
        activity.startActivity(intent);
    }

    public static void startActivityFromPlan(Activity activity) {
        Intent intent = new Intent(activity, AdviceActivity.class);
        intent.putExtra("type", TYPE_PLAN);
        activity.startActivity(intent);
    }

    private EditText editText;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and field setup are skipped when the base activity reports it is already
        // finishing.
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_advice);

            handleIntent();
            initView();
            initViewValue();
            // Read last, but it is only used when request parameters are built after a send tap,
            // so the order is harmless.
            type = getIntent().getStringExtra("type");
        }
    }

    public void handleIntent() {
        content = getIntent().getStringExtra("content");
        caseId = getIntent().getStringExtra("caseId");
    }

    private void initView() {
        editText = (EditText)findViewById(R.id.tv_content);
    }

    private void initViewValue() {
        if (StringUtils.isNotBlank(content) && editText != null) {
            editText.setText(content);
            // Puts the cursor after the prefilled text.
            editText.setSelection(content.length());
        }
    }


    @Override
    protected String onInitTitle() {
        return "意见建议";
    }
    private TextView rightText;
    @Override
    protected void onRightBtn(TextView rightBtn) {
        // Kept so the send button can be disabled while a request is in flight and re-enabled on
        // failure.
        rightText=rightBtn;
        rightBtn.setText("发送");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_speak:
                showIFlyTekDialog();
                break;
            default:
                break;
        }
    }

    private void showIFlyTekDialog() {
        // Voice input dialog whose result goes into editText.
        FlyTekUtil.showDialog(this, editText);
    }

    public void onRightClick(View v) {
        if (!mSupplyDataHelper.isFastDoubleClick()) {//过滤快速重复点击
            if (TextUtils.isEmpty(getTextValue(R.id.tv_content))) { //内容为空时显示错误提示
                showTip("内容不能为空");
            } else {
                // Returning here leaves the button clickable, so the user can retry once
                // connected.
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
                    return;
                }

                // Blocks duplicate sends until onEntityCallback re-enables the button or the
                // screen closes.
                rightText.setClickable(false);
                sendAdvice();
            }
        }

    }

    private void sendAdvice() {
        BaseAPIForOld api = new BaseAPIForOld(this, new APIRequest(), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper()
                .putOldAPI(api);
        showProgress();
    }

    @Override
    public void onEntityCallback(String action, int errorCode, String errMessage, Map<String, Object> entity) {
        super.onEntityCallback(action, errorCode, errMessage, entity);
        if (errorCode==0){
            removeProgress();
            showTip("发送成功");
            // The one-second delay keeps the success tip visible before the screen closes.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    AdviceActivity.this.setResult(RESULT_OK);
                    AdviceActivity.this.finish();
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }, 1000);
        }else{
            // The action name is not checked here, so any non-zero callback re-enables the button.
            rightText.setClickable(true);
        }

    }

    private class APIRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "doctoruser_sendSuggestion";
        }

        @Override
        public Map<String, String> getParams() {
            // adviceType defaults to "0" and becomes "7" when a caseId is present or type equals
            // TYPE_PLAN. For example, opening from the flow with caseId "12" sends caseId=12 and
            // adviceType=7. The suggestion text is read at the moment the parameters are built.
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", String.valueOf(User.getInstance().getUserId()));
            map.put("suggestion", getTextValue(R.id.tv_content));
            map.put("adviceType", "0");
            map.put("recipeOrderId", FlowAdapterFactory.getInstance().orderId);
            if (!TextUtils.isEmpty(caseId)) {
                map.put("caseId", caseId);
                map.put("adviceType", "7");
            }
            if (!TextUtils.isEmpty(type) && type.equals(TYPE_PLAN)) {
                map.put("adviceType", "7");
            }
            return map;
        }
    }
}
