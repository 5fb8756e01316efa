/*
 * Submits the meeting times chosen for one date and location to "consultation_addMeetingTime" for
 * IncreaseDiaTimeFragment. The constructor reduces the chosen slots to a JSON array of their start
 * times. Both callbacks dismiss the shared LoadingDialog instance. Success finishes the hosting
 * activity, and errors go to the fragment's default error handler.
 */
package com.selvotec.android.biz.vipConsultation.api;

import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.IncreaseDiaTimeFragment;
import com.selvotec.android.biz.vipConsultation.entity.IncreaseDiaTimeEntity;
import com.selvotec.android.biz.vipConsultation.entity.VipDiaTimeInfo;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;

public class IncreaseConsultationTimeApi extends AbsAPIRequestNew<IncreaseDiaTimeFragment, IncreaseDiaTimeEntity> {

    public IncreaseConsultationTimeApi(IncreaseDiaTimeFragment increaseDiaTimeFragment, String dateId, ArrayList<VipDiaTimeInfo.ItemTime> timeList,
                                       String locationId, String flag) {
        super(increaseDiaTimeFragment);
        putParams("dateId", dateId);
        // Only startTime of each ItemTime is kept. Two slots starting at "09:00" and "10:00" give
        // the parameter ["09:00","10:00"], and an empty timeList gives "[]".
        ArrayList<String> submitList = new ArrayList<>();
        for (int i = 0; i < timeList.size(); i++) {
            submitList.add(timeList.get(i).startTime);
        }
        Gson gson = new Gson();
        String list = gson.toJson(submitList);
        putParams("timeList", list);
        // flag is passed through unchanged under the key "isRepeate".
        putParams("isRepeate", flag);
        putParams("locationId", locationId);
    }


    @Override
    public Class<IncreaseDiaTimeEntity> getClazz() {
        return IncreaseDiaTimeEntity.class;
    }

    @Override
    public String getApi() {
        return "consultation_addMeetingTime";
    }

    @Override
    public void onSuccess(IncreaseDiaTimeFragment fragment, IncreaseDiaTimeEntity entity) {
        // The dialog is dismissed before the null check, so it closes even when the fragment or
        // entity is null.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        if (fragment == null || entity == null) {
            return;
        }
        // Any isSuccess other than "0" counts as success and closes the hosting activity; a null
        // isSuccess counts as failure.
        if (entity.content.isSuccess != null && !entity.content.isSuccess.equals("0")) {
            ToastUtil.longShow(R.string.increase_time_setting_suc);
            fragment.getActivity().finish();
        } else {
            ToastUtil.longShow(R.string.increase_time_setting_fail);
        }
    }

    @Override
    public void onError(IncreaseDiaTimeFragment fragment, int errorCode, String errorMsg) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        // Error code and message are handed to the fragment's shared default error handling
        // instead of being shown here.
        fragment.defaultErrorHandle(errorCode, errorMsg);
    }
}
