/*
 * Gives MedicalSelectSectionActivity two ways to be started, each filling the extras that class
 * reads.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;

/**
 * 添加药品 by category: for the prescription of a patient, or for a common prescription being
 * edited (whose page reloads its medicines on return).
 */
public class NewAddMedicalActivityV2 extends MedicalSelectSectionActivity {

    public static void startActivity(Activity activity, String patientId, boolean isPrescribe) {
        Intent intent = new Intent(activity, NewAddMedicalActivityV2.class);
        // Only this start passes a patient id. It puts no common prescription, so the search
        // opened from the screen is told it is not for one.
        intent.putExtra("patientId", patientId);
        intent.putExtra(EXTRA_IS_PRESCRIBE, isPrescribe);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, boolean isPrescribe, CommonRecipeInUseEntity commonRecipeInUseEntity) {
        Intent intent = new Intent(activity, NewAddMedicalActivityV2.class);
        intent.putExtra(EXTRA_IS_PRESCRIBE, isPrescribe);
        // With this entity present, the inherited search passes true as its common-prescription
        // flag.
        intent.putExtra(EXTRA_COMMON_RECIPE, commonRecipeInUseEntity);
        activity.startActivity(intent);
    }
}
