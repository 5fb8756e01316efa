/*
 * Fetches one page of simple-clinic entries and forwards the parsed list or the error to any
 * AbsAPICallback, so the request is not tied to one fragment type.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.onlineprescribe.entity.SimpleClinicListEntity;

/**
 * desc   : 简易诊所相关
 */

public class GetSimpleClinicListApi extends AbsAPIRequestUltra<AbsAPICallback, SimpleClinicListEntity> {

    /**
     * nextPage is sent under the key "lastId", not "page", so callers must pass the value the
     * server expects for that key; pageSize is sent as given.
     */
    public GetSimpleClinicListApi(int nextPage, int pageSize, AbsAPICallback reference) {
        super(reference);
        putParams("lastId", String.valueOf(nextPage));
        putParams("pageSize", String.valueOf(pageSize));
    }

    @Override
    public Class<SimpleClinicListEntity> getClazz() {
        return SimpleClinicListEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorclinic_getSimpleClinicList";
    }

    @Override
    public void onSuccess(AbsAPICallback getSimpleClinicListFragment, SimpleClinicListEntity simpleClinicListEntity) {
        // Hands the result straight through with no null or lifecycle check; the callback decides
        // what to do with it.
        getSimpleClinicListFragment.onSuccess(simpleClinicListEntity);
    }

    @Override
    public void onError(AbsAPICallback getSimpleClinicListFragment, int errorNo, String message) {
        getSimpleClinicListFragment.onError(errorNo, message);
    }

}
