/*
 * Fixed list row for starting a case discussion: it ignores its bound data and only wires one text
 * view. A tap on that view opens the case-discussion screen through the hosting activity.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要讨论item
 */
public class MakeCaseDiscussItem extends AbsAdapterItem<String> {

    private TrainingHomeListFragment mTrainingHomeListFragment;

    public MakeCaseDiscussItem(TrainingHomeListFragment fragment) {
        super();
        mTrainingHomeListFragment = fragment;
    }


    @Override
    public int getItemLayout() {
        return R.layout.brandcollege_make_case_discuss;
    }

    /**
     * The row has no per-item content, so the bound string is unused.
     */
    @Override
    public void bindData(String course) {
    }

    @Override
    public void init(View contentView) {
        contentView.findViewById(R.id.tv_make_case_discuss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Reports the tap and its view to MobileDispatcher before acting on it.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/adapteritem/MakeCaseDiscussItem$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The tap must arrive while the fragment is attached to a TrainingHomeActivity;
                // otherwise getActivity gives null or the cast throws.
                TrainingHomeActivity activity = (TrainingHomeActivity) mTrainingHomeListFragment.getActivity();
                activity.startCaseDiscussActivity();
            }
        });
    }
}
