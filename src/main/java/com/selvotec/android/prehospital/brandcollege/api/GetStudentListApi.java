/*
 * Requests one page of a school's students for the current user, with the page number and page
 * size passed in as strings. Null content sets the error status; any other content, even an empty
 * list, goes to initDate for the fragment to render. Errors go through the fragment's default
 * handler.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.brandcollege.entity.StudentListResponseEntity;
import com.selvotec.android.prehospital.brandcollege.home.StudentListFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * Description ： 获取学员列表
 */
public class GetStudentListApi extends AbsAPIRequestNew<StudentListFragment, StudentListResponseEntity> {
    public GetStudentListApi(StudentListFragment reference, String schoolId, String nowPage, String pageSize) {
        super(reference);
        // Concatenating with "" sends the user id in its string form.
        putParams("userId", "" + User.getInstance().getUserId());
        putParams("schoolId", schoolId);
        putParams("nowPage", nowPage);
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
    public void onSuccess(StudentListFragment fragment, StudentListResponseEntity responseData) {
        // Only a missing list is an error; empty pages reach the fragment.
        if (responseData.getContent() == null) {
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        } else {
            fragment.initDate(responseData);
        }
    }

    @Override
    public void onError(StudentListFragment fragment, int errorCode, String msg) {
        fragment.defaultErrorHandle(errorCode, msg);
    }
}
