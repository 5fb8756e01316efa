/*
 * Fetches personal-center data for a user through doctorcollege_userInfo and feeds it to
 * PersonalCenterFragment. A reply goes to updateUI, and then the fragment switches to its success
 * status. A failure goes through default error handling, followed by the error status.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.PersonCenterEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.PersonalCenterFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class PersonalCenterDateRequest extends AbsAPIRequestNew<PersonalCenterFragment, PersonCenterEntity> {
    public PersonalCenterDateRequest(PersonalCenterFragment fragment, String userid) {
        super(fragment);
        putParams("userId",userid);
    }



    @Override
    public Class<PersonCenterEntity> getClazz() {
        return PersonCenterEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_userInfo";
    }

    @Override
    public void onSuccess(PersonalCenterFragment fragment, PersonCenterEntity jsonObject) {
        // The parsed entity is handed on without a null check.
        fragment.updateUI(jsonObject);
        fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError(PersonalCenterFragment fragment, int errorCode, String errorMessage) {
        fragment.defaultErrorHandle(errorCode,errorMessage);
        fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
