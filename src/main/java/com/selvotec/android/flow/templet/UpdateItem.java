/*
 * Shows a row stamped with the time of binding. onDataBind ignores the bound object and formats
 * the current clock as yyyy.MM.dd HH:mm with a China locale, so the text changes whenever the row
 * is rebound.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Description:版本更新提示，显示当前时间
 */
public class UpdateItem extends BaseItem {
    @InjectView(R.id.tv_time)
    TextView tvTime;


    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_upadte;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object object,int position) {
        // A new formatter is created on each bind, so no formatter state is shared between rows.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String formateTime = formatter.format(calendar.getTime());
        tvTime.setText(formateTime);
    }
}
