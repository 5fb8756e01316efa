/*
 * Loads the schools linked to a user through doctorcollege_getSchools for MySchoolFragment. On
 * success the fragment is marked successful, then given the reply through updateUI, and then the
 * reply's content is passed to isCreateShow. On error, default handling runs and the error status
 * is set.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.MySchoolEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MySchoolFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class MySchoolRequest extends AbsAPIRequestNew<MySchoolFragment, MySchoolEntity> {
    public MySchoolRequest(MySchoolFragment fragment,String userid) {
        super(fragment);
        putParams("userId",userid);
    }

    @Override
    public Class<MySchoolEntity> getClazz() {
        return MySchoolEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getSchools";
    }

    @Override
    public void onSuccess(MySchoolFragment fragment, MySchoolEntity jsonObject) {
        // The status is set before updateUI here. The content is passed to isCreateShow without a
        // null check.
        fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
        fragment.updateUI(jsonObject);
        fragment.isCreateShow(jsonObject.content);
    }

    @Override
    public void onError(MySchoolFragment fragment, int errorCode, String errorMessage) {
        fragment.defaultErrorHandle(errorCode,errorMessage);
        fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
