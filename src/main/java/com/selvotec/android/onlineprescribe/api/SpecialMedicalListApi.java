/*
 * Requests one page of the special drug list and hands the parsed reply back to the owning
 * MedicalListFragment. getApi names the endpoint and getClazz names the type the reply is parsed
 * into. onSuccess and onError forward the outcome to the fragment passed to the constructor.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.onlineprescribe.activity.MedicalListFragment;
import com.selvotec.android.onlineprescribe.entity.CommonListEntity;

public class SpecialMedicalListApi extends AbsAPIRequestNew<MedicalListFragment, CommonListEntity> {

    public SpecialMedicalListApi(MedicalListFragment fragment, String nowPage, String pageSize) {
        super(fragment);
        // Both paging values are stored as the given strings; no range or format check is made
        // here.
        putParams("nowPage", nowPage);
        putParams("pageSize", pageSize);
    }

    @Override
    public Class<CommonListEntity> getClazz() {
        return CommonListEntity.class;
    }

    @Override
    public String getApi() {
        return "medicine_getSpecialDrugList";
    }

    @Override
    public void onSuccess(MedicalListFragment medicalListFragment, CommonListEntity commonListEntity) {
        medicalListFragment.onSuccess(commonListEntity);
    }

    @Override
    public void onError(MedicalListFragment medicalListFragment, int errorCode, String msg) {
        medicalListFragment.onError(errorCode, msg);
    }
}
