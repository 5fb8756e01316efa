/*
 * Hosts ChooseCheckItemFragment and owns the bottom save bar around it. Taps on the save view are
 * forwarded to the fragment's saveAndNext, while dealNextShow greys out or enables that view from
 * the CheckDraft selection count. The activity registers with EventBus in init, unregisters in
 * onDestroy, and closes itself when a CloseAllCheckEvent is posted. It is started for result with
 * request code 1, reports RESULT_OK on back, and reloads the fragment's data when a request-code-1
 * result comes back OK.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import de.greenrobot.event.EventBus;

/**
 * 选择检查检验项目
 */
public class ChooseCheckItemActivity extends AbsPreBaseActivity {
    @InjectView(R.id.ll_list_bottom_save)
    public RelativeLayout llListBottomSave;
    @InjectView(R.id.tv_added_item_info)
    public TextView tvBottomInfo;
    @InjectView(R.id.tv_save_selected_item)
    TextView tvSaveSelectedItem;

    ChooseCheckItemFragment fragment;
    public String mPageType;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_exam_item_list_layout;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        // The fragment is declared in the layout, so it is looked up rather than created;
        // OnSaveClick and onActivityResult reach it through this field.
        fragment = (ChooseCheckItemFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_choose_exam_item);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        // Reading the extra here also sets mPageType; "0" gives the check-item title, and any
        // other value, including a missing extra, gives the test-item title.
        mPageType = getIntent().getStringExtra("type");
        return "0".equals(mPageType) ? "选择检查项目" : "选择检验项目";
    }

    /**
     * EventBus calls this by its onEvent name once the activity is registered in init.
     */
    public void onEvent(CloseAllCheckEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The guard keeps unregister from running when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public static void startChooseExamItemActivity(Activity context, String type, String examName, String firstCategoryId,
                                                   CheckListPatientInfo patientInfo, String hotId) {
        Intent intent = new Intent(context, ChooseCheckItemActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("firstCategory", examName);
        intent.putExtra("firstCategoryId", firstCategoryId);
        intent.putExtra("patientInfo", patientInfo);
        intent.putExtra("doctorTeamHotId", hotId);
        context.startActivityForResult(intent, 1);
    }

    @OnClick(R.id.tv_save_selected_item)
    public void OnSaveClick(View v) {
        fragment.saveAndNext();
    }

    public void setBottomVisible() {
        llListBottomSave.setVisibility(View.VISIBLE);
    }

    public void setNextDisable() {
        tvSaveSelectedItem.setEnabled(false);
        tvSaveSelectedItem.setBackgroundColor(Color.parseColor("#cccccc"));
    }

    public void setNextEnable() {
        tvSaveSelectedItem.setEnabled(true);
        tvSaveSelectedItem.setBackgroundColor(Color.parseColor("#48aeff"));
    }

    /**
     * For example, a count of 0 greys the save view to #cccccc, and a count of 2 enables it in
     * #48aeff.
     */
    public void dealNextShow() {
        if (CheckDraft.getInstance().getSelectCount() == 0) {
            setNextDisable();
        } else {
            setNextEnable();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back always reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActionBarLeft(View v) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (fragment != null) {
                fragment.initData();
            }
        }
    }
}
