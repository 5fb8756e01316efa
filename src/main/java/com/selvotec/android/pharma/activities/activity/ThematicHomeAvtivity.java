/*
 * Home screen for a thematic item, opened with a "thematicId" extra. The title starts empty and is
 * set later through setTitle, while the layout supplies the content.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class ThematicHomeAvtivity extends AbsPreBaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.pha_activity_thematic_home;
    }

    @Override
    protected void init() {
        // Clears the window background, so only the layout's own background fills the screen.
        getWindow().setBackgroundDrawable(null);
    }

    public static void startThematicHomeAvtivity(Activity activity, String ThematicId) {
        Intent intent = new Intent(activity, ThematicHomeAvtivity.class);
        intent.putExtra("thematicId", ThematicId);
        activity.startActivity(intent);
    }

    public void setTitle(String text) {
        setActionBarTitle(text);
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }
}
