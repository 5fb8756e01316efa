/*
 * Sends a cooperation application as soon as it is created and shows that it was sent. It reads
 * the doctor's name, hospital, department, phone, checked items and letter from the hosting
 * activity's intent, and passes them to an InviteExpertsStatus request queued on the API helper.
 * On success the request sets the fragment to its success state. On error it switches to the error
 * layout, whose button resends the same parameters when a network type is reported. The finish
 * button opens HomeActivity and the continue button opens InViteExpertsFirstActivity to start
 * another invite.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroup.entity.InViteStatusInfo;

import java.util.ArrayList;
import java.util.List;

public class InViteExpertsAcceptFragment extends AbsPreBaseFragment{

    Button pre_goon_invite;
    Button pre_finish;
    TextView textView;
    String doctorname,hospitalname,workname,doctorphone,zijianxin;
    Button pre_ownreceived_doctorworkdetail;
    ArrayList<String> checkstring;
    String[] seclectcheck;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_inviteexperts_forth;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // All inputs come from the hosting activity's intent, under the same keys
        // InViteExpertsFirstActivity puts its form values.
        doctorname = getActivity().getIntent().getStringExtra("doctorname");
        hospitalname = getActivity().getIntent().getStringExtra("hospitalname");
        workname = getActivity().getIntent().getStringExtra("workname");
        doctorphone = getActivity().getIntent().getStringExtra("doctorphone");
        checkstring = new ArrayList<String>();
        checkstring = getActivity().getIntent().getStringArrayListExtra("checklist");
        zijianxin = getActivity().getIntent().getStringExtra("zijianxin");
        textView = (TextView)contentView.findViewById(R.id.pre_ownreceived_doctorname);
        textView.setText("向"+doctorname+"医生提交的合作申请已发出");
        pre_finish = (Button)contentView.findViewById(R.id.pre_finish);
        pre_goon_invite = (Button)contentView.findViewById(R.id.pre_goon_invite);
        // Goes to HomeActivity without waiting for the request's outcome.
        pre_finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroup/invite/InViteExpertsAcceptFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                Intent intent = new Intent(getActivity(),HomeActivity.class);
                startActivity(intent);
            }
        });
        // Restarts the invite flow at the first form screen.
        pre_goon_invite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroup/invite/InViteExpertsAcceptFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                Intent intent = new Intent(getActivity(),InViteExpertsFirstActivity.class);
                startActivity(intent);
            }
        });
        // The array mirrors checkstring one to one and is kept as a field so the retry button can
        // rebuild the same relationship value.
        seclectcheck = new String[checkstring.size()];
        UtilLog.d(seclectcheck.length + "'");
        UtilLog.d(seclectcheck.length + "");
        // An empty selection is sent as the empty string. Otherwise Gson turns the array into a
        // JSON array, for example entries "A" and "B" become ["A","B"] in the relationship
        // parameter.
        if (seclectcheck.length == 0) {
            InviteExpertsStatus invite = new InviteExpertsStatus(this,
                    HelperFactory.getInstance().getGlobalHelper().getSpaceId(), doctorname, hospitalname, workname, doctorphone, "", zijianxin);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(invite);

        } else {
            for (int i = 0; i < seclectcheck.length; i++) {
                seclectcheck[i] = checkstring.get(i);
            }
            InviteExpertsStatus invite = new InviteExpertsStatus(this,
                    HelperFactory.getInstance().getGlobalHelper().getSpaceId(), doctorname, hospitalname, workname, doctorphone, new Gson().toJson(seclectcheck), zijianxin);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(invite);
        }
    }
    /**
     * Supplies the layout that replaces the content once onError sets the error status.
     */
    @Override
    protected int getErrorLayout() {
        return R.layout.pre_invrefuse_layout;
    }
    /**
     * The retry button lives in the error layout, so it is wired here rather than in init.
     */
    @Override
    protected void onErrorLayoutInit(View errorView) {
        super.onErrorLayoutInit(errorView);
        pre_ownreceived_doctorworkdetail = (Button)errorView.findViewById(R.id.pre_ownreceived_doctorworkdetail);
        pre_ownreceived_doctorworkdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroup/invite/InViteExpertsAcceptFragment$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Retries only when a network type is reported. The retry sends the same
                // relationship as the first send.
                if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
                    InviteExpertsStatus invite = new InviteExpertsStatus(InViteExpertsAcceptFragment.this,
                            HelperFactory.getInstance().getGlobalHelper().getSpaceId(), doctorname, hospitalname, workname, doctorphone,
                            seclectcheck.length == 0 ? "" : new Gson().toJson(seclectcheck), zijianxin);
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(invite);
                } else {
                    ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
                }
            }
        });
    }
    /**
     * The API request for the application, bound to this fragment so the callbacks below can
     * change its status. getClazz gives the type the response is parsed into, and getApi gives the
     * endpoint name.
     */
    public static class InviteExpertsStatus extends AbsAPIRequestNew<InViteExpertsAcceptFragment, InViteStatusInfo> {

        /**
         * Maps the fragment's values to request keys; the department name goes under
         * hospitalFacultyName and the checked items under relationship.
         */
        public InviteExpertsStatus(InViteExpertsAcceptFragment reference,
                                   String spaceId, String doctorName, String hospital,
                                   String hospitalFacultyName, String phone, String relationship,
                                   String letter) {
            super(reference);
            putParams("spaceId", spaceId);
            putParams("doctorName", doctorName);
            putParams("hospital", hospital);
            putParams("hospitalFacultyName", hospitalFacultyName);
            putParams("phone", phone);
            putParams("relationship", relationship);
            putParams("letter", letter);
        }

        @Override
        public Class<InViteStatusInfo> getClazz() {
            return InViteStatusInfo.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_sendApplicationByDoctorInfo";
        }

        @Override
        public void onSuccess(InViteExpertsAcceptFragment absBaseFragment,
                              InViteStatusInfo ownReceived) {
            // Only the status is set here; after a send, this makes the content layout show again
            // in place of the error layout.
            absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            if (ownReceived.content.isSuccess.equals("1")) {
            }
        }

        @Override
        public void onError(InViteExpertsAcceptFragment ownReceivedFrament,
                            int errno, String error) {
            // Sets the error status, which brings up the error layout and its retry button.
            ownReceivedFrament.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
}
