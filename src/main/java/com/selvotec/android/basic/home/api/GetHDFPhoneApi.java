/*
 * Requests the "index_getSelvotecPhonesInfoNew" endpoint, parses the reply as HDFPhoneEntity and
 * hands it to the HomeServiceFragment given at construction through getHdfPhoneSuccess.
 */
package com.selvotec.android.basic.home.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.home.HomeServiceFragment;
import com.selvotec.android.basic.home.entity.HDFPhoneEntity;

public class GetHDFPhoneApi extends AbsAPIRequestNew<HomeServiceFragment, HDFPhoneEntity> {
    public GetHDFPhoneApi(HomeServiceFragment reference) {
        super(reference);
    }

    @Override
    public Class<HDFPhoneEntity> getClazz() {
        return HDFPhoneEntity.class;
    }

    @Override
    public String getApi() {
        return "index_getSelvotecPhonesInfoNew";
    }

    @Override
    public void onSuccess(HomeServiceFragment homeServiceFragment, HDFPhoneEntity hdfPhoneEntity) {
        homeServiceFragment.getHdfPhoneSuccess(hdfPhoneEntity);
    }

    /**
     * Failures are dropped, so the fragment receives no call and keeps whatever it showed before.
     */
    @Override
    public void onError(HomeServiceFragment homeServiceFragment, int errorCode, String errorMsg) {

    }
}
