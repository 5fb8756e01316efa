/*
 * Screen listing first-level check or inspection categories, chosen by the "type" extra, with a
 * bottom bar showing the draft count and a continue button. It hosts ChooseCheckClassFragment,
 * reads and clears the shared CheckDraft singleton, and enables the button only while the draft
 * has selections. The continue button opens the create-sheet screen for the page type, passing the
 * patient and team extras on. When started for a result it runs in flow mode, where leaving asks
 * for confirmation and clears the draft. It also closes itself on a CloseAllCheckEvent from
 * EventBus.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import de.greenrobot.event.EventBus;

/**
 * @details 选择检查
 */
public class ChooseCheckClassActivity extends AbsPreBaseActivity {
    public static final String TYPE_JIAN_CHA = "0";
    public static final String TYPE_JIAN_YAN = "1";
    ChooseCheckClassFragment fragment;
    /**
     * Assigned only in getActionBarTitle, so it is null for any code that reads it before the
     * action bar title has been requested.
     */
    public String mPageType;//跳转进来的页面类型，具体见上面常量。标识是检查还是检验
    @InjectView(R.id.tv_added_item_info)
    public TextView tvBottomInfo;
    @InjectView(R.id.tv_save_selected_item)
    TextView tvSaveSelectedItem;//继续按钮

    //是否是从流程跳转进来
    private boolean isFromFlow;
    private Dialog finishDialog;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_exam_class_list_layout;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        // The fragment comes from the layout, so it is looked up rather than added;
        // onActivityResult skips its refresh if this returned null.
        fragment = (ChooseCheckClassFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_choose_exam_class);

        // The draft is a singleton that may still hold items from an earlier visit, so the button
        // state is set from it on entry.
        if (CheckDraft.getInstance().getSelectCount() == 0) {//初始化进来时判断
            setNextDisable();
        } else {
            setNextEnable();
        }

        tvSaveSelectedItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckListPatientInfo patientInfo = getIntent().getParcelableExtra("patientInfo");
                String doctorTeamId = getIntent().getStringExtra("doctorTeamHotId");
                // Any type other than inspection, including null, goes to the check sheet.
                if (TYPE_JIAN_YAN.equals(mPageType)) {
                    CreateInspectionSheetActivity.startCreateInspectionSheetActivity(ChooseCheckClassActivity.this, patientInfo, doctorTeamId);
                } else {
                    CreateCheckSheetActivity.startCreateCheckSheetActivity(ChooseCheckClassActivity.this, patientInfo, doctorTeamId);
                }
            }
        });
        isFromFlow = getIntent().getBooleanExtra("fromFlow", false);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        mPageType = getIntent().getStringExtra("type");
        return TYPE_JIAN_CHA.equals(mPageType) ? getString(R.string.choose_class_jiancha_title) : getString(R.string.choose_class_jianyan_title);
    }

    /**
     * Called by EventBus for a posted CloseAllCheckEvent; the shared draft is cleared before
     * finishing with RESULT_OK so a caller waiting on a result sees success.
     */
    public void onEvent(CloseAllCheckEvent evevnt) {
        CheckDraft.getInstance().clearDraft();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The guard skips unregistering when this activity is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 新增检查单
     */
    public static void startActivityAsCheck(Activity context, String doctorTeamHotId, CheckListPatientInfo patient, int requestCode) {
        Intent intent = new Intent(context, ChooseCheckClassActivity.class);
        intent.putExtra("type", TYPE_JIAN_CHA);
        intent.putExtra("doctorTeamHotId", doctorTeamHotId);
        intent.putExtra("patientInfo", patient);
        // -1 means no result is wanted: the screen starts normally and back just closes it; any
        // other code starts it for a result in flow mode.
        if (requestCode == -1) {
            intent.putExtra("fromFlow", false);
            context.startActivity(intent);
        } else {
            intent.putExtra("fromFlow", true);
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 新增检验单
     */
    public static void startActivityAsInspection(Activity context, String doctorTeamHotId, CheckListPatientInfo patient, int requestCode) {
        Intent intent = new Intent(context, ChooseCheckClassActivity.class);
        intent.putExtra("type", TYPE_JIAN_YAN);
        intent.putExtra("doctorTeamHotId", doctorTeamHotId);
        intent.putExtra("patientInfo", patient);
        if (requestCode == -1) {//不需要返回的跳转
            intent.putExtra("fromFlow", false);
            context.startActivity(intent);
        } else {
            intent.putExtra("fromFlow", true);
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a refresh result from a child screen redraws category counts and the bottom text,
        // then re-evaluates whether continue is allowed.
        if (requestCode == CheckDraft.REQUEST_REFRESH_DRAFT && resultCode == RESULT_OK) {
            if (fragment != null) {
                fragment.refreshDraft();
                if (CheckDraft.getInstance().getSelectCount() == 0) {
                    setNextDisable();
                } else {
                    setNextEnable();
                }
            }
        }
    }

    @Override
    protected void onActionBarLeft(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In flow mode leaving discards the draft after confirmation; outside it the draft is kept
        // for the next visit.
        if (isFromFlow) {
            finishDialog = DialogUtils.get2BtnDialog(this, "继续返回会清空填写内容并退出开" + (TYPE_JIAN_CHA.equals(mPageType) ? "检查单" : "检验单"), "", "留在当前页", "退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finishDialog.isShowing()) {
                        finishDialog.dismiss();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears and finishes only if the dialog was still showing, so a tap after
                    // dismissal does nothing.
                    if (finishDialog.isShowing()) {
                        finishDialog.dismiss();
                        CheckDraft.getInstance().clearDraft();
                        finish();
                    }
                }
            });
            finishDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Grey and disabled, used while the draft has no selections.
     */
    public void setNextDisable() {
        tvSaveSelectedItem.setEnabled(false);
        tvSaveSelectedItem.setBackgroundColor(Color.parseColor("#cccccc"));
    }

    public void setNextEnable() {
        tvSaveSelectedItem.setEnabled(true);
        tvSaveSelectedItem.setBackgroundColor(Color.parseColor("#48aeff"));
    }
}
