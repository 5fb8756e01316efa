/*
 * Loads one page of recommended schools for the current user, ten per page, from the same api as
 * ApplyJoinSchoolFinishRequestApi. A non-empty result goes to the caller-supplied callback rather
 * than to the fragment. The fragment is only told about an empty or null list, and about errors
 * through its default handler. Both callbacks do nothing when the fragment is null.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.entity.CommendTrainingClassListEntity;

/**
 * Description ： 推荐培训班列表
 */
public class CommendTrainingClassListApi extends AbsAPIRequestNew<AbsPreBaseFragment, CommendTrainingClassListEntity> {

    /**
     * May be null; in that case a non-empty page is dropped and the fragment's status is left
     * unchanged.
     */
    private IFragmentCommendTraningCallBack callBack;

    public CommendTrainingClassListApi(AbsPreBaseFragment reference, int nowPage, IFragmentCommendTraningCallBack callBack) {
        super(reference);
        this.callBack = callBack;
        putParams("userId", "" + (User.getInstance().getUserId()));
        putParams("nowPage", nowPage + "");
        putParams("pageSize", "10");
    }

    @Override
    public Class<CommendTrainingClassListEntity> getClazz() {
        return CommendTrainingClassListEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getRecommendSchoolList";
    }

    @Override
    public void onSuccess(AbsPreBaseFragment fragment, CommendTrainingClassListEntity responseData) {
        if (fragment != null) {
            if (responseData.getContent() != null && responseData.getContent().size() > 0) {
                // This branch sets no fragment status; only the callback sees the data.
                if (callBack != null) callBack.callBack(responseData);
            } else {
                fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
            }
        }
    }

    @Override
    public void onError(AbsPreBaseFragment fragment, int errorCode, String msg) {
        if (fragment != null) fragment.defaultErrorHandle(errorCode, msg);
    }

    /**
     * Implemented by the caller to receive a page whose content list has at least one entry.
     */
    public interface IFragmentCommendTraningCallBack {
        void callBack(CommendTrainingClassListEntity responseData);
    }
}
