/*
 * Deletes a doctor group by its cluster id and closes the group details screen once the server
 * confirms. This class keeps its own map, and getParams returns it in place of the base class's,
 * so clusterId is the only parameter it supplies. A confirmed deletion finishes the hosting
 * activity. A refusal or a null response shows a toast with the server message or a fixed
 * fallback.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGroupDetailsFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 药代删除群组
 */
public class PhaDeleteGroupApi extends
        AbsPhaAPIRequestNew<PhaGroupDetailsFragment, ResponseData> {
    private HashMap<String, String> mParams = new HashMap<String, String>();

    public PhaDeleteGroupApi(PhaGroupDetailsFragment reference, String clusterId) {
        super(reference);
        mParams.put("clusterId", clusterId);
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public Class<ResponseData> getClazz() {
        return ResponseData.class;
    }

    @Override
    public String getApi() {
        return "doctorcluster_deletedoctorcluster";
    }

    @Override
    public void onSuccess(PhaGroupDetailsFragment phaGroupDetailsFragment, ResponseData responseData) {
        // Both guards return before the response is examined, so a missing or detached fragment
        // neither finishes an activity nor shows a refusal toast.
        if (phaGroupDetailsFragment == null)
            return;

        if (phaGroupDetailsFragment.getActivity() == null) {
            return;
        }

        if (responseData != null && responseData.errorCode == 0) {
            phaGroupDetailsFragment.getActivity().finish();
        } else {
            ToastUtil.longShow(responseData != null ? responseData.msg : "删除失败");
        }
    }

    @Override
    public void onError(PhaGroupDetailsFragment phaGroupDetailsFragment, int errorCode, String msg) {
        ToastUtil.longShow(msg == null ? "删除失败" : msg);
    }
}
