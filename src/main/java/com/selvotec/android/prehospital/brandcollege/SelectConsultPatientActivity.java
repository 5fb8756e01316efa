/*
 * Screen for picking a patient case, hosting the consultation list fragment from its layout and
 * passing a chosen case or a search result back to whoever started it for a result. The list is
 * refreshed on every resume.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;
import com.selvotec.android.posttreatment.flow.netconsult.AllConsultFragment;

/**
 * 选择会诊患者
 */
public class SelectConsultPatientActivity extends BaseActivity {

    /**
     * Looked up in onViewCreated; onActivityResult and onResume both depend on the layout
     * containing this fragment.
     */
    private AllConsultFragment allConsultFragment;
    //选择患者
    public static final int SELECT_CONSULT_REQUEST_CODE = 4884;
    //搜索患者
    public static final int REQUEST_CODE_SEARCH_PATINET = 4626;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_consult_patient_layout;
    }

    @Override
    protected void onViewCreated(View rootView) {
        allConsultFragment = (AllConsultFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("选择对话患者");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0x11 (17) is a custom code from the child screen; the case currently
        // selected in the fragment is added to the returned intent under "caseInfo", then the
        // intent is passed back with RESULT_OK.
        if (requestCode == SELECT_CONSULT_REQUEST_CODE && resultCode == 0x11) {
            NetConsultEntity.ContentEntity.CaseListEntity selected_entity = allConsultFragment.getCurSelectedCase();
            if (selected_entity != null) {
                Bundle bundle = data.getExtras();
                bundle.putSerializable("caseInfo", selected_entity);
                data.putExtras(bundle);
            }
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_CODE_SEARCH_PATINET && resultCode == RESULT_OK) {//搜索患者返回
            // Search results are forwarded unchanged.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list on each resume, including on return from a child screen.
        allConsultFragment.updateData();
    }

    /**
     * The caller's requestCode is what the caller's own onActivityResult later receives.
     */
    public static void startActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, SelectConsultPatientActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
