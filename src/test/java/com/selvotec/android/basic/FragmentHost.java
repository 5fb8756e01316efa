package com.selvotec.android.basic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.selvotec.android.doctor.SelvotecApplication;

/** Holds one of the home screen's tab fragments as HomeActivity adds it (by class name in the "fragment" extra). */
public class FragmentHost extends AppCompatActivity {
    private boolean selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelvotecApplication.getInstance().addActivity(this); // as AbsBaseActivity does: the app's top activity
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.content + 1);
        setContentView(root);
        Fragment f = Fragment.instantiate(this, getIntent().getStringExtra("fragment"));
        getSupportFragmentManager().beginTransaction().add(root.getId(), f, f.getClass().getSimpleName()).commit();
    }

    /** The tab is selected as HomeActivity.onPageSelected does it, once the screen is up. */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!selected) {
            selected = true;
            fragment().setUserVisibleHint(true);
        }
    }

    @Override
    protected void onDestroy() {
        SelvotecApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public Fragment fragment() {
        return getSupportFragmentManager().getFragments().get(0);
    }
}
