/*
 * Renders one search-history keyword as a list row: getItemLayout names the row layout, init binds
 * TvContent inside the inflated view, and bindData writes the keyword into it.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

public class PatientsKeySearchHistoryAdapterItem extends AbsAdapterItem<String> {

    @InjectView(R.id.tv_patients_search_history_item)
    TextView TvContent;

    public PatientsKeySearchHistoryAdapterItem() {
    }

    @Override
    public int getItemLayout() {
        return R.layout.ptt_fragment_patients_search_history_item;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(String data) {
        // A null or empty string leaves the text view's current content unchanged.
        if (StringUtils.isNotEmpty(data))
            TvContent.setText(data);
    }
}
