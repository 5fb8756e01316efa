/*
 * Launches PrescribeTypeActivity from a router string and fills its fields on arrival. start reads
 * five query parameters into string extras, and inject, called by the activity, reads the same
 * five keys back into its public fields. The key strings in the two methods must match one for
 * one, because a key changed on only one side leaves that field null with no error.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PrescribeTypeActivity$$Router {
    /**
     * Builds the intent from the router string's query parameters; a missing parameter puts a null
     * extra.
     */
    public static void start(Activity source, int requestCode,String router) {
        Intent intent = new Intent();
        // The target is named as a string, so this must be updated by hand if
        // PrescribeTypeActivity is moved or renamed; the compiler will not catch it.
        intent.setClassName(source.getPackageName(), "com.selvotec.android.onlineprescribe.activity.PrescribeTypeActivity");
        Uri uri=Uri.parse(router);
        String valpatientId=uri.getQueryParameter("patientId");
        intent.putExtra("patientId", valpatientId);
        String valsourceId=uri.getQueryParameter("sourceId");
        intent.putExtra("sourceId", valsourceId);
        String valsourceType=uri.getQueryParameter("sourceType");
        intent.putExtra("sourceType", valsourceType);
        String valrecipeDetailId=uri.getQueryParameter("recipeDetailId");
        intent.putExtra("recipeDetailId", valrecipeDetailId);
        String valrecipeAction=uri.getQueryParameter("recipeAction");
        intent.putExtra("recipeAction", valrecipeAction);
        // With a negative requestCode, startActivityForResult delivers no result back to source.
        source.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the five string extras into the activity fields; does nothing for other types or when
     * there is no intent.
     */
    public static void inject(Object source) {
        if (source instanceof PrescribeTypeActivity) {
            PrescribeTypeActivity bs = (PrescribeTypeActivity) source;
            Intent intent = bs.getIntent();
            if(intent==null){ return; }
            bs.mPatientId=intent.getStringExtra("patientId");
            bs.mSourceId=intent.getStringExtra("sourceId");
            bs.mSourceType=intent.getStringExtra("sourceType");
            bs.mRecipeDetailId=intent.getStringExtra("recipeDetailId");
            bs.mRecipeAction=intent.getStringExtra("recipeAction");
        }

    }
}
