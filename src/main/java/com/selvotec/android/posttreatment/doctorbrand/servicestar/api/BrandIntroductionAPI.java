/*
 * Fetches the brand introduction page data for a BrandIntroductionFragment. Unlike most requests
 * here it sets no parameters, so only the call name sent through getApi identifies it. Results and
 * errors reach the fragment only while it is still attached to a running activity.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.BrandIntroductionEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.BrandIntroductionFragment;

/**
 * 微心品牌 - 微心介绍
 */
public class BrandIntroductionAPI extends AbsAPIRequestNew<BrandIntroductionFragment, BrandIntroductionEntity> {

    public BrandIntroductionAPI(BrandIntroductionFragment reference) {
        super(reference);
    }

    @Override
    public Class<BrandIntroductionEntity> getClazz() {
        return BrandIntroductionEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoruser_getDoctorHonorH5Page";
    }

    @Override
    public void onSuccess(BrandIntroductionFragment brandIntroductionFragment, BrandIntroductionEntity brandShareEntity) {
        // The three checks skip delivery when the fragment is null, detached (getActivity()
        // returns null) or its activity is finishing, so dealSuccess never runs against a closing
        // screen.
        if (brandIntroductionFragment != null && brandIntroductionFragment.getActivity() != null && !brandIntroductionFragment.getActivity().isFinishing()) {
            brandIntroductionFragment.dealSuccess(brandShareEntity);
        }
    }

    @Override
    public void onError(BrandIntroductionFragment brandIntroductionFragment, int errorCode, String msg) {
        if (brandIntroductionFragment != null && brandIntroductionFragment.getActivity() != null && !brandIntroductionFragment.getActivity().isFinishing()) {
            // Only the message reaches the fragment; errorCode is dropped here.
            brandIntroductionFragment.dealError(msg);
        }
    }
}
