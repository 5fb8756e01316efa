/*
 * Adds members to a doctor group using an ordered parameter map built by the caller, which
 * replaces the base class parameters. On a response with errorCode 0 the details fragment reloads
 * through doRequest, so the new members appear. Any other outcome shows a long toast with the
 * server message, or a fixed fallback text when the response or message is null.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGroupDetailsFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @desc 群组添加成员
 */
public class PhaAddGroupMemberApi extends
        AbsPhaAPIRequestNew<PhaGroupDetailsFragment, ResponseData> {
    private LinkedHashMap<String, String> mParams = new LinkedHashMap<String, String>();

    public PhaAddGroupMemberApi(PhaGroupDetailsFragment reference, LinkedHashMap<String, String> params) {
        super(reference);
        mParams = params;
    }
    @Override
    public Map<String, String> getParams() {
        // A null map given to the constructor falls back to super.getParams() rather than
        // returning null.
        return mParams != null ? mParams :  super.getParams();
    }
    @Override
    public Class<ResponseData> getClazz() {
        return ResponseData.class;
    }

    @Override
    public String getApi() {
        return "doctorcluster_adddoctorclustermembers";
    }

    @Override
    public void onSuccess(PhaGroupDetailsFragment phaGroupDetailsFragment, ResponseData responseData) {
        if (responseData != null && responseData.errorCode == 0) {
            phaGroupDetailsFragment.doRequest();
        } else {
            ToastUtil.longShow(responseData != null ? responseData.msg : "添加失败~");
        }
    }

    @Override
    public void onError(PhaGroupDetailsFragment phaGroupDetailsFragment, int errorCode, String msg) {
        ToastUtil.longShow(msg == null ? "添加失败~" : msg);
    }
}
