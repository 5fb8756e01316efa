/*
 * Request for the communication_canRemindPeopleList action, fetching one page of people the
 * current user can remind within a school. Unlike the callback-based requests, results go straight
 * to the RemindDoctorListFragment through dealSuccess or dealError.
 */
package com.selvotec.android.prehospital.brandcollege.communication.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.brandcollege.communication.entity.RemindPeopleListEntity;
import com.selvotec.android.prehospital.brandcollege.communication.fragment.RemindDoctorListFragment;

public class ReferDoctorListAPI extends AbsAPIRequestNew<RemindDoctorListFragment, RemindPeopleListEntity> {

    public ReferDoctorListAPI(RemindDoctorListFragment fragment, String schoolId, int nowPage, String pageSize) {
        super(fragment);
        // The integer user id and page number are turned into strings, while pageSize is passed
        // through as given.
        putParams("userId", "" + User.getInstance().getUserId());
        putParams("schoolId", schoolId);
        putParams("nowPage", "" + nowPage);
        putParams("pageSize", pageSize);
    }

    @Override
    public Class<RemindPeopleListEntity> getClazz() {
        return RemindPeopleListEntity.class;
    }

    @Override
    public String getApi() {
        return "communication_canRemindPeopleList";
    }

    @Override
    public void onSuccess(RemindDoctorListFragment fragment, RemindPeopleListEntity data) {
        // Results that arrive after the fragment is detached or its activity is finishing are
        // dropped, so the fragment never updates a screen that is going away.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.dealSuccess(data);
        }
    }

    @Override
    public void onError(RemindDoctorListFragment fragment, int errorCode, String msg) {
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.dealError(errorCode, msg);
        }
    }
}
