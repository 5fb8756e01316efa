/*
 * Requests the sign-up title of a pharma activity for a DocTaskManagerFragment: the constructor
 * adds the activityId parameter, getApi and getClazz name the endpoint and the response type, and
 * the result goes to the fragment's initData, while an error only shows a long toast.
 */
package com.selvotec.android.pharma.activities.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.activities.activity.DocTaskManagerFragment;
import com.selvotec.android.pharma.activities.entity.DocTaskNameEntity;

/**
 * 获取活动名称
 */

public class DocTaskNameApi extends AbsAPIRequestNew<DocTaskManagerFragment, DocTaskNameEntity> {

    public DocTaskNameApi(DocTaskManagerFragment reference, String activityId) {
        super(reference);
        putParams("activityId", activityId);
    }

    @Override
    public Class<DocTaskNameEntity> getClazz() {
        return DocTaskNameEntity.class;
    }

    @Override
    public String getApi() {
        return "pharmaactivity_getActivitySignUpTitle";
    }

    @Override
    public void onSuccess(DocTaskManagerFragment docTaskManagerFragment, DocTaskNameEntity docTaskNameEntity) {
        docTaskManagerFragment.initData(docTaskNameEntity);
    }

    /**
     * No fragment status is set on this path, so the fragment's view state stays as it was.
     */
    @Override
    public void onError(DocTaskManagerFragment docTaskManagerFragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
    }
}
