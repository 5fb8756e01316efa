/*
 * Requests the doctor's index info for a user id, optionally with a share time, and turns the
 * reply into login events. A complete reply is stored in the global helper and its superior-doctor
 * flag is saved as the pact. A LoginSuccessEvent is then posted on the EventBus and net data is
 * refreshed. Selected error codes post a LoginErrorEvent instead.
 */
package com.selvotec.android.doctor.activity.login;

import android.util.Log;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.netcalculate.utils.UpdateNetDataUtil;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.DoctorInfo;

import de.greenrobot.event.EventBus;

public class GetDoctorInfoForLoginAPI extends AbsAPIRequestNew<LoginFragment, DoctorInfo> {
    public GetDoctorInfoForLoginAPI(LoginFragment homeFragment, String doctorId) {
        super(homeFragment);
        putParams("userId", doctorId);
    }

    public GetDoctorInfoForLoginAPI(LoginFragment reference, String doctorId, long shareTime) {
        super(reference);
        putParams("userId", doctorId);
        // shareTime is sent as its decimal string, so 1500 becomes "1500".
        putParams("shareTime", String.valueOf(shareTime));
    }


    @Override
    public boolean isNeedReference() {
        return false;
    }

    @Override
    public Class<DoctorInfo> getClazz() {
        return DoctorInfo.class;
    }

    @Override
    public String getApi() {
        return "index_getIndexInfo4Doctor";
    }

    @Override
    public void onSuccess(LoginFragment homeServiceFragment, DoctorInfo mDoctorInfo) {
        // Nothing happens unless the fragment, the info and its content are all present, so a
        // reply without content neither stores nor posts anything.
        if (homeServiceFragment != null && mDoctorInfo != null && mDoctorInfo.content != null) {
            Log.i("nyy" ,"=====================================api success");
            HelperFactory.getInstance().getGlobalHelper().putDoctorInfo(mDoctorInfo);
            // This runs before the event is posted, so listeners of LoginSuccessEvent find the
            // pact already saved.
            updataPact(mDoctorInfo);
            EventBus.getDefault().post(new LoginSuccessEvent(mDoctorInfo));
            UpdateNetDataUtil.updateNetDataByNettype(SelvotecApplication.getAppContext());
        }
    }

    /**
     * 更新医生合同
     * @param mDoctorInfo 医生信息
     */
    private void updataPact(DoctorInfo mDoctorInfo) {
        HelperFactory.getInstance().getGlobalHelper()
                .putPact(mDoctorInfo.content.isSuperiorDoctor);
        UtilLog.i("nyy" ,"=====================================put success");
    }

    @Override
    public void onError(final LoginFragment homeServiceFragment, int errorCode, String msg) {
        if (homeServiceFragment != null) {
            if (msg != null) {
                UtilLog.e("获取医生信息失败---->" + errorCode + ":" + msg.toString());
            }
            // Only these codes reach listeners as a LoginErrorEvent; any other code is only
            // logged, and with a null fragment nothing happens at all.
            switch (errorCode) {
                case -1:
                case 800:
                case 888:
                case 8000:
                case 8001:
                case 65296:
                    EventBus.getDefault().post(new LoginErrorEvent(errorCode, msg));
                    break;

                default:

            }
        }
    }


}
