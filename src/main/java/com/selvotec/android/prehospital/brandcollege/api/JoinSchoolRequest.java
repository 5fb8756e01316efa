/*
 * Sends a join request for the school with the given id. On success it does nothing unless the
 * fragment is a MyStudyHistoryListFragment, which is then told to jump to content; the response's
 * success flag is never read. Errors only show the server message as a toast.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.brandcollege.entity.IsSuccessEntity;
import com.selvotec.android.prehospital.brandcollege.home.MyStudyHistoryListFragment;

/**
 * Description ： 加入学派的请求
 */
public class JoinSchoolRequest extends AbsAPIRequestNew<AbsPreBasePullListFragment, IsSuccessEntity>{
    public JoinSchoolRequest(AbsPreBasePullListFragment reference, String schoolId) {
        super(reference);
        putParams("schoolId", schoolId);
    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_joinSchool";
    }

    @Override
    public void onSuccess(AbsPreBasePullListFragment mFragment, IsSuccessEntity isSuccessEntity) {
        // For any other fragment type, or for null, nothing happens, because instanceof is false
        // for null.
        if(mFragment instanceof MyStudyHistoryListFragment){
            ((MyStudyHistoryListFragment) mFragment).jumpToContentActivity();
        }
    }

    @Override
    public void onError(AbsPreBasePullListFragment schoolHomeListFragment, int errorCode, String msg) {
        // No fragment status changes on failure; the message toast is the only feedback.
        ToastUtil.longShow(msg);
    }
}
