/*
 * Draws one drug template entry: its title, its drug count, and at most two preview lines naming
 * the first two drugs with their specifications. onViewCreated must bind the fields through
 * ButterKnife before onDataBind fills them. The bound data must be a DrugTemplate, or the cast
 * fails.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.entity.DrugTemplatesEntity;

/**
 * 药品模板
 */
public class MedicalTemplateListItem extends ListViewItem {

    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_num)
    TextView tvNum;
    @InjectView(R.id.tv_content1)
    TextView tvContent1;
    @InjectView(R.id.tv_content2)
    TextView tvContent2;


    @Override
    protected int getLayoutId() {
        return R.layout.item_medical_template_list;
    }

    @Override
    protected void onViewCreated(View rootView) {
        ButterKnife.inject(this, rootView);
    }

    @Override
    protected void onDataBind(Object data, int position) {
        DrugTemplatesEntity.DrugTemplate bean = (DrugTemplatesEntity.DrugTemplate) data;
        tvName.setText(bean.commonPresTitle);
        // Shows the count in full-width parentheses with Chinese text meaning a total of N drugs,
        // for example drugCount 3.
        tvNum.setText("（共" + bean.drugCount + "种药）");
        // Both preview lines are hidden first, so a reused view never keeps lines from an earlier
        // template.
        tvContent1.setVisibility(View.GONE);
        tvContent2.setVisibility(View.GONE);
        if (bean.drugInfo != null && !bean.drugInfo.isEmpty()) {
            tvContent1.setVisibility(View.VISIBLE);
            tvContent1.setText("1." + bean.drugInfo.get(0).drugName + " " + bean.drugInfo.get(0).drugSpacifictions);
            if (bean.drugInfo.size() >= 2) {
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText("2." + bean.drugInfo.get(1).drugName + " " + bean.drugInfo.get(1).drugSpacifictions);
            }
        }
    }
}
