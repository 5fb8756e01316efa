/*
 * Fetches one page of the common drug list and parses it as CommonListEntity for
 * CommonMedicalFragment. The page number and page size are passed as strings exactly as given. The
 * fragment's own onSuccess and onError receive every result, and this class keeps no paging state.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.onlineprescribe.activity.CommonMedicalFragment;
import com.selvotec.android.onlineprescribe.entity.CommonListEntity;

public class CommonMedicalListApi extends AbsAPIRequestNew<CommonMedicalFragment, CommonListEntity> {

    public CommonMedicalListApi(CommonMedicalFragment callback, String nowPage, String pageSize) {
        super(callback);
        putParams("nowPage", nowPage);
        putParams("pageSize", pageSize);
    }

    @Override
    public Class<CommonListEntity> getClazz() {
        return CommonListEntity.class;
    }

    @Override
    public String getApi() {
        return "medicine_getCommonDrugList";
    }

    @Override
    public void onSuccess(CommonMedicalFragment articleLibListFragment, CommonListEntity articaleLibEntity) {
        articleLibListFragment.onSuccess(articaleLibEntity);
    }

    @Override
    public void onError(CommonMedicalFragment articleLibListFragment, int errorNo, String error) {
        articleLibListFragment.onError(errorNo, error);
    }
}
