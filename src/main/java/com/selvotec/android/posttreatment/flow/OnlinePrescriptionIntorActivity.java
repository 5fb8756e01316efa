/*
 * Hosts the online prescription introduction, with a back image that closes the screen. The static
 * startActivity passes a URL under the "url" extra, the same key OnlinePrescriptionIntorFragment
 * reads from its host activity's intent.
 */
package com.selvotec.android.posttreatment.flow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线开方流程介绍
 */
public class OnlinePrescriptionIntorActivity extends AbsBaseActivity{

    @InjectView(R.id.iv_back)
    ImageView mIvBack;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_online_prescription_intro;
    }


    @Override
    protected void init() {
       // Binding must come before the listener setup, because mIvBack stays null until inject
       // runs.
       ButterKnife.inject(this);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // The click's view and the listener's class and method descriptor go to
                // MobileDispatcher first, and only then does the screen close.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/OnlinePrescriptionIntorActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                finish();
            }
        });
    }

    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, OnlinePrescriptionIntorActivity.class);
        // The key "url" must match the one the fragment reads. An empty or missing value makes the
        // fragment show an error toast and finish the host.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }
}
