/*
 * Asks doctorcollege_hasPowerToCreateSchool whether the given user may create a school. Both
 * outcomes are reported through MySchoolFragment.isCanCreate. On success it passes content.isPower
 * with an empty message. On failure it passes the error code and message in the same two slots, so
 * the fragment receives either kind of value there.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.CanCreateSchoolEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MySchoolFragment;

public class CanCreateSchoolRequest extends AbsAPIRequestNew<MySchoolFragment, CanCreateSchoolEntity> {
    public CanCreateSchoolRequest(MySchoolFragment fragment,String userid) {
        super(fragment);
        putParams("userId",userid);
    }

    @Override
    public Class<CanCreateSchoolEntity> getClazz() {
        return CanCreateSchoolEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_hasPowerToCreateSchool";
    }

    @Override
    public void onSuccess(MySchoolFragment fragment, CanCreateSchoolEntity jsonObject) {
        fragment.isCanCreate(jsonObject.content.isPower, "");
    }

    @Override
    public void onError(MySchoolFragment fragment, int errorCode, String errorMessage) {
        fragment.isCanCreate(errorCode, errorMessage);
    }
}
