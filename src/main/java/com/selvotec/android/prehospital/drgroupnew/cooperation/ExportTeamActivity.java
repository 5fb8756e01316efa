/*
 * Host screen with its title bar hidden for an ExportTeamFragment declared in the layout, which it
 * marks as opened from the mail list once the view exists.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroupnew.cooperation.fragment.ExportTeamFragment;

public class ExportTeamActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_export_team_layout;
    }

    @Override
    protected void onViewCreated(View view) {

        // The fragment is looked up by id in the inflated layout, so the layout must contain
        // export_team_fragment and this must run after inflation; otherwise the lookup returns
        // null before setIsFromMailList.
        ExportTeamFragment fragment = (ExportTeamFragment) getSupportFragmentManager().findFragmentById(R.id.export_team_fragment);
        fragment.setIsFromMailList(true);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.hide();
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ExportTeamActivity.class);
        activity.startActivity(intent);
    }


}
