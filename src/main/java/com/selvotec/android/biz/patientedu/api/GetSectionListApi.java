/*
 * Requests the faculty list and passes the SectionEntity result, or the error code and message,
 * straight to SelectSectionFragment's own onSuccess and onError.
 */
package com.selvotec.android.biz.patientedu.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.patientedu.SelectSectionFragment;
import com.selvotec.android.biz.patientedu.entity.SectionEntity;

public class GetSectionListApi extends AbsAPIRequestNew<SelectSectionFragment, SectionEntity> {

    public GetSectionListApi(SelectSectionFragment selectSectionFragment) {
        // The constructor makes no putParams calls, so this class adds no request parameters.
        super(selectSectionFragment);
    }

    @Override
    public Class<SectionEntity> getClazz() {
        return SectionEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorarticle_getFacultyList";
    }

    @Override
    public void onSuccess(SelectSectionFragment selectSectionFragment, SectionEntity sectionEntity) {
        selectSectionFragment.onSuccess(sectionEntity);
    }

    @Override
    public void onError(SelectSectionFragment selectSectionFragment, int errorCode, String msg) {
        selectSectionFragment.onError(errorCode, msg);
    }
}
