/*
 * Hosts CommonMedicalFragment in one of two layouts, chosen by the "drugRoom" extra. With the
 * extra, the search row is hidden and the bottom bar is shown; without it, the reverse. The
 * fragment calls setBottomStatus to hide or show the bottom bar as the network comes and goes. A
 * click on the search header opens MedicalSearchActivity and the bottom link opens
 * MedicineSelectSectionActivity, and each click is first reported to MobileDispatcher. A broadcast
 * with the PrescriptionPageDetailActivity action finishes the screen.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.entity.CommonRecipeInUseEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonMedicineActivity extends AbsBaseActivity implements View.OnClickListener {


    private CommonMedicalFragment fragment;

    /**
     * Passes the drugRoom flag and an in-use recipe. CommonMedicalFragment reads both from this
     * same Intent.
     */
    public static void startActivity(Activity activity, boolean drugRoom, CommonRecipeInUseEntity commonRecipeInUseEntity) {
        Intent intent = new Intent(activity, CommonMedicineActivity.class);
        intent.putExtra("drugRoom", drugRoom);
        intent.putExtra("commonRecipeInUseEntity", commonRecipeInUseEntity);
        activity.startActivity(intent);
    }

    /**
     * Drug-room mode with no recipe, so the fragment keeps its initial empty drug list.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CommonMedicineActivity.class);
        intent.putExtra("drugRoom", true);
        activity.startActivity(intent);
    }

    @Override
    protected String getActionBarTitle() {
        return "常用药品";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_common_medicine;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        fragment = (CommonMedicalFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_medical_list);

        findViewById(R.id.ll_header_search).setOnClickListener(this);
        findViewById(R.id.tv_jump2medicine).setOnClickListener(this);
        // The extra defaults to false, so a screen started without it shows the search layout.
        if (getIntent().getBooleanExtra("drugRoom", false)) {
            findViewById(R.id.rl_search).setVisibility(View.GONE);
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_search).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is wrapped in a list and reported to the monitoring call before the
        // click is dispatched.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/CommonMedicineActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.ll_header_search:
                // Opens the search with request code 0 and this Intent's recipe, which is null
                // when the screen was started without one.
                MedicalSearchActivity.startActivityForResult(this, false,
                        true, (CommonRecipeInUseEntity) getIntent().getSerializableExtra("commonRecipeInUseEntity"), 0);
                break;
            case R.id.tv_jump2medicine:
                MedicineSelectSectionActivity.startActivity(this);
                break;
        }
    }

    /**
     * true hides the bottom bar, which the fragment requests when offline; false shows it again.
     */
    public void setBottomStatus(boolean value) {
        if (value) {
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any broadcast that matches the filter finishes this activity, whatever the Intent carries.
     */
    private BroadcastReceiver mMyBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            CommonMedicineActivity.this.finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the action string named after PrescriptionPageDetailActivity. The receiver
        // is registered in onResume.
        IntentFilter it = new IntentFilter(
                "com.selvotec.android.onlineprescribe.activity.PrescriptionPageDetailActivity");
        registerReceiver(mMyBroadcastReceiver, it);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onResume registered.
        unregisterReceiver(mMyBroadcastReceiver);
    }
}
