/*
 * Shows the remote consultation introduction page, built entirely in code as a paragraph of text
 * and a button that starts the opening flow through ConsulationOnlineSetAcitvity.openService. When
 * that flow comes back with REQUEST_CODE_OPEN and RESULT_OK the page closes itself; any other
 * result leaves it open so the user can try again.
 */
package com.selvotec.android.consultationonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程门诊介绍页(服务为关闭状态时进入). "立即开通"进入开通设置页, 开通成功后关闭本页.
 */
public class ConsulationOnlineIntroduceActivity extends AbsBaseActivity {

    /** 与 ConsulationOnlineSetAcitvity.openService 的 requestCode 一致 */
    private static final int REQUEST_CODE_OPEN = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ConsulationOnlineIntroduceActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        // No layout resource is used; init builds the view tree and calls setContentView itself.
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "远程门诊";
    }

    @Override
    protected void init() {
        // 16dp in pixels, reused as the root padding on all sides and the gap above the button.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView tvContent = new TextView(this);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvContent.setTextColor(Color.parseColor("#333333"));
        tvContent.setLineSpacing(0, 1.3f);
        tvContent.setText("开通远程门诊后，基层医生可以为患者向您发起远程视频门诊；您可以设置挂号费和可接诊时间。");
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button btnOpen = new Button(this);
        btnOpen.setText("立即开通");
        btnOpen.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = padding;
        root.addView(btnOpen, lp);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to MobileDispatcher, with the view, class path and method
                // descriptor, before the handler's own work.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/activity/ConsulationOnlineIntroduceActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                ConsulationOnlineSetAcitvity.openService(ConsulationOnlineIntroduceActivity.this);
            }
        });
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base activity still sees every result, whatever this page does
        // with it.
        super.onActivityResult(requestCode, resultCode, data);
        // 开通成功(设置页已打开列表页和成功页), 介绍页不再需要
        if (requestCode == REQUEST_CODE_OPEN && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
