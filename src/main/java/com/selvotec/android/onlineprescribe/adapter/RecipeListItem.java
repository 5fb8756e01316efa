/*
 * Shows one prescription record as five text fields: patient info, diagnosis, drug info, days and
 * status wording.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.entity.RecipeListEntity;

public class RecipeListItem extends ListViewItem {
    private TextView mTvPatientInfo;
    private TextView mTvDiagnosis;
    private TextView mTvDrugInfo;
    private TextView mTvRecipesDay;
    private TextView mTvRecipeStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.item_layout_prescribe_note;
    }

    @Override
    protected void onViewCreated(View view) {
        // The views are looked up once when the view is created and reused for every later bind.
        mTvPatientInfo = view.findViewById(R.id.tv_patient_info);
        mTvDiagnosis = view.findViewById(R.id.tv_diagnosis);
        mTvDrugInfo = view.findViewById(R.id.tv_drug_info);
        mTvRecipesDay = view.findViewById(R.id.tv_recipes_day);
        mTvRecipeStatus = view.findViewById(R.id.tv_recipes_status);
    }

    @Override
    protected void onDataBind(Object data, int position) {
        // data must be a RecipeListEntity.Content, or this cast fails. Each of its fields is set
        // as text unchanged.
        RecipeListEntity.Content content = (RecipeListEntity.Content) data;
        mTvPatientInfo.setText(content.patientInfo);
        mTvDiagnosis.setText(content.diagnosis);
        mTvDrugInfo.setText(content.drugInfo);
        mTvRecipesDay.setText(content.recipesDay);
        mTvRecipeStatus.setText(content.recipeStatusWord);
    }
}
