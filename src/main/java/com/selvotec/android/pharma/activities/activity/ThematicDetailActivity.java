/*
 * Detail screen for a thematic item, opened with a "thematicId" extra. The action-bar title starts
 * empty until setTitle replaces it, and the layout supplies the content; init and initData do
 * nothing here.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.activities.entity.ThematicDetailEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class ThematicDetailActivity extends AbsPreBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.pha_activity_thematic_detail;
    }

    @Override
    protected void init() {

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

    /**
     * The id goes under "thematicId", the key any reader of this intent must use.
     */
    public static void startThematicDetailAvtivity(Activity activity, String ThematicId) {
        Intent intent = new Intent(activity, ThematicDetailActivity.class);
        intent.putExtra("thematicId", ThematicId);
        activity.startActivity(intent);
    }

    public void initData(ThematicDetailEntity thematicDetailEntity) {

    }
}
