/*
 * Fetches the filter options shown on the training class filter screen. Both the faculty and the
 * district parameters are always sent as the fixed value "1", since the constructor takes no
 * filter arguments. Non-null content goes to dealFilterConditionData; a null entity or null
 * content sets the error status. Errors set the error status and toast the message, with no call
 * to the fragment's default handler.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingClassFilterEntity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingClassFilteFragment;
import com.selvotec.android.base.activity.AbsBaseFragment;

/**
 * Description ： 获取条件列表网络请求类
 */
public class GetFilterConditionsAPI extends AbsAPIRequestNew<TrainingClassFilteFragment, TrainingClassFilterEntity> {
    public GetFilterConditionsAPI(TrainingClassFilteFragment reference) {
        super(reference);
        // These values are fixed here and not chosen by the caller.
        putParams("faculty", "1");
        putParams("district", "1");
    }

    @Override
    public boolean isNeedReference() {
        return false;
    }

    @Override
    public Class<TrainingClassFilterEntity> getClazz() {
        return TrainingClassFilterEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getconditions";
    }

    @Override
    public void onSuccess(TrainingClassFilteFragment fragment, TrainingClassFilterEntity entity) {
        // Empty content still reaches the fragment; only null counts as failure.
        if (entity != null && entity.getContent() != null) {
            fragment.dealFilterConditionData(entity);
        } else {
            fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }

    @Override
    public void onError(TrainingClassFilteFragment fragment, int errorCode, String msg) {
        fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        ToastUtil.longShow(msg);
    }
}
