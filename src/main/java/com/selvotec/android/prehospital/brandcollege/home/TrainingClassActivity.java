/*
 * Hosts the training-class filter fragment declared in its layout and relays filter actions to it.
 * init finds the fragment by id, so closeFilterWindow and showFiltCondition rely on init having
 * run. showFiltCondition marks the fragment as loaded and, when a condition is given, shows its
 * faculty and district names and passes it on for indexing.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.brandcollege.entity.DefaultClassListEntity;
import com.selvotec.android.base.activity.AbsBaseFragment;

/**
 * 培训班
 */
public class TrainingClassActivity extends AbsPreBaseActivity {
    TrainingClassFilteFragment mFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_training_class_activity;
    }

    @Override
    protected void init() {
        // Drops the window background drawable, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        mFragment = (TrainingClassFilteFragment) getSupportFragmentManager().findFragmentById(R.id.trainingclassfiltefragment);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.college_all_cooperation_center);
    }

    public void closeFilterWindow(int position, String id) {
        mFragment.closeFilterWindow(position, id);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TrainingClassActivity.class);
        activity.startActivity(intent);
    }

    public void showFiltCondition(DefaultClassListEntity.ContentBean.ConditionBean condition) {
        mFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_SUCCESS);
        // A null condition still sets the fragment to success but shows no filter labels.
        if (condition != null) {
            mFragment.showFiltCondition(condition.getFaculty().getName(), condition.getDistrict().getName());
            mFragment.indexCondition(condition);
        }
    }

}
