/*
 * Loads the selectable consultation times from "consultation_getTimeList4Choose" for a
 * ChoiceDiaTimeFragment. The outer class only holds the nested request, which may add a date id.
 * On success that request passes a VipDiaTimeInfo to the fragment's callbackBindData. On failure
 * it sets the error status first and then gives the code and message to the fragment's default
 * handler.
 */
package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.vipConsultation.ChoiceDiaTimeFragment;
import com.selvotec.android.biz.vipConsultation.entity.VipDiaTimeInfo;

/**
 * 问诊时间列表
 */

public class ConsultationTimeListApi {

    public static class ChoiceDiaTimeRequestAPI extends AbsAPIRequestNew<ChoiceDiaTimeFragment, VipDiaTimeInfo> {

        public ChoiceDiaTimeRequestAPI(ChoiceDiaTimeFragment reference, String dateId) {
            super(reference);
            // A null date id leaves the "dateId" parameter out entirely rather than sending it
            // empty.
            if (dateId != null) {
                putParams("dateId", dateId);
            }
        }

        @Override
        public Class<VipDiaTimeInfo> getClazz() {
            return VipDiaTimeInfo.class;
        }

        @Override
        public String getApi() {
            return "consultation_getTimeList4Choose";
        }

        @Override
        public void onSuccess(ChoiceDiaTimeFragment choiceDiaFragment, VipDiaTimeInfo data) {
            choiceDiaFragment.callbackBindData(data);
        }

        @Override
        public void onError(ChoiceDiaTimeFragment choiceDiaFragment, int errorCode, String errMsg) {
            choiceDiaFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
            //错误信息处理默认
            choiceDiaFragment.defaultErrorHandle(errorCode, errMsg);
        }


    }
}
