/*
 * Hosts the patient search-condition screen by giving the base activity a layout and an action-bar
 * title. Two launch helpers put an entry type, and optionally group ids, into intent extras. One
 * starts the screen for a result with request code 40961; the other starts it plainly with entry
 * type 65281. When a child activity finishes with result code 40964, that code is handed back to
 * this activity's own caller.
 */
package com.selvotec.android.doctor.patients;

import android.app.Activity;
import android.content.Intent;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;

public class InputSearchConditionActivity extends AbsDoctorActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_input_search_condition;
    }

    @Override
    protected void init() {
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.input_search_condition_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UtilLog.d("onActivityResult: reqCode==" + requestCode + ";resCode==" + resultCode + ",data==" + data);
        // Pass the finish result on to the caller
        if (resultCode == 40964) {
            setResult(40964);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The extra keys must match the ones the search fragment's handleIntent reads; groupSId
     * travels under "serverId".
     */
    public static void startActivity(Activity act, int entryType, long groupId, String groupSId) {
        UtilLog.d("startActivity: entryType==" + entryType + ";groupId==" + groupId + ";groupSId==" + groupSId);
        Intent intent = new Intent(act, InputSearchConditionActivity.class);
        intent.putExtra("entry_type", entryType);
        intent.putExtra("groupId", groupId);
        intent.putExtra("serverId", groupSId);
        act.startActivityForResult(intent, 40961);
    }
    /**
     * No group ids are put, so readers fall back to their defaults. Because this helper does not
     * start the screen for a result, the 40964 relay in onActivityResult never reaches its caller.
     */
    public static void startActivity(Activity act) {
        UtilLog.d("startActivity: ct==" + System.currentTimeMillis());
        Intent intent = new Intent(act, InputSearchConditionActivity.class);
        intent.putExtra("entry_type", 65281);
        act.startActivity(intent);
    }
}
