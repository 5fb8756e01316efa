/*
 * Builds one paged request for a school's member list on behalf of a DoctorSelectFragment. It
 * hands the parsed StudentListResponseEntity, or the error code and message, back to that
 * fragment, and drops either one when the fragment is gone or its activity is missing or
 * finishing.
 */
package com.selvotec.android.prehospital.brandcollege.casediscuss.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.brandcollege.casediscuss.fragment.DoctorSelectFragment;
import com.selvotec.android.prehospital.brandcollege.entity.StudentListResponseEntity;

public class DoctorSelectAPI extends AbsAPIRequestNew<DoctorSelectFragment, StudentListResponseEntity> {

    /**
     * nowPage is sent as given, and the fragment passes its count of loaded pages plus one, so its
     * first request asks for page 1. The current user's id goes with every request.
     */
    public DoctorSelectAPI(DoctorSelectFragment fragment, String schoolId, int nowPage, String pageSize) {
        super(fragment);
        putParams("userId", "" + User.getInstance().getUserId());
        putParams("schoolId", schoolId);
        putParams("nowPage", "" + nowPage);
        putParams("pageSize", pageSize);
    }

    @Override
    public Class<StudentListResponseEntity> getClazz() {
        return StudentListResponseEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getStudentList4School";
    }

    @Override
    public void onSuccess(DoctorSelectFragment fragment, StudentListResponseEntity entity) {
        // Both callbacks use the same guard, so a reply that arrives after the screen closes
        // changes nothing.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.dealSuccess(entity);
    }

    @Override
    public void onError(DoctorSelectFragment fragment, int errorCode, String msg) {
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.dealError(errorCode, msg);
    }
}
