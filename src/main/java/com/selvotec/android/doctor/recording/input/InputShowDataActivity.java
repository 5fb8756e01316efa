/*
 * Shows a piece of entered text at full size in a read-only text view, taking the text from the
 * "input_content" extra.
 */
package com.selvotec.android.doctor.recording.input;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;

/**
 * 输入框最大化显示
 */
public class InputShowDataActivity extends AbsDoctorActivity {
    @InjectView(R.id.txt_input)
    View txt_input;
    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_input_show;
    }

    @Override
    protected void init() {
        // Must run before txt_input is used, because the field is null until it is injected.
        ButterKnife.inject(this);
        // Without extras the text view keeps whatever the layout gives it.
        if (getIntent().getExtras() != null) {
            String title_content = getIntent().getExtras().getString("input_content");
            ((TextView)txt_input).setText(title_content);
        }
    }

    @Override
    protected String getActionBarTitle() {
        return "文字详情";
    }
}
