/*
 * Minimal AppCompat activity that joins the application's activity list when created and leaves it
 * when destroyed. The add runs after super.onCreate and the removal runs before super.onDestroy,
 * so the activity is listed only between those two points.
 */
package com.selvotec.android.basic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selvotec.android.doctor.SelvotecApplication;

/**
 * The screen a test starts a screen from when its real caller (a flow button, a chat item) lies in another part: the
 * app's top activity, as AbsBaseActivity registers it, so that the started screen's results and dialogs have a host.
 */
public class Caller extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered only after super.onCreate, so it is never listed while only half created.
        SelvotecApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        SelvotecApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
