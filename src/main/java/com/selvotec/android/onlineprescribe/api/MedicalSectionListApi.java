/*
 * Fetches the department catalogue for the section selection fragment. The request adds no
 * parameters of its own, and success or error is handed to that fragment unchanged.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.onlineprescribe.entity.MedicalSectionEntity;
import com.selvotec.android.onlineprescribe.fragment.MedicalSelectSectionFragment;

/**
 * 科室列表Api
 */
public class MedicalSectionListApi extends AbsAPIRequestNew<MedicalSelectSectionFragment, MedicalSectionEntity> {
    @Override
    public Class<MedicalSectionEntity> getClazz() {
        return MedicalSectionEntity.class;
    }

    @Override
    public String getApi() {
        return "medicine_getCatalogueList";
    }

    /**
     * No putParams calls are made, so this request sends no parameters of its own.
     */
    public MedicalSectionListApi(MedicalSelectSectionFragment musicListFragment) {
        super(musicListFragment);
    }


    @Override
    public void onSuccess(MedicalSelectSectionFragment selectSectionFragment, MedicalSectionEntity articaleLibEntity) {
        // Pass-through: the fragment receives the entity as decoded, with no null or lifecycle
        // check.
        selectSectionFragment.onSuccess(articaleLibEntity);
    }

    @Override
    public void onError(MedicalSelectSectionFragment selectSectionFragment, int errorNo, String message) {
        selectSectionFragment.onError(errorNo, message);
    }
}
