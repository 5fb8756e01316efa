/*
 * Builds the request for one page of schools in a given college for TrainingHomeListFragment, ten
 * schools per page, and adds the current user's space id from the User singleton as userId. Errors
 * show the message in a long toast and then call pullDone on the fragment.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.RecmmendedShoolListEntity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeListFragment;

public class CollegeHomeNextPageRequest extends AbsAPIRequestNew<TrainingHomeListFragment, RecmmendedShoolListEntity> {

    public CollegeHomeNextPageRequest(TrainingHomeListFragment reference, String collageId, String nowPage) {
        super(reference);
        putParams("collegeId", collageId);
        putParams("nowPage", nowPage);
        putParams("pageSize", "10");
        // The space id is read from User.getInstance() when the request object is built, so it
        // belongs to whichever user is current at construction time.
        putParams("userId", String.valueOf(User.getInstance().getSpaceId()));

    }

    @Override
    public Class<RecmmendedShoolListEntity> getClazz() {
        return RecmmendedShoolListEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getSchoolList4College";
    }

    @Override
    public void onSuccess(TrainingHomeListFragment fragment, RecmmendedShoolListEntity response) {

    }

    @Override
    public void onError(TrainingHomeListFragment fragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
        fragment.pullDone();
    }
}
