/*
 * Sends invitations to a list of doctor ids and reacts on the calling
 * PhaGetClusterDoctorInfoFragment. The constructor joins the ids into one JSON-style array string
 * for the "doctorIds" parameter. Both callbacks first close the fragment's progress dialog if it
 * is showing. Success opens HaveSendInviteActivity and finishes the current activity; any failure
 * shows a long toast instead.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGetClusterDoctorInfoFragment;
import com.selvotec.android.prehospital.drgroupnew.invitedoctor.HaveSendInviteActivity;

import java.util.List;

public class PhaSendInviteApi extends AbsAPIRequestNew<PhaGetClusterDoctorInfoFragment, ResponseData> {
    public PhaSendInviteApi(PhaGetClusterDoctorInfoFragment reference, List<String> doctorsId) {
        super(reference);
        // Each id is wrapped in double quotes as given; the array brackets come from the first and
        // last iterations.
        int len = doctorsId.size();
        StringBuilder sb = new StringBuilder();
        // A single id is a separate case because the loop would open the bracket for it but never
        // close it.
        if (len == 1) {
            sb.append("[\"" + doctorsId.get(0) + "\"]");
        } else {
            // For ["a","b","c"]: i=0 appends `["a",`, i=1 appends `"b",`, i=2 appends `"c"]`,
            // which gives `["a","b","c"]`. An empty list skips the loop and sends an empty value.
            for (int i = 0; i < len; i++) {
                if(i == 0){
                    sb.append("[\"" + doctorsId.get(i) +"\",");
                }else if(i == len-1){
                    sb.append("\"" + doctorsId.get(i) +"\"]");
                }else{
                    sb.append("\"" + doctorsId.get(i) +"\",");
                }
            }
        }
        putParams("doctorIds",sb.toString());
    }

    @Override
    public Class<ResponseData> getClazz() {
        return ResponseData.class;
    }

    @Override
    public String getApi() {
        return "doctorgroup_sendInvitationByDoctorIds";
    }

    @Override
    public void onSuccess(PhaGetClusterDoctorInfoFragment fragment, ResponseData responseData) {
        // The dialog is closed before the result is checked, so it goes away on both success and
        // failure.
        if(fragment.dialog!=null&&fragment.dialog.isShowing()){
            fragment.dialog.dismissDialog();
        }
        if(responseData!=null&&responseData.errorCode==0){
            if(fragment.getActivity()!=null){
                // 2 is the fixed argument given to HaveSendInviteActivity, and the current
                // activity is finished so that back does not return to it.
                HaveSendInviteActivity.startActivity(fragment.getActivity(),2);
                fragment.getActivity().finish();
            }
        }else{
            // A null response or a non-zero errorCode shows the server's msg, or a fixed fallback
            // text when the response itself is null.
            ToastUtil.longShow(responseData != null ? responseData.msg : "添加失败!");
        }
    }

    @Override
    public void onError(PhaGetClusterDoctorInfoFragment fragment, int errorCode, String msg) {
        if(fragment.dialog!=null&&fragment.dialog.isShowing()){
            fragment.dialog.dismissDialog();
        }
        // A null msg falls back to the same fixed text that onSuccess uses.
        ToastUtil.longShow(msg == null ? "添加失败!" : msg);
    }
}
