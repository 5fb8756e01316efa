/*
 * Requests one page of schools filtered by a faculty condition and a district condition, ten per
 * page, and hands the whole response to dealGetClassListByConditionData. Paging uses a "pageId"
 * parameter that takes nowPage unchanged. A null entity or null content sets the error status. An
 * empty but non-null list still goes to the fragment, which decides how to show it. Errors use the
 * fragment's default handling.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.DefaultClassListEntity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingClassListFragment;
import com.selvotec.android.base.activity.AbsBaseFragment;

/**
 * Description ： 按条件获取培训班列表
 */
public class GetClassListByConditionAPI extends AbsAPIRequestNew<TrainingClassListFragment,DefaultClassListEntity>{
    public GetClassListByConditionAPI(TrainingClassListFragment reference, String schoolCondition, String positionCondition, String nowPage) {
        super(reference);
        putParams("faculty",schoolCondition);
        putParams("district",positionCondition);
        putParams("pageSize","10");
        // Sent as "pageId", unlike the requests in this package that send "nowPage".
        putParams("pageId",nowPage);
    }

    @Override
    public boolean isNeedReference() {
        return false;
    }

    @Override
    public Class<DefaultClassListEntity> getClazz() {
        return DefaultClassListEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getSchoolListByCondition";
    }

    @Override
    public void onSuccess(TrainingClassListFragment fragment, DefaultClassListEntity entity) {
        // An empty list passes this check; only a missing entity or list is treated as an error
        // here.
        if (entity != null && entity.getContent() != null) {
            fragment.dealGetClassListByConditionData(entity);
        } else {
            fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }

    @Override
    public void onError(TrainingClassListFragment fragment, int errorCode, String msg) {
        // No toast here; the default handler receives the code and message.
        fragment.defaultErrorHandle(errorCode,msg);
    }

}
