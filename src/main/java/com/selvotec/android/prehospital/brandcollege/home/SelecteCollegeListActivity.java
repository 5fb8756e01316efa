/*
 * Hosts the college list fragment that the layout declares, under an action bar. It offers two
 * launchers: one starts it for a result from a fragment and passes the request code as an extra,
 * and the other starts it plainly.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class SelecteCollegeListActivity extends AbsPreBaseActivity {

    private SelecteCollegeListFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_college_list_layout;
    }

    @Override
    protected String getActionBarTitle() {
        return "全部学院";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void init() {
        // Finds the fragment placed by the layout instead of adding one at runtime. The field
        // stays null if the layout lacks that id.
        fragment = (SelecteCollegeListFragment) getSupportFragmentManager().findFragmentById(R.id.college_list_fragment);
    }



    /**
     * 启动页面并等待结果
     *
     * @param fragment    当前fragment
     * @param requestCode 请求码
     */
    public static void startActivityForResult(AbsPreBaseFragment fragment, int requestCode) {
        Intent i = new Intent(fragment.getActivity(), SelecteCollegeListActivity.class);
        // The fragment reads this extra to decide whether a tap returns the picked college or
        // navigates onward. The plain launcher sends no extra, so the fragment reads -1.
        i.putExtra("requestCode", requestCode);
        fragment.startActivityForResult(i, requestCode);
    }


    public static void startActivity(Activity activity) {
        Intent i = new Intent(activity, SelecteCollegeListActivity.class);
        activity.startActivity(i);
    }
}
