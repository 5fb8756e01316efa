/*
 * Hosts CreateSchoolFragment, found by the tag "CreateSchoolFragment", for writing or editing
 * cooperation-center info. The title depends on the "isEditStatus" extra, which
 * startCreateSchoolActivity stamps into the bundle. The right action-bar button ("保存") calls the
 * fragment's loadData unless Utils.isFastClick reports a rapid repeat. The left button and the
 * back key both ask for confirmation when checkChanged reports edits; otherwise they finish
 * normally.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

public class CreateSchoolActivity extends AbsPreBaseActivity{

    private CreateSchoolFragment createSchoolFragment;
    public static final int SELECT_COLLEGE_CODE = 0x1000;
    /**
     * Shared by both dialog methods. Labels and click handlers are set only when it is first
     * created, so whichever method runs first decides them.
     */
    public SimpleDialog dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_createschoolactivity_layout;
    }

    @Override
    protected void init() {
        // Looked up by tag; the action-bar and key handlers use it without a null check, so the
        // layout must supply a fragment with this tag.
        createSchoolFragment = (CreateSchoolFragment) getSupportFragmentManager().findFragmentByTag("CreateSchoolFragment");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, or with "isEditStatus" false, the create title is shown.
        if(bundle != null && bundle.getBoolean("isEditStatus", false)){
            return getString(R.string.college_edit_cooperation_center_info);
        }else{
            return getString(R.string.college_write_cooperation_center_info);
        }
    }

    @Override
    protected Object getActionBarRightValue() {
        return "保存";
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
        if(!Utils.isFastClick()) {
            createSchoolFragment.loadData();
        }
    }

    @Override
    protected void onActionBarLeft(View view) {
        // The keyboard is hidden before either the dialog appears or the activity finishes.
        KeyBoardManager.hide(this);
        if(createSchoolFragment.checkChanged()){
            showLeaveDialog();
        }else{
            finish();
        }
    }
    /**
     * "isEditStatus" is only stored when a bundle is given. A null bundle starts the activity with
     * no extras, which shows the create title.
     */
    public static void  startCreateSchoolActivity(Activity activity, Bundle bundle, boolean isEditStatus){
        Intent intent = new Intent(activity, CreateSchoolActivity.class);
        if(bundle != null){
            bundle.putBoolean("isEditStatus", isEditStatus);
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        // With unsaved changes the back key opens the dialog and is consumed. Other keys, or back
        // with no changes, go to the base handling.
        if(createSchoolFragment.checkChanged() && keyCode == KeyEvent.KEYCODE_BACK){
            showLeaveDialog();
            isKeyDown = true;
        }else{
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    private void showNoSchoolDialog(){
        if (dialog == null) {
            dialog = SimpleDialog.getDialog(this);
            dialog.setButton1Text("暂不创建").setButton2Text("好的")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            dialog.dismissDialog();
                            finish();
                        }

                        @Override
                        public void onButton2Click() {
                            dialog.dismissDialog();
                        }
                    });
        }
        String str = "发布文章或视频时，需要先创建一个培训班哦";
        dialog.setCotnentText(str);
        dialog.setCancelable(false);
        dialog.showDialog();
    }
    /**
     * "否" (button 1) only closes the dialog; "是" (button 2) closes it and finishes, discarding the
     * edits.
     */
    private void showLeaveDialog(){
        if (dialog == null) {
            dialog = SimpleDialog.getDialog(this);
            dialog.setButton1Text("否").setButton2Text("是")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            dialog.dismissDialog();
                        }

                        @Override
                        public void onButton2Click() {
                            dialog.dismissDialog();
                            finish();
                        }
                    });
        }
        String str = "是否放弃正在编辑的内容并返回上一步";
        dialog.setCotnentText(str);
        dialog.showDialog();
    }
}
