/*
 * Loads one page of the default school list, ten per page, paging by "pageId" with the nowPage
 * string unchanged. A response with content, even an empty list, is passed to
 * dealLoadDefaultClassListData. A null entity or null content sets the error status. On failure it
 * sets the error status and toasts the message itself, without using the fragment's default error
 * handler.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.DefaultClassListEntity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingClassListFragment;
import com.selvotec.android.base.activity.AbsBaseFragment;

/**
 * Description ： 获取默认列表
 */
public class GetDefaultClassListAPI extends AbsAPIRequestNew<TrainingClassListFragment,DefaultClassListEntity>{
    public GetDefaultClassListAPI(TrainingClassListFragment reference, String nowPage) {
        super(reference);
        putParams("pageSize","10");
        // The page value is sent as the caller formatted it; no conversion happens here.
        putParams("pageId",nowPage);
    }

    @Override
    public Class<DefaultClassListEntity> getClazz() {
        return DefaultClassListEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getschoollistbydefault";
    }

    @Override
    public void onSuccess(TrainingClassListFragment fragment, DefaultClassListEntity entity) {
        if (entity != null && entity.getContent() != null) {
            fragment.dealLoadDefaultClassListData(entity);
        } else {
            fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }

    @Override
    public void onError(TrainingClassListFragment fragment, int errorCode, String msg) {
        // The status is set before the toast, and every error code gets this same treatment.
        fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        ToastUtil.longShow(msg);
    }
}
