/*
 * Adds a string-taking launcher to the case selection page. The launcher converts the current
 * record id to a long before starting the page for a result.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseSelectGroupActivity;

/**
 * 发布课程/讨论时“从病历导入”：按分组或搜索选一个病历，以 RESULT_OK 返回 "patient"（Patient）。
 * 与病例讨论的选病历页相同，只是入口传入的当前病历 id 是字符串。
 */
public class ImportCaseActivity extends CaseSelectGroupActivity {

    /**
     * patientId 为当前已选病历的本地 id（没有时为 "0"），用来在列表中标出
     */
    public static void startActivity(Activity activity, String patientId, int requestCode) {
        // Anything that does not parse, such as "", null or "abc", leaves id at 0, the same value
        // used for no selection. "42" becomes 42L.
        long id = 0;
        try {
            id = Long.parseLong(patientId);
        } catch (NumberFormatException e) {
        }
        Intent intent = new Intent(activity, ImportCaseActivity.class);
        // Stored as a long, not as the incoming string.
        intent.putExtra("patientId", id);
        activity.startActivityForResult(intent, requestCode);
    }
}
