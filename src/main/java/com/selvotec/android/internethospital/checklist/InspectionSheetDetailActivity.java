/*
 * Shows the detail page of one inspection sheet. startInspectionSheetDetailActivity passes the
 * sheet id and a source-page code as extras, and init looks up the detail fragment by its tag. The
 * action bar starts with an empty title until setActivityTitle replaces it, and its left button
 * hides the keyboard and closes the screen.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/*
 * 检查单详情
 */
public class InspectionSheetDetailActivity extends AbsPreBaseActivity {
    /**
     * Found by tag in init, so it is null if no fragment tagged "inspectionSheetDetailFragment" is
     * attached when init runs.
     */
    private InspectionSheetDetailFragment inspectionSheetDetailFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.inspection_sheet_detail_activity_layout;
    }

    @Override
    protected void init() {
        inspectionSheetDetailFragment = (InspectionSheetDetailFragment) getSupportFragmentManager().findFragmentByTag("inspectionSheetDetailFragment");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        // Starts blank; setActivityTitle sets the real title later.
        return "";
    }

    /**
     * 设置Activity标题
     *
     * @param title
     */
    public void setActivityTitle(String title) {
        setActionBarTitle(title);
    }

    @Override
    protected void onActionBarLeft(View actionBarLeft) {
        // Hiding the keyboard before finish means closing from an open input field leaves no
        // keyboard showing.
        KeyBoardManager.hide(this); // 隐藏键盘
        finish();
    }

    /**
     * 启动 inspectionSheetDetailActivity
     *
     * @param activity
     * @param id       检查单id
     * @param fromPage 来源页面
     */
    public static void startInspectionSheetDetailActivity(Activity activity, String id, int fromPage) {
        // fromPage is stored as an int extra, so it must be read back with getIntExtra.
        Intent intent = new Intent(activity, InspectionSheetDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("fromPage", fromPage);
        activity.startActivity(intent);
    }
}
