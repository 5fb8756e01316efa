/*
 * Runs a server-side check keyed by the current user and lets the hosting activity go on only when
 * the check passes. errorCode 0 calls loadDataToWhichPage on the hosting PhaMyDoctorGroupActivity.
 * A non-zero code shows the server's message as a toast, and transport errors toast the supplied
 * message. The fragment's own state is never changed; only its activity is called.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.PhaMyDoctorGroupActivity;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaMyGroupListFragment;

/**
 * 药代检查该医生创建或者参与的群组是否都已经在人数限制内
 *
 */
public class PhaCheckClusterNumberApi extends
        AbsPhaAPIRequestNew<PhaMyGroupListFragment, ResponseData> {

    public PhaCheckClusterNumberApi(PhaMyGroupListFragment reference) {
        super(reference);
        putParams("ownerSpaceId", "" + User.getInstance().getUserId());
    }

    @Override
    public Class<ResponseData> getClazz() {
        return ResponseData.class;
    }

    @Override
    public String getApi() {
        return "doctorcluster_isdoctorclusteroverranging";
    }

    @Override
    public void onSuccess(PhaMyGroupListFragment phaMyGroupListFragment, ResponseData responseData) {
         if (phaMyGroupListFragment != null && phaMyGroupListFragment.getActivity() != null) {
            if (responseData.errorCode == 0) { //检测成功，去创建这里
                 // The activity is cast only when it is a PhaMyDoctorGroupActivity; under any
                 // other host activity a passing check does nothing.
                 if (phaMyGroupListFragment.getActivity() != null && phaMyGroupListFragment.getActivity() instanceof PhaMyDoctorGroupActivity) {
                     ((PhaMyDoctorGroupActivity) phaMyGroupListFragment.getActivity()).loadDataToWhichPage();
                 }
            } else {
                ToastUtil.longShow(responseData.msg);
            }
        }
     }

    @Override
    public void onError(PhaMyGroupListFragment phaMyGroupListFragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
     }

}
