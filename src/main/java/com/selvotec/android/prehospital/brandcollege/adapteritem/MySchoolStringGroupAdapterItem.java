/*
 * Renders a list row that shows a string as a group heading, plus an optional right-hand link that
 * opens another screen. The constructor fixes the link text, the activity class to open and a
 * visibility flag for every row built from this item, while bindData supplies only the heading
 * text. init must run before bindData, because bindData and its helpers use the views that init
 * looks up. Tapping the link reports the view to MobileDispatcher, then starts the given class
 * from the fragment's activity.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.home.CollegeHomeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串的分组！
 */
public class MySchoolStringGroupAdapterItem extends AbsAdapterItem<String> {
    TextView pre_item_group_name, pre_item_group_right_name;
    LinearLayout tz_item_right_layout;
    AbsPreBaseFragment fragment;
    String rightText = "";
    Class clazz;
    int visib;

    public MySchoolStringGroupAdapterItem(AbsPreBaseFragment fragment, String rightText, Class clazz,boolean isGroup) {
        this.fragment = fragment;
        this.rightText = rightText;
        this.clazz=clazz;
        // Maps isGroup true to View.VISIBLE and false to View.GONE.
        visib=isGroup?View.VISIBLE:View.GONE;
    }



    @Override
    public int getItemLayout() {
        return R.layout.pre_item_string_group;
    }

    @Override
    public void init(View contentView) {
        pre_item_group_name = (TextView) contentView.findViewById(R.id.pre_item_group_name);
        pre_item_group_right_name = (TextView) contentView.findViewById(R.id.pre_item_group_right_name);
        tz_item_right_layout = (LinearLayout) contentView.findViewById(R.id.tz_item_right_layout);
    }

    @Override
    public void bindData(String data) {
        // Uses the constructor's rightText, not the bound data, so every bind of this item gives
        // the same result.
        initRightName(rightText);
        pre_item_group_name.setText(data);
        // A new listener replaces the previous one on each bind, so a recycled row never keeps an
        // old target.
        initClick();
    }

    // ==============================private  function ======================================/
    private void initRightName(String name) {
        // Both null and "" hide the whole right-hand layout; for example, rightText "" gives GONE,
        // while "More" gives VISIBLE.
        if (name == null || "".equals(name)) {
            tz_item_right_layout.setVisibility(View.GONE);
        } else {
            tz_item_right_layout.setVisibility(View.VISIBLE);
        }
    }

    private void initClick() {
        pre_item_group_right_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/adapteritem/MySchoolStringGroupAdapterItem$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (fragment instanceof CollegeHomeListFragment) {
                }
                // Builds an explicit Intent for clazz, which therefore has to name an Activity
                // subclass registered with the app.
                fragment.getActivity().startActivity(new Intent(fragment.getActivity(), clazz));
            }
        });
    }

}
