/*
 * Sends an edit of doctor cluster info built from the caller's map, copied entry by entry into the
 * request parameters. On success, the value under the key upValue goes to a
 * PhaGroupDetailsFragment through changeGroupName. For any other fragment it goes back to the
 * previous screen as the "data" extra with RESULT_OK, and the activity finishes. The failure paths
 * show a toast, and when mActivity is a PhaEditAnnouncementActivity they call its onError.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.PhaEditAnnouncementActivity;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGroupDetailsFragment;

import java.util.HashMap;

public class EditDoctorClusterInfoApi extends AbsPhaAPIRequestNew<Fragment, EditDoctorClusterInfoApi.EditDoctorClusterInfoDetail> {


    /**
     * 团队参数
     */
    private HashMap<String, String> mParams;
    /**
     * fragment
     */
    private Fragment mFragment;
    /**
     * 公告、名称修改需要更改界面
     */
    private Activity mActivity;


    public EditDoctorClusterInfoApi(Fragment reference, Activity mActivity, HashMap<String, String> params) {
        super(reference);
        mFragment = reference;
        mParams = params;
        this.mActivity = mActivity;
        //集合迭代赋值
        for (String param : mParams.keySet()) {
            // Each entry goes through putParams. The success path later reads "upValue" back
            // through getParams, so that key carries the value shown after the update.
            putParams(param, mParams.get(param));
        }

    }

    @Override
    public Class<EditDoctorClusterInfoDetail> getClazz() {
        return EditDoctorClusterInfoDetail.class;
    }

    @Override
    public String getApi() {
        return "doctorcluster_editdoctorclusterinfo";
    }

    @Override
    public void onSuccess(Fragment mFragment, EditDoctorClusterInfoDetail mData) {
        //成功
        if (mData != null && mData.errorCode == 0) {
            UtilLog.e("更新团队信息成功!");
            //再次判断isSuccess
            if (!TextUtils.isEmpty(mData.content.isSuccess) && mData.content.isSuccess.equals("1")) {
                ToastUtil.longShow("更新成功");
                //刷新界面
                if (mFragment instanceof PhaGroupDetailsFragment) {
                    PhaGroupDetailsFragment detailsFragment = (PhaGroupDetailsFragment) mFragment;
                    // Example: upValue "Cardio group" is passed to changeGroupName, and the screen
                    // stays open.
                    detailsFragment.changeGroupName(getParams().get("upValue"));
                } else {//结束当前界面，刷新之前界面
                    //设置返回码
                    Intent intent = new Intent();
                    //将更改信息放到intent里面
                    intent.putExtra("data", getParams().get("upValue"));
                    //设置返回码
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    //结束当前界面
                    mActivity.finish();
                }
            } else {

                // With errorCode 0 but isSuccess not "1", nothing happens unless msg is non-empty.
                // Only then do the toast and the announcement onError run.
                if (!TextUtils.isEmpty(mData.msg)) {
                    ToastUtil.longShow(mData.msg);
                    if (mActivity != null && mActivity instanceof PhaEditAnnouncementActivity) {
                        ((PhaEditAnnouncementActivity) mActivity).onError();
                    }
                }
            }

        } else {
            //弹出信息
            UtilLog.e("更新团队信息失败:" + (mData != null ? mData.msg : "更新失败"));
            if (mActivity != null && mActivity instanceof PhaEditAnnouncementActivity) {
                ((PhaEditAnnouncementActivity) mActivity).onError();
            }

            // With no reply body, the fixed fallback text is shown instead of msg.
            ToastUtil.longShow(mData != null ? mData.msg : "更新失败!");
        }
    }

    @Override
    public void onError(Fragment mFragment, int errorCode, String msg) {
        if (mActivity != null && mActivity instanceof PhaEditAnnouncementActivity) {
            ((PhaEditAnnouncementActivity) mActivity).onError();
        }

        UtilLog.e("更新团队信息失败,失败信息:errorCode:" + errorCode + ",errorMsg:" + msg);
        ToastUtil.longShow(msg);
    }

    @Override
    public boolean isNeedReference() {
        return mFragment.getActivity() != null;
    }

    public static class EditDoctorClusterInfoDetail extends ResponseData {
        public Content content;

        public static class Content {
            public String isSuccess;
        }

    }
}
