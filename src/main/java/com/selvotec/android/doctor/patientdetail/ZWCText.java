/*
 * Test screen with one button that opens PatientDetailActivity with fixed arguments.
 * AbsBaseActivity drives it through the overridden hooks: a layout, an action bar with a fixed
 * title and no right-side value, and init. init binds the button, so its clicks reach click
 * through the generated injector.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class ZWCText extends AbsBaseActivity {


    @InjectView(R.id.button)
    Button button;

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_text;
    }

    @Override
    protected void init() {
        // Binding here sets up both the button field and its click listener.
        ButterKnife.inject(this);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarRight(View view) {

    }

    @Override
    protected Object getActionBarRightValue() {
        return null;
    }

    @Override
    protected String getActionBarTitle() {
        return new String("测试");
    }

    @OnClick(R.id.button)
    @SuppressWarnings("unused") public void click(View v) {
        // Passes fixed values: patient id "1", an empty string and two zeros, with this activity
        // as the context.
        PatientDetailActivity.startPatientDetailActivity("1","", 0,this, 0);
    }

    //发送 跳转链接
    private static class PushMessage {
        /**
         * 推动id
         */
        public int id;
        /**
         * 内容
         */
        public String content;
        /**
         * 跳转页面类型
         */
        public String module;
        /**
         * 跳转页面的页面的参数
         */
        public String url;
        /**
         * 标题
         */
        public String title;
        /**
         * 拒绝理由
         */
        public String refusetype;
        public int userid;
    }

}
