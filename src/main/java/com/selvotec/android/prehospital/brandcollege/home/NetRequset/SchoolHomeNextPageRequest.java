/*
 * Loads one more page of training courses for a school and passes it to
 * TrainingHomeListFragment.nextPageUpdateUI. The course type and isFirstCourse flag captured at
 * construction go along with it. The API name is supplied by the caller, so the same class can
 * serve several list endpoints.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingListEntity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeListFragment;

import java.util.ArrayList;

public class SchoolHomeNextPageRequest extends AbsAPIRequestNew<TrainingHomeListFragment,TrainingListEntity> {

    String courseType;
    boolean isFirstCourse;
    String API;
    public SchoolHomeNextPageRequest(TrainingHomeListFragment reference,String schoolId,String nowPage,String courseType,String API,boolean isFirstCourse,String role) {
        super(reference);
        this.courseType = courseType;
        this.isFirstCourse = isFirstCourse;
        this.API = API;
        putParams("schoolId", schoolId);
        putParams("type", courseType);
        // role must not be null. Role "1" sends the page number as pageId and any other role sends
        // it as nowPage; both use a fixed page size of 20.
        if(role.equals("1")){
            putParams("pageId",nowPage);
        }else{
            putParams("nowPage",nowPage);
        }
        putParams("pageSize", "20");
    }

    @Override
    public Class<TrainingListEntity> getClazz() {
        return TrainingListEntity.class;
    }

    @Override
    public String getApi() {
        return API;
    }

    @Override
    public void onSuccess(TrainingHomeListFragment fragment, TrainingListEntity entity) {
        // Both callbacks set this flag before doing anything else, so the fragment knows the
        // request has finished.
        fragment.setIsRequestCallBack(true);
        if(entity.content == null){
            // Null content becomes an empty list, so nextPageUpdateUI never receives null.
            entity.content = new ArrayList<>();
        }
        fragment.nextPageUpdateUI(courseType,entity,isFirstCourse);
    }

    @Override
    public void onError(TrainingHomeListFragment fragment, int errorCode, String msg) {
        fragment.setIsRequestCallBack(true);
        fragment.closeWaitingDialog();
        fragment.pullDone();
        ToastUtil.longShow(msg);
    }


}
