package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 某份调查表的填写情况：按时间、患者姓名筛选已填写的记录（FillingQuestionnaireFragment）。传入 "scaleId"。
 */
public class FillingQuestionnaireActivity extends AbsPreBaseActivity {
    /** 与 ManageQuestionnaireActivity 中处理返回的请求码一致 */
    public static final int REQUEST_CODE = 4081;
    private static final String FRAGMENT_TAG = "FillingQuestionnaireFragment";

    public static void startActivityForResult(Activity activity, String scaleId) {
        Intent intent = new Intent(activity, FillingQuestionnaireActivity.class);
        intent.putExtra("scaleId", scaleId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "填写情况";
    }

    @Override
    protected void init() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new FillingQuestionnaireFragment(), FRAGMENT_TAG).commit();
        }
    }
}
