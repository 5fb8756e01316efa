/*
 * Hosts the fragment for inviting a subordinate doctor and fills in its contact field from the
 * device contacts. init finds the fragment by id. A contact pick that comes back with request code
 * PICK_CONTACT reaches onActivityResult, which reads the chosen contact's phone number and passes
 * it to the fragment. On each touch-down, the focused view is handed to KeyboardUtils.
 * startAddLowerDoctorActivity passes the cooperating hospital id as an extra.
 */
package com.selvotec.android.posttreatment.surgeryorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.fragment.AddLowerDoctorFragment;
import com.support.v7a.appcompat.utils.keyboard.KeyboardUtils;

/**
 * 邀请下级医生页面
 */
public class AddLowerDoctorActivity extends AbsBaseActivity {
    /**
     * onActivityResult matches this request code to recognise the contact-pick result, so whatever
     * launches the picker must use this value.
     */
    public static final int PICK_CONTACT = 4081;
    AddLowerDoctorFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_actvity_add_lower_doctor;
    }

    @Override
    protected void init() {
        // Looked up by id in the layout; getPhoneInfo writes to this field, so it must be set
        // before a contact result arrives.
        fragment = (AddLowerDoctorFragment) getSupportFragmentManager().findFragmentById(R.id.add_lower_doctor_fragment);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.surgeryorder_add_lower_doctor_title);
    }

    // 启动方法
    public static void startAddLowerDoctorActivity(Activity mcontext, String cooperateHospitalId) {
        Intent intent = new Intent(mcontext, AddLowerDoctorActivity.class);
        intent.putExtra("cooperateHospitalId", cooperateHospitalId);
        mcontext.startActivity(intent);
    }

    //点击空白处关系输入框
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The focused view and the down event are passed to KeyboardUtils, and the event is
            // then dispatched as usual by super.
            KeyboardUtils.tochHideKeybord(v, ev, this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    {
                        // Any exception while reading contacts, such as a missing read permission,
                        // is caught and shown as a toast asking the user to grant the permission
                        // in settings.
                        try {
                            getPhoneInfo(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.longShow("权限不足，请在设置中打开权限！");
                        }
                    }
                    // The break sits inside the RESULT_OK branch; a cancelled pick falls out of
                    // the switch with no action.
                    break;
                }
        }
    }

    /**
     * 获取联系人数据信息
     */
    private void getPhoneInfo(Intent data) {
        Uri contactData = data.getData();
        Cursor c = getContentResolver().query(contactData, null, null, null, null);
        // An empty cursor leaves the fragment untouched.
        if (c.moveToFirst()) {
            String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String phone_status = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String phone_id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
            String phone_num = "";
            // HAS_PHONE_NUMBER is "1" when the contact has numbers; otherwise the fragment
            // receives an empty string.
            if (phone_status.equalsIgnoreCase("1")) {
                Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + phone_id, null, null);
                // The loop overwrites phone_num on each row, so a contact with several numbers
                // yields the last row returned. For example, if mobile comes before work, the work
                // number is used.
                while (phone.moveToNext()) {
                    phone_num = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            fragment.setDoctor_contact(phone_num);
        }
    }

}
