/*
 * Lets the user pick consultation records for one patient and hand them back to the caller.
 * startActivityForResult packs the patient id and the existing photo count into the intent. init
 * forwards both to a SelectCommunicateContentFragment as arguments and registers itself as its
 * selection listener. The right action-bar button starts gray and unclickable, and onSelectData
 * toggles it as rows are ticked. Pressing it finds the fragment again by its tag, collects the
 * ticked entries and returns them with the patient id before finishing.
 */
package com.selvotec.android.prehospital.drgroupnew.drgroupexpand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;

/**
 * Description: 选择咨询内容界面
 */
public class SelectCommunicateContentActivity extends AbsPreBaseActivity implements SelectCommunicateContentFragment.OnSelectDataListener {
    /**
     * Result code that onActionBarRight gives to setResult in place of RESULT_OK, which is -1.
     */
    public static final int DAORU_COMPELETE = 17;
    /**
     * Patient id read from the launching intent in init and sent back in the result bundle.
     */
    private String mPatientId;

    /**
     * @param activity
     * @param patientId  患者ID
     * @param photoNum   照片数量
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity, String patientId,int photoNum, int requestCode) {
        // The extra keys patientId and photoNumber must match the keys read back in init.
        Intent intent = new Intent(activity, SelectCommunicateContentActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("photoNumber", photoNum);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_communicate_content;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择咨询内容";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "导入";
    }

    @Override
    protected String getActionBarLeftTitle() {
        return "取消";
    }

    @Override
    protected void init() {
        setActionBarRightGray();//初始化右侧导入按钮为灰色
        SelectCommunicateContentFragment communicateContentFragment;

        communicateContentFragment = new SelectCommunicateContentFragment();
        // If the launcher omits photoNumber it defaults to 0, so the fragment's 100-photo limit
        // then counts only newly ticked attachments.
        mPatientId = getIntent().getStringExtra("patientId");
        Bundle bundle = new Bundle();
        bundle.putString("patientId",mPatientId);
        bundle.putInt("photoNumber",getIntent().getIntExtra("photoNumber", 0));
        communicateContentFragment.setArguments(bundle);
        communicateContentFragment.setOnSelectDataListener(this);
        // onActionBarRight looks the fragment up by this tag, so the two strings must stay
        // identical.
        getSupportFragmentManager().beginTransaction().replace(R.id.communicate_content_fragment, communicateContentFragment,"selectCommunicateContentFragment").commit();
    }

    @Override
    protected void onActionBarRight(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        SelectCommunicateContentFragment selectCommunicateContentFragment;

        selectCommunicateContentFragment = (SelectCommunicateContentFragment)getSupportFragmentManager().findFragmentByTag("selectCommunicateContentFragment");

        // getSelectData returns an empty list rather than null when the fragment holds no rows.
        ArrayList<ZiXunCaseEntity> ziXunCaseList = selectCommunicateContentFragment.getSelectData();

        // The list and its entries are Serializable, which lets the whole selection travel in the
        // result bundle.
        bundle.putSerializable("selectData",ziXunCaseList);
        bundle.putString("patientId", mPatientId);

        intent.putExtras(bundle);
        // The caller receives the bundle under the keys selectData and patientId.
        setResult(DAORU_COMPELETE,intent);
        finish();
    }

    @Override
    public void onSelectData(boolean isDate) {
        // The custom action-bar view exposes its right button as android.R.id.button2; isDate is
        // true while at least one row is ticked.
        TextView actionbarRight = (TextView)getSupportActionBar().getCustomView().findViewById(android.R.id.button2);
        if (isDate) {
            actionbarRight.setTextColor(getResources().getColor(R.color.blue_48aeff));
            actionbarRight.setClickable(true);
        } else {
            actionbarRight.setTextColor(getResources().getColor(R.color.white_gray));
            actionbarRight.setClickable(false);
        }
    }

    /**
     * Runs at the start of init, before any row can be ticked, so the import button cannot be
     * pressed with nothing selected.
     */
    private void setActionBarRightGray(){
        TextView actionbarRight = (TextView)getSupportActionBar().getCustomView().findViewById(android.R.id.button2);
        actionbarRight.setTextColor(getResources().getColor(R.color.white_gray));
        actionbarRight.setClickable(false);
    }
}
