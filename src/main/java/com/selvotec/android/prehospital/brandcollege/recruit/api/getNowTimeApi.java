/*
 * Fetches the current time from the server and stores it on the recruitment fragment in
 * milliseconds. It falls back to the device clock when the value cannot be parsed.
 */
package com.selvotec.android.prehospital.brandcollege.recruit.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitmentFragment;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitTimeEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class getNowTimeApi extends AbsAPIRequestNew<RecruitmentFragment, RecruitTimeEntity> {

    public getNowTimeApi(RecruitmentFragment reference) {
        super(reference);
    }

    @Override
    public Class<RecruitTimeEntity> getClazz() {
        return RecruitTimeEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getNowTime";
    }

    @Override
    public void onSuccess(RecruitmentFragment recruitmentFragment, RecruitTimeEntity recruitTimeEntity) {
        if (recruitmentFragment != null) {
            // A null content gives the empty status; the fragment reference is checked, but the
            // entity is not.
            if (recruitTimeEntity.getContent() == null) {
                recruitmentFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
            } else {
                long date = 0;
                try {
                     // nowTime is read as whole seconds and scaled to milliseconds, so "120" gives
                     // 120000. A null, blank or non-numeric value makes parseLong throw
                     // NumberFormatException, which is caught below.
                     date = Long.parseLong(recruitTimeEntity.getContent().getNowTime()) * 1000;
                }catch (NumberFormatException e){
                    date = System.currentTimeMillis();
                }
                // The date is stored before the status turns to success.
                recruitmentFragment.setDate(date);
                recruitmentFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
            }
        }
    }

    @Override
    public void onError(RecruitmentFragment recruitmentFragment, int errno, String errmsg) {
        if (recruitmentFragment != null) {
            recruitmentFragment.defaultErrorHandle(errno, errmsg);
        }
    }
}
