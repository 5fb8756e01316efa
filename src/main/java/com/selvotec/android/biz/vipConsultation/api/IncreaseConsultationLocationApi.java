/*
 * Sends a new consultation location to "consultation_addLocation" for IncreaseDiaPlaceFragment and
 * reports the outcome back to that fragment. The constructor builds the parameters, and the reply
 * is parsed as IncreaseDiaPlaceEntity. On success the fragment gets the new locationId through
 * callBack; errors are shown as a toast with the server message.
 */
package com.selvotec.android.biz.vipConsultation.api;

import android.text.TextUtils;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.vipConsultation.IncreaseDiaPlaceFragment;
import com.selvotec.android.biz.vipConsultation.entity.IncreaseDiaPlaceEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

public class IncreaseConsultationLocationApi extends AbsAPIRequestNew<IncreaseDiaPlaceFragment, IncreaseDiaPlaceEntity> {

    public IncreaseConsultationLocationApi(IncreaseDiaPlaceFragment fragment, String place,
                                           boolean isCheckTime, String province, String city, String distinct) {
        super(fragment);
        // Province, city and district are added only when non-empty, while location and isBusiness
        // are put unconditionally.
        if (!TextUtils.isEmpty(province)) {
            putParams("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            putParams("city", city);
        }
        if (!TextUtils.isEmpty(distinct)) {
            putParams("district", distinct);
        }
        putParams("location", place);
        // For example, isCheckTime true sends isBusiness "1" and false sends "0".
        putParams("isBusiness", isCheckTime ? "1" : "0");
    }

    @Override
    public Class<IncreaseDiaPlaceEntity> getClazz() {
        return IncreaseDiaPlaceEntity.class;
    }

    @Override
    public String getApi() {
        return "consultation_addLocation";
    }

    @Override
    public void onSuccess(IncreaseDiaPlaceFragment fragment, IncreaseDiaPlaceEntity entity) {
        // The fragment status is set to success before any check, and onError does the same, so
        // the status is the same whatever the outcome.
        fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_SUCCESS);
        if (fragment == null || entity == null) {
            return;
        }
        // A null isSuccess or "0" counts as failure. Any other value, such as "1", counts as
        // success and passes locationId to the fragment.
        if (entity.content.isSuccess == null || entity.content.isSuccess.equals("0")) {
            ToastUtil.longShow(R.string.increase_place_setting_fail);
        } else {
            ToastUtil.longShow(R.string.increase_place_setting_suc);
            fragment.callBack(entity.content.locationId);
        }
    }

    @Override
    public void onError(IncreaseDiaPlaceFragment fragment, int errorCode, String errorMsg) {
        fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_SUCCESS);
        ToastUtil.longShow(errorMsg);
    }

}
