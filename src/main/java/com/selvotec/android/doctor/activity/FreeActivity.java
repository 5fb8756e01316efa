/*
 * Phone consultation screen that shows the imfree string rendered as HTML. Any click sent to
 * onClick queues a payment_doRree request carrying the user id and shows progress. When the
 * matching callback reports error code 0, a tip appears for 4000 ms and the screen finishes after
 * the same delay.
 */
package com.selvotec.android.doctor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

public class FreeActivity extends ProfileLogicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_free);
            TextView tv = (TextView) findViewById(R.id.tv_content);
            // Html.fromHtml turns the markup in the string resource into styled text.
            tv.setText(Html.fromHtml(getString(R.string.imfree)));
        }

    }

    @Override
    protected String onInitTitle() {
        return "电话咨询";
    }

    /**
     * No view id is checked, so every view routed to this handler triggers the request.
     */
    public void onClick(View v) {
        postFree();
    }
    private void postFree() {
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_doRree";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", String.valueOf(User.getInstance().getUserId()));
                return map;
            }
        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }


    @Override
    public void onEntityCallback(String action, int errorCode, String errMessage, Map<String, Object> entity) {
        super.onEntityCallback(action, errorCode, errMessage, entity);
        // Progress is removed on every entity callback, before the action filter.
        removeProgress();
        if ("payment_doRree".equals(action)) {
            if (errorCode == 0) {
                showTip("工作人员会马上和您联系预约通话时间", 4000L);
                // The delay equals the tip duration, so the screen closes as the tip ends.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        FreeActivity.this.finish();
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                }, 4000);
            }

        }

    }


}
