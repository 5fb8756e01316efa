/*
 * Title-bar screen labelled as the member list. init binds the views through the generated
 * injector, sets the title text and makes the settings view open FamilyDoctorServiceActivity; the
 * back view finishes the screen. Two static starters build the launch intent, one of them adding a
 * "tab" extra.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class NetConsultListActivity extends AbsBaseActivity {
    public static final String TAB_ALL = "tab_all";

    /**
     * The tab value travels as the "tab" string extra; TAB_ALL is one such value.
     */
    public static void startActivity(Activity activity, String tab) {
        Intent intent = new Intent(activity, NetConsultListActivity.class);
        intent.putExtra("tab", tab);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, NetConsultListActivity.class);
        activity.startActivity(intent);
    }

    @InjectView(R.id.tv_back)
    TextView tvBack;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.tv_setting)
    TextView tvSetting;
    @InjectView(R.id.rl_title)
    RelativeLayout riv_settingslTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_familydoctor_activity_netcousltlist;
    }
    @Override
    protected void init() {
        // Removes the window background drawable, leaving only the layout's own backgrounds
        // visible.
        getWindow().setBackgroundDrawable(null);
        // Injection must come before the title is set, because tvTitle is null until then.
        ButterKnife.inject(this);
        tvTitle.setText("我的会员");

        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click, together with this listener's class and method signature, to
                // the monitoring MobileDispatcher before opening the service screen.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/NetConsultListActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                FamilyDoctorServiceActivity.startActivity(NetConsultListActivity.this);
            }
        });
    }

    /**
     * Bound by the generated injector through a debouncing click listener on tv_back.
     */
    @OnClick(R.id.tv_back)
    public void backClick() {
        finish();
    }

}
