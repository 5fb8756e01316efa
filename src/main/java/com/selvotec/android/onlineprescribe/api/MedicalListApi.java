/*
 * Requests one page of the drug list for a second-level category and passes the parsed list or the
 * error straight to the medical list fragment.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.onlineprescribe.activity.MedicalListFragment;
import com.selvotec.android.onlineprescribe.entity.CommonListEntity;

public class MedicalListApi extends AbsAPIRequestNew<MedicalListFragment, CommonListEntity> {

    @Override
    public Class<CommonListEntity> getClazz() {
        return CommonListEntity.class;
    }

    @Override
    public String getApi() {
        return "medicine_getDrugList";
    }

    /**
     * All three values are passed through as strings with no null or format checks; page is sent
     * under "nowPage" and the category id under "cateTwoId".
     */
    public MedicalListApi(MedicalListFragment musicListFragment, String cateTwoId, String page, String pageSize) {
        super(musicListFragment);
        putParams("nowPage", page);
        putParams("pageSize", pageSize);
        putParams("cateTwoId", cateTwoId);

    }

    @Override
    public void onSuccess(MedicalListFragment articleLibListFragment, CommonListEntity articaleLibEntity) {
        // Direct hand-off with no lifecycle guard; the fragment's own onSuccess and onError decide
        // how the list is shown.
        articleLibListFragment.onSuccess(articaleLibEntity);

    }

    @Override
    public void onError(MedicalListFragment articleLibListFragment, int errorNo, String message) {
        articleLibListFragment.onError(errorNo, message);
    }
}
