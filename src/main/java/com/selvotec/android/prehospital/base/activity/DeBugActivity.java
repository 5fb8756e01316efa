/*
 * Builds a small start screen entirely in code, with a checkbox and a button. The checkbox reads
 * and writes the global Config.DEBUG_EXCEPTION switch, and the button continues to
 * StartGuideActivity. The switch changes on every toggle, so its value is already set when the
 * guide screen starts.
 */
package com.selvotec.android.prehospital.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.android.comm.consts.Config;
import com.selvotec.android.doctor.start.StartGuideActivity;

/**
 * 非 release 版本启动后进入的调试页：可切换是否打印异常，再进入正常的引导页
 */
public class DeBugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, so a density-2 screen gets 32 px of padding on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        CheckBox cbException = new CheckBox(this);
        cbException.setText("打印异常错误");
        cbException.setChecked(Config.DEBUG_EXCEPTION);
        cbException.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes through the setter at once, so nothing needs saving before the user
                // leaves this screen.
                Config.setDEBUGEXCEPTION(isChecked);
            }
        });
        root.addView(cbException);

        Button btnEnter = new Button(this);
        btnEnter.setText("进入应用");
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeBugActivity.this, StartGuideActivity.class));
                // Finishing removes this screen from the back stack, so pressing Back on the guide
                // screen does not return here.
                finish();
            }
        });
        root.addView(btnEnter);

        setContentView(root);
    }
}
