/*
 * Shows a web fragment for the URL in the launching intent's "imageUrl" extra, placed in the
 * ll_show_web container under the tag "patientImageUrlList".
 */
package com.selvotec.android.doctor.activity.telorder;

import android.os.Bundle;

import com.android.comm.activity.ProfileActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.explor.FragmentShowPagtientSupport;

public class TelOrderShowWebActivity extends ProfileActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_telordershowweba);
            // If the extra is absent, getStringExtra returns null and null is passed to the
            // fragment.
            String imageUrl= getIntent().getStringExtra("imageUrl");
            // The fragment is added only on a fresh create; after a configuration change the
            // restored fragment is kept.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.ll_show_web, FragmentShowPagtientSupport.ShowWebFragment.newInstance(imageUrl),"patientImageUrlList").commit();
            }
        }
    }
}
