/*
 * Confirmation screen shown after the remote clinic settings are saved, titled by the open or
 * modify mode it was started with. One button dials a fixed service number, and the other leaves
 * through the same path as the back key. Both click handlers first report the clicked view to the
 * monitoring dispatcher.
 */
package com.selvotec.android.consultationonline.activity;

import android.content.Intent;
import android.view.View;

import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ConsulationOnlineSuccessActivity extends BaseActivity {

    /**
     * Read back in onTitleBarCreated; only startActivity sets it.
     */
    private static final String EXTRA_TITLE = "title";

    @Override
    protected int getLayoutId() {
        return R.layout.consulation_online_success_activity;
    }

    @Override
    protected void onViewCreated(View view) {
        findViewById(R.id.tv_call_assistant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the call is placed, so it is recorded even if
                // dialling fails.
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/activity/ConsulationOnlineSuccessActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The dialling itself, permissions included, is left to PhoneUtil.
                PhoneUtil.callPhone(ConsulationOnlineSuccessActivity.this, "4000000000");
            }
        });
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/activity/ConsulationOnlineSuccessActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Routes the finish button through onBackKeyPressed so it behaves exactly like the
                // back key.
                onBackKeyPressed();
            }
        });
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
    }

    /**
     * The title follows the mode. A type that is neither open nor modify, null included, adds no
     * extra, so getStringExtra yields null for the title bar.
     */
    public static void startActivity(ConsulationOnlineSetAcitvity activity, String type) {
        Intent intent = new Intent(activity, ConsulationOnlineSuccessActivity.class);
        if (ConsulationOnlineSetAcitvity.TYPE_OPEN.equals(type)) {
            intent.putExtra(EXTRA_TITLE, "开通远程门诊");
        } else if (ConsulationOnlineSetAcitvity.TYPE_MODIFY.equals(type)) {
            intent.putExtra(EXTRA_TITLE, "远程门诊设置");
        }
        activity.startActivity(intent);
    }
}
