/*
 * Removes members from a doctor group, then leaves the screen in one of two ways, depending on
 * which fragment made the request. From PhaDoctorGroupSearchResultFragment it opens
 * PhaGroupDetailsActivity for the cluster id carried in the current activity's intent, then
 * finishes the current activity. From any other fragment it toasts a success message, sets
 * RESULT_OK for the launching activity, and finishes. Failures show the server message, or a fixed
 * text when that message is null or empty.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import android.app.Activity;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGroupDetailsActivity;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaDoctorGroupSearchResultFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @desc 群组删除成员
 */
public class PhaDeleteGroupMemberApi extends
        AbsPhaAPIRequestNew<AbsPreBaseFragment, ResponseData> {
    private LinkedHashMap<String, String> mParams = new LinkedHashMap<String, String>();

    public PhaDeleteGroupMemberApi(AbsPreBaseFragment reference, LinkedHashMap<String, String> params) {
        super(reference);
        mParams = params;
    }

    @Override
    public Map<String, String> getParams() {
        return mParams != null ? mParams : super.getParams();
    }

    @Override
    public Class<ResponseData> getClazz() {
        return ResponseData.class;
    }

    @Override
    public String getApi() {
        return "doctorcluster_deletedoctorclustermembers";
    }

    @Override
    public void onSuccess(AbsPreBaseFragment phaDeleteGroupMemberFragment, ResponseData responseData) {

        if (phaDeleteGroupMemberFragment.getActivity() == null) {
            return;
        }

        if (responseData != null && responseData.errorCode == 0) {
            if (phaDeleteGroupMemberFragment instanceof PhaDoctorGroupSearchResultFragment) {
                // The cluster id comes from the "clusterId" extra of the current activity's
                // intent; if that activity was started without it, getStringExtra yields null and
                // null is passed on.
                PhaGroupDetailsActivity.startActivity(phaDeleteGroupMemberFragment.getActivity(), phaDeleteGroupMemberFragment.getActivity().getIntent().getStringExtra("clusterId"));
                phaDeleteGroupMemberFragment.getActivity().finish();

            } else {
                ToastUtil.longShow("删除成功");
                phaDeleteGroupMemberFragment.getActivity().setResult(Activity.RESULT_OK);
                phaDeleteGroupMemberFragment.getActivity().finish();
            }
        } else {
            // An empty message is treated like a null one and replaced with the fallback text, and
            // onError below applies the same rule.
            ToastUtil.longShow(responseData != null && responseData.msg != null && !responseData.msg.isEmpty() ? responseData.msg : "删除失败");
        }
    }

    @Override
    public void onError(AbsPreBaseFragment phaDeleteGroupMemberFragment, int errorCode, String msg) {
        ToastUtil.longShow(msg == null || msg.isEmpty() ? "删除失败" : msg);

    }
}
