/*
 * Fetches one page of the logged-in user's study records through doctorcollege_getStudyedRecords
 * for LearningRecordListFragment. The caller chooses the page and the page size is fixed at ten.
 * Both callbacks forward to dealSuccess or dealError only while the fragment and its activity are
 * alive.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.brandcollege.entity.LearningRecordEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.LearningRecordListFragment;

public class LearningecordRequest extends AbsAPIRequestNew<LearningRecordListFragment, LearningRecordEntity> {

    public LearningecordRequest(LearningRecordListFragment fragment , int CurrentPage) {
        super(fragment);
        putParams("userId",""+User.getInstance().getUserId());
        // Example: CurrentPage 3 sends nowPage "3" with pageSize "10".
        putParams("nowPage",""+CurrentPage);
        putParams("pageSize","10");
    }

    @Override
    public Class getClazz() {
        return LearningRecordEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getStudyedRecords";
    }

    @Override
    public void onSuccess(LearningRecordListFragment fragment, LearningRecordEntity jsonObject) {
       // The result is dropped if the fragment is null, detached from its activity, or its
       // activity is finishing; errors are filtered by the same guard.
       if(null != fragment && null != fragment.getActivity() && !fragment.getActivity().isFinishing()){
           fragment.dealSuccess(jsonObject);
       }
    }

    @Override
    public void onError(LearningRecordListFragment fragment, int errorCode, String errorMessage) {
        if(null != fragment && null != fragment.getActivity() && !fragment.getActivity().isFinishing()){
            fragment.dealError(errorCode,errorMessage);
        }
    }
}
