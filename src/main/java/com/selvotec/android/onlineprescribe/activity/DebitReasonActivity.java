/*
 * Shows one debit reason text, passed in by the caller, under a fixed title. startActivity puts
 * the text in the "debitReason" extra and onViewCreated reads that same key into the TextView, so
 * the two must keep matching keys.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;

public class DebitReasonActivity extends BaseActivity {
    private TextView mTvReason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_debit_reason;
    }

    @Override
    protected void onViewCreated(View root) {
        mTvReason = (TextView) root.findViewById(R.id.tv_debit_reason);
        // getStringExtra returns null if the caller omitted the extra.
        String debitReason = getIntent().getStringExtra("debitReason");
        mTvReason.setText(debitReason);
    }


    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("扣款原因");
    }

    public static void startActivity(Activity activity, String debitReason){
        Intent intent = new Intent(activity, DebitReasonActivity.class);
        intent.putExtra("debitReason", debitReason);
        activity.startActivity(intent);

    }
}
