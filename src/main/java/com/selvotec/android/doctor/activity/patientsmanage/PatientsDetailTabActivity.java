/*
 * Hosts the patient-detail screen as a tab host. onCreate copies the launching intent's extras
 * into the bundle field before setting the child layout. The right-button handler, deletePatient
 * and tab activities such as PatientsFromWebActivity read "patientId" from that bundle through
 * getBundle. Results from started activities are passed on to this screen's own caller, and an OK
 * or delete result closes the screen. onPause stops any audio playing through AudioPlayUtil.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileTabHostActivity;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

/**
 * 患者详情
 */
public class PatientsDetailTabActivity extends ProfileTabHostActivity {

    /**
     * Extras of the launching intent, filled by setBundle during onCreate and null before that;
     * getExtras itself yields null when the intent carries no extras.
     */
    private Bundle bundle;

    @Override
    protected void onRightBtn(TextView rightBtn) {
        // Tapping the button resolves the local patient and shows one of two toasts: one for an
        // empty phone number, another for type 1; any other patient gets no feedback.
        rightBtn.setText("我要随访Ta");
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                String patientsId = getBundle().getString("patientId");
                // The bundle's patientId is parsed as a local integer id; a non-numeric value
                // matches no local record.
                Patient mPatient = null;
                try {
                    mPatient = Patient.find(Integer.valueOf(patientsId));
                } catch (NumberFormatException e) {
                    mPatient = null;
                }
                if (mPatient == null) {
                    return;
                }
                // "".equals is null-tolerant: a null phone is not treated as empty and falls
                // through to the type check instead of throwing.
                if ("".equals(mPatient.getPhone())) {
                    Toast.makeText(PatientsDetailTabActivity.this, "此人没有手机号", Toast.LENGTH_SHORT).show();
                } else if (1 == mPatient.getType()) {
                    Toast.makeText(PatientsDetailTabActivity.this,
                            "患者还没有好大夫帐号呢。您可以发送短信（免费）邀请Ta来向您报到，然后医小助就可以随访Ta啦。",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The bundle is filled before the child layout is set, so code reading getBundle during
        // that setup finds it populated.
        setBundle();
        setChildContentView(R.layout.activity_patient_detail_tab);
    }


    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayUtil.getInstance().stopPlay();

    }

    private void setBundle() {
        bundle = getIntent().getExtras();
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    protected String onTitle() {
        return getString(R.string.patient_detail);
    }

    @Override
    protected void onEngineTabs(List<Tab> tabs) {
        // Both tabs share the tab_bar_case_new indicator layout and differ only in target
        // activity, label and index (0 and 1).
        tabs.add(new Tab(PatientsFromMenZhenActivity.class, getString(R.string.my_collect), 0,
                R.layout.tab_bar_case_new));
        tabs.add(new Tab(PatientsFromWebActivity.class, getString(R.string.patient_upload), 1,
                R.layout.tab_bar_case_new));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data is forwarded with its result code, so this screen's caller receives
        // the child's result unchanged; RESULT_OK additionally closes this screen.
        if (data != null) {
            setResult(resultCode, data);
            if (resultCode == RESULT_OK) {
                this.finish();
            }
        }
        // A child returning code 100 with DEL=true also closes the screen, e.g. (100, DEL=true)
        // forwards the data at the step above and then finishes here.
        if (resultCode == 100 && data != null && data.getBooleanExtra("DEL", false)) {
            this.finish();
        }
    }

    @Override
    public void onTabChanged(String tabId) {
    }

    /**
     * 点击手机物理键时
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        UtilLog.e(TAG, "=======================onKeyDown=========finish===================");
        // Only the Back key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        // finish only schedules closing, so the key event still reaches the superclass handler.
        return super.onKeyDown(keyCode, event);
    }

    public void onRightClick(View v) {
        this.findViewById(R.id.rl_deletepatient).setVisibility(View.VISIBLE);
    }

    private void findview() {
        findViewById(R.id.rl_deletepatient).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                PatientsDetailTabActivity.this.findViewById(R.id.rl_deletepatient).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                PatientsDetailTabActivity.this.findViewById(R.id.rl_deletepatient).setVisibility(View.GONE);
                deletePatient();
            }
        });
    }

    /**
     * Resolves the patient by local id, falling back to a server-id lookup. A record that is not
     * isMenzhen is swapped for its getMenzhenPatient counterpart before PatientCaseSvc deletes it.
     * Result code 100 then tells the caller a deletion happened.
     */
    private void deletePatient() {
        String patientsId = getBundle().getString("patientId");
        Patient mPatient = Patient.find(Integer.valueOf(patientsId));
        if (mPatient == null) {
            mPatient = Patient.findByServerId(patientsId);
        }
        if (!mPatient.isMenzhen()) {
            mPatient = mPatient.getMenzhenPatient();
        }
        new PatientCaseSvc(this).deletePatient(mPatient);
        setResult(100);
        this.finish();
    }



}
