/*
 * Shows the patient list header for one hospital: startActivity passes a serializable
 * HospitalListEntity.ContentBean under the "hospitalEntity" extra, and init reads it back to title
 * the screen with the hospital name. init binds the views with ButterKnife before touching them.
 * The back text view reports each tap to MobileDispatcher before finishing the activity.
 */
package com.selvotec.android.posttreatment.flyknife.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flyknife.entity.HospitalListEntity;

import java.util.ArrayList;
import java.util.List;

public class HospitalPatientListActivity extends AbsBaseActivity {

    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    public static void startActivity(Activity activity, HospitalListEntity.ContentBean hospitalEntity) {
        Intent intent = new Intent(activity, HospitalPatientListActivity.class);
        intent.putExtra("hospitalEntity", hospitalEntity);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.hospital_patient_activity;
    }

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(null);
        ButterKnife.inject(this);
        // The screen must be started through startActivity so that this extra is present and of
        // this type; the next line reads the hospital name from it with no null check.
        HospitalListEntity.ContentBean hospitalBean = (HospitalListEntity.ContentBean)getIntent().getSerializableExtra("hospitalEntity");
        tvTitle.setText(hospitalBean.getHospitalName());
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flyknife/activity/HospitalPatientListActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                finish();
            }
        });
    }

}
