/*
 * Last input step of the expert-invitation flow. On creation it reads the doctor details and the
 * "checklist" of ticked choices from the host activity's intent, then waits for the invite button.
 * A click first checks that a network type is reported and that the text box is not empty. Only
 * then does it open InViteExpertsAcceptActivity with the same extras plus the entered text; each
 * failed check shows a toast instead. The nested InviteExpertsStatus request turns a server reply
 * into a call of initsuccess or initfailed on the fragment it was built with.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroup.entity.InViteStatusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:发送邀请的自己
 */
public class InViteExpertsThirdFragment extends AbsPreBaseFragment {
    EditText pre_editext;
    Button pre_invite_btn;
    String doctorname;
    String hospitalname;
    String doctorphone;
    String workname;
    String[] seclectcheck;
    ArrayList<String> checkstring;


    @Override
    protected int getContentLayout() {
        return R.layout.pre_inviteexperts_third_fragment;
    }

    @Override
    public void setFragmentType(int status) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }


    @Override
    protected void init(Bundle savedInstanceState, View parentView) {
        ButterKnife.inject(this, parentView);
        doctorname = getActivity().getIntent().getStringExtra("doctorname");
        hospitalname = getActivity().getIntent().getStringExtra("hospitalname");
        workname = getActivity().getIntent().getStringExtra("workname");
        doctorphone = getActivity().getIntent().getStringExtra("doctorphone");
        // The intent's list replaces this new empty list on the next line. If the intent has no
        // "checklist" extra, the result is null and size() below throws, so the previous step must
        // always supply it.
        checkstring = new ArrayList<String>();
        checkstring = getActivity().getIntent().getStringArrayListExtra("checklist");
        // Copies the list into an array of the same length, keeping order; for example, ["0","3"]
        // becomes {"0","3"}.
        seclectcheck = new String[checkstring.size()];
        for (int i = 0; i < seclectcheck.length; i++) {
            seclectcheck[i] = checkstring.get(i);
        }
        pre_editext = (EditText) parentView.findViewById(R.id.pre_editext);
        pre_invite_btn = (Button) parentView.findViewById(R.id.pre_invite_btn);
        pre_invite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroup/invite/InViteExpertsThirdFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // A null network type is taken to mean no connection. This check runs before the
                // text check, so an offline user sees the connection toast even when the box is
                // empty.
                if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
                    if (!pre_editext.getText().toString().equals("")) {
                        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
                            Intent intent = new Intent(getActivity(), InViteExpertsAcceptActivity.class);
                            intent.putExtra("doctorname", doctorname);
                            intent.putExtra("hospitalname", hospitalname);
                            intent.putExtra("workname", workname);
                            intent.putExtra("doctorphone", doctorphone);
                            intent.putStringArrayListExtra("checklist", checkstring);
                            // The text is sent exactly as typed, surrounding spaces included; only
                            // an exactly empty string is rejected above.
                            intent.putExtra("zijianxin", pre_editext.getText().toString());
                            startActivity(intent);

                        } else {
                            ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
                        }
                    } else {
                        ToastUtil.longShow("输入信息不能为空");
                    }
                } else {
                    ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
                }

            }
        });
        // Marks the fragment as loaded right away, since init makes no request.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * Opens the accept screen with only the doctor name, whereas the button path forwards all the
     * extras.
     */
    public void initsuccess() {
        Intent intent = new Intent(getActivity(), InViteExpertsAcceptActivity.class);
        intent.putExtra("doctorname", doctorname);
        startActivity(intent);
    }

    public void initfailed() {
        Intent intent = new Intent(getActivity(), InViteExpertsRefuseActivity.class);
        startActivity(intent);
    }

    /**
     * Request for the doctorgroup_sendApplicationByDoctorInfo API. The constructor stores seven
     * named parameters, and the reply comes back to the referenced fragment through onSuccess or
     * onError.
     */
    public static class InviteExpertsStatus extends AbsAPIRequestNew<InViteExpertsThirdFragment, InViteStatusInfo> {

        public InviteExpertsStatus(InViteExpertsThirdFragment reference, String spaceId, String doctorName, String hospital, String hospitalFacultyName, String phone, String relationship, String letter) {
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
        public void onSuccess(InViteExpertsThirdFragment absBaseFragment, InViteStatusInfo obj) {
            // Only an isSuccess value of exactly "1" counts as success; any other value, such as
            // "0", goes to the refusal screen.
            if (obj.content.isSuccess.equals("1")) {
                absBaseFragment.initsuccess();
            } else {
                absBaseFragment.initfailed();
            }
        }

        @Override
        public void onError(InViteExpertsThirdFragment ownReceivedFrament, int errorCode, String msg) {
            // Errors go to the fragment's default handling, with no change of screen.
            ownReceivedFrament.defaultErrorHandle(errorCode, msg);
        }
    }


}
