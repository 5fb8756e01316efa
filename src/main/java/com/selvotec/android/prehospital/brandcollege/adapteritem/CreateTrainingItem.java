/*
 * Footer row of the college home list with two buttons, one to create a training and one to join
 * one. init finds both buttons and sends their clicks to this item. bindData ignores its argument
 * and reads the create-button flag from the owning CollegeHomeListFragment. Each click is first
 * reported to MobileDispatcher, then logged as a Umeng event and turned into an activity launch
 * from the fragment's activity.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.home.CollegeHomeListFragment;
import com.selvotec.android.prehospital.brandcollege.home.TrainingClassActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ChooseSchoolOfficeActivity;

import java.util.ArrayList;
import java.util.List;

public class CreateTrainingItem extends AbsAdapterItem<Object> implements View.OnClickListener {

    @Override
    public int getItemLayout() {
        return R.layout.tz_footer_dephome_layout;
    }

    TextView tz_create_bt;
    TextView tz_join_bt;

    @Override
    public void init(View contentView) {
        tz_create_bt = (TextView) contentView.findViewById(R.id.tz_create_bt);
        tz_join_bt = (TextView) contentView.findViewById(R.id.tz_join_bt);
        tz_create_bt.setOnClickListener(this);
        tz_join_bt.setOnClickListener(this);
    }

    @Override
    public void bindData(Object data) {
        // The create button is shown only when the fragment's content flag is exactly "1". Null or
        // any other value hides it with GONE, so it takes no space in the row.
        boolean isShowCreate = "1".equals(fragment.content.isShowCreateBtn);
        tz_create_bt.setVisibility(isShowCreate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/adapteritem/CreateTrainingItem", "onClick",
                "onClick(Landroid/view/View;)V");
        // A click from any view other than these two buttons matches no case and does nothing.
        switch (v.getId()) {
            case R.id.tz_create_bt:
                UmengUtil.umengClick(v.getContext(),"schometocreate");
                ChooseSchoolOfficeActivity.startActivity(fragment.getActivity(), null, false);
                break;
            case R.id.tz_join_bt:
                UmengUtil.umengClick(v.getContext(),"schometojoin");
                TrainingClassActivity.startActivity(fragment.getActivity());
                break;
        }
    }

    /**
     * Owning fragment, set only by the constructor. Every bind and click reads it, so it must not
     * be null.
     */
    CollegeHomeListFragment fragment;

    public CreateTrainingItem(CollegeHomeListFragment f) {
        this.fragment = f;
    }
}
