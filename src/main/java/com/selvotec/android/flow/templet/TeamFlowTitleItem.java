/*
 * Shows a flow title row. After injection, each bind casts the item to TempletEntity and shows its
 * content after a fixed 标题： label, so null content appears as the text "null".
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.entity.TempletEntity;

/**
 * Description:创建流程头
 */
public class TeamFlowTitleItem extends BaseItem {
    @InjectView(R.id.tv_head_content)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_title;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object object,int position) {
        TempletEntity templetEntity = (TempletEntity)object;
        tvTitle.setText("标题："+templetEntity.content);
    }
}
