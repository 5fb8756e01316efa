/*
 * Shows a fixed send-success screen titled "发送成功" (sent successfully), opened through
 * startActivity with no extras. Its one action is the tv_to_detail button, which closes this
 * screen.
 */
package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;

public class ShouShuDianSendSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoushudian_send_success;
    }

    @Override
    protected void onViewCreated(View view) {
        // Injection only attaches the detail button's click; there are no view fields.
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("发送成功");
    }
    /**查看手术详情按钮 */
    @OnClick(R.id.tv_to_detail)
    void toDetailClick() {
        // Finishes this activity, returning to whatever screen lies beneath it in the back stack.
        finish();
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ShouShuDianSendSuccessActivity.class);
        activity.startActivity(intent);
    }
}
