/*
 * Lists the user's doctor groups in the fragment from its layout, with a footer button for
 * creating a group. The button is limited to one press per second and queues a
 * PhaCheckClusterNumberApi against the fragment. loadDataToWhichPage, when the network is up,
 * shows a progress dialog and requests the cooperation doctor list; on success LoadDrDataRequest
 * stores the content, and decideToWhichPage opens one of two doctor pickers depending on
 * isHasTopContacts. A non-empty selection from the picker launches PhaCreateDoctorGroupActivity.
 * The group list is requested again on every resume and after an edit returns RESULT_OK.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.api.PhaCheckClusterNumberApi;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaMyGroupListFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSelectActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSelectCommonActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDrInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class PhaMyDoctorGroupActivity extends AbsPreBaseActivity implements View.OnClickListener {
    private PhaMyGroupListFragment mFragment;
    private View createGroup;

    private ProgressBarDialog waitDialog;

    public static final int EDIT_GROUP_REQUEST_CODE = 1;
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> list;
    public CooperationDoctorEntity.ContentEntity content;

    public static final int SELECT_DR_TO_CREATE = 2;

    /**
     * Time of the last accepted create press, in milliseconds; it starts at 0, so the first press
     * always passes.
     */
    private long lastClickTime = 0;

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.my_doctor_group);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pha_my_doctor_group;
    }

    @Override
    protected void init() {
        // A null background drops the window's drawable, so only the layout's own background is
        // drawn.
        getWindow().setBackgroundDrawable(null);
        mFragment = (PhaMyGroupListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_in_pha_my_group);
        createGroup = findViewById(R.id.pha_my_doctor_group_footer_ll_add);
        createGroup.setOnClickListener(this);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, PhaMyDoctorGroupActivity.class);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String serviceDef) {
        Intent intent = new Intent(activity, PhaMyDoctorGroupActivity.class);
        intent.putExtra("serviceDef", serviceDef);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        List<Object> args = new ArrayList<>();
        args.add(v);
        // The click is reported to the monitoring dispatcher, with the class and method signature,
        // before it is handled.
        MobileDispatcher.monitorListener(args, "com/selvotec/android/pharma/doctorgroup/activity/PhaMyDoctorGroupActivity", "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pha_my_doctor_group_footer_ll_add:// 点击新建群组按钮
                // The analytics event depends on whether the fragment loaded successfully, and it
                // is sent before the one-second check, so ignored repeat taps are counted too.
                if (Config.RELEASE) {
                    if (mFragment.getFragmentStatus() == AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS) {
                        MobclickAgent.onEvent(this, "mydoctorgroup_newbuild");
                    } else {
                        MobclickAgent.onEvent(this, "mydoctorgroup_newbuildempty");
                    }
                }
                // Example: presses at 10,000 and 10,400 ms give temp 400, so the second is ignored
                // and lastClickTime stays 10,000; a press at 11,100 gives 1,100 and goes through.
                // A temp of 0 or less, from a clock set back, is let through.
                long currentTime = System.currentTimeMillis();
                long temp = currentTime - lastClickTime;
                if (0 < temp && temp < 1000) {
                    return;
                }
                lastClickTime = currentTime;
                // The check is bound to the fragment, which receives its callbacks.
                PhaCheckClusterNumberApi mApi=new PhaCheckClusterNumberApi(mFragment);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
                break;
        }
    }

    /**
     * 每次回到页面时刷新群组列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, including from the pickers and the creation screen, so the
        // keyboard is hidden and the list is reloaded each time.
        KeyboardUtil.hideSoftInput(this);
        if (mFragment != null) {
            mFragment.doRequest();
        }
    }

    public void loadDataToWhichPage() {
        // Offline, only a long toast is shown; no dialog opens and no request is queued.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
        } else {
            // The dialog is created once, lazily, and reused; LoadDrDataRequest's callbacks rely
            // on it being non-null once this branch has run.
            if (waitDialog == null) {
                waitDialog = ProgressBarDialog.getDialog(this);
            }
            waitDialog.showDialog();
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new LoadDrDataRequest(mFragment));
        }
    }

    /**
     * Must only run after content has been set, as LoadDrDataRequest.onSuccess does; it writes
     * into content and dismisses the wait dialog.
     */
    public void decideToWhichPage() {
        if (content.isHasTopContacts == null) {
            // A missing flag is written back as "0", which selects DiscussDoctorSelectActivity
            // below.
            content.isHasTopContacts = "0";
        }
        // Both pickers start with an empty preselection and return their choice under the same
        // "select_dr_list" key.
        ArrayList<DiscussDrInfo> mList = new ArrayList<DiscussDrInfo>();
        if (content.isHasTopContacts.trim().equals("0")) {
            Intent intent = new Intent(this, DiscussDoctorSelectActivity.class);
            intent.putExtra("select_dr_list", mList);
            intent.putExtra("contentEntity", content);
            startActivityForResult(intent, SELECT_DR_TO_CREATE);
        } else {
            Intent intent = new Intent(this, DiscussDoctorSelectCommonActivity.class);
            intent.putExtra("select_dr_list", mList);
            intent.putExtra("contentEntity", content);
            // Only the common-contacts picker is asked to enforce a maximum selection count.
            intent.putExtra("check_max_number_key", true);
            startActivityForResult(intent, SELECT_DR_TO_CREATE);
        }
        if (waitDialog != null) {
            waitDialog.dismissDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {

            case Activity.RESULT_OK:
                if (requestCode == EDIT_GROUP_REQUEST_CODE) {
                    //返回成功重置状态,刷新
                    mFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_LOADING);
                    mFragment.doRequest();
                }
                // Request code 1 passed to PhaCreateDoctorGroupActivity equals
                // EDIT_GROUP_REQUEST_CODE, so a RESULT_OK from the creation screen takes the
                // reload branch above.
                if (requestCode == SELECT_DR_TO_CREATE) {
                    list = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra("select_dr_list");
                    // A null or empty selection opens nothing.
                    if (list != null && list.size() > 0) {
                        PhaCreateDoctorGroupActivity.startActivityForResultWithData(this, 1, list);
                    }
                }
                break;
        }
    }


    /**
     * A non-static inner class, so its callbacks reach the activity's waitDialog, content and
     * decideToWhichPage through the enclosing instance.
     */
    protected class LoadDrDataRequest extends AbsAPIRequestNew<PhaMyGroupListFragment, CooperationDoctorEntity> {
        public LoadDrDataRequest(PhaMyGroupListFragment mReference) {
            super(mReference);
        }

        @Override
        public Class<CooperationDoctorEntity> getClazz() {
            return CooperationDoctorEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_getCooperationDoctorList";
        }

        @Override
        public void onSuccess(PhaMyGroupListFragment caseDiscussFragment, CooperationDoctorEntity cooperationDoctorEntity) {
            if (cooperationDoctorEntity != null && cooperationDoctorEntity.content != null) {
                // The content is used only while the wait dialog is still showing; if it was
                // dismissed in the meantime, the response is dropped and no picker opens.
                if (waitDialog.isShowing()) {
                    content = cooperationDoctorEntity.content;
                    decideToWhichPage();
                }
            } else {
                // A null entity or null content just closes the dialog, with no message to the
                // user.
                waitDialog.dismissDialog();
            }
        }

        @Override
        public void onError(PhaMyGroupListFragment caseDiscussFragment, int errorCode, String msg) {
            // Closes the dialog first, then passes the code and message to the fragment's default
            // error handling.
            waitDialog.dismissDialog();
            caseDiscussFragment.defaultErrorHandle(errorCode, msg);
        }
    }
}
