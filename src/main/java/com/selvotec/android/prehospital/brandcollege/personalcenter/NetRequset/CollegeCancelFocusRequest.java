/*
 * Unfollows a college for a user through doctorcollege_cancelFollowCollege and then reloads
 * MyCollegeFragment's data. On a reply it shows a success or failure message based on
 * content.isSuccess, calls loadData for the fragment's facultyId with type 4, and marks the
 * fragment successful. On error it closes the fragment's dialog, if there is one, and runs default
 * error handling.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.CollegeFocusEntity;
import com.selvotec.android.prehospital.brandcollege.entity.MyFocusCollegeListEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MyCollegeFragment;

import java.util.ArrayList;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class CollegeCancelFocusRequest extends AbsAPIRequestNew<MyCollegeFragment, CollegeFocusEntity> {


    /**
     * Kept so that isCludeCollege can compare it with the ids in the fragment's chosen list.
     */
    private String collegeId;

    public CollegeCancelFocusRequest(MyCollegeFragment fragment, String userid, String collegeId){
        super(fragment);
        this.collegeId = collegeId;
        putParams("userId",userid);
        // Appending "" turns a null collegeId into the text "null" rather than passing null.
        putParams("collegeId",collegeId +"");
    }

    @Override
    public Class<CollegeFocusEntity> getClazz() {
        return CollegeFocusEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_cancelFollowCollege";
    }

    @Override
    public void onSuccess( MyCollegeFragment fragment, CollegeFocusEntity jsonObject) {
        // Only isSuccess equal to 1 shows the success text. The reload and the success status
        // below run in both cases.
        if(jsonObject.content.isSuccess == 1){
            fragment.focusCollegeUI("取消关注成功");
        }else{
            fragment.focusCollegeUI("取消关注失败");
        }
        fragment.loadData(fragment.facultyId, 4);
        fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError( MyCollegeFragment fragment, int errorCode, String errorMessage) {
        if (fragment.dialog != null) {
            fragment.dialog.dismissDialog();
        }
        fragment.defaultErrorHandle(errorCode, errorMessage);
    }

    /**
     * 查看该专业是否在已选专业列表中
     */
    private boolean isCludeCollege() {
        // Linear scan over chooseCollegeList on mReference, the referenced fragment. A null list
        // returns false, and so does a list with no matching collegeId.
        if (mReference.chooseCollegeList != null) {
            ArrayList<MyFocusCollegeListEntity.CollegeEntity> collegeList = mReference.chooseCollegeList;
            for (MyFocusCollegeListEntity.CollegeEntity college : collegeList) {
                if (collegeId.equals(college.collegeId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
