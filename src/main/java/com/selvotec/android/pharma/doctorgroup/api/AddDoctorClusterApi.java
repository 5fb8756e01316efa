/*
 * Sends the caller's parameter map to the cluster-creation endpoint and reacts to the reply on the
 * create-group fragment. getParams returns that same map instead of parameters added through
 * putParams. A reply whose content.isSuccess is "1" shows a success toast and closes the activity
 * with RESULT_OK. Any other reply only shows its msg, and only when msg is non-empty.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import android.app.Activity;
import android.text.TextUtils;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaCreateDoctorGroupFragment;

import java.util.HashMap;
import java.util.Map;

public class AddDoctorClusterApi extends AbsPhaAPIRequestNew<PhaCreateDoctorGroupFragment, AddDoctorClusterApi.EditDoctorClusterInfoDetail> {
    private HashMap<String, String> mParams;

    public AddDoctorClusterApi(PhaCreateDoctorGroupFragment fragment, HashMap<String, String> params) {
        super(fragment);
        mParams = params;
    }

    @Override
    public Class<EditDoctorClusterInfoDetail> getClazz() {
        return EditDoctorClusterInfoDetail.class;
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String getApi() {
        return "doctorcluster_adddoctorcluster";
    }

    @Override
    public void onSuccess(PhaCreateDoctorGroupFragment mFragment, EditDoctorClusterInfoDetail mData) {
        // Only the exact string "1" counts as success. An empty or different value falls through
        // to the msg branch.
        if (!TextUtils.isEmpty(mData.content.isSuccess) && mData.content.isSuccess.equals("1")) {
            ToastUtil.longShow("创建成功!");
            // RESULT_OK is set before finish so the screen that opened this one gets it with the
            // result.
            mFragment.getActivity().setResult(Activity.RESULT_OK);
            mFragment.getActivity().finish();
        } else if (!TextUtils.isEmpty(mData.msg)) {
            ToastUtil.longShow(mData.msg);
        }
    }

    @Override
    public void onError(PhaCreateDoctorGroupFragment mFragment, int errorCode, String msg) {
        // Transport or server errors are logged with their code and then shown to the user as the
        // raw msg.
        UtilLog.e("创建群组失败,失败信息:errorCode:" + errorCode + ",errorMsg:" + msg);
        ToastUtil.longShow(msg);
    }

    public static class EditDoctorClusterInfoDetail extends ResponseData {
        public Content content;

        public static class Content {
            public String isSuccess;
        }
    }
}
