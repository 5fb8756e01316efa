/*
 * Binds the fifteen TextViews that HealthyFilesFragment reads and writes, and later clears them.
 * inject looks up each view by resource id through the ButterKnife Finder, casts it to TextView
 * and stores it in the fragment field with the matching annotation. reset sets the same fifteen
 * fields back to null. inject must run before the fragment touches any of these fields, or they
 * are still null.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class HealthyFilesFragment$$ViewInjector {
    /**
     * Each findRequiredView call fails when the id is missing from the source, and the quoted
     * field name goes into that failure message, so a layout change that drops an id shows up when
     * inject runs.
     */
    public static void inject(ButterKnife.Finder finder, com.selvotec.android.biz.familydoctor.HealthyFilesFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.healthy_files_patients_info, "field 'mTvInfo'");
        // The cast assumes the layout declares a TextView under this id; any other widget type
        // causes a ClassCastException here.
        target.mTvInfo = (TextView) view;
        view = finder.findRequiredView(source, R.id.healthy_files_marry, "field 'mTvMarry'");
        target.mTvMarry = (TextView) view;
        view = finder.findRequiredView(source, R.id.healthy_files_operation, "field 'mTvOperation'");
        target.mTvOperation = (TextView) view;
        view = finder.findRequiredView(source, R.id.healthy_files_family_disease, "field 'mTvFamilyDisease'");
        target.mTvFamilyDisease = (TextView) view;
        view = finder.findRequiredView(source, R.id.healthy_files_medicine_allergy, "field 'mTvMedicineAllergy'");
        target.mTvMedicineAllergy = (TextView) view;
        view = finder.findRequiredView(source, R.id.healthy_files_food_allergy, "field 'mTvFoodAllergy'");
        target.mTvFoodAllergy = (TextView) view;
        view = finder.findRequiredView(source, R.id.healthy_files_habit, "field 'mTvHabit'");
        target.mTvHabit = (TextView) view;
        view = finder.findRequiredView(source, R.id.healthy_files_environment, "field 'mTvEnvironment'");
        target.mTvEnvironment = (TextView) view;
        // The field name is used exactly as the fragment declares it, get prefix included, because
        // the assignment goes straight to that field.
        view = finder.findRequiredView(source, R.id.healthy_files_family_disease_tip, "field 'getmTvFamilyDiseaseTip'");
        target.getmTvFamilyDiseaseTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_hunyushi, "field 'tvHunYu'");
        target.tvHunYu = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_shoushu, "field 'tvShouShu'");
        target.tvShouShu = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_yaowuguomin, "field 'tvYaoWuGuoMin'");
        target.tvYaoWuGuoMin = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_food, "field 'tvFood'");
        target.tvFood = (TextView) view;
        view = finder.findRequiredView(source, R.id.healthy_files_habit_tip, "field 'tvHabitTip'");
        target.tvHabitTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_zhiyehuanjing, "field 'tvZhiYeHuanJing'");
        target.tvZhiYeHuanJing = (TextView) view;
    }

    /**
     * Clears every field that inject sets, so once reset has run the fragment holds no references
     * to these views.
     */
    public static void reset(com.selvotec.android.biz.familydoctor.HealthyFilesFragment target) {
        target.mTvInfo = null;
        target.mTvMarry = null;
        target.mTvOperation = null;
        target.mTvFamilyDisease = null;
        target.mTvMedicineAllergy = null;
        target.mTvFoodAllergy = null;
        target.mTvHabit = null;
        target.mTvEnvironment = null;
        target.getmTvFamilyDiseaseTip = null;
        target.tvHunYu = null;
        target.tvShouShu = null;
        target.tvYaoWuGuoMin = null;
        target.tvFood = null;
        target.tvHabitTip = null;
        target.tvZhiYeHuanJing = null;
    }
}
