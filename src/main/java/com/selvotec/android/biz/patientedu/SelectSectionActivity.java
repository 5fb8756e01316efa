/*
 * Lets the user pick a section and returns the choice to the caller as an activity result. The
 * static starters launch it, optionally with a preselected first and second section. init reads
 * those extras and hands them to the SelectSectionFragment declared in the layout. selectSection
 * returns an id with both section names, and the right title button returns id 0 with no names.
 * The left button finishes without setting a result.
 */
package com.selvotec.android.biz.patientedu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class SelectSectionActivity extends AbsBaseActivity implements View.OnClickListener {
    @InjectView(R.id.btn_title_left)
    public View btnTitleLeft;
    @InjectView(R.id.btn_title_right)
    public View btnTitleRight;
    private SelectSectionFragment fragment;

    /**
     * Replaced in init by the launch extras, which are null when the activity was started without
     * them.
     */
    private String selectedFirstSection = "";
    private String selectedSecondSection = "";

    public final static String KEY_FIRST_SECTION = "firstSection";
    public final static String KEY_SECOND_SECTION = "secondSection";
    public final static String KEY_SECTION_ID = "sectionId";

    /**
     * Launches without expecting a result, so a chosen section is not delivered back.
     */
    public static void startActivity(Context fromActivity) {
        Intent intent = new Intent(fromActivity, SelectSectionActivity.class);
        fromActivity.startActivity(intent);
    }

    public static void startActivityForResult(Activity fromActivity, int requestCode) {
        Intent intent = new Intent(fromActivity, SelectSectionActivity.class);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity fromActivity, String firstSection, String
            secondSection, int requestCode) {
        Intent intent = new Intent(fromActivity, SelectSectionActivity.class);
        intent.putExtra(KEY_FIRST_SECTION, firstSection);
        intent.putExtra(KEY_SECOND_SECTION, secondSection);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the fragment's own startActivityForResult, so the result arrives in that fragment's
     * onActivityResult.
     */
    public static void startActivityForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SelectSectionActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_section;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is declared in the layout and is looked up by id rather than created here.
        fragment = (SelectSectionFragment) fm.findFragmentById(R.id.fragment_select_section);
        Intent intent = getIntent();
        selectedFirstSection = intent.getStringExtra(KEY_FIRST_SECTION);
        selectedSecondSection = intent.getStringExtra(KEY_SECOND_SECTION);
        fragment.setSelectedItem(selectedFirstSection, selectedSecondSection);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports the click to MobileDispatcher, with the view and the method signature, before
        // handling it.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/patientedu/SelectSectionActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            // Finishing without setResult gives the caller RESULT_CANCELED.
            finish();
        } else if (id == R.id.btn_title_right) {
            selectMySection();

        }
    }

    /**
     * Returns section id 0 with no section names, so the caller reads 0 and null names for this
     * choice.
     */
    private void selectMySection() {
        UmengUtil.umengClick(this, "changedept_mydept_click");
        Intent intent = new Intent();
        intent.putExtra(KEY_SECTION_ID, 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the chosen section id and both names under the KEY_ constants, then closes the
     * screen.
     */
    public void selectSection(int sectionId, String firstSection, String secondSection) {
        Intent intent = new Intent();
        intent.putExtra(KEY_SECTION_ID, sectionId);
        intent.putExtra(KEY_FIRST_SECTION, firstSection);
        intent.putExtra(KEY_SECOND_SECTION, secondSection);
        setResult(RESULT_OK, intent);
        finish();
    }
}
