/*
 * Saves consultation times for one date through consultation_addMeetingTime. It sends the dateId,
 * a JSON array of the chosen start times, the repeat flag and the locationId. On success the
 * parsed IncreaseConsultationInfoEntity goes to IncreaseConsultationInfoFragment.callSuccussBack.
 * Both callbacks first dismiss the shared loading dialog.
 */
package com.selvotec.android.biz.vipConsultation.business.api;

import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.business.IncreaseConsultationInfoFragment;
import com.selvotec.android.biz.vipConsultation.business.entity.IncreaseConsultationInfoEntity;
import com.selvotec.android.biz.vipConsultation.entity.VipDiaTimeInfo;

import java.util.ArrayList;

public class IncreaseConsultationInfoApi extends AbsAPIRequestNew<IncreaseConsultationInfoFragment, IncreaseConsultationInfoEntity> {

    public IncreaseConsultationInfoApi(IncreaseConsultationInfoFragment reference, String dateId, ArrayList<VipDiaTimeInfo.ItemTime> timeList, String locationId, String isRepeate) {
        super(reference);
        putParams("dateId", dateId);
        // Only startTime is taken from each ItemTime, in list order. A null timeList throws here.
        ArrayList<String> sumitTimeList = new ArrayList<String>();
        for (int i = 0; i < timeList.size(); i++) {
            sumitTimeList.add(timeList.get(i).startTime);
        }

        // Gson writes the strings as a JSON array; for example, items starting at "08:00" and
        // "09:00" become ["08:00","09:00"], and an empty list becomes [].
        putParams("timeList", new Gson().toJson(sumitTimeList));
        // isRepeate is forwarded unchanged.
        putParams("isRepeate", isRepeate);
        putParams("locationId", locationId);

    }

    @Override
    public Class<IncreaseConsultationInfoEntity> getClazz() {
        return IncreaseConsultationInfoEntity.class;
    }

    @Override
    public String getApi() {
        return "consultation_addMeetingTime";
    }

    @Override
    public void onSuccess(IncreaseConsultationInfoFragment reference, IncreaseConsultationInfoEntity response) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        // The callback runs only when both the fragment and the response are present. Unlike the
        // other requests, content is not checked here.
        if ((reference != null) && (response != null)) {
            reference.callSuccussBack(response);
        }
    }

    @Override
    public void onError(IncreaseConsultationInfoFragment reference, int errorCode, String errorMessage) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        // Errors go to the fragment's default handler after the loading dialog is closed.
        reference.defaultErrorHandle(errorCode, errorMessage);
    }
}
