/*
 * Shows the prescription type choice for one patient. init first fills the five id fields from the
 * launching intent and then puts PrescribeTypeFragment in the content area. The fragment can
 * replace the fixed title with the server's title through setPrescribeTypeTitle.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.onlineprescribe.fragment.PrescribeTypeFragment;
import com.selvotec.libs.router.Router;

/**
 * 选择处方类型 (common or special medicines) before a prescription is made for a flow's patient;
 * reached through the router (prescription/choosePrescriptionType), whose query parameters fill
 * the ids that PrescribeTypeFragment reads from here. The page title comes from the server.
 */
public class PrescribeTypeActivity extends AbsBaseActivity {
    /**
     * These are public so that PrescribeTypeActivity$$Router.inject can assign them, and each is
     * null when its query parameter was absent.
     */
    public String mPatientId;
    public String mSourceId;
    public String mSourceType;
    public String mRecipeDetailId;
    public String mRecipeAction;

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
        return "选择处方类型";
    }

    @Override
    protected void init() {
        // This must come before the fragment is added, so the ids are already set when the
        // fragment reads them.
        Router.inject(this);
        // commitAllowingStateLoss still commits after state is saved, but the change can then be
        // lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PrescribeTypeFragment()).commitAllowingStateLoss();
    }

    public void setPrescribeTypeTitle(String title) {
        setTitleText(title);
    }

    public static void startActivity(Activity activity, String sourceId, String patientId, String sourceType) {
        // Only sourceId, patientId and sourceType are passed here; recipeDetailId and recipeAction
        // are not.
        Router.builder().scheme("hdf")
                .router("prescription/choosePrescriptionType")
                .params("sourceId", sourceId)
                .params("patientId", patientId)
                .params("sourceType", sourceType)
                .go(activity, -1);
    }
}
