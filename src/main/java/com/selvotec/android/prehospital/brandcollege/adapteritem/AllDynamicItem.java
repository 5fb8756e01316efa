/*
 * Binds one HomeEntity.Dynamic record into a list row. init caches the row and three text views
 * from the inflated layout. bindData writes the content and update time, attaches a click listener
 * built from the owning fragment and the record, and styles the tag view by the record's type.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.entity.HomeEntity;
import com.selvotec.android.prehospital.brandcollege.home.CollegeDynamicListFragment;

/**
 * desc : 全部动态
 */
public class AllDynamicItem extends AbsAdapterItem<HomeEntity.Dynamic> {


    /**
     * Row root, kept from init so that bindData can attach a listener for each record it binds.
     */
    View contentView;
    TextView tz_dynamic_content;
    TextView tz_dynamic_updateTime;
    TextView tz_dynamic_tag;

    CollegeDynamicListFragment fragment;

    public AllDynamicItem(CollegeDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.tz_item_all_dynamic_layout;
    }

    @Override
    public void init(View view) {
        this.contentView = view;
        tz_dynamic_content = (TextView) view.findViewById(R.id.tz_dynamic_content);
        tz_dynamic_updateTime = (TextView) view.findViewById(R.id.tz_dynamic_updateTime);
        tz_dynamic_tag = (TextView) view.findViewById(R.id.tz_dynamic_tag);
    }


    @Override
    public void bindData(final HomeEntity.Dynamic data) {
        tz_dynamic_content.setText(data.content);
        tz_dynamic_updateTime.setText(data.updateTime);
        // A new listener on every bind, so a reused row acts on the record it now shows.
        contentView.setOnClickListener(new DynamicClickListener(fragment, data, fragment));
        DynamicTextViewUtils.setTagBackground(tz_dynamic_tag, data.type);
    }




}
