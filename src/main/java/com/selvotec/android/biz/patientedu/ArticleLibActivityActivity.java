/*
 * Hosts the article library screen, which holds an ArticleLibFragment declared in the layout. On
 * creation it records the entry time in shared preferences and wires the back button, the
 * department button and the search header to one click handler. Switching departments goes through
 * SelectSectionActivity. Its result either restores the user's own sections, which the list
 * fragment reports through the setters, or uses the returned section names, and then retitles the
 * screen and reloads every tab. Results from article detail screens mark the data as changed and
 * refresh the visible tab, so finish can report RESULT_OK to the caller.
 */
package com.selvotec.android.biz.patientedu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ArticleLibActivityActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Preference key under which onCreate stores the entry time in epoch milliseconds.
     */
    public static final String   KEY_LAST_ENTER_MILLIS   = "lastArticleLib";
    /**
     * A section id of 0 means the user's own department, so onActivityResult uses the remembered
     * self sections instead of intent extras.
     */
    public static final int      DEPARTMENT_ID_MY        = 0;
    /**
     * Sort keys handed to the list fragments, one per tab.
     */
    public static final String   SORT_QUOTE_COUNTS       = "quoteCounts";
    public static final String   SORT_UTIME              = "utime";
    public static final String   SORT_HINTS              = "hits";
    /**
     * Public because ArticleLibListFragment starts detail screens with this code from the host
     * activity, so their results arrive in onActivityResult here.
     */
    public static final int      REQUEST_CODE_ARTICLE_DETAIL = 102;
    private static final int     REQUEST_SELECT_DEPARTMENT = 101;
    private static final int     COLOR_TEXT_BLUE = 0xff48aeff;
    private static final int     COLOR_TEXT_GRAY = 0xff666666;

    @InjectView(R.id.btn_title_left)
    public View btnTitleLeft;
    @InjectView(R.id.btn_title_right)
    public View btnTitleRight;
    @InjectView(R.id.tv_title)
    public TextView tvTitle;
    public TextView curSortBtn = null;

    /**
     * Section names of the user's own department, filled by the list fragment when it loads
     * department 0 and reused whenever the picker returns id 0.
     */
    private String selfFirstSection = "";
    private String selfSecondSection = "";

    /**
     * The section currently shown, passed to the picker as its starting choice.
     */
    private String selectedFirstSection = "";
    private String selectedSecondSection = "";

    /**
     * Latched to true by any successful detail result and read only by finish.
     */
    private boolean isDataChanged = false;

    private ArticleLibFragment fragment;

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, ArticleLibActivityActivity.class);
        mContext.startActivity(intent);
    }

    public static void startActivityForResult(Activity mContext, int requestCode) {
        Intent intent = new Intent(mContext, ArticleLibActivityActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timestamp is written only when the base activity has not flagged itself as
        // finishing.
        if (!mIsFinishing) {
            SharedPreferencesHelper.getInstace().putLongValue(KEY_LAST_ENTER_MILLIS, System.currentTimeMillis());
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_article_lib;
    }

    @Override
    protected void init() {
        // Must run before the injected fields below are used, otherwise they are still null.
        ButterKnife.inject(this);
        // Kept so that department changes and refreshes from onActivityResult can be forwarded to
        // the embedded fragment.
        fragment = (ArticleLibFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_article_list);
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        findViewById(R.id.ll_header_search).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Each click is reported to the monitoring dispatcher before it is handled.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/patientedu/ArticleLibActivityActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                gotoSelectDepartment();
                break;
            case R.id.ll_header_search:
                UmengUtil.umengClick(this, "Wenku_search");
                ArticleLibListSeracherActivity.startActivity(this, 11);
                break;
        }
    }

    private void gotoSelectDepartment() {
        UmengUtil.umengClick(this, "Wenku_qiehuankeshi");
        // The current selection is sent so the picker opens on it.
        SelectSectionActivity.startActivityForResult(this, selectedFirstSection, selectedSecondSection, REQUEST_SELECT_DEPARTMENT);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setSelfFirstSection(String firstSection) {
        this.selfFirstSection = firstSection;
    }

    public void setSelfSecondSection(String secondSection) {
        this.selfSecondSection = secondSection;
    }

    public void setSelectedFirstSection(String firstSection) {
        this.selectedFirstSection = firstSection;
    }

    public void setSelectedSecondSection(String secondSection) {
        this.selectedSecondSection = secondSection;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_DEPARTMENT:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing sectionId extra defaults to 0, which is treated as the user's own
                    // department.
                    int departmentId = data.getIntExtra("sectionId", 0);
                    String firstSection, secondSection;
                    if (departmentId == DEPARTMENT_ID_MY) {
                        firstSection = selfFirstSection;
                        secondSection = selfSecondSection;
                    } else {
                        firstSection = data.getStringExtra("firstSection");
                        secondSection = data.getStringExtra("secondSection");
                    }
                    selectedFirstSection = firstSection;
                    selectedSecondSection = secondSection;
                    // The title shows the second-level section name. For id 0 this is the value
                    // last reported by the list fragment.
                    setTitle(secondSection);
                    // Every tab receives the new id and reloads from its first page.
                    fragment.initByDepartmentId(departmentId);
                }

                break;
            case REQUEST_CODE_ARTICLE_DETAIL:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                    // Result code 8022 is handled exactly like RESULT_OK.
                    case 8022:
                        isDataChanged = true;
                        // Only the tab currently on screen reloads.
                        fragment.refreshNowFragment();
                        break;
                    default:
                        break;
                }

            // The detail case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Without a change the result is left untouched before finishing.
        if (isDataChanged) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }
}
