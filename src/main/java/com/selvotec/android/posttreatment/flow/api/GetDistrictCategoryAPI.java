/*
 * Second step of the new-consult flow. It takes a thread category id and fetches the larger
 * categories under it for the current user. The reply is parsed as GetDistrictCategoryEntity and
 * passed to NewConsultFragment.getDistrictCategorySuccess. Errors go to the same
 * getNetConsultError handler that GetDiseaseAPI uses.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.entity.GetDistrictCategoryEntity;
import com.selvotec.android.posttreatment.flow.netconsult.NewConsultFragment;

/**
 * 第二步：获取大类
 *
 */
public class GetDistrictCategoryAPI extends AbsAPIRequestNew<NewConsultFragment, GetDistrictCategoryEntity>{
    public GetDistrictCategoryAPI(NewConsultFragment fragment , String threadCategoryId) {
        super(fragment);
        putParams( "userId" , User.getInstance().getUserId() + "" );
        // The category id is passed on exactly as the caller gave it; it is not checked here.
        putParams( "threadCategoryId" , threadCategoryId);
    }

    @Override
    public Class<GetDistrictCategoryEntity> getClazz() {
        return GetDistrictCategoryEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_getDistrictCategory";
    }

    @Override
    public void onSuccess(NewConsultFragment fragment, GetDistrictCategoryEntity districtCategoryEntity) {
        fragment.getDistrictCategorySuccess( districtCategoryEntity );
    }

    @Override
    public void onError(NewConsultFragment fragment, int errorCode, String msg) {
        fragment.getNetConsultError( errorCode , msg );
    }
}
