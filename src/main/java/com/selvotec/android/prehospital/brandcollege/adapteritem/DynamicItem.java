/*
 * Home-list row that shows a list of dynamics as stacked sub-rows inside one LinearLayout.
 * bindData clears the container and builds one inflated row per HomeEntity.Dynamic in the list,
 * skipping elements of other types. createDynamic styles the tag through DynamicTextViewUtils,
 * fills the text views and attaches a DynamicClickListener. The owning fragment supplies the
 * inflation context and also serves as the listener's callback.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.entity.HomeEntity;
import com.selvotec.android.prehospital.brandcollege.home.CollegeHomeListFragment;

import java.util.List;

public class DynamicItem extends AbsAdapterItem<List> {

    @Override
    public int getItemLayout() {
        return R.layout.tz_item_home_dynamic_layout;
    }

    LinearLayout tz_i_home_dynamic_layout;

    @Override
    public void init(View contentView) {
        tz_i_home_dynamic_layout = (LinearLayout) contentView.findViewById(R.id.tz_i_home_dynamic_layout);
    }

    @Override
    public void bindData(List data) {
        // Clearing first keeps a recycled row from piling new sub-rows on top of those from its
        // previous binding.
        tz_i_home_dynamic_layout.removeAllViews();
        // The loop walks from the last element to the first and each row is inserted at index 0,
        // so the rows end in list order. For [A, B, C] the container becomes [C], then [B, C],
        // then [A, B, C]. An empty list leaves the container empty.
        for (int v = data.size() - 1; v > -1; v--) {
            Object o = data.get(v);
            if (o instanceof HomeEntity.Dynamic) {
                HomeEntity.Dynamic dynamic = (HomeEntity.Dynamic) o;
                createDynamic(dynamic);
            }
        }
    }

    private void createDynamic(HomeEntity.Dynamic dynamic) {
        // Inflating against the container without attaching gives the row the container's layout
        // params. addView attaches it afterwards.
        View dynamic_body = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.tz_item_dynamic_layout, tz_i_home_dynamic_layout, false);
        TextView tz_dynamic_content = (TextView) dynamic_body.findViewById(R.id.tz_dynamic_content);
        TextView tz_dynamic_tag = (TextView) dynamic_body.findViewById(R.id.tz_dynamic_tag);
        TextView tz_dynamic_body = (TextView) dynamic_body.findViewById(R.id.tz_dynamic_body);
        TextView tz_dynamic_updateTime = (TextView) dynamic_body.findViewById(R.id.tz_dynamic_updateTime);

        DynamicTextViewUtils.setTagBackground(tz_dynamic_tag, dynamic.type);

        tz_dynamic_content.setText(dynamic.body);
        tz_dynamic_body.setText(dynamic.content);
        tz_dynamic_updateTime.setText(dynamic.updateTime);

        // fragment is passed twice, as the AbsPreBaseFragment and as the IDynamicClickSource, so
        // CollegeHomeListFragment must be both.
        dynamic_body.setOnClickListener(new DynamicClickListener(fragment, dynamic, fragment));

        tz_i_home_dynamic_layout.addView(dynamic_body, 0);
    }


    CollegeHomeListFragment fragment;

    public DynamicItem(CollegeHomeListFragment f) {
        this.fragment = f;
    }
}
