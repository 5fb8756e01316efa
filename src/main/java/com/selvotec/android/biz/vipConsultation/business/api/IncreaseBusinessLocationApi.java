/*
 * Adds a business consultation location through consultation_addLocation for
 * IncreaseDiaPlaceFragment. It sends the province, city, optional district and location text, and
 * always marks the place as business. On success it toasts and returns the new locationId to the
 * fragment. Both callbacks first dismiss the shared loading dialog.
 */
package com.selvotec.android.biz.vipConsultation.business.api;

import android.text.TextUtils;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.business.IncreaseDiaPlaceFragment;
import com.selvotec.android.biz.vipConsultation.entity.IncreaseDiaPlaceEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

public class IncreaseBusinessLocationApi extends AbsAPIRequestNew<IncreaseDiaPlaceFragment, IncreaseDiaPlaceEntity> {

    public IncreaseBusinessLocationApi(IncreaseDiaPlaceFragment reference, String location, String province, String city, String district) {
        super(reference);
        putParams("province", province);
        putParams("city", city);
        // An empty or null district is left out of the parameters instead of being sent blank.
        if (!TextUtils.isEmpty(district)) {
            putParams("district", district);
        }
        putParams("location", location);
        // The place added here is always a business place ("1").
        putParams("isBusiness", "1");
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
    public void onSuccess(IncreaseDiaPlaceFragment reference, IncreaseDiaPlaceEntity response) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        // Nothing is shown when the fragment or the response is missing. A present response is
        // expected to carry content, since content is read without a check.
        if ((reference != null) && (response != null)) {
            // A null isSuccess or "0" counts as failure. Any other value, such as "1", counts as
            // success and passes locationId to callBack.
            if ((null == response.content.isSuccess) || (response.content.isSuccess.equals("0"))) {
                ToastUtil.longShow(R.string.increase_place_setting_fail);
            } else {
                ToastUtil.longShow(R.string.increase_place_setting_suc);
                reference.callBack(response.content.locationId);
            }
        }
    }

    @Override
    public void onError(IncreaseDiaPlaceFragment reference, int errorCode, String errorMessage) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        // Errors only toast the server message. The fragment gets no callback.
        ToastUtil.longShow(errorMessage);
    }
}
