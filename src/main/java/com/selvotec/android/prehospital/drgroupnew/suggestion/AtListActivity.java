/*
 * Hosts the multi-select picker for choosing doctors to remind. The layout embeds an
 * AtListFragment, which loads the list and calls back into setSubCount whenever the selection
 * changes. The all-toggle and the submit button hand their work to that fragment. setSubCount
 * keeps the toggle icon, the submit label and the isAll flag matched to the count. Callers open
 * the screen with a patientCaseId and any doctors chosen before, and get the final choice back as
 * the activity result.
 */
package com.selvotec.android.prehospital.drgroupnew.suggestion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;

public class AtListActivity extends AbsPreBaseActivity {

    @InjectView(R.id.atlist_all)
    TextView atlistAll;
    @InjectView(R.id.atlist_submit)
    Button atlistSubmit;
    @InjectView(R.id.bottom_layout)
    RelativeLayout bottom_layout;
    /**
     * Holds what the next tap on the all-toggle does: true ticks every row and false clears them.
     * Only setSubCount sets it.
     */
    private boolean isAll;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_atlist;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // The fragment is declared in the layout, so it can be looked up as soon as the views are
        // bound.
        fragment = (AtListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_atlist);
        ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> atlist = (ArrayList<AtDataEntity.ContentEntity.DoctorListEntity>) getIntent().getSerializableExtra("atlist");
    }

    @OnClick(R.id.atlist_all)
    public void onAll(TextView v){
        // Both branches report the new count so the icon, the label and the flag follow it. With 5
        // rows, selecting all passes 5 and clearing passes 0.
        if (isAll){
            fragment.onSelectAll();

            setSubCount(fragment.listSize);
        }else {
            fragment.onSelectNull();

            setSubCount(0);
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择提醒的人";
    }

    @Override
    protected String getActionBarLeftTitle() {
        return "取消";
    }

    AtListFragment fragment;

    @OnClick(R.id.atlist_submit)
    public void onSubmit(Button v) {
        if (fragment != null){
            fragment.onSubmit();
        }
    }

    /**
     * Compares count with the fragment's list size. With 5 rows and a count of 3, isAll becomes
     * true, the unchosen icon shows and the button reads 确定(3). A count of 5 sets isAll to false,
     * ticks every row and shows the chosen icon. A count of 0 leaves the label without a number.
     * An empty list gives 0 == 0, so the chosen icon shows.
     */
    public void setSubCount(int count){
        if (fragment == null)
            return;

        if (fragment.listSize != count){
            isAll = true;

            Drawable drawable = getResources().getDrawable(R.drawable.icon_duplate_unchosen);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            atlistAll.setCompoundDrawables(drawable, null, null, null);
        }else {
            isAll = false;
            fragment.onSelectAll();

            Drawable drawable = getResources().getDrawable(R.drawable.icon_duplate_chosen);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            atlistAll.setCompoundDrawables(drawable, null, null, null);
        }

        if (count == 0){
            atlistSubmit.setText("确定");
        }else {
            atlistSubmit.setText("确定(".concat(String.valueOf(count)).concat(")"));
        }
    }

    /**
     * All three starters put the same two extras on the intent, and the fragment reads them back
     * from its activity's intent. The two launchers use request code 0.
     */
    public static void startAtListActivity(Activity activity, String patientCaseId,ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> atlist) {
        Intent intent = new Intent(activity, AtListActivity.class);
        intent.putExtra("patientCaseId",patientCaseId);
        intent.putExtra("atlist",atlist);
        activity.startActivityForResult(intent, 0);
    }

    public static void startAtListActivityForFragment(Fragment fragment, String patientCaseId,ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> atlist) {
        Intent intent = new Intent(fragment.getActivity(), AtListActivity.class);
        intent.putExtra("patientCaseId",patientCaseId);
        intent.putExtra("atlist",atlist);
        fragment.getActivity().startActivityFromFragment(fragment,intent,0);
    }

    public static Intent getStartAtListIntent(Activity activity, String patientCaseId,ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> atlist){
        Intent intent = new Intent(activity,AtListActivity.class);
        intent.putExtra("patientCaseId",patientCaseId);
        intent.putExtra("atlist",atlist);
        return intent;
    }



}
