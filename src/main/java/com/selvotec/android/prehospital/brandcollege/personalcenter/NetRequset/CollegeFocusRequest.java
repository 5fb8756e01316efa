/*
 * Follows a college for a user through doctorcollege_followCollege. A reply shows a success or
 * failure message based on content.isSuccess, reloads the fragment's data for its current
 * facultyId with type 4, and marks the fragment successful. An error only goes to default error
 * handling and leaves the fragment status unchanged.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.CollegeFocusEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MyCollegeFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class CollegeFocusRequest extends AbsAPIRequestNew<MyCollegeFragment, CollegeFocusEntity> {

    public CollegeFocusRequest(MyCollegeFragment fragment,String userId ,String collegeid) {
        super(fragment);
        putParams("userId",userId);
        // Appending "" turns a null collegeid into the text "null".
        putParams("collegeId",collegeid+"");
    }

    @Override
    public Class<CollegeFocusEntity> getClazz() {
        return CollegeFocusEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_followCollege";
    }

    @Override
    public void onSuccess( MyCollegeFragment fragment, CollegeFocusEntity jsonObject) {
        // Only isSuccess equal to 1 counts as followed. The reload below runs whichever message is
        // shown.
        if(jsonObject.content.isSuccess == 1){
            fragment.focusCollegeUI("关注成功");
        }else{
            fragment.focusCollegeUI("关注失败");
        }
        //重新加载我的专业和其他专业两种类型的数据
        fragment.loadData(fragment.facultyId, 4);
        fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError( MyCollegeFragment fragment, int errorCode, String errorMessage) {
        fragment.defaultErrorHandle(errorCode, errorMessage);
    }
}
