/*
 * Requests one page of the user's course records, filtered by course type, with the page number
 * and page size supplied by the caller as strings. Any non-null content, including an empty list,
 * goes to initDate, so the fragment decides how to show an empty page. Null content sets the error
 * status. Errors go to the fragment's default handler.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.StudyHistoryResponseEntity;
import com.selvotec.android.prehospital.brandcollege.home.MyStudyHistoryListFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * Description ： 我的历次学习记录
 */
public class GetMyStudyHistoryApi extends AbsAPIRequestNew<MyStudyHistoryListFragment,StudyHistoryResponseEntity> {
    public GetMyStudyHistoryApi(MyStudyHistoryListFragment reference,String paramFilterClassType,String nowPage,String pageSize) {
        super(reference);
        // The filter value goes to the server under the name "courseType".
        putParams("courseType",paramFilterClassType);
        putParams("nowPage",nowPage);
        putParams("pageSize",pageSize);
    }

    @Override
    public Class<StudyHistoryResponseEntity> getClazz() {
        return StudyHistoryResponseEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getCourseRecords";
    }

    @Override
    public void onSuccess(MyStudyHistoryListFragment fragment, StudyHistoryResponseEntity responseData) {
        // Only a null list is an error here; there is no separate empty check in this class.
        if (responseData.content == null) {
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        } else {
            fragment.initDate(responseData);
        }
    }

    @Override
    public void onError(MyStudyHistoryListFragment fragment, int errorCode, String msg) {
        fragment.defaultErrorHandle(errorCode, msg);
    }
}
