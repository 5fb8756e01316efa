/*
 * Renders one hospital row: onViewCreated keeps the layout's text view, and onDataBind casts the
 * bound object to a hospital entity and shows only its name.
 */
package com.selvotec.android.internethospital.checklist.adapteritem;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.internethospital.checklist.searchbyhospital.HospitalSearchByLocListEntity;

public class HospitalItem extends ListViewItem {

    private TextView mHospital;

    @Override
    protected int getLayoutId() {
        return R.layout.item_hospital;
    }

    @Override
    protected void onViewCreated(View view) {
        mHospital = (TextView) view.findViewById(R.id.tv);
    }

    @Override
    protected void onDataBind(Object object, int position) {
        // The cast throws ClassCastException if the list binds any other type to this row.
        HospitalSearchByLocListEntity.ContentEntity.HospitalEntity hospitalEntity = (HospitalSearchByLocListEntity.ContentEntity.HospitalEntity) object;

        // The name is wrapped in a black font tag and rendered through Html.fromHtml, and a null
        // name shows as "null".
        mHospital.setText(Html.fromHtml("<font color='#000000'>" + hospitalEntity.getName() + "</font>"));
    }
}
