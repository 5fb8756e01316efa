/*
 * Shows the medicine categories in the window's content area and offers a search with the same
 * purpose. The two extras are read from the starting intent and passed on unchanged. Subclasses
 * that start this screen therefore decide whether the medicines go to a prescription or to a
 * common prescription.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;
import com.selvotec.android.onlineprescribe.fragment.MedicalSelectSectionFragment;

/**
 * 药品分类 for adding medicines, to a prescription ("isPrescribe") or to a common prescription
 * ("commonRecipeInUseEntity"): MedicalSelectSectionFragment's categories, whose drug lists open
 * with these same extras. The right-hand "搜索" searches the medicines for the same purpose.
 */
public class MedicalSelectSectionActivity extends AbsBaseActivity {

    /**
     * Protected so that subclasses can put these extras on the intents they build; this class only
     * reads them.
     */
    protected static final String EXTRA_IS_PRESCRIBE = "isPrescribe";
    protected static final String EXTRA_COMMON_RECIPE = "commonRecipeInUseEntity";
    private static final int REQUEST_SEARCH = 0;

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "添加药品";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "搜索";
    }

    @Override
    protected void onActionBarRight(View view) {
        // The search learns that it serves a common prescription only from whether this entity is
        // present. A null entity passes false as the third argument, so an intent that carries
        // only isPrescribe searches for a prescription.
        CommonRecipeInUseEntity commonRecipeInUseEntity =
                (CommonRecipeInUseEntity) getIntent().getSerializableExtra(EXTRA_COMMON_RECIPE);
        MedicalSearchActivity.startActivityForResult(this, getIntent().getBooleanExtra(EXTRA_IS_PRESCRIBE, false),
                commonRecipeInUseEntity != null, commonRecipeInUseEntity, REQUEST_SEARCH);
    }

    @Override
    protected void init() {
        // With no layout of its own, the fragment fills android.R.id.content.
        // commitAllowingStateLoss lets the commit go through even after state has been saved,
        // where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MedicalSelectSectionFragment())
                .commitAllowingStateLoss();
    }
}
