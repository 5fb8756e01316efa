/*
 * Reuses the inherited contact-list invite screen, but sends the header search button to
 * DoctorContactListSearchActivity, handing over the fragment's checked contacts and then closing
 * itself. It keeps its own copy of the search-ready flag by overriding setSearchOK. Until the
 * parent has enabled search, a search tap does nothing. The second starter reopens the page with a
 * parcelable list of contact groups under "submitPhone".
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.activity.InviteDoctorSmsActivity;
import com.selvotec.android.onlineprescribe.activity.InviteDoctorSmsFragment;
import com.selvotec.android.prehospital.drgroupnew.contracts.ContractsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录邀请医生：列出手机通讯录（InviteDoctorSmsFragment），勾选后发短信邀请。
 * 与 InviteDoctorSmsActivity 相同，只是搜索进入合作医生模块的通讯录搜索（DoctorContactListSearchActivity），
 * 搜索页返回时带着全部联系人分组（含勾选状态）重新打开本页。
 */
public class DoctorInviteContractActivity extends InviteDoctorSmsActivity {
    /**
     * Holds the last value passed to setSearchOK. It is false until that call, so early taps on
     * search are ignored.
     */
    private boolean mSearchEnabled;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DoctorInviteContractActivity.class));
    }

    /**
     * submitPhone：全部联系人分组及其勾选状态（从搜索页返回时传入）
     */
    public static void startActivity(Context context, ArrayList<ContractsTools.ContractEntity> submitPhone) {
        Intent intent = new Intent(context, DoctorInviteContractActivity.class);
        intent.putParcelableArrayListExtra("submitPhone", submitPhone);
        context.startActivity(intent);
    }

    @Override
    public void setSearchOK(boolean searchOK) {
        // The parent still receives the flag first; the override only adds the local copy.
        super.setSearchOK(searchOK);
        mSearchEnabled = searchOK;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_header_search) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            // The click is reported with the view before anything else, whether or not search is
            // ready yet.
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/prehospital/drgroupnew/cooperation/DoctorInviteContractActivity", "onClick",
                    "onClick(Landroid/view/View;)V");
            // 通讯录读完之后才能搜索；搜索页接管勾选状态，本页关闭
            if (mSearchEnabled) {
                InviteDoctorSmsFragment fragment = (InviteDoctorSmsFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.doctorInviteContractFragment);
                // If no fragment is attached under doctorInviteContractFragment, the tap is
                // dropped and this page stays open.
                if (fragment != null) {
                    DoctorContactListSearchActivity.startActivity(this, fragment.getCheckContact());
                    finish();
                }
            }
            // Returning here keeps the inherited onClick from also handling the search header.
            return;
        }
        super.onClick(v);
    }
}
